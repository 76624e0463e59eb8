package art.library.utils.resources;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class Resources {
	/**
	 * Reads the image from the class path; null when it is missing or cannot be read.
	 */
	public static BufferedImage getResourceImage(String path) {
		try {
			return ImageIO.read(Resources.class.getClassLoader().getResource(path));
		} catch (Exception e) {
		}
		return null;
	}
}
