/*
 * Jackson-mapped catalogue entry that describes one kind of violation. Its fields are all strings,
 * including amount, bonus and points, and they mirror the descriptive fields copied into violation
 * states and CyD detections.
 */
package art.library.model.devices.gost.access.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Description", "LSV", "RGC", "Type", "Amount", "Bonus", "Points", "Key", "Regulation"})
public class AccessEnforcement_Violation_Type {
	@JsonProperty("Description")
	public String description = null;
	
	@JsonProperty("LSV")
	public String LSV = null;
	
	@JsonProperty("RGC")
	public String RGC = null;
	
	@JsonProperty("Type")
	public String type = null;
	
	@JsonProperty("Amount")
	public String amount = null;
	
	@JsonProperty("Bonus")
	public String bonus = null;
	
	@JsonProperty("Points")
	public String points = null;
	
	@JsonProperty("Key")
	public String key = null;
	
	@JsonProperty("Regulation")
	public String regulation = null;
}
