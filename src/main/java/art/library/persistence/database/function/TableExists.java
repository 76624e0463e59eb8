/*
 * Answers whether a table holds a matching row, either for one object looked up by its primary key
 * fields or for any free WHERE condition. Both queries select only a constant, so no column data
 * is read. Both close the statement and the result set even when the query throws.
 */
package art.library.persistence.database.function;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

/**
 * Checks whether rows of annotated objects exist.
 */
public class TableExists extends TableOperations {

	/**
	 * Looks the object up by its primary key fields.
	 */
	public static boolean exists(Connection connection, Object object) throws Exception {
		String name = getTableName(object.getClass());
		List<Field> lkey = getKeyFields(object.getClass());
		PreparedStatement statement = null;
		ResultSet resultset = null;
		try {
			statement = connection.prepareStatement("SELECT 1 FROM " + name + " WHERE " + getAssignments(lkey, " AND "));
			bind(object, lkey, statement, 1);
			resultset = statement.executeQuery();
			return resultset.next();
		} finally {
			close(statement, resultset);
		}
	}

	public static boolean exists(Connection connection, String className, String where) throws Exception {
		String name = getTableName(Class.forName(className));
		PreparedStatement statement = null;
		ResultSet resultset = null;
		try {
			// LIMIT 1 lets the query stop at the first match, and next() alone tells whether there
			// was one.
			statement = connection.prepareStatement("SELECT 1 FROM " + name + getWhere(where) + " LIMIT 1");
			resultset = statement.executeQuery();
			return resultset.next();
		} finally {
			close(statement, resultset);
		}
	}
}
