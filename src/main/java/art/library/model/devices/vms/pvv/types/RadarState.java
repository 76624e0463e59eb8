/*
 * Records a radar's address, port, timeout, sections and latest vehicle speeds as a Jackson data
 * object. Its timestamp is stored as epoch milliseconds and exchanged as ISO-8601 text through its
 * getter and setter, the same way as the sign state records.
 */
package art.library.model.devices.vms.pvv.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.text.SimpleDateFormat;

@JsonRootName("Radar state")
@JsonPropertyOrder({
	"identifier",
	"address",
	"sections",
	"port",
	"timeout",
	"timestamp",
	"state",
	"speedHeavyVehicles",
	"speedLightVehicles"
	})
public class RadarState {
	// These are the codes for state. Because state is a nullable Integer, a state that was never
	// set is null rather than RADAR_STATE_NC.
	public static final int RADAR_STATE_NC = 0;
	public static final int RADAR_STATE_OK = 1;
	
	@JsonProperty("identifier")
	public String identifier;
	
	@JsonProperty("address")
	public String address = null;
	
	@JsonProperty("sections")
	public String[] sections = null;
	
	@JsonProperty("port")
	public Integer port;
	
	@JsonProperty("timeout")
	public Integer timeout;
	
	@JsonIgnore
	public long timestamp;
	
	@JsonProperty("state")
	public Integer state;
	
	@JsonProperty("speedHeavyVehicles")
	public Integer speedHeavyVehicles;
	
	@JsonProperty("speedLightVehicles")
	public Integer speedLightVehicles;

	@JsonProperty("timestamp")
	public String getTimestamp() {
		SimpleDateFormat formato1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");  
		return formato1.format(this.timestamp);
	}
	
	@JsonProperty("timestamp")
	public void setTimestamp(String datetime) throws Exception {
		// A new formatter is built on each call, and input that does not match the pattern raises
		// a ParseException to the caller.
		SimpleDateFormat formato1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");  
		this.timestamp = formato1.parse(datetime).getTime();
	}
}
