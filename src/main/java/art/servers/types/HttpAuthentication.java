/*
 * Profile and user name of a request's caller, both null until set.
 */
package art.servers.types;

public class HttpAuthentication
{
	public String profile = null;
	public String username = null;
}
