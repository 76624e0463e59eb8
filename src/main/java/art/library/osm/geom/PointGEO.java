/*
 * Holds a latitude and longitude pair that is set once in the constructor and never changes.
 */
package art.library.osm.geom;

/**
 * Geographic point, latitude and longitude in degrees.
 */
public class PointGEO {
    private final double latitude;
    private final double longitude;

    /**
     * Latitude comes first, the reverse of x, y order.
     */
    public PointGEO(double latitude, double longitude){
        this.latitude=latitude;
        this.longitude=longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
