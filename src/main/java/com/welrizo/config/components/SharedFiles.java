/*
 * Stands for the common files as a component with only a product name and selection keys: its four
 * program and service names are empty, so service control does nothing, and validation only
 * insists that the install root is set.
 */
package com.welrizo.config.components;

import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.i18n.Messages;
import com.welrizo.config.util.misc.StringUtil;

/**
 * The files that every component of an installation shares; it has no service of its own.
 */
public class SharedFiles extends EIMComponent {

    private static SharedFiles instance;

    public static SharedFiles getInstance() {
        if (instance == null) {
            instance = new SharedFiles();
        }
        return instance;
    }

    /**
     * The shared files need the installation folder.
     */
    @Override
    public void validate() throws WelrizoInstallerException {
        if (StringUtil.isEmpty(systemInfo.systemPath())) {
            throw new WelrizoInstallerException("The installation folder (main.installpath) is not set");
        }
    }

    @Override
    public String getInstallPropertyName() {
        return "sharedfiles.select";
    }

    @Override
    public String getUninstallPropertyName() {
        return "uninstall.sharedfiles";
    }

    @Override
    public int getEnumValue() {
        return 1241;
    }

    @Override
    public String getWinExecName() {
        // All four names are empty on both platforms, so startService, stopService and
        // uninstallService each return 0 at once, and isServiceRunning gives false.
        return "";
    }

    @Override
    public String getUnixExecName() {
        return "";
    }

    @Override
    public String getUnixProcessName() {
        return "";
    }

    @Override
    public String getWinServiceName() {
        return "";
    }

    @Override
    public String getAliasName() {
        return "sf";
    }

    @Override
    public String getDisplayName() {
        return "Shared Files";
    }

    @Override
    public String getProductName() {
        return "SharedFiles";
    }

    @Override
    public String getDescription() {
        return Messages.getString("i18n.sharedfiles.description");
    }

    @Override
    public int getPriority() {
        // Priority 10 puts the shared files ahead of FilteringService (8) and the lower components
        // in ComponentFactory's lists, and last when stopAllServices reverses them.
        return 10;
    }
}
