/*
 * Spreads database work over a fixed pool of started DBMSWorker instances, each built at
 * construction on its own DBMSPostgreSQL backend. Most calls take the next worker in round-robin
 * order from getWorker, which is guarded by the mutex, and forward to it. Calls that pass a
 * PreparedStatement go back to the worker whose connection created the statement. When
 * pendingTimer and pendingDays are both positive, a Swing timer regularly starts a DBMSRecover
 * thread. That thread uses a separate worker to replay DBMSOperation files stored under
 * pendingFolder, then removes the files that succeed or that are older than pendingDays. close
 * stops the timer and closes every pooled worker.
 */
package art.library.persistence;

import art.library.interop.serialization.Serialization;
import art.library.persistence.database.DBMSOperation;
import art.library.persistence.database.DBMSPostgreSQL;
import art.library.persistence.database.DBMSWorker;
import art.library.utils.synchro.Mutex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.Timer;

public class PersistenceDatabase extends Persistence {

    /**
     * Created only when both pendingTimer and pendingDays are positive; otherwise it stays null,
     * which close checks before stopping it.
     */
    private Timer timer = null;
    private List<DBMSWorker> lworker = new ArrayList<DBMSWorker>();
    /**
     * Starts at -1 so the first getWorker call lands on index 0.
     */
    private int apuntador = -1; // apuntador que indica que conexion es la siguiente a utilizar de entre todas (sistema de round robin)
    /**
     * Guards the pointer's read-increment-wrap sequence and the worker lookups; close takes it
     * too, so no worker is handed out while the pool is closing.
     */
    private Mutex mutex = new Mutex();

    public PersistenceDatabase(PersistenceDatabaseParameters parameters) throws Exception {
        this.parameters = parameters;

        for (int i = 0; i < parameters.connections; i++) {
            // The type is checked before a worker is built, so an unsupported type throws before
            // any worker is created.
            if (!parameters.type.equalsIgnoreCase("postgresql"))
                throw new Exception("Not implemented yet");

            DBMSWorker worker = new DBMSWorker(new DBMSPostgreSQL(parameters));
            lworker.add(worker);
            worker.start();
        }

        if (this.parameters.pendingTimer > 0 && this.parameters.pendingDays > 0) {
            // pendingTimer is in seconds and is scaled to the milliseconds the Swing timer
            // expects, so 60 gives a 60000 ms period.
            timer = new Timer(this.parameters.pendingTimer * 1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Each tick builds a new recovery thread with its own worker, so replaying
                    // saved operations does not use the pooled connections.
                    DBMSRecover recover = new DBMSRecover();
                    recover.start();
                }
            });
            timer.start();
        }
    }

    @Override
    public String getName() {
        return parameters.name;
    }

    @Override
    public boolean isConnected() {
        // Checks only the worker next in rotation, and it still moves the round-robin pointer
        // forward.
        DBMSWorker worker = getWorker();
        return worker.isConnected();
    }

    @Override
    public int getNumberWorkers() {
        return lworker.size();
    }

    @Override
    public int getNumberSynchronousOperations() {
        int result = 0;
        // If any worker throws, the exception is swallowed and the sum counted up to that point is
        // returned.
        try {
            for (DBMSWorker worker : lworker)
                result = result + worker.getNumberSynchronousOperations();
        } catch (Exception exe) {}
        return result;
    }

    @Override
    public int getNumberAsynchronousOperations() {
        int result = 0;
        try {
            for (DBMSWorker worker : lworker)
                result = result + worker.getNumberAsynchronousOperations();
        } catch (Exception exe) {}
        return result;
    }

    // funciones sincronas
    @Override
    public boolean existObject(Object object) throws Exception {
        // Each synchronous call takes the next worker in rotation, so consecutive calls from one
        // caller can run on different connections; with three workers, calls go to 0, 1, 2, 0.
        DBMSWorker worker = getWorker();
        return worker.existObject(object);
    }

    @Override
    public boolean existObject(String className, String where) throws Exception {
        DBMSWorker worker = getWorker();
        return worker.existObject(className, where);
    }

    @Override
    public void addObject(Object object) throws Exception {
        DBMSWorker worker = getWorker();
        worker.addObject(object);
    }

    /**
     * Not part of the overridden interface; the chosen worker adds the object to the given
     * statement and returns a statement for the caller to keep using.
     */
    public PreparedStatement addObjectBatch(Object object, PreparedStatement statement) throws Exception {
        DBMSWorker worker = getWorker();
        return worker.addObject(object, statement);
    }

    @Override
    public void updateObject(Object object) throws Exception {
        DBMSWorker worker = getWorker();
        worker.updateObject(object);
    }

    @Override
    public void updateOrAddObject(Object object) throws Exception {
        DBMSWorker worker = getWorker();
        worker.updateOrAddObject(object);
    }

    @Override
    public void addOrUpdateObject(Object object) throws Exception {
        DBMSWorker worker = getWorker();
        worker.addOrUpdateObject(object);
    }

    @Override
    public List<Object> getObject(String className) throws Exception {
        DBMSWorker worker = getWorker();
        return worker.getObject(className);
    }

    @Override
    public List<Object> getObject(String className, String where) throws Exception {
        DBMSWorker worker = getWorker();
        return worker.getObject(className, where);
    }

    @Override
    public List<Object> getObjectSummary(String className) throws Exception {
        DBMSWorker worker = getWorker();
        return worker.getObjectSummary(className);
    }

    @Override
    public List<Object> getObjectSummary(String className, String where) throws Exception {
        DBMSWorker worker = getWorker();
        return worker.getObjectSummary(className, where);
    }

    @Override
    public void deleteObject(Object object) throws Exception {
        DBMSWorker worker = getWorker();
        worker.deleteObject(object);
    }

    @Override
    public void deleteObject(String className, String where) throws Exception {
        DBMSWorker worker = getWorker();
        worker.deleteObject(className, where);
    }

    @Override
    public void update(String sql) throws Exception {
        DBMSWorker worker = getWorker();
        worker.executeUpdate(sql);
    }

    // funciones asincronas
    @Override
    public void addObject_asynchronous(Object object) throws Exception {
        // Asynchronous calls use the same rotation as the synchronous ones; work handed over this
        // way is counted by getNumberAsynchronousOperations.
        DBMSWorker worker = getWorker();
        worker.addObject_asynchronous(object);
    }

    @Override
    public void updateObject_asynchronous(Object object) throws Exception {
        DBMSWorker worker = getWorker();
        worker.updateObject_asynchronous(object);
    }

    @Override
    public void updateOrAddObject_asynchronous(Object object) throws Exception {
        DBMSWorker worker = getWorker();
        worker.updateOrAddObject_asynchronous(object);
    }

    @Override
    public void addOrUpdateObject_asynchronous(Object object) throws Exception {
        DBMSWorker worker = getWorker();
        worker.addOrUpdateObject_asynchronous(object);
    }

    @Override
    public void update_asynchronous(String sql) throws Exception {
        DBMSWorker worker = getWorker();
        worker.update_asynchronous(sql);
    }

    // funciones especificas
    @Override
    public PreparedStatement getPreparedStatement(String sql) throws Exception {
        // A JDBC statement belongs to the connection that prepared it, which is how the
        // statement-based calls below find this same worker again.
        DBMSWorker worker = getWorker();
        return worker.getPreparedStatement(sql);
    }

    @Override
    public ResultSet executeQuery(String sql) throws Exception {
        DBMSWorker worker = getWorker();
        return worker.executeQuery(sql);
    }

    @Override
    public List<Object> executeQuery(String sql, Class clase) throws Exception {
        DBMSWorker worker = getWorker();
        return worker.executeQuery(sql, clase);
    }

    @Override
    public ResultSet executeQuery(PreparedStatement statement) throws Exception {
        // The statement must run on the connection that prepared it, so round-robin rotation is
        // skipped here.
        DBMSWorker worker = getWorker(statement);
        return worker.executeQuery(statement);
    }

    @Override
    public void executeUpdate(PreparedStatement statement) throws Exception {
        DBMSWorker worker = getWorker(statement);
        worker.executeUpdate(statement);
    }

    @Override
    public void executeUpdate(String sql) throws Exception {
        DBMSWorker worker = getWorker();
        worker.executeUpdate(sql);
    }

    // funcion para cerrar persistencia
    @Override
    public void close() {
        mutex.lockWrite();
        try {
            if (timer != null)
                timer.stop();
            for (DBMSWorker worker : lworker)
                worker.close();
        } finally {
            mutex.releaseWrite();
        }
    }

    // funcion privada con la que, de manera secuencial, se obtiene el siguiente worker a utilizar
    private DBMSWorker getWorker() {
        mutex.lockWrite();
        try {
            // Wraps to 0 after the last index; with two workers the pointer goes 0, 1, 0, 1.
            apuntador++;
            if (apuntador >= lworker.size())
                apuntador = 0;
            return lworker.get(apuntador);
        } finally {
            mutex.releaseWrite();
        }
    }

    // este worker viene de una prepared statement y tendremos que obtener de quien salio (que conexion le corresponde)
    private DBMSWorker getWorker(PreparedStatement preparedStatement) throws Exception {
        mutex.lockWrite();
        try {
            for (DBMSWorker worker : lworker) {
                // Compared by identity: the statement's connection must be the exact object one
                // pooled worker returns.
                if (worker.getConnection() == preparedStatement.getConnection())
                    return worker;
            }
            // Reached when no pooled worker owns the connection, for example a statement prepared
            // on some other connection.
            throw new Exception("Connection does not exists");
        } finally {
            mutex.releaseWrite();
        }
    }

    /**
     * One pass over the pending folder: it replays each saved operation with its own worker, then
     * closes that worker.
     */
    private class DBMSRecover extends Thread {
        private DBMSWorker worker = null;
        private long olderTimestampAllowed = 0;

        public DBMSRecover() {
            worker = new DBMSWorker(new DBMSPostgreSQL(parameters));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // The cutoff is now minus pendingDays; with pendingDays 7, files created more than
            // seven days before this thread was built become deletable.
            calendar.add(Calendar.DAY_OF_MONTH, -parameters.pendingDays);
            olderTimestampAllowed = calendar.getTimeInMillis();
        }

        @Override
        public void run() {
            // Stopping the timer keeps new ticks from starting another recovery during this pass;
            // the timer is started again at the end.
            timer.stop();

            File file = new File(parameters.pendingFolder);

            // recuperar los ficheros
            recoverFromDisk(file);

            // borrar las posibles carpetas vacías
            try {
                // File.delete removes only empty directories, so walking up every ancestor leaves
                // any folder that still holds something.
                file = file.getParentFile();
                while (file != null) {
                    file.delete();
                    file = file.getParentFile();
                }
            } catch (Exception exe) {}

            // cerrar worker y reanudar el timer
            worker.close();
            timer.start();
        }

        private void recoverFromDisk(File file) {
            try {
                if (file.isDirectory()) {
                    // listFiles returns null if the folder cannot be read, and the resulting
                    // exception is caught below, so that folder is skipped. Children are handled
                    // first so the folder is empty, and can be deleted, when its turn comes.
                    for (File child : file.listFiles())
                        recoverFromDisk(child);
                    // cuando acaba de procesar todos los hijos borraremos la carpeta
                    file.delete();
                } else {
                    try {
                        DBMSOperation operation = Serialization.deserialize(DBMSOperation.class, file);
                        // A successful replay removes the file at once; a failed one keeps the
                        // file for a later pass unless it is older than the cutoff.
                        if (operation.execute(worker))
                            deleteAll(file);
                        else
                            delete(file);
                    } catch (Exception exe) {
                        // fichero ilegible: se borra según su fecha
                        delete(file);
                    }
                }
            } catch (Exception exe) {}
        }

        // definimos una función para hacer el borrado según fecha
        private void delete(File file) {
            try {
                Path path = Paths.get(file.getAbsolutePath());
                BasicFileAttributes basicFileAttributes = Files.readAttributes(path, BasicFileAttributes.class);
                // Uses creation time, not modification time: only files created before the cutoff
                // are removed.
                if (olderTimestampAllowed > basicFileAttributes.creationTime().toMillis())
                    // borrar el fichero
                    deleteAll(file);
            } catch (Exception exe) {}
        }

        // esta función borra el fichero y sus dos carpetas superiores (si quedan vacías)
        private void deleteAll(File file) {
            // File.delete returns false rather than throwing when a folder is not empty, so parent
            // folders that still hold other files stay.
            file.delete();
            file.getParentFile().delete();
            file.getParentFile().getParentFile().delete();
        }
    }
}
