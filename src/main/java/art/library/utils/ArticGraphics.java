package art.library.utils;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class ArticGraphics {
	
	/**
	 * Draws text with the current font and colour, its baseline on the rectangle's bottom edge.
	 * Alignment 2 is left (at x + margin), 4 is right (at maxX - margin), any other value centres.
	 */
	public static void drawString(Graphics2D g2, String text, Rectangle2D rectangle, int alignment, int margin) {
		if (text == null) return;
		int width = g2.getFontMetrics().stringWidth(text);
		double x;
		switch (alignment) {
			case 2: x = rectangle.getX() + margin; break;
			case 4: x = rectangle.getMaxX() - margin - width; break;
			default: x = rectangle.getCenterX() - width / 2.0; break;
		}
		g2.drawString(text, (float) x, (float) rectangle.getMaxY());
	}
}
