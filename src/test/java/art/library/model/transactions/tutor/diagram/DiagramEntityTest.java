/*
 * Draws procedure elements on a 600x600 RGB image, then checks each shape's bounds and the colours
 * of chosen pixels, and how links between elements are routed. Bounds are read after painting for
 * shapes sized by their text, because the node's bounds change once it is painted. Every paint in
 * a test draws onto the same image, so a pixel check only holds for the shapes painted before it.
 */
package art.library.model.transactions.tutor.diagram;

import art.library.model.transactions.tutor.*;
import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DiagramEntityTest {

    private final BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);

    /**
     * Each call gives a fresh Graphics2D on the shared image with the same 12-point Dialog font,
     * so text measures the same in every paint.
     */
    private Graphics2D g2() {
        Graphics2D g2 = image.createGraphics();
        g2.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
        return g2;
    }

    private ProcedureElementInformation paint(ProcedureElementInformation e, boolean executing) {
        e.diagramEntity.paint(null, g2(), executing, false);
        return e;
    }

    /**
     * Counts pixels of exactly the given colour in the half-open box from (x0, y0) up to but not
     * including (x1, y1).
     */
    private int count(int x0, int y0, int x1, int y1, Color color) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                n += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
            }
        }
        return n;
    }

    private static Rectangle2D bounds(ProcedureElementInformation e) {
        return e.diagramEntity.getInstance().getBounds2D();
    }

    /**
     * Keeps the first coordinate pair of each path segment, cut to int, so a polyline reduces to
     * its corner points.
     */
    private static List<String> points(DiagramEntityLink link) {
        List<String> points = new ArrayList<>();
        double[] c = new double[6];
        for (PathIterator i = link.getInstance().getPathIterator(null); !i.isDone(); i.next()) {
            i.currentSegment(c);
            points.add((int) c[0] + "," + (int) c[1]);
        }
        return points;
    }

    private ProcedureElementInformationAction action(String name, double x, double y) {
        // The identifier is built from the coordinates, for example "a100.0300.0".
        ProcedureElementInformationAction action = new ProcedureElementInformationAction("a" + x + y, x, y);
        action.name = name;
        return (ProcedureElementInformationAction) paint(action, false);
    }

    @Test
    void paintShapes() throws Exception {
        ProcedureElementInformationAction action = action("Go", 100, 300);
        // An action at (100, 300) becomes a 140x40 box centred there, from (30, 280). Its fill is
        // BACKGROUND_COLOR2, and text pixels in FOREGROUND_COLOR1 appear only around the centre,
        // none to the left of it or above it.
        assertEquals(new Rectangle2D.Double(30, 280, 140, 40), bounds(action));
        assertEquals(DiagramEntity.BACKGROUND_COLOR2.getRGB(), image.getRGB(50, 290));
        assertTrue(count(90, 293, 110, 306, DiagramEntity.FOREGROUND_COLOR1) > 10);
        assertEquals(0, count(32, 282, 90, 318, DiagramEntity.FOREGROUND_COLOR1) + count(90, 282, 110, 293, DiagramEntity.FOREGROUND_COLOR1));
        // Two lines of text raise the height to 50 while the box stays centred, so it starts at y
        // 275.
        assertEquals(new Rectangle2D.Double(30, 275, 140, 50), bounds(action("1\n2", 100, 300)));

        ProcedureElementInformationDecision decision = new ProcedureElementInformationDecision("d", 300, 100);
        // A decision paints as an 80x80 box centred at (300, 100).
        assertEquals(new Rectangle2D.Double(260, 60, 80, 80), bounds(paint(decision, false)));
        assertEquals(DiagramEntity.BACKGROUND_COLOR1.getRGB(), image.getRGB(300, 80));

        ProcedureElementInformationNode node = new ProcedureElementInformationNode("n", 100, 100);
        // Before painting a node is 80x30 around its centre; after painting it is 50x50.
        assertEquals(new Rectangle2D.Double(60, 85, 80, 30), bounds(node));
        assertEquals(new Rectangle2D.Double(75, 75, 50, 50), bounds(paint(node, false)));

        ProcedureElementInformationResources resources = new ProcedureElementInformationResources("r", 400, 400);
        resources.name = "Police";
        // A resources element gets the same 140x40 box as an action.
        assertEquals(new Rectangle2D.Double(330, 380, 140, 40), bounds(paint(resources, false)));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        BufferedImage red = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        red.createGraphics().fillRect(0, 0, 400, 200);
        ImageIO.write(red, "png", png);
        ProcedureElementInformationObservation observation = new ProcedureElementInformationObservation("o", 300, 300);
        observation.image = png.toByteArray();
        observation.scale = 50;
        paint(observation, false);
        // At scale 50 the box is centred on (300, 300), with half-width 122.5 + 20 and half-height
        // 52.5 + 20, which gives 265x125.
        assertEquals(new Rectangle2D.Double(300 - 122.5 - 20, 300 - 52.5 - 20, 265, 125), bounds(observation));
        assertEquals(Color.white.getRGB(), image.getRGB(385, 410));
        assertEquals(Color.black.getRGB(), image.getRGB(395, 430));
    }

    @Test
    void linkRouting() {
        ProcedureElementInformationDecision decision = (ProcedureElementInformationDecision) paint(new ProcedureElementInformationDecision("d", 300, 100), false);
        ProcedureElementInformationAction action = action("Go", 100, 300);
        DiagramEntityLink link = new DiagramEntityLink(decision, action);
        // A decision link leaves from the corner facing the target. Here it goes from the left
        // corner (260, 100) across to x 100, then down to the action's top at 280; the repeated
        // point is a zero-length middle leg.
        assertEquals(List.of("260,100", "100,100", "100,100", "100,280"), points(link));
        assertEquals(List.of("340,100", "500,100", "500,100", "500,280"), points(new DiagramEntityLink(decision, action("Go", 500, 300))));
        // With the target above, the link leaves the top at (300, 60) and runs straight up to the
        // action's bottom at -80.
        assertEquals(List.of("300,60", "300,60", "300,60", "300,-80"), points(new DiagramEntityLink(decision, action("Go", 300, -100))));

        DiagramEntityLink up = new DiagramEntityLink(action, decision);
        // A link from the action to the decision rises from the action's top (100, 280) to y 210,
        // halfway to the decision's bottom at 140, crosses to x 300, then rises again.
        assertEquals(List.of("100,280", "100,210", "300,210", "300,140"), points(up));
        up.paint(g2(), false);
        // Painting the link draws its horizontal leg in FOREGROUND_COLOR1, for example at (200,
        // 210).
        assertEquals(DiagramEntity.FOREGROUND_COLOR1.getRGB(), image.getRGB(200, 210));

        DiagramEntityLink loose = new DiagramEntityLink(action);
        loose.setPosition(300, 320);
        // A link with no destination ends at the set position. It leaves the action's right edge
        // at (170, 300) and bends at x 235, halfway to 300.
        assertEquals(List.of("170,300", "235,300", "235,320", "300,320"), points(loose));
        loose.setDestination(decision);
        assertSame(decision, loose.getDestination());
        // Setting a destination replaces the loose end, so the route matches the one to the
        // decision above.
        assertEquals(List.of("100,280", "100,210", "300,210", "300,140"), points(loose));

        ProcedureElementInformationNode n1 = new ProcedureElementInformationNode("n1", 100, 50);
        ProcedureElementInformationNode n2 = new ProcedureElementInformationNode("n2", 200, 150);
        DiagramEntityLink nodes = new DiagramEntityLink(n1, n2);
        // Unpainted nodes keep their 80x30 bounds: the route runs from n1's bottom at 65, through
        // y 100 midway, to n2's top at 135.
        assertEquals(List.of("100,65", "100,100", "200,100", "200,135"), points(nodes));
        nodes.paint(g2(), true, false);
        // Painting with executing set to true stores the two element centres in P1 and P2.
        assertEquals(n1.diagramEntity.getCenter(), nodes.P1);
        assertEquals(n2.diagramEntity.getCenter(), nodes.P2);
    }

    @Test
    void move() {
        ProcedureElementInformationNode node = new ProcedureElementInformationNode("n", 100, 100);
        node.diagramEntity.move(10, 0);
        assertEquals(110, node.diagramEntity.x);
        // move shifts both x and the bounds by the same amount.
        assertEquals(new Rectangle2D.Double(70, 85, 80, 30), bounds(node));
        ProcedureElementInformationAction action = action("Go", 100, 300);
        action.diagramEntity.move(0, 50);
        // After moving down 50, painting again puts the box at y 330.
        assertEquals(new Rectangle2D.Double(30, 330, 140, 40), bounds(paint(action, false)));
    }
}
