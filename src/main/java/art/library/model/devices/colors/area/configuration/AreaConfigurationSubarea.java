/*
 * Holds the JSON-mapped configuration of one subarea. It covers member routes and junctions,
 * splits per plan, a weekly plan timetable, and minimum and maximum cycles for four day periods,
 * each period defined by a list of hour ranges. Cycle limits are picked by testing a timestamp
 * against the morning rush, evening rush and normal hour lists in that order; isHours does each
 * test by calling isHour on every range. correctJunctionCycle then clamps a cycle between the
 * picked minimum and maximum. Split and timetable lookups return the first match in list order, or
 * null.
 */
package art.library.model.devices.colors.area.configuration;

import art.library.model.devices.colors.area.configuration.calendar.AreaConfigurationSubareaPlanTimetable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

@JsonRootName(value="Area configuration subarea")
public class AreaConfigurationSubarea {

    //VARIABLES
    @JsonProperty("Identifier")
    public String identifier = null;
    @JsonProperty("Name")
    public String name = null;
    @JsonProperty("Description")
    public String description = null;
    @JsonProperty("Group")
    public String group = null;
    @JsonProperty("Polygon")
    public List<Point2D.Double> polygon = new ArrayList<>();
    /**
     * getMinimumCycle and getMaximumCycle pick one of these per period. All of them default to 0,
     * so until they are configured correctJunctionCycle clamps every cycle to 0.
     */
    @JsonProperty("Minimum cycle during morning rush hours")
    public int minimumCycleHPM = 0;
    @JsonProperty("Minimum cycle during normal hours")
    public int minimumCycleHV = 0;
    @JsonProperty("Minimum cycle during evening rush hours")
    public int minimumCycleHPT = 0;
    @JsonProperty("Minimum cycle during night hours")
    public int minimumCycleNight = 0;
    @JsonProperty("Maximum cycle during morning rush hours")
    public int maximumCycleHPM = 0;
    @JsonProperty("Maximum cycle during normal hours")
    public int maximumCycleHV = 0;
    @JsonProperty("Maximum cycle during evening rush hours")
    public int maximumCycleHPT = 0;
    @JsonProperty("Maximum cycle during night hours")
    public int maximumCycleNight = 0;
    /**
     * These tuning values have nonzero defaults that stay in place whenever the JSON omits the
     * key, because Jackson does not touch a field when its property is absent.
     */
    @JsonProperty("Damping for cycle calculation")
    public int dampingCycleCalculation = 80;
    @JsonProperty("Minimal step seconds")
    public int minimalStep = 0;
    @JsonProperty("Ascending brake seconds")
    public int ascendingBrake = 10;
    @JsonProperty("Descending brake seconds")
    public int descendingBrake = 5;
    @JsonProperty("Number of integration periods for cycle calculation")
    public int cycleCalculationIntegrationPeriods = 5;
    @JsonProperty("Number of integration periods for offset calculation")
    public int offsetCalculationIntegrationPeriods = 2;
    @JsonProperty("Number of integration periods for split calculation")
    public int splitCalculationIntegrationPeriods = 1;
    @JsonProperty("Limit maximum number of broken detectors to calculate plans")
    public int maximumNumberBrokenDetectors = 2;
    @JsonProperty("Routes")
    public List<String> lroute = new ArrayList<>();
    @JsonProperty("Junctions")
    public List<String> ljunction = new ArrayList<>();
    @JsonProperty("Splits")
    public List<AreaConfigurationSubareaSplit> lsplit = new ArrayList<>();
    @JsonProperty("Plan timetable")
    public List<AreaConfigurationSubareaPlanTimetable> lplanTimetable = new ArrayList<>();
    @JsonProperty("Morning rush hours")
    public List<AreaConfigurationSubarea_Hours> morningRushHours = new ArrayList<>();
    @JsonProperty("Normal hours")
    public List<AreaConfigurationSubarea_Hours> normalHours = new ArrayList<>();
    @JsonProperty("Evening rush hours")
    public List<AreaConfigurationSubarea_Hours> eveningRushHours = new ArrayList<>();
    @JsonProperty("Night hours")
    public List<AreaConfigurationSubarea_Hours> nightHours = new ArrayList<>();
    @JsonProperty("Detector data adjustment coefficient")
    public float dataAdjustmentCoefficient = 1;

    /**
     * Returns true when any range in hours contains the timestamp, testing in list order and
     * stopping at the first hit. An empty list gives false. An exception, such as from a null list
     * or a null entry, is printed and also gives false.
     */
    @JsonIgnore
    public boolean isHours(List<AreaConfigurationSubarea_Hours> hours, long timestamp){
        try{
            for (AreaConfigurationSubarea_Hours hour:hours)
                if (hour.isHour(timestamp))
                    return true;
            return false;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Linear search for the first split whose number equals plan. Duplicates after it are never
     * reached, and null means there is no split for that plan.
     */
    @JsonIgnore
    public AreaConfigurationSubareaSplit getSplit(int plan){
        for (AreaConfigurationSubareaSplit split:lsplit)
            if (split.number == plan)
                return split;
        return null;
    }
    /**
     * Returns the first timetable in list order that is active at timestamp, so list order decides
     * which one wins when timetables overlap; null when none is active.
     */
    @JsonIgnore
    public AreaConfigurationSubareaPlanTimetable getPlanTimetable(long timestamp){
        for (AreaConfigurationSubareaPlanTimetable timetable:lplanTimetable)
            if (timetable.isActive(timestamp))
                return timetable;
        return null;
    }

    /**
     * Clamps cycle to the limits of the period containing currenttime. With minimum 60 and maximum
     * 120, 45 becomes 60, 130 becomes 120 and 90 is kept. The minimum is tested first, so a cycle
     * below the minimum returns the minimum even if that minimum exceeds the maximum.
     */
    @JsonIgnore
    public float correctJunctionCycle(float cycle, long currenttime){

        float minimumCycle = (float) getMinimumCycle(currenttime);
        float maximumCycle = (float) getMaximumCycle(currenttime);

        if (cycle < minimumCycle)
            return minimumCycle;

        if (cycle > maximumCycle)
            return maximumCycle;

        return cycle;

    }

    //ADDITIONS AND REMOVALS
    @JsonIgnore
    public void addJunction(String identifier){

        // existsJunction matches case-insensitively, so adding "J1" after "j1" leaves the list
        // unchanged.
        if (!existsJunction(identifier))
            ljunction.add(identifier);

    }
    @JsonIgnore
    public void addRoute(String identifier){

        if (!existsRoute(identifier))
            lroute.add(identifier);

    }
    @JsonIgnore
    public void removeJunction(String identifier){
        // List.remove matches with equals, so removal is case-sensitive, unlike existsJunction,
        // and only the first equal entry is removed; removeRoute behaves the same way.
        ljunction.remove(identifier);
    }
    @JsonIgnore
    public void removeRoute(String identifier){
        lroute.remove(identifier);
    }
    @JsonIgnore
    public boolean existsJunction(String identifier) {
        for (String junction : ljunction)
            if (junction.equalsIgnoreCase(identifier))
                return true;
        return false;
    }
    @JsonIgnore
    public boolean existsRoute(String identifier) {
        for (String route : lroute)
            if (route.equalsIgnoreCase(identifier))
                return true;
        return false;
    }

    @Override
    @JsonIgnore
    public String toString(){
        // Returns the name field, which stays null until it is set.
        return name;
    }

    /**
     * Periods are tried in this order: morning rush, evening rush, then normal hours. A timestamp
     * matched by none of them gets the night value, and nightHours itself is never consulted.
     * getMaximumCycle uses the same order, so for a given timestamp both limits come from the same
     * period.
     */
    @JsonIgnore
    public double getMinimumCycle(long currenttime){

        //MORNING RUSH
        if (isHours(morningRushHours,currenttime))
            return minimumCycleHPM;
        //EVENING RUSH
        else if (isHours(eveningRushHours,currenttime))
            return minimumCycleHPT;
        //NORMAL HOURS
        else if (isHours(normalHours,currenttime))
            return minimumCycleHV;
        //NIGHT
        return minimumCycleNight;

    }
    @JsonIgnore
    public double getMaximumCycle(long currenttime){

        //MORNING RUSH
        if (isHours(morningRushHours,currenttime))
            return maximumCycleHPM;
            //EVENING RUSH
        else if (isHours(eveningRushHours,currenttime))
            return maximumCycleHPT;
            //NORMAL HOURS
        else if (isHours(normalHours,currenttime))
            return maximumCycleHV;
            //NIGHT
        return maximumCycleNight;

    }

}
