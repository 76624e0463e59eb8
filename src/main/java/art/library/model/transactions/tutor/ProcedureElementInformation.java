/*
 * Base type for the elements of a procedure diagram, written by Jackson as a wrapper object named
 * after the concrete subtype. Elements point to their successors by identifier in ldestination,
 * and addChild enforces the linking rules. Position is delegated to the attached diagram entity,
 * which subclass constructors create. Runtime state lives in status: activate creates it and sets
 * state 2, execute sets state 4, executed asks the status, and clearState drops it.
 */
package art.library.model.transactions.tutor;

import art.library.model.transactions.tutor.diagram.DiagramEntity;
import art.library.model.transactions.tutor.listeners.ProcedureListener;
import art.library.vmsboard.BoardText;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("Procedure element information")
@JsonTypeInfo(include = JsonTypeInfo.As.WRAPPER_OBJECT, use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({
    @JsonSubTypes.Type(value = ProcedureElementInformationAction.class, name = "Procedure element information action"),
    @JsonSubTypes.Type(value = ProcedureElementInformationResources.class, name = "Procedure element information resources"),
    @JsonSubTypes.Type(value = ProcedureElementInformationBegin.class, name = "Procedure element information begin"),
    @JsonSubTypes.Type(value = ProcedureElementInformationDecision.class, name = "Procedure element information decision"),
    @JsonSubTypes.Type(value = ProcedureElementInformationEnd.class, name = "Procedure element information end"),
    @JsonSubTypes.Type(value = ProcedureElementInformationLink.class, name = "Procedure element information link"),
    @JsonSubTypes.Type(value = ProcedureElementInformationObservation.class, name = "Procedure element information observation"),
    @JsonSubTypes.Type(value = ProcedureElementInformationRecord.class, name = "Procedure element information record"),
    @JsonSubTypes.Type(value = ProcedureElementInformationSynchro.class, name = "Procedure element information synchro"),
    @JsonSubTypes.Type(value = ProcedureElementInformationNode.class, name = "Procedure element information node"),
    @JsonSubTypes.Type(value = ProcedureElementInformationProcedure.class, name = "Procedure element information procedure")
})
public class ProcedureElementInformation {

    @JsonProperty("Identifier")
    public String identifier = null;

    @JsonProperty("Name")
    public String name = null;

    @JsonProperty("Description")
    public String description = null;

    // Successor identifiers rather than object references; addChild keeps this free of duplicates
    // and of the element's own identifier.
    @JsonProperty("Destinations")
    public List<String> ldestination = new ArrayList();

    @JsonProperty("Status")
    public ProcedureElementStatus status = null;

    @JsonProperty("Text")
    public BoardText text = null;

    // Runtime links, excluded from JSON and so null after deserialization until set.
    @JsonIgnore
    public Procedure procedure = null;

    @JsonIgnore
    public DiagramEntity diagramEntity = null;

    @JsonIgnore
    public ProcedureListener listener = null;

    // Coordinates come from the diagram entity; without one they read and serialize as 0.
    @JsonProperty("x")
    public double getX() {
        if (diagramEntity != null) {
            return diagramEntity.x;
        } else {
            return 0;
        }
    }

    @JsonProperty("y")
    public double getY() {
        if (diagramEntity != null) {
            return diagramEntity.y;
        } else {
            return 0;
        }
    }

    // Without a diagram entity the value is discarded, so subclass creators take x and y as
    // constructor arguments instead.
    @JsonProperty("x")
    public void setX(double x) {
        if (diagramEntity != null) {
            diagramEntity.x = x;
        }
    }

    @JsonProperty("y")
    public void setY(double y) {
        if (diagramEntity != null) {
            diagramEntity.y = y;
        }
    }

    @JsonIgnore
    public void setListener(ProcedureListener listener) {
        this.listener = listener;
    }

    @JsonIgnore
    public void clearState() {
        this.status = null;
    }

    @JsonIgnore
    public void addChild(ProcedureElementInformation destination) {
        if (this instanceof ProcedureElementInformationObservation) {
            return;
        }
        if (destination instanceof ProcedureElementInformationObservation) {
            return;
        }
        if (this instanceof ProcedureElementInformationDecision) {
            // A decision has at most two destinations.
            if (this.ldestination.size() >= 2) {
                return;
            }
        }
        if (destination == this) {
            return;
        }
        for (String identifier : this.ldestination) {
            if (identifier.equals(destination.identifier)) {
                return;
            }
        }
        this.ldestination.add(destination.identifier);
    }

    @JsonIgnore
    public void remove(ProcedureElementInformation element) {
        // Returning right after the removal stops the loop before it iterates over the changed
        // list; only the first match is removed.
        for (String identifier : this.ldestination) {
            if (identifier.equals(element.identifier)) {
                this.ldestination.remove(identifier);
                return;
            }
        }
    }

    @JsonIgnore
    public void activate() {
        // Creates the status on first activation so a cleared element can be activated again.
        if (this.status == null) {
            this.status = new ProcedureElementStatus();
        }
        this.status.setState(2);
    }

    @JsonIgnore
    public void execute() {
        // Requires a prior activate or a deserialized status; with status null this throws.
        this.status.setState(4);
    }

    @JsonIgnore
    public boolean executed() {
        if (status == null) {
            return false;
        }
        return status.executed();
    }

    @JsonIgnore
    public boolean ignoreErrorsAllowed() {
        // Every element type that does not override this allows errors to be ignored.
        return true;
    }

    @JsonIgnore
    public void timer() {
    }
}
