/*
 * Holds one segment's impulse and colour orders, start and end times and colour as JSON fields;
 * getDuration subtracts the start from the end.
 */
package art.library.model.devices.colors.controller.RTZ32.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

// One coloured stretch of a group's cycle. An end time of 0 marks an open segment, which
// closeSegments ends later.
public class RTZ32_Distribution_Group_Segment {

	@JsonProperty("Impulse order") public int impulseOrder = 0;
	@JsonProperty("Color order")   public int colorOrder   = 0;
	@JsonProperty("Start time")    public int startTime    = 0;
	@JsonProperty("End time")      public int endTime      = 0;
	@JsonProperty("Color")         public int color        = 0;

	public RTZ32_Distribution_Group_Segment() { }

	public RTZ32_Distribution_Group_Segment(int impulseOrder, int colorOrder, int startTime, int color) {
		// Delegates with an end time of 0, so the new segment starts open.
		this(impulseOrder, colorOrder, startTime, 0, color);
	}

	public RTZ32_Distribution_Group_Segment(int impulseOrder, int colorOrder, int startTime, int endTime, int color) {
		this.impulseOrder = impulseOrder;
		this.colorOrder   = colorOrder;
		this.startTime    = startTime;
		this.endTime      = endTime;
		this.color        = color;
	}

	@JsonIgnore
	public int getDuration() {
		// Only meaningful once the segment is closed: an open segment starting at 12 gives 0 - 12
		// = -12.
		return endTime - startTime;
	}
}
