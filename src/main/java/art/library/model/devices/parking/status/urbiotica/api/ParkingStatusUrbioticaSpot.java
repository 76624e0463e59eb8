/*
 * One parking spot record as read from snake_case JSON. It carries identity, type, position,
 * free-form attributes and description, and nests a ParkingStatusUrbioticaOccupation with the
 * counts, plus the last vehicle change time.
 */
package art.library.model.devices.parking.status.urbiotica.api;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"pomid","name","type","latitude","longitude","attributes","elementid","statusLocation","assetId","description","occupation","lastChangeVehicle","entity"})
public class ParkingStatusUrbioticaSpot {
	@JsonProperty("pomid")
	public int pomid;
	@JsonProperty("name")
	public String name;
	@JsonProperty("type")
	public String type;
	// Coordinates stay as strings exactly as received; nothing here parses them into numbers.
	@JsonProperty("latitude")
	public String latitude;
	@JsonProperty("longitude")
	public String longitude;
	@JsonProperty("attributes")
	public String[] attributes;
	@JsonProperty("elementid")
	public String elementid;
	// Mapped from status_location and kept as a raw int code.
	@JsonProperty("status_location")
	public int statusLocation;
	@JsonProperty("asset_id")
	public String assetId;
	@JsonProperty("description")
	public String description;
	@JsonProperty("occupation")
	public ParkingStatusUrbioticaOccupation occupation;
	@JsonProperty("last_change_vehicle")
	public long lastChangeVehicle;
	@JsonProperty("entity")
	public String entity;
}
