/*
 * One alarm occurrence of a device, with its activation and deactivation times.
 */
package art.library.model.devices;

public class DeviceAlarmHistorical {
	public String identifier = null;
	public String alarm = null;
	public long tsActivation = 0;
	public long tsDeactivation = 0;

	public DeviceAlarmHistorical() {
	}
}
