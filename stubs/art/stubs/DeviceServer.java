/**
 * Stand-in for the server of VMS devices: it serves the VmsGeneral devices of a macroserver
 * configuration file whose "Server port" is its own port. sendCommands reads the commands from
 * the body, checks them with VmsGeneral.cloneCommands and answers a DeviceAction with result
 * code 0 and the commands' action name, or result code 1 and the error text.
 * Start: DeviceServer <port> <configuration file>, e.g. 18082 config/macroserver.json
 */
package art.stubs;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import art.servers.macroserver.Main;
import art.servers.macroserver.configuration.Configuration;

import java.io.File;

public class DeviceServer
{
	private Configuration configuration = null;
	private int port = 0;

	public static void main(String[] args) throws Exception
	{
		DeviceServer server = new DeviceServer();
		server.port = Integer.parseInt(args[0]);
		server.configuration = Serialization.deserialize(Configuration.class, new File(args[1]));
		Main.listen(server.port, server);
	}

	public InteropResponse sendCommands(InteropParameters parameters) throws SerializationException
	{
		VmsGeneralCommands commands = Serialization.deserialize(VmsGeneralCommands.class, (String) parameters.bodycontent);
		for (Device device : configuration.devicesExternal)
		{
			if (device instanceof VmsGeneral && device.information.serverPort == port && device.getIdentifier().equals(commands.deviceIdentifier))
			{
				DeviceAction action = new DeviceAction(device, parameters);
				try
				{
					device.cloneCommands(commands);
					action.resultMessage = commands.getActionName((String) parameters.getParameterValue("language"));
				}
				catch (SerializationException e)
				{
					action.resultCode = 1;
					action.resultMessage = e.getMessage();
				}
				action.resultTimestamp = System.currentTimeMillis();
				return new InteropResponse(new Object[]{action}, "application/json", false);
			}
		}
		throw new SerializationException(commands.deviceIdentifier + " not served");
	}
}
