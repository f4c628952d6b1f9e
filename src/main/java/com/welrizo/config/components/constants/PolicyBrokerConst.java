/*
 * Gathers the constants for the policy broker component. These are its dotted "policybroker."
 * property keys, service and executable names for the broker, its database process and its upgrade
 * tool, a config file name, a default port, and archive paths. STR_KEYS and BOOL_KEYS group the
 * property keys by value type.
 */
package com.welrizo.config.components.constants;

public interface PolicyBrokerConst {

	static final String IP = "policybroker.ip";
	static final String PORT = "policybroker.port";
	static final String TOKEN = "policybroker.token";
	static final String INSTALL_MODE = "policybroker.installmode";
	static final String PRODUCTVERSION_VALUE = "policybroker.productversion";
	static final String BETAVERSION_VALUE = "policybroker.betaversion";
	static final String ACTIVE_VALUE = "policybroker.active";
	static final String PASSWORD = "policybroker.password";
	
	static final String PGSETUP_MIGRATE_FILE = "policybroker.migrate.file";

	static final String SELECT = "policybroker.select";
	static final String SELECT_UNINSTALL = "uninstall.policybroker";
	static final String VALID_POLICY_BROKER_INFO  = "policybroker.valid";
	static final String PGSETUP_UPGRADE_FAIL = "policybroker.pgsetup.upgrade.fail";
	static final String PGSETUP_MIGRATE = "policybroker.migrate";

	static final String SECTION_NAME = "BrokerService";
	static final String DISPLAY_NAME = "Policy Broker";
	static final String DESCRIPTION = "04290.PolicyBrokerConst";
	static final String WIN_SERVICE_NAME = "WelrizoPolicyBroker";
	static final String UNIX_PROCESS_NAME = "BrokerService";
	/**
	 * Names joined from constants are compile-time constants: this one is "BrokerService.exe", and
	 * WIN_PSQL_EXEC_NAME is "PgSetup.exe".
	 */
	static final String WIN_EXEC_NAME = UNIX_PROCESS_NAME + ".exe";
	static final String UNIX_EXEC_NAME = UNIX_PROCESS_NAME;
	
	static final String WIN_PSQL_SERVICE_NAME = "WelrizoPolicyDB";
	static final String UNIX_PSQL_PROCESS_NAME = "PgSetup";
	static final String WIN_PSQL_EXEC_NAME = UNIX_PSQL_PROCESS_NAME + ".exe";
	static final String UNIX_PSQL_EXEC_NAME = UNIX_PSQL_PROCESS_NAME;
	
	/**
	 * Joining two literals folds at compile time into "UpgradePB.exe".
	 */
	static final String WIN_UPGRADE_PB_EXEC_NAME = "UpgradePB" + ".exe";
	static final String UNIX_UPGRADE_PB_EXEC_NAME = "UpgradePB";
	
	static final String ALIAS_NAME = "pb";
	static final String REFERENCE_BEANID = "policyBrokerReference_Product_PolicyBroker";

	static final String INI_FILENAME = "BrokerService.cfg";
	/**
	 * The port is stored as a string, so Integer.parseInt gives 55880 where a number is needed.
	 */
	static final String DEFAULT_PORT = "55880";
	static final String[] SHARED_WEB_LIST = {"Shared/PolicyBroker/PolicyBroker.zip"};
	static final String[] OS_WEB_LIST = {"PolicyBroker/PolicyBroker.zip"};
	/**
	 * The array is empty, so iterating it backs up nothing.
	 */
	static final String[] BACKUP_LIST = 
	{ 
	};
	
	/**
	 * Holds seven string-valued keys. TOKEN, PGSETUP_MIGRATE_FILE and PGSETUP_UPGRADE_FAIL appear
	 * in neither array.
	 */
	static final String[] STR_KEYS = new String[]
		{
			PRODUCTVERSION_VALUE,
			BETAVERSION_VALUE,
			ACTIVE_VALUE,
			IP,
			PORT,
			INSTALL_MODE,
			PASSWORD
		};
				
		/**
		 * Holds four boolean keys.
		 */
		static final String[] BOOL_KEYS =	
		{
			SELECT,
			SELECT_UNINSTALL,
			VALID_POLICY_BROKER_INFO,
			PGSETUP_MIGRATE
		};
		
}
