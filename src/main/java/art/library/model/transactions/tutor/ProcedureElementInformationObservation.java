/*
 * Defines an observation step that shows a message and an optional scaled image. On JSON creation
 * it builds its diagram shape at the given position and links that shape back to this element.
 */
package art.library.model.transactions.tutor;

import art.library.model.transactions.tutor.diagram.DiagramEntityObservation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Procedure element information observation")
public class ProcedureElementInformationObservation extends ProcedureElementInformation {

    @JsonProperty("Message")
    public String message = null;

    // Encoded image (PNG, JPEG or GIF bytes).
    @JsonProperty("Image")
    public byte[] image = null;

    // Image scale in percent.
    @JsonProperty("Scale")
    public int scale = 100;

    @JsonCreator
    public ProcedureElementInformationObservation(@JsonProperty("Identifier") String identifier, @JsonProperty("x") double x, @JsonProperty("y") double y) {
        this.identifier = identifier;
        diagramEntity = new DiagramEntityObservation(x, y);
        // DiagramEntity.paint follows this link to tint the shape green once the element is
        // executed, or orange while it is pending.
        diagramEntity.element = this;
    }
}
