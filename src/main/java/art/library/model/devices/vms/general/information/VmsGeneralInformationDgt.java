package art.library.model.devices.vms.general.information;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of a DGT sign: its text lines and pictograms.
 */
public class VmsGeneralInformationDgt {
	@JsonProperty("Lines")
	public List<VmsGeneralInformationLine> lline = new ArrayList<>();
	@JsonProperty("Pictograms")
	public List<VmsGeneralInformationPictogram> lpictogram = new ArrayList<>();

	public VmsGeneralInformationDgt() {
	}
}
