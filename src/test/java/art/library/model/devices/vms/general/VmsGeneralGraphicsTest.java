/*
 * Tests how VmsGeneralGraphics paints a sign board onto a map image and hit-tests it. The device
 * sits at Mercator pixel (100, 50) at zoom 17 with a 96 by 32 board. Each paint uses a 300 by 200
 * image whose view covers pixels 0 to 300 and 0 to 200 at zoom 17, so image pixels match map
 * pixels at that zoom. JUnit makes a new instance for each test, so the field setup and any status
 * changes stay within one test.
 */
package art.library.model.devices.vms.general;

import static org.junit.jupiter.api.Assertions.*;

import art.library.model.devices.DeviceSymbol;
import art.library.model.devices.vms.general.status.VmsGeneralStatusMessage;
import art.library.osm.OSM;
import art.library.osm.geom.*;
import art.library.vmsboard.*;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class VmsGeneralGraphicsTest {
	static final int WHITE = 0xFFFFFFFF, YELLOW = Color.YELLOW.getRGB();
	VmsGeneral v = new VmsGeneral("VMS-01");
	VmsGeneralGraphics g = (VmsGeneralGraphics) v.graphics;
	VmsGeneralInformation i = v.getDeviceInformation();
	VmsGeneralStatus s = v.getDeviceStatus();

	VmsGeneralGraphicsTest() {
		i.width = 96; i.height = 32; i.number = 7;
		i.longitude = OSM.mercator.XToLongitude(100, 17);
		i.latitude = OSM.mercator.YToLatitude(50, 17);
	}

	/**
	 * The first corner takes y1 for its latitude and x1 for its longitude, both at zoom 17.
	 */
	static RectangleGEO r(int x1, int y1, int x2, int y2) {
		return new RectangleGEO(new PointGEO(OSM.mercator.YToLatitude(y1, 17), OSM.mercator.XToLongitude(x1, 17)),
				new PointGEO(OSM.mercator.YToLatitude(y2, 17), OSM.mercator.XToLongitude(x2, 17)));
	}

	BufferedImage paint(float zoom) {
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
		g.paint(new DeviceSymbol(), image.createGraphics(), r(0, 0, 300, 200), zoom, false, 0);
		return image;
	}

	/**
	 * Scans the half-open box for one exact ARGB value.
	 */
	static boolean any(BufferedImage im, int rgb, int x1, int y1, int x2, int y2) {
		for (int x = x1; x < x2; x++) for (int y = y1; y < y2; y++) if (im.getRGB(x, y) == rgb) return true;
		return false;
	}

	static VmsGeneralStatusMessage message(BoardObject o) {
		VmsGeneralStatusMessage m = new VmsGeneralStatusMessage();
		m.document = new BoardDocument();
		m.document.width = 96; m.document.height = 32;
		m.document.lobject.add(o);
		return m;
	}

	@Test
	void paintsBoard() {
		BufferedImage im = paint(17);
		// Pixel (97, 60) takes the status colour, and (150, 66) is opaque black.
		assertEquals(g.getColorStatus(v.getStatus()).getRGB(), im.getRGB(97, 60));
		assertEquals(0xFF000000, im.getRGB(150, 66));
		assertTrue(any(im, WHITE, 110, 20, 180, 46));
		assertFalse(any(im, WHITE, 185, 75, 220, 105));
		s.priority = 32;
		// Priority 32 adds white marks in the lower right box, where there were none before.
		assertTrue(any(paint(17), WHITE, 185, 75, 220, 105));
		assertFalse(any(paint(16), WHITE, 60, 0, 130, 20));
		s.priority = 256;
		BoardStaticText t = new BoardStaticText();
		t.text = "HELLO";
		s.lmessage.add(message(t));
		// The board spans 100 to 196 and 50 to 82, and the message text is drawn in yellow inside
		// it.
		assertTrue(any(paint(17), YELLOW, 100, 50, 196, 82));
		im = paint(15);
		// Each zoom step halves Mercator pixels, so at zoom 15 the device maps near (25, 12) and
		// nothing is drawn at (97, 60).
		assertEquals(0, im.getRGB(97, 60));
		assertNotEquals(0, im.getRGB(25, 12));
	}

	@Test
	void rotatesMessagesByTime() {
		BoardStaticPictogram p = new BoardStaticPictogram();
		p.x = 60; p.w = p.h = 32;
		s.lmessage.add(message(new BoardStaticText()));
		s.lmessage.add(message(p));
		// The pictogram covers board columns 60 to 92, which is image x 160 to 192; at first only
		// the empty text message is shown.
		assertNotEquals(YELLOW, paint(17).getRGB(160, 60));
		s.lmessage.forEach(m -> m.time = 0);
		// With every message time at zero, each paint moves to the next message, so successive
		// results alternate.
		assertEquals(YELLOW, paint(17).getRGB(160, 60));
		assertNotEquals(YELLOW, paint(17).getRGB(160, 60));
	}

	@Test
	void visibleAndSelectedByOffset() {
		// The offset places the symbol at pixel (148, 66).
		i.longitudeOffset = OSM.mercator.XToLongitude(148, 17);
		i.latitudeOffset = OSM.mercator.YToLatitude(66, 17);
		RectangleGEO all = r(0, 0, 300, 200);
		assertTrue(g.isSelected(new DeviceSymbol(), all, new Point2D.Double(150, 60), 17, 0, false));
		assertFalse(g.isSelected(new DeviceSymbol(), all, new Point2D.Double(200, 60), 17, 0, false));
		// The symbol is visible when the view starts at x 190, but not when it starts at x 210.
		assertTrue(g.isVisible(new DeviceSymbol(), r(190, 0, 300, 200), 17, 0, false));
		assertFalse(g.isVisible(new DeviceSymbol(), r(210, 0, 300, 200), 17, 0, false));
	}
}
