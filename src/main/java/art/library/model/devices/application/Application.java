/*
 * Device subclass for a listed server: its severity is that of its alarms, or 0 without alarms,
 * its empty command set carries only its identifier, and it accepts no visitor.
 */
package art.library.model.devices.application;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

/**
 * An external server (transactions, …) listed as a device; its information names the service.
 */
public class Application extends Device {
	public Application() {
	}

	@Override
	public int getServerityAlarm() {
		// Zero without alarms, so getStatus shows it alarm-free once it has been updated.
		return alarms == null ? 0 : alarms.getServerityAlarm();
	}

	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		DeviceCommands commands = new DeviceCommands();
		commands.deviceIdentifier = getIdentifier();
		return commands;
	}

	@Override
	public void accept(Visitor visitor) {
	}

	@Override
	public void accept(Visitor visitor, DeviceCommands commands) {
	}
}
