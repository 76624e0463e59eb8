package art.library.model.devices.user;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's settings for one alarm kind; the identifier is "<class name>.<alarm field name>", as
 * Alarm.getIdentifier() gives it.
 */
public class UserAlarmConfiguration {
	@JsonProperty("Identifier")
	public String identifier = null;

	public UserAlarmConfiguration() {
	}

	public String getIdentifier() {
		return identifier;
	}
}
