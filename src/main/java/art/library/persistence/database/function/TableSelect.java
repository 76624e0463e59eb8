package art.library.persistence.database.function;

import art.library.interop.serialization.Serialization;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Reads rows back into objects. Columns are matched to public fields by name ignoring case, since
 * PostgreSQL folds unquoted names to lower case.
 */
public class TableSelect extends TableOperations {

	/**
	 * Objects of a Table class. With a Table json column each object is read from its JSON
	 * document, otherwise from its Column fields.
	 */
	public static List<Object> select(Connection connection, String className, String where) throws Exception {
		Class clase = Class.forName(className);
		String name = getTableName(clase);
		boolean json = ((String) getAnnotation(clase, "Table", "json")).length() > 0;
		List<Object> result = new ArrayList<>();
		PreparedStatement statement = null;
		ResultSet resultset = null;
		try {
			statement = connection.prepareStatement("SELECT * FROM " + name + getWhere(where));
			resultset = statement.executeQuery();
			while (resultset.next()) {
				result.add(json ? Serialization.deserialize(clase, resultset.getString("value")) : toObject(resultset, clase, getFields(clase, "Column")));
			}
		} finally {
			close(statement, resultset);
		}
		return result;
	}

	/**
	 * Objects of a Table class built from their Column fields only, never from the JSON document.
	 */
	public static List<Object> selectSummary(Connection connection, String className, String where) throws Exception {
		Class clase = Class.forName(className);
		String name = getTableName(clase);
		List<Field> lfield = getFields(clase, "Column");
		List<String> lcolumn = new ArrayList<>();
		for (Field field : lfield) {
			lcolumn.add(field.getName());
		}
		return select(connection, "SELECT " + String.join(",", lcolumn) + " FROM " + name + getWhere(where), clase, lfield);
	}

	/**
	 * Runs the SQL as given. Each row becomes an instance of the class with every public field
	 * named like a column set from it.
	 */
	public static List<Object> select(Connection connection, String sql, Class clase) throws Exception {
		return select(connection, sql, clase, Arrays.asList(clase.getFields()));
	}

	private static List<Object> select(Connection connection, String sql, Class clase, List<Field> lfield) throws Exception {
		List<Object> result = new ArrayList<>();
		PreparedStatement statement = null;
		ResultSet resultset = null;
		try {
			statement = connection.prepareStatement(sql);
			resultset = statement.executeQuery();
			while (resultset.next()) {
				result.add(toObject(resultset, clase, lfield));
			}
		} finally {
			close(statement, resultset);
		}
		return result;
	}

	private static Object toObject(ResultSet resultset, Class clase, List<Field> lfield) throws Exception {
		Object object = clase.getConstructor().newInstance();
		ResultSetMetaData metadata = resultset.getMetaData();
		for (int column = 1; column <= metadata.getColumnCount(); column++) {
			for (Field field : lfield) {
				if (field.getName().equalsIgnoreCase(metadata.getColumnLabel(column))) {
					setField(object, field, resultset, column);
				}
			}
		}
		return object;
	}

	/**
	 * Reads the column as the field's type; SQL NULL leaves a reference field null. Types that
	 * addColumn does not write are skipped.
	 */
	private static void setField(Object object, Field field, ResultSet resultset, int column) throws Exception {
		Class type = field.getType();
		Object value;
		if (type == boolean.class || type == Boolean.class) {
			value = resultset.getBoolean(column);
		} else if (type == byte.class || type == Byte.class) {
			value = resultset.getByte(column);
		} else if (type == short.class || type == Short.class) {
			value = resultset.getShort(column);
		} else if (type == int.class || type == Integer.class) {
			value = resultset.getInt(column);
		} else if (type == long.class || type == Long.class) {
			value = resultset.getLong(column);
		} else if (type == float.class || type == Float.class) {
			value = resultset.getFloat(column);
		} else if (type == double.class || type == Double.class) {
			value = resultset.getDouble(column);
		} else if (type == String.class) {
			value = resultset.getString(column);
		} else if (type == Date.class) {
			Timestamp timestamp = resultset.getTimestamp(column);
			value = timestamp == null ? null : new Date(timestamp.getTime());
		} else {
			return;
		}
		field.set(object, resultset.wasNull() && !type.isPrimitive() ? null : value);
	}
}
