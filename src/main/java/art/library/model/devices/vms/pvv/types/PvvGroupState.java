/*
 * Describes one group of signs as a Jackson data object. The timestamp is kept internally as epoch
 * milliseconds but exchanged as ISO-8601 text with milliseconds and a zone offset. The raw long is
 * hidden from JSON, so only the text form made by the getter and setter appears.
 */
package art.library.model.devices.vms.pvv.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.text.SimpleDateFormat;

@JsonPropertyOrder({
	"identifier",
	"name",
	"road",
	"kp",
	"meters",
	"direction",
	"distance",
	"description",
	"timestamp",
	"state",
	"speed"
	})
public class PvvGroupState {
	public static final int PVV_GROUP_STATE_OK = 0;
	public static final int PVV_GROUP_STATE_ERROR = 1;
	public static final int PVV_GROUP_STATE_OFF = 2;
	
	public PvvGroupState() {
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
	
	@JsonProperty("distance")
	public Integer distance;
	
	@JsonProperty("description")
	public String description;
	
	@JsonIgnore
	public long timestamp;
	
	@JsonProperty("state")
	public Integer state;
	
	@JsonProperty("speed")
	public Integer speed;

	@JsonProperty("timestamp")
	public String getTimestamp() {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
		// output uses the JVM default time zone, so a timestamp of 0 under UTC gives
		// 1970-01-01T00:00:00.000Z.
		SimpleDateFormat formato1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");  
		return formato1.format(this.timestamp);
	}
	
	@JsonProperty("timestamp")
	public void setTimestamp(String datetime) throws Exception {
		SimpleDateFormat formato1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");  
		// Text that does not match the pattern makes parse throw a ParseException, which passes on
		// to the caller.
		this.timestamp = formato1.parse(datetime).getTime();
	}
}
