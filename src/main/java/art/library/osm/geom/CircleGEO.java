/*
 * Models a circle by its centre PC and one point PR on its edge. It projects both points through
 * the shared OSM.mercator to draw the circle and its radius at a zoom. It measures the radius and
 * perimeter in meters through LineGEO.
 */
package art.library.osm.geom;

import art.library.osm.OSM;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

/**
 * Circle orthodromic geographic information
 */
public class CircleGEO {
    private PointGEO PC;
    private PointGEO PR;
        
    public CircleGEO(PointGEO PC, PointGEO PR){
        this.PC=PC;
        this.PR=PR;
    }
    
    /**
     * The radius is the straight pixel distance between the two projected points, and the ellipse
     * fills the square around it. For example, centre (100, 200) and edge (103, 204) give r = 5
     * and a box at (95, 195) that is 10 by 10.
     */
    public Ellipse2D getCircle(float zoom){
        double x1=OSM.mercator.longitudeToX(PC.getLongitude(), zoom);
        double y1=OSM.mercator.latitudeToY(PC.getLatitude(), zoom);
        
        double x2=OSM.mercator.longitudeToX(PR.getLongitude(), zoom);
        double y2=OSM.mercator.latitudeToY(PR.getLatitude(), zoom);
                
        double r=Math.sqrt(Math.pow((x2-x1), 2)+Math.pow((y2-y1), 2));
        
        return new Ellipse2D.Double(x1-r, y1-r, r*2, r*2);
    }
    
    public Line2D getRadius(float zoom){
        double x1=OSM.mercator.longitudeToX(PC.getLongitude(), zoom);
        double y1=OSM.mercator.latitudeToY(PC.getLatitude(), zoom);
        
        double x2=OSM.mercator.longitudeToX(PR.getLongitude(), zoom);
        double y2=OSM.mercator.latitudeToY(PR.getLatitude(), zoom);
       
        return new Line2D.Double(x1, y1, x2, y2);
    }
    
    public double getRadiusMeters(){
        LineGEO line=new LineGEO(PC, PR);
        
        return line.getLenghtMeters();//RADIUS
    }
    
    /**
     * Returns 2π times the length from getRadiusMeters; for example, a 1000 m radius gives about
     * 6283 m.
     */
    public double getPerimeterMeters(){
        LineGEO line=new LineGEO(PC, PR);
        
        return line.getLenghtMeters()*2*Math.PI;
    }

    public PointGEO getPointCenter(PointGEO PC) {
        return this.PC;
    }

    public PointGEO getPointRadius() {
        return PR;
    }

    public void setPointCenter(PointGEO PC) {
        this.PC = PC;
    }

    public void setPointRadius(PointGEO PR) {
        this.PR = PR;
    }   
    
    public void setLocation(PointGEO PC, PointGEO PR){
        this.PC = PC;
        this.PR = PR;
    }
    
    /**
     * Copies the other circle's point references, not the points themselves, so both circles then
     * share the same PointGEO objects.
     */
    public void setLocation(CircleGEO circleGEO){
        this.PC = circleGEO.PC;
        this.PR = circleGEO.PR;
    }
}
