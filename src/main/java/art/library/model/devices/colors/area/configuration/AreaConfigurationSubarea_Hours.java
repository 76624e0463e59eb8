/*
 * Tests whether the time of day of a timestamp falls inside one inclusive range of start and end
 * hours and minutes. Hour and minute are read through Calendar in the JVM's default time zone.
 */
package art.library.model.devices.colors.area.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Calendar;

@JsonPropertyOrder({
        "Start hour",
        "Start minute",
        "End hour",
        "End minute"
})
public class AreaConfigurationSubarea_Hours {

    //VARIABLES
    @JsonProperty("Start hour")
    public int startHour = 0;
    @JsonProperty("Start minute")
    public int startMinute = 0;
    @JsonProperty("End hour")
    public int endHour = 0;
    @JsonProperty("End minute")
    public int endMinute = 0;

    @JsonIgnore
    public boolean isHour(long timestamp){

        try{

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);

            // Minutes are checked only on the boundary hours. For a range of 7:30 to 9:15, 8:59
            // matches through the final branch, 7:29 fails the start check and 9:16 fails the end
            // check; both ends are inclusive.
            if (startHour <= hour && hour <= endHour){

                if (startHour == hour && endHour == hour) {

                    if (startMinute <= minutes && minutes <= endMinute)
                        return true;
                    else
                        return false;


                }else if (startHour == hour && endHour != hour) {

                    if (startMinute <= minutes)
                        return true;
                    else
                        return false;

                }else if (startHour != hour && endHour == hour){


                    if (minutes <= endMinute)
                        return true;
                    else
                        return false;

                }else{

                    return true;

                }

            }else{
                return false;
            }

        }catch (Exception e){

            // Any exception gives false, so a failure reads as being outside the range.
            return false;

        }


    }

}
