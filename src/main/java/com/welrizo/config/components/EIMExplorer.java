/*
 * Names the explorer service for the shared EIMComponent logic: one lazily created instance,
 * settings under the "eimexplorer." prefix, its program run as bin/EIMExplorer.exe on Windows or
 * as "WelrizoAdmin EIMExplorer <flag>" from the bin folder on Unix, and its installed version kept
 * under EIMExplorer in product.properties.
 */
package com.welrizo.config.components;

import com.welrizo.config.i18n.Messages;

/**
 * Installer component for the explorer service of the management console, which {@link Manager} starts and stops with its web servers.
 */
public class EIMExplorer extends EIMComponent {

    private static EIMExplorer instance;

    public static EIMExplorer getInstance() {
        if (instance == null) {
            instance = new EIMExplorer();
        }
        return instance;
    }

    @Override
    public String getInstallPropertyName() {
        return "eimexplorer.select";
    }

    @Override
    public String getUninstallPropertyName() {
        return "uninstall.eimexplorer";
    }

    @Override
    public int getEnumValue() {
        return 1247;
    }

    @Override
    public String getWinExecName() {
        return "EIMExplorer.exe";
    }

    @Override
    public String getUnixExecName() {
        return "EIMExplorer";
    }

    @Override
    public String getUnixProcessName() {
        return "eimexplorer";
    }

    @Override
    public String getWinServiceName() {
        return "WelrizoExplorer";
    }

    @Override
    public String getAliasName() {
        return "exp";
    }

    @Override
    public String getDisplayName() {
        return "Explorer";
    }

    @Override
    public String getProductName() {
        return "EIMExplorer";
    }

    @Override
    public String getDescription() {
        return Messages.getString("i18n.eimexplorer.description");
    }

    @Override
    public int getPriority() {
        // Shares priority 2 with WispProxyServer; the stable sort in ComponentFactory keeps
        // EIMExplorer first of the two, so stopAllServices, working in reverse, stops it after the
        // remote filtering server.
        return 2;
    }
}
