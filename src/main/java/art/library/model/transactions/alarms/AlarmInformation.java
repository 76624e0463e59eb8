package art.library.model.transactions.alarms;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class AlarmInformation {
    public String clazz;
    public String deviceIdentifier;
    public String alarmName;
    public String description;

    public AlarmInformation() {
    }

    /**
     * "clazz.alarmName", the key of the alarm catalogue. The spelling is the one Alarms calls.
     */
    @JsonIgnore
    public String getIdentififer() {
        return clazz + "." + alarmName;
    }
}
