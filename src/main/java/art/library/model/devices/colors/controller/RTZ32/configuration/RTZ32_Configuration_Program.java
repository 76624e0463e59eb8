/*
 * Program entry of an RTZ32 configuration read from JSON: its number, cycle, transitions subtable
 * and variable phases, the array staying null until supplied.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

// A program, numbered from 1, with its cycle in seconds.
public class RTZ32_Configuration_Program {

	@JsonProperty("Number")                     public int number                   = 0;
	@JsonProperty("Cycle")                      public int cycle                    = 0;
	/**
	 * Names which of each group's transitions sub-tables this program uses.
	 */
	@JsonProperty("Subtable group transitions") public int subtableGroupTransitions = 0;
	@JsonProperty("Variable phases")            public RTZ32_Configuration_Program_VariablePhase[] variablePhases = null;

	public RTZ32_Configuration_Program() { }
}
