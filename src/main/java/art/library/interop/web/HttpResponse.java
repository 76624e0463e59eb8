/*
 * Plain holder of an HTTP status code, raw body bytes and an error message.
 */
package art.library.interop.web;

public class HttpResponse
{
	public int responseCode;
	public byte[] body;
	public String errorMessage;
}
