/*
 * Jackson-mapped violation recorded as a detection state. It holds a timestamp, a code, a record
 * and a penal flag, together with the same descriptive and monetary fields that a violation type
 * carries, all kept as strings.
 */
package art.library.model.devices.gost.access.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Timestamp", "Code", "Record", "Penal", "Amount", "Points", "Description", "LSV", "RGC", "Type", "Bonus", "Key", "Regulation"})
public class AccessEnforcement_Detection_State_Violation {
	@JsonProperty("Timestamp")
	public long timestamp = 0;
	
	@JsonProperty("Code")
	public String code = null;
	
	@JsonProperty("Record")
	public String record = null;
	
	// Defaults to false, so JSON without "Penal" reads as non-penal.
	@JsonProperty("Penal")
	public boolean penal = false;
	
	@JsonProperty("Amount")
	public String amount = null;
	
	@JsonProperty("Points")
	public String points = null;
	
	@JsonProperty("Description")
	public String description = null;
	
	@JsonProperty("LSV")
	public String LSV = null;
			
	@JsonProperty("RGC")
	public String RGC = null;
			
	@JsonProperty("Type")
	public String type = null;
			
	@JsonProperty("Bonus")
	public String bonus = null;
			
	@JsonProperty("Key")
	public String key = null;
	
	@JsonProperty("Regulation")
	public String regulation = null;
}
