/*
 * Holds the trolley list, which starts as an empty array so it can be iterated before JSON fills
 * it.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RTZ32_Configuration_Trolleys {

	@JsonProperty("Trolleys") public RTZ32_Configuration_Trolleys_Trolley[] trolleys = new RTZ32_Configuration_Trolleys_Trolley[0];

	public RTZ32_Configuration_Trolleys() { }
}
