/*
 * Jackson-mapped configuration for one parking point: an integer POM plus its name, type, camera
 * and camera preset, written under the capitalised keys in the listed order.
 */
package art.library.model.devices.parking.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Parking information equinsa")
@JsonPropertyOrder({"POM","Name","Type","Camera","Preset"})
public class ParkingInformationUrbiotica {
	@JsonProperty("POM")
	public int pom;
	@JsonProperty("Name")
	public String name;
	@JsonProperty("Type")
	public String Type;
	
	@JsonProperty("Camera")
	public String camera;
	@JsonProperty("Preset")
	public String preset;
}
