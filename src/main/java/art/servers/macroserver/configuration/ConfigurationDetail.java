/*
 * Macro settings: the transactions request timeout in seconds, and the username sent with each
 * device command.
 */
package art.servers.macroserver.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConfigurationDetail extends art.servers.configuration.Configuration
{
	@JsonProperty("Timeout macros controller")public int timeoutMacrosController = 0;
	@JsonProperty("Username macros controller") public String usernameMacrosController = null;
}
