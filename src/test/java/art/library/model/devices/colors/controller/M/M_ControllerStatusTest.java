/*
 * Tests how a subcontroller status turns its numeric modes into display messages, and how the
 * controller status finds groups and subcontrollers and reports pending updates. The second test
 * round-trips the status through Serialization before any lookup, so every check there also covers
 * the JSON form.
 */
package art.library.model.devices.colors.controller.M;

import static org.junit.jupiter.api.Assertions.*;

import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.M.configuration.M_Plan;
import art.library.model.devices.colors.controller.M.status.M_ControllerStatusGroup;
import java.util.List;
import org.junit.jupiter.api.Test;

class M_ControllerStatusTest {

	static M_ControllerStatusSubcontroller sub(int number, int plan) {
		M_ControllerStatusSubcontroller s = new M_ControllerStatusSubcontroller();
		s.number = number;
		s.plan = plan;
		return s;
	}

	@Test
	void subcontrollerMessages() {
		M_ControllerStatusSubcontroller s = sub(1, 0);
		s.colorsMode = 1; s.planSelection = 3; s.planSelectionComputer = 2; s.operationMode = 0; s.coordinationMode = 1;
		// With plan 0 the plan message is "Custom"; planSelection 3 with planSelectionComputer 2
		// reads "Computer".
		assertEquals(List.of("Custom", "Flashing yellow", "Computer", "Adaptative", "Internal clock"),
				List.of(s.getMessagePlan(), s.getMessageColorsMode(), s.getMessagePlanSelection(), s.getMessageOperationMode(), s.getMessageCoordinationMode()));
		// Only the plan changes, yet both the plan selection and the operation mode messages
		// change, so those messages also depend on the plan.
		s.plan = 12;
		assertEquals(List.of("12", "Computer, plan selection", "Fixed"), List.of(s.getMessagePlan(), s.getMessagePlanSelection(), s.getMessageOperationMode()));
	}

	@Test
	void lookupsAndUpdating() throws Exception {
		M_ControllerStatus status = new M_ControllerStatus();
		assertFalse(status.isUpdating());
		M_ControllerStatusGroup group = new M_ControllerStatusGroup();
		group.number = 3;
		status.lgroup.add(group);
		status.lsubcontroller.add(sub(1, 5));
		status.lsubcontroller.add(sub(2, 5));
		status.lsubcontrollerUpdate.add(sub(2, 6));
		status.lsubcontrollerUpdate.add(sub(1, 5));
		status = Serialization.deserialize(M_ControllerStatus.class, Serialization.toString(status));
		assertEquals(3, status.getStatusGroup(3).number);
		assertNull(status.getStatusGroup(4));
		assertEquals(2, status.getStatusSubcontroller(2).number);
		// Called with no argument, it returns subcontroller 1 here.
		assertEquals(1, status.getStatusSubcontroller().number);
		assertEquals(6, status.getStatusSubcontrollerUpdate(2).plan);
		assertNull(status.getStatusSubcontrollerUpdate(9));
		// Pending entries alone do not make the no-argument form report updating.
		assertFalse(status.isUpdating());
		// Subcontroller 2 has a pending entry with plan 6, against a current plan of 5.
		assertTrue(status.isUpdating(2));
		assertFalse(status.isUpdating(9));
		// Giving subcontroller 1's pending entry a recordable plan makes it report updating too.
		status.getStatusSubcontrollerUpdate(1).recordablePlan = new M_Plan();
		assertTrue(status.isUpdating(1));
	}
}
