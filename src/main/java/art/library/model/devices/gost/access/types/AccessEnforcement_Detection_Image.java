/*
 * Jackson-mapped named binary attachment of a detection. The name and format strings are expected
 * to match the constants declared here, for example a "plate" image in "jpg".
 */
package art.library.model.devices.gost.access.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Name", "Format", "Data"})
public class AccessEnforcement_Detection_Image {
	// Names used as lookup keys by the detection's getImage and setImage, which compare them with
	// equals.
	public static final String NAME_PLATE = "plate";
	public static final String NAME_PLATE_CLIP = "clip";
	public static final String NAME_OVERVIEW = "overview";
	public static final String NAME_VIDEO = "video";
	public static final String NAME_SELECTED = "selected";
	public static final String NAME_PLATE_ENTRY = "plate entry";
	public static final String NAME_PLATE_EXIT = "plate exit";
	
	public static final String FORMAT_JPG = "jpg";
	public static final String FORMAT_MJPG = "mjpg";
	public static final String FORMAT_AVI = "avi";
	
	@JsonProperty("Name")
	public String name = null;
	
	@JsonProperty("Format")
	public String format = null;
	
	@JsonProperty("Data")
	public byte[] data = null;
	
	// No-argument constructor so Jackson can build an instance and then fill the public fields.
	public AccessEnforcement_Detection_Image() {
		
	}

	// Stores the given array reference as is, so later changes to the caller's array show through.
	public AccessEnforcement_Detection_Image(String name, String format, byte[] data) {
		super();
		this.name = name;
		this.format = format;
		this.data = data;
	}
}
