/*
 * Marks the begin step of a procedure; it only adds a JSON root name.
 */
package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Procedure element information begin")
public class ProcedureElementInformationBegin extends ProcedureElementInformation {
}
