package art.library.model.devices.colors.controller.RTZ32.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.Color;

// One row of a group's impulse table. The transitions show the yellow durations that follow the
// impulse, and the background is an ARGB value.
public class RTZ32_Distribution_Group_ImpulseExtended {

	@JsonProperty("Index")        public int     index       = 0;
	@JsonProperty("Time")         public int     time        = 0;
	@JsonProperty("Transition 1") public int     transition1 = 0;
	@JsonProperty("Transition 2") public int     transition2 = 0;
	@JsonProperty("Editable")     public boolean editable    = true;
	@JsonProperty("Background")   public int     background  = Color.white.getRGB();

	public RTZ32_Distribution_Group_ImpulseExtended() { }

	public RTZ32_Distribution_Group_ImpulseExtended(int index, int time) {
		this.index = index;
		this.time  = time;
	}

	// The colour changes this row produces: the impulse itself and each transition.
	@JsonIgnore
	public int getNumberImpulses() {
		return 1 + (transition1 != 0 ? 1 : 0) + (transition2 != 0 ? 1 : 0);
	}
}
