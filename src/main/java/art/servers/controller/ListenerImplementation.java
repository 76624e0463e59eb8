/*
 * Builds an HttpAuthentication from the "profile" and "username" request parameters. Each is cast
 * to String, so a value of another type throws ClassCastException.
 */
package art.servers.controller;

import art.library.interop.InteropParameters;
import art.library.interop.serialization.SerializationException;
import art.servers.types.HttpAuthentication;

public class ListenerImplementation
{
	protected HttpAuthentication getHttpAuthentication(InteropParameters parameters) throws SerializationException
	{
		HttpAuthentication authentication = new HttpAuthentication();
		authentication.profile = (String) parameters.getParameterValue("profile");
		authentication.username = (String) parameters.getParameterValue("username");
		return authentication;
	}
}
