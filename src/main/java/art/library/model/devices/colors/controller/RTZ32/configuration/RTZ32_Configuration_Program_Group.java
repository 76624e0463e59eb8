package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

// The impulse times of one group in one program.
public class RTZ32_Configuration_Program_Group {

	@JsonProperty("Impulses") public List<Integer> impulses = new ArrayList<Integer>();

	public RTZ32_Configuration_Program_Group() { }
}
