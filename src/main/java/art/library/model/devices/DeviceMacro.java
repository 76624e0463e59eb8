package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Each command keeps its concrete class in "@class", so VMS commands read back as
 * VmsGeneralCommands.
 */
public class DeviceMacro {
	@JsonProperty("Commands")
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class", defaultImpl = DeviceCommands.class)
	public List<DeviceCommands> lcommand = new ArrayList<>();

	@JsonProperty("Folder")
	public String folder = null;

	@JsonProperty("Name")
	public String name = null;

	public DeviceMacro() {
	}
}
