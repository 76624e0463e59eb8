/*
 * Paints a device on the map and answers hit tests for it. Both paint entry points first require a
 * symbol and a box overlapping the visible area; paintSVG then fills a disc in the status colour
 * and circles it in blue when marked. All geometry comes from getBox, which projects the device
 * location to pixels at the given zoom.
 */
package art.library.model.devices;

import art.library.osm.OSM;
import art.library.osm.geom.RectangleGEO;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Base symbol: a 16 px disc centred on the device point, coloured by the device status.
 */
public class DeviceGraphics {
	protected Device device;

	public DeviceGraphics(Device device) {
		this.device = device;
	}

	public void paint(DeviceSymbol deviceSymbol, Graphics2D g2, RectangleGEO R, float zoom, boolean marked, long currentTimestamp) {
		if (deviceSymbol == null || !isVisible(deviceSymbol, R, zoom, currentTimestamp)) return;
		paintSVG(deviceSymbol, null, g2, zoom, marked, "status");
	}

	public void paintCommands(DeviceSymbol deviceSymbol, DeviceCommands commands, Graphics2D g2, RectangleGEO R, float zoom, boolean marked, long currentTimestamp) {
		if (deviceSymbol == null || !isVisible(deviceSymbol, R, zoom, currentTimestamp)) return;
		paintSVG(deviceSymbol, commands, g2, zoom, marked, "commands");
	}

	protected void paintSVG(DeviceSymbol deviceSymbol, DeviceCommands commands, Graphics2D g2, float zoom, boolean marked, String methodName) {
		// An exception leaves the symbol undrawn instead of reaching the caller.
		try {
			revalidate(deviceSymbol, commands, methodName, marked);
			Rectangle2D box = getBox(zoom);
			// The colour follows getStatus: -1 grey, 0 green, 1 to 3 orange, higher red.
			g2.setColor(getColorStatus(device.getStatus()));
			g2.fill(new Ellipse2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()));
			if (marked) {
				// The 2 px outline is drawn over the fill, so half of it lies outside the 16 px
				// box.
				g2.setStroke(new BasicStroke(2f));
				g2.setColor(Color.BLUE);
				g2.draw(new Ellipse2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()));
			}
		} catch (Exception e) {
		}
	}

	// Hook for subclasses that cache a rendering; the base caches nothing.
	protected void revalidate(DeviceSymbol deviceSymbol, DeviceCommands commands, String methodName, boolean marked) {
	}

	public boolean isVisible(DeviceSymbol deviceSymbol, RectangleGEO R, float zoom, long currentTimestamp) {
		try {
			// Visible when the box meets the viewport rectangle at the same zoom; any failure,
			// e.g. a null R, counts as not visible.
			return deviceSymbol != null && getBox(zoom).intersects(R.getRectangle2D(zoom));
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isSelected(DeviceSymbol deviceSymbol, RectangleGEO R, Point2D point, float zoom, long currentTimestamp, boolean macroWindow) {
		try {
			// Point hit test: the device must be visible and the point inside its box.
			return isVisible(deviceSymbol, R, zoom, currentTimestamp) && getBox(zoom).contains(point);
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isSelected(DeviceSymbol deviceSymbol, RectangleGEO R, float zoom, long currentTimestamp) {
		try {
			// Area selection: true only when the whole box lies inside R; unlike the point test,
			// no symbol is needed.
			return R.getRectangle2D(zoom).contains(getBox(zoom));
		} catch (Exception e) {
			return false;
		}
	}

	public Color getColorStatus(int status) {
		// Negative means no data; e.g. 2 gives orange and 4 red.
		if (status < 0) return Color.GRAY;
		if (status == 0) return Color.GREEN;
		if (status <= 3) return Color.ORANGE;
		return Color.RED;
	}

	private Rectangle2D getBox(float zoom) {
		// Offsets are not applied; only longitude and latitude place the disc.
		DeviceInformationCoordinates coordinates = device.getLocationCoordinates(zoom);
		double x = OSM.mercator.longitudeToX(coordinates.longitude, zoom);
		double y = OSM.mercator.latitudeToY(coordinates.latitude, zoom);
		// Centres a 16 by 16 box on the projected point; e.g. x=100, y=50 gives corners (92,42)
		// and (108,58).
		return new Rectangle2D.Double(x - 8, y - 8, 16, 16);
	}
}
