package art.library.model.transactions.tutor;

public class Resource {

    public String folder, name, type, company, contact, address, mail, phone, mobile, fax, radioChannel;
}
