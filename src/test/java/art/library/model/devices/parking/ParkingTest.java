/*
 * Tests parking information and status JSON, and how the Urbiotica spot type maps its API fields.
 * Information is written with a fixed key order and a default type of 1. The status keeps its
 * measurement time as epoch milliseconds and writes it as a date string.
 */
package art.library.model.devices.parking;

import static org.junit.jupiter.api.Assertions.*;

import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.parking.status.urbiotica.ParkingStatusUrbiotica;
import art.library.model.devices.parking.status.urbiotica.api.ParkingStatusUrbioticaSpot;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

class ParkingTest {
	@Test
	void informationJson() throws Exception {
		String json = Serialization.toString(new ParkingInformation());
		assertTrue(json.startsWith("{\"Parking information\":{\"Type\":1,\"Infopark\":null,\"Etd customs lpr\":null,\"Polling\":0,"), json);
		assertTrue(json.indexOf("\"Polling\"") < json.indexOf("\"Equinsa\":null") && json.indexOf("\"Equinsa\"") < json.indexOf("\"Urbiotica\":null"), json);
		ParkingInformation info = Serialization.deserialize(ParkingInformation.class,
				"{\"Parking information\":{\"Type\":5,\"Infopark\":{},\"Equinsa\":{},\"Urbiotica\":{\"POM\":3,\"Name\":\"P\"}}}");
		// Type 5 is TYPE_URBIOTICA, and a section given as {} is read as an object, not null, and
		// written back as {}.
		assertEquals(ParkingInformation.TYPE_URBIOTICA, info.type);
		assertNotNull(info.infopark);
		assertEquals(3, info.urbiotica.pom);
		assertTrue(Serialization.toString(info).contains("\"Infopark\":{}"));
	}

	@Test
	void measurementTimestamp() throws Exception {
		ParkingStatus status = Serialization.deserialize(ParkingStatus.class,
				"{\"Parking status\":{\"Measurements timestamp\":\"1970-01-01T00:00:05.000Z\",\"Equinsa\":{}}}");
		assertEquals(5000, status.getMeasurementTimestampMillis());
		// The written text comes from Device.getDate applied to the stored 5000 ms.
		assertTrue(Serialization.toString(status).contains("\"Measurements timestamp\":\"" + Device.getDate(5000) + "\""));
		// This setter leaves the value at 5000.
		status.setMeasurementTimestamp("1970-01-01T00:00:03.000Z");
		assertEquals(5000, status.getMeasurementTimestampMillis());
		// In both setters, unparsable text leaves the stored time unchanged.
		status.setMeasurementTimestampMillis("x");
		status.setMeasurementTimestamp("x");
		assertEquals(5000, status.getMeasurementTimestampMillis());
		// Only this setter parses the text, giving 3000 ms.
		status.setMeasurementTimestampMillis("1970-01-01T00:00:03.000Z");
		assertEquals(3000, status.getMeasurementTimestampMillis());
	}

	@Test
	void urbioticaApi() throws Exception {
		// A plain Jackson ObjectMapper maps the snake_case names onto the fields.
		ParkingStatusUrbioticaSpot spot = new ObjectMapper().readValue("{\"pomid\":7,\"status_location\":2,\"asset_id\":\"A\",\"last_change_vehicle\":1700000000000,\"occupation\":{\"free_spots\":3,\"max_capacity\":10}}", ParkingStatusUrbioticaSpot.class);
		assertEquals(7, spot.pomid);
		assertEquals(2, spot.statusLocation);
		assertEquals(1700000000000L, spot.lastChangeVehicle);
		assertEquals(3, spot.occupation.freeSpots);
		assertEquals(10, spot.occupation.maxCapacity);
		// occupied_spots is missing, so it stays 0 rather than 7, the difference of max_capacity
		// and free_spots.
		assertEquals(0, spot.occupation.occupiedSpots);
		assertEquals(ParkingStatusUrbiotica.PARKING_STATE_UNKNOWN, new ParkingStatusUrbiotica().parkingState);
	}
}
