/*
 * Carries a single rule string as a command, serialized under its own JSON root name.
 */
package art.library.model.devices.vms.general.commands;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Vms general commands automation")
public class VmsGeneralCommandsAutomation {
	@JsonProperty("Rule")
	public String rule = null;

	public VmsGeneralCommandsAutomation() {
	}
}
