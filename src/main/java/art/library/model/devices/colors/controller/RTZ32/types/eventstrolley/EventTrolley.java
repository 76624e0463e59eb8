/*
 * Declares a type whose only member is a no-argument constructor.
 */
package art.library.model.devices.colors.controller.RTZ32.types.eventstrolley;

public class EventTrolley {
    
    public EventTrolley() {
        
    }
}
