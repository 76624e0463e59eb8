/*
 * Holds one result of trolley event data for JSON exchange: a time window, a set of optional
 * attributes, three counters named total, offset and limit, and the list of events. The window
 * bounds live as epoch milliseconds in two hidden long fields. They cross JSON only as UTC text
 * with millisecond precision, through paired getters and setters that share the same property
 * names.
 */
package art.library.model.devices.colors.controller.RTZ32.types.eventstrolley;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@JsonPropertyOrder({"Timestamp from", "Timestamp to", "Type", "Detector type", "TA relation", "Demand type","Trolley group status","Trolley group status counter-direction", "Controller", "Direction", "Direction tw", "Trolley phase type", "Phase number", "Variable phase", "Waiting phase", "Double TW", "Plan", "Total", "Offset", "Limit", "Events"})
public class EventTrolleyResult {
    
    // Kept out of JSON so that only the formatted text of the bound appears; other code can still
    // read and set the millisecond value directly.
    @JsonIgnore
    public long timestampfrom = 0;
    
    @JsonIgnore
    public long timestampto = 0;
    
    @JsonProperty("Timestamp from")
    public String getTimestampfrom() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // zone is forced to GMT so the output does not depend on the host zone; for example, 0
        // becomes the epoch start followed by a literal Z.
        SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT")); 
        return ISO8601DATEFORMAT.format(timestampfrom);
    }
    
    // The text must match the same pattern; any other text is refused.
    @JsonProperty("Timestamp from")
    public void setTimestampfrom(String date) {
        try {
            SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT")); 
            // The trailing Z is matched as a literal, so the text is always read as GMT. A parse
            // error and a null date both surface as an IllegalArgumentException carrying the given
            // text.
            this.timestampfrom = ISO8601DATEFORMAT.parse(date).getTime();
        }
        catch(Exception ex) {
            throw new IllegalArgumentException(date, ex);
        }
    }
    
    @JsonProperty("Timestamp to")
    public String getTimestampto() {
        SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT")); 
        return ISO8601DATEFORMAT.format(timestampto);
    }
    
    // Uses the same pattern and the same failure rule as the start bound.
    @JsonProperty("Timestamp to")
    public void setTimestampto(String date) {
        try {
            SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT")); 
            this.timestampto = ISO8601DATEFORMAT.parse(date).getTime();
        }
        catch(Exception ex) {
            throw new IllegalArgumentException(date, ex);
        }
    }
    
    // The nullable wrapper types leave each attribute unset until it is assigned, unlike the long
    // counters below, which start at 0.
    @JsonProperty("Type")
    public Integer type = null;
    
    @JsonProperty("Detector type")
    public Integer detectorType = null;
    
    @JsonProperty("TA relation")
    public Integer taRelation = null;
    
    @JsonProperty("Demand type")
    public Byte demandType = null;
    
    @JsonProperty("Trolley group status")
    public Integer trolleyGroupStatus = null;
    
    @JsonProperty("Trolley group status counter-direction")
    public Integer trolleyGroupStatusCounterDirection = null;
    
    @JsonProperty("Controller")
    public String controller = null;
    
    @JsonProperty("Direction")
    public Integer direction = null;
    
    @JsonProperty("Direction tw")
    public Integer directionTw = null;
    
    @JsonProperty("Trolley phase type")
    public Integer trolleyPhaseType = null;
    
    @JsonProperty("Phase number")
    public Integer phaseNumber = null;
    
    @JsonProperty("Variable phase")
    public Boolean variablePhase = null;
    
    @JsonProperty("Waiting phase")
    public Boolean waitingPhase = null;
    
    @JsonProperty("Double TW")
    public Boolean doubleTW = null;
    
    @JsonProperty("Plan")
    public Integer plan = null;
    
    @JsonProperty("Total")
    public long total = 0;
    
    @JsonProperty("Offset")
    public long offset = 0;
    
    @JsonProperty("Limit")
    public long limit = 0;
    
    // Starts as an empty list, so callers can add events without a null check.
    @JsonProperty("Events")
    public List<EventTrolley> events = new ArrayList<>();
}
