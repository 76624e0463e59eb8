/*
 * Device status for an M controller, made of an ITC status, realtime counters, group statuses and
 * two lists of subcontroller statuses: one holds the current state and one the update state.
 * Lookups by number scan these lists in order and return the first match or null. isUpdating
 * compares a current subcontroller with the update entry that has the same number through
 * Serialization.equals and returns true when they differ. A pending update is therefore reported
 * only while both lists hold an entry for that number.
 */
package art.library.model.devices.colors.controller.M;

import art.library.interop.serialization.Serialization;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.colors.controller.M.status.ITCStatus;
import art.library.model.devices.colors.controller.M.status.M_ControllerStatusGroup;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("M_Controller status")
public class M_ControllerStatus extends DeviceStatus {
	
	// **********************************************************
	// **********************************************************
	
	public static final short UNKNOWN = -1;
	public static final short NO = 0;
	public static final short YES = 1;
	
	/* ITC STATUS */
	@JsonProperty("ITC status")
	public ITCStatus itcStatus = null;
	
	/* DETECTORS REALTIME */
	@JsonProperty("Detectors realtime")
	public int detectorsRealtime = -1;
	
	/* GROUPS REALTIME */
	@JsonProperty("Groups realtime")
	public int groupsRealtime = -1;
	
	/* SUBCONTROLLERS - CURRENT STATUS */
	@JsonProperty("Subcontrollers current")
	public List<M_ControllerStatusSubcontroller> lsubcontroller = new ArrayList<>();
	
	/* SUBCONTROLLERS - UPDATE STATUS */
	@JsonProperty("Subcontrollers update")
	public List<M_ControllerStatusSubcontroller> lsubcontrollerUpdate = new ArrayList<>();
	
	/* LIST OF GROUPS */
	@JsonProperty("Groups")
	public List<M_ControllerStatusGroup> lgroup = new ArrayList<>();
	
	/* SIMULATION SPEED */
	@JsonProperty("Simulation speed")
	public float simulationSpeed = 1.0f;	
	
	// **********************************************************
	// **********************************************************
	
	public M_ControllerStatus()
	{
		/* ITC STATUS */
		this.itcStatus = new ITCStatus();
	}	
	
	@JsonIgnore
	public M_ControllerStatusGroup getStatusGroup(int number)
	{
		// Groups are matched on their number field, and with duplicate numbers the earliest entry
		// in lgroup wins.
		for (M_ControllerStatusGroup controllerStatusGroup : this.lgroup) {
			if (controllerStatusGroup.number == number) {
				return controllerStatusGroup;
			}
		}
		
		return null;
	}
	
	@JsonIgnore
	public M_ControllerStatusSubcontroller getStatusSubcontroller()
	{
		// Takes the first current subcontroller without checking the size, so an empty
		// lsubcontroller throws IndexOutOfBoundsException here.
		return this.lsubcontroller.get(0);
	}
	
	@JsonIgnore
	public M_ControllerStatusSubcontroller getStatusSubcontroller(int number)
	{
		for (M_ControllerStatusSubcontroller controllerStatusSubcontroller : this.lsubcontroller) {
			if (controllerStatusSubcontroller.number == number) {
				return controllerStatusSubcontroller;
			}
		}
		
		return null;
	}
	
	@JsonIgnore
	public M_ControllerStatusSubcontroller getStatusSubcontrollerUpdate(int number)
	{
		// Searches only the update list, so a number present only in lsubcontroller gives null.
		for (M_ControllerStatusSubcontroller controllerStatusSubcontroller : this.lsubcontrollerUpdate) {
			if (controllerStatusSubcontroller.number == number) {
				return controllerStatusSubcontroller;
			}
		}
		
		return null;
	}
	
	@JsonIgnore
	public boolean isUpdating()
	{
		try
		{
			// Uses the first current subcontroller as the reference; an empty list throws here and
			// the catch turns that into false.
			M_ControllerStatusSubcontroller controllerStatusSubController = this.lsubcontroller.get(0);
			
			for (M_ControllerStatusSubcontroller controllerStatusSubcontrollerUpdate : this.lsubcontrollerUpdate)
			{
				if (controllerStatusSubcontrollerUpdate.number == controllerStatusSubController.number)
				{	
					// Only the first update entry with the matching number is compared, and equal
					// content means no pending change.
					return !Serialization.equals(controllerStatusSubController, controllerStatusSubcontrollerUpdate);
				}
			}
		}
		catch(Exception ex)
		{
		}
		
		return false;
	}
	
	@JsonIgnore
	public boolean isUpdating(int number)
	{
		try
		{
			// A number with no current entry yields null, so the .number access below throws
			// NullPointerException, which the catch turns into false.
			M_ControllerStatusSubcontroller controllerStatusSubController = getStatusSubcontroller(number);
			
			for (M_ControllerStatusSubcontroller controllerStatusSubcontrollerUpdate : this.lsubcontrollerUpdate)
			{
				if (controllerStatusSubcontrollerUpdate.number == controllerStatusSubController.number)
				{			
					return !Serialization.equals(controllerStatusSubController, controllerStatusSubcontrollerUpdate);
				}
			}
		}
		catch(Exception ex)
		{
		}
		
		return false;
	}
	
}
