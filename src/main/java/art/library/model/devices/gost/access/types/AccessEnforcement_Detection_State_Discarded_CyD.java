/*
 * Discarded state for CyD detections. It extends the general discarded-state type and sets the
 * inherited code and description fields. A static factory lists every discard reason this class
 * offers as a ready-built instance.
 */
package art.library.model.devices.gost.access.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder({"Timestamp", "User", "Code", "Code name", "Description"})
public class AccessEnforcement_Detection_State_Discarded_CyD extends AccessEnforcement_Detection_State_Discarded {
	// No-argument form for Jackson, which fills the inherited fields afterwards.
	public AccessEnforcement_Detection_State_Discarded_CyD() {
		super();
	}
	
	// Sets code first and then fills description from getDescription for that code. The
	// description is fixed here and does not follow later changes to code.
	public AccessEnforcement_Detection_State_Discarded_CyD(int code) {
		super();
		
		this.code = code;
		this.description = getDescription(code);
	}
	
	@JsonIgnore
	public static List<AccessEnforcement_Detection_State_Discarded> getDiscardings() {
		List<AccessEnforcement_Detection_State_Discarded> result = new ArrayList<>();

		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(14));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(15));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(16));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(17));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(18));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(19));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(20));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(21));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(22));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(23));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(24));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(25));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(26));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(27));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(28));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(29));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(30));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(31));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(32));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(33));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(34));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(35));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(36));
		result.add(new AccessEnforcement_Detection_State_Discarded_CyD(37));
		
		return result;
	}
}
