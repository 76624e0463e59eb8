/*
 * Holds the settings of one external tile layer. Every setting is fixed in the constructor and
 * kept in a private field that is read through a getter, and no setters exist, so the values do
 * not change once the object is built.
 */
package art.library.osm.externalLayers;

/**
 * An external tile layer: where to fetch it, how often, at which zooms and in which SRS.
 */
public class ExternalLayer {

    private int updateTime;
    private String externalLayerName;
    private String urlConnection;
    /**
     * The zoom bounds are floats, so they can hold fractional zoom levels.
     */
    private float minZoom;
    private float maxZoom;
    private boolean forceDownload;
    private String srs;

    public ExternalLayer(int updateTime, String externalLayerName, String urlConnection, float minZoom, float maxZoom, boolean forceDownload, String srs) {
        this.updateTime = updateTime;
        this.externalLayerName = externalLayerName;
        this.urlConnection = urlConnection;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.forceDownload = forceDownload;
        this.srs = srs;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public String getExternalLayerName() {
        return externalLayerName;
    }

    public String getUrlConnection() {
        return urlConnection;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public String getSrs() {
        return srs;
    }
}
