/*
 * Builds and runs PostgreSQL table definitions for a class from its annotations, which are found
 * by simple name through the TableOperations helpers. A class with SQL only gets its postgresql
 * commands run, each in turn. Otherwise a Table class gets one CREATE TABLE IF NOT EXISTS
 * statement, followed by per-column index commands and then the optional Index commands. That
 * statement is built from the public Column fields, an optional JSONB column, the primary key and
 * the partition clause. Every fragment of the statement ends in a comma, and the last one is cut
 * once when the statement is closed.
 */
package art.library.persistence.database.function;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TableCreate extends TableOperations {

	public static void create(Connection connection, Object object) throws Exception {
		// Works on the object's runtime class, so a null object throws NullPointerException before
		// any lookup.
		create(connection, object.getClass());
	}

	public static void create(Connection connection, Class clase) throws Exception {
		// SQL takes precedence over Table: when both are present only the SQL commands run and no
		// statement is generated.
		if (existAnnotation(clase, "SQL")) {
			String[] commands = (String[]) getAnnotation(clase, "SQL", "postgresql");
			for (String command : commands) {
				// Each command's exception is swallowed, so one failing command does not stop the
				// ones after it.
				try {
					executeUpdate(connection, command);
				} catch (Exception e) {
				}
			}
			return;
		}
		if (existAnnotation(clase, "Table")) {
			String json = (String) getAnnotation(clase, "Table", "json");
			// A non-empty json attribute adds a JSONB column with that name.
			executeUpdate(connection, create(clase, json.length() > 0));
			for (String command : indexes(clase)) {
				executeUpdate(connection, command);
			}
			// Any failure is ignored here, including a class without Index; a failing command also
			// silently skips the commands after it.
			try {
				// Index commands are written as {command}{command}...
				String indexes = (String) getAnnotation(clase, "Index", "command");
				// The character class splits on '{', '|' and '}', so "{A}{B}" yields A, B and
				// empty pieces that the trim check drops.
				for (String index : indexes.split("[\\{||\\}]")) {
					if (index.trim().length() > 0) {
						executeUpdate(connection, index.trim());
					}
				}
			} catch (Exception e) {

			}
		} else {
			throw new Exception("Not serializable object");
		}
	}

	/**
	 * Trace: a logged table t with a long primary column id and json "value" gives "CREATE TABLE
	 * IF NOT EXISTS t\n(\n\tid BIGINT,\n\tvalue JSONB,\n\tPRIMARY KEY (id),". The last comma is
	 * then replaced by "\n)" and the partition attribute follows after a space.
	 */
	private static String create(Class clase, boolean json) throws Exception {
		String result = new String();
		result += getName(clase);
		result += getColumns(clase);
		if (json) {
			result += "\n\t" + getAnnotation(clase, "Table", "json") + " JSONB,";
		}
		result += getPrimaryKey(clase);
		// Removes exactly one trailing character, which relies on the last fragment ending with a
		// comma.
		result = result.substring(0, result.length() - 1) + "\n)";
		result += " " + getAnnotation(clase, "Table", "partition");
		return result;
	}

	private static List<String> indexes(Class clase) throws Exception {
		List<String> result = new ArrayList<>();
		// Only public fields are seen; fields without Column, or whose index attribute cannot be
		// read, are skipped by the catch.
		for (Field field : clase.getFields()) {
			try {
				String index = (String) getAnnotation(field, "Column", "index");
				if (index != null && index.length() > 0) {
					result.add(index);
				}
			} catch (Exception e) {

			}
		}
		return result;
	}

	private static String getName(Class clase) throws Exception {
		// Table log true gives a normal table; false gives an UNLOGGED one.
		if ((boolean) getAnnotation(clase, "Table", "log")) {
			return "CREATE TABLE IF NOT EXISTS " + getAnnotation(clase, "Table", "name") + "\n(";
		} else {
			return "CREATE UNLOGGED TABLE IF NOT EXISTS " + getAnnotation(clase, "Table", "name") + "\n(";
		}
	}

	private static String getPrimaryKey(Class clase) throws Exception {
		String result = new String();
		// Key columns use each field's Column name, in the order getFields returns them.
		List<Field> lfield = getFields(clase, "Column", "primary", true);
		if (lfield.size() == 0) {
			return result;
		}
		for (Field field : lfield) {
			result += getAnnotation(field, "Column", "name") + ",";
		}
		return "\n\tPRIMARY KEY (" + result.substring(0, result.length() - 1) + "),";
	}

	private static String getColumns(Class clase) throws Exception {
		String result = new String();
		List<Field> lfield = getFields(clase, "Column");
		for (Field field : lfield) {
			result += getColumn(field);
		}
		return result;
	}

	private static String getColumn(Field field) throws Exception {
		String name = (String) getAnnotation(field, "Column", "name");
		boolean notnull = (boolean) getAnnotation(field, "Column", "notnull");
		String result = name;
		Class classType = field.getType();
		// Accepts primitives, the boxed types listed, String and Date including subclasses; any
		// other field type stops the whole statement with an exception.
		if (classType.isPrimitive() || Long.class.isAssignableFrom(classType)
				|| Double.class.isAssignableFrom(classType) || Integer.class.isAssignableFrom(classType)
				|| Float.class.isAssignableFrom(classType) || Boolean.class.isAssignableFrom(classType)
				|| Character.class.isAssignableFrom(classType) || Byte.class.isAssignableFrom(classType)
				|| Short.class.isAssignableFrom(classType) || String.class.isAssignableFrom(classType)
				|| Date.class.isAssignableFrom(classType)) {
			result += getColumnPrimitive(field);
			if (notnull) {
				result += " NOT NULL";
			}
		} else {
			throw new Exception("Not implemented yet " + classType.getName());
		}
		return "\n\t" + result + ",";
	}

	private static String getColumnPrimitive(Field field) throws Exception {
		Class classType = field.getType();
		// Branches are tried in order and the first match wins; asking whether the field type can
		// hold the wrapper lets the primitive and boxed forms share one SQL type.
		if (classType.isAssignableFrom(Boolean.class) || classType.isAssignableFrom(boolean.class)) {
			return " BOOLEAN";
		} else if (classType.isAssignableFrom(Byte.class) || classType.isAssignableFrom(byte.class)) {
			return " SMALLINT";
		} else if (classType.isAssignableFrom(Short.class) || classType.isAssignableFrom(short.class)) {
			return " SMALLINT";
		} else if (classType.isAssignableFrom(Integer.class) || classType.isAssignableFrom(int.class)) {
			return " INTEGER";
		} else if (classType.isAssignableFrom(Long.class) || classType.isAssignableFrom(long.class)) {
			return " BIGINT";
		} else if (classType.isAssignableFrom(Float.class) || classType.isAssignableFrom(float.class)) {
			return " FLOAT";
		} else if (classType.isAssignableFrom(Double.class) || classType.isAssignableFrom(double.class)) {
			return " DOUBLE PRECISION";
		} else if (classType.isAssignableFrom(String.class)) {
			// A positive length such as 64 gives VARCHAR(64); zero or a negative length gives
			// unbounded TEXT.
			int length = (int) getAnnotation(field, "Column", "length");
			if (length > 0) {
				return " VARCHAR(" + length + ")";
			} else {
				return " TEXT";
			}
		} else if (classType.isAssignableFrom(Character.class) || classType.isAssignableFrom(char.class)) {
			return " CHAR(1)";
		} else if (Date.class.isAssignableFrom(classType)) {
			// This test runs the other way round, so Date subclasses also map to TIMESTAMP(6).
			return " TIMESTAMP(6)";
		} else {
			throw new Exception("Not implemented yet " + classType.getName());
		}
	}
}
