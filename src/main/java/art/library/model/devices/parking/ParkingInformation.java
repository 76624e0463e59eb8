/*
 * Jackson-mapped configuration for a parking device. It extends the general device information
 * with a numeric type code, optional settings objects for four integrations and a polling value.
 * Nothing here checks that the sub-object matching the type is present, and every one of them
 * starts as null.
 */
package art.library.model.devices.parking;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.parking.information.ParkingInformationEquinsa;
import art.library.model.devices.parking.information.ParkingInformationEtdCustomsLpr;
import art.library.model.devices.parking.information.ParkingInformationInfopark;
import art.library.model.devices.parking.information.ParkingInformationUrbiotica;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Parking information")
@JsonPropertyOrder({"Type", "Infopark", "Etd customs lpr", "Polling"})
public class ParkingInformation extends DeviceInformation {
	// These are public but not final, so code can reassign them. Reading them always gives the
	// current value.
	public static int TYPE_LPR = 0;
	public static int TYPE_CUSTOMS_SERVER = 1;
	public static int TYPE_ETD = 2;
	public static int TYPE_INFOPARK = 3;
	public static int TYPE_EQUINSA = 4;
	public static int TYPE_URBIOTICA = 5;

	// Initialised from TYPE_CUSTOMS_SERVER, value 1, when each instance is created, so JSON
	// without "Type" keeps that default.
	@JsonProperty("Type")
	public int type = TYPE_CUSTOMS_SERVER;
	
	@JsonProperty("Infopark")
	public ParkingInformationInfopark infopark = null;
	
	@JsonProperty("Etd customs lpr")
	public ParkingInformationEtdCustomsLpr etdCustomsLpr = null;
	
	// "Equinsa" and "Urbiotica" are not in the property order list, so Jackson writes them after
	// "Polling".
	@JsonProperty("Equinsa")
	public ParkingInformationEquinsa equinsa = null;
	
	@JsonProperty("Urbiotica")
	public ParkingInformationUrbiotica urbiotica = null;
	
	@JsonProperty("Polling")
	public int polling = 0;
}
