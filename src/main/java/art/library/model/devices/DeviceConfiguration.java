/*
 * Empty base for device configuration, with nothing to serialize.
 */
package art.library.model.devices;

public class DeviceConfiguration {
	public DeviceConfiguration() {
	}
}
