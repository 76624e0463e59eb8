/*
 * Empty class that has only a no-argument constructor and no state.
 */
package art.library.model.devices.colors.controller.M.configuration;

public class M_Plan {
	
	public M_Plan() {
		
	}
}
