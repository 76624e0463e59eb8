/*
 * Holds a procedure element's execution state as a number.
 */
package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProcedureElementStatus {

    // 2 = activated, 4 = executed.
    @JsonProperty("State")
    public int state = 0;

    public void setState(int state) {
        this.state = state;
    }

    public boolean executed() {
        // Only state 4 counts as executed; the activated state (2) does not.
        return state == 4;
    }
}
