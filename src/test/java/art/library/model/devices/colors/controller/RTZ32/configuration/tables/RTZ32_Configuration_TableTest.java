/*
 * Tests two RTZ32 configuration tables that turn raw byte blocks into configuration fields and
 * back. Each table is read from a short hand-built block, then edited with a value too large for
 * one byte, written out and read again, so the written layout must be wider than the input one.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import static org.junit.jupiter.api.Assertions.*;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.microregulation.RTZ32_Configuration_Table_64;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.timetables.RTZ32_Configuration_Table_52;
import org.junit.jupiter.api.Test;

class RTZ32_Configuration_TableTest {

	/**
	 * Returns a zero-filled array of the given length with the listed values in its first bytes.
	 */
	static byte[] bytes(int length, int... first) {
		byte[] data = new byte[length];
		for (int i = 0; i < first.length; i++) data[i] = (byte) first[i];
		return data;
	}

	@Test
	void specialDaysTable52() throws Exception {
		RTZ32_Configuration c = new RTZ32_Configuration();
		new RTZ32_Configuration_Table_52(52).deserialize(c, bytes(90, 25, 12, 3, 200));
		// Each special day takes three bytes: entry 0 is 25, 12, 3, and entry 1 starts with 200,
		// read as unsigned.
		assertArrayEquals(new int[] { 25, 12, 3, 200 }, new int[] { c.specialDays[0].day, c.specialDays[0].month, c.specialDays[0].timetable, c.specialDays[1].day });
		c.specialDays[29].timetable = 65535;
		byte[] data = new RTZ32_Configuration_Table_52(52).serialize(c);
		// Thirty entries written in 180 bytes leave six bytes each, and deserialize accepts this
		// length as well as the 90-byte input.
		assertEquals(180, data.length);
		RTZ32_Configuration back = new RTZ32_Configuration();
		new RTZ32_Configuration_Table_52(52).deserialize(back, data);
		assertArrayEquals(new int[] { 25, 12, 3, 200, 65535 }, new int[] { back.specialDays[0].day, back.specialDays[0].month, back.specialDays[0].timetable, back.specialDays[1].day, back.specialDays[29].timetable });
		assertEquals(180, new RTZ32_Configuration_Table_52(52).serialize(new RTZ32_Configuration()).length);
	}

	@Test
	void detectorsTable64() throws Exception {
		RTZ32_Configuration c = new RTZ32_Configuration();
		new RTZ32_Configuration_Table_64(64).deserialize(c, bytes(32, 3, 1, 0, 0, 7, 2));
		// Each detector takes two bytes, group then access; detector numbers are the index plus
		// one, so entry 2 is number 3.
		assertArrayEquals(new int[] { 1, 3, 1, 3, 7, 2 }, new int[] { c.microregulation.detectors[0].number, c.microregulation.detectors[0].group, c.microregulation.detectors[0].access, c.microregulation.detectors[2].number, c.microregulation.detectors[2].group, c.microregulation.detectors[2].access });
		c.microregulation.detectors[15].access = 300;
		byte[] data = new RTZ32_Configuration_Table_64(64).serialize(c);
		// Sixteen detectors in 64 bytes get four bytes each, which is enough to hold an access of
		// 300.
		assertEquals(64, data.length);
		RTZ32_Configuration back = new RTZ32_Configuration();
		new RTZ32_Configuration_Table_64(64).deserialize(back, data);
		assertArrayEquals(new int[] { 3, 1, 7, 2, 16, 300 }, new int[] { back.microregulation.detectors[0].group, back.microregulation.detectors[0].access, back.microregulation.detectors[2].group, back.microregulation.detectors[2].access, back.microregulation.detectors[15].number, back.microregulation.detectors[15].access });
		// Unlike table 52, a fresh configuration writes an empty array.
		assertEquals(0, new RTZ32_Configuration_Table_64(64).serialize(new RTZ32_Configuration()).length);
	}
}
