/*
 * Describes one text line of a sign layout: its character limit and where it sits on the board.
 */
package art.library.model.devices.vms.general.information;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VmsGeneralInformationLine {
	// Maximum number of characters on the line.
	@JsonProperty("Length")
	public int length;
	/**
	 * Starts as empty insets with all values 0.
	 */
	@JsonProperty("Insets")
	public VmsGeneralInformationInsets insets = new VmsGeneralInformationInsets();

	public VmsGeneralInformationLine() {
	}
}
