/*
 * Checks that containText matches case-insensitively across static and plain text objects, and
 * that isPictogramBlinking counts pictograms from one while skipping the text objects placed
 * between them.
 */
package art.library.model.devices.vms.general.status;

import static org.junit.jupiter.api.Assertions.*;

import art.library.vmsboard.*;
import org.junit.jupiter.api.Test;

class VmsGeneralStatusMessageTest {
	@Test
	void containTextAndBlinking() {
		VmsGeneralStatusMessage m = new VmsGeneralStatusMessage();
		// Without a document nothing is found, not even the empty string, which matches once a
		// document exists.
		assertFalse(m.containText(""));
		m.document = new BoardDocument();
		BoardStaticText s = new BoardStaticText();
		s.text = "HELLO WORLD";
		BoardText t = new BoardText();
		t.text = "Exit 4";
		m.document.lobject.add(s);
		for (boolean b : new boolean[] {false, true}) {
			BoardStaticPictogram p = new BoardStaticPictogram();
			p.blinking = b;
			m.document.lobject.add(p);
			m.document.lobject.add(t);
		}
		assertTrue(m.containText("world"));
		assertTrue(m.containText(""));
		assertTrue(m.containText("exit"));
		assertFalse(m.containText("bye"));
		// Pictogram 2 is the blinking one; 0 and 3 fall outside the two pictograms and give false.
		assertTrue(m.isPictogramBlinking(2));
		assertFalse(m.isPictogramBlinking(1));
		assertFalse(m.isPictogramBlinking(0));
		assertFalse(m.isPictogramBlinking(3));
	}
}
