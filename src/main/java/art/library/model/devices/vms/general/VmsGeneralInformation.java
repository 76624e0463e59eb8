package art.library.model.devices.vms.general;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.vms.general.information.VmsGeneralInformationDgt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Vms general information")
public class VmsGeneralInformation extends DeviceInformation {
	// "dgt" in any case selects the line and pictogram checks of cloneCommands.
	@JsonProperty("Type")
	public String type = null;
	// Board size in pixels.
	@JsonProperty("Width")
	public int width;
	@JsonProperty("Height")
	public int height;
	@JsonProperty("Dgt")
	public VmsGeneralInformationDgt dgt = null;
	// Only tested for null, so any JSON is kept as is.
	@JsonProperty("Dgtmat")
	public Object dgtmat = null;

	public VmsGeneralInformation() {
	}

	@JsonIgnore
	public int getResolutionWidth() {
		return width;
	}

	@JsonIgnore
	public int getResolutionHeight() {
		return height;
	}
}
