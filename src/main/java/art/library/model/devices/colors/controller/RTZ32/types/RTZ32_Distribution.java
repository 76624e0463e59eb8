package art.library.model.devices.colors.controller.RTZ32.types;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

// The groups of one program, through which types 20, 30 and 40 find each other.
public class RTZ32_Distribution {

	@JsonProperty("Groups") public List<RTZ32_Distribution_Group> groups = new ArrayList<RTZ32_Distribution_Group>();

	public RTZ32_Distribution() { }

	// Returns the group with that number, or null when there is none.
	public RTZ32_Distribution_Group getGroup(int number) {
		for (RTZ32_Distribution_Group group: groups) {
			if (group.groupNumber == number) { return group; }
		}
		return null;
	}
}
