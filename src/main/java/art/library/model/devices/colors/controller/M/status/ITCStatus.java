/*
 * Empty status class that has only a no-argument constructor and no state.
 */
package art.library.model.devices.colors.controller.M.status;

public class ITCStatus {
	
	public ITCStatus() {
		
	}
}
