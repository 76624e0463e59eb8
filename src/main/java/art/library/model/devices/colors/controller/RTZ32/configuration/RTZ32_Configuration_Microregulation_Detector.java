/*
 * One microregulation detector with a number, a group number and an access value, each 0 unless
 * read from JSON.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RTZ32_Configuration_Microregulation_Detector {

	@JsonProperty("Number") public int number = 0;
	@JsonProperty("Group")  public int group  = 0;
	@JsonProperty("Access") public int access = 0;

	public RTZ32_Configuration_Microregulation_Detector() { }
}
