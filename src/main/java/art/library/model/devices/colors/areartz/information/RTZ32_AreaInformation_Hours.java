/*
 * Decides whether a timestamp's local time of day lies inside an inclusive window from
 * startHour:startMinute to endHour:endMinute, with the four bounds held as plain JSON fields.
 * Other code keeps lists of these windows and calls isHour on each one.
 */
package art.library.model.devices.colors.areartz.information;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Calendar;

@JsonPropertyOrder({"Start hour","Start minute","End hour","End minute"})
public class RTZ32_AreaInformation_Hours {
	
	// ******************************************************************************
	// ******************************************************************************
	
	/* START HOUR */
	@JsonProperty("Start hour")
	public int startHour = 0; // 0-23
	
	/* START MINUTE */
	@JsonProperty("Start minute")
	public int startMinute = 0; // 0-59
	
	/* END HOUR */
	@JsonProperty("End hour")
	public int endHour = 0; // 0-23
		
	/* END MINUTE */
	@JsonProperty("End minute")
	public int endMinute = 0;	// 0-59
	
	// ******************************************************************************
	// ******************************************************************************
	
	@JsonIgnore
	public boolean isHour(long timestamp)
	{
		try
		{
			// Calendar.getInstance uses the default time zone, so the hour and minute read below
			// depend on where the code runs.
			Calendar currentCalendar = Calendar.getInstance();
			currentCalendar.setTimeInMillis(timestamp);
			
			int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
			int minute = currentCalendar.get(Calendar.MINUTE);
			
			// Both ends are inclusive and the window lies within one day, so when startHour
			// exceeds endHour no hour passes and the result is false. Example: for 08:30–10:15,
			// the time 10:20 reaches the end-hour branch and fails on 20 > 15, while 09:05 reaches
			// the final branch and passes.
			if (startHour <= hour && hour <= endHour) {
				
				// Minutes are only checked when the hour is a boundary hour of the range
				if (startHour == hour && endHour == hour) {
												
					if (startMinute <= minute && minute <= endMinute) {
						return true;
					}
					else {
						return false;
					}
				}
				else if (startHour == hour && endHour != hour) {
					
					if (startMinute <= minute) {
						return true;
					}
					else {
						return false;
					}
				}
				else if (startHour != hour && endHour == hour) {
					
					if (minute <= endMinute) {
						return true;
					}
					else {
						return false;
					}
				}
				else {					
					return true;
				}
			}
		}
		catch(Exception ex) {
			
		}
		
		return false;
	}
}
