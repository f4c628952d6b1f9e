/*
 * Runs the createDB tool's main classes end to end against a local SQL Server-compatible server
 * that is started once for the class, and checks exit codes, console output, catalog contents and
 * files in the data directory. startStandIn starts the server and builds a temporary install tree
 * that every run passes as -installdir. createDB prefixes address, port and that tree to each run,
 * run starts a main in a child JVM and returns its exit code, and query reads one value back over
 * jTDS. All tests share one server, so a database such as wslogdb70 that one test leaves is
 * visible to the others.
 */
package com.welrizo.config.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrizo.config.db.parser.SQLCommandReader;
import com.welrizo.config.db.util.CDBPasswd;
import com.welrizo.config.db.util.CreateDBSQLUtil;
import com.welrizo.config.db.util.CreateDBTempDB;
import com.welrizo.config.db.util.GoSeparator;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sqlserver.SqlServerStandIn;

/** The CreateDB tool and its harness mains against the SQL Server stand-in on a free loopback port. */
class CreateDBTest {

	/**
	 * The same sa password is given to the server at start, to every createDB run and to every
	 * query.
	 */
	private static final String SA_PASSWORD = "Sa-pass1";

	/**
	 * Because the field is static, JUnit gives one directory for the whole class, shared by
	 * startStandIn and every test.
	 */
	@TempDir
	static Path dir;
	private static Path install;
	private static Path data;
	private static int port;

	@BeforeAll
	static void startStandIn() throws Exception {
		data = Files.createDirectories(dir.resolve("data"));
		// start returns the port the server listens on, which is kept for command lines and JDBC
		// URLs.
		port = SqlServerStandIn.start(SA_PASSWORD, 3, data.toFile());
		// getParent turns dir/install/SQL into dir/install, so the scripts land in the SQL folder
		// under the directory passed as -installdir.
		install = Files.createDirectories(dir.resolve("install/SQL")).getParent();
		// Scripts are copied from the working directory's install/SQL so that files written by
		// tests go into the temporary tree and not the project.
		try (Stream<Path> files = Files.list(Path.of("install/SQL"))) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Files.copy(f, install.resolve("SQL").resolve(f.getFileName()));
			}
		}
	}

	@Test
	void createsThenSkipsThenUpgradesTheCatalog() throws Exception {
		// The first run creates wslogdb70, whose version function must then return 3.15472 and
		// whose .mdf must sit in the data directory.
		assertEquals(0, createDB(new StringBuilder(), "-user", "sa", "-pass", SA_PASSWORD));
		assertEquals("3.15472", query("use wslogdb70 select dbo.udf_db_get_version()"));
		assertTrue(Files.exists(data.resolve("wslogdb70.mdf")));

		// a fresh run now would fail on the existing database
		assertEquals(0, createDB(new StringBuilder(), "-user", "sa", "-pass", SA_PASSWORD));

		// Setting the version back to 3.1 and the compatibility level to 80 makes the next run an
		// upgrade, after which both values are expected to be current again.
		query("use wslogdb70 ALTER FUNCTION dbo.udf_db_get_version() RETURNS varchar(20) AS BEGIN RETURN '3.1' END");
		query("alter database wslogdb70 set compatibility_level = 80");
		assertEquals(0, createDB(new StringBuilder(), "-user", "sa", "-pass", SA_PASSWORD));
		assertEquals("3.15472", query("use wslogdb70 select dbo.udf_db_get_version()"));
		assertEquals("100", query("select compatibility_level from sys.databases where name = 'wslogdb70'"));

		// a version that cannot be read is an error, not a fresh install that drops the database
		query("use wslogdb70 ALTER FUNCTION dbo.udf_db_get_version() RETURNS varchar(20) AS BEGIN RETURN 'x' END");
		assertEquals(254, createDB(new StringBuilder(), "-user", "sa", "-pass", SA_PASSWORD));
		assertEquals("wslogdb70", query("select name from sys.databases where name = 'wslogdb70'"));
		// The readable version is restored so the shared database stays usable by other tests.
		query("use wslogdb70 ALTER FUNCTION dbo.udf_db_get_version() RETURNS varchar(20) AS BEGIN RETURN '3.15472' END");
	}

	@Test
	void badInputGivesTheDocumentedExitCodes() throws Exception {
		StringBuilder out = new StringBuilder();
		assertEquals(0, createDB(out, "-help"));
		assertTrue(out.toString().contains("usage: createDB"), out.toString());

		out.setLength(0);
		// run is called directly, so no -ip is passed, and the expected result is 255 with the
		// message that the server is invalid.
		assertEquals(255, run(out, List.of(), CreateDBMain.class, "-port", "" + port, "-user", "sa", "-pass", SA_PASSWORD,
				"-installdir", install.toString()));
		assertTrue(out.toString().contains("server is invalid"), out.toString());

		// -name is the last argument and has no value.
		assertEquals(253, createDB(new StringBuilder(), "-user", "sa", "-pass", SA_PASSWORD, "-name"));

		out.setLength(0);
		// -path names a directory that was never created.
		assertEquals(254, createDB(out, "-user", "sa", "-pass", SA_PASSWORD, "-name", "nofolder", "-path",
				dir.resolve("missing").toString()));
		assertTrue(out.toString().contains("Error during createDB Execution"), out.toString());
	}

	@Test
	void aFailingReplacedScriptReachesTheCaller() throws Exception {
		// parseFile runs inside this JVM, so its settings go in as system properties here; the
		// password property takes the CDBPasswd.en form.
		System.setProperty("createdb.ip", "127.0.0.1");
		System.setProperty("createdb.port", "" + port);
		System.setProperty("createdb.user", "sa");
		System.setProperty("createdb.password", CDBPasswd.en(SA_PASSWORD));
		System.setProperty("createdb.install.dir", install.toString());
		Files.writeString(install.resolve("SQL/drop.nosuch.sql"), "DROP DATABASE nosuch\nGO\n");
		Files.writeString(install.resolve("SQL/drop.nosuch.txt"), "s:drop.nosuch.sql:master\n");
		// reset runs after the properties change and before the parse that depends on them.
		CreateDBSQLUtil.reset();
		Exception e = assertThrows(Exception.class,
				() -> new SQLCommandReader().parseFile(install.resolve("SQL/drop.nosuch.txt").toString()));
		// The error is expected to name the .replaced file rather than drop.nosuch.sql.
		assertTrue(e.getMessage().contains("drop.nosuch.sql.replaced"), e.getMessage());
	}

	@Test
	void tempDatabaseHarnessCreatesAndDropsItsDatabase() throws Exception {
		StringBuilder out = new StringBuilder();
		// This harness gets its settings only as -D options to the child JVM, without
		// createdb.user.
		run(out, List.of("-Dcreatedb.ip=127.0.0.1", "-Dcreatedb.port=" + port,
				"-Dcreatedb.password=" + CDBPasswd.en(SA_PASSWORD), "-Dcreatedb.install.dir=" + install,
				"-Dcreatedb.path=" + data, "-Dcreatedb.ssl=false"), CreateDBTempDB.class);
		assertTrue(out.toString().contains("????:true"), out.toString());
		try (Stream<Path> files = Files.list(data)) {
			assertTrue(files.noneMatch(f -> f.getFileName().toString().startsWith("WS_TEMP_")));
		}
	}

	@Test
	void goToLineStaysInsideItsBatch() throws Exception {
		Path script = dir.resolve("goto.sql");
		// The GOTO line must not split the script, while lowercase go and GO 2 are separators,
		// which gives two batches with GOTO done in the first.
		Files.writeString(script, "print 'a'\nGOTO done\ngo\nprint 'b'\nGO 2\n", StandardCharsets.UTF_8);
		List<String> batches = new GoSeparator(script.toString()).parseGO();
		assertEquals(2, batches.size());
		assertTrue(batches.get(0).contains("GOTO done"), batches.get(0));
	}

	private static int createDB(StringBuilder out, String... args) throws Exception {
		List<String> all = new ArrayList<>(List.of("-ip", "127.0.0.1", "-port", "" + port, "-installdir", install.toString()));
		all.addAll(List.of(args));
		return run(out, List.of(), CreateDBMain.class, all.toArray(new String[0]));
	}

	/** Runs a main in a JVM of its own (CreateDBMain ends with System.exit); returns the exit code. */
	private static int run(StringBuilder out, List<String> jvmArgs, Class<?> main, String... args) throws Exception {
		// The child uses the same java executable and class path, so it loads the same classes as
		// the test.
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path")));
		command.addAll(jvmArgs);
		command.add(main.getName());
		command.addAll(List.of(args));
		// Merging stderr into stdout lets one read capture messages from both streams.
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		// The output is read to the end before waitFor, so the child cannot block on a full pipe.
		out.append(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		return p.waitFor();
	}

	/** One batch through jTDS on master; the first column of its first result, if any. */
	private static String query(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:jtds:sqlserver://127.0.0.1:" + port + ";databaseName=master", "sa",
				SA_PASSWORD); Statement st = c.createStatement()) {
			boolean rows = st.execute(sql);
			// Update counts are skipped until a result set appears; a count of -1 with no rows
			// means the results are exhausted.
			while (!rows && st.getUpdateCount() != -1) {
				rows = st.getMoreResults();
			}
			if (!rows) {
				return null;
			}
			ResultSet rs = st.getResultSet();
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
