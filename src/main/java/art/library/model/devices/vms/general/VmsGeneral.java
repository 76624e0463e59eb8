/*
 * Models a general variable message sign as a Device. Typed getters cast the shared information,
 * status and alarms fields to their VMS classes. cloneCommands deep-copies a command set and
 * checks every message against the sign's geometry. For DGT signs it checks line count, text
 * length and pictogram sizes, padding missing lines. Other signs must match the sign's width and
 * height.
 */
package art.library.model.devices.vms.general;

import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;
import art.library.model.devices.vms.general.information.VmsGeneralInformationLine;
import art.library.model.devices.vms.general.information.VmsGeneralInformationPictogram;
import art.library.vmsboard.BoardDocument;
import art.library.vmsboard.BoardObject;
import art.library.vmsboard.BoardStaticPictogram;
import art.library.vmsboard.BoardStaticText;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class VmsGeneral extends Device {
	/**
	 * Only graphics is built here; information, status and alarms must be set before the casting
	 * getters below are used.
	 */
	public VmsGeneral() {
		graphics = new VmsGeneralGraphics(this);
	}
	
	public VmsGeneral(String identifier){
		information = new VmsGeneralInformation();
		status = new VmsGeneralStatus();
		alarms = new VmsGeneralAlarms();
		information.setIdentifier(identifier);
		graphics = new VmsGeneralGraphics(this);
		// One timestamp is read once and shared so that all four update times start equal.
		long timestamp = System.currentTimeMillis();
		setLastTimestampInformationUpdate(timestamp);
		setLastTimestampStatusUpdate(timestamp);
		setLastTimestampConfigurationUpdate(timestamp);
		setLastTimestampAlarmsUpdate(timestamp);
	}
	@Override
	@JsonIgnore
	public String getIdentifier() {
		return information.getIdentifier();
	}
	
	@Override
	@JsonIgnore
	public VmsGeneralInformation getDeviceInformation() {
		return (VmsGeneralInformation)information;
	}
	@Override
	@JsonIgnore
	public VmsGeneralStatus getDeviceStatus() {
		return (VmsGeneralStatus)status;
	}
	@JsonIgnore
	public boolean isBlocked() {
		return ((VmsGeneralStatus)status).isBlocked();
	}
	@Override
	@JsonIgnore
	public VmsGeneralAlarms getDeviceAlarms() {
		return (VmsGeneralAlarms)alarms;
	}
	@Override
	@JsonIgnore
	public int getServerityAlarm() {
		return getDeviceAlarms().getServerityAlarm();
	}
	
	@Override
	@JsonIgnore
	public DeviceCommands getDeviceCommandsEmpty() {
		VmsGeneralCommands vmsGeneralCommands = new VmsGeneralCommands();
		vmsGeneralCommands.deviceIdentifier = getIdentifier();
		return vmsGeneralCommands;
	}
	@Override
	@JsonIgnore
	public DeviceCommands cloneCommands(DeviceCommands commands) throws SerializationException {
		try {
			VmsGeneralCommands originVmsCommands = (VmsGeneralCommands)commands;
			VmsGeneralCommands destinationCommands = Serialization.clone(originVmsCommands);
			VmsGeneralInformation vmsInformation = getDeviceInformation();
			// With no sequence there is nothing to validate, so the clone is returned unchecked.
			if (destinationCommands.sequence == null) return destinationCommands;
			for (VmsGeneralCommandsMessage message:destinationCommands.sequence) {
				if (vmsInformation.type.toUpperCase().equalsIgnoreCase("DGT")) {
					List<VmsGeneralInformationLine> llines = vmsInformation.dgt.lline;
					BoardDocument document = message.document;
					List<BoardObject> llinesCommands =document.getObjects(BoardStaticText.class);
					// Fewer command lines than sign lines are allowed and padded below; more are
					// rejected.
					if (llines.size() < llinesCommands.size()) throw new SerializationException("Too many lines in commands");
					List<VmsGeneralInformationPictogram> lpictograms = vmsInformation.dgt.lpictogram;
					List<BoardObject> lpictogramsCommands = document.getObjects(BoardStaticPictogram.class);
					// Pictograms get no padding, so the counts must match exactly.
					if (lpictograms.size() != lpictogramsCommands.size()) throw new SerializationException("Different number of pictograms in commands");
					// Missing lines are filled with blank copies of the last line in the command
					for(int i=0;i < vmsInformation.dgt.lline.size();i++) {
						VmsGeneralInformationLine line = vmsInformation.dgt.lline.get(i);
						if (i < llinesCommands.size()) {
							BoardStaticText lineCommand = (BoardStaticText)llinesCommands.get(i);
							int textLength = lineCommand.getText().length();
							// Example: a sign line of length 12 rejects a command text of 13
							// characters.
							if (textLength > line.length) throw new SerializationException("Length of line in commands too large");
						} else {
							BoardStaticText lastLineCommand = (BoardStaticText)llinesCommands.get(llinesCommands.size()-1);
							BoardStaticText newLine = Serialization.clone(lastLineCommand);
							newLine.x = line.insets.x;
							newLine.y = line.insets.y;
							String emptyText = "";
							for(int j=0;j<line.length;j++) emptyText += " ";
							newLine.setText(emptyText);
							message.document.lobject.add(newLine);
						}
					}
					for(int i=0;i < vmsInformation.dgt.lpictogram.size();i++) {
						VmsGeneralInformationPictogram pictogram = vmsInformation.dgt.lpictogram.get(i);
						if (i < lpictogramsCommands.size()) {
							BoardStaticPictogram pictogramCommand = (BoardStaticPictogram)lpictogramsCommands.get(i);
							// Only width and height are compared; the pictogram's position is not
							// checked.
							if ((pictogramCommand.w != pictogram.insets.w ) || (pictogramCommand.h != pictogram.insets.h)) {
								throw new SerializationException("Different pictogram size");
							}
						}
					}
				} else {
					// Non-DGT signs check only that each message's overall size equals the sign's
					// size.
					if ((message.width != vmsInformation.width) || (message.height != vmsInformation.height)) {
						throw new SerializationException("Different vms size");
					}
				}
			}
			return destinationCommands;
		} catch (SerializationException e) {
			throw e;
		} catch (Exception e) {
			throw new SerializationException("Error cloning commands",e);
		}
	}
	@Override
	@JsonIgnore
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	@Override
	@JsonIgnore
	public void accept(Visitor visitor,DeviceCommands commands) {
		visitor.visit(this, commands);
	}
	@Override
	@JsonIgnore
	public String toString() {
		try {
			// The location is appended only when the number is nonzero and a location is set. Any
			// exception, such as missing information, yields "?".
			if (getDeviceInformation().number != 0) {
				if (getDeviceInformation().location != null) return super.toString()+"  "+getDeviceInformation().location;
				return super.toString();
			}
			return super.toString();
		} catch (Exception ex) { return "?"; }
		
	}
	
}
