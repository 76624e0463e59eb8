/*
 * Carries a sign's configuration values, which Jackson writes under display names in the listed
 * order, with field defaults that hold until something assigns or deserializes new values.
 */
package art.library.model.devices.vms.pvv;

import art.library.model.devices.DeviceConfiguration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Pvv configuration")
@JsonPropertyOrder({
	"Address",
	"Brightness mode",
	"Blink on",
	"Blink off",
	"Flash period",
	"Flashes x period",
	"Flash ON percentage",
	"Flash stop time",
	"Timeout"
	})
public class PvvConfiguration extends DeviceConfiguration {
	// These are the codes for brightnessMode, which starts at BRIGHTNESS_MODE_UNKNOWN; nothing
	// here rejects other integers.
	public static final int BRIGHTNESS_MODE_UNKNOWN = 0;
	public static final int BRIGHTNESS_MODE_AUTO = 1;
	public static final int BRIGHTNESS_MODE_MANUAL = 2;
	
	@JsonProperty("Address")
	public int address = 0;
	@JsonProperty("Brightness mode")
	public int brightnessMode = BRIGHTNESS_MODE_UNKNOWN;
	@JsonProperty("Blink on")
	public float blinkOn = 255;
	@JsonProperty("Blink off")
	public float blinkOff = 255;
	@JsonProperty("Flash period")
	public float flashPeriod = 0;
	@JsonProperty("Flashes x period")
	public int flashesxPeriod = 0;
	@JsonProperty("Flash ON percentage")
	public int flashesOnPercentage = 0;
	@JsonProperty("Flash stop time")
	public float flashStopTime = 0;
	// This starts at -1, unlike the other numeric fields, which start at 0 or 255.
	@JsonProperty("Timeout")
	public int timeout = -1;
	
	public PvvConfiguration() {
	}
	}
