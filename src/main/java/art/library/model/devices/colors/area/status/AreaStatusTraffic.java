/*
 * Status record of one measurement point's integer intensity, occupancy and load, written in the
 * order fixed by JsonPropertyOrder.
 */
package art.library.model.devices.colors.area.status;

import art.library.model.devices.DeviceStatus;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * The root name takes effect only when the mapper wraps root values.
 */
@JsonRootName(value = "Area status traffic")
@JsonPropertyOrder({
        "Measurement point",
        "Intensity",
        "Occupancy",
        "Load"
})
public class AreaStatusTraffic extends DeviceStatus {

    //VARIABLES
    @JsonProperty("Measurement point")
    public String measurementPoint = null;
    @JsonProperty("Intensity")
    public int intensity = 0;
    @JsonProperty("Occupancy")
    public int occupancy = 0;
    @JsonProperty("Load")
    public int load = 0;

}
