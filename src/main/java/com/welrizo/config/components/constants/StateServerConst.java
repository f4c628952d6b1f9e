/*
 * Contains the constants for the state server component. These are its dotted "stateserver."
 * property keys, its Windows and Unix service and executable names, and a map from setting names
 * to configuration entry names.
 */
package com.welrizo.config.components.constants;

import java.util.HashMap;
import java.util.Map;

public interface StateServerConst {

	public static final String IP = "stateserver.ip";
    public static final String PORT = "stateserver.port";
    public static final String INSTALL_MODE = "stateserver.installmode";
    public static final String PRODUCTVERSION_VALUE = "stateserver.productversion";
    public static final String BETAVERSION_VALUE = "stateserver.betaversion";
    public static final String ACTIVE_VALUE = "stateserver.active";
    public static final String VALID_POLICY_SERVER_INFO  = "stateserver.valid";
    public static final String SELECT = "stateserver.select";
    public static final String SELECT_UNINSTALL = "uninstall.stateserver";
    public static final String INSTALL_FAILED = "stateserver.install.failed";
    public static final String VALID_LANGUAGE = "stateserver.language.valid";


    public static final String SECTION_NAME = "StateServer";
    public static final String DISPLAY_NAME = "State Server";
    public static final String DESCRIPTION = "i18n.stateserver.description";
    public static final String WIN_SERVICE_NAME = "WelrizoStateServerService";
    public static final String UNIX_PROCESS_NAME = "stateserver";
    public static final String WIN_EXEC_NAME = "stateserver.exe";
    public static final String UNIX_EXEC_NAME = "StateServer";
    public static final String ALIAS_NAME = "ss";
    
    /**
     * Seven put calls in the instance initializer of an anonymous HashMap subclass fill the map
     * when the interface initializes. Since "stateserver.port" equals PORT, get(PORT) gives
     * "StateServerPort". Keys that are not listed map to null.
     */
    public static Map<String,String> configurationMap = new HashMap<String, String>()
    {
    
	// HashMap implements Serializable, so the anonymous subclass states its own serialVersionUID.
	private static final long serialVersionUID = -1606392282847182373L;

		{
            put("max.memory", "MaxMemory");
            put("max.threads", "MaxThreads");
            put("stateserver.port", "StateServerPort");
            put("snapshot.dir", "SnapshotDir");
            put("diff.dir", "DiffDir");
            put("include.attributes", "IncludeAttributes");
            put("filter.regex.attributes", "FilterRegexAttributes");
        }
    };

}
