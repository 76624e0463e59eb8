/*
 * Jackson-mapped occupancy summary for a parking: an overall state code, the time of the last
 * vehicle change, and the free, undefined and occupied spot counts against the maximum capacity.
 */
package art.library.model.devices.parking.status.urbiotica;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Parking status equinsa")
@JsonPropertyOrder({"Parking state","Last change vehicle","Free spots","Undefined spots","Occupied spots","Max capacity"})
public class ParkingStatusUrbiotica {
	// State codes for parkingState; a new instance starts at PARKING_STATE_UNKNOWN until a reading
	// sets another value.
	public static final int PARKING_STATE_UNKNOWN = 0;
	public static final int PARKING_STATE_SPACES = 1;
	public static final int PARKING_STATE_COMPLETE = 2;
	
	@JsonProperty("Parking state")
	public int parkingState = PARKING_STATE_UNKNOWN;
	@JsonProperty("Last change vehicle")
	public long lastChangeVehicle;
	@JsonProperty("Free spots")
	public int freeSpots;
	@JsonProperty("Undefined spots")
	public int undefinedSpots;
	@JsonProperty("Occupied spots")
	public int occupiedSpots;
	@JsonProperty("Max capacity")
	public int maxCapacity;
}
