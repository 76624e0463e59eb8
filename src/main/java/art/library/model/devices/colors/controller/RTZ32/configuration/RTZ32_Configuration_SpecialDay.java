package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

// A special day and the timetable it runs.
public class RTZ32_Configuration_SpecialDay {

	@JsonProperty("Day")       public int day       = 0;
	@JsonProperty("Month")     public int month     = 0;
	@JsonProperty("Timetable") public int timetable = 0;

	public RTZ32_Configuration_SpecialDay() { }
}
