/*
 * Status record holding a junction identifier with split, group, distance and timing values.
 * Jackson also serializes a derived "Junction group" key from getJunctionGroup.
 */
package art.library.model.devices.colors.area.status;

import art.library.model.devices.DeviceStatus;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "Area status band")
public class AreaStatusBandRecord extends DeviceStatus {

    //VARIABLES
    @JsonProperty("Junction")
    public String junction = null;
    @JsonProperty("Split")
    public int split = 0;
    @JsonProperty("Group")
    public int group = 0;
    @JsonProperty("Distance")
    public int distance = 0;
    @JsonProperty("Seconds start of green")
    public int secondsStartGreen = 0;
    @JsonProperty("Green duration seconds")
    public int secondsGreenDuration = 0;
    @JsonProperty("Red duration seconds")
    public int secondsRedDuration = 0;
    @JsonProperty("Offset")
    public int offset = 0;
    @JsonProperty("Initial gap")
    public int initialGap = 0;
    @JsonProperty("End gap")
    public int endGap = 0;

    @JsonProperty("Junction group")
    public String getJunctionGroup(){

        try{

            // Drops the last digit of a numeric junction and appends group padded to two digits,
            // so junction "1234" with group 5 gives "12305". A non-numeric or null junction falls
            // into the catch and is returned unchanged.
            int junctionNumber = Integer.parseInt(junction) / 10;

            return junctionNumber + String.format("%02d", group);

        }catch (Exception e){
            return junction;
        }

    }

}
