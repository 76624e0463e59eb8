/*
 * A fixed text placed on a board and serialized under "Text". Its getter and setter are marked to
 * be ignored by JSON and only read or set the public field.
 */
package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Board static text")
public class BoardStaticText extends BoardObject {
	@JsonProperty("Text")
	public String text = "";

	public BoardStaticText() {
	}

	@JsonIgnore
	public String getText() {
		return text;
	}

	@JsonIgnore
	public void setText(String text) {
		this.text = text;
	}
}
