/*
 * Marks a synchro step of a procedure; it only adds a JSON root name.
 */
package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Procedure element information synchro")
public class ProcedureElementInformationSynchro extends ProcedureElementInformation {
}
