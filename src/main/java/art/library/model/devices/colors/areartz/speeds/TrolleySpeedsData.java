/*
 * Top-level serializable record of one trolley speed measurement for an itinerary. It holds the
 * controllers involved, two timestamps, a td value, per-controller detector data, trolley events
 * and a final result with distance, trip time and speed. It only carries data: the lists start
 * empty and resultsData stays null until other code sets it.
 */
package art.library.model.devices.colors.areartz.speeds;

import art.library.model.devices.colors.controller.RTZ32.types.eventstrolley.EventTrolley;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("Trolley speeds data")
@JsonPropertyOrder({"Itinerary","Timestamp 1","Timestamp 2","Td","Controllers data","Results data"})
public class TrolleySpeedsData {

	// ***********************************************************************
	// ***********************************************************************	
	
	/* ITINERARY */
	@JsonProperty("Itinerary")
	public Integer itinerary = null;
	
	/* CONTROLLERS */
	@JsonProperty("Controllers")
	public List<String> lcontrollers = new ArrayList<>();
	
	/* TIMESTAMP 1 */
	@JsonProperty("Timestamp 1")
	public long timestamp1 = 0;
	
	/* TIMESTAMP 2 */
	@JsonProperty("Timestamp 2")
	public long timestamp2 = 0;
	
	/* TD */
	@JsonProperty("Td")
	public int td = 180;
	
	/* CONTROLLERS DATA */
	@JsonProperty("Controllers data")
	public List<TrolleySpeedsControllerData> controllersData = new ArrayList<>();
	
	/* EVENTS DATA */
	@JsonProperty("Events data")
	public List<EventTrolley> eventsData = new ArrayList<>();
			
	/* RESULTS DATA */
	@JsonProperty("Results data")
	public TrolleySpeedsResultData resultsData = null;
	
	// ***********************************************************************
	// ***********************************************************************
	
	public TrolleySpeedsData() {
		
	}	
}
