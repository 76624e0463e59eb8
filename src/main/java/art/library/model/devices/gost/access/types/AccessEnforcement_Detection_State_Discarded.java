package art.library.model.devices.gost.access.types;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AccessEnforcement_Detection_State_Discarded extends AccessEnforcement_Detection_State {
	@JsonProperty("Code")
	public int code = 0;
	
	@JsonProperty("Description")
	public String description = null;
	
	// The texts of the discard reasons (CyD codes 14 to 37) are not known to this library, so every
	// code is described by its number, e.g. "Code 14". Real texts belong in a code-to-text table here,
	// keeping this as the fallback.
	public static String getDescription(int code) {
		return "Code " + code;
	}
}
