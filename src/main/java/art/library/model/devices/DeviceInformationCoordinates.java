/*
 * Location handed from Device.getLocationCoordinates to the map, together with its offsets.
 */
package art.library.model.devices;

public class DeviceInformationCoordinates {
	public double longitude = 0;
	public double latitude = 0;
	public double longitudeOffset = 0;
	public double latitudeOffset = 0;

	public DeviceInformationCoordinates() {
	}
}
