/*
 * Command set for a general VMS. Numeric fields use -1 as "not requested", and brightness uses -2
 * because -1 there means automatic. getActionName picks one label, getDescription lists every
 * requested action, and update/clear copy or reset a subset of fields.
 */
package art.library.model.devices.vms.general;

import art.library.model.Model;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsAutomation;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@JsonRootName("Vms general commands")
@JsonPropertyOrder({"Timeout","Blink on","Blink off","Reset","Flash","Flash frequency","Brightness","Sequence","Priority","Message time","Liberate","Strobos","Automation commands","Enable automation"})
public class VmsGeneralCommands extends DeviceCommands {
	
	public VmsGeneralCommands() {
	}
	@JsonProperty("Timeout")
	public int timeout = -1; // minutos 
	@JsonProperty("Blink on")
	public float blinkOn = -1;
	@JsonProperty("Blink off")
	public float blinkOff = -1;
	@JsonProperty("Reset")
	public int reset = -1;
	@JsonProperty("Flash")
	public int flash = -1;
	@JsonProperty("Flash frequency")
	public int flashFrequency = -1;
	// -2 means untouched; -1 means automatic brightness and 0 or more means a manual level in
	// percent.
	@JsonProperty("Brightness")
	public int brightness = -2;
	
	// Null means no display change; an empty list means switch off.
	@JsonProperty("Sequence")
	public List<VmsGeneralCommandsMessage> sequence = null;
	
	@JsonProperty("Priority")
	public int priority = -1;
	@JsonProperty("Message time")
	public float messageTime = -1;
	
	@JsonProperty("Liberate")
	public int liberate = -1;
	@JsonProperty("Strobos")
	public int strobos = -1;

	@JsonProperty("Automation commands")
	public VmsGeneralCommandsAutomation automationCommands = null;
	@JsonProperty("Enable automation")
	public int enableAutomation = -1;
	
	
	@Override
	@JsonIgnore
	public String getActionName() {
		return getActionName(null);
	}
	@Override
	@JsonIgnore
	public String getActionName(String language) {
		String actionName = "?";
		if (brightness == -1)		actionName = "Brightness";
		else if (brightness >= 0) 	actionName = "Brightness";

		if (timeout >= 0) 			actionName = "Timeout";
		if (blinkOn >= 0) 			actionName = "Configuration";
		if (blinkOff >= 0) 			actionName = "Configuration";
		// Unlike the blink times, a message time of 0 does not count as configuration.
		if (messageTime > 0) 		actionName = "Configuration";
		
		
		switch (reset) {
			case 1: actionName = "Reset"; break;
			default : break;
		}
		switch (flash) {
		 	case 0: actionName = "Deactivate flash"; break;
		 	case 1: actionName = "Activate flash"; break;
		 	default : break;
		}
		// Values 0 and 1 are ignored; only 2 or more counts as a frequency change.
		if (flashFrequency >= 2) 	actionName = "Flash frequency";
		if (sequence != null) {
			if (sequence.size() == 0) 	actionName = "Turn off";
			else 						actionName = "Turn on";
		}
		switch (liberate) {
		 	case 0: actionName = "Lock"; break;
		 	case 1: actionName  = "Liberate"; break;
		 	default : break;
		}
		if ((automationCommands != null) && (automationCommands.rule != null)) actionName  = "Set configuration rule";
		switch (enableAutomation) {
		 	case 0: actionName = "Disable automation"; break;
		 	case 1: actionName = "Enable automation"; break;
		 	default : break;
		}

		return Model.getMessage(language, actionName);
	}
	@Override
	@JsonIgnore
	public List<String> getActions() {
		return getActions(null);
	}
	@Override
	@JsonIgnore
	public List<String> getActions(String language) {
		List<String> result = new ArrayList<String>();
		// A fixed list of action names, independent of which fields are set.
		List<String> listaActions = Arrays.asList("Configuration","Reset","Timeout","Liberate","Turn off","Turn on","Brightness","Flash","Flash frequency");
		for (String action:listaActions) result.add(Model.getMessage(language, action));
		return result;
	}
	
	@Override
	@JsonIgnore
	public List<String> getDescription(String language) {
		List<String> result = new ArrayList<String>();
		// Unlike getActionName, every requested action is added, in this order.
		if (brightness == -1)		result.add(Model.getMessage(language, "Brightness auto"));
		else if (brightness >= 0) 	result.add(Model.getMessage(language, "Brightness manual")+", "+Model.getMessage(language, "Level")+" "+brightness+Model.getMessage(language, "%"));

		if (timeout >= 0) 			result.add(Model.getMessage(language, "Communications timeout")+" "+timeout+" "+Model.getMessage(language, "minutes"));
		if (blinkOn >= 0)	 		result.add(Model.getMessage(language, "Blink on time")+" "+(blinkOn)+" s");
		if (blinkOff >= 0) 			result.add(Model.getMessage(language, "Blink off time")+" "+(blinkOff)+" s");
		if (messageTime > 0) 		result.add(Model.getMessage(language, "Message time")+" "+(messageTime)+" s");

		switch (reset) {
			case 1: result.add(Model.getMessage(language, "Reset")); break;
			default : break;
		}
		switch (flash) {
		 	case 0: result.add(Model.getMessage(language, "Deactivate flash")); break;
		 	case 1: result.add(Model.getMessage(language, "Activate flash")); break;
		 	default : break;
		}
		// Stored in tenths of a second. Example: 5 is shown as 0.5 s.
		if (flashFrequency >= 2)	result.add(Model.getMessage(language, "Flash frequency")+" "+((float)flashFrequency/10)+" s");

		if (sequence != null) {
			// A single message without a document is also reported as turning off, a case
			// getActionName labels "Turn on".
			if ((sequence.size() == 0) || ((sequence.size() == 1) && (sequence.get(0).document == null))) result.add(Model.getMessage(language, "Turn off"));
			else result.add(Model.getMessage(language, "Turn on"));
		}

		switch (liberate) {
		 	case 0: result.add(Model.getMessage(language, "Lock")); break;
		 	case 1: result.add(Model.getMessage(language, "Liberate")); break;
		 	default : break;
		}

		return result;
	}

	@JsonIgnore
	public void clear() {
		// Resets only the six fields that update copies, back to their defaults.
		update(new VmsGeneralCommands());
	}
	@JsonIgnore
	public void update(VmsGeneralCommands vmsGeneralCommands) {
		blinkOff = vmsGeneralCommands.blinkOff;
		blinkOn = vmsGeneralCommands.blinkOn;
		brightness = vmsGeneralCommands.brightness;
		reset = vmsGeneralCommands.reset;
		timeout = vmsGeneralCommands.timeout;
		sequence = vmsGeneralCommands.sequence;
	}
}
