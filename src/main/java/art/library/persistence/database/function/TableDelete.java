package art.library.persistence.database.function;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;

/**
 * Deletes rows of annotated objects. Deleting no row is not an error.
 */
public class TableDelete extends TableOperations {

	/**
	 * Deletes the row with the object's primary key.
	 */
	public static void delete(Connection connection, Object object) throws Exception {
		String name = getTableName(object.getClass());
		List<Field> lkey = getKeyFields(object.getClass());
		PreparedStatement statement = null;
		try {
			statement = connection.prepareStatement("DELETE FROM " + name + " WHERE " + getAssignments(lkey, " AND "));
			bind(object, lkey, statement, 1);
			statement.executeUpdate();
		} finally {
			close(statement);
		}
	}

	/**
	 * An empty condition deletes every row.
	 */
	public static void delete(Connection connection, String className, String where) throws Exception {
		executeUpdate(connection, "DELETE FROM " + getTableName(Class.forName(className)) + getWhere(where));
	}
}
