/*
 * Empty base for device status; Device reads a "Status" value without "@class" as this class.
 */
package art.library.model.devices;

public class DeviceStatus {
	public DeviceStatus() {
	}
}
