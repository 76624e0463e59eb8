/*
 * Visitor over devices; its only overloads take a VmsGeneral, with or without a command set.
 */
package art.library.model.devices;

import art.library.model.devices.vms.general.VmsGeneral;

public interface Visitor {
	public void visit(VmsGeneral device);

	public void visit(VmsGeneral device, DeviceCommands commands);
}
