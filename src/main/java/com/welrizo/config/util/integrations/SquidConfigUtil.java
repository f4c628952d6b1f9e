package com.welrizo.config.util.integrations;

import com.welrizo.config.util.io.LoggingUtil;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks the Squid Web Proxy that the Squid filtering plug-in goes into: only Squid 2.5 is
 * supported. The version is the one that the squid executable (filteringplugin.squid.exe.file)
 * prints for "-v".
 */
public class SquidConfigUtil
{
    public static final String SUPPORTED_VERSION = "2.5";

    /**
     * find takes the first match, and only major.minor is compared. For example, "Version
     * 2.5.STABLE14" gives "2.5" and passes; 2.6 fails.
     */
    private static final Pattern VERSION = Pattern.compile("Version (\\d+\\.\\d+)");

    private final Properties properties;

    public SquidConfigUtil(Properties properties)
    {
        this.properties = properties;
    }

    public boolean isSquidValid()
    {
        String squidExe = properties.getProperty("filteringplugin.squid.exe.file", "");
        try {
            Process squid = new ProcessBuilder(squidExe, "-v").redirectErrorStream(true).start();
            String output = new String(squid.getInputStream().readAllBytes());
            // The exit code is ignored; only the printed version counts. Output is read before
            // waitFor so squid cannot block on a full pipe.
            squid.waitFor();
            Matcher version = VERSION.matcher(output);
            return version.find() && SUPPORTED_VERSION.equals(version.group(1));
        }
        catch (IOException | InterruptedException e) {
            // Any failure to run squid reads as an unsupported version.
            LoggingUtil.getGlobalLogger().log(Level.WARNING, "Could not ask " + squidExe + " for its version", e);
            return false;
        }
    }
}
