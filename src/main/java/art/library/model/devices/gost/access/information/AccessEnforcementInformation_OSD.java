/*
 * Holds a single name, serialized as "Name" and null by default.
 */
package art.library.model.devices.gost.access.information;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AccessEnforcementInformation_OSD {

    @JsonProperty("Name")
    public String name = null;

}
