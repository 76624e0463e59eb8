/*
 * Reads and writes PVV state types with Jackson under UTC, and checks the defaults that two
 * configuration classes keep for fields absent from the JSON.
 */
package art.library.model.devices.vms.pvv;

import static org.junit.jupiter.api.Assertions.*;

import art.library.model.devices.vms.asf.information.AsfInformationTCPConnection;
import art.library.model.devices.vms.pvv.types.*;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class PvvTest {
	@Test
	void jsonTimestampsAndDefaults() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		TimeZone zone = TimeZone.getDefault();
		// UTC as default zone makes the ISO timestamps map to plain epoch milliseconds; the
		// finally block restores the previous zone for later tests.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			String json = "{\"timestamp\":\"1970-01-01T00:00:00.000Z\"}";
			for (Class<?> type : new Class<?>[] {PvvState.class, PvvGroupState.class, RadarState.class}) {
				// Replacing the seconds gives 1970-01-01T00:00:05.000Z, which must read as 5000
				// ms.
				Object o = mapper.readValue(json.replace("00.000Z", "05.000Z"), type);
				assertEquals(5000L, type.getField("timestamp").getLong(o));
				type.getField("timestamp").setLong(o, 0);
				// Writing timestamp 0 must give back the original ISO text, and a null timestamp
				// must be rejected.
				assertTrue(mapper.writeValueAsString(o).contains(json.substring(1, json.length() - 1)));
				assertThrows(Exception.class, () -> mapper.readValue("{\"timestamp\":null}", type));
			}
		} finally {
			TimeZone.setDefault(zone);
		}
		// Capitalised JSON keys such as "Address" fill the lower-case fields, and every unset
		// field keeps its default.
		PvvConfiguration c = mapper.readValue("{\"Address\":3}", PvvConfiguration.class);
		assertEquals(3, c.address);
		assertEquals(-1, c.timeout);
		assertEquals(255f, c.blinkOn);
		AsfInformationTCPConnection t = mapper.readValue("{\"Port\":80}", AsfInformationTCPConnection.class);
		assertEquals(5000, t.timeout);
		assertEquals(32, t.logicalAddress);
		assertEquals("123456", t.password);
	}
}
