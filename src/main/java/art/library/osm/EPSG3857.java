/*
 * Converts degrees to projected coordinates, where longitude 180 maps to 20037508.34 and latitude
 * goes through the Mercator log-tangent; the zoom argument is ignored.
 */
package art.library.osm;

public class EPSG3857 extends Projection {

	public double longitudeToX(double longitude, float zoom) {			
		return longitudeToX(longitude);
	}	

	public double longitudeToX(double longitude) {
	    return (longitude * 20037508.34) / 180;
	}

	public Double latitudeToY(double latitude) {
	    double y = Math.log(Math.tan((90 + latitude) * Math.PI / 360)) / (Math.PI / 180);
	    y = (y * 20037508.34) / 180;
	    return y;
	}

}
