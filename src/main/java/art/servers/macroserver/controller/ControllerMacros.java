/*
 * Runs a thread that, once a minute, finds the transactions service among the external application
 * devices and records its address and port for macro lookups. executeMacro fetches a macro through
 * Shared.getMacro and runs its commands on a worker. It returns the commands' action beans, or an
 * empty list when the macro cannot be fetched.
 */
package art.servers.macroserver.controller;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.application.Application;
import art.servers.controller.Controller;
import art.servers.macroserver.Shared;
import art.servers.macroserver.configuration.Configuration;
import art.servers.macroserver.controller.execute.DeviceActionBean;
import art.servers.macroserver.controller.execute.DeviceCommandsWorker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ControllerMacros extends Controller
{
	private Configuration configuration = null;
	private String name = "";
	
	public String ipTransactions = null;
	public int portTransactions = 0;
	
	public ControllerMacros(Configuration configuration)
	{
		this.configuration = configuration;
		name = Shared.getMessage("Controller macros");
		this.setName(name);
	}
	
	@Override
	public void run()
	{
		while (!this.isInterrupted() && !exit) 
		{
			Calendar cal = Calendar.getInstance();
			
			try 
			{
				// update already logs its failures, so the loop just carries on to the next
				// minute.
				update();
			}
			catch (Exception e) 
			{
			}
			
			// Wait until the start of the next minute
			cal.setTimeInMillis(System.currentTimeMillis());
			// Aligns wakeups to minute boundaries: at second 45 it sleeps 15 s, and at second 0 it
			// sleeps a full 60 s.
			int remainingSeconds = 60 - cal.get(Calendar.SECOND);
			try {sleep(remainingSeconds*1000);} catch (Exception e){}
		}		
	}
	
	public void update() throws Exception
	{
		try
		{
			Device[] apps = Shared.model.getDevicesExternal(Application.class.getCanonicalName());
			for (Device app : apps)
			{
				// If several applications report this service name, the last one in the array
				// wins.
				if (app.getDeviceInformation().serverServiceName.equalsIgnoreCase("transactions"))		
				{
					ipTransactions = app.getDeviceInformation().serverAddress;
					portTransactions = app.getDeviceInformation().serverPort;
				}
			}
		}
		catch (Exception e)
		{
			Shared.printstack(name, e);
			throw e;
		}
	}
	
	public List<DeviceActionBean> executeMacro(String folder, String name)
	{
		List<DeviceActionBean> lActions = new ArrayList<>();
		DeviceMacro macro = Shared.getMacro(folder, name);
		if (macro != null)
		{
			// Up to 50 commands are sent at once.
			DeviceCommandsWorker deviceCommandsWorker = new DeviceCommandsWorker(macro, 50);
			deviceCommandsWorker.setActionListener(new ActionListener() 
			{
				
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					// Runs once, on the pool thread that finishes the last command. A macro with
					// no commands never triggers it, so the list stays empty.
					for (DeviceActionBean deviceActionBean : deviceCommandsWorker.lcommandsactions)
					{
						lActions.add(deviceActionBean);
					}					
				}
			});
			// run is called directly, so this blocks the caller until every command has finished.
			deviceCommandsWorker.run();
		}
			
		return lActions;
	}
}
