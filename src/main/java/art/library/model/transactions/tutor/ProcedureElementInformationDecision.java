/*
 * Defines a decision step with a short question. On JSON creation it builds its diagram shape at
 * the given position.
 */
package art.library.model.transactions.tutor;

import art.library.model.transactions.tutor.diagram.DiagramEntityDecision;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Procedure element information decision")
public class ProcedureElementInformationDecision extends ProcedureElementInformation {

    @JsonProperty("Short question")
    public String shortQuestion = null;

    @JsonCreator
    public ProcedureElementInformationDecision(@JsonProperty("Identifier") String identifier, @JsonProperty("x") double x, @JsonProperty("y") double y) {
        this.identifier = identifier;
        // Unlike the action shape, the decision shape gets only the position and no procedure.
        diagramEntity = new DiagramEntityDecision(x, y);
        // The back link lets DiagramEntity.paint read this element's state when it tints the
        // shape.
        diagramEntity.element = this;
    }
}
