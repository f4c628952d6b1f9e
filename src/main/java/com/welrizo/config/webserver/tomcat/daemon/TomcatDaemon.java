/*
 * Starts, stops and removes the Tomcat under a given root. On Windows it drives the service and
 * maps its boolean result to 0 or -1. Elsewhere it returns ProcPB.exec's result for bin/daemon.sh,
 * with JAVA_HOME pointed under targetPath. Unlike ApacheController, each caller builds its own
 * instance.
 */
package com.welrizo.config.webserver.tomcat.daemon;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.util.conf.Conf;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.process.ProcPB;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Win32ServiceUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Controls the management console's Tomcat as a daemon: on Windows its service, elsewhere through
 * Tomcat's "bin/daemon.sh start|stop", run on the product's Java (target/uninstall/jvm).
 */
public class TomcatDaemon {

    public static final String SERVICE_NAME = "WelrizoManagerTomcat";

    private final String tomcatRoot;
    private final String targetPath;

    /**
     * targetPath is read only in daemon(), so it matters only off Windows, as the base of
     * JAVA_HOME.
     */
    public TomcatDaemon(String tomcatRoot, String targetPath) {
        this.tomcatRoot = tomcatRoot;
        this.targetPath = targetPath;
    }

    public int start() throws ConfigException {
        if (OsProperties.isWindows()) {
            return Win32ServiceUtil.startService(SERVICE_NAME) ? 0 : -1;
        }
        return daemon("start");
    }

    public int stop() throws ConfigException {
        if (OsProperties.isWindows()) {
            return Win32ServiceUtil.stopService(SERVICE_NAME) ? 0 : -1;
        }
        return daemon("stop");
    }

    public int uninstall() throws ConfigException {
        // Stop always runs first. On Windows, when the service exists, the delete result replaces
        // the stop code, so a stop of -1 followed by a successful delete gives 0.
        int code = stop();
        if (OsProperties.isWindows() && Win32ServiceUtil.serviceExists(SERVICE_NAME)) {
            code = Win32ServiceUtil.deleteService(SERVICE_NAME) ? 0 : -1;
        }
        return code;
    }

    private int daemon(String command) throws ConfigException {
        if (!FileUtil.fileExists(tomcatRoot)) {
            throw new ConfigException("Tomcat not found: " + tomcatRoot);
        }
        String daemon = tomcatRoot + File.separator + "bin" + File.separator + "daemon.sh";
        // The map holds only JAVA_HOME: targetPath joined by the file separator to Conf.JAVA_HOME.
        Map<String, String> env = Collections.singletonMap("JAVA_HOME", targetPath + File.separator + Conf.JAVA_HOME);
        try {
            return ProcPB.exec(daemon, Collections.singletonList(command), tomcatRoot, env, "tomcat_" + command,
                    tomcatRoot + File.separator + "logs", true);
        } catch (IOException e) {
            // An IOException from ProcPB.exec is rethrown as ConfigException, so callers handle
            // one checked type.
            throw new ConfigException(e);
        }
    }
}
