/*
 * Looks up the permission of a user within a given profile.
 */
package art.servers.controller;

import art.library.model.devices.user.UserPermission;

public interface ControllerUserPermissions
{
	public UserPermission getUserPermission(String profile, String username);
}
