/*
 * Marks a record step of a procedure; it only adds a JSON root name.
 */
package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Procedure element information record")
public class ProcedureElementInformationRecord extends ProcedureElementInformation {
}
