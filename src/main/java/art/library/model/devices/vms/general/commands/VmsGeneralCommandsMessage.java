/*
 * Carries a message command: a board document with its width and height, which are 0 and null
 * until set.
 */
package art.library.model.devices.vms.general.commands;

import art.library.vmsboard.BoardDocument;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Vms general commands message")
public class VmsGeneralCommandsMessage {
	@JsonProperty("Width")
	public int width = 0;
	@JsonProperty("Height")
	public int height = 0;
	@JsonProperty("Board document")
	public BoardDocument document = null;

	public VmsGeneralCommandsMessage() {
	}
}
