package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

// A variable phase of a program. An end time of 0 marks an unused phase.
public class RTZ32_Configuration_Program_VariablePhase {

	@JsonProperty("End time") public int endTime = 0;

	public RTZ32_Configuration_Program_VariablePhase() { }

	@JsonIgnore
	public boolean isEmpty() {
		return endTime == 0;
	}
}
