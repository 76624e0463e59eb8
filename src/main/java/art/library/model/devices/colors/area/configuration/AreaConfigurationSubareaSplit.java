package art.library.model.devices.colors.area.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson-bound split of a subarea, numbered as the plan it belongs to.
 */
public class AreaConfigurationSubareaSplit {

    //VARIABLES
    @JsonProperty("Number")
    public int number = 0;

}
