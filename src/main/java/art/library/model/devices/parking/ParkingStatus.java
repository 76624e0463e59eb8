/*
 * Jackson-mapped live status of a parking device, with optional status objects for four
 * integrations. It also holds a private measurement timestamp that reaches JSON only as a date
 * string under "Measurements timestamp", converted through Device.getDate and Device.getTimestamp.
 * The JSON setter only ever moves the timestamp forward. The ignored millis setter overwrites it
 * with any positive parsed value.
 */
package art.library.model.devices.parking;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.parking.status.ParkingStatusEtdCustomsLpr;
import art.library.model.devices.parking.status.ParkingStatusInfopark;
import art.library.model.devices.parking.status.equinsa.ParkingStatusEquinsa;
import art.library.model.devices.parking.status.urbiotica.ParkingStatusUrbiotica;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Parking status")
@JsonPropertyOrder({"Infopark", "Etd customs lpr", "Equinsa", "Urbiotica"})
public class ParkingStatus extends DeviceStatus {
	// Excluded from JSON directly, and serialized only through the string getter and setter below.
	@JsonIgnore
	private long measurementTimestamp = 0;
	
	@JsonProperty("Infopark")
	public ParkingStatusInfopark infopark = null;
	
	@JsonProperty("Etd customs lpr")
	public ParkingStatusEtdCustomsLpr etdCustomsLpr = null;
	
	@JsonProperty("Equinsa")
	public ParkingStatusEquinsa equinsa = null;
	
	@JsonProperty("Urbiotica")
	public ParkingStatusUrbiotica urbiotica = null;
	
	@JsonProperty("Measurements timestamp")
	public String getMeasurementTimestamp() {
		return Device.getDate(this.measurementTimestamp);
	}
	
	@JsonProperty("Measurements timestamp")
	public void setMeasurementTimestamp(String date) {
		long timestamp = Device.getTimestamp(date);
		this.measurementTimestamp = timestamp > 0 ? Math.max(this.measurementTimestamp, timestamp) : this.measurementTimestamp;
	}
	
	@JsonIgnore
	public long getMeasurementTimestampMillis() {
		return this.measurementTimestamp;
	}
	
	@JsonIgnore
	public void setMeasurementTimestampMillis(String date) {
		long timestamp = Device.getTimestamp(date);
		this.measurementTimestamp = timestamp > 0 ? timestamp : this.measurementTimestamp;
	}
}
