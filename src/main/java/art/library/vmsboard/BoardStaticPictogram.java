/*
 * A board pictogram placed by the inherited x, y, w and h, with a flag for blinking.
 */
package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Board static pictogram")
public class BoardStaticPictogram extends BoardObject {
	@JsonProperty("Blinking")
	public boolean blinking = false;

	public BoardStaticPictogram() {
	}
}
