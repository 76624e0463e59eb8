/*
 * Tests how RTZ32_Distribution_Group builds colour segments over one program cycle from a group's
 * type, its impulse times and its transition times. Helpers assemble a minimal configuration.
 * Groups can be registered in a shared RTZ32_Distribution, so that dependent groups take their
 * timing from a tram group, and reevaluate() on the tram group refreshes their bars. Segments are
 * compared as "start-end c colour" strings, and a segment whose end is smaller than its start
 * wraps past the cycle end.
 */
package art.library.model.devices.colors.controller.RTZ32.types;

import static org.junit.jupiter.api.Assertions.*;

import art.library.model.devices.colors.controller.RTZ32.configuration.*;
import java.awt.Color;
import java.util.*;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class RTZ32_Distribution_GroupTest {

	// Groups numbered from 1 with the given types, one program with the given number and cycle.
	static RTZ32_Configuration cfg(int program, int cycle, int yellow, int... types) {
		RTZ32_Configuration c = new RTZ32_Configuration();
		c.groups = new RTZ32_Configuration_Group[types.length];
		for (int i = 0; i < types.length; i++) {
			RTZ32_Configuration_Group g = c.groups[i] = new RTZ32_Configuration_Group();
			g.number = i + 1;
			g.type = types[i];
			RTZ32_Configuration_Group_Transitions t = new RTZ32_Configuration_Group_Transitions();
			t.yellowTimeSimple = t.yellowTimeDouble = yellow;
			g.transitions = new RTZ32_Configuration_Group_Transitions[] { t };
		}
		RTZ32_Configuration_Program p = new RTZ32_Configuration_Program();
		p.number = program;
		p.cycle = cycle;
		// The array is sized to the program number and only its last slot is filled; dg and phases
		// both look the program up there.
		c.programs = new RTZ32_Configuration_Program[program];
		c.programs[program - 1] = p;
		return c;
	}

	static RTZ32_Configuration_Program_Group pg(Integer... impulses) {
		RTZ32_Configuration_Program_Group pg = new RTZ32_Configuration_Program_Group();
		pg.impulses.addAll(Arrays.asList(impulses));
		return pg;
	}

	/**
	 * When a distribution is given, the group is added to it so that groups built later can find
	 * it.
	 */
	static RTZ32_Distribution_Group dg(RTZ32_Configuration c, int group, RTZ32_Distribution d, Integer... impulses) {
		RTZ32_Configuration_Program p = c.programs[c.programs.length - 1];
		RTZ32_Distribution_Group result = new RTZ32_Distribution_Group(c, p, c.getGroup(group), pg(impulses), d);
		if (d != null) d.groups.add(result);
		return result;
	}

	static String s(List<RTZ32_Distribution_Group_Segment> segments) {
		return segments.stream().map(x -> x.startTime + "-" + x.endTime + "c" + x.color).collect(Collectors.joining(" "));
	}

	static String h(RTZ32_Distribution_Group g) {
		return g.hiddens.stream().map(x -> x.time + "," + x.colorOrder + "," + x.colorName).collect(Collectors.joining(" "));
	}

	static void phases(RTZ32_Configuration c, int... ends) {
		RTZ32_Configuration_Program p = c.programs[c.programs.length - 1];
		p.variablePhases = new RTZ32_Configuration_Program_VariablePhase[ends.length + 1];
		// The array keeps one trailing null slot after the given ends.
		for (int i = 0; i < ends.length; i++) (p.variablePhases[i] = new RTZ32_Configuration_Program_VariablePhase()).endTime = ends[i];
	}

	@Test
	void plainTypesAndFallback() {
		RTZ32_Distribution_Group g = dg(cfg(2, 90, 3, 1), 1, null, 10, 50);
		// With cycle 90 and yellow 3, colour 1 runs from impulse 10 to 50, the 3 s transition
		// fills 50-53, and colour 3 covers the rest, including 0-10.
		assertEquals("0-10c3 10-50c1 50-53c2 53-90c3", s(g.segments));
		assertEquals(3, g.impulsesExtended.get(1).transition1);
		assertEquals(3, g.getNumberImpulses());
		// A zero yellow time falls back to 3.
		assertEquals(3, dg(cfg(2, 90, 0, 1), 1, null, 10, 50).yellowTimeSimple);
		RTZ32_Configuration c = cfg(2, 90, 5, 1);
		c.programs[1].subtableGroupTransitions = 4;
		// Subtable 4 points past the single transition row, so the configured 5 is ignored and 3
		// is used.
		assertEquals(3, dg(c, 1, null, 10, 50).yellowTimeSimple);
		// Closing at 88 plus 3 s passes 90, so the transition continues at 0-1.
		assertTrue(s(dg(cfg(2, 90, 3, 1), 1, null, 10, 88).segments).startsWith("0-1c2 1-10c3 10-88c1 88-90c2 "));
		assertEquals("0-90c1", s(dg(cfg(2, 90, 3, 1), 1, null, 10, 90).segments));
		// An unknown type and an odd impulse count both give a single 90-0 segment with colour
		// 255.
		assertEquals("90-0c255", s(dg(cfg(2, 90, 3, 99), 1, null, 10, 50).segments));
		assertEquals("90-0c255", s(dg(cfg(2, 90, 3, 1), 1, null, 10).segments));
	}

	@Test
	void overflowReorderAndPlan18() {
		assertTrue(s(dg(cfg(2, 90, 3, 23), 1, null, 10, 40, 88).segments).startsWith("0-1c15 1-10c3 10-40c1 40-88c4 88-90c15 "));
		assertTrue(s(dg(cfg(2, 90, 3, 23), 1, null, 10, 88, 89).segments).startsWith("0-2c15 2-10c3 "));
		assertTrue(s(dg(cfg(2, 90, 3, 22), 1, null, 10, 88).segments).startsWith("0-1c7 1-4c10 4-10c3 10-88c9 "));
		assertEquals("0-90c1 90-1c2 1-0c3", s(dg(cfg(2, 90, 3, 31), 1, null, 0, 10, 0, 88).segments));
		assertEquals("0-90c1 90-1c15 1-0c3", s(dg(cfg(2, 90, 3, 41), 1, null, 0, 10, 0, 88).segments));
		// In program 18, colour 1 runs to the cycle end and the transition appears only at 0-1.
		assertEquals("0-1c2 1-10c3 10-90c1", s(dg(cfg(18, 90, 3, 1), 1, null, 10, 88).segments));
		RTZ32_Distribution_Group g = dg(cfg(18, 90, 3, 31), 1, null, 10, 40, 50, 88);
		assertEquals("0-1c2 1-10c3 10-40c1 40-43c2 43-50c3 50-90c1", s(g.segments));
		// Hidden records may lie past the cycle, as 88 and 91 do here with a cycle of 90.
		assertEquals("88,5,yellow 91,6,red", h(g));
	}

	@Test
	void hiddensOfTwoSetTypes() {
		RTZ32_Distribution_Group g = dg(cfg(2, 90, 3, 31), 1, null, 0, 40, 50, 80);
		assertEquals("0-40c1 40-43c2 43-50c3 50-80c1 80-83c2 83-90c3", s(g.segments));
		assertEquals("0,1,green", h(g));
		// Repeating the 0 impulse changes the hidden list to three entries, at 0, 80 and 83.
		assertEquals("0,1,4,green,green 80,5,yellow 83,6,red", h(dg(cfg(2, 90, 3, 31), 1, null, 0, 40, 0, 80)));
	}

	@Test
	void tramPhaseGroup() {
		RTZ32_Configuration c = cfg(2, 90, 3, 30);
		phases(c, 50);
		RTZ32_Configuration_Program_Group pg = pg(20, 0, 0);
		RTZ32_Distribution_Group g = new RTZ32_Distribution_Group(c, c.programs[1], c.groups[0], pg);
		// The constructor rewrites the impulse list in place: phase end 50 is inserted after 20
		// and the list is padded to six values.
		assertEquals(List.of(20, 50, 0, 0, 0, 0), pg.impulses);
		assertEquals("0-8c3 8-17c10 17-20c14 20-50c1 50-53c4 53-90c3", s(g.segments));
		int green = new Color(200, 255, 200).getRGB();
		assertEquals(List.of(green, green, green), List.of(g.impulsesExtended.get(0).background, g.impulsesExtended.get(2).background, g.impulsesExtended.get(4).background));
		RTZ32_Configuration c18 = cfg(18, 90, 3, 30);
		phases(c18, 50);
		// For type 30 in program 18, the whole cycle is colour 3.
		assertEquals("0-90c3", s(dg(c18, 1, null, 20, 0, 0).segments));
	}

	@Test
	void groupsDependingOnTramGroup() {
		RTZ32_Configuration c = cfg(2, 90, 3, 30, 20, 40);
		phases(c, 50);
		RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian p = new RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian();
		p.minimumGreenTime = 10; p.safetyTime1 = 8; p.safetyTime2 = 5;
		RTZ32_Configuration_Trolleys_Trolley t = new RTZ32_Configuration_Trolleys_Trolley();
		t.pedestrians = new RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian[] { p };
		c.trolleys = new RTZ32_Configuration_Trolleys();
		c.trolleys.trolleys = new RTZ32_Configuration_Trolleys_Trolley[] { t };
		RTZ32_Distribution d = new RTZ32_Distribution();
		RTZ32_Distribution_Group g30 = dg(c, 1, d, 20, 0, 0);
		RTZ32_Distribution_Group g20 = dg(c, 2, d);
		RTZ32_Distribution_Group g40 = dg(c, 3, d, 1);
		// The group gets no impulses of its own; its one list comes from the trolley pedestrian
		// times 10, 8 and 5.
		assertEquals(List.of(List.of(10, 8, 5)), g20.listImpulses);
		assertEquals("0-12c1 12-15c4 15-61c3 61-90c1", s(g20.listBars.get(0)));
		assertEquals(1, g20.getNumberImpulses());
		// The type-40 group with impulse 1 repeats the tram group's segments.
		assertEquals(s(g30.segments), s(g40.segments));
		assertEquals(7, g40.impulsesExtended.size());
		assertEquals(List.of(0, 1, Color.cyan.getRGB(), true, false), List.of(g40.impulsesExtended.get(0).index, g40.impulsesExtended.get(0).time, g40.impulsesExtended.get(0).background, g40.impulsesExtended.get(0).editable, g40.impulsesExtended.get(6).editable));
		g20.listImpulsesExtended.get(0).get(1).time = 138;
		// Editing a dependent impulse and then reevaluating the tram group redraws the dependent
		// bars.
		g30.reevaluate();
		assertEquals("0-12c11 12-15c2 15-61c3 61-90c11", s(g20.listBars.get(0)));
		phases(c, 85);
		g30.reevaluate();
		assertEquals("0-6c3 6-12c11 12-15c2 15-90c3", s(g20.listBars.get(0)));
	}

	@Test
	void queries() {
		RTZ32_Configuration c = cfg(2, 90, 3, 30, 20, 40, 20);
		RTZ32_Distribution_Group g = dg(c, 2, null);
		assertEquals(0, g.getVariablePhaseTime(45));
		phases(c, 90, 30, 60);
		// With ends 90, 30 and 60, time 45 gets 60, the smallest end above it; 95, beyond every
		// end, gets 30, the smallest end overall.
		assertEquals(60, g.getVariablePhaseTime(45));
		assertEquals(30, g.getVariablePhaseTime(95));
		// The types are 30, 20, 40, 20, so the second type-20 group is number 4; there is no
		// second type-30 group, which gives 0.
		assertEquals(4, g.getGroupTypeOrder(20, 2));
		assertEquals(0, g.getGroupTypeOrder(30, 2));
	}
}
