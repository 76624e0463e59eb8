package art.library.persistence;

/**
 * Database connection settings. pendingTimer is in seconds; recovery of pending operations runs
 * only when pendingTimer and pendingDays are both positive, and failed asynchronous operations are
 * saved only when pendingDays is positive and pendingFolder is set.
 */
public class PersistenceDatabaseParameters {

    public String name;
    public String type = "postgresql";
    public int connections = 1;
    public String driver = "org.postgresql.Driver";
    public String connectionString;
    public String user;
    public String password;
    public int pendingTimer = 0;
    public int pendingDays = 0;
    public String pendingFolder = null;
}
