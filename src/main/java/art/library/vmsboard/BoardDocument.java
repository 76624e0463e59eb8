package art.library.vmsboard;

import art.library.model.devices.vms.general.VmsGeneralInformation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

@JsonRootName("Board document")
public class BoardDocument {
	@JsonProperty("Width")
	public int width = 0;
	@JsonProperty("Height")
	public int height = 0;
	@JsonProperty("Objects")
	public List<BoardObject> lobject = new ArrayList<>();

	public BoardDocument() {
	}

	/**
	 * A new list, not a live view, of the objects of the given kind in document order.
	 */
	public List<BoardObject> getObjects(Class<? extends BoardObject> type) {
		List<BoardObject> result = new ArrayList<>();
		for (BoardObject object : lobject) if (type.isInstance(object)) result.add(object);
		return result;
	}

	/**
	 * Draws texts and pictogram outlines in yellow on black, each at its x and y; pictograms have
	 * no pixel data here.
	 */
	public BufferedImage getRealisticImage(VmsGeneralInformation information, int width, int height, boolean b) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.YELLOW);
		for (BoardObject object : lobject) {
			if (object instanceof BoardStaticText) {
				g2.setFont(new Font("Dialog", Font.PLAIN, 12));
				g2.drawString(((BoardStaticText) object).text, object.x, object.y + g2.getFontMetrics().getAscent());
			} else if (object instanceof BoardText) {
				BoardText text = (BoardText) object;
				g2.setFont(new Font(text.fontName, text.fontStyle, (int) text.fontSize));
				g2.drawString(text.text, object.x, object.y + g2.getFontMetrics().getAscent());
			} else if (object instanceof BoardStaticPictogram) {
				g2.drawRect(object.x, object.y, object.w - 1, object.h - 1);
			}
		}
		g2.dispose();
		return image;
	}
}
