/*
 * Declares a type with no fields or methods of its own.
 */
package art.library.model.devices.gost.access.information;

public class AccessEnforcementInformation_Storage {

}
