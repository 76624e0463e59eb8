/*
 * Inserts annotated objects into PostgreSQL, either as one executed row or as entries queued into
 * a batch. Both paths build "INSERT INTO name (fields) VALUES (types)" from the Table name and the
 * public Column fields. Each Column type attribute is written verbatim into the VALUES list. Field
 * values are then bound in order through TableOperations.addColumn, and when Table json is
 * non-empty the object, serialized as JSONB, is bound as the final parameter. On a
 * missing-partition error, the single-row path creates the row's monthly range partition and
 * retries once.
 */
package art.library.persistence.database.function;

import art.library.interop.serialization.Serialization;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.postgresql.util.PGobject;
import org.postgresql.util.PSQLException;

public class TableInsert extends TableOperations {

	/**
	 * The statement is also closed in finally; executeUpdate has already closed it, and a second
	 * close or a null statement is ignored.
	 */
	public static void insert(Connection connection, Object object) throws Exception {
		String json = "";
		PreparedStatement statement = null;
		Class clase = null;
		try {
			clase = object.getClass();
			if (existAnnotation(clase, "Table")) {
				json = (String) getAnnotation(clase, "Table", "json");
				statement = insert(connection, object, json.length() > 0);
				executeUpdate(statement);
			} else {
				throw new Exception("Not serializable object");
			}
		} catch (PSQLException e) {
			// The error is recognised by its message text in English or Spanish, depending on the
			// server's locale; the message is upper-cased before it is searched.
			if (e.getMessage().toUpperCase().indexOf("NO PARTITION OF RELATION") > -1
					|| e.getMessage().toUpperCase().indexOf("NO SE ENCONTRÓ UNA PARTICIÓN") > -1) {
				// Create the missing monthly partition and retry the insert
				try {
					// Only the first field whose Column partition is true is used, and getLong
					// requires it to hold an epoch-millisecond long.
					List<Field> lfieldPartition = getFields(object.getClass(), "Column", "partition", true);
					if (lfieldPartition.size() > 0) {
						Field fieldPartition = lfieldPartition.get(0);
						// The parent table name is the text between "CREATE TABLE IF NOT EXISTS"
						// and the first "(" of the first SQL postgresql command, so a class
						// without that annotation makes the retry throw.
						String[] commands = (String[]) getAnnotation(object.getClass(), "SQL", "postgresql");
						String createtable = commands[0];
						int index1 = createtable.toUpperCase().indexOf("CREATE TABLE IF NOT EXISTS");
						int index2 = createtable.toUpperCase().indexOf("(");
						String tablename = createtable.substring(index1 + "CREATE TABLE IF NOT EXISTS".length(), index2)
								.trim();
						long timestamp = fieldPartition.getLong(object);
						if (timestamp > 0) {
							// Moves the timestamp back to the first millisecond of its month in
							// the JVM default time zone.
							Calendar calendar = Calendar.getInstance();
							calendar.setTimeInMillis(timestamp);
							calendar.set(Calendar.DAY_OF_MONTH, 1);
							calendar.set(Calendar.HOUR_OF_DAY, 0);
							calendar.set(Calendar.MINUTE, 0);
							calendar.set(Calendar.SECOND, 0);
							calendar.set(Calendar.MILLISECOND, 0);
							SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy_MM");
							// For a row in month MM of year YYYY on table events, this gives
							// events_YYYY_MM covering the range from that month's start up to, but
							// not including, the next month's start.
							String partitiontablename = tablename + "_" + monthFormat.format(calendar.getTimeInMillis());
							long startdate = calendar.getTimeInMillis();
							calendar.add(Calendar.MONTH, 1);
							long enddate = calendar.getTimeInMillis();
							String query = "CREATE TABLE IF NOT EXISTS " + partitiontablename
									+ " PARTITION OF " + tablename + " FOR VALUES FROM (" + startdate + ") TO ("
									+ enddate + ")";
							// Follows Table log, so a class marked unlogged gets an unlogged
							// partition.
							if (! (boolean) getAnnotation(clase, "Table", "log")) {
								query = "CREATE UNLOGGED TABLE IF NOT EXISTS " + partitiontablename
										+ " PARTITION OF " + tablename + " FOR VALUES FROM (" + startdate + ") TO ("
										+ enddate + ")";
							}
							executeUpdate(connection, query);
							// There is only one retry: a second failure comes out as e2 after its
							// stack trace is printed.
							statement = insert(connection, object, json.length() > 0);
							executeUpdate(statement);
						} else {
							// A zero or negative partition timestamp rethrows the original error
							// unchanged.
							throw e;
						}
					} else {
						throw e;
					}
				} catch (Exception e2) {
					e2.printStackTrace();
					throw e2;
				}
			} else {
				throw e;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				statement.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Batch entry point: pass null on the first call, then pass back the returned statement with
	 * each further object. Every successful call adds one batch entry, and
	 * TableOperations.executeBatch later runs and closes the statement. A PSQLException is printed
	 * and swallowed, and the incoming statement is returned.
	 */
	public static PreparedStatement insert(Connection connection, Object object, PreparedStatement statement)
			throws Exception {
		String json = "";
		Class clase = null;
		try {
			clase = object.getClass();
			if (existAnnotation(clase, "Table")) {
				json = (String) getAnnotation(clase, "Table", "json");
				statement = insert(connection, statement, object, json.length() > 0);
			} else {
				throw new Exception("Not serializable object");
			}
		} catch (PSQLException e) {
			e.printStackTrace();
		}
		return statement;
	}

	/**
	 * Prepares a new statement on every call, and the caller owns it.
	 */
	private static PreparedStatement insert(Connection connection, Object object, boolean json) throws Exception {
		Class clase = object.getClass();
		String name = (String) getAnnotation(clase, "Table", "name");
		List<Field> lfield = getFields(clase, "Column");
		String command1 = "INSERT INTO " + name + " (";
		String command2 = ") VALUES (";
		for (int i = 0; i < lfield.size(); i++) {
			// The column list uses the Java field name, while the VALUES list uses the Column type
			// attribute.
			command1 += lfield.get(i).getName();
			command1 += ",";
			Annotation annotation = getAnnotation(lfield.get(i), "Column");
			Method method = annotation.annotationType().getMethod("type");
			command2 += method.invoke(annotation) + ",";
		}
		if (json) {
			// The JSON column is always written as "value"; the substring below removes the
			// trailing space where it would otherwise remove a comma.
			command1 += "value ";
			command2 += "?,";
		}
		// With fields a and b both typed "?", this gives "INSERT INTO t (a,b) VALUES (?,?)".
		String command = command1.substring(0, command1.length() - 1) + ""
				+ command2.substring(0, command2.length() - 1) + ")";
		PreparedStatement statement = connection.prepareStatement(command);
		// JDBC parameters start at 1, so field i-1 binds to parameter i; this lines up only when
		// each type attribute contributes exactly one placeholder.
		for (int i = 1; i <= lfield.size(); i++) {
			addColumn(object, lfield.get(i - 1), statement, i);
		}
		if (json) {
			PGobject jsonObject = new PGobject();
			jsonObject.setType("jsonb");
			jsonObject.setValue(Serialization.toString(object));
			// With n fields, the JSONB value is parameter n+1.
			statement.setObject((lfield.size() + 1), jsonObject);
		}
		return statement;
	}

	private static PreparedStatement insert(Connection connection, PreparedStatement statement, Object object,
			boolean json) throws Exception {
		Class clase = object.getClass();
		String name = (String) getAnnotation(clase, "Table", "name");
		List<Field> lfield = getFields(clase, "Column");
		String command1;
		String command2;
		// Only the first call builds and prepares the SQL; later calls reuse it, so every object
		// in one batch needs the same class layout.
		if (statement == null) {
			command1 = "INSERT INTO " + name + " (";
			command2 = ") VALUES (";
			for (int i = 0; i < lfield.size(); i++) {
				command1 += lfield.get(i).getName();
				command1 += ",";
				Annotation annotation = getAnnotation(lfield.get(i), "Column");
				Method method = annotation.annotationType().getMethod("type");
				command2 += method.invoke(annotation) + ",";
			}
			if (json) {
				command1 += "value ";
				command2 += "?,";
			}
			String command = command1.substring(0, command1.length() - 1) + ""
					+ command2.substring(0, command2.length() - 1) + ")";
			statement = connection.prepareStatement(command);
		}
		for (int i = 1; i <= lfield.size(); i++) {
			addColumn(object, lfield.get(i - 1), statement, i);
		}
		if (json) {
			PGobject jsonObject = new PGobject();
			jsonObject.setType("jsonb");
			jsonObject.setValue(Serialization.toString(object));
			statement.setObject((lfield.size() + 1), jsonObject);
		}
		// Queues the current bindings; nothing reaches the database until executeBatch.
		statement.addBatch();
		return statement;
	}
}
