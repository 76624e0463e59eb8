package art.library.persistence.database.function;

import art.library.interop.serialization.Serialization;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import org.postgresql.util.PGobject;

/**
 * Updates the row of an annotated object, found by its primary key.
 */
public class TableUpdate extends TableOperations {

	/**
	 * Sets every non-key column (and the JSON document when Table json is set). Throws when no
	 * row was updated, so that updateOrAddObject falls through to the insert.
	 */
	public static void update(Connection connection, Object object) throws Exception {
		Class clase = object.getClass();
		String name = getTableName(clase);
		boolean json = ((String) getAnnotation(clase, "Table", "json")).length() > 0;
		List<Field> lkey = getKeyFields(clase);
		List<Field> lfield = new ArrayList<>(getFields(clase, "Column"));
		lfield.removeAll(lkey);
		String set = getAssignments(lfield, ", ");
		if (json) {
			set += (set.length() > 0 ? ", " : "") + "value = ?";
		}
		PreparedStatement statement = null;
		try {
			statement = connection.prepareStatement("UPDATE " + name + " SET " + set + " WHERE " + getAssignments(lkey, " AND "));
			int index = bind(object, lfield, statement, 1);
			if (json) {
				PGobject jsonObject = new PGobject();
				jsonObject.setType("jsonb");
				jsonObject.setValue(Serialization.toString(object));
				statement.setObject(index++, jsonObject);
			}
			bind(object, lkey, statement, index);
			if (statement.executeUpdate() == 0) {
				throw new Exception("Object not found in " + name);
			}
		} finally {
			close(statement);
		}
	}
}
