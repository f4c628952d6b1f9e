/*
 * Databases, logins and functions live only in this object, and a new engine starts with just
 * master and the sa login, unlike SQL Server, which also has tempdb, model and msdb and keeps its
 * catalog across restarts; the only files made on disk are those CREATE DATABASE names.
 */
package sqlserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SQL side of the SQL Server stand-in ({@link SqlServerStandIn}): databases kept in memory, and
 * the T-SQL statements that the CreateDB tool and its shipped scripts send, executed against them:
 * USE, SELECT of expressions or from sys.databases and sys.database_files, SET session options, PRINT,
 * CREATE/ALTER/DROP DATABASE, CREATE LOGIN, ALTER AUTHORIZATION, CREATE/ALTER FUNCTION (a scalar function that
 * returns one expression). Answers come only from what was created.
 */
public class SqlEngine {

	/** What a batch hands back to the client. */
	public interface Results {
		void print(String text);

		void databaseChanged(String now, String before);

		void statementDone();

		void rows(List<String> names, List<Object[]> rows);
	}

	/** A server error: its number, severity and text, as the client receives them. */
	public static class SqlError extends Exception {
		private static final long serialVersionUID = 1L;
		final int number;
		final int severity;

		SqlError(int number, int severity, String message) {
			super(message);
			this.number = number;
			this.severity = severity;
		}
	}

	public static class Session {
		final String login;
		String database;

		Session(String login, String database) {
			this.login = login;
			this.database = database;
		}
	}

	/** A database: its sys.databases columns, its files (logical name to path) and its functions. */
	private static class Database {
		final Map<String, Object> columns = new LinkedHashMap<>();
		final Map<String, String> files = new LinkedHashMap<>();
		final Map<String, Expr> functions = new LinkedHashMap<>();
	}

	private interface Expr {
		Object eval(Map<String, Object> row) throws SqlError;
	}

	/** Login names (lower case) and their passwords. */
	private final Map<String, String> logins = new LinkedHashMap<>();
	private final int edition;
	private final File dataFolder;
	private final Map<String, Database> databases = new LinkedHashMap<>();
	private final Set<Session> sessions = new HashSet<>();

	public SqlEngine(String saPassword, int edition, File dataFolder) {
		logins.put("sa", saPassword);
		this.edition = edition;
		this.dataFolder = dataFolder;
		Database master = add("master");
		master.files.put("master", new File(dataFolder, "master.mdf").getPath());
		master.files.put("mastlog", new File(dataFolder, "mastlog.ldf").getPath());
	}

	private Database add(String name) {
		Database db = new Database();
		db.columns.put("name", name);
		// database_id counts the databases held, so master is 1 and the first created database is
		// 2, where SQL Server keeps 2 to 4 for its own system databases; compatibility_level is
		// 100 for every database whatever the edition, and owner holds a login name, a column
		// sys.databases lacks (it has owner_sid).
		db.columns.put("database_id", databases.size() + 1);
		db.columns.put("compatibility_level", 100);
		db.columns.put("owner", "sa");
		databases.put(name.toLowerCase(), db);
		return db;
	}

	public synchronized Session login(String user, String password, String database) throws SqlError {
		if (!password.equals(logins.get(user.toLowerCase()))) {
			throw new SqlError(18456, 14, "Login failed for user '" + user + "'.");
		}
		if (!databases.containsKey(database.toLowerCase())) {
			throw new SqlError(4060, 11, "Cannot open database \"" + database + "\" requested by the login. The login failed.");
		}
		Session session = new Session(user, database);
		sessions.add(session);
		return session;
	}

	public synchronized void logout(Session session) {
		sessions.remove(session);
	}

	public synchronized void execute(Session session, String sql, Results out) throws SqlError {
		new Batch(session, tokens(sql), out).run();
	}

	// ---------------------------------------------------------------- tokens

	/** A token: kind w (word), q (quoted name), s (string), n (number), v (@@variable) or the symbol itself. */
	private static class Token {
		final char kind;
		final String text;

		Token(char kind, String text) {
			this.kind = kind;
			this.text = text;
		}

		boolean is(String word) {
			return kind == 'w' && text.equalsIgnoreCase(word);
		}
	}

	private static List<Token> tokens(String sql) throws SqlError {
		List<Token> list = new ArrayList<>();
		int i = 0;
		while (i < sql.length()) {
			char c = sql.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (sql.startsWith("--", i)) {
				i = end(sql.indexOf('\n', i), sql);
			} else if (sql.startsWith("/*", i)) {
				int e = sql.indexOf("*/", i);
				i = e < 0 ? sql.length() : e + 2;
			} else if (c == '\'' || ((c == 'N' || c == 'n') && sql.startsWith("'", i + 1))) {
				StringBuilder text = new StringBuilder();
				i = sql.indexOf('\'', i) + 1;
				while (true) {
					if (i >= sql.length()) {
						throw new SqlError(105, 15, "Unclosed quotation mark after the character string '" + text + "'.");
					}
					if (sql.charAt(i) == '\'' && !sql.startsWith("''", i)) {
						break;
					}
					i += sql.charAt(i) == '\'' ? 1 : 0;
					text.append(sql.charAt(i++));
				}
				list.add(new Token('s', text.toString()));
				i++;
			} else if (c == '[' || c == '"') {
				int e = sql.indexOf(c == '[' ? ']' : '"', i + 1);
				list.add(new Token('q', sql.substring(i + 1, end(e, sql))));
				i = end(e, sql) + 1;
			} else if (Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#') {
				int s = i;
				while (i < sql.length() && (Character.isLetterOrDigit(sql.charAt(i)) || "_@#$".indexOf(sql.charAt(i)) >= 0)) {
					i++;
				}
				String text = sql.substring(s, i);
				list.add(new Token(Character.isDigit(c) ? 'n' : text.startsWith("@@") ? 'v' : 'w', text));
			} else {
				String symbol = sql.startsWith("::", i) ? "::" : String.valueOf(c);
				list.add(new Token(symbol.charAt(0), symbol));
				i += symbol.length();
			}
		}
		return list;
	}

	private static int end(int index, String sql) {
		return index < 0 ? sql.length() : index;
	}

	// ---------------------------------------------------------------- statements

	private class Batch {
		private final Session session;
		private final List<Token> tokens;
		private final Results out;
		private int at = 0;

		Batch(Session session, List<Token> tokens, Results out) {
			this.session = session;
			this.tokens = tokens;
			this.out = out;
		}

		void run() throws SqlError {
			while (at < tokens.size()) {
				if (accept(";")) {
					continue;
				}
				Token t = next();
				if (t.is("use")) {
					Database db = database(name());
					String before = session.database;
					session.database = (String) db.columns.get("name");
					out.databaseChanged(session.database, before);
				} else if (t.is("select")) {
					select();
					continue;
				} else if (t.is("set")) {
					setOption();
				} else if (t.is("print")) {
					out.print(String.valueOf(expression().eval(Map.of())));
				} else if (t.is("create") && accept("database")) {
					createDatabase();
				} else if ((t.is("create") || t.is("alter")) && (accept("function"))) {
					function(t.is("create"));
				} else if (t.is("alter") && accept("database")) {
					alterDatabase();
				} else if (t.is("alter") && accept("authorization")) {
					expect("on");
					expect("database");
					expect("::");
					Database db = database(name());
					expect("to");
					String owner = name();
					if (!logins.containsKey(owner.toLowerCase())) {
						throw new SqlError(15151, 16, "Cannot find the principal '" + owner + "', because it does not exist or you do not have permission.");
					}
					db.columns.put("owner", owner);
				} else if (t.is("create") && accept("login")) {
					String login = name();
					expect("with");
					expect("password");
					expect("=");
					Token password = next();
					// Only WITH PASSWORD = <value> is read, so a following option such as
					// CHECK_POLICY gives a syntax error here, where SQL Server accepts it.
					if (logins.putIfAbsent(login.toLowerCase(), password.text) != null) {
						throw new SqlError(15025, 16, "The server principal '" + login + "' already exists.");
					}
				} else if (t.is("drop") && accept("database")) {
					dropDatabase();
				} else {
					throw syntax(t);
				}
				out.statementDone();
			}
		}

		private void select() throws SqlError {
			List<Expr> items = new ArrayList<>();
			List<String> names = new ArrayList<>();
			do {
				int start = at;
				items.add(expression());
				Token first = tokens.get(start);
				boolean column = at == start + 1 && (first.kind == 'w' || first.kind == 'q') && !first.is("system_user");
				names.add(accept("as") ? name() : column ? first.text : "");
			} while (accept(","));
			List<Map<String, Object>> rows = new ArrayList<>();
			if (accept("from")) {
				String view = qualified();
				if (view.equals("sys.databases")) {
					for (Database db : databases.values()) {
						rows.add(db.columns);
					}
				} else if (view.equals("sys.database_files")) {
					for (Map.Entry<String, String> f : current().files.entrySet()) {
						rows.add(Map.of("name", f.getKey(), "physical_name", f.getValue()));
					}
				} else {
					throw new SqlError(208, 16, "Invalid object name '" + view + "'.");
				}
				if (accept("where")) {
					Expr left = expression();
					expect("=");
					Expr right = expression();
					List<Map<String, Object>> kept = new ArrayList<>();
					for (Map<String, Object> row : rows) {
						if (String.valueOf(left.eval(row)).equalsIgnoreCase(String.valueOf(right.eval(row)))) {
							kept.add(row);
						}
					}
					rows = kept;
				}
			} else {
				rows.add(Map.of());
			}
			List<Object[]> values = new ArrayList<>();
			for (Map<String, Object> row : rows) {
				Object[] v = new Object[items.size()];
				for (int c = 0; c < v.length; c++) {
					v[c] = items.get(c).eval(row);
				}
				values.add(v);
			}
			out.rows(names, values);
		}

		private Expr expression() throws SqlError {
			Token t = next();
			if (t.kind == 's') {
				return row -> t.text;
			}
			if (t.kind == 'n') {
				return row -> Integer.valueOf(t.text);
			}
			if (t.kind == 'v') {
				// Any @@ name other than @@MAX_PRECISION, such as @@VERSION, fails with error 137
				// here, where SQL Server returns a value.
				if (!t.text.equalsIgnoreCase("@@max_precision")) {
					throw new SqlError(137, 15, "Must declare the scalar variable \"" + t.text + "\".");
				}
				return row -> 38;
			}
			if (t.is("system_user")) {
				return row -> session.login;
			}
			if (t.kind != 'w' && t.kind != 'q') {
				throw syntax(t);
			}
			at--;
			String name = qualified();
			if (!accept("(")) {
				return row -> {
					if (!row.containsKey(name)) {
						throw new SqlError(207, 16, "Invalid column name '" + name + "'.");
					}
					return row.get(name);
				};
			}
			if (name.equals("serverproperty")) {
				Expr property = expression();
				expect(")");
				// Only EngineEdition gives a value, the edition passed to the constructor; every
				// other property gives NULL, where SQL Server also answers properties such as
				// ProductVersion.
				return row -> "engineedition".equalsIgnoreCase(String.valueOf(property.eval(row))) ? edition : null;
			}
			expect(")");
			Expr body = current().functions.get(name);
			if (body == null) {
				throw new SqlError(4121, 16, "Cannot find either column \"" + name.split("\\.")[0]
						+ "\" or the user-defined function or aggregate \"" + name + "\", or the name is ambiguous.");
			}
			return body;
		}

		/** SET TRANSACTION ISOLATION LEVEL <level>, or SET <option> <value>: accepted, nothing to keep. */
		private void setOption() throws SqlError {
			if (accept("transaction")) {
				expect("isolation");
				expect("level");
				Token level = next();
				if (level.is("read") || level.is("repeatable")) {
					next();
				}
			} else {
				name();
				next();
			}
		}

		private void createDatabase() throws SqlError {
			String name = name();
			if (databases.containsKey(name.toLowerCase())) {
				throw new SqlError(1801, 16, "Database '" + name + "' already exists. Choose a different database name.");
			}
			Map<String, String> files = new LinkedHashMap<>();
			if (accept("on")) {
				accept("primary");
				fileSpecs(files);
				if (accept("log")) {
					expect("on");
					fileSpecs(files);
				}
			} else {
				files.put(name, new File(dataFolder, name + ".mdf").getPath());
				files.put(name + "_log", new File(dataFolder, name + "_log.ldf").getPath());
			}
			// SIZE, FILEGROWTH and any other file option are parsed but not kept, and each file is
			// created empty.
			List<File> made = new ArrayList<>();
			for (String path : files.values()) {
				try {
					made.add(Files.createFile(new File(path).toPath()).toFile());
				} catch (IOException e) {
					made.forEach(File::delete);
					throw new SqlError(5123, 16, "CREATE FILE encountered operating system error " + e
							+ " while attempting to open or create the physical file '" + path + "'.");
				}
			}
			add(name).files.putAll(files);
		}

		/** ( NAME = 'x', FILENAME = 'path', SIZE = 5MB ... ) [, ( ... )] */
		private void fileSpecs(Map<String, String> files) throws SqlError {
			do {
				expect("(");
				Map<String, String> spec = new LinkedHashMap<>();
				do {
					String key = name().toLowerCase();
					expect("=");
					StringBuilder value = new StringBuilder(next().text);
					while (!peekIs(",") && !peekIs(")")) {
						value.append(next().text);
					}
					spec.put(key, value.toString());
				} while (accept(","));
				expect(")");
				if (spec.get("name") == null || spec.get("filename") == null) {
					throw new SqlError(5105, 16, "A file activation error occurred: a file needs a NAME and a FILENAME.");
				}
				files.put(spec.get("name"), spec.get("filename"));
			} while (accept(","));
		}

		/** ALTER DATABASE x SET <option> [=] [value] [WITH ROLLBACK IMMEDIATE]: the option is kept as a column. */
		private void alterDatabase() throws SqlError {
			Database db = database(name());
			expect("set");
			String option = name().toLowerCase();
			Object value = "ON";
			if (accept("=") || !option.endsWith("_broker")) {
				Token v = next();
				value = v.kind == 'n' ? (Object) Integer.valueOf(v.text) : v.text.toUpperCase();
			}
			// The option is stored in a column under its own name, with its value in upper case,
			// so READ_COMMITTED_SNAPSHOT ON gives read_committed_snapshot = 'ON', while SQL Server
			// reports it in is_read_committed_snapshot_on.
			db.columns.put(option, value);
			if (accept("with")) {
				expect("rollback");
				// The rollback mode is only read past; other sessions are not touched.
				next();
			}
		}

		private void dropDatabase() throws SqlError {
			String name = name();
			Database db = databases.get(name.toLowerCase());
			if (db == null || name.equalsIgnoreCase("master")) {
				throw new SqlError(3701, 11, "Cannot drop the database '" + name + "', because it does not exist or you do not have permission.");
			}
			for (Session s : sessions) {
				if (s.database.equalsIgnoreCase(name)) {
					throw new SqlError(3702, 16, "Cannot drop database \"" + name + "\" because it is currently in use.");
				}
			}
			databases.remove(name.toLowerCase());
			db.files.values().forEach(path -> new File(path).delete());
		}

		/** CREATE|ALTER FUNCTION name() RETURNS type AS BEGIN RETURN expr END */
		private void function(boolean create) throws SqlError {
			String name = qualified();
			Map<String, Expr> functions = current().functions;
			if (create == functions.containsKey(name)) {
				throw create ? new SqlError(2714, 16, "There is already an object named '" + name + "' in the database.")
						: new SqlError(208, 16, "Invalid object name '" + name + "'.");
			}
			expect("(");
			expect(")");
			expect("returns");
			while (!accept("as")) {
				next();
			}
			expect("begin");
			expect("return");
			Expr body = expression();
			expect("end");
			functions.put(name, body);
		}

		private Database current() {
			return databases.get(session.database.toLowerCase());
		}

		private Database database(String name) throws SqlError {
			Database db = databases.get(name.toLowerCase());
			if (db == null) {
				throw new SqlError(911, 16, "Database '" + name + "' does not exist. Make sure that the name is entered correctly.");
			}
			return db;
		}

		/** A dotted name, in the lower case that name lookups use. */
		private String qualified() throws SqlError {
			StringBuilder name = new StringBuilder(name());
			while (accept(".")) {
				name.append('.').append(name());
			}
			return name.toString().toLowerCase();
		}

		private String name() throws SqlError {
			Token t = next();
			if (t.kind != 'w' && t.kind != 'q') {
				throw syntax(t);
			}
			return t.text;
		}

		private Token peek() {
			return at < tokens.size() ? tokens.get(at) : null;
		}

		private boolean peekIs(String text) {
			Token t = peek();
			return t != null && t.text.equalsIgnoreCase(text) && t.kind != 's' && t.kind != 'q';
		}

		private boolean accept(String text) {
			if (peekIs(text)) {
				at++;
				return true;
			}
			return false;
		}

		private void expect(String text) throws SqlError {
			if (!accept(text)) {
				throw syntax(peek());
			}
		}

		private Token next() throws SqlError {
			if (at >= tokens.size()) {
				throw new SqlError(102, 15, "Incorrect syntax near the end of the batch.");
			}
			return tokens.get(at++);
		}

		private SqlError syntax(Token t) {
			return new SqlError(102, 15, "Incorrect syntax near '" + (t == null ? "the end of the batch" : t.text) + "'.");
		}
	}
}
