package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

// A trolley with one set of pedestrian times per type 20 group.
public class RTZ32_Configuration_Trolleys_Trolley {

	@JsonProperty("Pedestrians") public RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian[] pedestrians = new RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian[0];

	public RTZ32_Configuration_Trolleys_Trolley() { }

	// The position counts from 1. Out of range gives null.
	public RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian getPedestrians(int position) {
		if (position < 1 || position > pedestrians.length) { return null; }
		return pedestrians[position - 1];
	}
}
