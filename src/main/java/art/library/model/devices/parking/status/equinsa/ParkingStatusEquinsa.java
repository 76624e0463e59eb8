/*
 * Declares a type with no fields or methods of its own.
 */
package art.library.model.devices.parking.status.equinsa;

public class ParkingStatusEquinsa {

}
