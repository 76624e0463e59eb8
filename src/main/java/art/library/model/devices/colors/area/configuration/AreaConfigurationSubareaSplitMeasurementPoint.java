/*
 * Maps one measurement point identifier and two integer type codes to JSON, with fields defaulting
 * to null or 0.
 */
package art.library.model.devices.colors.area.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AreaConfigurationSubareaSplitMeasurementPoint {

    //VARIABLES
    @JsonProperty("Measurement point")
    public String measurementPoint = null;
    @JsonProperty("Intensity type")
    public int intensityType = 0;
    @JsonProperty("Load type")
    public int loadType = 0;

}
