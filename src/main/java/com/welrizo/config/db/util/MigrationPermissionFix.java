/*
 * On a database migrated from SQL Server 2000, reassigns the catalog database's owner and resets
 * its trustworthy, compatibility level and Service Broker options through the master connection.
 * run() checks the migration flag, and forcePermissions() runs the statements from
 * buildSQLQueries() one at a time, logging and skipping any that fail.
 */
package com.welrizo.config.db.util;

import com.welrizo.config.db.logger.PrintLogger;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.misc.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MigrationPermissionFix {

	private static Logger logger = PrintLogger.getInstance();

	public static void run() {
		if (CreateDBSQLUtil.isSQL2000MigratedDB()) {
			forcePermissions();
		}
	}

	public static void forcePermissions() {
		logger.log(Level.INFO, "Fixing Permission.");

		List<String> sqls = buildSQLQueries();
		for (String sql : sqls) {
			try {
				// Each statement asks for the master connection again, and a failure only logs, so
				// later statements still run.
				SQLUtil.runSingleNoValueQuery(CreateDBSQLUtil.getMasterConnection(), sql);
			} catch (Exception e) {
				logger.log(Level.WARNING, "Error executing Query:" + sql, e);
			}
		}
	}

	private static List<String> buildSQLQueries() {
		List<String> sqls = new ArrayList<String>();
		String catalogName = CPFUtil.getCatalogDB();

		sqls.add("alter authorization on DATABASE::" + catalogName + " to " + getCurrentUser() + "");
		sqls.add("alter database " + catalogName + " set trustworthy on");
		sqls.add("alter database " + catalogName + " set compatibility_level = 100");
		// With rollback immediate, open transactions in the catalog database are rolled back so
		// the option change does not wait on them.
		sqls.add("alter database " + catalogName + " set enable_broker with rollback immediate");
		sqls.add("alter database " + catalogName + " set new_broker with rollback immediate");

		return sqls;
	}

	private static String getCurrentUser() {
		// Under trusted login the owner is the name the connection reports; an empty name or a
		// lookup error falls back to the configured username.
		if (CPFUtil.isTrusted()) {
			try {
				String username = CreateDBSQLUtil.getCurrentUser();
				logger.log(Level.INFO, "Logged in username found as:" + username);
				if (StringUtil.isNotEmpty(username)) {
					return username;
				}
			} catch (Exception e) {
				logger.log(Level.WARNING, "Finding logged in user failed.", e);
			}
		}
		return CPFUtil.getUsername();
	}

	public static void main(String args[]) {
		GenericPropertyCollector.setString("createdb.name", "MY_DB_NAME");
		GenericPropertyCollector.setString("createdb.user", "MY_USER");
		GenericPropertyCollector.setBoolean("createdb.trusted", false);

		MigrationPermissionFix.run();
	}
}
