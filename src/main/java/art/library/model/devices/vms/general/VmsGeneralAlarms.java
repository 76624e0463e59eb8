/*
 * Declares the VMS alarm type, adding only its JSON root name to DeviceAlarms.
 */
package art.library.model.devices.vms.general;

import art.library.model.devices.DeviceAlarms;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Vms general alarms")
public class VmsGeneralAlarms extends DeviceAlarms {
	public VmsGeneralAlarms() {
	}
}
