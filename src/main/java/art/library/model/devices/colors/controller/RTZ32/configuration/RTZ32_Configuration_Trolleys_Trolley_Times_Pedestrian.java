package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

// Pedestrian times of a trolley, in seconds. A minimum green above 128 marks a vehicle signal.
public class RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian {

	@JsonProperty("Minimum green time") public int minimumGreenTime = 0;
	@JsonProperty("Safety time 1")      public int safetyTime1      = 0;
	@JsonProperty("Safety time 2")      public int safetyTime2      = 0;

	public RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian() { }
}
