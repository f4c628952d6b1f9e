/*
 * Defines the constants for the log server component. These are its dotted "logserver." property
 * keys, names for its service, executable, database, and INI sections and keys, the database file
 * patterns, and a list of known version strings. It also holds archive and backup paths, and
 * STR_KEYS and BOOL_KEYS, which group the property keys by value type.
 */
package com.welrizo.config.components.constants;

import java.io.File;

public interface LogServerConst 
{

	// ================================Keys====================================
	static final String INSTALL_MODE = "logserver.installmode";
	static final String PRODUCTVERSION_VALUE = "logserver.productversion";
	static final String BETAVERSION_VALUE = "logserver.betaversion";
	static final String ACTIVE_VALUE = "logserver.active";
	
	static final String MSDE_URL = "logserver.msde.url";
	static final String MSDE_FILENAME = "logserver.msde.filename";
	
	static final String DB_USER_PASSWORD = "logserver.password";
	
	static final String DB_SERVER = "logserver.server";
	static final String DB_PORT = "logserver.dbport";
	static final String DB_USER_NAME = "logserver.username";
	static final String DB_PATH = "logserver.databasepath";
	static final String DB_DATABASE_NAME = "logserver.database";
	static final String DB_CONNECTION_STR = "logserver.connectionstr";
	
	static final String DB_TRUSTED_USER = "logserver.trusted.username";
	static final String DB_TRUSTED_PASSWORD = "logserver.trusted.password";
	
	static final String SELECT = "logserver.select";
	static final String SELECT_UNINSTALL = "uninstall.logserver";
	static final String DB_TRUSTED = "logserver.trusted";
		
	
	static final String SSL = "logserver.ssl";
	static final String DB_OPTIMIZE_VISITS = "logserver.db.optimize.visits";
	static final String DB_OPTIMIZE_RECORDS = "logserver.db.optimize.records";
	static final String DB_MSDE_INSTALL_REQUIRED = "logserver.msde.install.required";
	static final String DB_MSDE_UPGRADE_REQUIRED = "logserver.msde.upgrade.required";
	static final String DB_MSDE_UPGRADE_COMPLETION = "logserver.msde.upgrade.completion";
	static final String CREATEDB_FAILED = "logserver.createdb.failed";
	
	static final String DB_VERIFIED = "logserver.db.verified";
	
		
	// ============================META================================ 
	
	
	static final String SECTION_NAME = "LogServer";
	static final String DISPLAY_NAME = "Log Server";
	static final String DESCRIPTION = "02960.LogServerConst";
	static final String WIN_SERVICE_NAME = "WelrizoLogServer";
	
	static final String UNIX_PROCESS_NAME = "";
	static final String WIN_EXEC_NAME = "LogServer.exe";
	static final String UNIX_EXEC_NAME = "";
	
	static final String ALIAS_NAME = "ls";
	static final String REFERENCE_BEANID = "logServerReference_Product_LogServer";
	
	static final String DB_DEFAULT_NAME_WSE = "wslogdb70";
	static final String DB_INSTANCE_NAME = "WELRIZO";
	
	static final String INI_FILENAME = "LogServer.ini";
	static final String INI_BCP_SECTION = "BCP";
	static final String INI_BCP_KEY = "BCPExePath";
	/**
	 * The doubled backslashes become single backslashes at run time, so this fragment always uses
	 * Windows separators, whatever File.separator is.
	 */
	static final String INI_BCP_PARTIAL_VALUE =  "Microsoft SQL Server\\80\\Tools\\Binn\\bcp.exe";
	static final String INI_DB_SECTION = "Log Database";
	static final String INI_DB_PATH_KEY = "InstallPath";
	static final String INI_DB_CONNECTION_KEY = "Connection";
	static final String INI_DB_CONNECTION_KEY_BACKUP = "PreviousConnection";
	static final String INI_USING_MSDE_KEY = "UsingMSDE";
	
	static final String INI_DB_OPTIMIZE_VISITS_SECTION = "Visits";
	static final String INI_DB_OPTIMIZE_VISITS_KEY = "UsingVisits";
	static final String INI_DB_OPTIMIZE_RECORDS_SECTION = "Compression";
	static final String INI_DB_OPTIMIZE_RECORDS_KEY = "UsingCompression";
	
	static final String LANGUAGE = "Language";	
	
	// db filename
	static final String WSX_DB_MDF = "wsxlogdb20*.mdf";
	static final String WSX_DB_LDF = "wsxlogdb20*.ldf";
	

	/**
	 * Holds 15 version strings. Both spaced and unspaced forms are listed, for example "5.2 Beta"
	 * and "5.2Beta", so an exact string comparison accepts either. "5.5 Beta2" is not listed and
	 * would not match.
	 */
	static final String[] LOGSERVER_VERSIONS = {
		"5.0", "5.0.1", "5.0.1Beta", "5.0.1Beta2", "5.1", "5.1Beta", "5.1Beta2", "5.2", "5.2Beta", "5.2Beta2", "5.2 Beta", "5.2 Beta2", "5.5", "5.5 Beta", "5.5Beta"
	};	
	
	static final String[] SHARED_WEB_LIST = {"Shared/EIMLogserver/EIMLogServer.zip"};
	static final String[] OS_WEB_LIST = {"EIMLogServer/EIMLogServer.zip"};
	
	/**
	 * Both entries are built with File.separator, giving bin/LogServer.ini and bin/Cache on
	 * Unix-like systems.
	 */
	static final String[] BACKUP_LIST = 
	{ "bin"+File.separator+"LogServer.ini",
	  "bin"+File.separator+"Cache"
	};
	
	/**
	 * Lists the same two items as BACKUP_LIST, but under a LogServer directory instead of bin.
	 */
	static final String[] PRE_FUSION_BACKUP_LIST = 
		{"LogServer"+File.separator+"LogServer.ini",
		 "LogServer"+File.separator+"Cache"
		};

	/**
	 * Lists 14 entries. DB_PORT, SSL, DB_VERIFIED, CREATEDB_FAILED and the trusted user and
	 * password keys are in neither this array nor BOOL_KEYS, so code that walks only these arrays
	 * skips them.
	 */
	static final String[] STR_KEYS = new String[]
	{ 
		PRODUCTVERSION_VALUE,
		BETAVERSION_VALUE,
		ACTIVE_VALUE,
		INSTALL_MODE,
		MSDE_URL,
		MSDE_FILENAME,
		
		DB_USER_PASSWORD,
		DB_DATABASE_NAME,
		DB_SERVER,
		DB_USER_NAME,
		DB_PATH,
		DB_TRUSTED,
		
		DB_DEFAULT_NAME_WSE,
		DB_CONNECTION_STR
	};
			
	/**
	 * Holds six boolean keys. DB_MSDE_UPGRADE_COMPLETION is not among them.
	 */
	static final String[] BOOL_KEYS =	
	{
		SELECT,
		SELECT_UNINSTALL,
		DB_OPTIMIZE_RECORDS,
		DB_OPTIMIZE_VISITS,
		DB_MSDE_INSTALL_REQUIRED,
		DB_MSDE_UPGRADE_REQUIRED
	};
	
}
