package com.welrizo.config.components;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.util.conf.Conf;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.process.ProcPB;
import com.welrizo.config.util.process.ServiceCommandsEnum;
import com.welrizo.config.util.process.UnixProcessUtil;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Win32ServiceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Base of the installer components. Its settings live in the installer's properties under the
 * prefix of its install property ("x.select" gives "x.productversion", "x.betaversion",
 * "x.active", "x.installmode"). Its service is controlled like the PolicyDB: the component's
 * program is run with -r (start), -s (stop) or -u (uninstall), on Windows as bin/&lt;exe&gt;, on Unix
 * through the product's launcher as "WelrizoAdmin &lt;exec&gt; &lt;flag&gt;" in the bin folder. A component
 * without a program has nothing to control. Installed components are recorded in
 * conf/product.properties under the install root.
 */
public abstract class EIMComponent implements WelrizoComponent {

    public static final String PRODUCT_PROPERTIES = "product.properties";

    /** Where the product is installed. */
    protected final SystemInfo systemInfo = new SystemInfo();

    /**
     * The install root is read from the installer's properties on every call, so a later change to
     * main.installpath is seen.
     */
    public static class SystemInfo {
        /** @return the install root (main.installpath) */
        public String systemPath() {
            return GenericPropertyCollector.getString("main.installpath");
        }
    }

    public abstract String getInstallPropertyName();

    public abstract String getUninstallPropertyName();

    public abstract int getEnumValue();

    public abstract String getWinExecName();

    public abstract String getUnixExecName();

    public abstract String getUnixProcessName();

    public abstract String getWinServiceName();

    public abstract String getAliasName();

    /** @return the web archives shared by all platforms; none by default */
    public String[] getSharedWebList() {
        return new String[0];
    }

    /** @return the web archives of this platform; none by default */
    public String[] getOsWebList() {
        return new String[0];
    }

    // ---------------------------------------------------------------- settings

    public void selectForInstall() {
        setJavaProperty(getInstallPropertyName(), true);
    }

    public void deselectForInstall() {
        setJavaProperty(getInstallPropertyName(), false);
    }

    public void selectForUninstall() {
        setJavaProperty(getUninstallPropertyName(), true);
    }

    public void deselectForUninstall() {
        setJavaProperty(getUninstallPropertyName(), false);
    }

    public boolean isSelected() {
        return getJavaBoolProperty(getInstallPropertyName());
    }

    public boolean isNotSelected() {
        return !isSelected();
    }

    public boolean isSelectedForUninstall() {
        return getJavaBoolProperty(getUninstallPropertyName());
    }

    public String getProductVersion() {
        return getJavaStrProperty(key("productversion"));
    }

    public void setProductVersion(String productVersion) {
        setJavaProperty(key("productversion"), productVersion);
    }

    public String getBetaVersion() {
        return getJavaStrProperty(key("betaversion"));
    }

    public void setBetaVersion(String betaVersion) {
        setJavaProperty(key("betaversion"), betaVersion);
    }

    public String getActive() {
        return getJavaStrProperty(key("active"));
    }

    public void setActive(String active) {
        setJavaProperty(key("active"), active);
    }

    public String getInstallMode() {
        return getJavaStrProperty(key("installmode"));
    }

    /**
     * Derives a setting key from the install property. For example, "eimexplorer.select" with
     * "installmode" gives "eimexplorer.installmode". Only a trailing ".select" is cut; any other
     * name is kept whole.
     */
    private String key(String name) {
        return getInstallPropertyName().replaceFirst("\\.select$", "") + "." + name;
    }

    protected void setJavaProperty(String key, boolean value) {
        GenericPropertyCollector.setBoolean(key, value);
    }

    protected void setJavaProperty(String key, String value) {
        GenericPropertyCollector.setString(key, value);
    }

    protected boolean getJavaBoolProperty(String key) {
        return GenericPropertyCollector.getBoolean(key);
    }

    protected String getJavaStrProperty(String key) {
        return GenericPropertyCollector.getString(key);
    }

    /**
     * Prepares the component's settings before it is configured; nothing by default.
     */
    public void setupProperties() {
    }

    /**
     * Checks the settings the component needs; nothing by default.
     */
    public void validate() throws WelrizoInstallerException {
    }

    /**
     * @return the sections of the installer plug-in that apply to this component
     */
    public String[] getPluginSections() {
        return new String[] { "Uninstall", "SharedFiles" };
    }

    // ---------------------------------------------------------------- installed-product data

    public boolean isInstalledOnBox() {
        // The product file is keyed by getProductName, not by the install-property prefix. A
        // missing or unreadable file counts as not installed.
        return productProperties().containsKey(getProductName() + ".productversion");
    }

    /**
     * Sets the install mode: "install" when the component is not on this machine, "repair" when
     * the installer brings the version that is installed, "upgrade" otherwise.
     */
    public void detect(String installerProductVersion, String installerBetaVersion) {
        String mode = "install";
        if (isInstalledOnBox()) {
            Properties installed = productProperties();
            // Repair needs both versions to match, so a differing beta version alone gives
            // upgrade. The installer's versions must not be null; a missing installed value only
            // fails the comparison.
            boolean same = installerProductVersion.equals(installed.getProperty(getProductName() + ".productversion"))
                    && installerBetaVersion.equals(installed.getProperty(getProductName() + ".betaversion"));
            mode = same ? "repair" : "upgrade";
        }
        setJavaProperty(key("installmode"), mode);
    }

    /**
     * This rewrites the whole file, so the entries of other components are kept. If an existing
     * file cannot be read, the update stops rather than replace the file with this component
     * alone.
     */
    public void updateProductProperties(boolean uninstall) {
        Properties installed = new Properties();
        if (!readProductProperties(installed)) {
            return;
        }
        if (uninstall) {
            installed.remove(getProductName() + ".productversion");
            installed.remove(getProductName() + ".betaversion");
        } else {
            // Properties rejects null values, so the product and beta versions must be set before
            // an install update.
            installed.setProperty(getProductName() + ".productversion", getProductVersion());
            installed.setProperty(getProductName() + ".betaversion", getBetaVersion());
        }
        File file = productPropertiesFile();
        // Creates the conf folder under the install root on the first install.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            installed.store(out, "Installed components");
        } catch (IOException e) {
            LoggingUtil.getGlobalLogger().log(Level.WARNING, "Cannot write " + file, e);
        }
    }

    /**
     * A missing or unreadable file gives empty properties.
     */
    private Properties productProperties() {
        Properties installed = new Properties();
        readProductProperties(installed);
        return installed;
    }

    /**
     * @return false when the file is there but cannot be read
     */
    private boolean readProductProperties(Properties installed) {
        File file = productPropertiesFile();
        // A missing file is not an error; it reads as no installed components.
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                installed.load(in);
            } catch (IOException e) {
                LoggingUtil.getGlobalLogger().log(Level.WARNING, "Cannot read " + file, e);
                return false;
            }
        }
        return true;
    }

    private File productPropertiesFile() {
        return new File(systemInfo.systemPath() + File.separator + Conf.CONF_FOLDER, PRODUCT_PROPERTIES);
    }

    // ---------------------------------------------------------------- service control

    public int startService() throws ConfigException {
        return controlService(ServiceCommandsEnum.START);
    }

    public int stopService() throws ConfigException {
        return controlService(ServiceCommandsEnum.STOP);
    }

    public int uninstallService() throws ConfigException {
        return controlService(ServiceCommandsEnum.UNINSTALL);
    }

    public boolean isServiceRunning() throws ConfigException {
        // A component with no service or process name reports not running, without any query.
        if (OsProperties.isWindows()) {
            return !StringUtil.isEmpty(getWinServiceName()) && Win32ServiceUtil.serviceIsRunning(getWinServiceName());
        }
        return !StringUtil.isEmpty(getUnixProcessName()) && UnixProcessUtil.processIsRunning(getUnixProcessName());
    }

    /**
     * @return the component's program: bin/&lt;exe&gt; on Windows, the WelrizoAdmin launcher on Unix;
     *         "" when the component has none
     */
    protected String getProcessCmd() {
        String targetDir = systemInfo.systemPath();
        if (OsProperties.isWindows()) {
            // An empty exec name means there is no program. Returning "" turns controlService into
            // a no-op that reports success.
            return getWinExecName().equals("") ? "" : targetDir + File.separator + "bin" + File.separator + getWinExecName();
        }
        // On Unix every component goes through the one launcher; controlService passes the
        // component's exec name as the first argument.
        return getUnixExecName().equals("") ? "" : targetDir + File.separator + "WelrizoAdmin";
    }

    private int controlService(ServiceCommandsEnum command) {
        String processCmd = getProcessCmd();
        if (StringUtil.isEmpty(processCmd)) {
            // With no program there is nothing to control, and 0 is returned, so components such
            // as SharedFiles never fail a stop.
            return 0;
        }
        ArrayList<String> args = new ArrayList<String>();
        if (OsProperties.isUnix()) {
            args.add(getUnixExecName());
        }
        // Any command other than START or STOP maps to -u.
        args.add(command == ServiceCommandsEnum.START ? "-r" : command == ServiceCommandsEnum.STOP ? "-s" : "-u");
        // On Windows this is the program's own bin folder. On Unix the launcher sits in the
        // install root, so bin is appended to reach the same folder.
        String parentDir = new File(processCmd).getParent() + (OsProperties.isUnix() ? File.separator + "bin" : "");
        // The log name is the lower-cased command, then "_", then the product name.
        String logPrefix = command.toString().toLowerCase() + "_" + getProductName();
        return ProcPB.exec(processCmd, args, parentDir, logPrefix, systemInfo.systemPath());
    }
}
