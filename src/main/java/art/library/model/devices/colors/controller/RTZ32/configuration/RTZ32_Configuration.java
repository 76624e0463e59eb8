package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

// Configuration of an RTZ32 controller. Groups and programs are numbered from 1 in array order.
public class RTZ32_Configuration {

	@JsonProperty("Groups")          public RTZ32_Configuration_Group[]      groups          = null;
	@JsonProperty("Programs")        public RTZ32_Configuration_Program[]    programs        = null;
	@JsonProperty("Trolleys")        public RTZ32_Configuration_Trolleys     trolleys        = null;
	@JsonProperty("Microregulation") public RTZ32_Configuration_Microregulation microregulation = null;
	@JsonProperty("Special days")    public RTZ32_Configuration_SpecialDay[] specialDays     = null;

	public RTZ32_Configuration() { }

	// Returns the group with that number, or null when there is none.
	public RTZ32_Configuration_Group getGroup(int number) {
		for (RTZ32_Configuration_Group group: groups) {
			if (group != null && group.number == number) { return group; }
		}
		return null;
	}

	@JsonIgnore
	public int getNumberValidGroups() {
		int result = 0;
		for (RTZ32_Configuration_Group group: groups) {
			if (group != null) { result++; }
		}
		return result;
	}
}
