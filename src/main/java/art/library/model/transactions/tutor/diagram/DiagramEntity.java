package art.library.model.transactions.tutor.diagram;

import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformation;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 * Base of every diagram entity: a position (x, y) the shape is centred on, the element it draws
 * and the outline (instance) set by the last paint.
 */
public class DiagramEntity {

    public static final Color BACKGROUND_COLOR1 = new Color(255, 255, 204);
    public static final Color BACKGROUND_COLOR2 = new Color(204, 229, 255);
    public static final Color FOREGROUND_COLOR1 = new Color(45, 102, 187);
    public static final Color FOREGROUND_COLOR2 = Color.black;

    public double x = 0;
    public double y = 0;
    public ProcedureElementInformation element = null;
    public Procedure procedure = null;
    public Shape instance = null;
    public boolean selected = false;

    public Color getBackgroundColor(Color color, boolean even) {
        return color;
    }

    public Color getForegroundColor(boolean even) {
        return FOREGROUND_COLOR1;
    }

    /**
     * Widest line plus 30 (15 px each side); 0 for a null message.
     */
    protected double getWidth(Graphics2D g2, String message) {
        double width = 0;
        try {
            for (String line : message.split("\\n")) {
                width = Math.max(width, g2.getFontMetrics().stringWidth(line) + 30);
            }
        } catch (Exception ignored) {}
        return width;
    }

    /**
     * Line height times the line count; 0 for a null message.
     */
    protected double getHeight(Graphics2D g2, String message) {
        try {
            return g2.getFontMetrics().getHeight() * message.split("\\n").length;
        } catch (Exception ignored) {
            return 0;
        }
    }

    public Shape getInstance() {
        return instance;
    }

    // Bounds of the outline; the position itself before the first paint.
    public double getMinX() {
        return getInstance() == null ? x : getInstance().getBounds2D().getMinX();
    }

    public double getMaxX() {
        return getInstance() == null ? x : getInstance().getBounds2D().getMaxX();
    }

    public double getMinY() {
        return getInstance() == null ? y : getInstance().getBounds2D().getMinY();
    }

    public double getMaxY() {
        return getInstance() == null ? y : getInstance().getBounds2D().getMaxY();
    }

    public Point2D getCenter() {
        return new Point2D.Double(x, y);
    }

    /**
     * While executing, tints the outline with the element's state: green once executed, orange
     * while pending.
     */
    public void paint(Procedure procedure, Graphics2D g2, boolean executing, boolean even) {
        if (executing && element != null && element.status != null && instance != null) {
            g2.setColor(element.executed() ? Color.green : Color.orange);
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
            g2.fill(instance);
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.f));
        }
    }

    public void move(double tx, double ty) {
        this.x += tx;
        this.y += ty;
    }
}
