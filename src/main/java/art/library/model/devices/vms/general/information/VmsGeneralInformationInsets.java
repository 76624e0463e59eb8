package art.library.model.devices.vms.general.information;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Position and size in pixels on the board.
 */
public class VmsGeneralInformationInsets {
	@JsonProperty("x")
	public int x;
	@JsonProperty("y")
	public int y;
	@JsonProperty("w")
	public int w;
	@JsonProperty("h")
	public int h;

	public VmsGeneralInformationInsets() {
	}
}
