/*
 * Binds a plan number to a list of weekly intervals. isActive reports whether any interval
 * contains a timestamp, and existsInterval looks for an interval with exactly the same from and to
 * values.
 */
package art.library.model.devices.colors.area.configuration.calendar;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonPropertyOrder({
        "Enabled",
        "Plan",
        "Weekly interval"
})
public class AreaConfigurationSubareaPlanTimetable {

    //VARIABLES
    @JsonProperty("Enabled")
    public boolean enabled = true;
    @JsonProperty("Plan")
    public Integer plan = null;
    @JsonProperty("Weekly interval")
    public List<AreaConfigurationSubareaPlanTimetableInterval> weekly = null;

    @JsonIgnore
    public boolean isActive(long timestamp){

        for (AreaConfigurationSubareaPlanTimetableInterval interval:weekly)
            if (interval.isActive(timestamp))
                return true;

        return false;

    }
    @JsonIgnore
    public boolean existsInterval(AreaConfigurationSubareaPlanTimetableInterval source){

        // Both bounds must match exactly, so an interval that only overlaps source does not count.
        for (AreaConfigurationSubareaPlanTimetableInterval interval:weekly)
            if (interval.from == source.from && interval.to == source.to)
                return true;

        return false;

    }

}
