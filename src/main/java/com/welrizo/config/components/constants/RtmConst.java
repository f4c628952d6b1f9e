/*
 * Provides the constants for the real-time monitor component. These are its dotted "rtm." property
 * keys, service and executable names, a slash-separated path, and archive lists. STR_KEYS and
 * BOOL_KEYS group the keys by value type.
 */
package com.welrizo.config.components.constants;

public interface RtmConst {
	static final String INSTALL_MODE = "rtm.installmode"; 
	static final String PRODUCTVERSION_VALUE = "rtm.productversion";
	static final String BETAVERSION_VALUE = "rtm.betaversion";
	
	static final String ACTIVE_VALUE = "rtm.active";
	static final String SELECT = "rtm.select";
	static final String SELECT_UNINSTALL =  "uninstall.real-timeanalyzer";
		
	static final String SECTION_NAME = "RTM";
	static final String DISPLAY_NAME = "Real-Time Monitor";
	static final String DESCRIPTION =  "03138.RTAConst";
	static final String WIN_SERVICE_NAME = "WelrizoRealTimeAnalyzer";
	static final String UNIX_PROCESS_NAME = "";
	static final String WIN_EXEC_NAME = "RTMServer.exe";
	static final String UNIX_EXEC_NAME = "";	
	static final String ALIAS_NAME = "rta";
	static final String REFERENCE_BEANID = "rtaServerReference_Product_RTAServer";
	
	static final String PATH_IN_WIFFLE = "/WelrizoReporter/Installed/RTMClientIP";
	static final String WIFFLE_SERVER_NAME = "WsRtmService";
	    
	/**
	 * The array is empty, so this component has no shared archive entries to process.
	 */
	static final String[] SHARED_WEB_LIST = {};
	static final String[] OS_WEB_LIST = {"RTA/RTA.zip"};
	static final String[] BACKUP_LIST = {
	};
	/**
	 * Holds five entries. PATH_IN_WIFFLE is a slash path rather than a dotted key, so anything
	 * keyed from this array must accept that form.
	 */
	static final String[] STR_KEYS = new String[]{PRODUCTVERSION_VALUE,BETAVERSION_VALUE,ACTIVE_VALUE,INSTALL_MODE,PATH_IN_WIFFLE};
	static final String[] BOOL_KEYS = {SELECT,SELECT_UNINSTALL} ;
}
