/*
 * Checks device classes through their public behaviour: alarm severity and clearing, date text,
 * JSON cloning that keeps concrete subtypes, and how DeviceGraphics paints, selects and hides a
 * symbol. The graphics tests read the centre pixel of a 256-pixel square image, where a device at
 * longitude and latitude zero lands within the world rectangle.
 */
package art.library.model.devices;

import static org.junit.jupiter.api.Assertions.*;

import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.application.Application;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import art.library.model.devices.vms.general.VmsGeneralGraphics;
import art.library.model.devices.vms.general.VmsGeneralInformation;
import art.library.model.devices.vms.pvv.PvvAlarms;
import art.library.osm.geom.PointGEO;
import art.library.osm.geom.RectangleGEO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class DeviceTest {
	/**
	 * Adds one more public alarm field. A count of 15 against 14 for a plain PvvAlarms shows that
	 * getAlarms also finds fields declared by a subclass.
	 */
	static class ExtraAlarms extends PvvAlarms {
		public long alarm_extra = 7;
	}

	@Test
	void severityAndClear() {
		PvvAlarms alarms = new ExtraAlarms();
		alarms.alarm_open_door = 1000;
		alarms.alarm_hardware_error = 2000;
		assertEquals(5, alarms.getServerityAlarm());
		assertEquals(15, alarms.getAlarms().size());
		assertTrue(alarms.getAlarms().stream().anyMatch(a -> a.name.equals("alarm_open_door") && a.timestamp == 1000));
		alarms.clear();
		assertEquals(0, alarms.getServerityAlarm());
		// clear is expected to reset every timestamp, including the subclass field that started at
		// 7.
		assertTrue(alarms.getAlarms().stream().allMatch(a -> a.timestamp == 0));
		assertEquals(14, new PvvAlarms().getAlarms().size());
		assertEquals(0, new DeviceAlarms().getAlarms().size());
	}

	@Test
	void dateText() {
		TimeZone zone = TimeZone.getDefault();
		// UTC makes the formatted text independent of the machine's zone, and the finally block
		// restores the zone so later tests are unaffected.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			assertEquals("1970-01-01T00:00:00.000Z", Device.getDate(0));
			assertEquals(5000, Device.getTimestamp("1970-01-01T00:00:05.000Z"));
			// Unparseable or null text is expected to give 0 rather than throw.
			assertEquals(0, Device.getTimestamp("x"));
			assertEquals(0, Device.getTimestamp(null));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void jsonKeepsClasses() throws Exception {
		Application application = new Application();
		application.information = new DeviceInformation();
		application.information.serverServiceName = "transactions";
		application.alarms = new PvvAlarms();
		((PvvAlarms)application.alarms).alarm_open_door = 9;
		application.setLastTimestampAlarmsUpdate(4);
		// Cloning through JSON must bring back each concrete class, including the nested
		// information, graphics and alarm objects, along with the update timestamp set above.
		Device[] devices = Serialization.clone(new Device[]{new VmsGeneral("7"), application});
		assertEquals(VmsGeneral.class, devices[0].getClass());
		assertEquals(VmsGeneralInformation.class, devices[0].information.getClass());
		assertEquals("7", devices[0].getIdentifier());
		assertTrue(devices[0].graphics instanceof VmsGeneralGraphics);
		assertEquals(Application.class, devices[1].getClass());
		assertEquals("transactions", devices[1].getDeviceInformation().serverServiceName);
		assertEquals(9, ((PvvAlarms)devices[1].alarms).alarm_open_door);
		assertEquals(4, devices[1].getLastTimestampUpdate());

		DeviceMacro macro = new DeviceMacro();
		macro.lcommand.add(new VmsGeneralCommands());
		macro.lcommand.add(new DeviceCommands());
		// Commands in a macro's list keep their own classes too.
		DeviceMacro copy = Serialization.clone(macro);
		assertEquals(VmsGeneralCommands.class, copy.lcommand.get(0).getClass());
		assertEquals(DeviceCommands.class, copy.lcommand.get(1).getClass());

		DeviceAction action = new DeviceAction(new VmsGeneral("7"), new InteropParameters());
		assertEquals(VmsGeneralInformation.class, Serialization.clone(action).deviceInformation.getClass());
		// Without "@class" the declared types are read.
		Application plain = (Application)Serialization.deserialize(Device.class, "{\"Device\":{\"@class\":\"" + Application.class.getName() + "\",\"Information\":{\"Identifier\":\"A\"}}}");
		assertEquals(DeviceInformation.class, plain.information.getClass());
		assertEquals("A", plain.getIdentifier());
	}

	/**
	 * The tests expect status update 0 to paint gray and update 1 to paint green while no alarm is
	 * set.
	 */
	static Application at(double longitude, double latitude, long update) {
		Application device = new Application();
		device.information = new DeviceInformation();
		device.information.longitude = longitude;
		device.information.latitude = latitude;
		device.setLastTimestampStatusUpdate(update);
		return device;
	}

	/**
	 * Paints onto a black image and returns the centre pixel's RGB without alpha, so 0 means
	 * nothing was drawn there.
	 */
	static int paint(Device device, RectangleGEO R, boolean commands) {
		BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		DeviceGraphics graphics = new DeviceGraphics(device);
		// When commands is true, paintCommands runs with no command object instead of paint.
		if (commands) graphics.paintCommands(new DeviceSymbol(), null, g2, R, 0, false, 0);
		else graphics.paint(new DeviceSymbol(), g2, R, 0, false, 0);
		return image.getRGB(128, 128) & 0xFFFFFF;
	}

	@Test
	void baseSymbol() {
		RectangleGEO world = new RectangleGEO(new PointGEO(85, -180), new PointGEO(-85, 180));
		Application device = at(0, 0, 1);
		DeviceGraphics graphics = new DeviceGraphics(device);
		assertEquals(Color.GREEN.getRGB() & 0xFFFFFF, paint(device, world, false));
		// A point twelve pixels right of the centre is expected to fall outside the symbol.
		assertTrue(graphics.isSelected(new DeviceSymbol(), world, new Point2D.Double(128, 128), 0, 0, false));
		assertFalse(graphics.isSelected(new DeviceSymbol(), world, new Point2D.Double(140, 128), 0, 0, false));
		assertTrue(graphics.isSelected(new DeviceSymbol(), world, 0, 0));
		assertTrue(graphics.isVisible(new DeviceSymbol(), world, 0, 0));
		// With a null symbol, isVisible is expected to return false.
		assertFalse(graphics.isVisible(null, world, 0, 0));
	}

	@Test
	void statusColourAndVisibility() {
		RectangleGEO world = new RectangleGEO(new PointGEO(85, -180), new PointGEO(-85, 180));
		// Covers longitudes 90 to 180 only, so a device at longitude 0 lies outside it and is
		// neither painted nor selected.
		RectangleGEO east = new RectangleGEO(new PointGEO(10, 90), new PointGEO(-10, 180));
		assertEquals(Color.GRAY.getRGB() & 0xFFFFFF, paint(at(0, 0, 0), world, true));
		assertEquals(0, paint(at(0, 0, 1), east, false));
		Application alarmed = at(0, 0, 1);
		PvvAlarms alarms = new PvvAlarms();
		alarms.alarm_open_door = 1;
		alarmed.alarms = alarms;
		// One alarm gives orange, and adding the hardware error raises it to red.
		assertEquals(Color.ORANGE.getRGB() & 0xFFFFFF, paint(alarmed, world, false));
		alarms.alarm_hardware_error = 1;
		assertEquals(Color.RED.getRGB() & 0xFFFFFF, paint(alarmed, world, false));
		VmsGeneral vms = new VmsGeneral("1");
		vms.alarms = null;
		// Without an alarms object, the status is expected to be -1.
		assertEquals(-1, vms.getStatus());
		DeviceGraphics graphics = new DeviceGraphics(at(0, 0, 1));
		assertFalse(graphics.isSelected(new DeviceSymbol(), east, new Point2D.Double(128, 128), 0, 0, false));
		assertFalse(graphics.isSelected(new DeviceSymbol(), east, 0, 0));
		// A device with no information is expected to be invisible.
		assertFalse(new DeviceGraphics(new Application()).isVisible(new DeviceSymbol(), world, 0, 0));
	}
}
