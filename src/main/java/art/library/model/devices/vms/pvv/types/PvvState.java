/*
 * Describes one sign by identifier, road position, lane, section, radar and speeds as a Jackson
 * data object. Like the group and radar records, it stores timestamp as epoch milliseconds and
 * shows it in JSON only as ISO-8601 text through its getter and setter. The lane, direction and
 * state constants give names for values, but the fields themselves are plain Strings and Integers
 * that nothing here checks against those constants.
 */
package art.library.model.devices.vms.pvv.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.text.SimpleDateFormat;

@JsonRootName("Pvv state")
@JsonPropertyOrder({
		"identifier",
		"name",
		"road",
		"kp",
		"meters",
		"direction",
		"lane",
		"distance",
		"description",
		"section",
		"radar",
		"timestamp",
		"state",
		"speed",
		"roadSpeed",
		"valid"
		})
public class PvvState {
	public static final String PVV_LANE_AL="AL";
	public static final String PVV_LANE_SE="SE";
	public static final String PVV_LANE_06="06";
	public static final String PVV_LANE_05="05";
	public static final String PVV_LANE_04="04";
	public static final String PVV_LANE_03="03";
	public static final String PVV_LANE_02="02";
	public static final String PVV_LANE_01="01";
	public static final String PVV_DIRECTION_ASCENDENT="Ascendent";
	public static final String PVV_DIRECTION_DESCENDENT="Descendent";
	public static final int PVV_STATE_OFF = 0;
	public static final int PVV_STATE_AUTOTEST = 1;
	public static final int PVV_STATE_FLASHING = 2;
	public static final int PVV_STATE_BROKEN = 3;
	public static final int PVV_STATE_NC = 4;
	public static final int PVV_STATE_CHANGING_SPEED = 5;
	public static final int PVV_STATE_SHOWING_SPEED = 6;
	
	public PvvState() {
		}
	
	@JsonProperty("identifier")
	public String identifier;
	
	@JsonProperty("name")
	public String name;
	
	@JsonProperty("road")
	public String road;
	
	@JsonProperty("kp")
	public Integer kp;
	
	@JsonProperty("meters")
	public Integer meters;

	@JsonProperty("direction")
	public String direction;
	
	@JsonProperty("lane")
	public String lane;
	
	@JsonProperty("distance")
	public Integer distance;
	
	@JsonProperty("description")
	public String description;
	
	@JsonProperty("section")
	public String section;
	
	@JsonProperty("radar")
	public String radar;
	
	// This property is not in the property-order list, so Jackson writes it after all the listed
	// properties.
	@JsonProperty("enabledVV")
	public Boolean enabledVV;
	
	@JsonIgnore
	public long timestamp;
	
	// The boxed Integer and Boolean fields stay null when their key is missing from incoming JSON,
	// so callers must check them before unboxing.
	@JsonProperty("state")
	public Integer state;
	
	@JsonProperty("speed")
	public Integer speed;
	
	@JsonProperty("roadSpeed")
	public Integer roadSpeed;
	
	@JsonProperty("valid")
	public Boolean valid;

	@JsonProperty("timestamp")
	public String getTimestamp() {
		// This formats in the JVM default zone, so a timestamp that was never set, still 0, comes
		// out as the epoch instant shown in that zone.
		SimpleDateFormat formato1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");  
		return formato1.format(this.timestamp);
	}
	
	@JsonProperty("timestamp")
	public void setTimestamp(String datetime) throws Exception {
		SimpleDateFormat formato1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");  
		// The parsed offset is applied, so the stored milliseconds mark the same instant whatever
		// the local zone is.
		this.timestamp = formato1.parse(datetime).getTime();
	}
}
