package art.library.model.devices.colors.controller.RTZ32.types;

import com.fasterxml.jackson.annotation.JsonProperty;

// A colour change at a time where no drawn segment starts. Entries merged at the same time hold
// comma-separated orders and names.
public class RTZ32_Distribution_Group_Hidden {

	@JsonProperty("Time")        public int    time       = 0;
	@JsonProperty("Color order") public String colorOrder = null;
	@JsonProperty("Color name")  public String colorName  = null;

	public RTZ32_Distribution_Group_Hidden() { }

	public RTZ32_Distribution_Group_Hidden(int time, String colorOrder, String colorName) {
		this.time       = time;
		this.colorOrder = colorOrder;
		this.colorName  = colorName;
	}
}
