/*
 * Records one command sent to a device: which device, who asked and from which computer, when it
 * was asked and answered, and the outcome code and message.
 */
package art.library.model.devices;

import art.library.interop.InteropParameters;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Result codes: -4 queued, -3 sending, -2 cancelled, -1 device not found, 0 done, 2 not delivered;
 * a device server answers codes of 0 or more, higher being worse.
 */
public class DeviceAction {
	/**
	 * A byte holds the negative codes listed above and server codes only up to 127.
	 */
	@JsonProperty("Result code")
	public byte resultCode = 0;

	@JsonProperty("Result message")
	public String resultMessage = null;

	@JsonProperty("Action class type")
	public String actionClassType = null;

	@JsonProperty("Computer")
	public String computer = null;

	@JsonProperty("Username")
	public String username = null;

	@JsonProperty("Request timestamp")
	public long requestTimestamp = 0;

	@JsonProperty("Result timestamp")
	public long resultTimestamp = 0;

	@JsonProperty("Device information")
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class", defaultImpl = DeviceInformation.class)
	public DeviceInformation deviceInformation = null;

	public DeviceAction() {
	}

	public DeviceAction(Device device, InteropParameters parameters) {
		// Keeps the device's own information object, so later changes to it show in the action as
		// well.
		deviceInformation = device.getDeviceInformation();
		actionClassType = device.getClassName();
		// Both names are optional and absent ones give null, but a non-String value fails the cast
		// with ClassCastException.
		username = (String)parameters.getParameterValue("username");
		computer = (String)parameters.getParameterValue("computer");
		requestTimestamp = System.currentTimeMillis();
	}
}
