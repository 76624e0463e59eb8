/*
 * Jackson-mapped detail of a CyD detection: amounts, bonus and points kept as strings, entry and
 * exit identifiers, locations and timestamps, classification fields and a video URL. The
 * timestamps are boxed Long so that an absent value stays null. The one method derives the time
 * between entry and exit from them.
 */
package art.library.model.devices.gost.access.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.Duration;
import java.time.Instant;

@JsonPropertyOrder({"Amount", "Bonus", "Points", "EntryIdentifier", "EntryLocation", "EntryTimestamp", "ExitIdentifier", "ExitLocation", "ExitTimestamp", "Description", "LSV", "RGC", "Type" , "Key", "Video URL"})
public class AccessEnforcement_Detection_CyD {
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
	
	@JsonProperty("EntryIdentifier")
	public String entryIdentifier = null;
	
	@JsonProperty("EntryLocation")
	public String entryLocation = null;
	
	@JsonProperty("EntryTimestamp")
	public Long entryTimestamp = null;
	
	@JsonProperty("ExitIdentifier")
	public String exitIdentifier = null;
	
	@JsonProperty("ExitLocation")
	public String exitLocation = null;
	
	@JsonProperty("ExitTimestamp")
	public Long exitTimestamp = null;
	
	@JsonProperty("Video URL")
	public String videoUrl = null;
	
	@JsonIgnore
	public Duration calculateElapsedTime() {
		if (this.entryTimestamp != null && this.exitTimestamp != null) {
			return Duration.between(Instant.ofEpochMilli(entryTimestamp), Instant.ofEpochMilli(exitTimestamp));
		}
		return null;
	}
}
