/*
 * Serializable per-controller record that groups a controller identifier, an average speed and
 * that controller's detector records; it is used as an element of the controllersData list of a
 * trolley speeds record.
 */
package art.library.model.devices.colors.areartz.speeds;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("Trolley speeds controller data")
@JsonPropertyOrder({"Controller","Controllers data"})
public class TrolleySpeedsControllerData {

	// ***********************************************************************
	// ***********************************************************************
	
	/* CONTROLLER */
	@JsonProperty("Controller")
	public String controller = null; 
	
	/* AVERAGE SPEED */
	@JsonProperty("Avg speed")
	public Double avgSpeed = null;
	
	/* DETECTORS DATA */	
	@JsonProperty("Controllers data")
	public List<TrolleySpeedsControllerDetectorData> detectorsData = new ArrayList<>();
		
	
	// ***********************************************************************
	// ***********************************************************************
	
	public TrolleySpeedsControllerData() {
		
	}	
}
