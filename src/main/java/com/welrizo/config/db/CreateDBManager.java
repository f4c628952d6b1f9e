/*
 * Runs the database work for CreateDB by executing SQL command files from the SQL folder under the
 * install directory, which is read from the createdb.install.dir property at construction. create
 * asks CreateDBVerifier for the install mode and engine and skips all work when the database is
 * the same or newer. Before an upgrade it runs a permission fix, then it parses
 * wsg.<engine>.<mode>.txt with SQLCommandReader. A failed fresh install runs the delete script to
 * remove what was created; other failures are only logged and rethrown. run calls validate and
 * then create, the same order main uses.
 */
package com.welrizo.config.db;

import com.welrizo.config.db.logger.PrintLogger;
import com.welrizo.config.db.parser.SQLCommandReader;
import com.welrizo.config.db.util.CPFUtil;
import com.welrizo.config.db.util.CreateDBTempDB;
import com.welrizo.config.db.util.MigrationPermissionFix;
import com.welrizo.config.util.data.GenericPropertyCollector;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateDBManager {
	// =========
	// Members
	// =========
	private static Logger logger = PrintLogger.getInstance();
	/**
	 * The empty initial value is overwritten by the constructor, and every script path is built
	 * from it.
	 */
	private String installDir = "";
	/**
	 * create sets this to the detected mode and destroy sets it to delete, so after a rollback the
	 * instance no longer holds the mode create found.
	 */
	private String installMode = "fresh";
	private String dbEngine = "SQL";

	// =========
	// Access Methods
	// =========
	public String getInstallDir() {
		return installDir;
	}

	public void setInstallDir(String installDir) {
		this.installDir = installDir;
	}

	// =============
	// Public Methods
	// =============

	public CreateDBManager()
	{
		String installDir = GenericPropertyCollector.getString("createdb.install.dir");
		this.installDir = installDir;
	}

	public void validate() throws Exception {
		CreateDBVerifier.validate();
	}

	public boolean createTempDB() throws Exception {
		// Returns CreateDBTempDB.verifySilent's result for the configured database path.
		CreateDBTempDB ct = new CreateDBTempDB( CPFUtil.getDBPath() );
		return ct.verifySilent();
	}
	
	public int create() throws Exception
	{
		int code = 0;

		installMode = CreateDBVerifier.getMode();

		// Both same and newer return 0 with only a warning, so the caller reports success without
		// changing the database.
		if ("newer".equals(installMode)) {
			logger.log(Level.WARNING, CreateDBErrors.getNewerDB());
			return code;
		} else if ("same".equals(installMode)) {
			logger.log(Level.WARNING, CreateDBErrors.getSameDB());
			return code;
		} else if ("upgrade".equals(installMode)) {
			// A failed permission fix is logged but does not stop the upgrade script from running.
			try {
				MigrationPermissionFix.run();
			} catch (Exception e) {
				logger.log(Level.SEVERE, "Migration Permission Fix:" +e.toString(), e);
			}

		}


		// The engine is read after the mode checks, so skipped runs never ask for it; it picks the
		// script family.
		dbEngine = CreateDBVerifier.getDBEngine();

		try {
			SQLCommandReader sqlreader = new SQLCommandReader();
			sqlreader.parseFile(buildFilename(installMode, dbEngine));
				
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Creation failed:" +e.toString(), e);
			// Only a fresh install is rolled back. If the rollback fails, that error is logged and
			// the original error is still thrown.
			if( installMode.equals("fresh") )
			{
				try {
					destroy();
				}catch (Exception e1) {
					logger.log(Level.SEVERE, "destroy database failed:" +e1.toString(), e1);
				}
			}
			throw e;
		}
		

		return code;
	}

	public int run() throws Exception {
		validate();
		return create();
	}

	public int destroy() throws Exception {
		int code = 0;

		// Forces the mode to delete, so the script run is wsg.<engine>.delete.txt.
		installMode = "delete";

		dbEngine = CreateDBVerifier.getDBEngine();

		SQLCommandReader sqlreader = new SQLCommandReader();
		sqlreader.parseFile(buildFilename(installMode, dbEngine));
			
		return code;
	}

	// =============
	// Private Methods
	// =============
	private String buildFilename(String installMode, String dbEngine) {
		// Example: mode fresh, engine SQL and install dir C:\App give
		// C:\App\SQL\wsg.SQL.fresh.txt.
		return getFullpath("wsg." + dbEngine + "." + installMode + ".txt");
	}

	private String getFullpath(String filename) {
		return installDir + File.separator + "SQL"
				+ File.separator + filename;
	}

	// =========
	// Main - test harness
	// =========
	public static void main(String[] args) {
		
		// Test harness: seeds defaults, runs validate, then calls getMode without using its
		// result.
		CPFUtil.setDefault("createdb.ip","10.203.41.13");
		CPFUtil.setDefault("createdb.port","1433");
		CPFUtil.setDefault("createdb.user","sa");
		CPFUtil.setDefault("createdb.password","<PASSWORD>");
		CPFUtil.setDefault("createdb.branding","wsg");
		CPFUtil.setDefault("logserver.only","logserver");
		CPFUtil.setDefault("createdb.name","wslogdb70");
		CPFUtil.setDefault("createdb.path","c:\\work");
		CPFUtil.setDefault("createdb.install.dir","C:\\Program Files (x86)\\Welrizo");
		
		try {

			CreateDBManager dbman = new CreateDBManager();

			dbman.validate();

			System.out.println("GOOD!");

			CreateDBVerifier.getMode();
			
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}


	}

}
