/*
 * Holds the outcome of a trolley speed calculation as distance, trip time and speed, nested as
 * resultsData in a trolley speeds record.
 */
package art.library.model.devices.colors.areartz.speeds;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Trolley speeds controller result data")
@JsonPropertyOrder({"Distance","Time trip","Speed"})
public class TrolleySpeedsResultData {

	// ***********************************************************************
	// ***********************************************************************
	
	/* DISTANCE */
	@JsonProperty("Distance")
	public Double distance = null;
	
	/* TIME TRIP */
	@JsonProperty("Time trip")
	public Double timeTrip = null;
	
	/* SPEED */
	@JsonProperty("Speed")
	public Double speed = null;
	
	// ***********************************************************************
	// ***********************************************************************
	
	public TrolleySpeedsResultData() {
		
	}	
}
