/*
 * Pairs two geographic points as a segment and measures its length through the shared projection
 * held by OSM.
 */
package art.library.osm.geom;

import art.library.osm.OSM;

/**
 * Line orthodromic geographic information
 */
public class LineGEO {
    private PointGEO pointA;
    private PointGEO pointB;

    public LineGEO(PointGEO pointA, PointGEO pointB){
        this.pointA=pointA;
        this.pointB=pointB;
    }

    public PointGEO getPointA() {
        return pointA;
    }

    public PointGEO getPointB() {
        return pointB;
    }

    /**
     * Great-circle length in metres.
     */
    public double getLenghtMeters(){
        // Uses the static OSM.mercator instance for the distance.
        return OSM.mercator.getDistance(pointA, pointB);
    }
}
