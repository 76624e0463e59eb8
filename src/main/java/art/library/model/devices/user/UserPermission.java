/*
 * Decides whether a user may call an application operation by matching a list of permission
 * entries.
 */
package art.library.model.devices.user;

import art.library.interop.InteropParameters;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries are "*", an application name, or "application.operation".
 */
public class UserPermission {
	@JsonProperty("Permissions")
	public List<String> permissions = new ArrayList<>();

	public UserPermission() {
	}

	public boolean hasPermissionsParameters(String applicationName, InteropParameters parameters) {
		// Any one match grants access; for example, the entry "maps.open" allows only operation
		// open of application maps, while "maps" allows all of them.
		return permissions.contains("*") || permissions.contains(applicationName) || permissions.contains(applicationName + "." + parameters.getParameterValue("operation"));
	}
}
