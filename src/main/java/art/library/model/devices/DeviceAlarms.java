package art.library.model.devices;

import art.library.model.transactions.alarms.Alarms;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * An alarm is a non-static long field whose name starts with "alarm": its value is the activation
 * timestamp, 0 when clear.
 */
public class DeviceAlarms {
	public static class MyAlarm {
		public String name;
		public long timestamp;

		public MyAlarm(String name, long timestamp) {
			this.name = name;
			this.timestamp = timestamp;
		}
	}

	public DeviceAlarms() {
	}

	// Clear alarms are listed too (timestamp 0), so Alarms can deactivate them.
	@JsonIgnore
	public List<MyAlarm> getAlarms() {
		List<MyAlarm> result = new ArrayList<>();
		for (Field field : getAlarmFields()) {
			try {
				result.add(new MyAlarm(field.getName(), field.getLong(this)));
			} catch (Exception e) {
			}
		}
		return result;
	}

	// The base has no alarm of its own.
	@JsonIgnore
	public int getServerityAlarm() {
		return 0;
	}

	public void clear() {
		for (Field field : getAlarmFields()) {
			try {
				field.setLong(this, 0);
			} catch (Exception e) {
			}
		}
	}

	private List<Field> getAlarmFields() {
		List<Field> lfield = new ArrayList<>();
		Alarms.getFields(getClass().getName(), lfield);
		List<Field> result = new ArrayList<>();
		for (Field field : lfield) {
			if (!Modifier.isStatic(field.getModifiers()) && (field.getType() == long.class) && field.getName().startsWith("alarm")) {
				field.setAccessible(true);
				result.add(field);
			}
		}
		return result;
	}
}
