/*
 * Draws and builds an orthogonal connector between two procedure elements, or from one element to
 * a free point while only a source is known. paint and getInstance both classify the end point P2
 * into one of nine zones around the source bounds, then pick exit and entry points on the facing
 * edges. Each routes through two bend points into a three-segment path, and paint also adds a
 * triangular arrowhead at the destination. Both store the chosen endpoints in the public P1 and P2
 * fields. setPosition or setDestination changes the end before the next call.
 */
package art.library.model.transactions.tutor.diagram;

import art.library.model.transactions.tutor.ProcedureElementInformation;
import art.library.model.transactions.tutor.ProcedureElementInformationDecision;
import art.library.model.transactions.tutor.ProcedureElementInformationNode;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class DiagramEntityLink extends DiagramEntity {

    /**
     * Element the connector starts from. Its diagramEntity bounds drive the zone classification
     * and the exit point, so it must have one before paint or getInstance.
     */
    private ProcedureElementInformation source = null;
    /**
     * Element the connector ends at; while it is null the end is the free point held in P2.
     */
    private ProcedureElementInformation destination = null;
    /**
     * Exit and entry points, rewritten by every paint and getInstance call. P2 also holds the free
     * end for a link without a destination.
     */
    public Point2D P1 = null;
    public Point2D P2 = null;

    /**
     * Starts a link with no destination whose free end sits on the source centre, which lies
     * inside the source bounds and so classifies as zone 5 until setPosition moves it.
     */
    public DiagramEntityLink(ProcedureElementInformation source) {
        this.source = source;
        this.P2 = source.diagramEntity.getCenter();
    }

    /**
     * P2 stays null here and is derived from the destination on each paint or getInstance.
     */
    public DiagramEntityLink(ProcedureElementInformation source, ProcedureElementInformation destination) {
        this.source = source;
        this.destination = destination;
    }

    public ProcedureElementInformation getDestination() {
        return this.destination;
    }

    public ProcedureElementInformation getSource() {
        return this.source;
    }

    /**
     * Draws unselected, with a 1-pixel line and a pale arrowhead fill.
     */
    public void paint(Graphics2D g2, boolean even) {
        paint(g2, false, even);
    }

    public void paint(Graphics2D g2, boolean selected, boolean even) {
        // Any failure, such as a source without a diagram entity or no end point at all, is caught
        // and leaves this link undrawn.
        try {
            Color foreground = FOREGROUND_COLOR1;

            Point2D I1 = null;
            Point2D I2 = null;

            // The destination centre decides the zone, and edge points replace it once the side is
            // known. The node branch assigns the same centre again.
            if (destination != null) {
                P2 = new Point2D.Double(destination.diagramEntity.getCenter().getX(),
                        destination.diagramEntity.getCenter().getY());

                if (destination instanceof ProcedureElementInformationNode) {
                    P2 = new Point2D.Double(destination.diagramEntity.getCenter().getX(),
                            destination.diagramEntity.getCenter().getY());
                }
            }

            GeneralPath arrow = null;

            // Zones follow the grid in getPosition: 1 to 3 above the source, 4 and 6 level with it
            // on the left and right, 5 overlapping it, and 7 to 9 below it.
            int position = getPosition(P2);

            arrow = new GeneralPath(GeneralPath.WIND_NON_ZERO);

            switch (position) {
                // Up
                case 1:

                case 2:

                case 3:
                    // Zones 1 to 3 leave from the source's top centre and enter the destination's
                    // bottom centre. The arrowhead tip is at P2 with its 10-pixel base 10 pixels
                    // below, pointing up. Without a destination P2 keeps the free point and only
                    // P1 moves.
                    P1 = new Point2D.Double(source.diagramEntity.getCenter().getX(), source.diagramEntity.getMinY());
                    if (destination != null) {
                        P2 = new Point2D.Double(destination.diagramEntity.getCenter().getX(),
                                destination.diagramEntity.getMaxY());
                    }

                    arrow.append(new Line2D.Double(P2.getX(), P2.getY(), P2.getX() + 5, P2.getY() + 10), true);
                    arrow.append(new Line2D.Double(P2.getX() + 5, P2.getY() + 10, P2.getX() - 5, P2.getY() + 10), true);
                    arrow.append(new Line2D.Double(P2.getX() - 5, P2.getY() + 10, P2.getX(), P2.getY()), true);
                    break;

                // To the Left
                case 4:
                    // Zone 4 leaves from the source's left middle into the destination's right
                    // middle. The tip points left with its base 10 pixels to the right.
                    P1 = new Point2D.Double(source.diagramEntity.getMinX(), source.diagramEntity.getCenter().getY());
                    if (destination != null) {
                        P2 = new Point2D.Double(destination.diagramEntity.getMaxX(),
                                destination.diagramEntity.getCenter().getY());
                    }

                    arrow.append(new Line2D.Double(P2.getX(), P2.getY(), P2.getX() + 10, P2.getY() - 5), true);
                    arrow.append(new Line2D.Double(P2.getX() + 10, P2.getY() - 5, P2.getX() + 10, P2.getY() + 5), true);
                    arrow.append(new Line2D.Double(P2.getX() + 10, P2.getY() + 5, P2.getX(), P2.getY()), true);
                    break;

                // On top of
                case 5:
                    // Overlapping ends start from the source centre and keep P2 as it is. No
                    // arrowhead is added, so the arrow path stays empty.
                    P1 = new Point2D.Double(source.diagramEntity.getCenter().getX(),
                            source.diagramEntity.getCenter().getY());
                    break;

                // To the Right
                case 6:
                    // Zone 6 mirrors zone 4: it leaves from the source's right middle into the
                    // destination's left middle, with the tip pointing right.
                    P1 = new Point2D.Double(source.diagramEntity.getMaxX(), source.diagramEntity.getCenter().getY());
                    if (destination != null) {
                        P2 = new Point2D.Double(destination.diagramEntity.getMinX(),
                                destination.diagramEntity.getCenter().getY());
                    }

                    arrow.append(new Line2D.Double(P2.getX(), P2.getY(), P2.getX() - 10, P2.getY() - 5), true);
                    arrow.append(new Line2D.Double(P2.getX() - 10, P2.getY() - 5, P2.getX() - 10, P2.getY() + 5), true);
                    arrow.append(new Line2D.Double(P2.getX() - 10, P2.getY() + 5, P2.getX(), P2.getY()), true);
                    break;

                // Down
                case 7:

                case 8:

                case 9:
                    // Zones 7 to 9 leave from the source's bottom centre into the destination's
                    // top centre. The tip points down with its base 10 pixels above.
                    P1 = new Point2D.Double(source.diagramEntity.getCenter().getX(), source.diagramEntity.getMaxY());
                    if (destination != null) {
                        P2 = new Point2D.Double(destination.diagramEntity.getCenter().getX(),
                                destination.diagramEntity.getMinY());
                    }

                    arrow.append(new Line2D.Double(P2.getX(), P2.getY(), P2.getX() + 5, P2.getY() - 10), true);
                    arrow.append(new Line2D.Double(P2.getX() + 5, P2.getY() - 10, P2.getX() - 5, P2.getY() - 10), true);
                    arrow.append(new Line2D.Double(P2.getX() - 5, P2.getY() - 10, P2.getX(), P2.getY()), true);
                    break;
            }

            // A decision source exits from the side of its bounds facing a diagonal zone: left for
            // 1 and 7, right for 3 and 9. Straight above or below, it exits from the top or bottom
            // centre. Zones 4, 5 and 6 keep the exits chosen above.
            if (source instanceof ProcedureElementInformationDecision) {
                switch (position) {
                    // Up
                    case 1:
                        P1 = new Point2D.Double(source.diagramEntity.getMinX(),
                                source.diagramEntity.getCenter().getY());
                        break;

                    case 2:
                        P1 = new Point2D.Double(source.diagramEntity.getCenter().getX(),
                                source.diagramEntity.getMinY());
                        break;

                    case 3:
                        P1 = new Point2D.Double(source.diagramEntity.getMaxX(),
                                source.diagramEntity.getCenter().getY());
                        break;

                    // Down
                    case 7:
                        P1 = new Point2D.Double(source.diagramEntity.getMinX(),
                                source.diagramEntity.getCenter().getY());
                        break;
                    case 8:
                        P1 = new Point2D.Double(source.diagramEntity.getCenter().getX(),
                                source.diagramEntity.getMaxY());
                        break;

                    case 9:
                        P1 = new Point2D.Double(source.diagramEntity.getMaxX(),
                                source.diagramEntity.getCenter().getY());
                        break;
                }
            }

            // Node ends attach at their centres, replacing any edge point. A node destination also
            // gets no arrowhead below.
            if (source instanceof ProcedureElementInformationNode) {
                P1 = source.diagramEntity.getCenter();
            }

            if (destination instanceof ProcedureElementInformationNode) {
                P2 = destination.diagramEntity.getCenter();
            }

            // Determine Intermediates
            switch (position) {
                case 1:
                case 2:
                case 3:

                case 5:

                case 7:
                case 8:
                case 9:

                    // From a decision source the route is an L: one horizontal run at the exit
                    // height to P2's x, then vertical to P2, with both bend points equal. For
                    // example, an exit at (60,100) to P2 at (200,180) bends once at (200,100).
                    if (source instanceof ProcedureElementInformationDecision) {
                        I1 = new Point2D.Double(P2.getX(), P1.getY());
                        I2 = I1;
                    } else {
                        // Otherwise the route runs vertically to mid-height, across, then
                        // vertically again. For example, P1 (100,50) and P2 (200,150) bend at
                        // (100,100) and (200,100).
                        I1 = new Point2D.Double(P1.getX(), (P1.getY() + P2.getY()) / 2);
                        I2 = new Point2D.Double(P2.getX(), I1.getY());
                    }
                    break;

                // To the Left or to the Right
                case 4:

                case 6:
                    // Side zones run horizontally to the middle x, vertically to P2's height, then
                    // horizontally in. For example, P1 (40,100) to P2 (200,160) bends at (120,100)
                    // and (120,160).
                    I1 = new Point2D.Double((P1.getX() + P2.getX()) / 2, P1.getY());
                    I2 = new Point2D.Double(I1.getX(), P2.getY());
                    break;
            }

            if (!selected) {
                g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            } else {
                g2.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            }

            g2.setColor(foreground);

            // All three segments are always drawn, and where bend points coincide a segment has
            // zero length.
            g2.draw(new Line2D.Double(P1.getX(), P1.getY(), I1.getX(), I1.getY()));
            g2.draw(new Line2D.Double(I1.getX(), I1.getY(), I2.getX(), I2.getY()));
            g2.draw(new Line2D.Double(I2.getX(), I2.getY(), P2.getX(), P2.getY()));

            // Unselected arrowheads are filled with a brightened background colour and selected
            // ones with the line colour. Either is then outlined in the line colour, except for
            // node destinations, which get neither.
            if (!selected && !(destination instanceof ProcedureElementInformationNode)) {
                g2.setColor(BACKGROUND_COLOR2.brighter());
                g2.fill(arrow);
            } else if (!(destination instanceof ProcedureElementInformationNode)) {
                g2.setColor(foreground);
                g2.fill(arrow);
            }

            g2.setColor(foreground);

            if (!(destination instanceof ProcedureElementInformationNode)) {
                g2.draw(arrow);
            }
        } catch (Exception ignored) {}
    }

    public void setPosition(double x, double y) {
        // While a destination is set, paint and getInstance overwrite P2 from it, so this point
        // only matters for a link without one.
        P2 = new Point2D.Double(x, y);
    }

    public void setDestination(ProcedureElementInformation destination) {
        // Setting null returns the link to the free end in P2, which still holds the last entry
        // point computed.
        this.destination = destination;
    }

    /**
     * Classifies P2 against the source bounds into a 3 by 3 grid. Points exactly on an edge count
     * as inside that band, so a point with y equal to miny and x left of minx is zone 4.
     */
    private int getPosition(Point2D P2) {
        double minx = source.diagramEntity.getMinX();
        double miny = source.diagramEntity.getMinY();
        double maxx = source.diagramEntity.getMaxX();
        double maxy = source.diagramEntity.getMaxY();

        // 1  2  3      |      Up
        // 4  5  6      |      Middle
        // 7  8  9      |      Down

        if (P2.getY() < miny) {
            if (P2.getX() < minx) {
                return 1;
            }

            if (P2.getX() > maxx) {
                return 3;
            }

            return 2;
        }

        if (P2.getY() > maxy) {
            if (P2.getX() < minx) {
                return 7;
            }

            if (P2.getX() > maxx) {
                return 9;
            }

            return 8;
        }

        if (P2.getX() < minx) {
            return 4;
        }

        if (P2.getX() > maxx) {
            return 6;
        }

        return 5;
    }

    /**
     * Rebuilds the same routed polyline as paint, without the arrowhead, and updates P1 and P2 the
     * same way. Unlike paint, it keeps edge points for node ends rather than their centres.
     * Nothing here catches, so a missing source entity or a null end point throws out of this
     * method.
     */
    @Override
    public GeneralPath getInstance() {
        Point2D I1 = null;
        Point2D I2 = null;

        // Final Destination
        if (destination != null) {
            P2 = new Point2D.Double(destination.diagramEntity.getCenter().getX(),
                    destination.diagramEntity.getCenter().getY());
        }

        // The destination centre, or the free point when there is no destination, selects the zone
        // before the edge points replace it.
        int position = getPosition(P2);

        // Determine Source and End
        switch (position) {
            // Up
            case 1, 2, 3 -> {
                P1 = new Point2D.Double(source.diagramEntity.getCenter().getX(), source.diagramEntity.getMinY());
                if (destination != null) {
                    P2 = new Point2D.Double(destination.diagramEntity.getCenter().getX(), destination.diagramEntity.getMaxY());
                }
            }

            // To the Left
            case 4 -> {
                P1 = new Point2D.Double(source.diagramEntity.getMinX(), source.diagramEntity.getCenter().getY());
                if (destination != null) {
                    P2 = new Point2D.Double(destination.diagramEntity.getMaxX(), destination.diagramEntity.getCenter().getY());
                }
            }

            // On top of
            case 5 -> P1 = new Point2D.Double(source.diagramEntity.getCenter().getX(), source.diagramEntity.getCenter().getY());

            // To the Right
            case 6 -> {
                P1 = new Point2D.Double(source.diagramEntity.getMaxX(), source.diagramEntity.getCenter().getY());
                if (destination != null) {
                    P2 = new Point2D.Double(destination.diagramEntity.getMinX(), destination.diagramEntity.getCenter().getY());
                }
            }

            // Down
            case 7, 8, 9 -> {
                P1 = new Point2D.Double(source.diagramEntity.getCenter().getX(), source.diagramEntity.getMaxY());
                if (destination != null) {
                    P2 = new Point2D.Double(destination.diagramEntity.getCenter().getX(), destination.diagramEntity.getMinY());
                }
            }
        }

        // A decision source exits from the side facing a diagonal zone and from the top or bottom
        // centre straight above or below, as in paint.
        if (source instanceof ProcedureElementInformationDecision) {
            switch (position) {
                // Up
                case 1 -> P1 = new Point2D.Double(source.diagramEntity.getMinX(), source.diagramEntity.getCenter().getY());
                case 2 -> P1 = new Point2D.Double(source.diagramEntity.getCenter().getX(), source.diagramEntity.getMinY());
                case 3 -> P1 = new Point2D.Double(source.diagramEntity.getMaxX(), source.diagramEntity.getCenter().getY());

                // Down
                case 7 -> P1 = new Point2D.Double(source.diagramEntity.getMinX(), source.diagramEntity.getCenter().getY());
                case 8 -> P1 = new Point2D.Double(source.diagramEntity.getCenter().getX(), source.diagramEntity.getMaxY());
                case 9 -> P1 = new Point2D.Double(source.diagramEntity.getMaxX(), source.diagramEntity.getCenter().getY());
            }
        }

        // Determine Intermediates
        switch (position) {
            // These are the same bend rules as paint: an L with one bend from a decision source,
            // otherwise a vertical-horizontal-vertical route split at mid-height.
            case 1, 2, 3, 5, 7, 8, 9 -> {

                if (source instanceof ProcedureElementInformationDecision) {
                    I1 = new Point2D.Double(P2.getX(), P1.getY());
                    I2 = I1;
                } else {
                    I1 = new Point2D.Double(P1.getX(), (P1.getY() + P2.getY()) / 2);
                    I2 = new Point2D.Double(P2.getX(), I1.getY());
                }
            }

            // To the Left or to the Right
            case 4, 6 -> {
                // Side zones split at the middle x, so the first and last runs are horizontal.
                I1 = new Point2D.Double((P1.getX() + P2.getX()) / 2, P1.getY());
                I2 = new Point2D.Double(I1.getX(), P2.getY());
            }
        }

        // The path is left open, a polyline from P1 through both bends to P2.
        GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);

        path.moveTo(P1.getX(), P1.getY());
        path.lineTo(I1.getX(), I1.getY());
        path.lineTo(I2.getX(), I2.getY());
        path.lineTo(P2.getX(), P2.getY());

        return path;
    }
}
