/*
 * Defines an action step of a procedure. On JSON creation it builds its diagram shape at the given
 * position and links that shape back to itself.
 */
package art.library.model.transactions.tutor;

import art.library.model.transactions.tutor.diagram.DiagramEntityAction;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Procedure element information action")
public class ProcedureElementInformationAction extends ProcedureElementInformation {

    // 0 = A, 1 = M, 2 = V.
    @JsonProperty("Mode")
    public int mode = 0;

    @JsonCreator
    public ProcedureElementInformationAction(@JsonProperty("Identifier") String identifier, @JsonProperty("x") double x, @JsonProperty("y") double y) {
        this.identifier = identifier;
        // Passes the inherited procedure field as it stands when this constructor runs.
        diagramEntity = new DiagramEntityAction(procedure, x, y);
        // The back link lets DiagramEntity.paint read this element's state when it tints the
        // shape.
        diagramEntity.element = this;
    }
}
