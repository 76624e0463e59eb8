/*
 * Holds the map library's shared settings in static fields: the tile size, a Mercator projection
 * built from it, the map layers and the zoom levels with their scales. The layer and zoom lists
 * start empty, so initialise must run before the lookups find anything. initialise clears and
 * refills both layer lists and the zoom list, so it can be called again. The lookups scan these
 * lists in order, and the setters swap in whole lists that later lookups then read.
 */
package art.library.osm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OSM {

    /**
     * initialise fills this with the same Layer instances, in the same order, as layers. The two
     * lists only differ after setLayers or setInternalLayers replaces one of them.
     */
    public static List<Layer> internalLayers = new ArrayList<Layer>();
    public static List<Layer> layers = new ArrayList<Layer>();
    public static List<Zoom> zooms = new ArrayList<Zoom>();
    /**
     * No method in this class fills this map; it changes only through setmLayers or through the
     * map returned by getmLayers.
     */
    public static Map<String, Layer> mLayers = new LinkedHashMap<String, Layer>();

    public static int tileSize = 256;
    public static int tileCache = 256;
    public static int tileTimeout = 3000 * 10;

    /**
     * Built at class load from the starting tileSize of 256. A later tileSize change has no effect
     * until initialise builds a new instance.
     */
    public static Mercator mercator = new Mercator(tileSize);

    public static void initialise() {

        // Rebuilt here so that a tileSize set before this call is used. CircleGEO reads
        // OSM.mercator at each call, so it picks up the new instance.
        mercator = new Mercator(tileSize);

        Layer layerBuildings = new Layer("buildings", "Buildings", "", "Terrain");
        Layer layerCityNames = new Layer("city_names", "City Names", "");
        Layer layerLand = new Layer("lands", "Land", "", "Terrain");
        Layer layerRegion = new Layer("border_comunidad", "Border Region", "", "Border");
        Layer layerDistrict = new Layer("border_district", "Border District", "", "Border");
        Layer layerMunicipality = new Layer("border_municipio", "Border Municipality", "", "Border");
        Layer layerStreet = new Layer("street", "Street roads", "Roads");

        Layer layerMotorway = new Layer("motorway", "Roads Motorway", "", "Roads");
        Layer layerPrimaries = new Layer("primary", "Roads Primaries", "", "Roads");
        Layer layerSecondaries = new Layer("secondary", "Roads Secondaries", "", "Roads");
        Layer layerTertiaries = new Layer("tertiary", "Roads Tertiaries", "", "Roads");
        Layer layerTrunks = new Layer("trunk", "Roads Trunks", "", "Roads");
        Layer layerBridges = new Layer("bridges", "Bridges", "", "Infrastructure");

        Layer layerRailways = new Layer("railways", "Railways", "", "Public Transport");

        // The five label layers are never added to either list, so no lookup here can find them.
        // They are reachable only as sublayers of their road layers, attached below.
        Layer layerMotorwayLabels = new Layer("labels_motorway", "Labels Motorway", "");
        Layer layerPrimariesLabels = new Layer("labels_primary", "Labels Primaries", "");
        Layer layerSecondariesLabels = new Layer("labels_secondary", "Labels Secondaries", "");
        Layer layerTertiariesLabels = new Layer("labels_tertiary", "Labels Tertaries", "");
        Layer layerTrunksLabels = new Layer("labels_trunk", "Labels Trunks", "");

        Layer layerRoadsTextName = new Layer("roads_text_name", "Street Names", "");

        // Clearing first stops repeated calls from adding duplicates. It empties whichever list
        // objects are assigned at the time, including a list passed to setLayers.
        layers.clear();
        internalLayers.clear();
        layers.add(layerLand);
        layers.add(layerBuildings);
        layers.add(layerDistrict);
        layers.add(layerMunicipality);
        layers.add(layerRegion);

        layers.add(layerRailways);
        layers.add(layerBridges);
        layers.add(layerStreet);
        layers.add(layerTertiaries);
        layers.add(layerSecondaries);
        layers.add(layerPrimaries);
        layers.add(layerMotorway);
        layers.add(layerTrunks);

        layers.add(layerRoadsTextName);
        layers.add(layerCityNames);

        internalLayers.add(layerLand);
        internalLayers.add(layerBuildings);
        internalLayers.add(layerDistrict);
        internalLayers.add(layerMunicipality);
        internalLayers.add(layerRegion);

        internalLayers.add(layerRailways);
        internalLayers.add(layerBridges);
        internalLayers.add(layerStreet);
        internalLayers.add(layerTertiaries);
        internalLayers.add(layerSecondaries);
        internalLayers.add(layerPrimaries);
        internalLayers.add(layerMotorway);
        internalLayers.add(layerTrunks);

        internalLayers.add(layerRoadsTextName);
        internalLayers.add(layerCityNames);

        layerMotorway.addSublayer(layerMotorwayLabels);
        layerPrimaries.addSublayer(layerPrimariesLabels);
        layerSecondaries.addSublayer(layerSecondariesLabels);
        layerTertiaries.addSublayer(layerTertiariesLabels);
        layerTrunks.addSublayer(layerTrunksLabels);


        // Each entry holds a zoom level, a meters value and a scale denominator, for levels 7 to
        // 18. For example, level 12 has scale 150000, which Zoom.getScale shows as "1 : 150,000".
        zooms.clear();
        zooms.add(new Zoom(7, 80000, 4000000));
        zooms.add(new Zoom(8, 40000, 2000000));
        zooms.add(new Zoom(9, 20000, 1000000));
        zooms.add(new Zoom(10, 10000, 500000));
        zooms.add(new Zoom(11, 5000, 250000));
        zooms.add(new Zoom(12, 2000, 150000));
        zooms.add(new Zoom(13, 1000, 70000));
        zooms.add(new Zoom(14, 500, 35000));
        zooms.add(new Zoom(15, 200, 15000));
        zooms.add(new Zoom(16, 100, 8000));
        zooms.add(new Zoom(17, 50, 4000));
        zooms.add(new Zoom(18, 25, 2000));

    }

    public static List<Layer> getLayers() {
        return layers;
    }

    /**
     * Scans layers in order and returns the first layer whose name matches, ignoring case, or null
     * if none does.
     */
    public static Layer getLayer(String name) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getName().equalsIgnoreCase(name)) {
                return layers.get(i);
            }
        }
        return null;
    }

    public static Layer getLayerById(String id) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getIdentifier().equalsIgnoreCase(id)) {
                return layers.get(i);
            }
        }
        return null;
    }

    /**
     * Searches internalLayers, so the built-in layers are still found after setLayers has replaced
     * the public list.
     */
    public static Layer getInternalLayer(String name) {
        for (int i = 0; i < internalLayers.size(); i++) {
            if (internalLayers.get(i).getName().equalsIgnoreCase(name)) {
                return internalLayers.get(i);
            }
        }
        return null;
    }

    public static Layer getInternalLayerById(String id) {
        for (int i = 0; i < internalLayers.size(); i++) {
            if (internalLayers.get(i).getIdentifier().equalsIgnoreCase(id)) {
                return internalLayers.get(i);
            }
        }
        return null;
    }

    public static List<Zoom> getZooms() {
        return zooms;
    }

    /**
     * Builds a new list on each call, in the order of zooms, so changing it does not touch zooms.
     * Level 7 appears as 7.0.
     */
    public static List<Float> getlZooms() {
        List<Float> lZooms = new ArrayList<Float>();
        for (Zoom xzoom : zooms) {
            lZooms.add(xzoom.zoom);
        }
        return lZooms;
    }

    public static List<String> getlZoomsScaleConversion() {
        List<String> lZoomNames = new ArrayList<String>();
        for (Zoom xzoom : zooms) {
            lZoomNames.add(xzoom.getScale());
        }
        return lZoomNames;
    }
    
    /**
     * Matches by exact float equality, so 12 finds level 12 but 12.5 finds nothing. In that case
     * it returns the four-character string "null", not a null reference.
     */
    public static String getlZoomScaleConversionByZoomNumber(float zoom){
         
        for (int i = 0; i < zooms.size(); i++) {

            if (zooms.get(i).zoom == zoom) {
                return zooms.get(i).getScale();
            }
        }   
        
        return "null";
    }

    /**
     * Uses the same exact match and returns the raw denominator, for example 150000 for zoom 12,
     * or 0 when no level matches.
     */
    public static int getZoomScale(float zoom) {

        for (int i = 0; i < zooms.size(); i++) {
            if (zooms.get(i).zoom == zoom) {
                return zooms.get(i).scale;
            }
        }
        return 0;
    }

    /**
     * Stores the given list object itself, so later changes to aLayers show through getLayer.
     * internalLayers is not changed.
     */
    public static void setLayers(List<Layer> aLayers) {
        layers = aLayers;
    }

    public static Map<String, Layer> getmLayers() {
        return mLayers;
    }

    public static void setmLayers(Map<String, Layer> amLayers) {
        mLayers = amLayers;
    }

    public static List<Layer> getInternalLayers() {
        return internalLayers;
    }

    public static void setInternalLayers(List<Layer> aInternalLayers) {
        internalLayers = aInternalLayers;
    }
}
