/*
 * Builds the timeline of colored segments that one signal group shows across one program's cycle,
 * starting from the group's impulse times. reevaluate copies the group number, cycle, yellow times
 * and impulses from the configuration objects given to a constructor, then picks a builder by
 * group type. Most builders turn the impulses into ImpulseColor steps, link them into a ring of
 * colors and walk it from time 0 to emit segments; closeSegments then fills in end times, wraps
 * negative starts and trims the result. Types 20 and 40 instead derive their bars from the type-30
 * groups of the shared distribution, and type 30 reevaluates those dependent groups after it
 * changes. An exception that reaches reevaluate replaces the result with a single unknown segment.
 */
package art.library.model.devices.colors.controller.RTZ32.types;

import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Jackson writes the annotated public fields under these display names in this order; the
 * configuration links below are marked JsonIgnore, so only computed data is serialized.
 */
@JsonPropertyOrder({ "Group number","Cycle","Yellow time (simple)","Yellow time (double)","Impulses","Impulses extended","Segments",
					 "Hiddens","List impulses","List impulses extended","List bars" })
public class RTZ32_Distribution_Group {

	// Copied from the configuration group in reevaluate; getGroupType20Position searches for this
	// number among the valid groups.
	@JsonProperty("Group number") public int 											groupNumber 		 = 0;
	@JsonProperty("Cycle") 		  public int 											cycle 	    		 = 0;
	// Both yellow times default to 3, and reevaluate falls back to 3 when the transition-table
	// lookup fails or yields 0. The simple time is the transition length used by most
	// single-transition builders; the double time is used only by type 42, for both stages of its
	// transitions.
	@JsonProperty("Yellow time (simple)") public int 									yellowTimeSimple 	 = 3;
	@JsonProperty("Yellow time (double)") public int 									yellowTimeDouble 	 = 3;
																													 
	// Raw impulse times copied from the program group on every reevaluate. Builders read it by
	// position, so a type needs at least as many entries as the highest index it reads; otherwise
	// reevaluate falls back to the unknown layout.
	@JsonProperty("Impulses") 	           public List<Integer>							impulses			 = new ArrayList<Integer>();
																													 
	// One editable row per impulse, rebuilt by reevaluate. Builders write the yellow time into
	// transition1 or transition2 of each row that starts a transition, and types 30 and 40 replace
	// the whole list.
	public						  List<RTZ32_Distribution_Group_ImpulseExtended> 		impulsesExtended	 = new ArrayList<RTZ32_Distribution_Group_ImpulseExtended>();
	
	// Output timeline. Builders append segments with an end time of 0, which marks them as open,
	// and closeSegments later sets the real end.
	@JsonProperty("Segments") 	  public List<RTZ32_Distribution_Group_Segment>			segments			 = new ArrayList<RTZ32_Distribution_Group_Segment>();
	// Markers for transition and color starts that have no segment starting at that time in that
	// color; only the double-layout types that call hiddens_type fill this list.
	@JsonProperty("Hiddens") 	  public List<RTZ32_Distribution_Group_Hidden>			hiddens				 = new ArrayList<RTZ32_Distribution_Group_Hidden>();
	
	// These three per-trolley lists hold one inner list per trolley and are used only by type 20.
	// reevaluate does not clear listImpulsesExtended, so trolley rows survive later reevaluations
	// and keep any edited times.
	@JsonProperty("List impulses")          public List<ArrayList<Integer>> 			    listImpulses 		 = new ArrayList<ArrayList<Integer>>();	
	@JsonProperty("List impulses extended") public List<ArrayList<RTZ32_Distribution_Group_ImpulseExtended>> listImpulsesExtended = new ArrayList<ArrayList<RTZ32_Distribution_Group_ImpulseExtended>>();	
	@JsonProperty("List bars")              public List<ArrayList<RTZ32_Distribution_Group_Segment>> 		    listBars 			 = new ArrayList<ArrayList<RTZ32_Distribution_Group_Segment>>();	
	
	// Context set by a constructor and read by reevaluate. With the no-argument constructor these
	// stay null, and reevaluate falls back to the unknown layout on the first dereference.
	@JsonIgnore private RTZ32_Configuration							 		   	         configuration		 = null;
	@JsonIgnore private RTZ32_Configuration_Program 						  			     program			 = null;
	@JsonIgnore private RTZ32_Configuration_Group							 		   	     group    			 = null;
	@JsonIgnore private RTZ32_Configuration_Program_Group				 		   	  		 programGroup		 = null;
	// Only the five-argument constructor sets this field; types 20, 30 and 40 use it to reach
	// other groups of the same distribution.
	@JsonIgnore private RTZ32_Distribution									             distribution 		 = null;
	
	// Packed RGB ints used as row backgrounds: green marks the green-start rows of type 30, and
	// paleGreen marks the safety-time rows of type 20.
	private static int green  = new Color(200, 255, 200).getRGB();
	private static int paleGreen = new Color(224, 255, 224).getRGB();
	
	public RTZ32_Distribution_Group() { }
	
	// Keeps the context without a distribution, so types that read other groups (20, 30, 40)
	// cannot reach them. The segments are computed immediately.
	public RTZ32_Distribution_Group(RTZ32_Configuration configuration, RTZ32_Configuration_Program program,
									RTZ32_Configuration_Group group,RTZ32_Configuration_Program_Group programGroup) {
		this.configuration = configuration;
		this.program   	   = program;
		this.group     	   = group;
		this.programGroup  = programGroup;
		
		reevaluate();
	}
	
	// Same as the constructor above but also keeps the owning distribution, which types 20, 30 and
	// 40 need to reach other groups.
	public RTZ32_Distribution_Group(RTZ32_Configuration configuration, RTZ32_Configuration_Program program,
			RTZ32_Configuration_Group group,RTZ32_Configuration_Program_Group programGroup, 
			RTZ32_Distribution distribution) {
		this.configuration 	   = configuration;
		this.program   		   = program;
		this.group     		   = group;
		this.programGroup      = programGroup;
		this.distribution 	   = distribution;
		
		reevaluate();
	}
	
	// Adds up getNumberImpulses over every row. It then keeps the larger of that sum and each
	// trolley row's own count, so trolley rows never add to the total. Example: rows counting 2
	// and 3 give 5; a trolley row counting 7 raises the result to 7, while one counting 4 leaves
	// it at 5.
	public int getNumberImpulses() {
		
		int result = 0;
		
		for (RTZ32_Distribution_Group_ImpulseExtended impulseExtended: impulsesExtended) {
			result += impulseExtended.getNumberImpulses();
		}
		
		for (ArrayList<RTZ32_Distribution_Group_ImpulseExtended> trolleyImpulsesExtended: listImpulsesExtended) {
			for (RTZ32_Distribution_Group_ImpulseExtended impulseExtended: trolleyImpulsesExtended) {
				result = Math.max(result, impulseExtended.getNumberImpulses());
			}
		}
		
		return result;
		
	}
	
	// Recomputes every derived field from the linked configuration; call it again after the
	// configuration or the impulse times change. Group number, cycle and yellow times are set
	// first because the builders read them.
	public void reevaluate() {
		
		try {
			
			this.groupNumber 	   = group.number;
			this.cycle       	   = program.cycle;
		
			try {
				// The yellow time comes from the group's transition table, indexed by the
				// program's subtable number; configuration.programs is indexed by program number
				// minus one.
				this.yellowTimeSimple = configuration.getGroup(groupNumber).transitions[configuration.programs[program.number - 1].subtableGroupTransitions].yellowTimeSimple;
			} catch (Exception exception) {
				this.yellowTimeSimple = 0;
			}
			try {
				this.yellowTimeDouble = configuration.getGroup(groupNumber).transitions[configuration.programs[program.number - 1].subtableGroupTransitions].yellowTimeDouble;
			} catch (Exception exception) {
				this.yellowTimeDouble = 0;
			}
			
			// A zero yellow time, whether read from the table or left by a failed lookup, becomes
			// 3, so every transition has some length.
			if (this.yellowTimeSimple == 0) { this.yellowTimeSimple = 3; }
			if (this.yellowTimeDouble == 0) { this.yellowTimeDouble = 3; }
			
			// Clearing before copying keeps repeated calls from piling up segments, hiddens and
			// rows.
			impulses.clear();
			segments.clear();
			hiddens.clear();
			impulsesExtended.clear();
			
			impulses.addAll(programGroup.impulses);
			
			// This is always true right after the clear, so one row is made per impulse, holding
			// its index and time.
			if (impulsesExtended.size() == 0) {
				for (int i=0; i<impulses.size(); i++) {
					impulsesExtended.add(new RTZ32_Distribution_Group_ImpulseExtended(i, impulses.get(i)));
				}
			}
			
			// Each type builder fills segments and, for some types, hiddens; type 9 uses the
			// type-34 layout. An exception thrown by a builder, such as reading past the impulses
			// it needs, reaches the outer catch and produces the unknown layout.
			switch (group.getType()) {
				case 0 : { segments_type_0();  break; }
				case 1 : { segments_type_1();  break; }
				case 2 : { segments_type_2();  break; }
				case 3 : { segments_type_3();  break; }
				case 4 : { segments_type_4();  break; }
				case 5 : { segments_type_5();  break; }
				case 6 : { segments_type_6();  break; }
				case 7 : { segments_type_7();  break; }
				case 8 : { segments_type_8();  break; }
				case 9 : { segments_type_34(); break; }
				
				case 18 : { segments_type_18(); break; }
				case 19 : { segments_type_19(); break; }
				case 20 : { segments_type_20(); break; }
				case 21 : { segments_type_21(); break; }
				case 22 : { segments_type_22(); break; }
				case 23 : { segments_type_23(); break; }
				
				case 30 : { segments_type_30(); break; }
				case 31 : { segments_type_31(); break; }
				case 32 : { segments_type_32(); break; }
				case 33 : { segments_type_33(); break; }
				case 34 : { segments_type_34(); break; }
				
				case 40 : { segments_type_40(); break; }
				case 41 : { segments_type_41(); break; }
				case 42 : { segments_type_42(); break; }
				case 43 : { segments_type_43(); break; }
				
				// Types not listed here get a single segment of color 255.
				default : { segments_type_unknown(); break; }
			}
		
		} catch (Exception exception) { this.segments_type_unknown(); }
		
	}
	
	// One segment in color 0 spanning the whole cycle.
	private void segments_type_0() throws Exception {
		segments.add(new RTZ32_Distribution_Group_Segment(0, 0, 0, cycle, 0));
	}
	
	// Two impulses: color 1 from the first, then from the second a transition in color 2 lasting
	// the yellow time, followed by color 3.
	private void segments_type_1() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),2,3,yellowTimeSimple));
		
		// If the second impulse is so close to the cycle end that its transition would run past
		// it, an extra step at time 0 carries the rest of the transition. Example: cycle 90,
		// impulse 88 and yellow 3 give dif 2, so a 1-second color-2 transition starts at 0 before
		// color 3.
		int dif = cycle-this.impulses.get(1);
		if (dif < yellowTimeSimple && dif > 0) {
			impulses.add(new ImpulseColor(3,3,0,2,3,(yellowTimeSimple-dif)));
		}
		
		// The transition row shows the length the walk will use.
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		
		// revalidate must run before segments_type, because the walk follows each step's
		// nextColor.
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}
	
	// Three impulses: color 1, then a color-2 transition into color 3, then color 5 from the third
	// impulse. No wrap step is added for this type.
	private void segments_type_2() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),2,3,yellowTimeSimple));
		impulses.add(new ImpulseColor(3,4,this.impulses.get(2),5));
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}
	
	// Like type 1, but the transition uses color 12 and no wrap step is added.
	private void segments_type_3() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),2,12,yellowTimeSimple));
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}
	
	// Two impulses alternating between color 1 and color 12, with no transitions.
	private void segments_type_4() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),12));
		
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}
	
	// Like type 1, but the first color is 11.
	private void segments_type_5() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),11));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),2,3,yellowTimeSimple));
		
		int dif = cycle-this.impulses.get(1);
		if (dif < yellowTimeSimple && dif > 0) {
			impulses.add(new ImpulseColor(3,3,0,2,3,(yellowTimeSimple-dif)));
		}
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}
	
	// Like type 1, but the first color is 4.
	private void segments_type_6() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),4));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),2,3,yellowTimeSimple));
		
		int dif = cycle-this.impulses.get(1);
		if (dif < yellowTimeSimple && dif > 0) {
			impulses.add(new ImpulseColor(3,3,0,2,3,(yellowTimeSimple-dif)));
		}
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}
	
	// Two plain colors, 11 then 0, with no transitions.
	private void segments_type_7() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),11));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),0));
		
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}

	// Two pairs, each a color 1 followed by a color-2 transition into color 3. The color orders
	// skip 3 because the first pair's transition takes orders 2 and 3.
	private void segments_type_8() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),2,3,yellowTimeSimple));
		impulses.add(new ImpulseColor(3,4,this.impulses.get(2),1));
		impulses.add(new ImpulseColor(4,5,this.impulses.get(3),2,3,yellowTimeSimple));
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		impulsesExtended.get(3).transition1=yellowTimeSimple;

		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}
	
	private void segments_type_9() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),5));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),2,3,yellowTimeSimple));
		impulses.add(new ImpulseColor(3,4,this.impulses.get(2),5));
		impulses.add(new ImpulseColor(4,5,this.impulses.get(3),2,3,yellowTimeSimple));
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		impulsesExtended.get(3).transition1=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}
	
	// Six impulses giving six plain colors in the order 1, 0, 2, 0, 3, 0, with no transitions.
	private void segments_type_18() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),0));
		impulses.add(new ImpulseColor(3,3,this.impulses.get(2),2));
		impulses.add(new ImpulseColor(4,4,this.impulses.get(3),0));
		impulses.add(new ImpulseColor(5,5,this.impulses.get(4),3));
		impulses.add(new ImpulseColor(6,6,this.impulses.get(5),0));
		
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}
	
	// Three plain colors, 5, 2 and 3, with no transitions.
	private void segments_type_19() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),5));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),2));
		impulses.add(new ImpulseColor(3,3,this.impulses.get(2),3));
		
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}

	// Returns this group's position among type-20 groups, counting from 1 in valid-group order:
	// type-20 groups are counted until this group's number is reached. Example: valid groups 1 to
	// 5 with groups 2 and 4 of type 20; for group 4 the result is 2. If the number is never found,
	// the result is the count of all type-20 groups plus one.
	private int getGroupType20Position() {
		int type20Count = 1;
		for (int i = 0; i<configuration.getNumberValidGroups(); i++) {
			if (configuration.getGroup(i+1).number == groupNumber) { return type20Count; }
			if (configuration.getGroup(i+1).getType() == 20) { ++type20Count; }
		}
		return type20Count;
	}
	
	// Builds one bar per trolley instead of filling segments. Each trolley is paired with the
	// type-30 group of the same order, and its bar is derived from that group's segments and from
	// the trolley's pedestrian times for this group.
	private void segments_type_20() throws Exception {
		
		// The lists are created only on first use, sized to the trolley count at that moment;
		// later calls keep them as they are.
		if (listImpulsesExtended.size() == 0) {
			listBars.clear();
			listImpulses.clear();
			listImpulsesExtended.clear();
			for (int i=0;i<configuration.trolleys.trolleys.length;i++) {
				listBars.add(new ArrayList<RTZ32_Distribution_Group_Segment>());
				listImpulses.add(new ArrayList<Integer>());
				listImpulsesExtended.add(new ArrayList<RTZ32_Distribution_Group_ImpulseExtended>());
			}
		}
		
		// Segment numbers keep counting across all trolleys instead of restarting per bar.
		int number = 1;
		
		for (int i=0; i<configuration.trolleys.trolleys.length;i++) {
			
			List<RTZ32_Distribution_Group_Segment> segments = listBars.get(i);
			
			int order = i+1;
			
			RTZ32_Configuration_Trolleys_Trolley trolley = configuration.trolleys.trolleys[i];
			 
			// Pedestrian times are looked up by this group's position among type-20 groups.
			RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian pedestrian = trolley.getPedestrians(this.getGroupType20Position());
				
			// Null when the distribution has no group with that number; the trolley's bar then
			// stays empty.
			RTZ32_Distribution_Group distribution_group_30 = distribution.getGroup(getGroupTypeOrder(30, order));
			
			// Rows are seeded only once per trolley. Row 0 holds the trolley number and is locked;
			// rows 1 to 3 hold the minimum green time and the two safety times and stay editable.
			if (listImpulsesExtended.get(i).size() == 0) {
				listImpulsesExtended.get(i).add(new RTZ32_Distribution_Group_ImpulseExtended(0, i+1));
				listImpulsesExtended.get(i).add(new RTZ32_Distribution_Group_ImpulseExtended(1, pedestrian.minimumGreenTime));
				listImpulsesExtended.get(i).add(new RTZ32_Distribution_Group_ImpulseExtended(2, pedestrian.safetyTime1));
				listImpulsesExtended.get(i).add(new RTZ32_Distribution_Group_ImpulseExtended(3, pedestrian.safetyTime2));
				
				listImpulsesExtended.get(i).get(0).editable   = false;
				listImpulsesExtended.get(i).get(0).background = Color.cyan.getRGB();
				listImpulsesExtended.get(i).get(1).background = (new Color(201, 226, 184)).getRGB();
				listImpulsesExtended.get(i).get(2).background = paleGreen;
				listImpulsesExtended.get(i).get(3).background = paleGreen;
			}
			
			// listImpulses mirrors rows 1 to 3, so the steps below read any edited times.
			listImpulses.get(i).clear();
			listImpulses.get(i).add(listImpulsesExtended.get(i).get(1).time);
			listImpulses.get(i).add(listImpulsesExtended.get(i).get(2).time);
			listImpulses.get(i).add(listImpulsesExtended.get(i).get(3).time);
			
			segments.clear();
			
			// Minimum green times above 128 mark a vehicle signal
			boolean isVehicleType = (listImpulsesExtended.get(i).get(1).time > 128); 
			
			// Vehicle trolleys use colors 11 and 2 where pedestrian trolleys use 1 and 4.
			int color1 = (isVehicleType == true ? 11 : 1);
			int color2 = (isVehicleType == true ? 2 : 4);
			
			if (null != distribution_group_30) {

				int minGreen = listImpulses.get(i).get(0)-(isVehicleType == true ? 128 : 0);
					
				int TW_PR = listImpulses.get(i).get(1);
				int PR_TW = listImpulses.get(i).get(2);
				
				// With both safety times zero or negative, the trolley is skipped and its bar
				// stays empty.
				if (PR_TW <= 0 && TW_PR <= 0) {
					continue;
				}
				
				// The bar opens with color1 at time 0; closeSegments fills in its end later.
				segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, 0, color1));
				for (RTZ32_Distribution_Group_Segment segment: distribution_group_30.segments) {
					
					// The type-30 segments are scanned for the last color-3 segment. If there is
					// none, the dereference below throws and reevaluate falls back to the unknown
					// layout.
					RTZ32_Distribution_Group_Segment lastRedSegment = null;
					RTZ32_Distribution_Group_Segment lastVISegment = null;
					
					for (RTZ32_Distribution_Group_Segment sgm: distribution_group_30.segments) {
						switch (sgm.color) {
							case 3 : { 
								lastRedSegment = sgm;
								break; 
							}
							case 4 : { 
								lastVISegment = sgm;
								break; 
							}
						}
					}
					
					int minSafeGreen = Math.max(cycle-(lastRedSegment.startTime+listImpulses.get(i).get(1)), 0);
					
					// A color-1 segment of the type-30 group makes the trolley switch to color2
					// PR_TW plus 3 seconds before that segment starts, then to color 3 three
					// seconds later. Example: start 40 and PR_TW 5 give color2 at 32 and color 3
					// at 35.
					if (segment.color == 1) {
						
						int greenTime = segment.startTime-PR_TW-3;
						
						int lastGreenTimeStart = segments.get(segments.size()-1).startTime;
						
						segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, greenTime, color2));
						segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, greenTime+3, 3));
						
					} else if (segment.color == 4) {
						
						// A color-4 segment of the type-30 group returns the trolley to color1
						// TW_PR seconds after that segment ends. Example: cycle 90, end 80 and
						// TW_PR 5 give color1 at 85.
						int timeOverCycle = cycle-(segment.endTime+TW_PR);
						
						if (timeOverCycle >= 0) {
							segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, segment.endTime+TW_PR, color1));
						} else {
							
							// When that time passes the cycle end, the excess moves to the start:
							// the opening segment starts later by the excess, and a color-3
							// segment covering 0 to the excess goes in front. Example: end 88 and
							// TW_PR 5 in a 90-second cycle give an excess of 3.
							segments.get(0).startTime+=Math.abs(timeOverCycle);

							segments.add(0,new RTZ32_Distribution_Group_Segment(number++, 0, 0, Math.abs(timeOverCycle),3));
						}
					}					
				}
			}
		}
		
		// Every bar, including empty ones, gets its end times and wraps; because the group type is
		// 20, closeSegments skips its type-specific tail.
		for (List<RTZ32_Distribution_Group_Segment> segments: listBars) {
			this.closeSegments(segments);
		}
	}
	
	// Like type 1, but the transition color is 15.
	private void segments_type_21() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),15,3,yellowTimeSimple));
		
		int dif = cycle-this.impulses.get(1);
		if (dif < yellowTimeSimple && dif > 0) {
			impulses.add(new ImpulseColor(3,3,0,15,3,(yellowTimeSimple-dif)));
		}
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}
	
	// Two transitions in a row, color 7 then color 10, each lasting the simple yellow time,
	// between color 9 and color 3. The wrap step shortens only the first transition.
	private void segments_type_22() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),9));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),7,10,3,yellowTimeSimple,yellowTimeSimple));
		
		int dif = cycle-this.impulses.get(1);
		if (dif < yellowTimeSimple && dif > 0) {
			impulses.add(new ImpulseColor(3,3,0,7,10,3,(yellowTimeSimple-dif),yellowTimeSimple));
		}
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		impulsesExtended.get(1).transition2=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}
	
	// Three impulses: color 1, color 4, then from the third a color-15 transition into color 3, so
	// the wrap check uses the third impulse.
	private void segments_type_23() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),4));
		impulses.add(new ImpulseColor(3,3,this.impulses.get(2),15,3,yellowTimeSimple));
		
		int dif = cycle-this.impulses.get(2);
		if (dif < yellowTimeSimple && dif > 0) {
			impulses.add(new ImpulseColor(4,4,0,15,3,(yellowTimeSimple-dif)));
		}
		
		impulsesExtended.get(2).transition1=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses,false);
		
	}
	
	// Impulses here are green starts paired with green ends, and every end is recomputed from the
	// program's variable phases. The results are written back to programGroup.impulses, so the
	// configuration itself changes.
	private void segments_type_30() throws Exception {
		
		if (program.number == 18) {
			segments_type_30_plan18();
			return;
		}
		
		// An initial color-3 segment at 0, closed later by the next segment's start.
		segments.add(new RTZ32_Distribution_Group_Segment(1, 1, 0, 3));
		
		// A three-entry list is expanded to six by inserting a computed end after each start.
		// Example: [30, 0, 60] becomes [30, e1, 0, 0, 60, e3]; the first start may be 0, but a
		// later start of 0 gets end 0.
		if (impulses.size() == 3) {
			
			int impulse1 = impulses.get(0);
			int impulse2 = impulses.get(1);
			int impulse3 = impulses.get(2);
			
			if (impulse1 >= 0) {
				impulses.add(1, this.getVariablePhaseTime(impulses.get(0)));
			} else {
				impulses.add(1, 0);
			}
			
			if (impulse2 > 0) {
				impulses.add(3, this.getVariablePhaseTime(impulses.get(2)));
			} else {
				impulses.add(3, 0);
			}
			
			if (impulse3 > 0) {
				impulses.add(5, this.getVariablePhaseTime(impulses.get(4)));
			} else {
				impulses.add(5, 0);
			}
			
			// The expanded list replaces the stored program impulses, so the next reevaluate sees
			// six entries.
			programGroup.impulses.clear();
			programGroup.impulses.addAll(impulses);
		}
		
		// An eight-entry list is cut down to its first six entries.
		if (impulses.size() == 8) {
			impulses.remove(6);
			impulses.remove(6);
		}
		
		// With six entries, every end is recomputed from its start, using the same rule for 0 as
		// the expansion above.
		if (impulses.size() == 6) {
			
			int impulse1 = impulses.get(0);
			int impulse2 = impulses.get(2);
			int impulse3 = impulses.get(4);
			
			if (impulse1 >= 0) {
				impulses.set(1, this.getVariablePhaseTime(impulses.get(0)));
			} else {
				impulses.set(1, 0);
			}
			
			if (impulse2 > 0) {
				impulses.set(3, this.getVariablePhaseTime(impulses.get(2)));
			} else {
				impulses.set(3, 0);
			}
			
			if (impulse3 > 0) {
				impulses.set(5, this.getVariablePhaseTime(impulses.get(4)));
			} else {
				impulses.set(5, 0);
			}
			
			programGroup.impulses.clear();
			programGroup.impulses.addAll(impulses);
		}
		
		int number = 1;
		
		// Each pair with a green start adds color 10 twelve seconds before the start, color 14
		// three seconds before it and color 1 at it, then color 4 at the end and color 3 three
		// seconds after the end. Example: start 30 and end 55 give segments at 18, 27, 30, 55 and
		// 58. A start of 0 yields starts of -12 and -3, which closeSegments wraps to the cycle
		// end.
		for (int i=0;i<impulses.size();i+=2) {
			if (impulses.get(i) > 0 || (impulses.get(i) == 0&& i == 0)) {
				segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, impulses.get(i)-12, 10));
				segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, impulses.get(i)-3, 14));
				segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, impulses.get(i), 1));
				
				// The end is refreshed once more. If it falls before the green start just added,
				// the green also covers the beginning of the cycle, so a color-1 segment is added
				// at 0.
				if (this.getVariablePhaseTime(impulses.get(i)) >= 0) {
					programGroup.impulses.set(i+1, this.getVariablePhaseTime(impulses.get(i)));
					impulses.set(i+1, this.getVariablePhaseTime(impulses.get(i)));
					if (impulses.get(i+1) < segments.get(segments.size()-1).startTime) {
						segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, 0, 1));
					}
				}
				
				segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, impulses.get(i+1), 4));
				segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, impulses.get(i+1)+3, 3));
			}
		}
		// As type 30, the last open segment may take the first segment's end in closeSegments.
		closeSegments();
		
		// Rows are rebuilt from the final list, and the three start rows are marked green. A list
		// with fewer than five entries makes this throw, and reevaluate falls back to the unknown
		// layout.
		impulsesExtended.clear();
		
		for (int i=0;i<impulses.size();i++) {
			impulsesExtended.add(new RTZ32_Distribution_Group_ImpulseExtended(i, impulses.get(i)));
		}
		
		impulsesExtended.get(0).background = green;
		impulsesExtended.get(2).background = green;
		impulsesExtended.get(4).background = green;
		
		// Type-40 and type-20 groups copy or derive their segments from type-30 groups, so they
		// are reevaluated here. Any error, such as a missing distribution, is ignored.
		try {
			for (RTZ32_Configuration_Group group: configuration.groups) {
				if (group.type == 40 || group.type == 20) {
					distribution.getGroup(group.number).reevaluate();
				}
			}
		} catch (Exception exception) { }
		
	}
	
	// Program 18 shows the group in color 3 for the whole cycle.
	private void segments_type_30_plan18() throws Exception {
		
		segments.add(new RTZ32_Distribution_Group_Segment(1, 1, 0, 3));
		closeSegments();
		
	}
	
	// Double layout: two pairs, each a color 1 followed by a color-2 transition into color 3, with
	// a wrap step checked against the fourth impulse, plus hidden markers for starts that produced
	// no segment.
	private void segments_type_31() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),2,3,yellowTimeSimple));
		impulses.add(new ImpulseColor(3,4,this.impulses.get(2),1));
		impulses.add(new ImpulseColor(4,5,this.impulses.get(3),2,3,yellowTimeSimple));
		
		int dif = cycle-this.impulses.get(3);
		if (dif < yellowTimeSimple && dif > 0) {
			impulses.add(new ImpulseColor(5,6,0,2,3,(yellowTimeSimple-dif)));
		}
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		impulsesExtended.get(3).transition1=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses, true);

		this.hiddens_type(impulses);
		
	}
	
	// Two groups of three: color 1, a color-2 transition into color 3, then color 5. Rows 1 and 4
	// carry the yellow time.
	private void segments_type_32() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
				
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),2,3,yellowTimeSimple));
		impulses.add(new ImpulseColor(3,4,this.impulses.get(2),5));

		impulses.add(new ImpulseColor(4,5,this.impulses.get(3),1));
		impulses.add(new ImpulseColor(5,6,this.impulses.get(4),2,3,yellowTimeSimple));
		impulses.add(new ImpulseColor(6,8,this.impulses.get(5),5));
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		impulsesExtended.get(4).transition1=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses, true);

		this.hiddens_type(impulses);
		
	}
	
	// Like type 31, but the plain color is 11 and no wrap step is added.
	private void segments_type_33() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),11));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),2,3,yellowTimeSimple));
		impulses.add(new ImpulseColor(3,4,this.impulses.get(2),11));
		impulses.add(new ImpulseColor(4,5,this.impulses.get(3),2,3,yellowTimeSimple));
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		impulsesExtended.get(3).transition1=yellowTimeSimple;

		this.revalidate(impulses);
		this.segments_type(impulses, true);

		this.hiddens_type(impulses);
		
	}
	
	// Two pairs, each a color 5 followed by a color-2 transition into color 3; type 9 also uses
	// this layout.
	private void segments_type_34() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),5));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),2,3,yellowTimeSimple));
		impulses.add(new ImpulseColor(3,3,this.impulses.get(2),5));
		impulses.add(new ImpulseColor(4,4,this.impulses.get(3),2,3,yellowTimeSimple));
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		impulsesExtended.get(3).transition1=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses, true);

		this.hiddens_type(impulses);
		
	}
	
	// Mirrors a type-30 group: the first impulse selects the type-30 group by its order, and that
	// group's segments and rows are copied one by one with Serialization.clone.
	private void segments_type_40() throws Exception {
		
		try {
			
			// A failed lookup or copy is swallowed, so the lists keep whatever was copied up to
			// that point.
			RTZ32_Distribution_Group distribution_group_30 = distribution.getGroup(getGroupTypeOrder(30, impulses.get(0)));
			segments.clear();
			for (int i=0;i<distribution_group_30.segments.size();i++) {
				segments.add(Serialization.clone(distribution_group_30.segments.get(i)));
			}
			
			impulsesExtended.clear();
			for (int i=0;i<distribution_group_30.impulsesExtended.size();i++) {
				impulsesExtended.add(Serialization.clone(distribution_group_30.impulsesExtended.get(i)));
			}
			
			// A cyan first row holds the chosen order and stays editable; every copied row after
			// it is locked.
			RTZ32_Distribution_Group_ImpulseExtended impulseExt = new RTZ32_Distribution_Group_ImpulseExtended(0, impulses.get(0));
			impulseExt.background = Color.cyan.getRGB();
			
			impulsesExtended.add(0,impulseExt);
			
			for (int i=1;i<impulsesExtended.size();i++) {
				impulsesExtended.get(i).editable = false;
			}
			
		} catch (Exception exception) {	}
		
	}
	
	// Like type 31, but the transition color is 15.
	private void segments_type_41() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();
		
		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),15,3,yellowTimeSimple));
		impulses.add(new ImpulseColor(3,4,this.impulses.get(2),1));
		impulses.add(new ImpulseColor(4,5,this.impulses.get(3),15,3,yellowTimeSimple));
		
		int dif = cycle-this.impulses.get(3);
		if (dif < yellowTimeSimple && dif > 0) {
			impulses.add(new ImpulseColor(5,6,0,15,3,(yellowTimeSimple-dif)));
		}
		
		impulsesExtended.get(1).transition1=yellowTimeSimple;
		impulsesExtended.get(3).transition1=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses, true);

		this.hiddens_type(impulses);
		
	}
	
	// Double layout with two-stage transitions, color 7 then color 10, both stages lasting the
	// double yellow time.
	private void segments_type_42() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();

		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),7,10,3,yellowTimeDouble,yellowTimeDouble));
		impulses.add(new ImpulseColor(3,4,this.impulses.get(2),1));
		impulses.add(new ImpulseColor(4,5,this.impulses.get(3),7,10,3,yellowTimeDouble,yellowTimeDouble));

		impulsesExtended.get(1).transition1=yellowTimeDouble;
		impulsesExtended.get(1).transition2=yellowTimeDouble;
		impulsesExtended.get(3).transition1=yellowTimeDouble;
		impulsesExtended.get(3).transition2=yellowTimeDouble;
		
		this.revalidate(impulses);
		this.segments_type(impulses, true);

		this.hiddens_type(impulses);
		
	}
	
	// Two groups of color 1, color 4, and a color-15 transition into color 3. Unlike the other
	// double layouts, it adds no hidden markers.
	private void segments_type_43() throws Exception {
		
		List<ImpulseColor> impulses = new ArrayList<ImpulseColor>();

		impulses.add(new ImpulseColor(1,1,this.impulses.get(0),1));
		impulses.add(new ImpulseColor(2,2,this.impulses.get(1),4));
		impulses.add(new ImpulseColor(3,3,this.impulses.get(2),15,3,yellowTimeSimple));

		impulses.add(new ImpulseColor(4,5,this.impulses.get(3),1));
		impulses.add(new ImpulseColor(5,6,this.impulses.get(4),4));
		impulses.add(new ImpulseColor(6,7,this.impulses.get(5),15,3,yellowTimeSimple));
		
		impulsesExtended.get(2).transition1=yellowTimeSimple;
		impulsesExtended.get(5).transition1=yellowTimeSimple;
		
		this.revalidate(impulses);
		this.segments_type(impulses, true);

	}
	
	// Fallback layout: only segments and hiddens are reset, a single segment of color 255 is
	// added, and closeSegments does not run. Any error here is ignored.
	private void segments_type_unknown() {
		try {
			this.segments.clear();
			this.hiddens.clear();
			this.segments.add(new RTZ32_Distribution_Group_Segment(1, 1, cycle, 255));
		} catch (Exception exception) { }
	}
	
	// Walks the color ring once around the cycle and emits segments. It starts from the step whose
	// color is showing at time 0, then jumps to the earliest step of the next color at or after
	// the current time, and stops when no such step is left. Example: cycle 90, type-1 impulses 10
	// and 50, yellow 3 give color 3 on 0-10, color 1 on 10-50, color 2 on 50-53 and color 3 on
	// 53-90.
	private void segments_type(List<ImpulseColor> impulses, boolean doubleLayout) throws Exception {
		
		// Diagnostic output to standard output, only for these group and program numbers.
		if (this.groupNumber == 1 && this.program.number == 1) {
			System.out.println("1.segments_type: " + impulses);
			System.out.println("2.segments_type: " + impulses.size());
		}
		
		// Program 18 uses its own walk.
		if (program.number == 18) {
			segments_type_plan_18(impulses, doubleLayout);
			return;
		}
		
		if (this.groupNumber == 1 && this.program.number == 1) {
			System.out.println("3.segments_type: " + impulses.size());
			
			for (int i=0;i<impulses.size();i++) {
				ImpulseColor impulse = impulses.get(i);
				System.out.println("Impulse[" + i + "]: " + impulse.impulseOrder + " - " + impulse.impulseTime + " - " + impulse.color + " - "+ impulse.transitionColor1 + " - " + impulse.transitionColor2 + " - " + impulse.transitionTime1 + " - " + impulse.transitionTime2);
			}
		}
		
		// A negative impulse time aborts the build; this exception is thrown outside the try
		// below, so it reaches reevaluate, which switches to the unknown layout.
		if (!isValid(impulses)) {
			throw new Exception();
		}

		if (this.groupNumber == 12 && this.program.number == 1) {
			System.out.println("4.segments_type: " + impulses.size());
		}
		
		// Steps already visited; a second visit to a step stops the walk.
		List<ImpulseColor> used = new ArrayList<ImpulseColor>();
		
		try {
			
			ImpulseColor currentImpulseColor = getStartImpulseColor2(impulses, doubleLayout);
			
			int currentTime = 0;
			
			while (currentImpulseColor!=null) {
				
				currentTime=getAdjustedTime(currentTime);
			    
			    // A step without transitions adds its color at the current time.
			    if (currentImpulseColor.transitionColor1==0 && currentImpulseColor.transitionColor2==0) {
		    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
		    				  											  currentImpulseColor.colorOrder, 
		    				  											  currentTime, 
		    				  											  currentImpulseColor.color));
		    	} else if (currentImpulseColor.impulseTime > 0 && currentTime == 0) {
		    		// The step carried over at time 0 has its transition later in the cycle, so
		    		// only its final color is shown at 0.
		    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
						  												   currentImpulseColor.colorOrder, 
						  												   currentTime, 
						  												   currentImpulseColor.color));
			    } else if (currentImpulseColor.transitionColor1!=0 && currentImpulseColor.transitionColor2==0) {
			    	
			    	if (this.groupNumber == 1 && this.program.number == 1) {
			    		System.out.println("CurrentTime: " + currentTime + " - " + cycle + " - " + currentImpulseColor.transitionTime1 + " - " + currentImpulseColor.impulseTime);
			    		
			    		for (ImpulseColor impulseColor: impulses) {
			    			System.out.println("Impulse: " + impulseColor.color + " - " + impulseColor.colorOrder + " - " + impulseColor.impulseOrder + " - " + impulseColor.impulseTime + " - " + impulseColor.nextColor);
			    		}
			    		System.out.println("CurrentImpulse: " + currentImpulseColor.impulseOrder + " - " + currentImpulseColor.colorOrder + " - " + currentImpulseColor.color + " - " + currentImpulseColor.impulseTime + " - " + currentImpulseColor.nextColor + " - " + currentImpulseColor.transitionColor1 + " - " + currentImpulseColor.transitionTime1);
			    	}
			    	
			    	// A transition that reaches the cycle end is split into a part up to the cycle
			    	// end and a remainder from 0, followed by the color at currentTime plus the
			    	// transition time. Example: cycle 90, a step at 88 and yellow 3 give 88-90 and
			    	// 0-1 in the transition color, then the color from 91. A step at or after the
			    	// cycle end adds nothing.
			    	if (currentTime + currentImpulseColor.transitionTime1 >= cycle) {
			    		
			    		if (currentImpulseColor.impulseTime >= cycle) {
			    			
						} else {
						
				    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
							  												   currentImpulseColor.colorOrder, 
							  												   currentTime, 
							  												   cycle, 
							  												   currentImpulseColor.transitionColor1));
				    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
				    				  											   currentImpulseColor.colorOrder+1, 
				    				  											   0, 
				    				  											   currentImpulseColor.transitionTime1-(cycle-currentTime), 
				    				  											   currentImpulseColor.transitionColor1));
				    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
				    				  											   currentImpulseColor.colorOrder+2, 
				    				  											   currentTime+currentImpulseColor.transitionTime1, 
				    				  											   currentImpulseColor.color));
			    		
						}
			    		
			    	} else {
			    		
			    		// The transition fits: the transition color for its length, then the
			    		// step's color with an open end.
			    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
			    				   										   	   currentImpulseColor.colorOrder, 
			    				  										   	   currentTime, 
			    				  										   	   currentTime+currentImpulseColor.transitionTime1, 
			    				  										   	   currentImpulseColor.transitionColor1));
			    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
			    				  											   currentImpulseColor.colorOrder+1, 
			    				  											   currentTime+currentImpulseColor.transitionTime1, 
			    				  											   currentImpulseColor.color));
			    		
			    	}
			    	
			    } else if (currentImpulseColor.transitionColor1!=0 && currentImpulseColor.transitionColor2!=0) {
			    	
			    	if (this.groupNumber == 1 && this.program.number == 1) {
			    		System.out.println("CurrentTime: " + currentTime + " - " + cycle + " - " + currentImpulseColor.transitionTime1 + " - " + currentImpulseColor.impulseTime);
			    		
			    		for (ImpulseColor impulseColor: impulses) {
			    			System.out.println("Impulse: " + impulseColor.color + " - " + impulseColor.colorOrder + " - " + impulseColor.impulseOrder + " - " + impulseColor.impulseTime + " - " + impulseColor.nextColor);
			    		}
			    		System.out.println("CurrentImpulse: " + currentImpulseColor.impulseOrder + " - " + currentImpulseColor.colorOrder + " - " + currentImpulseColor.color + " - " + currentImpulseColor.impulseTime + " - " + currentImpulseColor.nextColor + " - " + currentImpulseColor.transitionColor1 + " - " + currentImpulseColor.transitionTime1);
			    	}
			    	
			    	// Two-stage transition: each stage for its own time, then the color; this
			    	// branch does not split at the cycle end.
			    	this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
			    			   											   currentImpulseColor.colorOrder, 
			    				  										   currentTime, 
			    				  										   currentTime+currentImpulseColor.transitionTime1, 
			    				  										   currentImpulseColor.transitionColor1));
		    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
		    				  											   currentImpulseColor.colorOrder+1, 
		    				  											   currentTime+currentImpulseColor.transitionTime1, 
		    				  											   currentTime+currentImpulseColor.transitionTime1+
		    				  											   currentImpulseColor.transitionTime2, 
		    				  											   currentImpulseColor.transitionColor2));
		    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
		    				  											   currentImpulseColor.colorOrder+2, 
		    				  											   currentTime+currentImpulseColor.transitionTime1+currentImpulseColor.transitionTime2, 
		    				  											   currentImpulseColor.color));
			    						    	
			    }
			    
			    // The next step is the earliest one with the wanted color at or after the current
			    // step's time; if there is none, the walk ends.
			    currentImpulseColor = getNextImpulseColor(impulses, currentImpulseColor.nextColor, currentTime);
			    
			    if (currentImpulseColor!=null) {
			    	// A repeated step closes what was built and throws. The catch below swallows
			    	// every exception from the walk, so the segments already built are kept.
			    	if (used.contains(currentImpulseColor)) {
			    		closeSegments();
			    		throw new Exception();
			    	}
			    	used.add(currentImpulseColor);
			    	currentTime = currentImpulseColor.impulseTime;
			    }
			}
			
			// End times and wraps are filled in once the walk ends normally.
			closeSegments();
			
		} catch (Exception exception) {	}
		
	}
	
	// Same walk for program 18, but it starts from getStartImpulseColor1. A single-stage
	// transition that would reach the cycle end is dropped together with its color instead of
	// being split.
	private void segments_type_plan_18(List<ImpulseColor> impulses, boolean doubleLayout) throws Exception {
		
		if (!isValid_plan18(impulses)) {
			throw new Exception();
		}

		List<ImpulseColor> used = new ArrayList<ImpulseColor>();
		
		try {
			
			ImpulseColor currentImpulseColor = getStartImpulseColor1(impulses, doubleLayout);
			
			int currentTime = 0;
			
			while (currentImpulseColor!=null) {
				
				currentTime=getAdjustedTime(currentTime);
			    
			    if (currentImpulseColor.transitionColor1==0 && currentImpulseColor.transitionColor2==0) {
		    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
		    				  											  currentImpulseColor.colorOrder, 
		    				  											  currentTime, 
		    				  											  currentImpulseColor.color));
		    	} else if (currentImpulseColor.impulseTime > 0 && currentTime == 0) {
		    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
						  												   currentImpulseColor.colorOrder, 
						  												   currentTime, 
						  												   currentImpulseColor.color));
			    } else if (currentImpulseColor.transitionColor1!=0 && currentImpulseColor.transitionColor2==0) {
			    	
		    		if (currentTime + currentImpulseColor.transitionTime1 < cycle) {
		    			this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
						   			   	   											   currentImpulseColor.colorOrder, 
						   			   	   											   currentTime, 
						   			   	   											   currentTime+currentImpulseColor.transitionTime1, 
						   			   	   											   currentImpulseColor.transitionColor1));
		    			this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
	  														   					   currentImpulseColor.colorOrder+1, 
	  														   					   currentTime+currentImpulseColor.transitionTime1, 
	  														   					   currentImpulseColor.color));
		    		}
		    		
			    } else if (currentImpulseColor.transitionColor1!=0 && currentImpulseColor.transitionColor2!=0) {
			    	
			    	this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
			    			   											   currentImpulseColor.colorOrder, 
			    				  										   currentTime, 
			    				  										   currentTime+currentImpulseColor.transitionTime1, 
			    				  										   currentImpulseColor.transitionColor1));
		    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
		    				  											   currentImpulseColor.colorOrder+1, 
		    				  											   currentTime+currentImpulseColor.transitionTime1, 
		    				  											   currentTime+currentImpulseColor.transitionTime1+
		    				  											   currentImpulseColor.transitionTime2, 
		    				  											   currentImpulseColor.transitionColor2));
		    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
		    				  											   currentImpulseColor.colorOrder+2, 
		    				  											   currentTime+currentImpulseColor.transitionTime1+currentImpulseColor.transitionTime2, 
		    				  											   currentImpulseColor.color)); 	    		
			    }
			    
			    currentImpulseColor = getNextImpulseColor(impulses, currentImpulseColor.nextColor,currentTime);
			    
			    if (currentImpulseColor!=null) {
			    	if (used.contains(currentImpulseColor)) {
			    		closeSegments();
			    		throw new Exception();
			    	}
			    	used.add(currentImpulseColor);
			    	currentTime = currentImpulseColor.impulseTime;
			    }
			}
			
			closeSegments();
			
		} catch (Exception exception) {	}
		
	}
	
	private void segments_type_bkp(List<ImpulseColor> impulses, boolean doubleLayout) throws Exception {
		
		if (program.number == 18) {
			segments_type_plan_18(impulses, doubleLayout);
			return;
		}
		
		if (!isValid(impulses)) {
			throw new Exception();
		}

		List<ImpulseColor> used = new ArrayList<ImpulseColor>();
		
		try {
			
			ImpulseColor currentImpulseColor = getStartImpulseColor2(impulses, doubleLayout);
			
			int currentTime = 0;
			
			while (currentImpulseColor!=null) {
				
				currentTime=getAdjustedTime(currentTime);
			    
			    if (currentImpulseColor.transitionColor1==0 && currentImpulseColor.transitionColor2==0) {
		    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
		    				  											  currentImpulseColor.colorOrder, 
		    				  											  currentTime, 
		    				  											  currentImpulseColor.color));
		    	} else if (currentImpulseColor.impulseTime > 0 && currentTime == 0) {
		    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
						  												   currentImpulseColor.colorOrder, 
						  												   currentTime, 
						  												   currentImpulseColor.color));
			    } else if (currentImpulseColor.transitionColor1!=0 && currentImpulseColor.transitionColor2==0) {
			    	
			    	if (currentTime + currentImpulseColor.transitionTime1 > cycle) {
			    		
			    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
							  												   currentImpulseColor.colorOrder, 
							  												   currentTime, 
							  												   cycle, 
							  												   currentImpulseColor.transitionColor1));
			    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
				    				  											   currentImpulseColor.colorOrder+1, 
				    				  											   0, 
				    				  											   currentImpulseColor.transitionTime1-(cycle-currentTime), 
				    				  											   currentImpulseColor.transitionColor1));
			    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
				    				  											   currentImpulseColor.colorOrder+2, 
				    				  											   currentTime+currentImpulseColor.transitionTime1, 
				    				  											   currentImpulseColor.color));
			    		
			    	} else {
			    		
			    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
			    				   										   	   currentImpulseColor.colorOrder, 
			    				  										   	   currentTime, 
			    				  										   	   currentTime+currentImpulseColor.transitionTime1, 
			    				  										   	   currentImpulseColor.transitionColor1));
			    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
			    				  											   currentImpulseColor.colorOrder+1, 
			    				  											   currentTime+currentImpulseColor.transitionTime1, 
			    				  											   currentImpulseColor.color));
			    		
			    	}
			    	
			    } else if (currentImpulseColor.transitionColor1!=0 && currentImpulseColor.transitionColor2!=0) {
			    	
			    	this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
			    			   											   currentImpulseColor.colorOrder, 
			    				  										   currentTime, 
			    				  										   currentTime+currentImpulseColor.transitionTime1, 
			    				  										   currentImpulseColor.transitionColor1));
		    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
		    				  											   currentImpulseColor.colorOrder+1, 
		    				  											   currentTime+currentImpulseColor.transitionTime1, 
		    				  											   currentTime+currentImpulseColor.transitionTime1+
		    				  											   currentImpulseColor.transitionTime2, 
		    				  											   currentImpulseColor.transitionColor2));
		    		this.segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, 
		    				  											   currentImpulseColor.colorOrder+2, 
		    				  											   currentTime+currentImpulseColor.transitionTime1+currentImpulseColor.transitionTime2, 
		    				  											   currentImpulseColor.color)); 	    		
			    }
			    
			    currentImpulseColor = getNextImpulseColor(impulses, currentImpulseColor.nextColor,currentTime);
			    
			    if (currentImpulseColor!=null) {
			    	if (used.contains(currentImpulseColor)) {
			    		closeSegments();
			    		throw new Exception();
			    	}
			    	used.add(currentImpulseColor);
			    	currentTime = currentImpulseColor.impulseTime;
			    }
			}
			
			closeSegments();
			
		} catch (Exception exception) {	}
		
	}
	
	// Rejects only a list containing a negative impulse time; any other list, including an empty
	// one, passes.
	private boolean isValid(List<ImpulseColor> impulses) {
		
		for (ImpulseColor impulse: impulses) {
			if (impulse.impulseTime < 0) return false;
		}
		
		if (impulses.size()<=1) return true;
		
		return true;
		
	}
	
	// Same check, used for program 18.
	private boolean isValid_plan18(List<ImpulseColor> impulses) {
		
		for (ImpulseColor impulse: impulses) {
			if (impulse.impulseTime < 0) return false;
		}
		
		if (impulses.size()<=1) return true;
		
		return true;
		
	}

	// Closes this group's own segment list.
	private void closeSegments() {
		closeSegments(segments);
	}
	// Turns a list of open segments into a closed timeline. An end time of 0 means open, and a
	// negative start means a time before the cycle begins.
	private void closeSegments(List<RTZ32_Distribution_Group_Segment> segments) {
		
		int total = segments.size();
		
		// Only the original count is scanned, so appended copies are not revisited. A negative
		// start is copied to the cycle end: a start of -12 in a 90-second program cycle gives a
		// copy starting at 78 with an open end.
		for (int i=0;i<total;i++) {
			if (segments.get(i).startTime < 0) {
				RTZ32_Distribution_Group_Segment segment = new RTZ32_Distribution_Group_Segment();
				segment.impulseOrder = segments.size();
				segment.colorOrder   = segments.size();
				segment.startTime 	 = program.cycle+segments.get(i).startTime;
				segment.endTime   	 = 0;
				segment.color     	 = segments.get(i).color;
				segments.add(segment);
			}
		}
		
		// An open segment ends where the next one begins. The last one ends at the cycle end,
		// unless the group is type 30 and the first segment ends after the last one starts; then
		// it takes the first segment's end.
		for (int i=0;i<segments.size();i++) {
			if (segments.get(i).endTime==0) {
				if (i<segments.size()-1) {
					segments.get(i).endTime=segments.get(i+1).startTime;
				} else {
					if (group.getType() == 30 && segments.get(0).endTime>segments.get(i).startTime) {
						segments.get(i).endTime=segments.get(0).endTime;
					} else {
						segments.get(i).endTime=cycle;
					}
				}
			}
		}
		
		List<RTZ32_Distribution_Group_Segment> remove = new ArrayList<RTZ32_Distribution_Group_Segment>();
		
		// Segments lying wholly at or before 0, and segments of zero length, are dropped. A
		// full-cycle segment is left as it is when others exist, and any other negative start is
		// clamped to 0.
		for (int i=0;i<segments.size();i++) {
			if (segments.get(i).startTime <= 0 && segments.get(i).endTime <= 0) {
				remove.add(segments.get(i));
			} else if (segments.get(i).getDuration() == 0) {
				remove.add(segments.get(i));
			} else if (segments.get(i).getDuration() == cycle && segments.size() > 1) {
				continue;
			} else if (segments.get(i).startTime < 0) {
				segments.get(i).startTime = 0;
			} 
		}
		
		if (remove.size()>0) {
			segments.removeAll(remove);
		}
		
		// This type-specific tail runs for every type except 20.
		if (group.type != 20) {
			
			// When the last raw impulse is at or past the cycle end, two segments collapse into
			// one starting at 0, and with five segments the first takes the last segment's color.
			if (impulses.get(impulses.size()-1) >= cycle) {
				if (segments.size() == 2) {
					segments.remove(0);
					segments.get(0).startTime = 0;
				}
				else if (segments.size() == 5) {
					if (true) {
						segments.get(0).color = segments.get(segments.size()-1).color;
					}
				}
			} else if (group.type == 31) {
				// For types 31 and 41, when both the first and the last segment start at 0, the
				// last moves to the front and the old first starts at its end. Example: first [0,
				// 40] and last [0, 3] become [0, 3] followed by the old first starting at 3.
				if (segments.size() > 1) {
					RTZ32_Distribution_Group_Segment segment1   = segments.get(0);	
					RTZ32_Distribution_Group_Segment segmentLast = segments.get(segments.size()-1);	
					if (segment1.startTime == 0 && segmentLast.startTime == 0) {
						segment1.startTime = segmentLast.endTime;
						segments.add(0,segmentLast);
						segments.remove(segments.size()-1);
					}
				}		
			} else if (group.type == 41) {
				if (segments.size() > 1) {
					RTZ32_Distribution_Group_Segment segment1   = segments.get(0);	
					RTZ32_Distribution_Group_Segment segmentLast = segments.get(segments.size()-1);	
					if (segment1.startTime == 0 && segmentLast.startTime == 0) {
						segment1.startTime = segmentLast.endTime;
						segments.add(0,segmentLast);
						segments.remove(segments.size()-1);
					}
				}		
			}
		}
	}
	
	// Adds a hidden marker for each transition-stage start or color start of a step when no
	// segment starts at that time in that color, for example for a step the walk never reached.
	// Marker orders follow the segment orders the step would have used.
	private void hiddens_type(List<ImpulseColor> impulses) {
		
		for (int i=0; i<impulses.size();i++) {
			
			ImpulseColor impulse = impulses.get(i);
			
			int timeTransition1 = -1;
			int timeTransition2 = -1;
			int timeColor       = -1;
			int transitions     = 0;
			
			// Transition stages start at the step time and after the first stage; the color starts
			// after all stages, and transitions shifts the color's order by the number of stages.
			if (impulse.transitionColor1==0 && impulse.transitionColor2==0) {
				timeColor = impulse.impulseTime;
			} else if (impulse.transitionColor1!=0 && impulse.transitionColor2==0) {
				timeTransition1 = impulse.impulseTime;
				timeColor       = impulse.impulseTime+impulse.transitionTime1; transitions = 1; 
			} else if (impulse.transitionColor1!=0 && impulse.transitionColor2!=0) {
				timeTransition1 = impulse.impulseTime;
				timeTransition2 = impulse.impulseTime+impulse.transitionTime1;
				timeColor       = impulse.impulseTime+impulse.transitionTime1+impulse.transitionTime2; transitions = 2;
			}
			
			if (timeTransition1>=0) {
				if (!existsSegment(timeTransition1,impulse.transitionColor1)) {
					String colorOrder = ""+impulse.colorOrder;
					// Color names come from RTZ32_Constants_Colors with the "mnemonic-color-"
					// prefix removed.
					String colorName  = RTZ32_Constants_Colors.getColorName(impulse.transitionColor1).replace("mnemonic-color-",""); 
					hiddens.add(new RTZ32_Distribution_Group_Hidden(timeTransition1, colorOrder, colorName));
				}
			}
			
			if (timeTransition2>=0) {
				if (!existsSegment(timeTransition2,impulse.transitionColor2)) {
					String colorOrder = ""+(impulse.colorOrder+1);
					String colorName  = RTZ32_Constants_Colors.getColorName(impulse.transitionColor2).replace("mnemonic-color-","");
					hiddens.add(new RTZ32_Distribution_Group_Hidden(timeTransition2, colorOrder, colorName));
				}
			}
			
			// A color at time 0 is looked up at time 1 instead, but the marker keeps time 0.
			if (!existsSegment(((timeColor == 0) ? (timeColor+1) : timeColor),impulse.color)) {
				String colorOrder = ""+(impulse.colorOrder+transitions);
				String colorName  = RTZ32_Constants_Colors.getColorName(impulse.color).replace("mnemonic-color-","");

				hiddens.add(new RTZ32_Distribution_Group_Hidden(timeColor, colorOrder, colorName));
			}
		}
		
		// When the timeline begins with impulse 1 and ends in the same color coming from another
		// impulse, a marker at 0 records the first segment's color.
		if (segments.get(0).impulseOrder == 1) {
			if (segments.get(segments.size()-1).color == segments.get(0).color) {
				if (segments.get(segments.size()-1).impulseOrder != segments.get(0).impulseOrder) {
					String colorOrder = ""+segments.get(0).colorOrder;
					String colorName  = ""+RTZ32_Constants_Colors.getColorName(segments.get(0).color).replace("mnemonic-color-","");
					hiddens.add(new RTZ32_Distribution_Group_Hidden(0, colorOrder, colorName));
				}
			}
		}
		
		List<RTZ32_Distribution_Group_Hidden> remove = new ArrayList<RTZ32_Distribution_Group_Hidden>();
		
		// Neighbouring markers with the same time are merged into the later one, with comma-joined
		// orders and names, so a run of three or more ends up in its last marker. Example: orders
		// "2" and "5" at time 40 become "2,5".
		for (int i=0;i<hiddens.size()-1;i++) {
			if (hiddens.get(i).time == hiddens.get(i+1).time) {
				hiddens.get(i+1).colorOrder =  hiddens.get(i).colorOrder  + "," + hiddens.get(i+1).colorOrder;
				hiddens.get(i+1).colorName  =  hiddens.get(i).colorName   + "," + hiddens.get(i+1).colorName;
				remove.add(hiddens.get(i));
			}
		}
		
		hiddens.removeAll(remove);
		
	}
	
	// One step of a group's color sequence: at impulseTime it shows up to two transition colors
	// for their times, then settles on color. nextColor is set by revalidate.
	private class ImpulseColor
	{
		/**
		 * impulseOrder and colorOrder become the segment orders; colorOrder+1 and colorOrder+2 are
		 * used for the segments that follow a transition.
		 */
		public int impulseOrder     = 0;
		public int colorOrder       = 0;
		public int impulseTime      = 0;
		public int color            = 0;
		public int transitionColor1 = 0;
		public int transitionTime1  = 0;
		public int transitionColor2 = 0;
		public int transitionTime2  = 0;
		public int nextColor        = 0;
		

		public ImpulseColor(int impulseOrder, int colorOrder, int impulseTime, int color) {
			this.impulseOrder = impulseOrder;
			this.colorOrder   = colorOrder;
			this.impulseTime  = impulseTime;
			this.color        = color;
		}
		
		/**
		 * The transition color comes before the final color in the argument order.
		 */
		public ImpulseColor(int impulseOrder, int colorOrder, int impulseTime, int transitionColor1, int color,
				int transitionTime1) {
			this.impulseOrder     = impulseOrder;
			this.colorOrder       = colorOrder;
			this.impulseTime      = impulseTime;
			this.transitionColor1 = transitionColor1;
			this.color            = color;
			this.transitionTime1  = transitionTime1;
			
		}
		
		/**
		 * Two transition colors, then the final color, then both transition times.
		 */
		public ImpulseColor(int impulseOrder, int colorOrder, int impulseTime, int transitionColor1,
				int transitionColor2, int color, int transitionTime1, int transitionTime2) {
			this.impulseOrder     = impulseOrder;
			this.colorOrder       = colorOrder;
			this.impulseTime      = impulseTime;
			this.transitionColor1 = transitionColor1;
			this.transitionColor2 = transitionColor2;
			this.color            = color;
			this.transitionTime1  = transitionTime1;
			this.transitionTime2  = transitionTime2;
		}
	}
	
	// Links the steps into a ring: each step's nextColor is the color of the following step, and
	// the last step's is the color of the first.
	private void revalidate(List<ImpulseColor> impulses) {
		for (int i=0; i<impulses.size();i++) {
			boolean last = (i==impulses.size()-1);
			if (last==true) {
				impulses.get(i).nextColor=impulses.get(0).color;
			} else {
				impulses.get(i).nextColor=impulses.get(i+1).color;
			}
		}
	}
	
	// Picks a starting step. The first step at time 0 wins, moved forward over any zero-time steps
	// that follow it; otherwise the step with the latest time wins, ties going to the later step.
	// Example: times 20, 60 and 75 give the 75 step.
	private ImpulseColor getStartImpulseColor1(List<ImpulseColor> impulses, boolean doubleLayout) {
		
		ImpulseColor result = null;
		
		// The bound on the zero-time run comes from the raw impulse count, halved for double
		// layouts, so the run stays within the first half.
		int lastImpulse = this.impulses.size();
		
		if (doubleLayout) { lastImpulse/=2; }
		
		for (int i = 0;i<impulses.size();i++) {
			
			ImpulseColor current = impulses.get(i);
			
			if (current.impulseTime==0) { 

				for (int j=i+1;j<lastImpulse;j++) {
					if (impulses.get(j).impulseTime!=0)  {
						return current;
					} else {
						current = impulses.get(j);
					}
				}
				
				return current;
			}
			
			if (result==null) {
				result = current;
			} else if (current.impulseTime >= result.impulseTime) {
				result = current;
			}
		}
		
		return result;
	}
	
	// Follows the ring from time 0, starting after the step from getStartImpulseColor1, and
	// returns the last new step reached before the chain ends or repeats. Example: type 1 with
	// impulses 10 and 50 returns the step at 50, whose color is then shown at 0. It returns null
	// if the first lookup finds nothing.
	private ImpulseColor getStartImpulseColor2(List<ImpulseColor> impulses, boolean doubleLayout) {
		
		ImpulseColor result = null;
		
		List<ImpulseColor> used = new ArrayList<ImpulseColor>();
		
		try {
			
			ImpulseColor currentImpulseColor = getStartImpulseColor1(impulses,doubleLayout);
			int currentTime = 0;
			
			while (currentImpulseColor!=null) {
			    currentImpulseColor = getNextImpulseColor(impulses, currentImpulseColor.nextColor,currentTime);
			    if (currentImpulseColor!=null) {
			    	if (used.contains(currentImpulseColor)) {
			    		throw new Exception();
			    	}
			    	used.add(currentImpulseColor);
			    	currentTime = currentImpulseColor.impulseTime;
			    	result = currentImpulseColor;
			    }
			}	
			
		} catch (Exception exception) { }
		
		return result;

	}

	// Returns the earliest step of the given color at or after currentTime; the first match wins
	// ties, and null means none.
	private ImpulseColor getNextImpulseColor(List<ImpulseColor> impulses, int currentColor, int currentTime) {
		
		ImpulseColor result = null;
		
		try {
			
			for (ImpulseColor current: impulses) {
		    	if (current.color==currentColor && current.impulseTime>=currentTime) {
		    		if (result==null) { 
		    			result = current;
		    		}
		    		else if (current.impulseTime < result.impulseTime) {
		    			result = current;
		    		}
		    	}
		    }
			
		} catch (Exception exception) { }
		
		return result;
	}
	
	// Returns the time unchanged.
	private int getAdjustedTime(int time) {
		return time;
	}
	
	// True when some segment starts exactly at the given time in the given color.
	private boolean existsSegment(int time, int color) {
		try {
			
			for (RTZ32_Distribution_Group_Segment segment: segments) {
				if (segment.startTime == time && segment.color==color) {
					return true;
				}
			}
			
			return false;
			
		} catch (Exception exception) {
			return false;
		}
	}
	
	// Returns the end time of the variable phase a time falls in: phases are sorted by end time,
	// and the first whose end is greater than the time wins. Past every end, it returns the end of
	// the first non-empty phase in that order; with no such phase, or on error, it returns 0.
	// Example: ends 20, 45 and 70 map 30 to 45, and map 80 to 20 if that phase is non-empty.
	@JsonIgnore
	public int getVariablePhaseTime(int time) {
		
		try {

			RTZ32_Configuration_Program_VariablePhase maxPhase = null;
			
			List<RTZ32_Configuration_Program_VariablePhase> phases = 
					Stream.of(program.variablePhases)
						  .filter(Objects::nonNull).sorted(Comparator.comparingInt(val -> val.endTime)).collect(Collectors.toList());
			
			for (RTZ32_Configuration_Program_VariablePhase phase: phases) {
				
				if (maxPhase == null && !phase.isEmpty()) {
					maxPhase = phase;
				}  
				
				if (time < phase.endTime) {
					return phase.endTime;
				}
				
			}

			if (maxPhase != null) { 
				return maxPhase.endTime;
			}
			
			return 0;
			
		} catch (Exception exception) {
			
			return 0;
			
		}
	}

	// Returns the group number of the order-th group of the given type, counting from 1 in
	// configuration order, or 0 when there is none or on error. Example: type-30 groups 3, 7 and 9
	// map order 2 to 7.
	@JsonIgnore
	public int getGroupTypeOrder(int type, int order) {
		int current = 0;
		try {
			for (RTZ32_Configuration_Group group: configuration.groups) {
				if (group.getType() == type) {
					if (++current == order) {
						return group.number;
					}
				}
			}
			return 0;
		} catch (Exception exception) {
			return 0;
		}
	}
}
