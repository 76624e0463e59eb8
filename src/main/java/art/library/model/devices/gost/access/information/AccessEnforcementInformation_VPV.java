/*
 * Holds the JSON settings of the VPV access enforcement variant: a path and an array of cameras,
 * which stays null until set.
 */
package art.library.model.devices.gost.access.information;

import art.library.model.devices.gost.access.types.AccessEnforcement_Camera;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Path", "Cameras"})
public class AccessEnforcementInformation_VPV {

    @JsonProperty("Path")
    public String path = null;
    
    @JsonProperty("Cameras")
    public AccessEnforcement_Camera[] cameras;

}
