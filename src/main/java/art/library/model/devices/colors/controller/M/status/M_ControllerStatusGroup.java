/*
 * JSON holder of a single group number, read from "Number".
 */
package art.library.model.devices.colors.controller.M.status;

import com.fasterxml.jackson.annotation.JsonProperty;

public class M_ControllerStatusGroup {
	
	/* GROUP NUMBER */
	@JsonProperty("Number")
	public int number = 0;
	
}
