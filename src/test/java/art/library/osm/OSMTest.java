/*
 * Tests the OSM layer registry and its zoom-scale table, and Mercator projection with 256-pixel
 * tiles: pixel and tile conversion, distances, zoom for a span, scales and degree strings. It also
 * covers circles, EPSG3857 metres, and the JSON and zoom-range handling of GeoLine and
 * RenderdLayerData. OSM.initialise runs before each test, so the registry is rebuilt for every
 * test.
 */
package art.library.osm;

import static org.junit.jupiter.api.Assertions.*;

import art.library.interop.serialization.Serialization;
import art.library.osm.configurationLayers.GeoLine;
import art.library.osm.externalLayers.ExternalLayer;
import art.library.osm.geom.*;
import art.library.osm.renderdLayers.RenderdLayerData;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OSMTest {
	/**
	 * With a tile size of 256, the whole world at zoom 0 is 256 pixels wide, with its centre at
	 * 128.
	 */
	static final Mercator M = new Mercator(256);
	static final PointGEO MAD = new PointGEO(40.4168, -3.7038), BCN = new PointGEO(41.3874, 2.1686);

	@BeforeEach
	void init() {
		OSM.initialise();
	}

	@Test
	void layerRegistry() {
		OSM.initialise();
		// A second initialise still leaves 15 layers, so repeating it does not add duplicates.
		assertEquals(15, OSM.getLayers().size());
		assertEquals(15, OSM.getInternalLayers().size());
		// Lookups by identifier and by name ignore case, and the general and internal lookups
		// return the same layer object.
		assertEquals("Street roads", OSM.getLayerById("STREET").getName());
		assertEquals("motorway", OSM.getLayer("roads motorway").getIdentifier());
		assertNull(OSM.getLayer("Labels Motorway"));
		assertNull(OSM.getInternalLayerById("labels_motorway"));
		assertSame(OSM.getLayer("Land"), OSM.getInternalLayer("land"));
		assertSame(OSM.getLayerById("trunk"), OSM.getInternalLayerById("TRUNK"));
	}

	@Test
	void zoomTable() {
		assertEquals("1 : 4,000,000", OSM.getlZoomScaleConversionByZoomNumber(7));
		// A zoom missing from the table gives the string "null" and scale 0.
		assertEquals("null", OSM.getlZoomScaleConversionByZoomNumber(7.5f));
		assertEquals(2000, OSM.getZoomScale(18));
		assertEquals(0, OSM.getZoomScale(7.5f));
		List<Float> z = OSM.getlZooms();
		// The table holds 12 zoom levels, from 7 to 18, with scales from 1 : 4,000,000 down to 1 :
		// 2,000.
		assertEquals(12, z.size());
		assertEquals(7f, z.get(0));
		assertEquals(18f, z.get(11));
		assertEquals("1 : 2,000", OSM.getlZoomsScaleConversion().get(11));
	}

	@Test
	void pixelsAndTiles() {
		assertEquals(128, M.longitudeToX(0, 0), 1e-9);
		// Longitude 180 maps to 255, the last pixel, and latitudes 90 and -90 map to rows 0 and
		// 255. Row 0 maps back to the Mercator limit near 85.0511.
		assertEquals(255, M.longitudeToX(180, 0), 1e-9);
		assertEquals(128, M.latitudeToY(0, 0), 1e-9);
		assertEquals(0, M.latitudeToY(90, 0), 1e-9);
		assertEquals(255, M.latitudeToY(-90, 0), 1e-9);
		assertEquals(85.0511, M.YToLatitude(0, 0), 1e-4);
		assertEquals(-180, M.XToLongitude(0, 0), 1e-9);
		// At zoom 1 the map is two tiles across, so longitude 90 falls in the east tile and
		// latitude -10 in the south tile, both index 1.
		assertEquals(1, M.longitudeToTileX(90, 1));
		assertEquals(1, M.latitudeToTileY(-10, 1));
		// At zoom 0 the false northing and easting are half of the 256-pixel map, and the radius
		// is 256 / (2π).
		assertEquals(-128, M.falseNorthing(0));
		assertEquals(128, M.falseEasting(0));
		assertEquals(256 / (2 * Math.PI), M.radius(0), 1e-9);
	}

	@Test
	void distances() {
		LineGEO ab = new LineGEO(MAD, BCN);
		// Every overload gives about 505661 m between the two cities, and a list of lines sums its
		// lengths: there and back gives about 1011323.
		assertEquals(505661, M.getDistance(MAD, BCN), 1);
		assertEquals(505661, M.getDistance(40.4168, -3.7038, 41.3874, 2.1686), 1);
		assertEquals(505661, M.getDistance(ab), 1);
		assertEquals(505661, ab.getLenghtMeters(), 1);
		ArrayList<LineGEO> lines = new ArrayList<>(List.of(ab, new LineGEO(BCN, MAD)));
		assertEquals(1011323, M.getDistance(lines), 1);
		// X holds the east-west leg and Y the north-south leg; at equal latitudes the Y leg is 0.
		Point2D legs = M.getDistanceLatLon(MAD, BCN);
		assertEquals(497611, legs.getX(), 1);
		assertEquals(108047, legs.getY(), 1);
		assertEquals(0, M.getDistanceLatLon(new PointGEO(40.0032, -3.7038), new PointGEO(40.0032, 2.1686)).getY());
	}

	@Test
	void resolutionZoomMeasure() {
		// A 1000 m span in an 800x600 view gives zoom 17, and a negative span gives 0.
		assertEquals(17f, M.zoom(1000, -3.7, 40.4, 800, 600));
		assertEquals(0f, M.zoom(-1, -3.7, 40.4, 800, 600));
		// At latitude 40.4 and zoom 17 one pixel covers about 0.91 m, so 800 pixels cover about
		// 727.62 m; distance returns that figure as an integer.
		assertEquals(0.91, M.distanceOnePixel(40.4, 17), 0.005);
		assertEquals(727.62, M.distancePixels(40.4, 800, 17), 0.01);
		assertEquals((int) M.distancePixels(40.4, 800, 17), M.distance(-3.7, 40.4, 800, 600, 17), 1);
		assertEquals(5.547e8, M.getScale(0, 0), 1e5);
		// At zoom 7 getMeasurement uses the table row: an 80000 m bar at 1 : 4,000,000. Its pixels
		// are the metres divided by metres per pixel, cut to int.
		MeasureGEO m = M.getMeasurement(40.0, 7f);
		assertEquals(80000, m.meters);
		assertEquals(4000000, m.scale);
		assertEquals(7f, m.zoom);
		assertEquals((int) (80000 / M.distanceOnePixel(40.0, 7)), m.pixels);
		assertTrue(m.pixels > 0);
		assertEquals(4000000, OSM.getZoomScale(7));
		assertEquals(80000f, OSM.getZooms().get(0).meters);
		m = M.getMeasurement(0.5, 7.5f);
		// A zoom missing from the table leaves metres, scale and pixels all at 0.
		assertEquals(0, m.meters + m.scale + m.pixels);
		// Moving 1000 m north adds about 0.00898 degrees of latitude and leaves the longitude
		// unchanged.
		PointGEO p = M.getDistance(new PointGEO(40, -3), 1000);
		assertEquals(40.00898, p.getLatitude(), 1e-5);
		assertEquals(-3, p.getLongitude(), 1e-9);
	}

	@Test
	void measurementByPixelUsesRadians() {
		MeasureGEO m = M.getMeasurement(100, 100, 10f);
		// The latitude read from the pixel row is turned into radians before getScale, matching
		// what getMeasurement computes.
		double lat = Math.toRadians(M.YToLatitude(100, 10));
		assertEquals((int) M.getScale(lat, 10), m.scale, 1);
		assertTrue(m.scale > 0);
		assertEquals(10f, m.zoom);
	}

	@Test
	void degreesMinutesSeconds() {
		// Output is degrees, minutes and seconds to two decimals, with the hemisphere letter taken
		// from the sign; for example -3.70379 becomes 3º42'13.64"W.
		assertEquals("38º30'00.00\"N", M.latitudeToString(38.5));
		assertEquals("3º42'13.64\"W", M.longitudeToString(-3.70379));
		assertEquals("0º15'00.00\"S", M.latitudeToString(-0.25));
		assertEquals("2º10'06.96\"E", M.longitudeToString(2.1686));
	}

	@Test
	void circle() {
		// 0.0089831528 degrees of longitude at the equator spans 1000 m, so the perimeter is 2π
		// times 1000.
		CircleGEO c = new CircleGEO(new PointGEO(0, 0), new PointGEO(0, 0.0089831528));
		assertEquals(1000, c.getRadiusMeters(), 0.01);
		assertEquals(6283.19, c.getPerimeterMeters(), 0.1);
		Line2D r = c.getRadius(0);
		// At zoom 0 the radius starts at the centre pixel (128, 128), and the circle's frame is a
		// square whose side is twice that pixel radius.
		assertEquals(new Point2D.Double(128, 128), r.getP1());
		double px = r.getX2() - 128;
		assertEquals(new Rectangle2D.Double(128 - px, 128 - px, 2 * px, 2 * px), c.getCircle(0).getFrame());
	}

	@Test
	void epsg3857() {
		EPSG3857 e = new EPSG3857();
		// Longitude ±180 maps to ±20037508.34 m, and latitude 40 maps to about 4865942.28 m.
		assertEquals(20037508.34, e.longitudeToX(180), 1e-6);
		assertEquals(-20037508.34, e.longitudeToX(-180, 5), 1e-6);
		assertEquals(0, e.latitudeToY(0), 1e-6);
		assertEquals(4865942.28, e.latitudeToY(40), 0.01);
	}

	@Test
	void geoLineJson() throws Exception {
		// A default GeoLine serialises under "geoline" with an empty layer, opacity 1 and zoom -1.
		assertEquals("{\"geoline\":{\"id\":0,\"layer\":\"\",\"colorLineInt\":0,\"width\":0.0,\"opacity\":1.0,\"lineCap\":0,\"lineJoin\":0,\"zoom\":-1.0}}",
				Serialization.toString(new GeoLine()));
		GeoLine g = Serialization.deserialize(GeoLine.class,
				"{\"geoline\":{\"id\":3,\"layer\":\"roads\",\"colorLineInt\":255,\"width\":2.5,\"zoom\":12.0,\"databaseOperation\":\"U\"}}");
		assertEquals("roads", g.getLayer());
		assertEquals(255, g.getColorLineInt());
		assertEquals(12f, g.getZoom());
		// A databaseOperation of "U" is read as 0.
		assertEquals(0, g.getDatabaseOperation());
	}

	@Test
	void renderdLayerData() throws Exception {
		// Min 5 lies below 9, so both bounds reset to 9 and 18. Built from an ExternalLayer, the
		// range 5 to 20 is kept as given.
		RenderdLayerData d = new RenderdLayerData(60, "x", "u", 1, 2, 3, 4, 5f, 12, false);
		assertEquals(9f, d.getMinZoom());
		assertEquals(18f, d.getMaxZoom());
		d = new RenderdLayerData(new ExternalLayer(30, "ext", "http://h", 5, 20, true, "3857"), 1, 2, 3, 4);
		assertEquals(5f, d.getMinZoom());
		assertEquals(20f, d.getMaxZoom());
		// A cloned default object has srs "4326", an empty zoom list and min zoom 9.
		RenderdLayerData n = Serialization.clone(new RenderdLayerData());
		assertEquals("4326", n.getSrs());
		assertEquals(List.of(), n.getlZooms());
		assertEquals(9f, n.getMinZoom());
		String json = Serialization.toString(d);
		assertTrue(json.startsWith("{\"renderdlayerdata\":{"), json);
		assertEquals(20f, Serialization.deserialize(RenderdLayerData.class, json).getMaxZoom());
	}

	@Test
	void zoomRangeResetsBothBounds() {
		// Each row holds the requested min and max, then the expected min and max. Either bound
		// outside 9 to 18, or a min above the max, resets both bounds to 9 and 18.
		float[][] cases = {{10, 12, 10, 12}, {9, 18, 9, 18}, {10, 19, 9, 18}, {14, 12, 9, 18}};
		for (float[] c : cases) {
			RenderdLayerData d = new RenderdLayerData(0, "", "", 0, 0, 0, 0, c[0], (int) c[1], false);
			assertEquals(c[2], d.getMinZoom());
			assertEquals(c[3], d.getMaxZoom());
		}
	}
}
