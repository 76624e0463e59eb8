/*
 * Status record for one subarea, holding its identifier, a long forced value, control mode, plan,
 * cycle and broken-detector count.
 */
package art.library.model.devices.colors.area.status;

import art.library.model.devices.DeviceStatus;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "Area status subarea")
public class AreaStatusSubarea extends DeviceStatus {

    //VARIABLES
    @JsonProperty("Subarea")
    public String subarea = null;
    @JsonProperty("Forced")
    public long forced = 0;
    @JsonProperty("Control Mode")
    public int controlMode = 0;
    /**
     * Plan starts at -1 rather than 0, so a record whose plan was never set differs from one
     * holding plan 0.
     */
    @JsonProperty("Plan")
    public int plan = -1;
    @JsonProperty("Cycle")
    public float cycle = 0;
    @JsonProperty("Number of broken detectors")
    public int numberBrokenDetectors = 0;

}
