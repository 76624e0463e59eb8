/*
 * Integration tests that drive PersistenceDatabase against a local PostgreSQL database, connecting
 * as user postgres with an empty password. The annotated nested classes stand for tables. The
 * tests cover plain CRUD, table creation from annotations, monthly partitions made on insert,
 * batch inserts, asynchronous writes parked as pending files and replayed later, and raw SQL over
 * the connection pool. Each test stores its instance in db. The @AfterEach method closes it and
 * drops every test table, so no test sees rows or tables left by another. The helpers count and
 * await read over their own JDBC connections, so they check the database without going through db.
 */
package art.library.persistence;

import static org.junit.jupiter.api.Assertions.*;

import art.library.persistence.annotations.Column;
import art.library.persistence.annotations.Index;
import art.library.persistence.annotations.SQL;
import art.library.persistence.annotations.Table;
import art.library.persistence.database.function.TableCreate;
import art.library.persistence.database.function.TableOperations;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PersistenceDatabaseTest {
	/**
	 * Every test, the helpers and the cleanup connect here, so a server must listen on port 5432
	 * with a database named test.
	 */
	static final String URL = "jdbc:postgresql://127.0.0.1:5432/test";

	@Table(name = "test_sample")
	public static class Sample {
		@Column(name = "id", primary = true) public long id = 1;
		@Column(name = "note", length = 64) public String note = "a";
		public Sample() {}
		Sample(long id, String note) { this.id = id; this.note = note; }
	}

	/**
	 * The test below expects log = false to give an unlogged table, json = "value" to give a jsonb
	 * column named value, and each braced statement in the Index command to create one index.
	 */
	@Table(name = "test_doc", json = "value", log = false)
	@Index(command = "{CREATE INDEX test_i1 ON test_doc(note)}{CREATE INDEX test_i2 ON test_doc(id)}")
	public static class Doc {
		@Column(name = "id", primary = true) public int id = 1;
		@Column(name = "note") public String note = "n";
		@Column(name = "code", length = 64) public String code = "c";
		/**
		 * A fixed instant lets the summary read be compared for equality with the stored object.
		 */
		@Column(name = "at") public Date at = new Date(1700000000000L);
		/**
		 * This field has no Column, so it is expected to live only in the JSON document.
		 */
		public String extra = "x";
	}

	/**
	 * The SQL annotation supplies the DDL of the range-partitioned parent. The partition flag
	 * marks ts as the value that picks the monthly child table.
	 */
	@SQL(postgresql = {"CREATE TABLE IF NOT EXISTS test_ev (ts BIGINT NOT NULL) PARTITION BY RANGE (ts)"})
	@Table(name = "test_ev")
	public static class Ev {
		@Column(name = "ts", partition = true) public long ts;
	}

	/**
	 * This has no primary column. The batch and raw-query tests create its table by hand.
	 */
	@Table(name = "test_row")
	public static class Row {
		@Column(name = "a") public int a;
		public Row() {}
		Row(int a) { this.a = a; }
	}

	/**
	 * Only the URL, the user and the pool size are set here; tests that need pending-file
	 * behaviour set those fields on the returned object.
	 */
	static PersistenceDatabaseParameters params(String url, int connections) {
		PersistenceDatabaseParameters p = new PersistenceDatabaseParameters();
		p.connectionString = url;
		p.user = "postgres";
		p.connections = connections;
		return p;
	}

	/**
	 * This runs a single-value query on a fresh connection and returns -1 when the query yields no
	 * row.
	 */
	static long count(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "postgres", ""); ResultSet rs = c.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getLong(1) : -1;
		}
	}

	static void await(BooleanSupplier condition) throws Exception {
		// This polls up to 200 times at 50 ms, about 10 seconds. The final assert fails the test
		// if the condition still does not hold.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	PersistenceDatabase db;

	/**
	 * db is closed before the drop. IF EXISTS copes with tests that never created some tables, and
	 * CASCADE removes what depends on them.
	 */
	@AfterEach
	void drop() throws Exception {
		if (db != null) db.close();
		try (Connection c = DriverManager.getConnection(URL, "postgres", "")) {
			c.createStatement().executeUpdate("DROP TABLE IF EXISTS test_sample, test_doc, test_ev, test_row CASCADE");
		}
	}

	/**
	 * No DDL is run first, so the test relies on test_sample being available on the first write.
	 */
	@Test
	void storesChecksReadsUpdatesDeletes() throws Exception {
		db = new PersistenceDatabase(params(URL, 1));
		Sample s = new Sample(1, "a");
		db.addObject(s);
		assertTrue(db.existObject(s));
		assertEquals("a", ((Sample) db.getObject(Sample.class.getName(), "id=1").get(0)).note);
		db.updateOrAddObject(new Sample(2, "b"));
		// id 2 is missing, so the call above inserts "b". This call then finds id 2 and overwrites
		// it with "c". With id 1 changed to "d" next, the sorted notes read "c,d".
		db.addOrUpdateObject(new Sample(2, "c"));
		s.note = "d";
		db.updateObject(s);
		assertEquals("c,d", db.getObjectSummary(Sample.class.getName()).stream().map(o -> ((Sample) o).note).sorted().collect(Collectors.joining(",")));
		assertEquals(2, db.getObject(Sample.class.getName()).size());
		db.deleteObject(s);
		assertFalse(db.existObject(s));
		assertTrue(db.existObject(Sample.class.getName(), "note = 'c'"));
		// A blank condition is expected to delete every row. The null condition on the next line
		// then finds none.
		db.deleteObject(Sample.class.getName(), " ");
		assertFalse(db.existObject(Sample.class.getName(), null));
	}

	@Test
	void createsTableFromAnnotationsAndKeepsJsonDocument() throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "postgres", "")) {
			// The table is built straight from the annotations over a plain connection, before any
			// PersistenceDatabase exists.
			TableCreate.create(c, Doc.class);
		}
		assertEquals(1, count("SELECT count(*) FROM pg_class WHERE relname = 'test_doc' AND relpersistence = 'u'"));
		assertEquals(2, count("SELECT count(*) FROM pg_indexes WHERE indexname IN ('test_i1', 'test_i2')"));
		// There are three column conditions. note without a length must be text, code must keep
		// length 64, and value must be jsonb, each matching once.
		assertEquals(3, count("SELECT count(*) FROM information_schema.columns WHERE table_name = 'test_doc' AND ((column_name = 'note' AND data_type = 'text') OR (column_name = 'code' AND character_maximum_length = 64) OR (column_name = 'value' AND data_type = 'jsonb'))"));
		db = new PersistenceDatabase(params(URL, 1));
		Doc d = new Doc();
		d.extra = "y";
		db.addObject(d);
		// The document nests the object's fields under the key Doc, so extra is read as value ->
		// 'Doc' ->> 'extra'.
		assertEquals(1, count("SELECT count(*) FROM test_doc WHERE value -> 'Doc' ->> 'extra' = 'y'"));
		d.extra = "z";
		db.updateObject(d);
		assertEquals("z", ((Doc) db.getObject(Doc.class.getName()).get(0)).extra);
		// A summary read is expected to skip the JSON document. extra keeps its field default "x"
		// while the column at still round-trips.
		Doc summary = (Doc) db.getObjectSummary(Doc.class.getName(), "id = 1").get(0);
		assertEquals("x", summary.extra);
		assertEquals(d.at, summary.at);
	}

	@Test
	void insertCreatesMissingMonthlyPartition() throws Exception {
		db = new PersistenceDatabase(params(URL, 1));
		ZoneId zone = ZoneId.systemDefault();
		Ev ev = new Ev();
		// This is midnight of 15 March 2024 in the JVM's zone, so the row belongs in the March
		// partition.
		ev.ts = LocalDate.of(2024, 3, 15).atStartOfDay(zone).toInstant().toEpochMilli();
		db.addObject(ev);
		long from = LocalDate.of(2024, 3, 1).atStartOfDay(zone).toInstant().toEpochMilli();
		long to = LocalDate.of(2024, 4, 1).atStartOfDay(zone).toInstant().toEpochMilli();
		// The partition bound must run from local midnight of 1 March to local midnight of 1 April
		// in epoch milliseconds. pg_get_expr prints the bounds quoted, hence the doubled quotes
		// inside the SQL literal.
		assertEquals(1, count("SELECT count(*) FROM pg_class WHERE relname = 'test_ev_2024_03' AND pg_get_expr(relpartbound, oid) = 'FOR VALUES FROM (''"
				+ from + "'') TO (''" + to + "'')'"));
		assertEquals(1, count("SELECT count(*) FROM test_ev_2024_03"));
		// An Ev whose ts is left at 0 is expected to make addObject throw.
		assertThrows(Exception.class, () -> db.addObject(new Ev()));
	}

	@Test
	void batchInsert() throws Exception {
		db = new PersistenceDatabase(params(URL, 1));
		db.executeUpdate("CREATE TABLE test_row (a INT)");
		// Passing null starts a new statement. Each later call gets the previous statement and
		// returns it with one more row queued, and executeBatch sends all three.
		PreparedStatement statement = db.addObjectBatch(new Row(1), null);
		for (int a = 2; a <= 3; a++) statement = db.addObjectBatch(new Row(a), statement);
		TableOperations.executeBatch(statement);
		assertEquals(3, count("SELECT count(*) FROM test_row"));
	}

	@Test
	void asynchronousWritesGoToDiskAndAreReplayed() throws Exception {
		int closed;
		// The port is bound and released at once, so nothing is expected to listen there and
		// database connections fail.
		try (ServerSocket socket = new ServerSocket(0)) { closed = socket.getLocalPort(); }
		PersistenceDatabaseParameters nowhere = params("jdbc:postgresql://127.0.0.1:" + closed + "/test", 1);
		nowhere.pendingDays = 7;
		// pendingFolder names a regular file, not a folder. The queue is still expected to drain
		// to zero.
		nowhere.pendingFolder = Files.createTempFile("persistence", ".file").toString();
		db = new PersistenceDatabase(nowhere);
		db.update_asynchronous("INSERT INTO test_sample VALUES (7, 's')");
		await(() -> db.getNumberAsynchronousOperations() == 0);
		db.close();
		// pend does not exist yet; the pending writes are expected to create it.
		Path pend = Files.createTempDirectory("persistence").resolve("pend");
		PersistenceDatabaseParameters down = params("jdbc:postgresql://127.0.0.1:" + closed + "/test", 1);
		down.pendingDays = 7;
		down.pendingFolder = pend.toString();
		db = new PersistenceDatabase(down);
		db.addObject_asynchronous(new Sample(5, "q"));
		db.update_asynchronous("INSERT INTO test_sample VALUES (6, 'r')");
		// Each of the two failed writes is expected to leave exactly one file.
		await(() -> db.getNumberAsynchronousOperations() == 0 && files(pend).size() == 2);
		// Each file sits three levels below pend, like the d/h/bad.json layout in the next test.
		for (Path file : files(pend)) assertEquals(3, pend.relativize(file).getNameCount());
		db.close();
		PersistenceDatabaseParameters up = params(URL, 1);
		// The database is now reachable. Replay is expected to insert both rows (ids 5 and 6) and
		// then remove pend itself.
		up.pendingTimer = 1;
		up.pendingDays = 7;
		up.pendingFolder = pend.toString();
		db = new PersistenceDatabase(up);
		await(() -> !Files.exists(pend));
		assertEquals(2, count("SELECT count(*) FROM test_sample"));
	}

	/**
	 * The file holds text that is not JSON. It must survive while pendingDays is 7 and be removed
	 * once pendingDays is -1.
	 */
	@Test
	void pendingFileIsDroppedOnlyWhenOld() throws Exception {
		Path pend = Files.createTempDirectory("persistence").resolve("pend");
		File bad = pend.resolve("d/h/bad.json").toFile();
		bad.getParentFile().mkdirs();
		Files.writeString(bad.toPath(), "not json");
		PersistenceDatabaseParameters up = params(URL, 1);
		up.pendingTimer = 1;
		up.pendingDays = 7;
		up.pendingFolder = pend.toString();
		db = new PersistenceDatabase(up);
		Thread.sleep(2500);
		assertTrue(bad.exists());
		// This is changed on the parameters object the running db was built from, and the test
		// expects that instance to act on the new value.
		up.pendingDays = -1;
		await(() -> !Files.exists(pend));
		db.close();
		// After close, a recreated file must stay put, so no replay runs once db is closed.
		bad.getParentFile().mkdirs();
		Files.writeString(bad.toPath(), "not json");
		Thread.sleep(1500);
		assertTrue(bad.exists());
	}

	/**
	 * This walks the folder recursively for regular files. It returns an empty list if the folder
	 * is missing or the walk fails, so await can poll a folder that does not exist yet.
	 */
	static List<Path> files(Path folder) {
		try (var walk = Files.walk(folder)) {
			return walk.filter(Files::isRegularFile).collect(Collectors.toList());
		} catch (Exception e) {
			return List.of();
		}
	}

	/**
	 * With three connections, the statements are handed out in turn. The first three statements
	 * get three distinct connections and the fourth lands on the first one's.
	 */
	@Test
	void poolAndRawSql() throws Exception {
		db = new PersistenceDatabase(params(URL, 3));
		assertEquals(3, db.getNumberWorkers());
		PreparedStatement[] ps = new PreparedStatement[4];
		// These are prepared before test_row exists and executed only after it is created.
		for (int i = 0; i < 4; i++) ps[i] = db.getPreparedStatement("SELECT count(*) FROM test_row WHERE a > ?");
		assertSame(ps[0].getConnection(), ps[3].getConnection());
		assertEquals(3, List.of(ps[0].getConnection(), ps[1].getConnection(), ps[2].getConnection()).stream().distinct().count());
		assertTrue(db.isConnected());
		db.executeUpdate("CREATE TABLE test_row (a INT)");
		db.update("INSERT INTO test_row VALUES (1), (2)");
		PreparedStatement insert = db.getPreparedStatement("INSERT INTO test_row VALUES (3)");
		db.executeUpdate(insert);
		// With a > 1 over the rows 1, 2 and 3, the count is 2.
		ps[1].setInt(1, 1);
		ResultSet rs = db.executeQuery(ps[1]);
		assertTrue(rs.next());
		assertEquals(2, rs.getInt(1));
		rs = db.executeQuery("SELECT max(a) FROM test_row");
		assertTrue(rs.next());
		assertEquals(3, rs.getInt(1));
		Statement statement = rs.getStatement();
		// Closing a result set from the String overload of executeQuery is expected to close its
		// statement too.
		rs.close();
		assertTrue(statement.isClosed());
		// The alias "A" is upper case yet must fill field a. The descending order puts 3 first.
		assertEquals(3, ((Row) db.executeQuery("SELECT a AS \"A\" FROM test_row ORDER BY a DESC", Row.class).get(0)).a);
		try (Connection other = DriverManager.getConnection(URL, "postgres", "")) {
			// A statement from a connection outside the pool is rejected with this exact message.
			Exception e = assertThrows(Exception.class, () -> db.executeQuery(other.prepareStatement("SELECT 1")));
			assertEquals("Connection does not exists", e.getMessage());
		}
		PersistenceDatabaseParameters oracle = params(URL, 1);
		oracle.type = "oracle";
		// The constructor throws for the oracle type.
		assertEquals("Not implemented yet", assertThrows(Exception.class, () -> new PersistenceDatabase(oracle)).getMessage());
	}

	@Test
	void sqlNullLeavesFieldNull() throws Exception {
		db = new PersistenceDatabase(params(URL, 1));
		// A null note is stored as SQL NULL and must come back as null, not as text.
		db.addObject(new Sample(3, null));
		assertNull(((Sample) db.getObject(Sample.class.getName()).get(0)).note);
	}
}
