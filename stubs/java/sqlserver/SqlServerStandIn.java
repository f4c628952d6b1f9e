package sqlserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Stand-in for Microsoft SQL Server, the host the CreateDB tool talks to. It listens on a loopback
 * port and speaks the part of TDS 7.1 that the jTDS 1.3.1 driver uses: SQL login (no encryption, no
 * Windows login), SQL batches, result rows, INFO for PRINT, ERROR and DONE. The statements themselves
 * run in {@link SqlEngine}, which keeps the databases in memory.
 *
 * Start: java -cp "target/classes:target/lib/*" sqlserver.SqlServerStandIn [port|0] [sa password]
 * [engine edition] [data folder]
 */
public class SqlServerStandIn {

	private static final int PACKET_SIZE = 4096;
	/** SQL_Latin1_General_CP1_CI_AS: LCID 0x0409, sort id 52. */
	private static final byte[] COLLATION = { 0x09, 0x04, (byte) 0xD0, 0x00, 0x34 };

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1433;
		String saPassword = args.length > 1 ? args[1] : "sa";
		int edition = args.length > 2 ? Integer.parseInt(args[2]) : 3;
		File data = args.length > 3 ? new File(args[3]) : Files.createTempDirectory("sqldata").toFile();
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("SQL Server stand-in listening on 127.0.0.1:" + server.getLocalPort()
				+ " (edition " + edition + ", data in " + data + ")");
		serve(server, new SqlEngine(saPassword, edition, data));
	}

	/** Starts a stand-in on a free loopback port in this JVM and returns the port. */
	public static int start(String saPassword, int edition, File data) throws IOException {
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		SqlEngine engine = new SqlEngine(saPassword, edition, data);
		Thread t = new Thread(() -> serve(server, engine), "sqlserver-stand-in");
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	private static void serve(ServerSocket server, SqlEngine engine) {
		while (true) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> connection(s, engine));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private static void connection(Socket socket, SqlEngine engine) {
		SqlEngine.Session session = null;
		try (socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				int type = in.read();
				if (type < 0) {
					return;
				}
				byte[] msg = readMessage(type, in);
				Reply reply = new Reply();
				if (type == 0x10) {
					session = login(msg, engine, reply);
				} else if (type == 0x01 && session != null) {
					batch(new String(msg, StandardCharsets.UTF_16LE), session, engine, reply);
				} else {
					return; // pre-login (encryption), RPC and the rest are not served
				}
				reply.send(out);
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			engine.logout(session);
		}
	}

	/** Reads the packets of one message (the first header byte is already read). */
	private static byte[] readMessage(int type, DataInputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		boolean last;
		do {
			if (type < 0) {
				type = in.readUnsignedByte();
			}
			last = (in.readUnsignedByte() & 0x01) != 0;
			int len = in.readUnsignedShort();
			in.readFully(new byte[4]);
			byte[] b = new byte[len - 8];
			in.readFully(b);
			body.write(b);
			type = -1;
		} while (!last);
		return body.toByteArray();
	}

	/** LOGIN7: the offsets and lengths of its strings start at byte 36. */
	private static SqlEngine.Session login(byte[] msg, SqlEngine engine, Reply reply) {
		String user = loginString(msg, 40, false);
		String password = loginString(msg, 44, true);
		String database = loginString(msg, 68, false);
		try {
			SqlEngine.Session session = engine.login(user, password, database.isEmpty() ? "master" : database);
			reply.databaseChanged(session.database, "master");
			reply.token(0xE3).s(8).b(7).b(5).raw(COLLATION).b(0);
			String name = "SQL Server stand-in";
			reply.token(0xAD).s(1 + 4 + 1 + 2 * name.length() + 4).b(1).b(0x07).b(0x01).b(0).b(0)
					.bString(name).b(10).b(50).b(0x06).b(0x40);
			reply.done(0, 0);
			return session;
		} catch (SqlEngine.SqlError e) {
			reply.message(0xAA, e.number, e.severity, e.getMessage());
			reply.done(0x02, 0);
			return null;
		}
	}

	private static String loginString(byte[] msg, int at, boolean password) {
		int offset = (msg[at] & 0xFF) | (msg[at + 1] & 0xFF) << 8;
		int chars = (msg[at + 2] & 0xFF) | (msg[at + 3] & 0xFF) << 8;
		byte[] b = new byte[chars * 2];
		for (int i = 0; i < b.length; i++) {
			int x = msg[offset + i] & 0xFF;
			// the client xors each byte with 0x5A, then swaps its nibbles
			b[i] = (byte) (password ? (((x << 4) & 0xF0) | (x >> 4)) ^ 0x5A : x);
		}
		return new String(b, StandardCharsets.UTF_16LE);
	}

	private static void batch(String sql, SqlEngine.Session session, SqlEngine engine, Reply reply) {
		try {
			engine.execute(session, sql, reply);
			reply.done(0, 0);
		} catch (SqlEngine.SqlError e) {
			reply.message(0xAA, e.number, e.severity, e.getMessage());
			reply.done(0x02, 0);
		}
	}

	/** The tokens of one reply message, written little-endian as TDS wants. */
	static class Reply implements SqlEngine.Results {
		private final ByteArrayOutputStream buf = new ByteArrayOutputStream();

		Reply b(int v) {
			buf.write(v);
			return this;
		}

		Reply s(int v) {
			return b(v).b(v >> 8);
		}

		Reply i(int v) {
			return s(v).s(v >> 16);
		}

		Reply raw(byte[] v) {
			buf.write(v, 0, v.length);
			return this;
		}

		Reply token(int t) {
			return b(t);
		}

		Reply bString(String v) {
			return b(v.length()).raw(v.getBytes(StandardCharsets.UTF_16LE));
		}

		void done(int status, int count) {
			token(0xFD).s(status).s(0).i(count);
		}

		void message(int token, int number, int severity, String text) {
			String server = "127.0.0.1";
			token(token).s(4 + 1 + 1 + 2 + 2 * text.length() + 1 + 2 * server.length() + 1 + 2).i(number).b(1)
					.b(severity).s(text.length()).raw(text.getBytes(StandardCharsets.UTF_16LE)).bString(server)
					.b(0).s(1);
		}

		@Override
		public void print(String text) {
			message(0xAB, 0, 0, text);
		}

		@Override
		public void databaseChanged(String now, String before) {
			token(0xE3).s(1 + 1 + 2 * now.length() + 1 + 2 * before.length()).b(1).bString(now).bString(before);
		}

		@Override
		public void statementDone() {
			done(0x01, 0);
		}

		/** COLMETADATA, then a ROW per row: integers as INTN, the rest as NVARCHAR. */
		@Override
		public void rows(List<String> names, List<Object[]> rows) {
			token(0x81).s(names.size());
			char[] kinds = new char[names.size()];
			// A column's type comes from its values: it is INT only when each value is an Integer
			// or null (so also when there are no rows), else NVARCHAR. SQL Server sends the
			// declared column types instead.
			for (int c = 0; c < kinds.length; c++) {
				kinds[c] = 'i';
				for (Object[] row : rows) {
					if (row[c] != null && !(row[c] instanceof Integer)) {
						kinds[c] = 's';
					}
				}
				s(0).s(1);
				if (kinds[c] == 'i') {
					b(0x26).b(4);
				} else {
					b(0xE7).s(8000).raw(COLLATION);
				}
				bString(names.get(c));
			}
			for (Object[] row : rows) {
				token(0xD1);
				for (int c = 0; c < kinds.length; c++) {
					Object v = row[c];
					if (kinds[c] == 's') {
						byte[] text = v == null ? null : String.valueOf(v).getBytes(StandardCharsets.UTF_16LE);
						s(text == null ? 0xFFFF : text.length).raw(text == null ? new byte[0] : text);
					} else if (v == null) {
						b(0);
					} else {
						b(4).i((Integer) v);
					}
				}
			}
			token(0xFD).s(0x11).s(0xC1).i(rows.size());
		}

		void send(OutputStream out) throws IOException {
			byte[] all = buf.toByteArray();
			int at = 0;
			do {
				int n = Math.min(PACKET_SIZE - 8, all.length - at);
				boolean last = at + n == all.length;
				int len = n + 8;
				out.write(new byte[] { 0x04, (byte) (last ? 1 : 0), (byte) (len >> 8), (byte) len, 0, 0, 1, 0 });
				out.write(all, at, n);
				at += n;
			} while (at < all.length);
			out.flush();
		}
	}
}
