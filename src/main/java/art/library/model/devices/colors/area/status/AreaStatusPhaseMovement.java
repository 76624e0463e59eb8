/*
 * JSON holder of a single movement number, read from "Movement".
 */
package art.library.model.devices.colors.area.status;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AreaStatusPhaseMovement {

    //VARIABLES
    @JsonProperty("Movement")
    public int movement = 0;

}
