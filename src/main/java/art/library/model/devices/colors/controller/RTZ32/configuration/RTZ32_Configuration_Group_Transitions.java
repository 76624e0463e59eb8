package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

// One transitions sub-table of a group, in seconds.
public class RTZ32_Configuration_Group_Transitions {

	@JsonProperty("Yellow time (simple)") public int yellowTimeSimple = 0;
	@JsonProperty("Yellow time (double)") public int yellowTimeDouble = 0;

	public RTZ32_Configuration_Group_Transitions() { }
}
