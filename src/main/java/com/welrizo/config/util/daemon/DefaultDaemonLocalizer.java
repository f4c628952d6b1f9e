/*
 * Loads the file once, in the constructor, into one Properties table that both getters only read,
 * so later changes to the file are not seen.
 */
package com.welrizo.config.util.daemon;

import com.welrizo.config.util.conf.Conf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the services' display names and descriptions from conf/daemons.properties in the install
 * directory: keys &lt;service&gt;.displayname and &lt;service&gt;.description. A missing file gives none.
 */
public class DefaultDaemonLocalizer implements DaemonLocalizer
{
    public static final String FILE_NAME = "daemons.properties";

    private final Properties names = new Properties();

    public DefaultDaemonLocalizer(String targetDir)
    {
        File file = new File(targetDir + File.separator + Conf.CONF_FOLDER, FILE_NAME);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                names.load(in);
            }
            catch (IOException e) {
                // A read that fails partway may leave some keys loaded; clearing them makes a
                // broken file give no names at all, the same as a missing one.
                names.clear();
            }
        }
    }

    public String getDisplayName(String serviceName)
    {
        // For service mServer this reads key mServer.displayname, and gives null when the key is
        // absent.
        return names.getProperty(serviceName + ".displayname");
    }

    public String getDescription(String serviceName)
    {
        return names.getProperty(serviceName + ".description");
    }
}
