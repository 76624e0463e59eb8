/*
 * Wraps the outcome of sending one DeviceCommands: the main DeviceAction, every DeviceAction the
 * device returned, and a summary result code with its message. A bean is built either from a
 * prepared action before sending or from a device response, and updateDeviceActionBean can later
 * replace that state. Most getters read through the main action, so it must be non-null.
 */
package art.servers.macroserver.controller.execute;

import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceActionBean
{
	private DeviceAction deviceAction = null;
	private List<DeviceAction> ldeviceAction = null;
	private DeviceCommands deviceCommands = null;

	/**
	 * Summary code, set directly by the worker or raised by getResultCode to the highest action
	 * code.
	 */
	private byte resultCode = 0;
	private String resultMessage;

	public DeviceActionBean(DeviceCommands deviceCommands, Object[] response)
	{
		this.updateDeviceActionBean(deviceCommands, response);
	}
	
	public DeviceActionBean(DeviceCommands deviceCommands, DeviceAction deviceAction)
	{
		this.deviceCommands = deviceCommands;
		this.deviceAction = deviceAction;	
		this.ldeviceAction = new ArrayList<DeviceAction>();
		this.resultCode = 0;
	}

	public void updateDeviceActionBean(DeviceCommands deviceCommands, Object[] response)
	{
		this.deviceCommands = deviceCommands;
		this.ldeviceAction = new ArrayList<DeviceAction>();
		this.resultCode = 0;
		// The first response element is taken as the main action; every DeviceAction element, the
		// first included, also goes into the list.
		this.deviceAction = (response !=null && response.length>0) ? (DeviceAction) response[0] : null;
		this.setDeviceActions(response);
		// resultCode was reset to 0 just above, so this leaves max(0, highest action code);
		// actions with codes 1 and 3 give 3 with the message of the code-3 action.
		getResultCode();
	}
	public DeviceAction getDeviceAction()
	{
		return this.deviceAction;
	}

	public List<DeviceAction> getDeviceActions()
	{
		return this.ldeviceAction;
	}

	public DeviceCommands getDeviceCommands() 
	{
		return deviceCommands;
	}

	public String getActionClassType()
	{
		return this.deviceAction.actionClassType;
	}

	public String getComputer()
	{
		return this.deviceAction.computer;
	}

	public String getUsername()
	{
		return this.deviceAction.username;
	}

	public String getResultMessage()
	{
		return this.resultMessage;
	}

	public long getRequestTimestamp()
	{
		return this.deviceAction.requestTimestamp;
	}

	public long getResultTimestamp()
	{
		return this.deviceAction.resultTimestamp;
	}

	public DeviceInformation getDeviceInformation()
	{
		return this.deviceAction.deviceInformation;
	}
	
	public List<String> getResultMessages()
	{
		List<String> resultMessages = new ArrayList<String>();
		for(DeviceAction action:ldeviceAction) {
			resultMessages.add(action.resultMessage);
		}
		return resultMessages;
	}
	
	// Keeps the highest result code of the actions, with its message
	public byte getResultCode()
	{
		for(DeviceAction action:ldeviceAction)
		{
			// Only a strictly higher code replaces the stored one, so on ties the first action's
			// message is kept; with an empty list the stored code is returned unchanged.
			if(this.resultCode < action.resultCode) 
			{
				this.resultCode=action.resultCode;
				this.resultMessage=action.resultMessage;
			}
		}
		return this.resultCode;
	}
	
	public void setDeviceCommands(DeviceCommands deviceCommands) 
	{
		this.deviceCommands = deviceCommands;
	}
	public void setResultCode(byte resultCode) 
	{
		this.resultCode = resultCode;
	}
	
	private void setDeviceActions(Object[] response)
	{
		if (response == null)
			return;
		Arrays.asList(response).forEach(r -> 
		{
			if (r instanceof DeviceAction) 
				ldeviceAction.add((DeviceAction) r);
		});
	}
}
