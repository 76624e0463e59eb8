/*
 * Draws a flowchart action step as a rectangle centred on (x, y) and sized from its multi-line
 * name. The rectangle is filled with a background chosen by the even flag, then gets the name
 * text, a one-letter mode badge in its bottom-right corner, an optional translucent red selection
 * tint and an outline. The rectangle is stored in instance before the inherited painting runs.
 * move only shifts the centre, so the new shape appears on the next paint.
 */
package art.library.model.transactions.tutor.diagram;

import art.library.gui.FlatGUI;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.library.utils.ArticGraphics;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class DiagramEntityAction extends DiagramEntity {

    /**
     * Stores the procedure and the centre point that paint and move work from.
     */
    public DiagramEntityAction(Procedure procedure, double x, double y) {
        this.procedure = procedure;
        this.x = x;
        this.y = y;
    }

    @Override
    public void paint(Procedure procedure, Graphics2D g2, boolean executing, boolean even) {
        try {
            // Any element that is not an action element makes this cast throw, and the outer catch
            // then skips all drawing for this entity.
            ProcedureElementInformationAction elementAction = (ProcedureElementInformationAction) element;

            g2.setStroke(new BasicStroke(1.5f));

            Font font = FlatGUI.lookDesign.getFont("label.font.bold");
            // Starts from the bold label font's family and size but in plain style. A text style
            // on the element replaces it below, and a failure while building that font keeps this
            // one.
            g2.setFont(new Font(font.getName(), Font.PLAIN, font.getSize()));

            int alignment = 0;
            if (element.text != null) {
                try {
                    g2.setFont(new Font(element.text.fontName, element.text.fontStyle, (int) element.text.fontSize));
                } catch (Exception ignored) {}
                alignment = element.text.alignment;
            }

            // Calculate size of rectangle
            int h = g2.getFontMetrics().getHeight();
            double width = getWidth(g2, elementAction.name);
            double height = getHeight(g2, elementAction.name);
            // The extra font line height pads the box. The next step then adds height % 20 to
            // itself, so 47 becomes 54 after the int cast, while a multiple of 20 such as 60 stays
            // 60.
            height += h;
            height = (int) (height % 20 + height);

            instance = new Rectangle2D.Double(x - width / 2, y - height / 2, width, height);

            g2.setColor(getBackgroundColor(BACKGROUND_COLOR2, even));
            g2.fill(instance);

            g2.setColor(getForegroundColor(even));

            if (element.text != null) {
                try {
                    g2.setColor(new Color(element.text.colorForeground));
                } catch (Exception ignored) {}
            }

            String[] lines = elementAction.name.split("\\n");

            // Baseline of the first line: the block is centred on y and shifted down by the
            // ascent. With 2 lines, h 16, ascent 12 and y 100 this gives 96, and each line's box
            // starts at texty + h*(i-1), so at 80 and at 96.
            float texty = (float) (y - (lines.length / 2.f) * h) + g2.getFontMetrics().getAscent();
            for (int i = 0; i < lines.length; i++) {
                Rectangle2D rectangle = new Rectangle2D.Double(x - width / 2 + 5, texty + h * (i - 1), width - 10, h);
                ArticGraphics.drawString(g2, lines[i], rectangle, alignment, 0);
            }

            font = FlatGUI.lookDesign.getFont("label.font.bold");
            g2.setFont(new Font(font.getName(), Font.BOLD, font.getSize() + 4));

            // A 24 by 24 box inside the bottom-right corner holds the mode letter, drawn in a
            // larger bold font. Mode values other than 0, 1 and 2 draw no letter.
            Rectangle2D rectangle = new Rectangle2D.Double(x + width / 2 - 24, y + height / 2 - 24, 24, 24);

            switch (elementAction.mode) {
                case 0 -> ArticGraphics.drawString(g2, "A", rectangle, 0, 0);

                case 1 -> ArticGraphics.drawString(g2, "M", rectangle, 0, 0);

                case 2 -> ArticGraphics.drawString(g2, "V", rectangle, 0, 0);
            }

            // If selected show selected
            if (selected) {
                g2.setStroke(new BasicStroke(2));
                if (!executing) {
                    g2.setColor(Color.red);
                    // The quarter-alpha red fill is painted over the text. The composite is reset
                    // to opaque afterwards so the outline and later drawing stay solid.
                    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
                    g2.fill(instance);
                }
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.f));
            }

            // The outline uses the 2-pixel stroke when selected, otherwise the 1.5-pixel stroke
            // set at the start.
            g2.setColor(getForegroundColor(even));
            g2.draw(instance);

            super.paint(procedure, g2, executing, even);
        } catch (Exception ignored) {}
    }

    @Override
    public void move(double tx, double ty) {
        this.x += tx;
        this.y += ty;
    }

    @Override
    protected double getWidth(Graphics2D g2, String message) {
        // At least 120 wide, otherwise the widest line plus 30, then pushed up to the next
        // multiple of 20 above it. So 137 becomes 140, and an exact 120 or 160 gains a full 20 to
        // reach 140 or 180. A null message throws inside the try and keeps the 120 minimum, giving
        // 140.
        double width = 120;

        try {
            // Compute the message length
            FontMetrics metrics = g2.getFontMetrics();
            String[] lines = message.split("\\n");
            for (String line : lines) {
                width = Math.max(width, metrics.stringWidth(line) + 30);
            }
        } catch (Exception ignored) {
        }

        return (int) ((20 - width % 20) + width);
    }
}
