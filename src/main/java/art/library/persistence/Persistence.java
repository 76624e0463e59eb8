/*
 * Declares the storage operations that a persistence back end must supply: connection state,
 * counts of workers and operations, object checks, lookups, adds, updates and deletes by object or
 * by class name and where clause, raw SQL updates and queries, and closing. Each object write and
 * the SQL update come in a synchronous form and an _asynchronous form with the same argument.
 */
package art.library.persistence;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

/**
 * Storage of annotated objects. PersistenceDatabase is the database implementation.
 */
public abstract class Persistence {

    /**
     * Connection settings for the subclass; PersistenceDatabaseParameters states when pending
     * operations are recovered or saved.
     */
    protected PersistenceDatabaseParameters parameters;

    public abstract String getName();

    public abstract boolean isConnected();

    public abstract int getNumberWorkers();

    public abstract int getNumberSynchronousOperations();

    public abstract int getNumberAsynchronousOperations();

    public abstract boolean existObject(Object object) throws Exception;

    public abstract boolean existObject(String className, String where) throws Exception;

    public abstract void addObject(Object object) throws Exception;

    public abstract void updateObject(Object object) throws Exception;

    public abstract void updateOrAddObject(Object object) throws Exception;

    public abstract void addOrUpdateObject(Object object) throws Exception;

    public abstract List<Object> getObject(String className) throws Exception;

    public abstract List<Object> getObject(String className, String where) throws Exception;

    public abstract List<Object> getObjectSummary(String className) throws Exception;

    public abstract List<Object> getObjectSummary(String className, String where) throws Exception;

    public abstract void deleteObject(Object object) throws Exception;

    public abstract void deleteObject(String className, String where) throws Exception;

    public abstract void update(String sql) throws Exception;

    /**
     * The asynchronous forms take the same argument as their synchronous twins and still declare
     * Exception.
     */
    public abstract void addObject_asynchronous(Object object) throws Exception;

    public abstract void updateObject_asynchronous(Object object) throws Exception;

    public abstract void updateOrAddObject_asynchronous(Object object) throws Exception;

    public abstract void addOrUpdateObject_asynchronous(Object object) throws Exception;

    public abstract void update_asynchronous(String sql) throws Exception;

    public abstract PreparedStatement getPreparedStatement(String sql) throws Exception;

    public abstract ResultSet executeQuery(String sql) throws Exception;

    public abstract List<Object> executeQuery(String sql, Class clase) throws Exception;

    public abstract ResultSet executeQuery(PreparedStatement statement) throws Exception;

    public abstract void executeUpdate(PreparedStatement statement) throws Exception;

    public abstract void executeUpdate(String sql) throws Exception;

    /**
     * Unlike the object and SQL operations, close declares no checked exception.
     */
    public abstract void close();
}
