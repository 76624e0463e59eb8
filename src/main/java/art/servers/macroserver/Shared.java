/*
 * Holds static state shared across the macro server: the macro controller, a table of executing
 * procedures with expiry times, and a fetch of macro definitions from the transactions service.
 * getMacro uses the address and port that the controller discovers, plus the configured timeout.
 * One mutex guards the procedure table, every access takes its write lock, and lookups first purge
 * expired entries.
 */
package art.servers.macroserver;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.DeviceMacro;
import art.library.model.transactions.tutor.Procedure;
import art.library.utils.synchro.Mutex;
import art.servers.macroserver.configuration.Configuration;
import art.servers.macroserver.controller.ControllerMacros;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class Shared extends art.servers.Shared 
{
	/**
	 * Must be assigned before getMacro is called, because getMacro reads its transactions address
	 * and port with no null check.
	 */
	public static ControllerMacros controllerMacros = null;
	
	/**
	 * Maps each procedure to the time in milliseconds at which it stops counting as executing.
	 */
	private static HashMap<Procedure, Long> hproceduresExecuting = new HashMap<>();
	private static Mutex mutexProcedures = new Mutex();
	
	public static Model getModel()
	{
		return (Model)model;
	}

	public static DeviceMacro getMacro(String folder, String name)
	{
		try
		{
			InteropParameters parameters = new InteropParameters();
			parameters.addParameter("service", "transactions");
			
			parameters.addParameter("operation", "getObjects");
			parameters.addParameter("language", Shared.getLanguage());
			parameters.addParameter("classname", DeviceMacro.class.getName());
			parameters.addParameter("folder", folder);
			parameters.addParameter("name", name);
										
			// The configured timeout is in seconds; a value of 30, for example, becomes a 30000 ms
			// wait.
			InteropResponse response = Serialization.invoke("get", parameters, controllerMacros.ipTransactions, controllerMacros.portTransactions, ((Configuration)configuration).detail.timeoutMacrosController*1000);
			println("Shared", response.toString());
			
			Object[] lobject = response.getValue();
			println("Shared", "Size: " + lobject.length);
			// Any failure, including a response without values or of another type, ends in the
			// catch and yields null.
			return (DeviceMacro) response.getResponse();
		}
		catch (Exception e)
		{
			printstack("ProcedureListener", e);
			return null;
		}
	}

	public static void clearProcedures()
	{
		try
		{
			mutexProcedures.lockWrite();
			hproceduresExecuting.clear();
		}
		finally
		{
			mutexProcedures.releaseWrite();	
		}
	}
	public static Procedure getProcedureExecuting(String identifier)
	{
		try
		{
			mutexProcedures.lockWrite();
			// Drop procedures whose expiry timestamp has passed
			List<Procedure> lProceduresToRemove = hproceduresExecuting.entrySet().stream().filter(val -> val.getValue() <= System.currentTimeMillis()).map(val -> val.getKey()).collect(Collectors.toList());
			lProceduresToRemove.forEach(hproceduresExecuting::remove);
			
			// Identifiers have the form folder-name: folder A and name B match A-B, and the first
			// match in map order is returned.
			for (Procedure p : hproceduresExecuting.keySet())
			{
				String pIdentifier = p.folder + "-" + p.name;
				if (identifier.equals(pIdentifier))
					return p;		
			}
			return null;
		}
		finally
		{
			mutexProcedures.releaseWrite();	
		}
	}
	/**
	 * timestamp is the expiry time; adding an equal procedure again replaces its earlier expiry.
	 */
	public static void addProcedureExecuting(Procedure procedure, long timestamp)
	{
		try
		{
			mutexProcedures.lockWrite();
			hproceduresExecuting.put(procedure, timestamp);
		}
		finally
		{
			mutexProcedures.releaseWrite();	
		}
	}
}
