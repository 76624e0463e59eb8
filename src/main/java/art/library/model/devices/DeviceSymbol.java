/*
 * Empty marker passed to DeviceGraphics, which only checks that it is not null.
 */
package art.library.model.devices;

public class DeviceSymbol {
	public DeviceSymbol() {
	}
}
