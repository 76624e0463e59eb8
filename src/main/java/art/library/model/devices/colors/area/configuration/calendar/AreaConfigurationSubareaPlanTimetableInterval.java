/*
 * Holds one weekly interval whose from and to bounds are offsets in milliseconds from Monday
 * 00:00. isActive converts a timestamp into the same weekly offset through
 * toPlanTimetableTimestamp and tests it against both bounds inclusively.
 */
package art.library.model.devices.colors.area.configuration.calendar;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Calendar;

@JsonPropertyOrder({
        "From",
        "To"
})
public class AreaConfigurationSubareaPlanTimetableInterval {

    //VARIABLES
    @JsonProperty("From")
    public long from;
    @JsonProperty("To")
    public long to;

    @JsonIgnore
    public boolean isActive(long timestamp){

        try{

            long ts = toPlanTimetableTimestamp(timestamp);
            // A timestamp on Wednesday at 10:30:00.000 maps to 210600000, so it matches an
            // interval from 172800000 to 259199999, which covers all of Wednesday.
            return (from <= ts && ts <= to);

        }catch (Exception e){
            return false;
        }

    }
    // Milliseconds elapsed since Monday 00:00 of the week containing the timestamp
    @JsonIgnore
    private long toPlanTimetableTimestamp(long timestamp){

        try{

            long dayMilliseconds = 86400000;

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);

            // Calendar numbers Sunday as the first day, so the checks below remap Monday to 0 and
            // Sunday to 6. Fields come from the default time zone, so the same instant can fall on
            // a different weekly offset on another host.
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            int seconds = calendar.get(Calendar.SECOND);
            int milliseconds = calendar.get(Calendar.MILLISECOND);

            long day = 0;
            if (weekday == Calendar.MONDAY) day = 0;
            if (weekday == Calendar.TUESDAY) day = 1;
            if (weekday == Calendar.WEDNESDAY) day = 2;
            if (weekday == Calendar.THURSDAY) day = 3;
            if (weekday == Calendar.FRIDAY) day = 4;
            if (weekday == Calendar.SATURDAY) day = 5;
            if (weekday == Calendar.SUNDAY) day = 6;

            day = day * dayMilliseconds;
            day += hour * 60l * 60000l +
                    minutes * 60000l +
                    seconds * 1000l +
                    milliseconds;

            return day;

        }catch (Exception e){
            return timestamp;
        }

    }

}
