/*
 * Tracks fourteen alarm counters for a sign and folds them into one severity level on top of the
 * inherited alarm set. Each counter is a long that Jackson writes under its display name. The
 * order of the JSON output comes from the property-order list, not from the order the fields are
 * declared in. clear resets the inherited alarms first and then every counter to zero.
 * getServerityAlarm starts from the inherited severity and raises it to the highest level among
 * the active counters it checks.
 */
package art.library.model.devices.vms.pvv;

import art.library.model.devices.DeviceAlarms;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Pvv alarms")
@JsonPropertyOrder({
	"Alarm abnormal state",
	"Alarm open door",
	"Alarm configuration",
	"Alarm terminal",
	"Alarm ventilation on",
	"Alarm ventilation failure",
	"Alarm hardware error",
	"Alarm temperature high",
	"Alarm temperature exceeded",
	"Alarm mains voltage error",
	"Alarm power stopped",
	"Alarm heating on",
	"Alarm linked pvv offline",
	"Alarm led failure"
	})
public class PvvAlarms extends DeviceAlarms {
	@JsonProperty("Alarm abnormal state")
	public long alarm_abnormal_state = 0;
	@JsonProperty("Alarm open door")
	public long alarm_open_door = 0;
	@JsonProperty("Alarm configuration")
	public long alarm_configuration = 0;
	// This field is declared fourth but written last in JSON, because the property-order list
	// above puts its name at the end.
	@JsonProperty("Alarm led failure")
	public long alarm_led_failure = 0;
	@JsonProperty("Alarm terminal")
	public long alarm_terminal = 0;
	@JsonProperty("Alarm ventilation on")
	public long alarm_ventilation_on = 0;
	@JsonProperty("Alarm ventilation failure")
	public long alarm_ventilation_failure = 0;
	@JsonProperty("Alarm hardware error")
	public long alarm_hardware_error = 0;
	@JsonProperty("Alarm temperature high")
	public long alarm_temperature_high = 0;
	@JsonProperty("Alarm temperature exceeded")
	public long alarm_temperature_exceeded = 0;
	@JsonProperty("Alarm mains voltage error")
	public long alarm_mains_voltage_error = 0;
	@JsonProperty("Alarm power stopped")
	public long alarm_power_stopped = 0;
	@JsonProperty("Alarm heating on")
	public long alarm_heating_on = 0;
	@JsonProperty("Alarm linked pvv offline")
	public long alarm_linked_pvv_offline = 0;
	
	public PvvAlarms(){
	}
	
	@Override
	@JsonIgnore
	public void clear() {
		super.clear();
		alarm_abnormal_state = 0;
		alarm_open_door = 0;
		alarm_configuration = 0;
		alarm_led_failure = 0;
		alarm_terminal = 0;
		alarm_ventilation_on = 0;
		alarm_ventilation_failure = 0;
		alarm_hardware_error = 0;
		alarm_temperature_high = 0;
		alarm_temperature_exceeded = 0;
		alarm_mains_voltage_error = 0;
		alarm_power_stopped = 0;
		alarm_heating_on = 0;
		alarm_linked_pvv_offline = 0;
		}
	
	@Override
	@JsonIgnore
	public int getServerityAlarm() {
		// A counter counts as active when it is above zero, and each active one lifts the result
		// through Math.max without ever lowering it. For example, a base of 1 with open door and
		// mains voltage error set gives max(1, 2, 4) = 4. The two checks at level 0 change the
		// result only when the inherited value is negative.
		int result = super.getServerityAlarm();
		if (alarm_abnormal_state > 0) result = Math.max(result, 4);
		if (alarm_open_door > 0) result = Math.max(result, 2);
		if (alarm_configuration > 0) result = Math.max(result, 0);
		if (alarm_terminal > 0) result = Math.max(result, 0);
		if (alarm_ventilation_on > 0) result = Math.max(result, 2);
		if (alarm_led_failure > 0) result = Math.max(result, 2);
		if (alarm_ventilation_failure > 0) result = Math.max(result, 2);
		if (alarm_hardware_error > 0) result = Math.max(result, 5);
		if (alarm_temperature_high > 0) result = Math.max(result, 2);
		if (alarm_temperature_exceeded > 0) result = Math.max(result, 2);
		if (alarm_mains_voltage_error > 0) result = Math.max(result, 4);
		if (alarm_power_stopped > 0) result = Math.max(result, 4);
		if (alarm_heating_on > 0) result = Math.max(result, 2);
		return result;
		}
	}
