/*
 * Represents a junction point, drawn as a 5-pixel dot at (x, y) in the foreground colour, with a
 * larger rounded rectangle kept in instance. The constructor and move set instance to an 80 by 30
 * box through reload, while paint replaces it with a 50 by 50 box. Its size therefore depends on
 * whether a paint has run since the last move.
 */
package art.library.model.transactions.tutor.diagram;

import art.library.gui.FlatGUI;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformationNode;

import com.fasterxml.jackson.annotation.JsonRootName;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Jackson uses this name as the root wrapper when root wrapping is enabled.
 */
@JsonRootName("Diagram synchro")
public class DiagramEntityNode extends DiagramEntity {

    /**
     * The visible dot, kept separate from the larger area held in instance.
     */
    Shape drawInstance = null;

    public DiagramEntityNode(double x, double y) {
        this.x = x;
        this.y = y;

        reload();
    }

    @Override
    public void paint(Procedure procedure, Graphics2D g2, boolean executing, boolean even) {
        try {
            // Non-node elements make this cast throw, and the catch then skips painting.
            ProcedureElementInformationNode node = (ProcedureElementInformationNode) element;

            g2.setStroke(new BasicStroke(1f));

            g2.setColor(FOREGROUND_COLOR1);

            instance = new RoundRectangle2D.Double(x - 25, y - 25, 50, 50, 25, 25);

            drawInstance = new Ellipse2D.Double(x - 2.5, y - 2.5, 5, 5);

            g2.fill(drawInstance);

            Font font = FlatGUI.lookDesign.getFont("label.font.bold");
            g2.setFont(new Font(font.getName(), Font.BOLD, font.getSize() + 4));

            g2.setColor(FOREGROUND_COLOR1);

            if (selected) {
                g2.setStroke(new BasicStroke(2));
                // Outside execution a selected node gets a quarter-alpha fill over its dot, with
                // the composite reset to opaque before the 2-pixel outline.
                if (!executing) {
                    g2.setColor(FOREGROUND_COLOR1);
                    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
                    g2.fill(drawInstance);
                    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.f));
                }
            }

            g2.setColor(FOREGROUND_COLOR1);
            g2.draw(drawInstance);

            super.paint(procedure, g2, executing, even);
        } catch (Exception ignored) {}
    }

    @Override
    public void move(double tx, double ty) {
        this.x += tx;
        this.y += ty;

        reload();
    }

    private void reload() {
        // Both shapes are centred on (x, y); the box is 80 by 30 with 25-pixel corner arcs.
        instance = new RoundRectangle2D.Double(x - 40, y - 15, 80, 30, 25, 25);
        drawInstance = new Ellipse2D.Double(x - 2.5, y - 2.5, 5, 5);
    }
}
