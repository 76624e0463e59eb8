package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * An object placed on a board document; the wrapper names its concrete kind in JSON.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.WRAPPER_OBJECT, use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({
	@JsonSubTypes.Type(value = BoardStaticText.class, name = "Board static text"),
	@JsonSubTypes.Type(value = BoardStaticPictogram.class, name = "Board static pictogram"),
	@JsonSubTypes.Type(value = BoardText.class, name = "Board text")
})
public abstract class BoardObject {
	@JsonProperty("x")
	public int x;
	@JsonProperty("y")
	public int y;
	@JsonProperty("w")
	public int w;
	@JsonProperty("h")
	public int h;
}
