/*
 * Holds the stroke style of a line for one layer at one zoom: colour, width, opacity, cap and
 * join, plus an id and a databaseOperation flag. Jackson writes it under the root name "geoline".
 * The Color getter and databaseOperation are ignored, so in JSON the colour travels only as
 * colorLineInt. The constructors differ in which fields they set, and the fields they skip keep
 * Java defaults.
 */
package art.library.osm.configurationLayers;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.Serializable;

@SuppressWarnings("PackageVisibleField")
@JsonRootName(value = "geoline")
public class GeoLine implements Serializable{
    
    private int id;
    private String layer;
    /**
     * Kept alongside colorLineInt, but nothing links the two. Constructors and setters store each
     * one separately, so a caller who changes one must also update the other.
     */
    private Color colorLine;
    private int colorLineInt;
    private double width;
    private double opacity;
    private int lineCap; 
    private int lineJoin;
    private float zoom;
    
    @JsonIgnore
    private char databaseOperation;

    /**
     * Defaults are an empty layer, zoom -1, width 0, opacity 1, butt caps and mitred joins. id
     * stays 0 and colorLine stays null.
     */
    public GeoLine(){
        this.layer="";        
        this.zoom=-1;
        this.width=0.0;
        this.opacity=1;
        this.lineCap=BasicStroke.CAP_BUTT;
        this.lineJoin=BasicStroke.JOIN_MITER;
    }
    
    /**
     * All other fields keep Java defaults, so opacity is 0 here rather than the 1 set by the
     * no-argument constructor. Cap and join are 0, the same values as CAP_BUTT and JOIN_MITER.
     */
    public GeoLine(String layer, float zoom){
        this.layer=layer;
        this.zoom=zoom;        
    }    
    
    public GeoLine(int id, String layer, Color colorLine, double width, double opacity, int lineCap, int lineJoin, float zoom, int colorLineInt) {
        this.id = id;
        this.layer = layer;
        this.colorLine = colorLine;
        this.colorLineInt = colorLineInt;
        this.width = width;
        this.opacity = opacity;
        this.lineCap = lineCap;
        this.lineJoin = lineJoin;
        this.zoom = zoom;
    }
    
    /**
     * Works like the id constructor but sets id to -1.
     */
    public GeoLine(String layer, Color colorLine, double width, double opacity, int lineCap, int lineJoin, float zoom, int colorLineInt) {
        this.id=-1;
        this.layer = layer;
        this.colorLine = colorLine;
        this.colorLineInt = colorLineInt;
        this.width = width;
        this.opacity = opacity;
        this.lineCap = lineCap;
        this.lineJoin = lineJoin;
        this.zoom = zoom;
    }    
        
    /**
     * Leaves layer null, zoom 0 and id 0, so the style belongs to no layer or zoom until the
     * setters are called.
     */
    public GeoLine(Color colorLine, double width, double opacity, int lineCap, int lineJoin, int colorLineInt) {        
        this.colorLine = colorLine;
        this.colorLineInt = colorLineInt;
        this.width = width;
        this.opacity = opacity;
        this.lineCap = lineCap;
        this.lineJoin = lineJoin;
    }

    @JsonIgnore
    public Color getColorLine() {
        return colorLine;
    }

    public void setColorLine(Color colorLine) {
        this.colorLine = colorLine;
    }
    
    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getOpacity() {
        return opacity;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public int getLineCap() {
        return lineCap;
    }

    public void setLineCap(int lineCap) {
        this.lineCap = lineCap;
    }

    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(int lineJoin) {
        this.lineJoin = lineJoin;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public char getDatabaseOperation() {
        return databaseOperation;
    }

    public void setDatabaseOperation(char databaseOperation) {
        this.databaseOperation = databaseOperation;
    }

    public int getColorLineInt() {
        return colorLineInt;
    }

    public void setColorLineInt(int colorLineInt) {
        this.colorLineInt = colorLineInt;
    }

    @Override
    public String toString() {
        return "GeoLine{" + "id=" + id + ", layer=" + layer + ", colorLine=" + colorLine + ", colorLineInt=" + colorLineInt + ", width=" + width + ", opacity=" + opacity + ", lineCap=" + lineCap + ", lineJoin=" + lineJoin + ", zoom=" + zoom + ", databaseOperation=" + databaseOperation + '}';
    }
}
