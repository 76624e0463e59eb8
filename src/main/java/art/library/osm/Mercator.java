package art.library.osm;

import art.library.osm.geom.LineGEO;
import art.library.osm.geom.MeasureGEO;
import art.library.osm.geom.PointGEO;

import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Maps degrees to pixels on a square world map TILE_SIZE·2^zoom pixels wide, with y growing
 * southwards. Distances are great-circle distances on a sphere of EARTH_RADIUS metres.
 */
public class Mercator extends Projection
{
	public int TILE_SIZE = 256;
	/**
	 * Latitude at which the projected world becomes square. latitudeToY clamps to ±MAX_LAT so the
	 * logarithm stays finite at the poles.
	 */
	private final double MAX_LAT = 85.05112877980659;
	private final double MIN_LAT = -85.05112877980659;
	private double EARTH_RADIUS = 6378137;
	
    public Mercator ()
    {
    	
    }
       
    public Mercator (int tileSize)
    {
        TILE_SIZE = tileSize;
    }

    /**
     * Return the Radius on plane XY
     */
    public double radius(float zoom) 
    {
    	// The map width getMaxPixels is the projected equator, so its radius is that width divided
    	// by 2π.
    	return TILE_SIZE * Math.pow(2, zoom) / (2 * Math.PI);
    }
    
    /**
     * Return the Max pixels
     */
    public double getMaxPixels(float zoom)
    {
    	return TILE_SIZE * Math.pow(2, zoom);
	}
    
    public int falseEasting(float zoom)
	{
     	// Half the map width. With 256 px tiles at zoom 0 this is 128.
     	return (int) (getMaxPixels(zoom) / 2);
	}
	
	public int falseNorthing(float zoom)
	{
		// Negative half height. YToLatitude adds it to move the origin from the top edge to the
		// equator.
		return (int) (-1 * getMaxPixels(zoom) / 2);
	}    

    /**
     * Get the distance between two coordinates in meters
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param zoom
     * @return distance in meters
     */
    public double getDistance(int x1, int y1, int x2, int y2, float zoom)
    {
    	double la1 = YToLatitude(y1, zoom); //converte y para latitude
    	double lo1 = XToLongitude(x1, zoom); //converte x para longitude
    	
    	double la2 = YToLatitude(y2, zoom);
    	double lo2 = XToLongitude(x2, zoom);
		
		return getDistance(la1,lo1,la2,lo2);
    }
    
    /**
     * Calculate the Distance between two Points
     * @return the distance in meters
     */
    public double getDistance(PointGEO A, PointGEO B)
    {
      double aStartLat = Math.toRadians(A.getLatitude());
      double aStartLong = Math.toRadians(A.getLongitude());
      double aEndLat = Math.toRadians(B.getLatitude());
      double aEndLong = Math.toRadians(B.getLongitude());

      // Rounding can push the cosine of equal points just above 1
      double distance = Math.acos(Math.min(1, Math.sin(aStartLat) * Math.sin(aEndLat) + Math.cos(aStartLat) * Math.cos(aEndLat) * Math.cos(aEndLong - aStartLong)));
      return EARTH_RADIUS * distance;
    }

    /**
     * Calculate the Distance between two lat,lon for same Longitude but different Latitude
     * Calculate the Distance between two lat,lon for same Latitude but different Longitude
     * @return Point2D points
     */
    public Point2D getDistanceLatLon(PointGEO A, PointGEO B) {
    	// Holding A's longitude gives the north-south leg, and holding A's latitude gives the
    	// east-west leg. Both legs are non-negative.
    	double ymeters = getDistance(A.getLatitude(), A.getLongitude(), B.getLatitude(), A.getLongitude()); //vertical (north south)
    	double xmeters = getDistance(A.getLatitude(), A.getLongitude(), A.getLatitude(), B.getLongitude()); //horizontal (east west)    	
    	return new Point2D.Double(xmeters, ymeters);
    }
    
    /**
     * Calculate a destination point given a start point, bearing and travel distance (in meters)
     * @param A start point
     * @return destination Point
     */
//    φ2 = asin( sin(φ1)*cos(d/R) + cos(φ1)*sin(d/R)*cos(θ) )
//    λ2 = λ1 + atan2( sin(θ)*sin(d/R)*cos(φ1), cos(d/R)−sin(φ1)*sin(φ2) )
    public PointGEO getDistance(PointGEO A, double distance) {    	
    	double brng=0;
    	double R = EARTH_RADIUS;
    	double d = distance; //em metros

    	double lat1 = Math.toRadians(A.getLatitude()); //em radians
    	double lon1 = Math.toRadians(A.getLongitude()); //em radians
   
    	//destination point
    	double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d / R) + Math.cos(lat1) * Math.sin(d / R) * Math.cos(brng) );
    	double lon2 = lon1 + Math.atan2( Math.sin(brng) * Math.sin(d / R) * Math.cos(lat1),Math.cos(d / R) - Math.sin(lat1) * Math.sin(lat2));
    	
    	return new PointGEO(Math.toDegrees(lat2), Math.toDegrees(lon2));
    }
    
    /**
     * Get distance from a LineGEO
     * @param line
     * @return distance in meters
     */
    public double getDistance(LineGEO line)
    {    	
    	return getDistance(line.getPointA(),line.getPointB());
    }
    
    /**
     * Get distance from a ArrayList of LineGEO
     * @param lines
     * @return distance in meters
     */
    public double getDistance(ArrayList<LineGEO> lines)
    {
    	double distance = 0;
    	
    	Iterator<LineGEO> iterator = lines.iterator();
    	
    	while (iterator.hasNext())
    	{
    		distance += getDistance(iterator.next());
    	}
    	
    	return distance;
    }
    
    /**
     * Calculate the Distance between two Points
     * @return the distance in meters
     */
    public double getDistance (double la1, double lo1, double la2, double lo2)
    {
      double aStartLat = Math.toRadians(la1);
      double aStartLong = Math.toRadians(lo1);
      double aEndLat = Math.toRadians(la2);
      double aEndLong = Math.toRadians(lo2);

      // Rounding can push the cosine of equal points just above 1
      double distance = Math.acos(Math.min(1, Math.sin(aStartLat) * Math.sin(aEndLat) + Math.cos(aStartLat) * Math.cos(aEndLat) * Math.cos(aEndLong - aStartLong)));
      return EARTH_RADIUS * distance;
    }
    
    public double longitudeToX(double aLongitude, float zoom)
    {
      double mp = getMaxPixels(zoom);
      // At zoom 0 with 256 px tiles, longitude 0 gives x 128. Longitude 180 gives 256, which is
      // clamped to 255 so it stays on the last pixel.
      double x = (mp) * (aLongitude + 180) / 360;
      return Math.min(x, mp - 1);
    }
    
    public int longitudeToTileX(double aLongitude, float zoom)
    {
    	// Tile column index. At zoom 1, longitude 90 gives x 384, which is tile 1.
    	return (int)(longitudeToX(aLongitude, zoom)/TILE_SIZE);
    }    
    
    public double latitudeToY(double aLat, float zoom)
    {
      if (aLat < MIN_LAT) aLat = MIN_LAT;
      else if (aLat > MAX_LAT) aLat = MAX_LAT;
      double sinLat = Math.sin(Math.toRadians(aLat));
      double p = Math.log((1 + sinLat) / (1 - sinLat));
      double mp = getMaxPixels(zoom);
      
      // y is 0 at the top edge, mp/2 at the equator and mp at the bottom edge. The bottom value is
      // clamped to mp - 1.
      double y = mp * (0.5 - p / (4 * Math.PI));
      return Math.min(y, mp - 1);
    }
    
    public int latitudeToTileY(double aLat, float zoom)
    {
    	return (int)(latitudeToY(aLat, zoom)/TILE_SIZE);
    } 
    
    public double XToLongitude(int aX, float zoom)
    {    
      // Inverse of longitudeToX without clamping. x 0 gives -180.
      return 360.0 * aX / getMaxPixels(zoom) - 180;
    }
    
    public double YToLatitude(int aY, float zoom)
    {
	  // After the shift, the inverse Mercator gives a southward-positive latitude, which is then
	  // negated. At zoom 0, aY 128 gives 0° and aY 0 gives 85.05°.
	  aY = aY + falseNorthing(zoom);

      double latitude = Math.PI/2 - 2*Math.atan( Math.exp( -1.0*aY / radius(zoom)));

      return -1.0*Math.toDegrees(latitude);
     
    }
    
    /**
     * Distance one Pixel in Width is related to the latitude
     * @param latitude
     * @param zoom
     * @return meters of one pixel
     */
    public double distanceOnePixel (double latitude, float zoom)
    {
        // The projected y is truncated to a whole pixel row before measuring.
        return distanceOnePixel(0, (int) latitudeToY(latitude, zoom), zoom);
    }
    
    /**
     * Ground distance in metres covered by pixelsWidth pixels along the pixel row that contains
     * the given latitude.
     */
    public double distancePixels (double latitude, int pixelsWidth, float zoom)
    {
    	int y = (int)latitudeToY(latitude, zoom);
    	
        double lon1 = XToLongitude(0, zoom);
        double lat1 = YToLatitude(y, zoom);

        double lon2 = XToLongitude(pixelsWidth, zoom);
        double lat2 = YToLatitude(y, zoom);

        return getDistance(lat1,lon1,lat2,lon2);
    }    
    
    /**
     * Distance one pixel
     * @param x
     * @param y
     * @param zoom
     * @return meters of one pixel
     */
    public double distanceOnePixel(int x, int y, float zoom)
    {
        double lon1 = XToLongitude(x, zoom);
        double lat1 = YToLatitude(y, zoom);

        double lon2 = XToLongitude(x + 1, zoom);
        double lat2 = YToLatitude(y, zoom);

        return getDistance(lat1,lon1,lat2,lon2);
    }
    
    /**
     * Find the best Zoom for a scale of meters, given a window with size Width x Height
     * @param meters
     * @param longitude
     * @param latitude
     * @param width
     * @param height
     * @return best zoom for this scale
     */
    public float zoom (int meters, double longitude, double latitude, int width, int height)
    {
    	// Tries whole zooms from 0 to 31 and returns the first one where the window's width or
    	// height spans no more than meters. Pixels cover less ground as zoom grows, so this is the
    	// lowest such zoom. If none qualifies, it returns 0.
    	for (float zoom = 0; zoom < 32; zoom++)
    	{
    		int x = (int) longitudeToX(longitude, zoom);
    		int y = (int) latitudeToY(latitude, zoom);    		
    		double distance1 = getDistance(x, y, x + width , y, zoom);
    		double distance2 = getDistance(x, y, x, y + height, zoom);
    		    		
    		if (distance1 <= meters || distance2 <= meters)
    		{
    			return zoom;    			
    		}
    	}
    	return 0;
    }
    
    /**
     * Find the distance (mts) of a point and a window with size Width x Height
     * @param longitude
     * @param latitude
     * @param width
     * @param height
     * @param zoom
     * @return distance of point and window
     */
    public int distance (double longitude, double latitude, int width, int height, float zoom)
    {
    		int x = (int) longitudeToX(longitude, zoom);
    		int y = (int) latitudeToY(latitude, zoom); 
    		double distance1 = getDistance(x, y, x + width , y, zoom);
    		double distance2 = getDistance(x, y, x, y + height, zoom);
    		return (int)distance1; //X ou Y?    				
    }
    
    //latitude is a double representing latitude in radians.
    public double getScale(double latitude, float zoom)
    {
        double resolution = 156543.03 * Math.cos(latitude) / Math.pow(2, zoom);
        double scale = 3543.3070866141732283464566929134 * resolution;
        return Math.abs(scale);
    }
    
    private static DecimalFormat format1 = new DecimalFormat("00");
    private static DecimalFormat format2 = new DecimalFormat("00.00");
    /**
     * Formats as degrees, minutes and seconds, with the sign carried by the hemisphere letter. For
     * example, 38.5 gives 38º30'00.00"N. The replace turns a locale decimal comma into a dot.
     */
    public String latitudeToString (double latitude)
    {
      String hemisphere = "N";
      if (latitude < 0)
      {
        hemisphere ="S";
        latitude = latitude * -1;
      }
      int degrees = (int) latitude;
      int minutes = (int) ((latitude - degrees) * 60);
      double seconds = (latitude - degrees - minutes / 60.0) * 3600.0;
      
      String result = degrees+"º"+format1.format(minutes)+"'"+format2.format(seconds)+"\""+hemisphere;
      return result.replace(',', '.');
    }
    
    public String longitudeToString (double longitude)
    {
      String hemisphere = "E";
      if (longitude < 0)
      {
        hemisphere ="W";
        longitude = longitude * -1;
      }
      int degrees = (int) longitude;
      int minutes = (int) ((longitude - degrees) * 60);
      double seconds = (longitude - degrees - minutes / 60.0) * 3600.0;
      
      String result = degrees+"º"+format1.format(minutes)+"'"+format2.format(seconds)+"\""+hemisphere;
      return result.replace(',', '.');
    }
    
	/**
	 * Get measurement relative to one pixel
	 * @param x,y
	 * @param zoom
	 * @return Return a MeasureGEO object
	 */
	public MeasureGEO getMeasurement (int x, int y, float zoom)
	{
		MeasureGEO measure = new MeasureGEO();
		double latitude = YToLatitude(y, zoom);
        double resolution = 156543.03 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom);
        measure.scale = (int) (3543.3070866141732283464566929134 * resolution);
        measure.meters = (int) OSM.mercator.distanceOnePixel(latitude, zoom); 
		
        measure.zoom = zoom;
		// Take some representative pixels size from allowed zoom
		measure.pixels = (int) (measure.meters / this.distanceOnePixel(x, y, zoom)); // get a representative pixels size from zoom measurement		
		return measure;
	}

	/**
	 * Get measurement relative to one pixel
	 * @param latitude
	 * @param zoom
	 * @return Return a MeasureGEO object
	 */
	public MeasureGEO getMeasurement (double latitude, float zoom)
	{

		MeasureGEO measure = new MeasureGEO();
		for (Zoom z:OSM.zooms) 
		{
			if (z.zoom==zoom)
			{				
				measure.meters = (int) z.meters;
				measure.scale = z.scale;
			}
		}
		measure.zoom = zoom;
		measure.pixels = (int) (measure.meters / this.distanceOnePixel(latitude, zoom)); // get a representative pixels size from zoom measurement
		
		return measure;
	}

}
