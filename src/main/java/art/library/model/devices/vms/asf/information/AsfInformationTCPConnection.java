/*
 * TCP connection settings for an ASF sign, mapped to JSON. The defaults apply whenever a key is
 * absent: no address, port 0, timeout 5000, logical address 32 and a preset password.
 */
package art.library.model.devices.vms.asf.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Asf information tcp connection")
@JsonPropertyOrder({"Address","Port","Timeout","Logical address","Password"})
public class AsfInformationTCPConnection {
	@JsonProperty("Address")
	public String address = null;
	@JsonProperty("Port")
	public int port = 0;
	@JsonProperty("Timeout")
	public int timeout = 5000;
	@JsonProperty("Logical address")
	public int logicalAddress = 32;
	@JsonProperty("Password")
	public String password = "123456";
}
