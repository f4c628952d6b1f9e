/*
 * Describes the remote filtering server to EIMComponent: settings under "wispproxy." (for example
 * wispproxy.installmode), program bin/WispProxy.exe on Windows or "WelrizoAdmin WispProxy <flag>"
 * on Unix, and service checks by the "Welrizo Remote Filtering" service or the wispproxy process.
 */
package com.welrizo.config.components;

import com.welrizo.config.components.annotations.Configurable;
import com.welrizo.config.i18n.Messages;

/**
 * Installer component for the remote filtering proxy server, which filters clients outside the network.
 */
@Configurable
public class WispProxyServer extends EIMComponent {

    private static WispProxyServer instance;

    public static WispProxyServer getInstance() {
        if (instance == null) {
            instance = new WispProxyServer();
        }
        return instance;
    }

    @Override
    public String getInstallPropertyName() {
        return "wispproxy.select";
    }

    @Override
    public String getUninstallPropertyName() {
        return "uninstall.wispproxy";
    }

    @Override
    public int getEnumValue() {
        return 1244;
    }

    @Override
    public String getWinExecName() {
        return "WispProxy.exe";
    }

    @Override
    public String getUnixExecName() {
        return "WispProxy";
    }

    @Override
    public String getUnixProcessName() {
        return "wispproxy";
    }

    @Override
    public String getWinServiceName() {
        // Only isServiceRunning uses this name, space included, when it asks Win32ServiceUtil;
        // start and stop run the program file instead.
        return "Welrizo Remote Filtering";
    }

    @Override
    public String getAliasName() {
        return "rfs";
    }

    @Override
    public String getDisplayName() {
        return "Remote Filtering Server";
    }

    @Override
    public String getProductName() {
        return "WispProxy";
    }

    @Override
    public String getDescription() {
        return Messages.getString("i18n.wispproxy.description");
    }

    @Override
    public int getPriority() {
        // Shares priority 2 with EIMExplorer; ties keep ComponentFactory's listing order, which
        // puts this server after the explorer.
        return 2;
    }
}
