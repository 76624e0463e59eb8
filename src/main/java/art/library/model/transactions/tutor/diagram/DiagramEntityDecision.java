/*
 * Draws a decision step as a square diamond centred on (x, y) whose half-diagonals grow with the
 * short question text. It fills the diamond with a background chosen by the even flag, marks
 * selection with a thicker outline and a translucent red tint, and writes the question centred
 * inside. The diamond path is stored in instance, and move shifts the centre so the next paint
 * rebuilds it.
 */
package art.library.model.transactions.tutor.diagram;

import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformationDecision;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.stream.Stream;

public class DiagramEntityDecision extends DiagramEntity {

    public DiagramEntityDecision(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void paint(Procedure procedure, Graphics2D g2, boolean executing, boolean even) {
        try {
            // Any other element type makes this cast throw, and the outer catch then skips all
            // drawing.
            ProcedureElementInformationDecision decision = (ProcedureElementInformationDecision) element;

            // Half-sizes of the diamond, at least 40 each, so without a question the diamond spans
            // 80 by 80.
            int textWidth = 40;
            int textHeight = 40;

            // Compute the message length
            if (decision.shortQuestion != null) {
                String[] lines = decision.shortQuestion.split("\\n");
                FontMetrics metrics = g2.getFontMetrics();
                // Uses half the widest line and half the total line height, measured with whatever
                // font g2 currently holds. For example, a 130-pixel line gives 65, and three
                // 16-pixel lines give 24, which is raised to 40.
                textWidth = Math.max(Stream.of(lines).mapToInt(metrics::stringWidth).max().orElse(40) / 2, 40);
                textHeight = Math.max(metrics.getHeight() * lines.length / 2, 40);
            }

            // The diamond is square: both half-diagonals take the larger size
            textWidth = Math.max(textWidth, textHeight);
            textHeight = textWidth;

            // ClickPoly
            double[] xpoints = new double[5];
            double[] ypoints = new double[5];

            // Vertices run left, top, right, bottom and back to left, so the outline returns to
            // its start without closePath.
            xpoints[0] = x - textWidth;
            ypoints[0] = y;

            xpoints[1] = x;
            ypoints[1] = y - textHeight;

            xpoints[2] = x + textWidth;
            ypoints[2] = y;

            xpoints[3] = x;
            ypoints[3] = y + textHeight;

            xpoints[4] = x - textWidth;
            ypoints[4] = y;

            GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);

            path.moveTo(xpoints[0], ypoints[0]);
            path.lineTo(xpoints[1], ypoints[1]);
            path.lineTo(xpoints[2], ypoints[2]);
            path.lineTo(xpoints[3], ypoints[3]);
            path.lineTo(xpoints[4], ypoints[4]);

            this.instance = path;

            g2.setColor(getBackgroundColor(BACKGROUND_COLOR1, even));
            g2.fill(path);

            if (selected) {
                // Selected diamonds get a 3-pixel outline and, outside execution, a quarter-alpha
                // red tint whose composite is reset to opaque. Unselected diamonds use a 1-pixel
                // outline.
                g2.setStroke(new BasicStroke(3.f));
                if (!executing) {
                    g2.setColor(Color.red);
                    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
                    g2.fill(instance);
                    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.f));
                }
            } else {
                g2.setStroke(new BasicStroke(1.f));
            }

            g2.setColor(getForegroundColor(even));
            g2.draw(path);

            if (decision.shortQuestion != null) {
                // The drawn lines are trimmed, while the sizing above measured the untrimmed
                // question, so leading or trailing blank lines affect the size but are not drawn.
                String[] lines = decision.shortQuestion.trim().split("\\n");

                FontMetrics metrics = g2.getFontMetrics();
                double lineHeight = metrics.getHeight();
                double totalTextHeight = lines.length * lineHeight;
                // Baseline of the first line. With 2 lines of height 16 and y 200, posY starts at
                // 192 and the second line sits at 208; each line is centred horizontally on x.
                double posY = y - (totalTextHeight / 2) + lineHeight / 2;

                for (String line : lines) {
                    int lineWidth = metrics.stringWidth(line);
                    double posX = x - lineWidth / 2.;
                    g2.setColor(getForegroundColor(even));
                    g2.drawString(line, (int) posX, (int) posY);
                    posY += lineHeight;
                }

            }
        } catch (Exception ignored) {}
    }

    @Override
    public void move(double tx, double ty) {
        this.x += tx;
        this.y += ty;
    }

    /**
     * Places a response label beside the diamond according to where P1 lies. At the left edge of
     * the bounds the text ends at P1, and at the right edge it starts at P1, both raised by one
     * line height. Any other P1 puts the text 16 pixels right of the centre at the bottom edge.
     * The edge tests use exact double equality.
     */
    private void paintResponse(Graphics2D g2, Point2D P1, Point2D P2, String text) {
        try {
            ProcedureElementInformationDecision decision = (ProcedureElementInformationDecision) element;
            int width = g2.getFontMetrics().stringWidth(text);
            int height = g2.getFontMetrics().getHeight();
            if (P1.getX() == decision.diagramEntity.getMinX()) {
                g2.drawString(text, (float) P1.getX() - width, (float) P1.getY() - height);
            } else if (P1.getX() == decision.diagramEntity.getMaxX()) {
                g2.drawString(text, (float) P1.getX(), (float) P1.getY() - height);
            } else {
                g2.drawString(text, 16f + (float) decision.diagramEntity.getCenter().getX(), (float) decision.diagramEntity.getMaxY());
            }
        } catch (Exception ignored) {}
    }
}
