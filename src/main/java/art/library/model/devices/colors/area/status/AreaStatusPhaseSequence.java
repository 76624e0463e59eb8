/*
 * Status record for one phase in a junction sequence. It holds the phase number and name, float
 * phase time values and the movements in the phase. It also holds the measurement point and
 * intensity figures, and a chain of integer times running from the calculated time through the
 * extension to the time adjusted by the minimum.
 */
package art.library.model.devices.colors.area.status;

import art.library.model.devices.DeviceStatus;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName(value = "Area status junction sequence phase")
public class AreaStatusPhaseSequence extends DeviceStatus {

    //VARIABLES
    @JsonProperty("Phase")
    public int phase = 0;
    @JsonProperty("Y phase")
    public float Y = 0;
    @JsonProperty("Load phase")
    public float load = 0;
    @JsonProperty("Phase time")
    public float phaseTime = 0;
    @JsonProperty("Phase time percentage")
    public float phaseTimePercentage = 0;
    @JsonProperty("Used more than one value for time calculation")
    public boolean usedMoreThanOneValue = false;
    @JsonProperty("Movements")
    public List<AreaStatusPhaseMovement> lmovements = new ArrayList<>();
    /**
     * String fields default to empty text rather than null.
     */
    @JsonProperty("Phase name")
    public String phaseName = "";
    @JsonProperty("Maximum movement")
    public String maximumMovement = "";
    @JsonProperty("Measurement point")
    public String measurementPoint = "";
    @JsonProperty("Intensity")
    public int intensity = 0;
    @JsonProperty("Measurement point percentage")
    public int measurementPointPercentage = 0;
    @JsonProperty("Movement group percentage")
    public int movementGroupPercentage = 0;
    @JsonProperty("Saturation intensity")
    public int saturationIntensity = 0;
    @JsonProperty("Time calculated")
    public int timeCalculated = 0;
    @JsonProperty("Phase extension")
    public int phaseExtension = 0;
    /**
     * Java field names are independent of these JSON keys, so renaming a field keeps the
     * serialized form, while editing a key string changes it.
     */
    @JsonProperty("Time calculated less phase extension")
    public int timeCalulatedLessExtension = 0;
    @JsonProperty("Phase time adjusted by minimum")
    public int timeCalulatedAdjustedMinimum = 0;

    /**
     * Linear search over lmovements that returns the first movement with a matching number, or
     * null.
     */
    @JsonIgnore
    public AreaStatusPhaseMovement getMovement(int number){
        for (AreaStatusPhaseMovement movement : lmovements)
            if (movement.movement == number)
                return movement;
        return null;
    }

}
