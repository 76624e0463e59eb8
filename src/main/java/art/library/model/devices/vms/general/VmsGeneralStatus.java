/*
 * Holds a sign's current messages and priority, with helpers that test for messages and for the
 * locked state.
 */
package art.library.model.devices.vms.general;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.vms.general.status.VmsGeneralStatusMessage;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("Vms general status")
public class VmsGeneralStatus extends DeviceStatus {
	@JsonProperty("Messages")
	public List<VmsGeneralStatusMessage> lmessage = new ArrayList<>();
	// 256 locks the sign; 16, 32, 64 and 128 are levels 1 to 4.
	@JsonProperty("Priority")
	public int priority = 0;

	public VmsGeneralStatus() {
	}

	@JsonIgnore
	public boolean hasMessages() {
		// A null list and an empty list both count as no messages.
		return lmessage != null && !lmessage.isEmpty();
	}

	@JsonIgnore
	public boolean isBlocked() {
		// Only the exact value 256 counts; a level value such as 128 does not lock.
		return priority == 256;
	}
}
