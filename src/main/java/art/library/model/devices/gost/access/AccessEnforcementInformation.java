/*
 * Describes an access enforcement device for JSON. On top of the common device fields it adds a
 * type, an installation, a polling value, a list of OSD entries and optional configuration blocks,
 * one per variant: storage, Oviedo, VPV, ZPR, CyD and neural. Unset blocks stay null. getOSD lets
 * callers pick one OSD entry by name.
 */
package art.library.model.devices.gost.access;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.gost.access.information.AccessEnforcementInformation_CyD;
import art.library.model.devices.gost.access.information.AccessEnforcementInformation_Neural;
import art.library.model.devices.gost.access.information.AccessEnforcementInformation_OSD;
import art.library.model.devices.gost.access.information.AccessEnforcementInformation_Oviedo;
import art.library.model.devices.gost.access.information.AccessEnforcementInformation_Storage;
import art.library.model.devices.gost.access.information.AccessEnforcementInformation_VPV;
import art.library.model.devices.gost.access.information.AccessEnforcementInformation_ZPR;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.List;

/**
 * Properties missing from the order list, here OSD and Neural, are written by Jackson after the
 * listed ones.
 */
@JsonRootName("AccessEnforcement information")
@JsonPropertyOrder({"Identifier", "Creation date", "Server address", "Server port", "Server address external", "Server port external", "Server service name", 
                        "Number", "Group", "Subgroup", "Name", "Description", "Manufacturer", "Brand", "Model", "Serial", 
                        "Location", "Location identifier", "Region order", "Municipality", "City order", "Direction", "Road", "Road number", "Road order", "Kilometric point", "Kilometric point order", "Kp direction", "Kp number", "Longitude", "Latitude", "Latitude offset", "Longitude offset", "Coordinates", 
                        "Owner", "Maintainer", "Alarms", "Symbol", "Symbol color", 
                        "Type", "Installation", "Storage", "Oviedo", "VPV", "ZPR", "CyD", "Polling"})
public class AccessEnforcementInformation extends DeviceInformation {
    
    @JsonProperty("Type")
    public String type = null;
    
    @JsonProperty("Installation")
    public String installation = null;
    
    @JsonProperty("OSD")
    public List<AccessEnforcementInformation_OSD> osds = null;
    
    @JsonProperty("Storage")
    public AccessEnforcementInformation_Storage storage = null;
    
    @JsonProperty("Oviedo")
    public AccessEnforcementInformation_Oviedo oviedo = null;
    
    @JsonProperty("Neural")
    public AccessEnforcementInformation_Neural neural = null;
    
    @JsonProperty("VPV")
    public AccessEnforcementInformation_VPV vpv = null;
    
    @JsonProperty("ZPR")
    public AccessEnforcementInformation_ZPR zpr = null;
    
    @JsonProperty("CyD")
    public AccessEnforcementInformation_CyD cyd = null;
    
    // Defaults to 0 when the JSON omits it.
    @JsonProperty("Polling")
    public int polling = 0;
    
    // Kept out of JSON handling because it is a lookup, not a property.
    @JsonIgnore
    public AccessEnforcementInformation_OSD getOSD(String name) {
        // Linear, case-insensitive search: asking for "cam" matches an entry named "CAM". When
        // names repeat, the first match wins. A null list, a null name or no match all give null.
        if(osds == null) return null;
        
        for(AccessEnforcementInformation_OSD osd : osds) {
            if(osd.name.equalsIgnoreCase(name)) {
                return osd;
            }
        }
        return null;
    }
}
