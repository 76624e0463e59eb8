/*
 * Describes where one pictogram sits on the board; its insets start as an empty object, not null.
 */
package art.library.model.devices.vms.general.information;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VmsGeneralInformationPictogram {
	@JsonProperty("Insets")
	public VmsGeneralInformationInsets insets = new VmsGeneralInformationInsets();

	public VmsGeneralInformationPictogram() {
	}
}
