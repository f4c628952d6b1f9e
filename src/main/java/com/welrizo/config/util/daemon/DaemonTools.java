package com.welrizo.config.util.daemon;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Reads a service's settings from its descriptor map (keys below) and puts them in the form that
 * the procrun service wrapper (daemon.exe) takes.
 */
public class DaemonTools
{
    public static final String SERVER_HOME = "server.home";
    public static final String SERVER_PWD = "server.pwd";
    public static final String SERVICE_NAME = "service.name";
    public static final String SERVICE_DISPLAY_NAME = "service.displayname";
    public static final String SERVICE_DESCRIPTION = "service.description";
    public static final String SERVICE_TYPE = "service.type";
    /** The service type that may interact with the desktop. */
    public static final String SERVICE_INTERACTIVE = "interactive";
    public static final String SERVICE_FORCED_CLEAN = "service.forcedclean";
    public static final String SERVICE_LOG_PATH = "service.logpath";
    public static final String JAVA_HOME = "service.javahome";
    public static final String STARTUP_MODE = "service.startup";
    public static final String START_MODE = "service.startmode";
    public static final String STOP_MODE = "service.stopmode";
    public static final String START_CLASS = "service.startclass";
    public static final String STOP_CLASS = "service.stopclass";
    public static final String START_PARAMS = "service.startparams";
    public static final String STOP_PARAMS = "service.stopparams";
    public static final String STOP_TIMEOUT = "service.stoptimeout";
    public static final String MIN_MEMORY = "jvm.minmemory";
    public static final String MAX_MEMORY = "jvm.maxmemory";
    /** A Properties object: the JVM's system properties. */
    public static final String SYSTEM_PROPERTIES = "jvm.systemproperties";
    /** A List of class path entries. */
    public static final String SYSTEM_CLASSPATH = "jvm.classpath";
    /** Further JVM options, separated by ';'. */
    public static final String JVM_OPTIONS = "jvm.options";
    public static final String LOGGING_ENABLED = "logging.enabled";
    public static final String DEFAULT_LOGGING_ENABLED = "true";
    public static final String LOGGING_PREFIX = "logging.prefix";
    public static final String LOGGING_PATH = "logging.path";
    public static final String LOGGING_LEVEL = "logging.level";
    public static final String DEFAULT_LOGGING_LEVEL = "Info";

    /**
     * Values are Objects because the map holds Strings, a Properties (SYSTEM_PROPERTIES) and a
     * List (SYSTEM_CLASSPATH). The caller's map is kept, not copied, so later changes to it are
     * seen here.
     */
    private final Map<Object, Object> daemonMap;

    public DaemonTools(Map<Object, Object> daemonMap)
    {
        this.daemonMap = daemonMap;
    }

    /** @return the setting, or null when unset */
    public String getProperty(String key)
    {
        Object value = daemonMap.get(key);
        // A Properties or List setting comes back as its toString form, not as an option string;
        // use the format methods for those.
        return value == null ? null : value.toString();
    }

    /** @return the setting, else the default; fails when both are empty */
    public String getFromMap(String key, String defaultValue) throws ConfigException
    {
        String value = getProperty(key);
        // An empty string counts as unset, so a setting of "" falls back to the default.
        if (StringUtil.isEmpty(value)) {
            value = defaultValue;
        }
        if (StringUtil.isEmpty(value)) {
            throw new ConfigException("No value for the service setting " + key);
        }
        return value;
    }

    /** The service's name without white space: the name of its executable. */
    public String cleanProcessName() throws ConfigException
    {
        // Never gets null from getFromMap. For example, "My Service" becomes "MyService".
        return StringUtil.removeSpaces(getFromMap(SERVICE_NAME, null));
    }

    /** The copy of daemon.exe in the server's bin folder that runs this service. */
    public String getExe() throws ConfigException
    {
        // For example, server.home C:\srv and service name "My Service" give
        // C:\srv\bin\MyService.exe.
        return getFromMap(SERVER_HOME, null) + File.separator + "bin" + File.separator + cleanProcessName() + ".exe";
    }

    /** @return -Dkey=value options separated by ';', or "" */
    public String formatSystemProperties(Properties properties)
    {
        StringBuilder options = new StringBuilder();
        if (properties != null) {
            // stringPropertyNames is a set that includes defaults, so the option order is not
            // fixed. For example, {a=1, b=2} can give "-Da=1;-Db=2", with no ';' before the first
            // option.
            for (String name : properties.stringPropertyNames()) {
                options.append(options.length() > 0 ? ";" : "").append("-D").append(name).append('=').append(properties.getProperty(name));
            }
        }
        return options.toString();
    }

    public String resolveAdditionalJvmOptions()
    {
        // Unset gives "" so callers can append it without a null check.
        String options = getProperty(JVM_OPTIONS);
        return options == null ? "" : options;
    }

    public String formatClassPathString(List<String> classPath)
    {
        // For example, [a.jar, b.jar] gives "a.jar;b.jar"; a null list gives "".
        return classPath == null ? "" : String.join(";", classPath);
    }

    /** Logs what the process prints and waits for it to end. @return its exit code */
    public int runAndLog(Process process) throws IOException, InterruptedException
    {
        // Closing the child's input first means a child waiting for input sees its end. Reading
        // its output to the end before waitFor keeps it from stalling on a full pipe.
        process.getOutputStream().close();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line = out.readLine(); line != null; line = out.readLine()) {
                LoggingUtil.getGlobalLogger().log(Level.FINE, line);
            }
        }
        return process.waitFor();
    }

    /** The procrun log file prefix: the name without white space. */
    public static String formatLogName(String name)
    {
        return StringUtil.removeSpaces(name);
    }
}
