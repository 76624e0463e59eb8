/*
 * Tests subarea configuration, hour bands, weekly plan timetables and area status records in the
 * colors area model. Instants come from a local-time helper, so each check can be placed at a
 * known hour on a chosen day. Several cases also push objects through Serialization to show that
 * JSON round trips keep lists and defaults. Each test builds its own objects, so no state is
 * shared between them.
 */
package art.library.model.devices.colors.area;

import static org.junit.jupiter.api.Assertions.*;

import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.area.configuration.*;
import art.library.model.devices.colors.area.configuration.calendar.*;
import art.library.model.devices.colors.area.status.*;
import art.library.model.devices.colors.areartz.information.*;
import java.util.*;
import org.junit.jupiter.api.Test;

class AreaTest {

	// Local time on Monday 8 January 2024 plus the given days.
	static long at(int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		// clear() resets every field, milliseconds included, so the result depends only on the
		// arguments and the default time zone; a day past the month's end rolls over because
		// Calendar is lenient by default.
		c.clear();
		c.set(2024, Calendar.JANUARY, 8 + day, hour, minute, second);
		return c.getTimeInMillis();
	}

	/**
	 * Builds a configuration hour band; hours(...) below builds the same shape for the information
	 * type.
	 */
	static AreaConfigurationSubarea_Hours band(int h1, int m1, int h2, int m2) {
		AreaConfigurationSubarea_Hours b = new AreaConfigurationSubarea_Hours();
		b.startHour = h1; b.startMinute = m1; b.endHour = h2; b.endMinute = m2;
		return b;
	}

	static RTZ32_AreaInformation_Hours hours(int h1, int m1, int h2, int m2) {
		RTZ32_AreaInformation_Hours b = new RTZ32_AreaInformation_Hours();
		b.startHour = h1; b.startMinute = m1; b.endHour = h2; b.endMinute = m2;
		return b;
	}

	/**
	 * Builds a plan timetable that holds a single weekly interval whose bounds are millisecond
	 * offsets.
	 */
	static AreaConfigurationSubareaPlanTimetable timetable(int plan, long from, long to) {
		AreaConfigurationSubareaPlanTimetableInterval i = new AreaConfigurationSubareaPlanTimetableInterval();
		i.from = from; i.to = to;
		AreaConfigurationSubareaPlanTimetable t = new AreaConfigurationSubareaPlanTimetable();
		t.plan = plan; t.weekly = new ArrayList<>(List.of(i));
		return t;
	}

	@Test
	void subareaSettings() throws Exception {
		AreaConfigurationSubarea s = new AreaConfigurationSubarea();
		s.minimumCycleHPM = 60; s.maximumCycleHPM = 120;
		s.minimumCycleHPT = 70; s.minimumCycleHV = 80; s.minimumCycleNight = 40;
		s.morningRushHours.add(band(7, 0, 9, 0));
		s.eveningRushHours.add(band(8, 0, 10, 0));
		s.normalHours.add(band(6, 0, 21, 59));
		// At 8:30 the morning band applies, so 45 is raised to minimumCycleHPM 60 and 130 is cut
		// to maximumCycleHPM 120.
		assertEquals(60, s.correctJunctionCycle(45, at(0, 8, 30, 0)));
		assertEquals(120, s.correctJunctionCycle(130, at(0, 8, 30, 0)));
		// 9:30 is past the morning band but inside the evening one, giving 70; noon matches only
		// the normal band, giving 80; 23:00 matches no band and falls back to the night minimum
		// 40.
		assertEquals(List.of(70.0, 80.0, 40.0), List.of(s.getMinimumCycle(at(0, 9, 30, 0)), s.getMinimumCycle(at(0, 12, 0, 0)), s.getMinimumCycle(at(0, 23, 0, 0))));
		AreaConfigurationSubareaSplit split = new AreaConfigurationSubareaSplit();
		split.number = 4;
		s.lsplit.add(split);
		assertSame(split, s.getSplit(4));
		assertNull(s.getSplit(5));
		s.lplanTimetable.add(timetable(1, 0, 3600000));
		s.lplanTimetable.add(timetable(2, 86400000, 2 * 86400000));
		s.lplanTimetable.add(timetable(3, 86400000, 2 * 86400000));
		// Plans 2 and 3 share the same interval, and the earlier entry in the list, plan 2, is
		// returned.
		assertEquals(2, s.getPlanTimetable(at(1, 8, 30, 0)).plan);
		assertNull(s.getPlanTimetable(at(3, 8, 30, 0)));
		s.addJunction("J1");
		// The lowercase duplicate is not added, so junction names are compared without regard to
		// case.
		s.addJunction("j1");
		s.addRoute("R1");
		assertEquals(List.of("J1"), s.ljunction);
		AreaConfigurationSubarea back = Serialization.deserialize(AreaConfigurationSubarea.class, Serialization.toString(s));
		assertEquals(List.of(4, "R1", 2), List.of(back.lsplit.get(0).number, back.lroute.get(0), back.getPlanTimetable(at(1, 8, 30, 0)).plan));
	}

	@Test
	void dailyAndWeeklyWindows() {
		AreaConfigurationSubarea_Hours b = band(7, 30, 9, 15);
		// The end minute counts through its last second: 9:15:59 is inside and 9:16:00 is not.
		assertTrue(b.isHour(at(0, 9, 15, 59)));
		assertFalse(b.isHour(at(0, 9, 16, 0)));
		assertFalse(b.isHour(at(0, 7, 29, 0)));
		RTZ32_AreaInformation_Hours h = hours(8, 30, 11, 10);
		assertTrue(h.isHour(at(0, 9, 5, 0)));
		assertFalse(h.isHour(at(0, 11, 20, 0)));
		RTZ32_AreaInformation_Hours_Configuration c = new RTZ32_AreaInformation_Hours_Configuration();
		c.rushHours.add(h);
		c.dayHours.add(hours(7, 0, 22, 0));
		assertTrue(c.isRushHours(at(0, 9, 5, 0)) && c.isDayHours(at(0, 9, 5, 0)));
		assertFalse(c.isRushHours(at(0, 12, 0, 0)));
		assertTrue(c.isDayHours(at(0, 12, 0, 0)));
		// 117000000 ms is 32 h 30 min, which is day 1 at 8:30 from the start of the test week;
		// with from equal to to, the single instant at the bound still counts as active.
		AreaConfigurationSubareaPlanTimetable t = timetable(1, 117000000, 117000000);
		assertTrue(t.isActive(at(1, 8, 30, 0)));
		assertFalse(t.isActive(at(2, 8, 30, 0)));
		assertTrue(t.existsInterval(t.weekly.get(0)));
		// An interval whose end differs by one millisecond is not reported as existing.
		assertFalse(t.existsInterval(timetable(1, 117000000, 117000001).weekly.get(0)));
	}

	@Test
	void statusRecordsAsJson() throws Exception {
		AreaStatusBandRecord band = new AreaStatusBandRecord();
		band.junction = "1234";
		band.group = 5;
		// The record writes a combined "Junction group" value built from both fields; for junction
		// "1234" and group 5 the expected text is "12305".
		assertTrue(Serialization.toString(band).contains("\"Junction group\":\"12305\""));
		AreaStatusJunction j = Serialization.deserialize(AreaStatusJunction.class,
				"{\"Area status junction\":{\"Structures\":[{\"Structure\":2},{\"Structure\":7}],\"Current structure\":{\"Structure\":7}}}");
		assertEquals(7, j.getStructure(7).structure);
		// A lookup by structure number returns null when no entry matches.
		assertNull(j.getStructure(3));
		assertEquals(7, j.currentStructure.structure);
		AreaStatusPhaseSequence p = Serialization.deserialize(AreaStatusPhaseSequence.class,
				"{\"Area status junction sequence phase\":{\"Movements\":[{\"Movement\":4}]}}");
		assertEquals(4, p.getMovement(4).movement);
		assertNull(p.getMovement(5));
		// A fresh subarea status carries plan -1, and that default survives a round trip.
		assertEquals(-1, Serialization.deserialize(AreaStatusSubarea.class, Serialization.toString(new AreaStatusSubarea())).plan);
		String traffic = Serialization.toString(new AreaStatusTraffic());
		// Only key order is checked here: measurement point comes before intensity, and occupancy
		// before load.
		assertTrue(traffic.indexOf("Measurement point") < traffic.indexOf("Intensity") && traffic.indexOf("Occupancy") < traffic.indexOf("Load"));
	}
}
