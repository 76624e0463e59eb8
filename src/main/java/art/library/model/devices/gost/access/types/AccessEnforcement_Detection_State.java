/*
 * Declares an empty base type that the discarded detection state extends.
 */
package art.library.model.devices.gost.access.types;

public class AccessEnforcement_Detection_State {

}
