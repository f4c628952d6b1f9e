/*
 * Collects the constant keys and names for the ICAP service component. These cover its dotted
 * "wsicap." property keys, service and executable names for Windows and Unix, and a lookup table
 * from setting names to configuration entry names.
 */
package com.welrizo.config.components.constants;

import java.util.HashMap;
import java.util.Map;

public interface ICAPServiceConst {

    public static final String IP = "wsicap.ip";
   
    public static final String PORT = "wsicap.port";
  
    public static final String  INSTALL_MODE = "wsicap.installmode";
    
    public static final String PRODUCTVERSION_VALUE = "wsicap.productversion";
    
    public static final String BETAVERSION_VALUE = "wsicap.betaversion";
    
    public static final String ACTIVE_VALUE = "wsicap.active";
    
    public static final String VALID_POLICY_SERVER_INFO  = "wsicap.valid";
    
    public static final String SELECT  = "wsicap.select";
    
    public static final String SELECT_UNINSTALL  = "uninstall.wsicap";
    
    public static final String INSTALL_FAILED  = "wsicap.install.failed";
    
    public static final String VALID_LANGUAGE  = "wsicap.language.valid";


    public static final String SECTION_NAME = "wsicap";
    public static final String DISPLAY_NAME = "ICAP Service";
    public static final String DESCRIPTION = "i18n.icapservice.description";
    public static final String WIN_SERVICE_NAME = "Welrizo ICAP Service";
    public static final String UNIX_PROCESS_NAME = "wsicap";
    public static final String WIN_EXEC_NAME = "wsicap.exe";
    public static final String UNIX_EXEC_NAME = "wsicap";
    public static final String ALIAS_NAME = "icp";

    /**
     * The map is filled by an instance initializer of an anonymous HashMap subclass, which runs
     * its seven put calls when the interface is initialized. "wsicap.port" equals PORT, so
     * configurationMap.get(PORT) returns "wsicapPort". Unlisted keys return null.
     */
    public static Map<String,String> configurationMap = new HashMap<String, String>()
    {
    
    	// HashMap is Serializable, so the anonymous subclass declares its own serial form id.
    	private static final long serialVersionUID = -1606392282847182373L;

		{
            put("max.memory", "MaxMemory");
            put("max.threads", "MaxThreads");
            put("wsicap.port", "wsicapPort");
            put("snapshot.dir", "SnapshotDir");
            put("diff.dir", "DiffDir");
            put("include.attributes", "IncludeAttributes");
            put("filter.regex.attributes", "FilterRegexAttributes");
        }
    };

}
