/*
 * Declares a listener type that has no methods.
 */
package art.library.model.transactions.tutor.listeners;

public interface ProcedureListener {
}
