/*
 * JSON holder of a single structure number, read from "Structure".
 */
package art.library.model.devices.colors.area.status;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AreaStatusStructure {

    //VARIABLES
    @JsonProperty("Structure")
    public int structure = 0;

}
