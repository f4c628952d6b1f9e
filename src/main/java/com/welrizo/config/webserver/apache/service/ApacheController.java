/*
 * Starts, stops and removes the Apache server under a given server root. On Windows it drives the
 * service and maps its boolean result to 0 or -1. Elsewhere it returns whatever ProcPB.exec
 * returns for apachectl. Callers share one instance through getInstance.
 */
package com.welrizo.config.webserver.apache.service;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.process.ProcPB;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Win32ServiceUtil;

import java.io.File;
import java.util.Arrays;

/**
 * Controls the management console's Apache server: on Windows its service, elsewhere through
 * "apachectl -k start|stop" in the server root's bin folder.
 */
public class ApacheController {

    /** The Windows service name, which is also the Unix process name. */
    public static final String SERVICE_NAME = "Apache2Websense";

    private static ApacheController instance;

    private final String serverRoot;

    private ApacheController(String serverRoot) {
        this.serverRoot = serverRoot;
    }

    /**
     * The shared instance is kept only while the server root stays the same; a different root
     * replaces it, and earlier callers still hold the old object.
     */
    public static ApacheController getInstance(String serverRoot) {
        if (instance == null || !instance.serverRoot.equals(serverRoot)) {
            instance = new ApacheController(serverRoot);
        }
        return instance;
    }

    public int start() throws ConfigException {
        if (OsProperties.isWindows()) {
            return Win32ServiceUtil.startService(SERVICE_NAME) ? 0 : -1;
        }
        return apachectl("start");
    }

    public int stop() throws ConfigException {
        if (OsProperties.isWindows()) {
            return Win32ServiceUtil.stopService(SERVICE_NAME) ? 0 : -1;
        }
        return apachectl("stop");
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

    private int apachectl(String command) throws ConfigException {
        // A missing root raises ConfigException instead of giving a return code.
        if (!FileUtil.fileExists(serverRoot)) {
            throw new ConfigException("Apache server root not found: " + serverRoot);
        }
        String apachectl = serverRoot + File.separator + "bin" + File.separator + "apachectl";
        // Runs "apachectl -k start" or "-k stop" from the server root, with a run name such as
        // apache_stop and the root's logs folder as arguments.
        return ProcPB.exec(apachectl, Arrays.asList("-k", command), serverRoot, "apache_" + command,
                serverRoot + File.separator + "logs");
    }
}
