/*
 * Holds the shared reflection and JDBC helpers for the table classes. Annotations are matched by
 * simple name rather than by type, and their attributes are read by invoking the attribute method
 * reflectively. Field lists come from Class.getFields, which returns public fields including
 * inherited ones, and that order becomes the column and parameter order. Values are bound through
 * typed setters, or as typed nulls. Each execute helper closes its statement in finally, so a
 * statement cannot be reused after it runs, and the close helpers swallow every exception,
 * including those from null arguments.
 */
package art.library.persistence.database.function;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TableOperations {

	/**
	 * Counts public fields whose boolean attribute is true; fields where the lookup or the cast
	 * throws are skipped, so two fields with Column primary true give 2.
	 */
	public static int getNumberAnnotations(Object object, String annotationName, String attributeName)
			throws Exception {
		int result = 0;
		for (Field field : object.getClass().getFields()) {
			try {
				boolean value = (boolean) getAnnotation(field, annotationName, attributeName);
				if (value) {
					result++;
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static boolean existAnnotation(Class clase, String annotationName) {
		// getDeclaredAnnotations ignores annotations inherited from a superclass.
		Annotation[] annotations = clase.getDeclaredAnnotations();
		for (Annotation annotation : annotations) {
			if (annotation.annotationType().getSimpleName().equals(annotationName)) {
				return true;
			}
		}
		return false;
	}

	public static boolean existAnnotation(Field field, String annotationName) {
		Annotation[] annotations = field.getDeclaredAnnotations();
		for (Annotation annotation : annotations) {
			if (annotation.annotationType().getSimpleName().equals(annotationName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Throws an Exception without a message when the annotation is absent, unlike the field
	 * variant further below, which returns null.
	 */
	public static Annotation getAnnotation(Class clase, String annotationName) throws Exception {
		Annotation[] annotations = clase.getDeclaredAnnotations();
		for (Annotation annotation : annotations) {
			if (annotation.annotationType().getSimpleName().equals(annotationName)) {
				return annotation;
			}
		}
		throw new Exception();
	}

	public static Object getAnnotation(Class clase, String annotationName, String attributeName) throws Exception {

		Annotation[] annotations = clase.getDeclaredAnnotations();
		for (Annotation annotation : annotations) {
			if (annotation.annotationType().getSimpleName().equals(annotationName)) {
				// An unknown attribute makes getMethod throw NoSuchMethodException; primitive
				// attributes come back boxed, and callers unbox them by casting.
				return annotation.annotationType().getMethod(attributeName).invoke(annotation);
			}
		}
		// The message joins class, annotation and attribute with semicolons so a failed lookup can
		// be located.
		throw new Exception(clase.toString() + ";" + annotationName + ";" + attributeName);
	}

	public static Object getAnnotation(Field field, String annotationName, String attributeName) throws Exception {
		Annotation[] annotations = field.getDeclaredAnnotations();
		for (Annotation annotation : annotations) {
			if (annotation.annotationType().getSimpleName().equals(annotationName)) {
				return annotation.annotationType().getMethod(attributeName).invoke(annotation);
			}
		}
		throw new Exception(field.toString() + ";" + annotationName + ";" + attributeName);
	}

	public static Annotation getAnnotation(Field field, String annotationName) throws Exception {
		// Returns null when the annotation is absent, and TableInsert calls methods on the result
		// directly, so the fields it passes must carry Column.
		Annotation[] annotations = field.getAnnotations();
		for (Annotation annotation : annotations) {
			if (annotation.annotationType().getSimpleName().equals(annotationName)) {
				return annotation;
			}
		}
		return null;
	}

	public static List<Field> getFields(Class clase, String annotationName) throws Exception {
		List<Field> result = new ArrayList<>();
		Field[] fields = clase.getFields();
		for (Field field : fields) {
			try {
				if (existAnnotation(field, annotationName)) {
					result.add(field);
				}
			} catch (Exception e) {

			}
		}
		return result;
	}

	/**
	 * Matching uses equals, so passing true matches a boxed Boolean attribute; fields whose lookup
	 * throws are left out silently.
	 */
	public static List<Field> getFields(Class clase, String annotationName, String attributeName, Object attributeValue)
			throws Exception {
		List<Field> result = new ArrayList<>();
		Field[] fields = clase.getFields();
		for (Field field : fields) {
			try {
				Object value = getAnnotation(field, annotationName, attributeName);
				// An attribute of another type never equals the given value, so passing 1 for a
				// long attribute matches nothing.
				if (value.equals(attributeValue)) {
					result.add(field);
				}
			} catch (Exception e) {

			}
		}
		return result;
	}

	public static void addColumn(Object object, Field field, PreparedStatement statement, int index) throws Exception {
		Class classType = field.getType();
		// The check asks whether the declared type can hold the value type, so a field declared as
		// Object or Number also passes this gate.
		if (classType.isPrimitive() || classType.isAssignableFrom(Boolean.class)
				|| classType.isAssignableFrom(Byte.class) || classType.isAssignableFrom(Short.class)
				|| classType.isAssignableFrom(Integer.class) || classType.isAssignableFrom(Long.class)
				|| classType.isAssignableFrom(Float.class) || classType.isAssignableFrom(Double.class)
				|| classType.isAssignableFrom(String.class) || classType.isAssignableFrom(Date.class)) {
			addColumnPrimitive(object, field, statement, index);
		} else {
			throw new Exception("Not implemented yet : " + classType.getName());
		}
	}

	public static void addColumnPrimitive(Object object, Field field, PreparedStatement statement, int index)
			throws Exception {
		Class classType = field.getType();
		field.setAccessible(true);
		// Primitive values come back boxed, which is why the primitive branches below cast to
		// wrapper types.
		Object value = field.get(object);
		// Only reference-typed fields can be null here; the null is bound with a JDBC type chosen
		// by addColumnNull.
		if (value == null) {
			addColumnNull(field, statement, index);
			return;
		}
		// Wrapper tests come first; a primitive field type is never assignable from a wrapper, so
		// primitive fields fall through to the later branches.
		if (classType.isAssignableFrom(Boolean.class)) {
			statement.setBoolean(index, (Boolean) value);
			return;
		} else if (classType.isAssignableFrom(Byte.class)) {
			statement.setByte(index, (Byte) value);
			return;
		} else if (classType.isAssignableFrom(Short.class)) {
			statement.setShort(index, (Short) value);
			return;
		} else if (classType.isAssignableFrom(Integer.class)) {
			statement.setInt(index, (Integer) value);
			return;
		} else if (classType.isAssignableFrom(Long.class)) {
			statement.setLong(index, (Long) value);
			return;
		} else if (classType.isAssignableFrom(Float.class)) {
			statement.setFloat(index, (Float) value);
			return;
		} else if (classType.isAssignableFrom(Double.class)) {
			statement.setDouble(index, (Double) value);
			return;
		} else if (classType.isAssignableFrom(String.class)) {
			statement.setString(index, (String) value);
			return;
		} else if (classType.isAssignableFrom(Date.class)) {
			// The Date is rebuilt as a Timestamp from its epoch milliseconds, so the time of day
			// is kept.
			statement.setTimestamp(index, new Timestamp(((Date) value).getTime()));
			return;
		} else if (classType.isAssignableFrom(boolean.class)) {
			statement.setBoolean(index, (Boolean) value);
			return;
		} else if (classType.isAssignableFrom(byte.class)) {
			statement.setByte(index, (Byte) value);
			return;
		} else if (classType.isAssignableFrom(short.class)) {
			statement.setShort(index, (Short) value);
			return;
		} else if (classType.isAssignableFrom(int.class)) {
			statement.setInt(index, (Integer) value);
			return;
		} else if (classType.isAssignableFrom(long.class)) {
			statement.setLong(index, (Long) value);
			return;
		} else if (classType.isAssignableFrom(float.class)) {
			statement.setFloat(index, (Float) value);
			return;
		} else if (classType.isAssignableFrom(double.class)) {
			statement.setDouble(index, (Double) value);
			return;
		} else {
			throw new Exception("Not implemented yet " + classType.getName());
		}

	}

	/**
	 * Chooses the JDBC type code for the NULL from the field's declared type; any type without a
	 * branch throws.
	 */
	public static void addColumnNull(Field field, PreparedStatement statement, int index) throws Exception {
		Class classType = field.getType();
		if (classType.isAssignableFrom(Boolean.class)) {
			statement.setNull(index, Types.BOOLEAN);
			return;
		} else if (classType.isAssignableFrom(Byte.class)) {
			statement.setNull(index, Types.SMALLINT);
			return;
		} else if (classType.isAssignableFrom(Short.class)) {
			statement.setNull(index, Types.SMALLINT);
			return;
		} else if (classType.isAssignableFrom(Integer.class)) {
			statement.setNull(index, Types.INTEGER);
			return;
		} else if (classType.isAssignableFrom(Long.class)) {
			statement.setNull(index, Types.BIGINT);
			return;
		} else if (classType.isAssignableFrom(Float.class)) {
			statement.setNull(index, Types.FLOAT);
			return;
		} else if (classType.isAssignableFrom(Double.class)) {
			statement.setNull(index, Types.NUMERIC);
			return;
		} else if (classType.isAssignableFrom(String.class)) {
			statement.setNull(index, Types.VARCHAR);
			return;
		} else if (classType.isAssignableFrom(Date.class)) {
			statement.setNull(index, Types.DATE);
			return;
		} else {
			throw new Exception("Not implemented yet " + classType.getName());
		}
	}

	/**
	 * Closes the statement even when execution fails, so the caller must not use it afterwards.
	 */
	public static int executeUpdate(PreparedStatement statement) throws Exception {
		try {
			return statement.executeUpdate();
		} finally {
			close(statement);
		}
	}

	public static void executeBatch(PreparedStatement statement) throws Exception {
		try {
			statement.executeBatch();
		} finally {
			close(statement);
		}
	}

	/**
	 * Runs a command without parameters, such as a table definition, in a statement that is closed
	 * here.
	 */
	public static void executeUpdate(Connection connection, String command) throws Exception {
		PreparedStatement statement = null;
		try {
			statement = connection.prepareStatement(command);
			statement.executeUpdate();
		} finally {
			close(statement);
		}
	}

	public static void close(PreparedStatement statement, ResultSet resultset) {
		// The result set is closed before its statement.
		close(resultset);
		close(statement);
	}

	public static void close(PreparedStatement statement) {
		try {
			statement.close();
		} catch (Exception e) {

		}
	}

	public static void close(ResultSet resultset) {
		try {
			// Closes the statement that produced the result set as well as the set itself; both
			// failures are ignored, so null is accepted.
			resultset.getStatement().close();
		} catch (Exception e) {

		}
		try {
			resultset.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Table name of a class carrying Table; any other class throws "Not serializable object".
	 */
	static String getTableName(Class clase) throws Exception {
		if (!existAnnotation(clase, "Table")) {
			throw new Exception("Not serializable object");
		}
		return (String) getAnnotation(clase, "Table", "name");
	}

	static List<Field> getKeyFields(Class clase) throws Exception {
		// Throws when no public field has Column primary true, instead of returning an empty list.
		List<Field> result = getFields(clase, "Column", "primary", true);
		if (result.size() == 0) {
			throw new Exception("No primary key in " + clase.getName());
		}
		return result;
	}

	/**
	 * "<field> = <Column type>" for each field, joined by the separator.
	 */
	static String getAssignments(List<Field> lfield, String separator) throws Exception {
		List<String> result = new ArrayList<>();
		for (Field field : lfield) {
			// With fields id and name typed "?" and the separator " AND ", this gives "id = ? AND
			// name = ?".
			result.add(field.getName() + " = " + getAnnotation(field, "Column", "type"));
		}
		return String.join(separator, result);
	}

	/**
	 * Binds the fields from the given parameter index on and returns the next index.
	 */
	static int bind(Object object, List<Field> lfield, PreparedStatement statement, int index) throws Exception {
		for (Field field : lfield) {
			// Post-increment: starting at 3 with two fields binds parameters 3 and 4 and returns
			// 5, so the result can start the next bind.
			addColumn(object, field, statement, index++);
		}
		return index;
	}

	/**
	 * A null or blank condition means no filter.
	 */
	static String getWhere(String where) {
		// "id = 1" becomes " WHERE id = 1"; the leading space lets the result be appended straight
		// onto a statement.
		return (where == null || where.isBlank()) ? "" : " WHERE " + where;
	}

}
