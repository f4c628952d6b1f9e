/*
 * Supplies the constants for the multiplexer component. These are its dotted "muxservice."
 * property keys, service and executable names for each platform, and a table that maps setting
 * names to configuration entry names.
 */
package com.welrizo.config.components.constants;

import java.util.HashMap;
import java.util.Map;

public interface MuxServiceConst {

    public static final String IP = "muxservice.ip";
    public static final String PORT = "muxservice.port";
    public static final String INSTALL_MODE = "muxservice.installmode";
    public static final String PRODUCTVERSION_VALUE = "muxservice.productversion";
    public static final String BETAVERSION_VALUE = "muxservice.betaversion";
    public static final String ACTIVE_VALUE = "muxservice.active";
    public static final String VALID_POLICY_SERVER_INFO  = "muxservice.valid";
    public static final String SELECT = "muxservice.select";
    public static final String SELECT_UNINSTALL = "uninstall.muxservice";
    public static final String INSTALL_FAILED = "muxservice.install.failed";
    public static final String VALID_LANGUAGE = "muxservice.language.valid";


    public static final String SECTION_NAME = "MuxService";
    public static final String DISPLAY_NAME = "Multiplexer";
    public static final String DESCRIPTION = "i18n.muxservice.description";
    public static final String WIN_SERVICE_NAME = "WelrizoMultiplexer";
    public static final String UNIX_PROCESS_NAME = "muxservice";
    public static final String WIN_EXEC_NAME = "MUXCtrl.exe";
    public static final String UNIX_EXEC_NAME = "MUXCtrl";
    public static final String ALIAS_NAME = "mxs";

    /**
     * An anonymous HashMap subclass fills the map in its instance initializer when the interface
     * first loads. "muxservice.port" equals PORT, so get(PORT) yields "MuxServicePort". Any key
     * not put here returns null.
     */
    public static Map<String,String> configurationMap = new HashMap<String, String>()
    {
	// Because HashMap is Serializable, the anonymous subclass carries its own serialVersionUID.
	private static final long serialVersionUID = -1606392282847182373L;

		{
            put("max.memory", "MaxMemory");
            put("max.threads", "MaxThreads");
            put("muxservice.port", "MuxServicePort");
            put("snapshot.dir", "SnapshotDir");
            put("diff.dir", "DiffDir");
            put("include.attributes", "IncludeAttributes");
            put("filter.regex.attributes", "FilterRegexAttributes");
        }
    };

}
