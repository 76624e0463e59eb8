/*
 * Names a procedure by folder and name; both start null.
 */
package art.library.model.transactions.tutor;

public class Procedure {

    public String folder = null;

    public String name = null;
}
