/*
 * Holds the JSON settings of the ZPR access enforcement variant: a path and a single camera, both
 * null until set.
 */
package art.library.model.devices.gost.access.information;

import art.library.model.devices.gost.access.types.AccessEnforcement_Camera;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Path", "Camera"})
public class AccessEnforcementInformation_ZPR {

    @JsonProperty("Path")
    public String path = null;
    
    @JsonProperty("Camera")
    public AccessEnforcement_Camera camera = null;
    
}
