/*
 * Holds the string constants for the filtering service component. The dotted "filteringservice."
 * values name the properties the installer reads and writes, and the short CamelCase values name
 * keys used elsewhere. Other constants give service and executable names, integration codes with
 * display names, archive paths, and backup paths. STR_KEYS and BOOL_KEYS group property keys by
 * value type, so code can walk every string or boolean setting without naming each one. Interface
 * fields are implicitly public static final, so any class can read them.
 */
package com.welrizo.config.components.constants;

import java.io.File;

public interface EimServerConst
{
	static final String IP = "filteringservice.ip";
	static final String PORT = "filteringservice.port";
	static final String MSG_PORT = "filteringservice.message.port";
	static final String MSG_IP = "filteringservice.blockpage.ip";
	/**
	 * FILTER_PORT holds exactly the same text as PORT, so both names address one property.
	 */
	static final String FILTER_PORT = "filteringservice.port";
	static final String INTEGRATION = "filteringservice.integration";
	
	static final String FILTERING_SETUP = "filteringservice.install.choice";
	static final String DNS_LOOKUP = "filteringservice.dns.value";
	static final String INSTALL_MODE = "filteringservice.installmode";
	static final String PRODUCTVERSION_VALUE = "filteringservice.productversion";
	static final String BETAVERSION_VALUE = "filteringservice.betaversion";
	static final String ACTIVE_VALUE = "filteringservice.active";
	static final String OS_CODE = "filteringservice.core.os";
	static final String OS_DISPLAY_NAME = "filteringservice.core.os.longname";
	static final String UID = "filteringservice.uid";
	static final String DEPLOY_CHOICE = "filteringservice.deploychoice";
	static final String INIT_POLICY = "filteringservice.initpolicy";

	
	static final String INPUT_REQUIRED = "filteringservice.input.required";
	/**
	 * Unlike the other keys, this value is its own constant name with no dotted prefix, so lookups
	 * must use this exact text.
	 */
	static final String PROMPT_INIT_POLICY_PANEL = "PROMPT_INIT_POLICY_PANEL";
	static final String SELECT = "filteringservice.select";
	static final String SELECT_UNINSTALL = "uninstall.filteringservice";
	
	static final String SECTION_NAME = "EIMServer";
	static final String DISPLAY_NAME = "Filtering Service";
	static final String DESCRIPTION = "02860.EimServerConst";
	static final String WIN_SERVICE_NAME = "Welrizo EIM Server";
	static final String WIN_EXEC_NAME = "EIMServer.exe";
	static final String UNIX_PROCESS_NAME = "EIMServer";
	static final String UNIX_EXEC_NAME = "EIMServer";
	static final String ALIAS_NAME = "filtering";
	static final String REFERENCE_BEANID = "filteringServiceReference_Product_FilteringService";
	static final String INI_FILENAME = "eimserver.ini";
	static final String FORCE_DOWNLOAD_TXT = "forceDownload.txt";
	/**
	 * Ports are kept as strings; a caller needing a number must parse them, for example
	 * Integer.parseInt(DEFAULT_PORT) gives 15868.
	 */
	static final String DEFAULT_PORT = "15868";
	static final String DEFAULT_MSG_PORT = "15871";
	
	static final String DEPLOY_STANDALONE = "standalone";
	static final String DEPLOY_INTEGRATED = "integrate";
	
	/**
	 * These key names carry no dotted prefix, so they are a separate name space from the property
	 * keys above and cannot be swapped with them.
	 */
	static final String MSG_PORT_KEY = "BlockMsgServerPort";
	static final String SERVER_PORT_KEY = "EIMServerPort";
	static final String FILTERING_SETUP_KEY = "FilterSetup";
	static final String IP_KEY = "EIMServerIP";
	static final String DNS_KEY = "DNSLookup";
	static final String INTEGRATION_KEY = "Integration";
	
	static final String WIFFLE_SERVER_NAME = "WsEIMService";
	static final String MONITOR_ONLY_POLICY = "monitor";
	static final String DEFAULT_POLICY = "default";
	
	static final String CCE_CODE = "CCE";
	/**
	 * The display names contain an HTML numeric character reference, so plain-text output shows
	 * the literal "&#174;" rather than a symbol.
	 */
	static final String CCE_DISPLAY_NAME = "Cisco&#174; Content Engine";
	
	static final String PIX_CODE = "PIX";
	static final String PIX_DISPLAY_NAME = "Cisco&#174; PIX&#174; Firewall";
	
	static final String IOS_CODE = "IOS";
	static final String IOS_DISPLAY_NAME = "Cisco&#174; Routers";
	
	static final String ASA_CODE = "ASA";
	static final String ASA_DISPLAY_NAME = "Cisco&#174; Adaptive Security Appliances";
	
	static final String NORTEL_CODE = "NRG";
	static final String NORTEL_DISPLAY_NAME = "Nortel GGSN";
	/**
	 * Web list paths always use forward slashes, whatever the platform, unlike BACKUP_LIST, which
	 * uses File.separator.
	 */
	static final String[] Cisco_SHARED_WEB_LIST = {"Shared/Integration/Cisco/Cisco.zip"};
	
	static final String WSG_CODE = "WSG";
	static final String WSG_DISPLAY_NAME = "Universal Welrizo Installation";
	
	static final String WCG_CODE = "WCG";
	static final String WCG_DISPLAY_NAME = "Welrizo Content Gateway";
	
	static final String ICAP_CODE = "ICP";
	static final String ICAP_DISPLAY_NAME = "ICAP Service";
	static final String[] WSG_SHARED_WEB_LIST = {"Shared/Integration/WSG/WSG.zip"};
	
	static final String WNA_CODE = "WNA";
	static final String WNA_DISPLAY_NAME = "Welrizo Stand-alone Installation";
	static final String WSX_CODE="WSX";
	static final String[] WNA_SHARED_WEB_LIST = {"Shared/Integration/WNA/WNA.zip"};
	

	static final int DATABASE_INDEX = 0;
	/**
	 * The paths are built with File.separator when the interface is initialized. For example, the
	 * second entry is bin/eimserver.ini on Unix-like systems and bin\eimserver.ini on Windows.
	 */
	static final String[] BACKUP_LIST =
		{
		 "bin"+File.separator+"Welrizo",
		 "bin"+File.separator+"eimserver.ini",
		 "BlockPages"+File.separator+"en"+File.separator+"Custom",
		 "BlockPages"+File.separator+"Images"
		};
		
	static final String[] SHARED_WEB_LIST = {"Shared/WebFilter/WebFilter.zip"};
	static final String[] OS_WEB_LIST = {"WebFilter/WebFilter.zip"};
	

	/**
	 * Lists 17 string-valued keys. Because PORT and FILTER_PORT are equal, the same key appears
	 * twice, and code that iterates this array handles it twice.
	 */
	static final String[] STR_KEYS = new String[]
		{
		  IP,
		  PORT,
		  MSG_PORT,
		  MSG_IP,
		  FILTER_PORT,
		  INTEGRATION,
		  FILTERING_SETUP,
		  DNS_LOOKUP,
		  PRODUCTVERSION_VALUE,
		  BETAVERSION_VALUE,
		  ACTIVE_VALUE,
		  INSTALL_MODE,
		  OS_CODE,
		  OS_DISPLAY_NAME,
		  UID,
		  INIT_POLICY,
		  DEPLOY_CHOICE
		};
		

	/**
	 * Four boolean flags, none of which also appears in STR_KEYS.
	 */
	static final String[] BOOL_KEYS =
			{
			 INPUT_REQUIRED,
			 PROMPT_INIT_POLICY_PANEL,
			 SELECT,
			 SELECT_UNINSTALL
			};
			
	
	
	/**
	 * Three install modes; a value outside this array matches none of them.
	 */
	static final String[] INSTALL_CHOICES = {"fullInstall", "serverOnly", "filterOnly"};
	
	/**
	 * Ten integration codes. ASA, CCE, IOS, WSG, WCG and WNA equal the *_CODE constants above,
	 * while PIX, NRG, ICP and WSX are absent, so a membership check against this array rejects
	 * those four.
	 */
	static final String[] INTEGRATION_CHOICES = 
	{  	"FW1",
		"ASA",
		"CCE",
		"IOS",
		"WSG",
		"WCG",
		"ISA",
		"CTX",
		"WNA",
		"SQD"
	
	};

}
