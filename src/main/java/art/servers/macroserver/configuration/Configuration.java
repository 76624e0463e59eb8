/*
 * Macro-server configuration: the base configuration plus the macro settings, which Jackson reads
 * from the Detail property under a Configuration root.
 */
package art.servers.macroserver.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Configuration")
@JsonPropertyOrder({"Detail"})
public class Configuration extends art.servers.configuration.Configuration
{
	@JsonProperty("Detail") public ConfigurationDetail detail = null;
}
