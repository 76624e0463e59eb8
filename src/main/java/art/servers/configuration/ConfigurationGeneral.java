/*
 * General settings read from JSON: application name, message language and listening port.
 */
package art.servers.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConfigurationGeneral
{
	@JsonProperty("Name") public String name = null;
	@JsonProperty("Language") public String language = null;
	@JsonProperty("Port") public int port = 0;
}
