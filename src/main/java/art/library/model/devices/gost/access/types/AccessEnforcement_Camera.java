/*
 * Jackson-mapped record of one enforcement camera: a numeric type, an identifier, a street code,
 * acronyms, name and number, and free-text place information. Each field is public and bound to a
 * JSON key that contains spaces, so renaming a field does not change the JSON.
 */
package art.library.model.devices.gost.access.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

public class AccessEnforcement_Camera {
	@JsonPropertyOrder({"Type", "Identifier", "Street code", "Street acronyms", "Street name", "Street number", "Place information"})
	private static final int TYPE_VPV = 1;
	private static final int TYPE_ZPR = 2;
	private static final int TYPE_CyD = 3;
	
	/**
	 * Any int is accepted here on deserialization; nothing in this class checks it against the
	 * private constants above.
	 */
	@JsonProperty("Type")
	public int type;
	
	@JsonProperty("Identifier")
	public String identifier;

	@JsonProperty("Street code")
	public int streetCode;

	@JsonProperty("Street acronyms")
	public String streetAcronyms;
	
	@JsonProperty("Street name")
	public String streetName;
	
	@JsonProperty("Street number")
	public int streetNumber;
	
	@JsonProperty("Place information")
	public String placeInformation;
}
