/*
 * Holds the JSON settings of the CyD access enforcement variant: parking, a maximum parking time,
 * a recordings path, one camera with a preset, recorder access and an OCR wait.
 */
package art.library.model.devices.gost.access.information;

import art.library.model.devices.gost.access.types.AccessEnforcement_Camera;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Parking", "Max Parking time", "Recordings path", "Camera", "Preset", "Recorder URL", "Recorder", "OCR Wait"})
public class AccessEnforcementInformation_CyD {

    @JsonProperty("Parking")
    public String parking = null;

    @JsonProperty("Max parking time")
    public int maxParkingTime;

    @JsonProperty("Recordings path")
    public String recordingsPath;

    @JsonProperty("Camera")
    public AccessEnforcement_Camera camera = null;

    @JsonProperty("Preset")
    public String preset;
    
    @JsonProperty("Recorder URL")
    public String recorderURL;

    // Recorder user and password are not in the order list, so Jackson writes them after the
    // listed properties.
    @JsonProperty("Recorder user")
    public String recorderUser;

    @JsonProperty("Recorder password")
    public String recorderPassword;

    @JsonProperty("Recorder")
    public String recorder;

    @JsonProperty("OCR Wait")
    public int ocrWait;

}
