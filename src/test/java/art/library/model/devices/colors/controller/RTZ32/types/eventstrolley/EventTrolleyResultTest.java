/*
 * Tests JSON for trolley event results: timestamps are written as ISO-8601 UTC text and read back
 * as epoch milliseconds, and unparsable text makes deserialization throw.
 */
package art.library.model.devices.colors.controller.RTZ32.types.eventstrolley;

import static org.junit.jupiter.api.Assertions.*;

import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.areartz.speeds.TrolleySpeedsData;
import org.junit.jupiter.api.Test;

class EventTrolleyResultTest {

	@Test
	void trolleyRecordsAsJson() throws Exception {
		EventTrolleyResult r = new EventTrolleyResult();
		r.events.add(new EventTrolley());
		String json = Serialization.toString(r);
		assertTrue(json.contains("\"Timestamp from\":\"1970-01-01T00:00:00.000Z\""));
		EventTrolleyResult back = Serialization.deserialize(EventTrolleyResult.class,
				json.replace("\"Timestamp from\":\"1970-01-01T00:00:00.000Z\"", "\"Timestamp from\":\"1970-01-01T00:00:01.500Z\""));
		assertEquals(1500, back.timestampfrom);
		assertEquals(0, back.timestampto);
		assertThrows(Exception.class, () -> Serialization.deserialize(EventTrolleyResult.class, json.replace("\"Timestamp to\":\"1970", "\"Timestamp to\":\"bad")));
		assertEquals(1, back.events.size());
		TrolleySpeedsData d = Serialization.deserialize(TrolleySpeedsData.class, Serialization.toString(new TrolleySpeedsData()));
		// A fresh speeds record defaults td to 180 and leaves resultsData null.
		assertEquals(180, d.td);
		assertNull(d.resultsData);
	}
}
