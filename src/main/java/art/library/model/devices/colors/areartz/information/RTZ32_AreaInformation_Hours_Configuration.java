/*
 * Holds two independent lists of daily time windows, rush hours and day hours. It answers whether
 * a timestamp lies in any window of one list by handing each check to that window's isHour. A
 * timestamp may match both lists, since nothing here keeps them apart.
 */
package art.library.model.devices.colors.areartz.information;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder({"Rush hours","Day hours"})
public class RTZ32_AreaInformation_Hours_Configuration {

	// ******************************************************************************
	// ******************************************************************************
	
	/* RUSH HOURS */
	@JsonProperty("Rush hours")
	public List<RTZ32_AreaInformation_Hours> rushHours = new ArrayList<>();
	
	/* DAY HOURS */
	@JsonProperty("Day hours")
	public List<RTZ32_AreaInformation_Hours> dayHours = new ArrayList<>();
	
	// ******************************************************************************
	// ******************************************************************************
	
	@JsonIgnore
	public boolean isRushHours(long timestamp)
	{
		try
		{
			// Returns on the first matching window; an empty list, or a list where every window
			// fails, yields false.
			for (RTZ32_AreaInformation_Hours rushHour : rushHours) {
				
				if (rushHour.isHour(timestamp)) {
					return true;
				}				
			}
			
			return false;
		}
		catch(Exception ex)
		{
			return false;
		}
	}
	
	@JsonIgnore
	public boolean isDayHours(long timestamp)
	{
		try
		{
			// Same scan as isRushHours, but over dayHours.
			for (RTZ32_AreaInformation_Hours dayhour : dayHours) {
				
				if (dayhour.isHour(timestamp)) {
					return true;
				}				
			}
			
			return false;
		}
		catch(Exception ex)
		{
			return false;
		}
	}
}
