/*
 * Pairs a zoom level with a meters value and an integer scale denominator, and formats the scale
 * as a ratio string.
 */
package art.library.osm;

import java.text.DecimalFormat;

public class Zoom {
    
    private static DecimalFormat format1 = new DecimalFormat("###,###,###");
    
    public float zoom;
    public float meters;
    public int scale;

    public Zoom(float zoom, float meters, int scale) {
        this.zoom = zoom;
        this.meters = meters;
        this.scale = scale;
    }
    
    /**
     * Grouping follows the default locale; for example, 150000 gives "1 : 150,000".
     */
    public String getScale(){        
        return "1 : "+format1.format(scale);
    }

    @Override
    public String toString() {
        return "Zoom{" + "zoom=" + zoom + ", meters=" + meters + ", scale=" + scale + '}';
    }    
}
