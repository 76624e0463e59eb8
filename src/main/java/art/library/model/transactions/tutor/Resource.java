/*
 * Holds a resource's identity and contact details as plain string fields, all null by default.
 */
package art.library.model.transactions.tutor;

public class Resource {

    public String folder = null;
    public String name = null;
    public String type = null;
    public String company = null;
    public String contact = null;
    public String address = null;
    public String mail = null;
    public String phone = null;
    public String mobile = null;
    public String fax = null;
    public String radioChannel = null;
}
