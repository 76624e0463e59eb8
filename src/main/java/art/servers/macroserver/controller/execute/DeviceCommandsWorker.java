/*
 * Sends every command of a macro or command list to its device on a fixed thread pool and tracks
 * each one in a DeviceActionBean. run builds one bean per command, submits one send task per bean,
 * shuts the pool down and waits; the last task to finish fires the optional listener. Each bean's
 * code moves through states: -1 for an unknown device, -4 when queued, -3 while sending, then 0 or
 * the device's returned codes, or 2 after a failure. cancel stops the pool and marks still-queued
 * beans -2.
 */
package art.servers.macroserver.controller.execute;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.Visitor;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import art.library.utils.synchro.Mutex;
import art.library.vmsboard.BoardStaticText;
import art.servers.macroserver.Shared;
import art.servers.macroserver.configuration.Configuration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DeviceCommandsWorker extends Thread
{
	private Mutex mutex = new Mutex();
	/**
	 * Commands in send order; the bean list below keeps the same order, one bean per command.
	 */
	private List<DeviceCommands> lcommands = new ArrayList<DeviceCommands>();
	public List<DeviceActionBean> lcommandsactions = new ArrayList<DeviceActionBean>();
	private int currentCommand = 0;
	/**
	 * Counts tasks still running; it is decremented under the mutex, so exactly one task sees it
	 * reach zero.
	 */
	private int commandPendings = 0;
	private ExecutorService executor = null;
	private int pool = 10;
	
	private ActionListener listener = null;
	
	public DeviceCommandsWorker(List<DeviceCommands> lcommands, int pool)
	{
		this.lcommands = lcommands;	
		this.pool = pool;
	}
	
	public DeviceCommandsWorker(DeviceMacro macro, int pool) 
	{
		this.lcommands = macro.lcommand;
		this.pool = pool;
	}

	@Override
	public void run()
	{
		// Set before any task is submitted, so no task can decrement it too early.
		commandPendings = lcommands.size();
		executor = Executors.newFixedThreadPool(pool);
		//Rellena estados
		lcommandsactions.clear();
		for (int i = 0; i < this.lcommands.size(); i ++)
		{
			// All beans exist before any task is submitted, so the list is complete when the
			// listener reads it.
			lcommandsactions.add(createCommands(this.lcommands.get(i)));
		}
		for (DeviceActionBean deviceActionBean : this.lcommandsactions)
		{			
			executor.submit(new Runnable() 
			{
				@Override
				public void run() 
				{
					sendCommands(deviceActionBean);
					int pendings = commandFinished();
					// The listener runs on the pool thread that finished last, before run returns
					// from awaitTermination.
					if (pendings == 0 && listener != null)
					{
						listener.actionPerformed(new ActionEvent(this, 0, "finished"));
					}
				}
			});						
		}
		executor.shutdown();
		// Waits with no practical limit; an interrupt just ends the wait early.
		try {executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);} catch (InterruptedException e) {}
	}
	
	public void setActionListener(ActionListener listener)
	{
		this.listener = listener;
	}
	
	public void cancel()
	{
		try
		{
			this.executor.shutdownNow();
			for (DeviceActionBean deviceActionBean : this.lcommandsactions)
			{
				// Only beans still at -4, queued and not yet sending, are marked -2; beans already
				// at -3 or finished keep their codes.
				if(deviceActionBean.getResultCode()==-4)
				{
					deviceActionBean.setResultCode((byte)-2);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private int commandFinished()
	{
		mutex.lockWrite();
		try
		{
			commandPendings--;
			return commandPendings;
		}
		finally
		{
			mutex.releaseWrite();
		}
	}


	/**
	 * Builds the pre-send bean for one command. An unknown device or a lookup error gives a -1
	 * bean tied to a placeholder device, and a known device gives a -4 bean. Any other failure,
	 * such as resolving the local host name, is rethrown unchecked and aborts run.
	 */
	private DeviceActionBean createCommands(DeviceCommands commands)
	{
		try 
		{
			DeviceAction deviceAction = null;
			DeviceActionBean deviceActionBean = null;
			
			InteropParameters parameters = new InteropParameters();
			parameters.addParameter("operation", "sendCommands");
			parameters.addParameter("language", Shared.configuration.general.language);
			parameters.addParameter("username", ((Configuration)Shared.configuration).detail.usernameMacrosController);
			parameters.addParameter("computer", InetAddress.getLocalHost().getHostName()); 				
			parameters.addBodycontent(commands);
			
			Device device = null;
			try 
			{
				device = Shared.model.getDeviceExternal(commands.deviceIdentifier);
			}
			catch (Exception ex)
			{
				device = null;
				Shared.printstack("DeviceCommandsWorker", ex);
			}
			if (device == null)
			{						
				// Placeholder device so the action can report the missing device
				Device deviceEmpty = new Device()
				{
					@Override public int getServerityAlarm() { return -1; }
					@Override public DeviceCommands getDeviceCommandsEmpty() { return new DeviceCommands(); }

					@Override public void accept(Visitor visitor){}
					@Override public void accept(Visitor visitor, DeviceCommands commands) {}
				};
				deviceEmpty.information = new DeviceInformation();
				deviceEmpty.information.name = commands.deviceIdentifier + " not found";
				deviceEmpty.information.location = "not found";
				deviceEmpty.information.group = "not found";							
				deviceAction = new DeviceAction(deviceEmpty, parameters);
				deviceAction.resultCode = -1;

				deviceActionBean = new DeviceActionBean(commands, deviceAction);
				deviceActionBean.setResultCode((byte)-1);
										
			}	
			else 
			{
				deviceAction = new DeviceAction(device, parameters);
				deviceActionBean = new DeviceActionBean(commands, deviceAction);
				deviceActionBean.setResultCode((byte)-4);
				deviceAction.resultCode = -4;				
			}
			return deviceActionBean;
		} 
		catch (Exception e) 
		{
			Shared.printstack("DeviceCommandsWorker", e);
			throw new RuntimeException(e);
		}				
		
	}

	/**
	 * Sends one bean's commands with retries and records the outcome in the bean; if the device
	 * can no longer be found, the bean's code stays as it was.
	 */
	private void sendCommands(DeviceActionBean deviceActionBean)
	{
		try
		{
			Device device = Shared.model.getDeviceExternal(deviceActionBean.getDeviceCommands().deviceIdentifier);
			if (device != null)
			{
				// The original is put back once the request body is built, so the bean keeps the
				// commands as given and only the sent copy is altered.
				DeviceCommands originalCommands = deviceActionBean.getDeviceCommands();
				
				// Empty static texts are sent as a single blank
				if(deviceActionBean.getDeviceCommands() instanceof VmsGeneralCommands)
				{
					// Works on a clone, so the blank substitution never touches the macro's own
					// commands.
					VmsGeneralCommands cloneCommands = Serialization.clone((VmsGeneralCommands) deviceActionBean.getDeviceCommands());
					if(cloneCommands.sequence != null)
					{
						cloneCommands.sequence.forEach(sequence-> {
							
							sequence.document.lobject.stream().filter(BoardStaticText.class::isInstance).map(BoardStaticText.class::cast).filter(boardObj->"".equals(boardObj.text)).forEach(boardObj->boardObj.text=" ");
						});
					
						deviceActionBean.setDeviceCommands(cloneCommands);
					}
				}
							
				InteropParameters parameters = new InteropParameters();
				parameters.addParameter("operation", "sendCommands");
				parameters.addParameter("language", Shared.configuration.general.language);
				parameters.addParameter("username", ((Configuration)Shared.configuration).detail.usernameMacrosController);
				parameters.addParameter("computer", InetAddress.getLocalHost().getHostName()); 				
				parameters.addBodycontent(deviceActionBean.getDeviceCommands());
				
				deviceActionBean.setDeviceCommands(originalCommands);
												
				// A -1 bean, whose device was missing at creation, keeps that code; every other
				// bean is marked -3 while sending.
				if (deviceActionBean.getResultCode() != -1)
				{
					deviceActionBean.setResultCode((byte)-3);
				}
				
				try 
				{
					// Timeouts are in ms: 60 s by default, 120 s for a VMS whose dgtmat
					// information is set.
					int timeout = 60000;
					if (device instanceof VmsGeneral)
					{
						VmsGeneral vms = (VmsGeneral)device;
						if (vms.getDeviceInformation().dgtmat != null)
							timeout = 120000;
					}
					
					int reintentos = 0;
					// Up to five attempts, 5 s apart from the second one on. Only
					// SerializationException is retried, and setting the counter to 5 ends the
					// loop after a response.
					while (reintentos < 5)
					{
						try 
						{			
							if (reintentos > 0)
								sleep(5000);
							
							Shared.println("DeviceCommandsWorker","Sending: " + device.information.number + " - " +
									device.information.serverAddress + ":" + device.information.serverPort);
							
							InteropResponse response = device.invoke("set", parameters, timeout);	
							
							Shared.println("DeviceCommandsWorker","Sent: " + device.information.number + " - " + response);
							if (response != null)
							{
								if (response.getValue() != null && response.getValue().length > 0)
								{
									// A non-empty response replaces the bean's actions, so the
									// code becomes the highest returned code, or 0 if none is
									// positive.
									deviceActionBean.updateDeviceActionBean(deviceActionBean.getDeviceCommands(), response.getValue());

									reintentos = 5;
								}
								else
								{
									// An empty value array, like a null response below, counts as
									// success with code 0.
									deviceActionBean.setResultCode((byte) 0);
									reintentos = 5;
								}
							}
							else
							{
								deviceActionBean.setResultCode((byte) 0);
								reintentos = 5;
							}
						} 
						catch (SerializationException e) 
						{
							// After the fifth failure, for example five timeouts in a row, the
							// exception leaves the loop and the bean gets code 2.
							reintentos++;
							if (reintentos >= 5)
								throw e;
						}
					}
				} 
				catch (SerializationException ex) 
				{
					Shared.printstack("DeviceCommandsWorker", ex);
					Shared.println("DeviceCommandsWorker",ex.getMessage() + " - 1.EX: " + device.information.number);
					Shared.println("DeviceCommandsWorker",ex.toString() + " - 2.EX: " + device.information.number);
					if(device!=null)
					{
						Shared.println("DeviceCommandsWorker",ex.getMessage() + " - 3.EX: " + device.information.number);
						Shared.println("DeviceCommandsWorker",ex.getMessage() + " - 4.EX: " + Serialization.toString(deviceActionBean.getDeviceCommands()));
					}
					deviceActionBean.setResultCode((byte)2);
				}						
			}
		} 
		catch (Exception ex) 
		{
			Shared.printstack("DeviceCommandsWorker", ex);
			// Any other error, such as a failed device lookup, also ends with code 2.
			deviceActionBean.setResultCode((byte)2);
		}		
	}

	
}
