/*
 * Declares the constants for the network agent component. These are its dotted "na." property
 * keys, names for its service and executables, configuration and listing identifiers, three mode
 * values, and archive paths. STR_KEYS and BOOL_KEYS group the property keys by value type.
 */
package com.welrizo.config.components.constants;

public interface NAConst
{

	static final String UID = "na.uid";
	static final String INSTALL_MODE = "na.installmode";
	static final String PRODUCTVERSION_VALUE = "na.productversion";
	static final String BETAVERSION_VALUE = "na.betaversion";
	static final String ACTIVE_VALUE = "na.active";
	
	static final String NA_INTERFACES_LIST = "na.interfaces.list";
	static final String BANDWIDTH = "na.bandwidth";
	static final String HTTPLOOKUP = "na.lookup";
	static final String HTTPLOGGING = "na.logging";
	static final String NODEVICEFOUND = "na.nodevicefound";
	static final String PROTOCALMGT = "na.protocol";
	
	
	static final String SELECT = "na.select";
	static final String SELECT_UNINSTALL = "uninstall.networkagent";

	static final String SECTION_NAME = "networkagent";
	static final String LEGAGY_SECTION_NAME = "Transclient";
	static final String DISPLAY_NAME = "Network Agent";
	static final String DESCRIPTION = "030016.NAConst";
	static final String WIN_SERVICE_NAME = "Welrizo Network Agent";
	static final String UNIX_PROCESS_NAME = "NetworkAgent";
	/**
	 * Both names are compile-time constants derived from UNIX_PROCESS_NAME, giving
	 * "NetworkAgent.exe" and "NetworkAgent". Renaming the process therefore changes both.
	 */
	static final String WIN_EXEC_NAME = UNIX_PROCESS_NAME+".exe";
	static final String UNIX_EXEC_NAME = UNIX_PROCESS_NAME;
	static final String ALIAS_NAME = "na";
	static final String REFERENCE_BEANID = "networkAgentReference_Product_NetworkAgent";

	static final String IGNORE_FEEDBACK = "ignore";
	
	static final String SERVICE_CONTAINER_KEY = "CommFramework/InstalledServers/WsTransClientService";
	static final String WIFFLE_SERVER_NAME = "WsTransClientService";
	
	/**
	 * Each mode value is identical to its constant name.
	 */
	static final String HTTP_AND_PROTOCOL = "HTTP_AND_PROTOCOL";
	static final String PROTOCOL_ONLY = "PROTOCOL_ONLY";
	static final String HTTP_LOGGING_AND_PROTOCOL = "HTTP_LOGGING_AND_PROTOCOL";
	
	static final String LISTING_KEY = "na.selectedips";
	static final String LISTING_BEANID = "NA_Interface_Choice_Panel";
	    
	static final String[] SHARED_WEB_LIST = {"Shared/NetworkAgent/NetworkAgent.zip"};
	static final String[] OS_WEB_LIST = {"NetworkAgent/NetworkAgent.zip"};
	/**
	 * The array is empty, so any loop over it does nothing.
	 */
	static final String[] BACKUP_LIST = 
	{
	};
	
	/**
	 * Holds six string-valued keys.
	 */
	static final String[] STR_KEYS = new String[]{UID, PRODUCTVERSION_VALUE,BETAVERSION_VALUE,ACTIVE_VALUE,INSTALL_MODE
												 ,NA_INTERFACES_LIST};
	/**
	 * Holds seven boolean keys. The trailing comma is legal in a Java array initializer and adds
	 * no element.
	 */
	static final String[] BOOL_KEYS =
			{
		        BANDWIDTH,
			    HTTPLOOKUP,
			    HTTPLOGGING,
			    NODEVICEFOUND,
			    PROTOCALMGT,
				SELECT,
				SELECT_UNINSTALL, 
			};
	
}
