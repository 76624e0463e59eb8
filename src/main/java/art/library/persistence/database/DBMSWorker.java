/*
 * Runs database work for one DBMS for many threads, either directly on the caller's thread or
 * through a queue that this worker thread drains. Each synchronous method wraps one DBMS call in
 * mutex, so only one runs at a time, and sets working while it does. Each asynchronous method
 * appends a DBMSOperation to loperation under the same mutex, then releases mutexOperation to wake
 * run. run executes queued operations oldest first and writes failed ones to the pending folder
 * when the parameters allow it.
 */
package art.library.persistence.database;

import art.library.utils.synchro.Mutex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class DBMSWorker extends Thread {

	//================================================================================
	// Variables
	//================================================================================
	private Mutex mutex = new Mutex();
	/**
	 * Used only as a wake-up signal: run locks it before draining, and each asynchronous method
	 * releases it after queuing work.
	 */
	private Mutex mutexOperation = new Mutex();
	
	private DBMS dbms = null;
	/**
	 * FIFO queue of pending operations: producers append at the end and run reads index 0, always
	 * while holding mutex.
	 */
	private List<DBMSOperation> loperation = new ArrayList<DBMSOperation>();
	
	/**
	 * True only while a synchronous method is inside its DBMS call; it is written under mutex but
	 * read in getNumberSynchronousOperations without it.
	 */
	private boolean working = false;
	
	
	//================================================================================
	// Constructor
	//================================================================================
	public DBMSWorker(DBMS dbms){
		this.dbms = dbms;
	}
	
	
	//================================================================================
	// Getter
	//================================================================================
	public int getNumberSynchronousOperations(){
		// mutex admits one synchronous call at a time, so the count can only be 1 or 0.
		if (working){
			return 1;
		}else{
			return 0;
		}
	}
	
	public int getNumberAsynchronousOperations(){
		mutex.lockWrite();
		try{
			// Counts the operation run is currently executing, because run removes it only after
			// execute returns.
			return loperation.size();
		}finally{
			mutex.releaseWrite();
		}
	}
		
	public Connection getConnection() throws Exception{
		return dbms.getConnection();
	}
	
	public void close(){
		// run checks isInterrupted only after the queue has been drained, so the thread ends after
		// queued work rather than in the middle of it.
		dbms.close();
		this.interrupt();
	}
	
	@Override
	public void run(){
		while(!isInterrupted()){
			// Waits until an asynchronous operation is queued
			mutexOperation.lockWrite();
			// The size is read again on each pass because producers may append while an operation
			// runs; the loop ends only when the queue is empty.
			while(getNumberAsynchronousOperations() > 0){
				DBMSOperation operation = null;
				try{
					// Takes the head without removing it, so it still counts as queued while it
					// runs. The queue is read and changed only under mutex, as producers do.
					mutex.lockWrite();
					try{
						operation = loperation.get(0);
					}finally{
						mutex.releaseWrite();
					}
					if (operation != null){
						// mutex is not held here, so execute, which receives this worker, can use
						// its synchronous methods, and callers on other threads can interleave
						// with queued work.
						if (!operation.execute(this)){
							// A failed operation is kept only when pendingDays is positive and
							// pendingFolder is set; otherwise it is dropped.
							if (dbms.getParameters().pendingDays>0 && dbms.getParameters().pendingFolder!=null){
								operation.saveToDisk(dbms.getParameters().pendingFolder);
							}
						}
					}
				}catch(Exception e){ e.printStackTrace(); }
				// Null entries are removed too, and so is an operation whose saveToDisk failed
				mutex.lockWrite();
				try{
					// This removes the head, because operation was read from index 0 and no other
					// code here removes entries.
					loperation.remove(operation);
				}finally{
					mutex.releaseWrite();
				}
			}
		}
	}
	
	
	//================================================================================
	// Methods Synchronism
	//================================================================================
	public boolean isConnected(){
		mutex.lockWrite();
		try{
			working = true;
			// Probes the link through DBMS.executeQuery, which reconnects first if needed; any
			// failure, including a rejected statement, yields false. Closing the result set also
			// closes its statement.
			dbms.executeQuery("SELECT").close();
		}catch(Exception e){
			return false;
		}finally{
			working = false;
			mutex.releaseWrite();
		}
		return true;
	}
	
	public boolean existObject(Object object) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			return dbms.existObject(object);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}
	
	public boolean existObject(String className, String where) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			return dbms.existObject(className, where);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}
	
	public void addObject(Object object) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			dbms.addObject(object);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}
	
	/**
	 * Batch variant: pass the returned statement back on the next call for the same kind of object
	 * so that it is reused.
	 */
	public PreparedStatement addObject(Object object, PreparedStatement statement) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			return dbms.addObjectBatch(object, statement);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}
	
	public void updateObject(Object object) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			dbms.updateObject(object);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}

	public void updateOrAddObject(Object object) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			dbms.updateOrAddObject(object);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}

	public void addOrUpdateObject(Object object) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			dbms.addOrUpdateObject(object);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}

	public List<Object> getObject(String className) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			return dbms.getObject(className, "");
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}

	public List<Object> getObject(String className, String where) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			return dbms.getObject(className, where);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}
	
	public List<Object> getObjectSummary(String className) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			return dbms.getObjectSummary(className, "");
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}

	public List<Object> getObjectSummary(String className, String where) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			return dbms.getObjectSummary(className, where);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}

	public void deleteObject(Object object) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			dbms.deleteObject(object);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}
	
	public void deleteObject(String className, String where) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			dbms.deleteObject(className, where);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}
	
	
	public PreparedStatement getPreparedStatement(String sql) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			// The lock covers only creating the statement. The caller owns it, and its later uses
			// run without mutex unless it is passed to the statement overloads below.
			return dbms.getConnection().prepareStatement(sql);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}
	
	public ResultSet executeQuery(String sql) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			// DBMS marks the statement closeOnCompletion, so the caller must close the returned
			// ResultSet to release the statement as well.
			return dbms.executeQuery(sql);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}
	
	public ResultSet executeQuery(PreparedStatement statement) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			// The statement stays open: closing it would also close the returned ResultSet
			return dbms.executeQuery(statement);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}

	public List<Object> executeQuery(String sql, Class clase) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			return dbms.executeQuery(sql, clase);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}
	
	public void executeUpdate(String sql) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			dbms.executeUpdate(sql);
		}finally{
			working = false;
			mutex.releaseWrite();
		}
	}
	
	public void executeUpdate(PreparedStatement statement) throws Exception{
		mutex.lockWrite();
		try{
			working = true;
			dbms.executeUpdate(statement);
		}finally{
			working = false;
			try{
				// The statement is always closed after the call and errors are ignored, so it
				// cannot be reused afterwards.
				statement.close();
			}catch(Exception e){}
			mutex.releaseWrite();
		}
	}

	
	//================================================================================
	// Methods Asynchronous
	//================================================================================
	public void addObject_asynchronous(Object object) throws Exception{
		mutex.lockWrite();
		// Each asynchronous method tags its operation with the name of the matching synchronous
		// method of this class.
		loperation.add(new DBMSOperation("addObject", object));
		mutex.releaseWrite();
		
		// This is released after the mutex section, so run finds the new entry already queued when
		// it wakes.
		mutexOperation.releaseWrite();
	}
	
	public void updateObject_asynchronous(Object object) throws Exception{
		mutex.lockWrite();
		loperation.add(new DBMSOperation("updateObject", object));
		mutex.releaseWrite();
		
		mutexOperation.releaseWrite();
	}
	
	public void updateOrAddObject_asynchronous(Object object) throws Exception{
		mutex.lockWrite();
		loperation.add(new DBMSOperation("updateOrAddObject", object));
		mutex.releaseWrite();
		
		mutexOperation.releaseWrite();
	}
	
	public void addOrUpdateObject_asynchronous(Object object) throws Exception{
		mutex.lockWrite();
		loperation.add(new DBMSOperation("addOrUpdateObject", object));
		mutex.releaseWrite();
		
		mutexOperation.releaseWrite();
	}
	
	public void update_asynchronous(String sql) throws Exception{
		mutex.lockWrite();
		// Queues the SQL text rather than an object.
		loperation.add(new DBMSOperation("executeUpdate", sql));
		mutex.releaseWrite();
		
		mutexOperation.releaseWrite();
	}
}
