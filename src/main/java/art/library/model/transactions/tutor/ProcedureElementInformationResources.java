/*
 * Element that lists resources, each entry pairing a folder and name with a priority and the
 * Resource it came from. addResource skips any resource whose folder and name already appear,
 * compared without case, and starts new entries at priority 0. getResources sorts the stored list
 * by ascending priority before returning it. getResourceText builds a multi-line summary of a
 * resource's non-empty fields.
 */
package art.library.model.transactions.tutor;

import art.library.model.transactions.tutor.diagram.DiagramEntityResources;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@JsonRootName("Procedure element information resources")
public class ProcedureElementInformationResources extends ProcedureElementInformation {

    @JsonProperty("Resources")
    public List<ProcedureElementInformationResource> lresource = new ArrayList();

    @JsonCreator
    public ProcedureElementInformationResources(@JsonProperty("Identifier") String identifier, @JsonProperty("x") double x, @JsonProperty("y") double y) {
        this.identifier = identifier;
        diagramEntity = new DiagramEntityResources(x, y);
        diagramEntity.element = this;
    }

    @JsonIgnore
    public ProcedureElementInformationResource getResource(String folder, String name) {
        for (ProcedureElementInformationResource resource : lresource) {
            if (resource.folder.equalsIgnoreCase(folder) && resource.name.equalsIgnoreCase(name)) {
                return resource;
            }
        }
        return null;
    }

    @JsonIgnore
    public void addResource(Resource resource) {
        ProcedureElementInformationResource procedureElementInformationResource;
        // "ops"/"PUMP" counts as a duplicate of "Ops"/"Pump", so the second add changes nothing.
        if (this.getResource(resource.folder, resource.name) == null) {
            procedureElementInformationResource = new ProcedureElementInformationResource();
            procedureElementInformationResource.folder = resource.folder;
            procedureElementInformationResource.name = resource.name;
            procedureElementInformationResource.priority = 0;
            procedureElementInformationResource.resource = resource;
            lresource.add(procedureElementInformationResource);
        }
    }

    @JsonIgnore
    public List<ProcedureElementInformationResource> getResources() {
        // Sorts the stored list in place and returns it, not a copy; the sort is stable, so
        // priorities [2,0,1] become [0,1,2] and equal priorities keep insertion order.
        Collections.sort(this.lresource, new Comparator<ProcedureElementInformationResource>() {
            @Override
            public int compare(ProcedureElementInformationResource resource1, ProcedureElementInformationResource resource2) {
                if (resource1.priority < resource2.priority) {
                    return -1;
                }
                if (resource1.priority > resource2.priority) {
                    return 1;
                }
                return 0;
            }
        });
        return this.lresource;
    }

    private static String getResourceText(Resource resource) {
        // Each field that is non-null and non-empty is added on its own line in this fixed order,
        // with a trailing newline; if all are missing the result is "". E.g. folder "Ops" and name
        // "Pump" give "Ops\nPump\n".
        String ret = "";
        if (resource.folder != null && !resource.folder.isEmpty()) {
            ret = ret + resource.folder + "\n";
        }
        if (resource.name != null && !resource.name.isEmpty()) {
            ret = ret + resource.name + "\n";
        }
        if (resource.type != null && !resource.type.isEmpty()) {
            ret = ret + resource.type + "\n";
        }
        if (resource.company != null && !resource.company.isEmpty()) {
            ret = ret + resource.company + "\n";
        }
        if (resource.contact != null && !resource.contact.isEmpty()) {
            ret = ret + resource.contact + "\n";
        }
        if (resource.address != null && !resource.address.isEmpty()) {
            ret = ret + resource.address + "\n";
        }
        if (resource.mail != null && !resource.mail.isEmpty()) {
            ret = ret + resource.mail + "\n";
        }
        if (resource.phone != null && !resource.phone.isEmpty()) {
            ret = ret + resource.phone + "\n";
        }
        if (resource.mobile != null && !resource.mobile.isEmpty()) {
            ret = ret + resource.mobile + "\n";
        }
        if (resource.fax != null && !resource.fax.isEmpty()) {
            ret = ret + resource.fax + "\n";
        }
        if (resource.radioChannel != null && !resource.radioChannel.isEmpty()) {
            ret = ret + resource.radioChannel + "\n";
        }
        return ret;
    }
}
