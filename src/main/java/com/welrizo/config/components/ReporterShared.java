/*
 * Supplies ReporterShared's names and the default log database name; because its Unix program and
 * process names are empty, the EIMComponent service calls do nothing on Unix.
 */
package com.welrizo.config.components;

import com.welrizo.config.components.constants.LogServerConst;
import com.welrizo.config.i18n.Messages;

/**
 * Installer component for the reporting service that the log server shares with the reporting tools; it runs on Windows only.
 */
public class ReporterShared extends EIMComponent {

    private static ReporterShared instance;

    public static ReporterShared getInstance() {
        if (instance == null) {
            instance = new ReporterShared();
        }
        return instance;
    }

    /**
     * @return the name of the log database when none is given
     */
    public String getDefaultDBName() {
        return LogServerConst.DB_DEFAULT_NAME_WSE;
    }

    @Override
    public String getInstallPropertyName() {
        return "reportershared.select";
    }

    @Override
    public String getUninstallPropertyName() {
        return "uninstall.reportershared";
    }

    @Override
    public int getEnumValue() {
        return 1245;
    }

    @Override
    public String getWinExecName() {
        return "ReporterShared.exe";
    }

    @Override
    public String getUnixExecName() {
        // An empty name makes getProcessCmd return "" on Unix, so start, stop and uninstall return
        // 0 there without running anything.
        return "";
    }

    @Override
    public String getUnixProcessName() {
        // With no process name, isServiceRunning reports false on Unix without looking for a
        // process.
        return "";
    }

    @Override
    public String getWinServiceName() {
        return "WelrizoReporterShared";
    }

    @Override
    public String getAliasName() {
        return "rs";
    }

    @Override
    public String getDisplayName() {
        return "Reporter Shared Service";
    }

    @Override
    public String getProductName() {
        return "ReporterShared";
    }

    @Override
    public String getDescription() {
        return Messages.getString("i18n.reportershared.description");
    }

    @Override
    public int getPriority() {
        // Priority 5 places it after FilteringService (8) and before EIMExplorer and
        // WispProxyServer (2) in ComponentFactory's order.
        return 5;
    }
}
