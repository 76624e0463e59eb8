/*
 * CyD specialisation of the violation state. It shares one static catalogue of violation types
 * across all instances.
 */
package art.library.model.devices.gost.access.types;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({})
public class AccessEnforcement_Detection_State_Violation_CyD extends AccessEnforcement_Detection_State_Violation {
	// Static, so Jackson does not serialize it. It stays null until some code assigns it, and the
	// getter returns that same array without copying it.
	public static AccessEnforcement_Violation_Type[] violations = null;
	
	public static AccessEnforcement_Violation_Type[] getViolations() {
		return violations;
	}
}
