package art.library.utils.resources;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

public class Resources {
	/**
	 * Reads the image from the class path, else from the file relative to the working directory.
	 * Null when neither exists or it cannot be read.
	 */
	public static BufferedImage getResourceImage(String path) {
		try {
			URL url = Resources.class.getClassLoader().getResource(path);
			if (url != null) return ImageIO.read(url);
			File file = new File(path);
			if (file.exists()) return ImageIO.read(file);
		} catch (Exception e) {
		}
		return null;
	}
}
