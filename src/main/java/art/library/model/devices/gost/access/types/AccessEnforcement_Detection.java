/*
 * Jackson-mapped detection event: a number and timestamp, at most one of the VPV, ZPR or CyD
 * detail objects per field, the device information, a history of states and a list of named
 * images. The helper methods are marked ignored so Jackson does not treat them as properties.
 * Images are found by name through linear scans, and the last state is simply the last list
 * element, so callers must append states in order.
 */
package art.library.model.devices.gost.access.types;

import art.library.model.devices.gost.access.AccessEnforcementInformation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@JsonPropertyOrder({"Number", "Timestamp", "VPV", "ZPR", "CyD", "Device information", "Description", "States", "Images", "Number of violations"})
public class AccessEnforcement_Detection {
	@JsonProperty("Number")
	public long number = 0;
	
	@JsonProperty("Timestamp")
	public long timestamp = 0;
	
	@JsonProperty("VPV")
	public AccessEnforcement_Detection_VPV vpv = null;
	
	@JsonProperty("ZPR")
	public AccessEnforcement_Detection_ZPR zpr = null;

	@JsonProperty("CyD")
	public AccessEnforcement_Detection_CyD cyd = null;
	
	@JsonProperty("Device information")
	public AccessEnforcementInformation device = null;
	
	@JsonProperty("Description")
	public String description = null;
	
	@JsonProperty("States")
	public List<AccessEnforcement_Detection_State> states = new ArrayList<>();
	
	@JsonProperty("Images")
	public List<AccessEnforcement_Detection_Image> images = new ArrayList<>();
	
	@JsonProperty("Number of violations")
	public int numberViolations = 0;
	
	// "Incidence" is missing from the class's property order list, so Jackson writes it after the
	// listed properties.
	@JsonProperty("Incidence")
	public long incidence = 0;
	
	@JsonIgnore
	public AccessEnforcement_Detection_Image getImage(String name) {
		for (AccessEnforcement_Detection_Image image : images) {
			if (image.name.equals(name)) {
				return image;
			}
		}
		return null;
	}
	
	@JsonIgnore
	public boolean setImage(String name, byte[] data) {
		for (AccessEnforcement_Detection_Image image : images) {
			if (image.name.equals(name)) {
				if (!Arrays.equals(image.data, data)) {
					image.data = data;
					return true;
				}
			}
		}
		
		return false;
	}
	
	@JsonIgnore
	public AccessEnforcement_Detection_State getLastState() {
		if (states.size() > 0) {
			return states.get(states.size() - 1);
		}
		return null;
	}
}
