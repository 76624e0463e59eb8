package art.library.persistence.database;

import art.library.persistence.PersistenceDatabaseParameters;
import art.library.persistence.database.function.TableCreate;
import art.library.persistence.database.function.TableDelete;
import art.library.persistence.database.function.TableExists;
import art.library.persistence.database.function.TableInsert;
import art.library.persistence.database.function.TableOperations;
import art.library.persistence.database.function.TableSelect;
import art.library.persistence.database.function.TableUpdate;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.postgresql.util.PSQLException;

/**
 * Holds one JDBC connection that is opened only when needed. Every operation calls connect()
 * first, which reuses an open connection or opens a new one.
 */
public abstract class DBMS {
	
	//================================================================================
	// Properties
	//================================================================================
	private PersistenceDatabaseParameters parameters;
	private Connection connection = null;
	
	
	//================================================================================
	// Constructor
	//================================================================================
	/**
	 * 
	 * @param parameters Database connection parameters
	 */
	public DBMS(PersistenceDatabaseParameters parameters){
		this.parameters = parameters;
	}
	
	
	//================================================================================
	// Get a database connection
	//================================================================================
	/**
	 * Check if there is a connection to the database
	 * 
	 * @return True if there is a connection to the database, otherwise false
	 */
	public boolean isConnected(){
		try{
			// Before the first connect the field is null. The resulting exception lands in the
			// catch, so this returns false instead of throwing.
			return !connection.isClosed();
		}catch (Exception e) {
			// Resets the field to null so the next connect() opens a fresh connection.
			disconnect();
			return false;
		}
	}
	
	public Connection getConnection() throws Exception{
		// Connects first, so callers get an open connection rather than the initial null.
		connect();
		return connection;
	}
	
	public PersistenceDatabaseParameters getParameters(){
		return parameters;
	}
	
	/**
	 * Close the connection to the database
	 */
	public void close(){
		try{
			// Failures, including having no connection yet, are ignored. The field is not cleared,
			// but isConnected() then reports false and the next connect() reopens.
			connection.close();
		}catch (Exception e) {}
	}
	
	
	//================================================================================
	// Methods for the object
	//================================================================================
	/**
	 * Check if an object exists in the database
	 * 
	 * @param object Object to check to see if it exists in the database
	 * @return True if it exists, false in other case
	 * @throws Exception If there is an error it is thrown to the calling function
	 */
	public boolean existObject(Object object) throws Exception{
		try{
			connect();
			return TableExists.exists(connection, object);
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Checks if there are objects in the database that comply with the condition
	 * 
	 * @param className Class name of the object
	 * @param where Condition on which the objects are filtered
	 * @return True if there are objects
	 * @throws Exception If there is an error it is thrown to the calling function
	 */
	public boolean existObject(String className, String where) throws Exception{
		try{
			connect();
			return TableExists.exists(connection, className, where);
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Add object to database; if the insert fails with a PostgreSQL error,
	 * the table is created and the insert is retried
	 * 
	 * @param object Object to insert in the database
	 * @throws Exception If there is an error it is thrown to the calling function
	 */
	public void addObject(Object object) throws Exception{
		try{
			connect();
			TableInsert.insert(connection, object);
		}catch(PSQLException e){
			// Any PostgreSQL error on insert is treated as a missing table. The table is created
			// and the insert retried once, and errors from these two calls propagate.
			TableCreate.create(connection, object);
			TableInsert.insert(connection, object);
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Add an object to the database using a batch
	 * 
	 * @param object Object to insert
	 * @param statement Insert instruction of the object, if there is already a sentence for that same object, be so it is not generated
	 * @return Insert instruction of the object
	 * @throws Exception If there is an error it is thrown to the calling function
	 */
	public PreparedStatement addObjectBatch(Object object, PreparedStatement statement) throws Exception{
		try{
			connect();
			return TableInsert.insert(connection, object, statement);
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Update object in database
	 * 
	 * @param object Object to update in the database
	 * @throws Exception If there is an error it is thrown to the calling function
	 */
	public void updateObject(Object object) throws Exception{
		try{
			connect();
			TableUpdate.update(connection, object);
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * First tries to update the object, if it fails it tries to add it
	 * 
	 * @param object Object to update or to add
	 * @throws Exception If there is an error it is thrown to the calling function
	 */
	public void updateOrAddObject(Object object) throws Exception{
		try{
			connect();
			// Any failure of the update, not only a missing row, falls through to an insert. If
			// the insert also fails, its exception is the one the caller sees.
			updateObject(object);
		}catch (Exception e) {
			addObject(object);
		}
	}

	/**
	 * First try to add the object, if it fails it tries to update it
	 * 
	 * @param object Object to add or to update
	 * @throws Exception If there is an error it is thrown to the calling function
	 */
	public void addOrUpdateObject(Object object) throws Exception{
		try{
			connect();
			addObject(object);
		}catch (Exception e) {
			e.printStackTrace();
			// The insert failure is only printed. Only an exception from the update reaches the
			// caller.
			updateObject(object);
		}
	}
	
	/**
	 * Get elements in database
	 * 
	 * @param className Class name of the object
	 * @param where Condition on which the objects are filtered
	 * @throws Exception If there is an error it is thrown to the calling function
	 * @return List with the object records in the database
	 */
	public List<Object> getObject(String className, String where) throws Exception{
		connect();
		return TableSelect.select(connection, className, where);
	}
	
	/**
	 * Get summarized elements in database
	 * 
	 * @param className Class name of the object
	 * @param where Condition on which the objects are filtered
	 * @throws Exception If there is an error it is thrown to the calling function
	 * @return List with the object records in the database
	 */
	public List<Object> getObjectSummary(String className, String where) throws Exception{
		connect();
		return TableSelect.selectSummary(connection, className, where);
	}
	
	/**
	 * Delete element from database
	 * 
	 * @param object Object to delete from the database
	 * @throws Exception If there is an error it is thrown to the calling function
	 */
	public void deleteObject(Object object) throws Exception{
		connect();
		TableDelete.delete(connection, object);
	}
	
	/**
	 * Delete element from database
	 * 
	 * @param className Class name of the object
	 * @param where Condition on which the objects are filtered
	 * @throws Exception If there is an error it is thrown to the calling function
	 */
	public void deleteObject(String className, String where) throws Exception{
		connect();
		TableDelete.delete(connection, className, where);
	}
	
	
	//================================================================================
	// Methods to execute SQL
	//================================================================================
	/**
	 * Execute a SQL sentence
	 * 
	 * @param sql SQL sentence
	 * @return ResultSet of the query, after use it should be closed
	 * @throws	Exception	If there is an error it is thrown to the calling function
	 */
	public ResultSet executeQuery(String sql) throws Exception{
		PreparedStatement statement = null;
		connect();
		// The statement closes itself when the caller closes the returned ResultSet.
		statement = connection.prepareStatement(sql);
		statement.closeOnCompletion();
		
		return statement.executeQuery();
	}
	
	/**
	 * Execute a prepared query
	 * 
	 * @param statement SQL statement
	 * @return ResultSet of the query, after use it should be closed
	 * @throws Exception Thrown if it is not possible to reconnect
	 */
	public ResultSet executeQuery(PreparedStatement statement) throws Exception{
		connect();
		return statement.executeQuery();
	}
	
	/**
	 * Execute query and return the class
	 * 
	 * @param sql SQL sentence
	 * @param clase Type that you want to return
	 * @return List of items being the class specified in the second parameter
	 * @throws Exception	If there is an error it is thrown to the calling function
	 */
	public List<Object> executeQuery(String sql, Class clase) throws Exception{
		connect();
		return TableSelect.select(connection, sql, clase);
	}
	
	/**
	 * Execute SQL instructions
	 * 
	 * @param sql SQL instruction
	 * @throws Exception	If there is an error it is thrown to the calling function
	 */
	public void executeUpdate(String sql) throws Exception{
		PreparedStatement statement = null;
		try{
			connect();
			statement = connection.prepareStatement(sql);
			statement.executeUpdate();
		}finally{
			// Runs even when execution fails. The statement is still null here if connect or
			// prepareStatement failed.
			TableOperations.close(statement);
		}
	}
	
	/**
	 * Execute SQL instructions
	 * 
	 * @param statement SQL instruction
	 * @throws Exception Thrown if it is not possible to reconnect
	 */
	public void executeUpdate(PreparedStatement statement) throws Exception{
		try{
			connect();
			statement.executeUpdate();
		}finally{
			// The caller's statement is handed to TableOperations.close whether or not the update
			// succeeded.
			TableOperations.close(statement);
		}
	}
	
	
	//================================================================================
	// Internal methods
	//================================================================================
	/**
	 * Make a connection to the database
	 * 
	 * @throws Exception If there is an error it is thrown to the calling function
	 */
	protected void connect() throws Exception{
		try{
			// Reuses an open connection. A closed or never-opened one falls through to a new
			// connection.
			if (isConnected()){
				return;
			}
			// Loads the driver class by name so DriverManager can find it.
			Class.forName(parameters.driver);
			connection = DriverManager.getConnection(parameters.connectionString, parameters.user, parameters.password);
			// With auto-commit on, each statement commits as it runs, so no operation here commits
			// explicitly.
			connection.setAutoCommit(true);
		}catch(PSQLException e) {
			e.printStackTrace();
			// Clears the field so a later call starts over, then rethrows.
			disconnect();
			throw e;
		}catch (Exception e) {
			e.printStackTrace();
			disconnect();
			throw e;
		}
	}
	
	/**
	 * Disconnect from the database
	 */
	protected void disconnect(){
		try{
			// Both steps swallow their failures, including a null connection, so this never
			// throws.
			connection.commit();
		}catch(Exception e){}
		try{
			connection.close();
		}catch(Exception e){}
		connection = null;
	}
}
