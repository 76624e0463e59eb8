/*
 * Plain serializable record of one detector's timing, sample count, timeout, distances and speed
 * within a controller's trolley speed data. It has no behaviour, and other code fills in every
 * value.
 */
package art.library.model.devices.colors.areartz.speeds;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Trolley speeds controller detector data")
@JsonPropertyOrder({"Detector","Detector type","Average approaching time respect to previous","Average approaching time in section","Samples number","Timeout",
	"Physical detector distance","Section distance","Section speed"})
public class TrolleySpeedsControllerDetectorData {

	// ***********************************************************************
	// ***********************************************************************
	
	/* DETECTOR */
	@JsonProperty("Detector")
	public Integer detector = null;
	
	/* DETECTOR TYPE */
	@JsonProperty("Detector type")
	public byte detectorType = -1;
	
	/* AVERAGE APPROACHING TIME RESPECT TO PREVIOUS */
	@JsonProperty("Average approaching time respect to previous")
	public double avgApproachingTime = -1;
	
	/* AVERAGE APPROACHING TIME IN SECTION (TIME_i to TIME_i+1) */
	@JsonProperty("Average approaching time in section")
	public double avgApproachingTimeSection = -1;
	
	/* SAMPLES NUMBER */
	@JsonProperty("Samples number")
	public int samplesNumber = 0;
	
	/* TIMEOUT */
	@JsonProperty("Timeout")
	public int timeout = 0;
	
	/* PHYSICAL DETECTOR DISTANCE AT INTERSECTION */
	@JsonProperty("Physical detector distance")
	public double physicalDetectorDistance = 0;
	
	/* SECTION DISTANCE (DETECTORS DIFFERENCES)*/
	@JsonProperty("Section distance")
	public double sectionDistance = 0;
	
	/* SECTION SPEED */
	@JsonProperty("Section speed")
	public double sectionSpeed = 0;

	
	// ***********************************************************************
	// ***********************************************************************
	
	public TrolleySpeedsControllerDetectorData() {
		
	}	
}
