package art.library.osm.geom;

/**
 * Scale, ground metres and representative pixels for one zoom.
 */
public class MeasureGEO {
    public int scale;
    public int meters;
    public float zoom;
    public int pixels;
}
