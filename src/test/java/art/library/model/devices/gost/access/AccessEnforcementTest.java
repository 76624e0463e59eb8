/*
 * Tests the access enforcement model through Serialization: parsing nested description sections,
 * fixed key order on output, lookups by name, and the state and image bookkeeping of a detection.
 * One test writes a static violation catalogue and restores it in a finally block, so later tests
 * still see null.
 */
package art.library.model.devices.gost.access;

import static org.junit.jupiter.api.Assertions.*;

import art.library.interop.serialization.Serialization;
import art.library.model.devices.gost.access.types.*;
import java.time.Duration;
import java.util.List;
import org.junit.jupiter.api.Test;

class AccessEnforcementTest {
	/**
	 * Wraps the given body in the "AccessEnforcement information" root object.
	 */
	static AccessEnforcementInformation read(String body) throws Exception {
		return Serialization.deserialize(AccessEnforcementInformation.class, "{\"AccessEnforcement information\":{" + body + "}}");
	}

	@Test
	void descriptionJson() throws Exception {
		AccessEnforcementInformation info = read("\"Polling\":5,\"VPV\":{\"Path\":\"/v\",\"Cameras\":[{\"Type\":1,\"Street code\":12}]},\"Storage\":{},\"ZPR\":{\"Camera\":{}},\"CyD\":{\"Max parking time\":9,\"Recordings path\":\"/rec\"}");
		assertEquals(5, info.polling);
		assertEquals(12, info.vpv.cameras[0].streetCode);
		assertNotNull(info.storage);
		assertNotNull(info.zpr.camera);
		assertEquals(9, info.cyd.maxParkingTime);
		assertEquals("/rec", info.cyd.recordingsPath);
		// An empty body gives polling 0.
		assertEquals(0, read("").polling);
		String json = Serialization.toString(info);
		// OSD and Neural are absent from the input yet still appear in the output, in a fixed
		// order.
		assertTrue(json.indexOf("\"Polling\"") < json.indexOf("\"OSD\"") && json.indexOf("\"OSD\"") < json.indexOf("\"Neural\""), json);
		assertEquals(json, Serialization.toString(Serialization.clone(info)));
	}

	@Test
	void getOSD() throws Exception {
		AccessEnforcementInformation info = read("\"OSD\":[{\"Name\":\"OSD1\"}]");
		// Names match without regard to case; a null name or an empty list gives null.
		assertSame(info.osds.get(0), info.getOSD("osd1"));
		assertNull(info.getOSD("x"));
		assertNull(info.getOSD(null));
		assertNull(read("").getOSD("osd1"));
	}

	@Test
	void detectionImagesAndStates() throws Exception {
		AccessEnforcement_Detection d = new AccessEnforcement_Detection();
		String json = Serialization.toString(d);
		assertTrue(json.indexOf("\"Number\"") < json.indexOf("\"Number of violations\"") && json.indexOf("\"Number of violations\"") < json.indexOf("\"Incidence\""), json);
		assertNull(d.getLastState());
		d.images.add(new AccessEnforcement_Detection_Image("plate", "jpg", new byte[] {1}));
		// Equal bytes report no change and new bytes replace the data and report true; an unknown
		// name adds nothing and reports false.
		assertFalse(d.setImage("plate", new byte[] {1}));
		assertTrue(d.setImage("plate", new byte[] {2}));
		assertArrayEquals(new byte[] {2}, d.getImage("plate").data);
		assertFalse(d.setImage("overview", new byte[] {2}));
		assertEquals(1, d.images.size());
		// Unlike getOSD, image names match case-sensitively.
		assertNull(d.getImage("Plate"));
		d.vpv = new AccessEnforcement_Detection_VPV();
		d.states.add(new AccessEnforcement_Detection_State());
		AccessEnforcement_Detection_State last = new AccessEnforcement_Detection_State_Discarded_CyD(20);
		d.states.add(last);
		assertSame(last, d.getLastState());
		json = Serialization.toString(d);
		// A base state writes as an empty object, while a discarded state carries its code and
		// description.
		assertTrue(json.contains("\"VPV\":{}") && json.contains("\"States\":[{},{\"Code\":20,\"Description\":\"Code 20\"}]"), json);
		assertEquals(2, Serialization.deserialize(AccessEnforcement_Detection.class, json).states.size());
	}

	@Test
	void elapsedTime() {
		AccessEnforcement_Detection_CyD cyd = new AccessEnforcement_Detection_CyD();
		cyd.entryTimestamp = 61000L;
		assertNull(cyd.calculateElapsedTime());
		cyd.exitTimestamp = 1000L;
		// 1000 minus 61000 ms gives minus 60 s; a negative result is returned as is, and a missing
		// timestamp on either side gives null.
		assertEquals(Duration.ofSeconds(-60), cyd.calculateElapsedTime());
		cyd.entryTimestamp = null;
		assertNull(cyd.calculateElapsedTime());
	}

	@Test
	void discardings() {
		List<AccessEnforcement_Detection_State_Discarded> list = AccessEnforcement_Detection_State_Discarded_CyD.getDiscardings();
		// The list holds codes 14 to 37, each with its shared description.
		assertEquals(24, list.size());
		for (int i = 0; i < 24; i++) {
			assertEquals(14 + i, list.get(i).code);
			assertEquals(AccessEnforcement_Detection_State_Discarded.getDescription(14 + i), list.get(i).description);
		}
		AccessEnforcement_Detection_State_Discarded d = new AccessEnforcement_Detection_State_Discarded_CyD(20);
		d.code = 21;
		// The description is set at construction, so changing the code later leaves it unchanged.
		assertEquals(AccessEnforcement_Detection_State_Discarded.getDescription(20), d.description);
		assertNotEquals(d.description, AccessEnforcement_Detection_State_Discarded.getDescription(21));
	}

	@Test
	void violationCatalogue() {
		assertNull(AccessEnforcement_Detection_State_Violation_CyD.getViolations());
		AccessEnforcement_Violation_Type[] arr = {new AccessEnforcement_Violation_Type()};
		// The catalogue is a static field, so it is reset in finally to keep other tests
		// unaffected.
		AccessEnforcement_Detection_State_Violation_CyD.violations = arr;
		try {
			assertSame(arr, AccessEnforcement_Detection_State_Violation_CyD.getViolations());
		} finally {
			AccessEnforcement_Detection_State_Violation_CyD.violations = null;
		}
	}
}
