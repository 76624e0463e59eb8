/*
 * Exercises a variable-message sign model. The helpers build a "dgt" sign with three 16-character
 * lines and one 32-pixel pictogram, and commands holding one 64x32 message with text and an
 * optional pictogram. The tests check construction defaults, empty commands, and how cloneCommands
 * pads a message to the sign's layout or refuses it. They also cover command descriptions and
 * action names, clear and update, visitor dispatch and the toString label. Each test builds its
 * own sign, so no state is shared between tests.
 */
package art.library.model.devices.vms.general;

import static org.junit.jupiter.api.Assertions.*;

import art.library.interop.serialization.SerializationException;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;
import art.library.model.devices.vms.general.information.*;
import art.library.vmsboard.*;
import java.util.*;
import org.junit.jupiter.api.Test;

class VmsGeneralTest {
	static VmsGeneral dgt() {
		VmsGeneral v = new VmsGeneral("VMS-01");
		VmsGeneralInformation i = v.getDeviceInformation();
		i.type = "dgt";
		i.dgt = new VmsGeneralInformationDgt();
		for (int n = 0; n < 3; n++) {
			VmsGeneralInformationLine l = new VmsGeneralInformationLine();
			l.length = 16; l.insets.x = 40 + n; l.insets.y = 10 * n;
			i.dgt.lline.add(l);
		}
		VmsGeneralInformationPictogram p = new VmsGeneralInformationPictogram();
		p.insets.w = p.insets.h = 32;
		i.dgt.lpictogram.add(p);
		return v;
	}

	/**
	 * Each text becomes one static text object in the given order, and a size of zero or less adds
	 * no pictogram, so cmd(32, "A", "B") holds three objects.
	 */
	static VmsGeneralCommands cmd(int size, String... texts) {
		VmsGeneralCommandsMessage m = new VmsGeneralCommandsMessage();
		m.document = new BoardDocument();
		for (String t : texts) { BoardStaticText s = new BoardStaticText(); s.text = t; m.document.lobject.add(s); }
		if (size > 0) { BoardStaticPictogram p = new BoardStaticPictogram(); p.w = p.h = size; m.document.lobject.add(p); }
		m.width = 64; m.height = 32;
		VmsGeneralCommands c = new VmsGeneralCommands();
		c.sequence = new ArrayList<>(List.of(m));
		return c;
	}

	@Test
	void newSign() {
		VmsGeneral v = new VmsGeneral("VMS-01");
		assertEquals("VMS-01", v.getIdentifier());
		assertNotNull(v.getDeviceStatus());
		assertNotNull(v.getDeviceAlarms());
		// A new sign starts with its four update timestamps all equal, checked as a chain of
		// pairs.
		assertEquals(v.lastTimestampInformationUpdate, v.lastTimestampStatusUpdate);
		assertEquals(v.lastTimestampStatusUpdate, v.lastTimestampConfigurationUpdate);
		assertEquals(v.lastTimestampConfigurationUpdate, v.lastTimestampAlarmsUpdate);
		VmsGeneral e = new VmsGeneral();
		assertNull(e.information);
		assertNotNull(e.graphics);
	}

	@Test
	void emptyCommands() {
		VmsGeneralCommands c = (VmsGeneralCommands) dgt().getDeviceCommandsEmpty();
		assertEquals("VMS-01", c.deviceIdentifier);
		// Empty commands carry the sign's identifier and the sentinels -1 for timeout and -2 for
		// brightness, with no sequence, and then name their action "?".
		assertEquals(-1, c.timeout);
		assertEquals(-2, c.brightness);
		assertNull(c.sequence);
		assertEquals("?", c.getActionName());
	}

	@Test
	void cloneCompletesDgtLines() throws Exception {
		VmsGeneralCommands c = cmd(32, "HELLO");
		VmsGeneralCommands r = (VmsGeneralCommands) dgt().cloneCommands(c);
		List<BoardObject> texts = r.sequence.get(0).document.getObjects(BoardStaticText.class);
		assertEquals(3, texts.size());
		assertEquals("HELLO", ((BoardStaticText) texts.get(0)).text);
		for (int n = 1; n < 3; n++) {
			assertEquals(" ".repeat(16), ((BoardStaticText) texts.get(n)).text);
			assertEquals(40 + n, texts.get(n).x);
			assertEquals(10 * n, texts.get(n).y);
		}
		// The source message still holds its two objects, so the padding goes only into the
		// returned copy.
		assertEquals(2, c.sequence.get(0).document.lobject.size());
	}

	@Test
	void cloneRefusals() {
		// LinkedHashMap keeps insertion order, so the refusals are checked in a fixed sequence and
		// each key is the exact exception message. In order: 17 characters exceed the 16-character
		// line, four lines exceed three, no pictogram differs from one, 16 pixels differ from 32,
		// and a message with only a pictogram fails with the generic message.
		Map<String, VmsGeneralCommands> m = new LinkedHashMap<>();
		m.put("Length of line in commands too large", cmd(32, "x".repeat(17)));
		m.put("Too many lines in commands", cmd(32, "A", "B", "C", "D"));
		m.put("Different number of pictograms in commands", cmd(0, "A"));
		m.put("Different pictogram size", cmd(16, "A"));
		m.put("Error cloning commands", cmd(32));
		VmsGeneral v = dgt();
		m.forEach((msg, c) -> assertEquals(msg, assertThrows(SerializationException.class, () -> v.cloneCommands(c)).getMessage()));
		// As a matrix sign of 96x32, a 64x32 message is refused for its size.
		v.getDeviceInformation().type = "matrix";
		v.getDeviceInformation().width = 96;
		v.getDeviceInformation().height = 32;
		assertEquals("Different vms size", assertThrows(SerializationException.class, () -> v.cloneCommands(cmd(32, "A"))).getMessage());
	}

	@Test
	void describe() {
		VmsGeneralCommands c = cmd(0, "A");
		c.brightness = 50;
		assertEquals("Turn on", c.getActionName());
		// Brightness 50 adds a manual-brightness line before the action, and a message with text
		// counts as turning the sign on.
		assertEquals(List.of("Brightness manual, Level 50%", "Turn on"), c.getDescription(null));
		c = new VmsGeneralCommands();
		c.flashFrequency = 5;
		c.timeout = 10;
		c.sequence = new ArrayList<>(List.of(new VmsGeneralCommandsMessage()));
		// A message with no document reads as turning the sign off. Flash frequency 5 is shown as
		// 0.5 s, so it is held in tenths of a second, and the timeout is given in minutes.
		assertEquals(List.of("Communications timeout 10 minutes", "Flash frequency 0.5 s", "Turn off"), c.getDescription(null));
		assertEquals(List.of("Configuration", "Reset", "Timeout", "Liberate", "Turn off", "Turn on", "Brightness", "Flash", "Flash frequency"), c.getActions());
	}

	@Test
	void clearAndUpdate() {
		VmsGeneralCommands c = cmd(0, "A");
		c.brightness = 50;
		c.flash = 1;
		// clear puts brightness back to -2 and drops the sequence but leaves flash at 1.
		c.clear();
		assertEquals(-2, c.brightness);
		assertNull(c.sequence);
		assertEquals(1, c.flash);
		VmsGeneralCommands o = new VmsGeneralCommands();
		o.timeout = 7;
		// update takes the timeout from the other commands object.
		c.update(o);
		assertEquals(7, c.timeout);
	}

	@Test
	void visitorAndLabel() {
		VmsGeneral v = dgt();
		List<Object> seen = new ArrayList<>();
		Visitor visitor = new Visitor() {
			public void visit(VmsGeneral d) { seen.add(d); }
			public void visit(VmsGeneral d, DeviceCommands c) { seen.add(c); }
		};
		DeviceCommands c = new DeviceCommands();
		// accept with one argument reaches visit(VmsGeneral), and with commands it reaches the
		// two-argument overload; seen records the order of the calls.
		v.accept(visitor);
		v.accept(visitor, c);
		assertEquals(List.of(v, c), seen);
		v.getDeviceInformation().location = "Km 12";
		v.getDeviceInformation().name = "Sign";
		// While number keeps its default, the location is left out of the label; once number is 7,
		// two spaces and the location are appended.
		String base = v.toString();
		assertFalse(base.contains("Km"));
		v.getDeviceInformation().number = 7;
		assertEquals(base + "  Km 12", v.toString());
		// A sign built without information labels itself "?".
		assertEquals("?", new VmsGeneral().toString());
	}
}
