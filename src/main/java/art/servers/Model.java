/*
 * Holds a copy of the configuration's external devices and looks them up. getDeviceExternal
 * returns the first device with an equal identifier, or null. getDevicesExternal matches the
 * canonical class name exactly, so instances of subclasses are left out.
 */
package art.servers;

import art.library.model.devices.Device;
import art.servers.configuration.Configuration;

import java.util.ArrayList;
import java.util.List;

public class Model
{
	private List<Device> ldevicesExternal = null;

	public Model(Configuration configuration, Object a2, Object a3, Object a4) throws Exception
	{
		ldevicesExternal = new ArrayList<Device>(configuration.devicesExternal);
	}

	public Device getDeviceExternal(String identifier)
	{
		for (Device device : ldevicesExternal)
		{
			if (device.getIdentifier().equals(identifier)) return device;
		}
		return null;
	}

	public Device[] getDevicesExternal(String className)
	{
		return ldevicesExternal.stream().filter(device -> device.getClass().getCanonicalName().equals(className)).toArray(Device[]::new);
	}
}
