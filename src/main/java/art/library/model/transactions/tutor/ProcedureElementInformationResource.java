/*
 * Refers to a resource by folder and name, with a priority; only these three fields go into JSON.
 */
package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ProcedureElementInformationResource {

    @JsonProperty("Folder")
    public String folder = null;

    @JsonProperty("Name")
    public String name = null;

    @JsonProperty("Priority")
    public int priority = 0;

    // Runtime link only.
    @JsonIgnore
    public Resource resource = null;
}
