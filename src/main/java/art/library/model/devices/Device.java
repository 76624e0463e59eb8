/*
 * Base of every device model: information, status and alarms are the parts written to JSON, while
 * graphics is attached only at run time. Subclasses supply the alarm severity, an empty command
 * set and the Visitor double dispatch. The base derives the overall status, the map location and
 * the latest update time from these fields, and routes remote calls to the server named in its
 * information.
 */
package art.library.model.devices;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.awt.geom.Point2D;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Written with its concrete class in "@class", as are its information, status and alarms, so a
 * device reads back as the class it was written from.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public abstract class Device {
	@JsonProperty("Information")
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class", defaultImpl = DeviceInformation.class)
	public DeviceInformation information = null;

	@JsonProperty("Status")
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class", defaultImpl = DeviceStatus.class)
	public DeviceStatus status = null;

	@JsonProperty("Alarms")
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class", defaultImpl = DeviceAlarms.class)
	public DeviceAlarms alarms = null;

	/**
	 * Not serialized, so a deserialized or cloned device has no graphics until one is set.
	 */
	@JsonIgnore
	public DeviceGraphics graphics = null;

	/**
	 * The four update times start at 0, meaning never; getStatus treats a device whose largest
	 * time is 0 as not yet updated.
	 */
	@JsonProperty("Last timestamp information update")
	public long lastTimestampInformationUpdate = 0;
	@JsonProperty("Last timestamp status update")
	public long lastTimestampStatusUpdate = 0;
	@JsonProperty("Last timestamp configuration update")
	public long lastTimestampConfigurationUpdate = 0;
	@JsonProperty("Last timestamp alarms update")
	public long lastTimestampAlarmsUpdate = 0;

	public Device() {
	}

	@JsonIgnore
	public String getIdentifier() {
		// Throws NullPointerException while information is unset.
		return information.getIdentifier();
	}

	@JsonIgnore
	public DeviceInformation getDeviceInformation() {
		return information;
	}

	@JsonIgnore
	public DeviceStatus getDeviceStatus() {
		return status;
	}

	@JsonIgnore
	public DeviceAlarms getDeviceAlarms() {
		return alarms;
	}

	/**
	 * getStatus passes this value through, so a negative result would read as the no-data state.
	 */
	@JsonIgnore
	public abstract int getServerityAlarm();

	@JsonIgnore
	public abstract DeviceCommands getDeviceCommandsEmpty();

	public abstract void accept(Visitor visitor);

	public abstract void accept(Visitor visitor, DeviceCommands commands);

	/**
	 * Deep copy through JSON, so the copy can be edited without touching the original; fields
	 * Jackson skips come back at their defaults.
	 */
	public DeviceCommands cloneCommands(DeviceCommands commands) throws SerializationException {
		return Serialization.clone(commands);
	}

	// Alarms keys use both this and getClass().getName(), so the two must stay equal.
	@JsonIgnore
	public String getClassName() {
		return getClass().getName();
	}

	@JsonIgnore
	public long getLastTimestampUpdate() {
		// The latest of the four update times; e.g. information 100, status 250 and the others 0
		// give 250.
		return Math.max(Math.max(lastTimestampInformationUpdate, lastTimestampStatusUpdate), Math.max(lastTimestampConfigurationUpdate, lastTimestampAlarmsUpdate));
	}

	public void setLastTimestampInformationUpdate(long timestamp) {
		lastTimestampInformationUpdate = timestamp;
	}

	public void setLastTimestampStatusUpdate(long timestamp) {
		lastTimestampStatusUpdate = timestamp;
	}

	public void setLastTimestampConfigurationUpdate(long timestamp) {
		lastTimestampConfigurationUpdate = timestamp;
	}

	public void setLastTimestampAlarmsUpdate(long timestamp) {
		lastTimestampAlarmsUpdate = timestamp;
	}

	/**
	 * Sends to the device's own server. Connection and HTTP failures come back as
	 * SerializationException, which callers retry on.
	 */
	public InteropResponse invoke(String method, InteropParameters parameters, int timeout) throws SerializationException {
		try {
			// The address and port come from information; a null information raises
			// NullPointerException, which the next catch turns into SerializationException.
			return Serialization.invoke(method, parameters, information.serverAddress, information.serverPort, timeout);
		} catch (SerializationException e) {
			throw e;
		} catch (Exception e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}

	// The base keeps one location for every zoom.
	public DeviceInformationCoordinates getLocationCoordinates(float zoom) {
		// A new object on each call, so callers may change it without changing the device.
		DeviceInformationCoordinates coordinates = new DeviceInformationCoordinates();
		coordinates.longitude = information.longitude;
		coordinates.latitude = information.latitude;
		coordinates.longitudeOffset = information.longitudeOffset;
		coordinates.latitudeOffset = information.latitudeOffset;
		return coordinates;
	}

	@JsonIgnore
	public Point2D getLocationOffsetCoordinates() {
		// x is the longitude offset and y the latitude offset.
		return new Point2D.Double(information.longitudeOffset, information.latitudeOffset);
	}

	/**
	 * -1 for a device never updated or on any error, otherwise its alarm severity.
	 */
	@JsonIgnore
	public int getStatus() {
		try {
			// Checked first so a device that never reported shows as no data (-1) rather than as
			// alarm-free 0.
			if (getLastTimestampUpdate() == 0) return -1;
			return getServerityAlarm();
		} catch (Exception e) {
			// Any exception from getServerityAlarm also gives -1.
			return -1;
		}
	}

	// Same pattern as PvvState, in the JVM default zone.
	public static String getDate(long millis) {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe; e.g. 0 in a UTC
		// default zone gives 1970-01-01T00:00:00.000Z.
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new Date(millis));
	}

	// Null or malformed text gives 0.
	public static long getTimestamp(String date) {
		try {
			// Parses the pattern getDate writes, so getTimestamp(getDate(t)) returns t.
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").parse(date).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public String toString() {
		// Returns null when information is set but its name is not.
		return information == null ? "?" : information.name;
	}
}
