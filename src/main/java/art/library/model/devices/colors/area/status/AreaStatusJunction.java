/*
 * Status record for one junction. It holds the junction identifier, several computed float values
 * and lists, the cycles for intensity and load, the chosen cycle and offset, a list of structures
 * with one held as current, and a broken-detector count.
 */
package art.library.model.devices.colors.area.status;

import art.library.model.devices.DeviceStatus;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName(value = "Area status junction")
public class AreaStatusJunction extends DeviceStatus {

    //VARIABLES
    @JsonProperty("Junction")
    public String junction = null;
    @JsonProperty("Yi")
    public float Yi = 0;
    @JsonProperty("Zi")
    public float Zi = 0;
    @JsonProperty("Bi")
    public float Bi = 0;
    /**
     * These lists start empty rather than null, so callers can iterate them on a fresh record.
     */
    @JsonProperty("dji")
    public List<Float> ldji = new ArrayList<>();
    @JsonProperty("max dji 0.0")
    public List<Float> lmaxdji00 = new ArrayList<>();
    @JsonProperty("max dji 0.5")
    public List<Float> lmaxdji05 = new ArrayList<>();
    @JsonProperty("Load")
    public float load = 0;
    @JsonProperty("Cycle for intensity")
    public float cycleIntensity = 0;
    @JsonProperty("Cycle for load")
    public float cycleLoad = 0;
    @JsonProperty("Cycle")
    public float cycle = 0;
    @JsonProperty("Used intensity cycle")
    public boolean usedIntensityCycle = false;
    @JsonProperty("Offset")
    public int offset = 0;
    @JsonProperty("Lost time")
    public int LST = 0;
    @JsonProperty("Structures")
    public List<AreaStatusStructure> lstructure = new ArrayList<>();
    @JsonProperty("Current structure")
    public AreaStatusStructure currentStructure = null;
    @JsonProperty("Number of broken detectors")
    public int numberBrokenDetectors = 0;

    /**
     * Returns the first entry in lstructure whose structure number equals number, or null.
     * currentStructure is a separate field and is not consulted.
     */
    @JsonIgnore
    public AreaStatusStructure getStructure(int number){
        for (AreaStatusStructure structure : lstructure)
            if (structure.structure == number)
                return structure;
        return null;
    }

}
