/*
 * Identity and placement of a device as written to JSON: the server endpoint that Device.invoke
 * calls, the naming, and the map coordinates with their offsets. Unset fields keep null or 0.
 */
package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeviceInformation {
	/**
	 * Device.getIdentifier returns this value, and Application copies it into its empty command
	 * set.
	 */
	@JsonProperty("Identifier")
	public String identifier = null;

	@JsonProperty("Server address")
	public String serverAddress = null;

	@JsonProperty("Server port")
	public int serverPort = 0;

	@JsonProperty("Server service name")
	public String serverServiceName = null;

	@JsonProperty("Number")
	public int number = 0;

	@JsonProperty("Group")
	public String group = null;

	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Location")
	public String location = null;

	@JsonProperty("Longitude")
	public double longitude = 0;

	@JsonProperty("Latitude")
	public double latitude = 0;

	@JsonProperty("Longitude offset")
	public double longitudeOffset = 0;

	@JsonProperty("Latitude offset")
	public double latitudeOffset = 0;

	public DeviceInformation() {
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
