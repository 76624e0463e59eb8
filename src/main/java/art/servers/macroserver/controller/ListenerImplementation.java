/*
 * Exposes the executeMacro operation: it reads folder and name from the request, runs the macro
 * through the shared controller and returns the action beans as JSON. A helper checks the caller's
 * permissions against the request parameters.
 */
package art.servers.macroserver.controller;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.user.UserPermission;
import art.servers.macroserver.Shared;
import art.servers.macroserver.controller.execute.DeviceActionBean;
import art.servers.types.HttpAuthentication;

import java.util.List;

public class ListenerImplementation extends art.servers.controller.ListenerImplementation 
{
	public InteropResponse executeMacro(InteropParameters parameters) throws SerializationException 
	{
		String language = (String) parameters.getParameterValue("language");
		
		try
		{
			// A missing folder becomes an empty string; a missing or empty name is rejected.
			String folder = parameters.hasParameter("folder") ? (String) parameters.getParameterValue("folder") : "";
			String name = parameters.hasParameter("name") ? (String) parameters.getParameterValue("name") : "";
			if (name == null || name.isEmpty())
				throw new SerializationException(Shared.getMessage(language, "Macro name cannot be null"));
			
			List<DeviceActionBean> lActions = Shared.controllerMacros.executeMacro(folder, name);
			
			return new InteropResponse(lActions.toArray(new DeviceActionBean[0]), "application/json", false);
			
		}
		catch(SerializationException exception)
		{
			throw exception;
		}
		catch(Exception exception)
		{
			// Other failures are wrapped, with their message passed through the localised message
			// lookup.
			throw new SerializationException(Shared.getMessage(language, exception.getMessage()), exception);			
		}
	}

	private HttpAuthentication getHttpAuthentication(InteropParameters parameters, String language) throws SerializationException 
	{
		HttpAuthentication authentication = super.getHttpAuthentication(parameters);
		
		UserPermission userPermission = Shared.controllerUserPermissions.getUserPermission(authentication.profile, authentication.username);
		// Authentication succeeds, but the request is refused when the user's permissions for this
		// application do not cover these parameters.
		if (!userPermission.hasPermissionsParameters(Shared.getApplicationName(), parameters))
		{
			throw new SerializationException(Shared.getMessage(language, "Not allowed"));
		}

		return authentication;
	}		
}
