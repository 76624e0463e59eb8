package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

// A signal group: its number, its type, which fixes the colour layout, and one transitions
// sub-table per program subtable.
public class RTZ32_Configuration_Group {

	@JsonProperty("Number")      public int number = 0;
	@JsonProperty("Type")        public int type   = 0;
	@JsonProperty("Transitions") public RTZ32_Configuration_Group_Transitions[] transitions = null;

	public RTZ32_Configuration_Group() { }

	public int getType() {
		return type;
	}
}
