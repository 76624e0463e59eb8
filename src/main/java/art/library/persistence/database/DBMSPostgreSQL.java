package art.library.persistence.database;

import art.library.persistence.PersistenceDatabaseParameters;

/**
 * PostgreSQL database: DBMS already holds all the PostgreSQL logic.
 */
public class DBMSPostgreSQL extends DBMS {
	
	public DBMSPostgreSQL(PersistenceDatabaseParameters parameters){
		super(parameters);
	}
}
