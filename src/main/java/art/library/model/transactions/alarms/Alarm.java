/*
 * Records one alarm occurrence: what it is, when it was activated and deactivated, and the user's
 * settings for its kind.
 */
package art.library.model.transactions.alarms;

import art.library.model.devices.user.UserAlarmConfiguration;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class Alarm {
    public AlarmInformation alarmInformation;
    public long timestampActivation;
    public long timestampDeactivation;
    public UserAlarmConfiguration alarmUserConfiguration;

    public Alarm() {
    }

    @JsonIgnore
    public boolean isActive() {
        // The deactivation timestamp starts at 0, so an alarm stays active until deactivate stores
        // a non-zero time.
        return timestampDeactivation == 0;
    }

    public void deactivate(long timestamp) {
        timestampDeactivation = timestamp;
    }

    @JsonIgnore
    public String getIdentifier() {
        // Requires alarmInformation to be set; gives its "clazz.alarmName" key.
        return alarmInformation.getIdentififer();
    }
}
