/*
 * Draws a variable-message sign on the map. Below zoom 16 it uses the inherited symbol drawing.
 * From zoom 16 it draws a framed panel sized to the sign's pixel resolution, placed at an offset
 * position and joined to the device location by a leader line. The panel shows the current message
 * image, rotating through the status message list by each message's display time, or a black fill
 * when there are no messages. Visibility and selection tests build a rectangle of the same size
 * and margin from the offset coordinates, so hit testing follows the drawn frame. The rotation
 * index and timer belong to each instance and only painting advances them, while dark mode and the
 * label function are static and shared.
 */
package art.library.model.devices.vms.general;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.DeviceInformationCoordinates;
import art.library.model.devices.DeviceSymbol;
import art.library.model.devices.vms.general.status.VmsGeneralStatusMessage;
import art.library.osm.OSM;
import art.library.osm.geom.RectangleGEO;
import art.library.utils.resources.Resources;

import com.fasterxml.jackson.annotation.JsonRootName;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.time.Instant;
import java.util.function.Function;

@JsonRootName(value = "Vms general graphics")
public class VmsGeneralGraphics extends DeviceGraphics {

    /**
     * Optional label provider. When it is set, its text replaces the zero-padded device number
     * drawn above the panel at zoom 17 and above.
     */
    public  static     Function<Device, String> toString = null;
    /**
     * Shared by every instance: white is used for the leader line, label and priority digit when
     * true, black when false.
     */
    private static     boolean                  darkMode = true;
    /**
     * Start of the current message's display period. getMessage resets it whenever that period has
     * elapsed.
     */
    private            Instant                  instant  = Instant.now();
    /**
     * Position in the status message list. getMessage clamps it when reading, because the list may
     * be shorter than at the previous paint.
     */
    private            int                      currentIndex;
    /**
     * Message chosen on the last paint, kept so its display time can be checked on the next one.
     */
    private            VmsGeneralStatusMessage  message;

    public VmsGeneralGraphics(Device device) {
        super(device);
    }

    @Override
    public void paint(DeviceSymbol deviceSymbol, Graphics2D g2, RectangleGEO R, float zoom, boolean marked, long currentTimestamp) {
        if (deviceSymbol == null) {
            return;
        }
        // Passing true for macroWindow makes this check always use the inherited visibility test,
        // whatever the zoom.
        if (isVisible(deviceSymbol, R, zoom, currentTimestamp, true) == false) {
            return;
        }
        // Calls this class's override, so the zoom decides between the inherited symbol and the
        // sign panel.
        paintSVG(deviceSymbol, null, g2, zoom, marked, "status");
    }

    @Override
    public void paintCommands(DeviceSymbol deviceSymbol, DeviceCommands commands, Graphics2D g2, RectangleGEO R, float zoom, boolean marked, long currentTimestamp) {
        if (deviceSymbol == null) {
            return;
        }
        if (isVisible(deviceSymbol, R, zoom, currentTimestamp, true) == false) {
            return;
        }
        // Goes straight to the inherited drawing, so commands are always shown as the standard
        // symbol and never as the panel.
        super.paintSVG(deviceSymbol, commands, g2, zoom, marked, "commands");
    }

    @Override
    protected void paintSVG(DeviceSymbol deviceSymbol, DeviceCommands commands, Graphics2D g2, float zoom, boolean marked, String methodName) {
        VmsGeneralStatus      status     = (VmsGeneralStatus) device.getDeviceStatus();
        VmsGeneralInformation information = (VmsGeneralInformation) device.getDeviceInformation();

        if (zoom < 16) {
            super.paintSVG(deviceSymbol, commands, g2, zoom, marked, methodName);
            return;
        }
        try {
            DeviceInformationCoordinates coordinates = device.getLocationCoordinates(zoom);
            double x1 = OSM.mercator.longitudeToX(coordinates.longitude, zoom);
            double y1 = OSM.mercator.latitudeToY(coordinates.latitude, zoom);
            // Unless both offsets are non-zero, the panel's top-left corner sits on the device
            // point itself and no leader line is drawn.
            double x2 = x1;
            double y2 = y1;

            if (coordinates.longitudeOffset != 0 && coordinates.latitudeOffset != 0) {
                // The offset point is the panel centre, so half the resolution is subtracted to
                // get the top-left corner. For example, a width of 96 puts the corner 48 pixels
                // left of the offset point.
                x2 = OSM.mercator.longitudeToX(coordinates.longitudeOffset, zoom) - information.getResolutionWidth() / 2;
                y2 = OSM.mercator.latitudeToY(coordinates.latitudeOffset, zoom) - information.getResolutionHeight() / 2;
            }
            super.revalidate(deviceSymbol, commands, methodName, marked);
            // The frame reaches 2 pixels beyond the panel on the top and left and 1 on the right
            // and bottom, so a 96x32 sign gives a 99x35 frame. This rectangle also places the
            // selection overlay and the priority badge.
            Rectangle2D area = new Rectangle2D.Double(x2 - 2, y2 - 2, information.getResolutionWidth() + 3, information.getResolutionHeight() + 3);

            if (zoom >= 16) {
                g2.setStroke(new BasicStroke(2f));
                g2.setColor(darkMode ? Color.WHITE : Color.BLACK);
                if (coordinates.longitudeOffset != 0 && coordinates.latitudeOffset != 0) {
                    // The leader line runs from the device point to the panel centre.
                    g2.draw(new Line2D.Double(x1, y1, x2 + information.getResolutionWidth() / 2, y2 + information.getResolutionHeight() / 2));
                }
                g2.setStroke(new BasicStroke(4f));
                g2.setColor(getColorStatus(device.getStatus()));
                g2.draw(area);
                // Clears the interior so the map does not show through under the message image.
                g2.clearRect((int) x2, (int) y2, information.getResolutionWidth() - 1, information.getResolutionHeight());

                g2.setColor(darkMode ? Color.WHITE : Color.BLACK);
                g2.setFont(new Font("Dialog", Font.BOLD, 14));

                if (zoom >= 17) {
                    if (toString != null) {
                        // Centres the label on information.width and lifts it above the top edge
                        // by the font descent plus 5 pixels.
                        g2.drawString(toString.apply(device),
                                (float) x2 - 4 + information.width / 2 - g2.getFontMetrics().stringWidth(toString.apply(device)) / 2,
                                (float) (y2 - g2.getFontMetrics().getDescent() - 5));
                    } else {
                        // The format pads to four digits, so number 7 prints as 0007.
                        g2.drawString(String.format("%1$04d", information.number),
                                (float) x2 - 4 + information.width / 2 - g2.getFontMetrics().stringWidth(String.format("%1$04d", information.number)) / 2,
                                (float) (y2 - g2.getFontMetrics().getDescent() - 5));
                    }
                }
                // A sign without messages is shown as a solid black panel.
                if (!status.hasMessages()) {
                    Rectangle2D fillArea = new Rectangle2D.Double(x2, y2, information.getResolutionWidth() - 1, information.getResolutionHeight());

                    g2.setColor(Color.BLACK);
                    g2.fill(fillArea);
                } else {
                    // getMessage also advances the rotation, so messages change only when the map
                    // is repainted.
                    BufferedImage image = getMessage(status);

                    g2.drawImage(image, (int) x2, (int) y2, null);
                }
            }
            if (marked) {
                g2.setColor(Color.blue);
                // A 40% translucent blue overlay marks the device. The composite is set back to
                // opaque so later drawing is not faded.
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
                g2.fill(area);
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
            }
            // Priority 256 shows a lock; priorities 16, 32, 64 and 128 show levels 1 to 4
            if (status.priority == 256) {
                // The lock icon sits at the frame's bottom-right corner, overlapping it by 10
                // pixels.
                g2.drawImage(Resources.getResourceImage("data/art.client/icons/others/lock.png"), (int) (x2 + area.getWidth() - 10), (int) (y2 + area.getHeight() - 10), null);
            } else if (status.priority > 0) {
                for (int i = 1; i < 5; i++) {
                    // Matches 2^(i+3): i=1 gives 16 and i=4 gives 128. Other positive priorities
                    // draw nothing, and the return ends painting once a digit is drawn.
                    if (Math.pow(2, i + 3) == status.priority) {
                        g2.setFont(new Font("Dialog", Font.BOLD, 24));
                        g2.setColor(darkMode ? Color.WHITE : Color.BLACK);
                        g2.drawString("" + i, (int) (x2 + area.getWidth() - 5), (int) (y2 + area.getHeight() + 15));
                        return;
                    }
                }
            }
        } catch (Exception ex) {}
    }

    /**
     * When macroWindow is true or the zoom is below 16, the inherited test decides. Otherwise the
     * panel rectangle, centred on the offset point with the frame's margins, must intersect the
     * viewport. Any exception counts as not visible.
     */
    public boolean isVisible(DeviceSymbol deviceSymbol, RectangleGEO R, float zoom, long currentTimestamp, boolean macroWindow) {
        VmsGeneralInformation information = (VmsGeneralInformation) device.getDeviceInformation();

        if (zoom < 16 || macroWindow) {
            return super.isVisible(deviceSymbol, R, zoom, currentTimestamp);
        }
        try {
            Rectangle2D screenView    = R.getRectangle2D(zoom);
            double      latitude      = device.getLocationOffsetCoordinates().getY();
            double      longitude     = device.getLocationOffsetCoordinates().getX();
            double      x             = OSM.mercator.longitudeToX(longitude, zoom) - information.getResolutionWidth() / 2;
            double      y             = OSM.mercator.latitudeToY(latitude, zoom) - information.getResolutionHeight() / 2;
            Rectangle2D deviceView    = new Rectangle2D.Double(x - 2, y - 2, information.getResolutionWidth() + 3, information.getResolutionHeight() + 3);

            return deviceView.intersects(screenView);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isSelected(DeviceSymbol deviceSymbol, RectangleGEO R, Point2D point, float zoom, long currentTimestamp, boolean macroWindow) {
        VmsGeneralInformation information = (VmsGeneralInformation) device.getDeviceInformation();

        if (zoom < 16 || macroWindow) {
            // The parent always receives false for macroWindow, whatever the caller passed.
            return super.isSelected(deviceSymbol, R, point, zoom, currentTimestamp, false);
        }
        if (isVisible(deviceSymbol, R, zoom, currentTimestamp) == false) {
            return false;
        }
        try {
            double      latitude   = device.getLocationOffsetCoordinates().getY();
            double      longitude  = device.getLocationOffsetCoordinates().getX();
            double      x          = OSM.mercator.longitudeToX(longitude, zoom) - information.getResolutionWidth() / 2;
            double      y          = OSM.mercator.latitudeToY(latitude, zoom) - information.getResolutionHeight() / 2;
            Rectangle2D deviceView = new Rectangle2D.Double(x - 2, y - 2, information.getResolutionWidth() + 3, information.getResolutionHeight() + 3);

            // Point selection needs the point inside the framed panel rectangle.
            return deviceView.contains(point);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isSelected(DeviceSymbol deviceSymbol, RectangleGEO R, float zoom, long currentTimestamp) {
        VmsGeneralInformation information = (VmsGeneralInformation) device.getDeviceInformation();

        if (zoom < 16) {
            return super.isSelected(deviceSymbol, R, zoom, currentTimestamp);
        }
        if (isVisible(deviceSymbol, R, zoom, currentTimestamp) == false) {
            return false;
        }
        try {
            double      latitude   = device.getLocationOffsetCoordinates().getY();
            double      longitude  = device.getLocationOffsetCoordinates().getX();
            double      x          = OSM.mercator.longitudeToX(longitude, zoom) - information.getResolutionWidth() / 2;
            double      y          = OSM.mercator.latitudeToY(latitude, zoom) - information.getResolutionHeight() / 2;
            Rectangle2D deviceView = new Rectangle2D.Double(x - 2, y - 2, information.getResolutionWidth() + 3, information.getResolutionHeight() + 3);

            return R.getRectangle2D(zoom).contains(deviceView);
        } catch (Exception e) {
            return false;
        }
    }

    private BufferedImage getMessage(VmsGeneralStatus status) {
        // The index is clamped to the last element in case the list shrank since the last paint.
        message = status.lmessage.get(Math.min(currentIndex, status.lmessage.size() - 1));
        // getSeconds truncates, so a time of 2.5 switches only once 3 whole seconds have passed,
        // while a time of 3 switches at 3.
        if (Duration.between(instant, Instant.now()).getSeconds() >= message.time) {
            if (status != null && status.hasMessages()) {
                currentIndex++;

                // After the last message, the rotation wraps to the first one.
                if (currentIndex >= status.lmessage.size()) {
                    currentIndex = 0;
                }
                message = status.lmessage.get(currentIndex);
            }
            instant = Instant.now();
        }
        return message.document.getRealisticImage((VmsGeneralInformation) device.getDeviceInformation(), message.document.width, message.document.height, true);
    }

    /**
     * Changes colours for every instance from its next paint.
     */
    public static void setDarkMode(boolean value) {
        darkMode = value;
    }
}
