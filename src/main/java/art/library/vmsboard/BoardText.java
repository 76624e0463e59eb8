package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Text with its own font, alignment and colour (an RGB value for new Color(int)).
 */
@JsonRootName("Board text")
public class BoardText extends BoardObject {
	@JsonProperty("Text")
	public String text = "";
	@JsonProperty("Font name")
	public String fontName = "Dialog";
	@JsonProperty("Font style")
	public int fontStyle = 0;
	@JsonProperty("Font size")
	public float fontSize = 12;
	@JsonProperty("Alignment")
	public int alignment = 0;
	@JsonProperty("Color foreground")
	public int colorForeground = 0;

	public BoardText() {
	}
}
