/*
 * Base command set aimed at one device by identifier; subclasses override the naming and listing
 * methods, which here give "?" and empty lists.
 */
package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class DeviceCommands {
	@JsonProperty("Device identifier")
	public String deviceIdentifier = null;

	public DeviceCommands() {
	}

	@JsonIgnore
	public String getActionName() {
		// The no-language forms pass null, so overriding only the language forms covers both.
		return getActionName(null);
	}

	@JsonIgnore
	public String getActionName(String language) {
		return "?";
	}

	@JsonIgnore
	public List<String> getActions() {
		return getActions(null);
	}

	@JsonIgnore
	public List<String> getActions(String language) {
		return new ArrayList<>();
	}

	@JsonIgnore
	public List<String> getDescription(String language) {
		return new ArrayList<>();
	}
}
