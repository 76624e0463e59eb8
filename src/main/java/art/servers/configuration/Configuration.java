/*
 * Server configuration read from JSON: the general settings and the external devices. Each device
 * records its Java class, so the concrete Device subtype is restored.
 */
package art.servers.configuration;

import art.library.model.devices.Device;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class Configuration
{
	@JsonProperty("General") public ConfigurationGeneral general = new ConfigurationGeneral();
	@JsonProperty("External devices") @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS) public List<Device> devicesExternal = new ArrayList<>();
}
