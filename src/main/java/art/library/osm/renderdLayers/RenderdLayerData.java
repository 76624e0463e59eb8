/*
 * Holds the settings of one renderd tile layer: a server URL, a box given by origin and
 * destination longitude/latitude, a zoom range or an explicit zoom list, an update time, a
 * force-download flag and an SRS. Jackson reads and writes it under the property names in the
 * annotations. Of the four constructors, the no-argument one (which Jackson uses when reading
 * JSON) sets defaults, one checks a zoom range, one takes a zoom list and SRS, and one copies an
 * ExternalLayer's settings while taking the box as arguments.
 */
package art.library.osm.renderdLayers;

import art.library.osm.externalLayers.ExternalLayer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Jackson applies this root name only when root wrapping is turned on in the mapper that reads or
 * writes the object.
 */
@JsonRootName(value = "renderdlayerdata")
public class RenderdLayerData {

    // Default Zoom values
    public final int MIN_ZOOM = 9;
    /**
     * These bounds are the defaults of the no-argument constructor and also the range the
     * zoom-range constructor accepts; a request outside them gets this whole range back.
     */
    public final int MAX_ZOOM = 18;

    /**
     * Only the no-argument constructor uses this; the other constructors take the SRS from the
     * caller or from the external layer.
     */
    public final String DEFAULT_SRS = "4326";

    /**
     * Each field below is read and written under the JSON name in its annotation, so renaming a
     * Java field leaves the format unchanged.
     */
    @JsonProperty(value = "updateTime")
    private int updateTime;
    @JsonProperty(value = "layerName")
    private String layerName;
    @JsonProperty(value = "urlServer")
    private String urlServer;
    @JsonProperty(value = "lonOrigin")
    private double lonOrigin;
    @JsonProperty(value = "latOrigin")
    private double latOrigin;
    @JsonProperty(value = "lonDest")
    private double lonDest;
    @JsonProperty(value = "latDest")
    private double latDest;
    @JsonProperty(value = "minZoom")
    private float minZoom;
    @JsonProperty(value = "maxZoom")
    private float maxZoom;
    @JsonProperty(value = "forceDownload")
    private boolean forceDownload;

    /**
     * Among the constructors, only the no-argument one starts this as an empty list, and only the
     * list constructor fills it from an argument.
     */
    @JsonProperty(value = "lZooms")
    private List<Float> lZooms;

    @JsonProperty(value = "srs")
    private String srs;

    /**
     * Jackson leaves absent properties untouched, so a partial JSON object keeps these defaults
     * for every field it omits.
     */
    public RenderdLayerData() {
        this.updateTime = 0;
        this.layerName = "";
        this.urlServer = "";
        this.lonOrigin = 0;
        this.latOrigin = 0;
        this.lonDest = 0;
        this.latDest = 0;
        this.minZoom = MIN_ZOOM;
        this.maxZoom = MAX_ZOOM;
        this.forceDownload = false;
        this.lZooms = new ArrayList<>();
        this.srs = DEFAULT_SRS;
    }

    public RenderdLayerData(int updateTime, String layerName, String urlServer, double lonOrigin, double latOrigin, double lonDest, double latDest, float minZoom, int maxZoom, boolean forceDownload) {
        this.updateTime = updateTime;
        this.layerName = layerName;
        this.urlServer = urlServer;
        this.lonOrigin = lonOrigin;
        this.latOrigin = latOrigin;
        this.lonDest = lonDest;
        this.latDest = latDest;
        // If either bound is out of range, or the two are reversed, both are reset. For example,
        // minZoom 5 and maxZoom 14 fail because 5 < 9 and become 9 and 18, while 10 and 16 are
        // kept as given.
        if (minZoom < MIN_ZOOM || maxZoom > MAX_ZOOM || minZoom > maxZoom) {
            maxZoom = MAX_ZOOM;
            minZoom = MIN_ZOOM;
        }
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.forceDownload = forceDownload;
    }

    /**
     * minZoom and maxZoom are not assigned here, so they keep the float default of 0.
     */
    public RenderdLayerData(int updateTime, String layerName, String urlServer, double lonOrigin,
                            double latOrigin, double lonDest, double latDest, List<Float> lZooms, boolean forceDownload, String srs) {
        this.updateTime = updateTime;
        this.layerName = layerName;
        this.urlServer = urlServer;
        this.lonOrigin = lonOrigin;
        this.latOrigin = latOrigin;
        this.lonDest = lonDest;
        this.latDest = latDest;
        this.forceDownload = forceDownload;
        // The caller's list is stored by reference, so later changes to it show through getlZooms.
        this.lZooms = lZooms;
        this.srs = srs;

    }

    /**
     * The zoom range is copied from the external layer without the range check used by the
     * zoom-range constructor.
     */
    public RenderdLayerData(ExternalLayer el, double lonOrigin, double latOrigin, double lonDest, double latDest) {
        this.updateTime = el.getUpdateTime();
        this.layerName = el.getExternalLayerName();
        this.urlServer = el.getUrlConnection();
        this.lonOrigin = lonOrigin;
        this.latOrigin = latOrigin;
        this.lonDest = lonDest;
        this.latDest = latDest;
        this.minZoom = el.getMinZoom();
        this.maxZoom = el.getMaxZoom();
        this.forceDownload = el.isForceDownload();
        this.srs = el.getSrs();
    }

    public String getLayerName () {
        return layerName;
    }

    public void setLayerName (String layerName) {
        this.layerName = layerName;
    }

    public String getUrlServer() {
        return urlServer;
    }

    public void setUrlServer(String urlServer) {
        this.urlServer = urlServer;
    }

    public double getLonOrigin() {
        return lonOrigin;
    }

    public void setLonOrigin(double lonOrigin) {
        this.lonOrigin = lonOrigin;
    }

    public double getLatOrigin() {
        return latOrigin;
    }

    public void setLatOrigin(double latOrigin) {
        this.latOrigin = latOrigin;
    }

    public double getLonDest() {
        return lonDest;
    }

    public void setLonDest(double lonDest) {
        this.lonDest = lonDest;
    }

    public double getLatDest() {
        return latDest;
    }

    public void setLatDest(double latDest) {
        this.latDest = latDest;
    }

    public float getMinZoom() {
        return minZoom;
    }

    /**
     * Accepts only whole zoom levels, widened into the float field, with no range check.
     */
    public void setMinZoom(int minZoom) {
        this.minZoom = minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public void setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
    }

    public List<Float> getlZooms() {
        return lZooms;
    }

    public void setlZooms(List<Float> lZooms) {
        this.lZooms = lZooms;
    }

    public String getSrs() {
        return srs;
    }

    public void setSrs(String srs) {
        this.srs = srs;
    }
}
