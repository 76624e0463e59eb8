/*
 * Holds the microregulation detectors of an RTZ32 configuration; the array stays null until JSON
 * supplies "Detectors".
 */
package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RTZ32_Configuration_Microregulation {

	@JsonProperty("Detectors") public RTZ32_Configuration_Microregulation_Detector[] detectors = null;

	public RTZ32_Configuration_Microregulation() { }
}
