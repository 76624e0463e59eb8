/*
 * Spot counters read from snake_case JSON keys such as free_spots, held as plain ints; each spot
 * record embeds one of these as its occupation.
 */
package art.library.model.devices.parking.status.urbiotica.api;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"freeSpots","undefinedSpots","occupiedSpots","maxCapacity"})
public class ParkingStatusUrbioticaOccupation {
	@JsonProperty("free_spots")
	public int freeSpots;
	@JsonProperty("undefined_spots")
	public int undefinedSpots;
	@JsonProperty("occupied_spots")
	public int occupiedSpots;
	@JsonProperty("max_capacity")
	public int maxCapacity;
}
