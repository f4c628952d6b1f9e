/*
 * Thin JDBC helpers that log and run one statement on a connection the caller supplies; none of
 * them closes that connection.
 */
package com.welrizo.config.db.util;

import com.welrizo.config.db.logger.PrintLogger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SQLUtil {

	private static Logger logger = PrintLogger.getInstance();

	public static String runSingleValueQuery(Connection con, String query) throws Exception {
		PrintLogger.getInstance().log(Level.INFO, "Exeucting:" + query);
		String retVal = "";
		Statement st = con.createStatement();
		ResultSet rs = st.executeQuery(query);

		// Only the first column of the first row is read; with no rows the result stays the empty
		// string.
		if (rs.next()) {
			retVal = rs.getString(1);
		}

		logger.log(Level.INFO, "Return:" + retVal);
		return retVal;
	}

	public static void runSingleNoValueQuery(Connection con, String query) throws Exception {
		PrintLogger.getInstance().log(Level.INFO, "Exeucting:" + query);
		Statement st = con.createStatement();
		st.execute(query);
	}

	public static void switchDB(Connection con, String databasename) throws Exception {
		PrintLogger.getInstance().log(Level.INFO, "Switching Database:" + databasename);
		Statement st = con.createStatement();
		// Changes the connection's current database, so later statements on the same connection
		// run against it.
		st.execute("use " + databasename);
	}
}
