/*
 * Status of one subcontroller of an M controller, with each mode held as an int code that the
 * getMessage methods turn into display text. The int fields are compared against the short
 * constants declared here. Most of them default to -1, which matches no constant, so each message
 * method returns an empty string until a real code is set. Some texts depend on two fields at
 * once: plan selection reads planSelectionComputer when planSelection is the computer code, and
 * both plan selection and operation mode use plan 0 to choose a different wording.
 */
package art.library.model.devices.colors.controller.M;

import art.library.model.devices.colors.controller.M.configuration.M_Plan;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Controller status subcontroller")
public class M_ControllerStatusSubcontroller {
	
	// *******************************************************************************
	// *******************************************************************************
	
	public static final short UNKNOWN = -1;
	public static final short NO = 0;
	public static final short YES = 1;
	
	public static final short COLORS_OFF = 0;
	public static final short COLORS_FLASHING = 1;
	public static final short COLORS_COLORS = 2;
	
	public static final short PLANSELECTION_TIMETABLE = 0;
	public static final short PLANSELECTION_EXTERNAL_PLANS = 1;
	public static final short PLANSELECTION_ICF = 2;
	public static final short PLANSELECTION_COMPUTER = 3;
	public static final short ADJUST_NONE = 0;
	public static final short ADJUST_POSITIVE = 1;
	public static final short ADJUST_NEGATIVE = 2;
	public static final short COORDINATION_EXTERNAL = 0;
	public static final short COORDINATION_INTERNAL_CLOCK = 1;
	public static final short COORDINATION_COMPUTER = 2;
	
	public static final short OPERATIONMODE_FIXED = 0;
	public static final short OPERATIONMODE_SEMIACTUATED = 1;
	public static final short OPERATIONMODE_ACTUATED = 2;
	
	/**
	 * These codes are compared only against planSelectionComputer, so reusing the values 1 to 3
	 * from the planSelection codes causes no clash.
	 */
	public static final short PLANSELECTION_COMPUTER_MACRO = 1;
	public static final short PLANSELECTION_COMPUTER_PLAN_SELECTION = 2;
	public static final short PLANSELECTION_COMPUTER_PLAN_GENERATION = 3;
	public static final short PLANSELECTION_COMPUTER_ADAPTATIVE = 4;
	
	/**
	 * sptpOperation defaults to SPTP_OPERATION_NONE rather than -1, unlike the other mode fields.
	 */
	public static final short SPTP_OPERATION_NONE = 0;
	public static final short SPTP_OPERATION_LOCAL = 1;
	public static final short SPTP_OPERATION_COORDINATED = 2;
	
	/* SUBCONTROLLER NUMBER */
	@JsonProperty("Number")
	public int number = 0; 
		
	/* CURRENT PLAN NUMBER */
	@JsonProperty("Plan")
	public int plan = -1; // 0 IS CUSTOM PLAN
	
	/* COLORS STATUS */
	@JsonProperty("Colors mode")
	public int colorsMode = -1;
	
	/* PLAN SELECTION SCHEDULE */
	@JsonProperty("Plan selection")
	public int planSelection = -1;
	
	/* PLAN SELECTION COMPUTER */
	@JsonProperty("Plan selection computer")
	public int planSelectionComputer = -1;
			
	/* ADAPTATIVE DETECTORS POLAR PLAN */
	@JsonProperty("Adaptative detectors")
	public int adaptativeDetectors = -1;
	
	/* COORDINATION MODE */
	@JsonProperty("Coordination mode")
	public int coordinationMode = -1;
	
	/* CENTRALIZED MODE */
	@JsonProperty("Centralized mode")
	public int centralizedMode = -1;
	
	/* USER CONTROL MANUAL */
	@JsonProperty("User control manual")
	public int userControlManual = -1;
	
	/* USER CONTROL COLORS */
	@JsonProperty("User control colors")
	public int userControlColors = -1;
	
	/* USER CONTROL OPERATION */
	@JsonProperty("User control operation")
	public int userControlOperation = -1;
	
	/* USER CONTROL PLAN */
	@JsonProperty("User control plan")
	public int userControlPlan = -1;
	
	/* RECORDABLE PLAN OF THE SECTION */
	@JsonProperty("Recordable plan")
	public M_Plan recordablePlan = null;
	
	/* CONTROL DIRECT GROUPS BY COMPUTER */
	@JsonProperty("Control computer over direct groups")
	public int controlComputerDirectGroups = -1;
	
	/* OPERATION MODE */
	@JsonProperty("Operation mode")
	public int operationMode = -1;
	
	/* EMERGENCY */
	@JsonProperty("Emergency")
	public int emergency = -1;
	
	/* LOCAL CONTROL*/
	@JsonProperty("Local control")
	public int localControl = -1;	
	
	/* SPTP OPERATION  */
	@JsonProperty("SPTP operation mode")
	public int sptpOperation = SPTP_OPERATION_NONE;
	
	// *******************************************************************************	
	// *******************************************************************************
	
	@JsonIgnore
	public String getMessagePlan()
	{
		// Example: plan 0 gives "Custom", plan 12 gives "12", and the default -1 or any other
		// negative gives an empty string.
		if (this.plan == 0) {
			return "Custom";
		}
		else if (this.plan > 0) {
			return ""+this.plan;
		}
		else {
			return "";
		}
	}
	
	@JsonIgnore
	public String getMessageColorsMode()
	{	
		// colorsMode is an int while the cases are short constants, which compiles because the
		// constants widen to int. Any other value, including the default -1, falls through to the
		// empty string.
		switch(this.colorsMode)
		{
			case COLORS_OFF:
			{
				return "Off";
			}
			case COLORS_FLASHING:
			{
				return "Flashing yellow";
			}
			case COLORS_COLORS:
			{
				return "Colors";
			}
		}
		
		return "";
	}
	
	@JsonIgnore
	public String getMessagePlanSelection()
	{	
		switch(this.planSelection)
		{
			case PLANSELECTION_TIMETABLE:
			{
				return "Local timetable";
			}
			case PLANSELECTION_EXTERNAL_PLANS:
			{
				return "External plans";
			}
			case PLANSELECTION_ICF:
			{
				return "ICF";
			}
			case PLANSELECTION_COMPUTER:
			{
				// Only reached when planSelection is the computer code. An unrecognised or unset
				// planSelectionComputer, including -1, still reports "Computer" and not an empty
				// string.
				switch(this.planSelectionComputer)
				{
					case PLANSELECTION_COMPUTER_MACRO:
					{
						return "Computer, macro";
					}
					case PLANSELECTION_COMPUTER_PLAN_SELECTION:
					{
						// With the plan-selection sub-mode, plan 0 drops the suffix and reports
						// only "Computer".
						if (this.plan == 0) {
							return "Computer";
						}
						
						return "Computer, plan selection";
					}
					case PLANSELECTION_COMPUTER_PLAN_GENERATION:
					{
						return "Computer plan generation";
					}
					case PLANSELECTION_COMPUTER_ADAPTATIVE:
					{
						return "Computer, adaptative";
					}
					default:
						return "Computer";
				}				
			}
		}
		
		// Any planSelection outside 0 to 3, such as the default -1, ends here.
		return "";
	}
	
	@JsonIgnore
	public String getMessageOperationMode()
	{	
		switch(this.operationMode)
		{
			case OPERATIONMODE_FIXED:
			{
				// Fixed operation with plan 0 is reported as "Adaptative"; for example,
				// operationMode 0 with plan 5 gives "Fixed".
				if (this.plan == 0) {
					return "Adaptative";
				}
				
				return "Fixed";
			}
			case OPERATIONMODE_SEMIACTUATED:
			{
				return "Semiactuated";
			}
			case OPERATIONMODE_ACTUATED:
			{
				return "Actuated";
			}
		}
		
		return "";
	}
	
	@JsonIgnore
	public String getMessageCoordinationMode()
	{	
		// Codes outside 0 to 2 give an empty string.
		switch(this.coordinationMode)
		{
			case COORDINATION_EXTERNAL:
			{
				return "External";
			}
			case COORDINATION_INTERNAL_CLOCK:
			{
				return "Internal clock";
			}
			case COORDINATION_COMPUTER:
			{
				return "Computer";
			}
		}
		
		return "";
	}
}
