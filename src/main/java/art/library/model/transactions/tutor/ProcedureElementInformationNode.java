/*
 * A pass-through diagram node: its creator builds a DiagramEntityNode at the given position and
 * links it back to this element, and its timer sets the state to 4, the same value execute sets.
 */
package art.library.model.transactions.tutor;

import art.library.model.transactions.tutor.diagram.DiagramEntityNode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Procedure element information node")
public class ProcedureElementInformationNode extends ProcedureElementInformation {

    @JsonCreator
    public ProcedureElementInformationNode(@JsonProperty("Identifier") String identifier, @JsonProperty("x") double x, @JsonProperty("y") double y) {
        this.identifier=identifier;
        diagramEntity = new DiagramEntityNode(x, y);
        diagramEntity.element = this;
    }

    @Override
    @JsonIgnore
    public void timer() {
        try {
            // Before activate the status is null; the exception is swallowed, so a tick on an
            // inactive node does nothing.
            this.status.state = 4;
        } catch (Exception ex) {
        }
    }
}
