/*
 * Drives an unattended install from a properties or XML answer file. An XML file is converted to a
 * properties file, the properties are loaded into system properties, the listed passwords are
 * encrypted on fresh install, and the selected components are validated for the current install
 * mode. Failures set an exit code and message that the caller reads through the getters, and the
 * input files are recorded for deletion by cleanup(). One shared instance comes from
 * getInstance(), so these fields carry over between calls on it.
 */
package com.welrizo.config.ddi;

import com.welrizo.config.components.ComponentFactory;
import com.welrizo.config.components.SharedFiles;
import com.welrizo.config.components.WelrizoComponent;
import com.welrizo.config.components.dependencies.DependencyManager;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.info.mode.InstallMode;
import com.welrizo.config.info.mode.ModeEnum;
import com.welrizo.config.util.collections.CollectionsUtil;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.network.NetworkUtil;
import com.welrizo.config.util.properties.PropertiesUtils;
import com.welrizo.config.util.wiffle.PolicyServerAPI;
import com.welrizo.config.util.xml.DDIXmlProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class SilentRunner {

    /**
     * Cleared by main.ignore.errors so that intercept() skips validation entirely.
     */
    private boolean dataValidate = true;
    /**
     * Stays null until processFlat or flattenXML records a file.
     */
    private List<String> deleteList;

    /**
     * Exit codes set in this class: -1 for an empty path, -2 for a missing file, 1 for a
     * shared-file failure, 2 for a component failure, and 3 for a bad host IP or install path.
     */
    private int exitError = 0;
    private String exitMessage = "";

    private static SilentRunner silentrunner;

    /**
     * Created lazily on the first call and reused afterwards, so the exit code and message stay on
     * that one instance.
     */
    public static SilentRunner getInstance() {
        if (silentrunner == null) {
            silentrunner = new SilentRunner();
        }
        return silentrunner;
    }

    public int getExitError() {
        return exitError;
    }

    public void setExitError(int exitError) {
        this.exitError = exitError;
    }

    public String getExitMessage() {
        return exitMessage;
    }

    public void setExitMessage(String exitMessage) {
        this.exitMessage = exitMessage;
    }

    /**
     * Loading comes before encryption, settings population and validation; a failed validation
     * prints the banner and throws, unless main.ignore.errors has cleared dataValidate.
     */
    public void intercept(String inputFile) throws Exception {
        inputFile = verifyFile(inputFile);
        processFlat(inputFile);
        encryptPasswords();
        SilentComponentSettings.populate();
        checkIgnoreErrors();
        if (dataValidate && !validate()) {
            printValidationError();
            throw new Exception("Failed Validation");
        }
    }

    private String verifyFile(String inputFile) throws Exception {
        checkEmpty(inputFile);
        // A trimmed path ending in xml is converted first; for example, /opt/silent.xml becomes
        // /opt/silent.xml.properties, and that generated file is checked again for existence.
        if (inputFile.trim().endsWith("xml")) {
            System.err.println("Location of Silent XML=" + inputFile);
            inputFile = flattenXML(inputFile);
            checkEmpty(inputFile);
        }
        return inputFile;
    }

    private void checkIgnoreErrors() {
        if (GenericPropertyCollector.getBoolean("main.ignore.errors")) {
            LoggingUtil.getDdiLogger().warning("Ignoring Errors, Skipping validation");
            dataValidate(false);
        }
    }

    public void dataValidate(boolean inVal) {
        this.dataValidate = inVal;
    }

    private void checkEmpty(String inputFile) throws Exception {

        if (StringUtils.isEmpty(inputFile)) {
            printUsageError();
            // The thrown exception carries short text, while the fuller explanation goes to
            // exitMessage for the caller.
            setExitError(-1);
            setExitMessage("Path to xml/properties is empty");
            throw new Exception("path is empty");
        }

        if (!FileUtil.fileExists(inputFile)) {
            printUsageError();
            setExitError(-2);
            setExitMessage("File xml/properties provided not found:" + inputFile);
            throw new Exception("File Not Found");
        }

    }

    private void encryptPasswords() {
        // Encryption happens only on fresh install; in other modes the four values pass through
        // unchanged.
        if (InstallMode.getMode() == ModeEnum.IN_FRESH_INSTALL_MODE) {
            List<String> passwords = new ArrayList<String>();
            passwords.add("policybroker.password");
            passwords.add("wispproxy.sha-1.passphrase");
            passwords.add("main.auth.domain.password");
            passwords.add("logserver.password");
            for (String propertyName : passwords) {
                String currentPassword = PropertiesUtils.getProperty(propertyName, true);
                if (StringUtil.isNotEmpty(currentPassword)) {
                    // Each non-empty value is replaced in place by its encrypted form.
                    PropertiesUtils.setProperty(propertyName, encryptSinglePassword(currentPassword, propertyName), true);
                }
            }
        }
    }

    private String encryptSinglePassword(String password, String id) {
        String encrypted = null;
        try {
            // Any Throwable, not only exceptions, is caught, and the method then returns null.
            encrypted = PolicyServerAPI.blowfishEncrypt(password);
        } catch (Throwable e) {
            LoggingUtil.getGlobalLogger().warning("Failed to encrypt password. " + id);
        }
        return encrypted;
    }


    private boolean validate() {
        boolean isValid = true;

        // Fresh install checks shared files and every component, modify mode requires at least one
        // component still to install, and upgrade always passes.
        ModeEnum modeEnum = InstallMode.getMode();

        // Modes without a case leave isValid true.
        switch (modeEnum) {
            case IN_FRESH_INSTALL_MODE:
                isValid = freshInstall();
                break;
            case IN_MODIFY_MODE:
                isValid = addComponents();
                break;
            case IN_UPGRADE_MODE:
                isValid = upgrade();
                break;
        }


        return isValid;
    }

    public void validateCommons() throws Exception {
        String ip = GenericPropertyCollector.getString("main.host.ip");
        if (StringUtil.isEmpty(ip)) {
            ip = GenericPropertyCollector.getString("eipsettings.bind_address");
            // A blank main.host.ip is filled from eipsettings.bind_address and written back, so
            // later readers see the fallback too.
            GenericPropertyCollector.setString("main.host.ip", ip);
        }
        boolean ipOk = NetworkUtil.validateIPAddress(ip);

        if (!ipOk) {
            LoggingUtil.getDdiLogger().warning("IP is not a valid IP for main.host.ip/eipsettings.bind_address");
            printValidationError();
            setExitError(3);
            throw new Exception("bad main.host.ip");
        }

        String path = GenericPropertyCollector.getString("main.installpath");
        if (StringUtil.isEmpty(path)) {
            path = GenericPropertyCollector.getString("eipsettings.installdir");
            GenericPropertyCollector.setString("main.installpath", path);
        }
        // pathOk is true when the path, after the same fallback, is still empty, and that case
        // fails with exit code 3.
        boolean pathOk = StringUtils.isEmpty(path);

        if (pathOk) {
            LoggingUtil.getDdiLogger().warning("Path is not a valid for main.installpath/eipsettings.");
            printValidationError();
            setExitError(3);
            throw new Exception("bad main.installpath");
        }

    }

    public void validateEIP() throws Exception {

    }

    private boolean upgrade() {
        return true;
        // TODO Not implemented
    }

    private boolean addComponents() {
        boolean anyNotInstalled = false;

        List<WelrizoComponent> selectedComponents = ComponentFactory.findAllSelected();
        for (WelrizoComponent component : selectedComponents) {
            // Already-installed components are deselected so only missing ones are installed; for
            // example, if three are selected and one is missing, two are deselected and true is
            // returned.
            if (!component.isInstalledOnBox()) {
                LoggingUtil.getDdiLogger().fine(component.getDisplayName() + " is not installed on Box, adding.");
                anyNotInstalled = true;
            } else {
                LoggingUtil.getDdiLogger().fine(component.getDisplayName() + " is installed on Box, deselecting.");
                component.deselectForInstall();
            }
        }

        if (!anyNotInstalled) {
            LoggingUtil.getDdiLogger().fine("Installer will not continue as all passed components are already installed on box.");
        }

        // Returns false when every selected component is already installed, which fails validation
        // in modify mode.
        return anyNotInstalled;
    }

    private boolean freshInstall() {
        boolean isValid = true;

        List<WelrizoComponent> components = ComponentFactory.findAllSelected();
        List<WelrizoComponent> dependencies = DependencyManager.getInstance().getValidationDependencies();
        if (CollectionsUtil.isNotEmpty(dependencies)) {
            // Validation dependencies are added to the selected components and duplicates are
            // removed, so each component is validated once.
            components.addAll(dependencies);
        }
        CollectionsUtil.removeDuplicates(components);

        try {
            // A shared-file failure records exit code 1 but does not return early.
            SharedFiles.getInstance().validate();
        } catch (ConfigException e1) {
            isValid = false;
            setExitError(1);
            // Later failures overwrite the code and message, so a component failure leaves 2 even
            // when shared files also failed, and only the last message survives.
            setExitMessage(e1.getMessage());
        }

        // Validate every component so all failures are logged; any failure makes the result invalid.
        for (WelrizoComponent welrizoComponent : components) {
            try {
                welrizoComponent.validate();
            } catch (Throwable e) {
                isValid = false;
                setExitError(2);
                setExitMessage(e.getMessage());
                LoggingUtil.getDdiLogger().warning(e.getMessage());
            }
        }

        return isValid;
    }

    private void processFlat(String flatProps) {
        // The loaded file is also queued for deletion, so an XML input leaves both the XML file
        // and the generated properties file in the list.
        Properties flatReceived = PropertiesUtils.loadPropertiesFromFile(flatProps);
        writePropertiesToLog(flatReceived);
        PropertiesUtils.setPropertiesToSystem(flatReceived);
        addToDelete(flatProps);
    }

    private void writePropertiesToLog(Properties flatReceived) {
        System.out.println("############## Silent Installer Running with following Properties ######################");
        for (String key : flatReceived.stringPropertyNames()) {
            String lowerKey = key.toLowerCase();
            // Keys containing password or passphrase in any case, such as logserver.Password,
            // print as asterisks.
            boolean secret = lowerKey.contains("password") || lowerKey.contains("passphrase");
            System.out.println(key + "=" + (secret ? "********" : flatReceived.getProperty(key)));
        }
        System.out.println("########################################################################################");
    }

    private String flattenXML(String xmlProps) {
        // DDIXmlProcessor writes the flattened properties next to the XML file, under the same
        // name with .properties appended.
        DDIXmlProcessor.processDDIData(xmlProps, xmlProps + ".properties");
        System.err.println("Converted to Silent Properties=" + xmlProps + ".properties");
        addToDelete(xmlProps);
        return xmlProps + ".properties";
    }

    private void addToDelete(String file2delete) {
        if (deleteList == null) {
            deleteList = new ArrayList<String>();
        }
        deleteList.add(file2delete);
    }

    public void cleanup() {
        // Each recorded file is handed to FileUtil.deleteOnExit instead of being removed here.
        for (String file2delete : deleteList) {
            FileUtil.deleteOnExit(file2delete);
        }
    }

    public static boolean exists(String file2use) {

        // Returns false for a null or empty path, or for one not present on disk.
        if (StringUtils.isEmpty(file2use))
            return false;

        if (new File(file2use).exists())
            return true;

        return false;
    }

    public static void printBasicError() {
        printPounder();
        System.err.println("\tFailed to start Installer silently\t\t\t");
        printPounder();
        System.err.println("Exiting");
    }

    public static void printUsageError() {
        printPounder();
        System.err.println("\tNo Input file passed \t\t");
        System.err.println("\tusage: -DINPUT.FILE [Full Path to DDI]\t");
        printPounder();
        System.err.println("Exiting");
    }

    public static void printValidationError() {
        printPounder();
        System.err.println("\tFailed Validation. ");
        // The log file is named from LoggingUtil.DEFAULT_DDI_FILE with 0.txt appended, in the
        // system temporary directory.
        System.err.println("\tView validation errors in " + System.getProperty("java.io.tmpdir") + File.separator + LoggingUtil.DEFAULT_DDI_FILE + "0.txt.");
        printPounder();
        System.err.println("Exiting");
    }

    public static void printError(String error) {
        printPounder();
        System.err.println(error);
        printPounder();
        System.err.println("Exiting");
    }

    private static void printPounder() {
        System.err.println("###################################################");
    }

}
