package com.welrizo.config.components;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.exception.WelrizoInstallerException;

/**
 * A product component that the installer selects, validates, installs or uninstalls, and whose
 * service it controls.
 */
public interface WelrizoComponent {

    /**
     * Selection only sets installer properties; ComponentFactory reads them back to find the
     * selected components.
     */
    void selectForInstall();

    void deselectForInstall();

    void selectForUninstall();

    void deselectForUninstall();

    boolean isSelected();

    boolean isSelectedForUninstall();

    /**
     * @return true if this component is installed on this machine
     */
    boolean isInstalledOnBox();

    /**
     * The display name is used in messages. The product name keys the installed-product data and
     * the service log names, so it must stay stable.
     */
    String getDisplayName();

    String getProductName();

    String getDescription();

    String getProductVersion();

    String getBetaVersion();

    /**
     * @return the order of the component among the others: the higher, the earlier it is handled
     */
    int getPriority();

    /**
     * Checks the settings the component needs before it is installed.
     */
    void validate() throws WelrizoInstallerException;

    /**
     * Records the component in the installed-product data, or removes it on uninstall.
     */
    void updateProductProperties(boolean uninstall);

    /** @return <code>0</code> if success */
    int startService() throws ConfigException;

    /** @return <code>0</code> if success */
    int stopService() throws ConfigException;

    /** @return <code>0</code> if success */
    int uninstallService() throws ConfigException;

    /**
     * In EIMComponent, a component with no service or process name reports false.
     */
    boolean isServiceRunning() throws ConfigException;
}
