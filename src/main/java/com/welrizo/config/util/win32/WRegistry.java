package com.welrizo.config.util.win32;

import com.jniwrapper.win32.registry.RegistryKey;
import com.jniwrapper.win32.registry.RegistryKeyType;
import com.welrizo.config.exception.ServiceException;
import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.JNIWrapperUtil;
import com.welrizo.config.util.system.OsProperties;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * Implementation for Windows registry calls using JNIWrapper.
 */
public class WRegistry implements Registry
{
    /**
     * HKeyClassesRoot
     */
    public static final int HKEY_CLASSES_ROOT = 1;
    /**
     * HKeyCurrentConfig
     */
    public static final int HKEY_CURRENT_CONFIG = 2;
    /**
     * HKeyCurrentUser
     */
    public static final int HKEY_CURRENT_USER = 3;
    /**
     * HKeyLocalMachine
     */
    public static final int HKEY_LOCAL_MACHINE = 4;

    /**
     * Location of the run once registry hive.
     */
    public static final String RUN_ONCE_KEY =
        "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce";
    /**
     * Value set in the run once key for indicating a pending reboot condition.
     */
    public static final String PENDING_REBOOT_VALUE = "WSPendingReboot";

    /**
     * Logger.
     */
    Logger logger = LoggingUtil.getGlobalLogger();

    /**
     * Converts the int based hive key to the JNIWrapper specific hive key.
     *
     * @param hive the hive to convert.
     *
     * @return the hive indicated by hive.
     */
    private RegistryKey mapHive(int hive)
    {

        RegistryKey regKey;
        // Hive numbers outside 1 to 4 are not rejected; like HKEY_LOCAL_MACHINE (4), they resolve
        // to the local machine hive.
        switch (hive) {
            case HKEY_CLASSES_ROOT:
                regKey = RegistryKey.CLASSES_ROOT;
                break;
            case HKEY_CURRENT_CONFIG:
                regKey = RegistryKey.CURRENT_CONFIG;
                break;
            case HKEY_CURRENT_USER:
                regKey = RegistryKey.CURRENT_USER;
                break;
           case HKEY_LOCAL_MACHINE:
               regKey = RegistryKey.LOCAL_MACHINE;
                break;
            default:
               regKey = RegistryKey.LOCAL_MACHINE;
                break;
        }

        return regKey;

    }

    /**
     * Check if the given key exists.
     *
     * @param hive the registry hive key.
     * @param parentKey parent of the key to check.
     * @param key the name of key.
     * @return true if key exists,  otherwise false.
     */
    public boolean keyExists(int hive, String parentKey, String key)
    {
        // Joins with a single backslash, so parent "SOFTWARE" and key "Welrizo" are checked as
        // "SOFTWARE\Websense".
        return keyExists(hive, parentKey + "\\" + key);
    }

    /**
     * {@inheritDoc}
     */
    public boolean keyExists(int hive, String key)
    {
        RegistryKey regKey = null;
        boolean b = false;

        // Any failure, including an Error thrown by the native layer, is logged and reported as
        // "does not exist" rather than propagated.
        try {
            regKey = mapHive(hive);
            b = regKey.exists(key);

        }
        catch (Throwable e) {
            logger.log(Level.WARNING, "Failed to check key.", e);
            b = false;
        } finally {
            closeKeyQuietly(regKey);
        }

        return b;

    }

    /**
     * {@inheritDoc}
     */
    public boolean valueExists(final int hive, final String key, final String valueName)
    {
        RegistryKey registryKey = null;
        boolean containsKey = false;
        try
        {
            // The key is checked first so that createSubKey below opens an existing key and never
            // creates a missing one just to look for a value.
            if(keyExists(hive, key))
            {
                registryKey = mapHive(hive);
                registryKey = registryKey.createSubKey(key, true);
                containsKey = registryKey.values().containsKey(valueName);
            }
        }
        catch(Exception e)
        {
            // Any exception while opening or reading the key counts as the value being absent.
            containsKey = false;
        }
        finally
        {
            // Ensure we close the key.
            closeKeyQuietly(registryKey);
        }
        return containsKey;
    }

    /**
     * {@inheritDoc}
     */
    public boolean valueExists(final int hive, final String key)
    {
        // Split the full path into key name and value name at the last separator.
        int keyLength = key.lastIndexOf("\\");
        // With no backslash in the path, lastIndexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException. For "A\B\C" the key is "A\B" and the value name is "C".
        String keyName = key.substring(0, keyLength);
        String valueName = key.substring(keyLength + 1);

        return valueExists(hive, keyName, valueName);
    }

    /**
     * Delete key. If the key doesn't exist, nothing will happen.
     *
     * @param hive
     *            the hive key to use.
     * @param parentKey
     *            the starting key.
     * @param key
     *            the name to be deleted.
     * @param failOnMissing
     *            if throw error when key does not exist.
     */
    public void deleteKey(int hive, String parentKey, String key, boolean failOnMissing)
        throws ServiceException
    {

        // Only an existing key is deleted; a missing key is ignored whatever failOnMissing says.
        String subKey = parentKey + "\\" + key;
        if (keyExists(hive, subKey)) {
            RegistryKey regKey = mapHive(hive);
            regKey.deleteSubKey(subKey);
        }

    }

    /**
     * Delete key.
     *
     * @param hive
     *            the starting key
     * @param sKeyName
     *            complete path name to be deleted.
     * @param failOnMissing
     *            if throw error when key does not exist.
     */
    public void deleteKey(int hive, String sKeyName, boolean failOnMissing)
        throws ServiceException
    {

        // The full path is split at its last backslash and rejoined by the overload below. For
        // "A\B\C" the parent is "A\B" and the child is "C". A path with no backslash makes
        // substring throw.
        int parentLength = sKeyName.lastIndexOf("\\");
        String parentKeyName = sKeyName.substring(0, parentLength);
        String subKeyName = sKeyName.substring(parentLength + 1);

        if (keyExists(hive, sKeyName)) {
            deleteKey(hive, parentKeyName, subKeyName, failOnMissing);
        }

    }

    /**
     * Delete registry value.  Logs a message if the value was not found.
     *
     * @param hive
     *            the starting key
     * @param key
     *            name of key where value is. (pathname can use the separator)
     * @param valueName
     *            The name of the value to be deleted.
     * @param failOnMissing
     *            If true, will throw exception if not found.
     */
    public void deleteValue(int hive, String key, String valueName, boolean failOnMissing)
        throws ServiceException
    {

        // An absent value is only logged at FINE level, whatever failOnMissing says.
        if(valueExists(hive, key, valueName))
        {
            RegistryKey registryKey = null;
            registryKey = mapHive(hive);
            registryKey = registryKey.createSubKey(key, true);
            registryKey.values().remove(valueName);
        }
        else
        {
            logger.log(Level.FINE, "Registry not found = " + key);
        }
    }

    /**
     * Retrieve String type values from registry.
     *
     * @param hive
     *            starting key.
     * @param keyName
     *            name of key where value is. (pathname can use the separator)
     * @param valueName
     *            name of value. (name/not data of value)
     * @param failOnMissing
     *            if throw error when key does not exist.
     * @return String data of the found value.
     */
    public String getStringValue(int hive, String keyName, String valueName, boolean failOnMissing)
        throws ServiceException
    {
        String string = null;
        RegistryKey registryKey = null;
        try
        {
            // A missing key or value always throws here, whatever failOnMissing says.
            if(!valueExists(hive, keyName, valueName))
            {
                throw new ServiceException("Value does not exist.");
            }
            registryKey = mapHive(hive);
            registryKey = registryKey.createSubKey(keyName, true);
            // The stored object is converted with toString, so data of any type comes back as its
            // string form.
            string = registryKey.values().get(valueName).toString();
        }
        finally
        {
            closeKeyQuietly(registryKey);
        }
        return string;
    }

    /**
     * Utility to close registry key in a quiet way (ignoring exceptions).
     * @param registryKey The key to close.
     */
    private void closeKeyQuietly(final RegistryKey registryKey)
    {
        if(registryKey != null)
        {
            try
            {
                // Errors from close are swallowed so that cleanup in finally blocks cannot hide
                // the result or the original exception.
                registryKey.close();
            }
            catch(Throwable e)
            {
                // Quiet.
            }
        }
    }

    /**
     * Retrieve MultiString type values from registry.
     *
     * @param hive
     *            starting key.
     * @param keyName
     *            name of key where value is. (pathname can use the separator)
     * @param valueName
     *            name of value. (name/not data of value)
     * @return List of the found multi-value list.
     */
    public List getMultiStringValue(int hive, String keyName, String valueName)
        throws ServiceException
    {
        RegistryKey registryKey = null;
        registryKey = mapHive(hive);
        registryKey = registryKey.createSubKey(keyName, true);
        // The opened key is not closed.
        Object data = registryKey.values().get(valueName);
        return data instanceof String[] ? Arrays.asList((String[]) data) : (List) data;

    }

    /**
     * Retrieve DWord type values from registry.
     *
     * @param hive
     *            starting key.
     * @param keyName
     *            name of key where value is. (pathname can use the separator)
     * @param valueName
     *            name of value. (name/not data of value)
     * @param failOnMissing
     *            if throw error when key does not exist.
     * @return int data of the found value.
     */
    public int getDwordValue(int hive, String keyName, String valueName, boolean failOnMissing)
        throws ServiceException
    {

        RegistryKey registryKey = null;
        // The -1 default is only returned if the lookup never assigns dwValue. A value that is
        // absent makes get return null, so intValue throws NullPointerException. Data that is not
        // a Long makes the cast throw ClassCastException.
        Long dwValue = -1L;
        try
        {
            registryKey = mapHive(hive);
            registryKey = registryKey.createSubKey(keyName, true);
            dwValue = (Long) registryKey.values().get(valueName);
        }
        finally
        {
            closeKeyQuietly(registryKey);
        }
        return dwValue.intValue();
    }

    /**
     * Set string type value.
     *
     * @param hive
     *            starting key.
     * @param key
     *            name of key to be set.
     * @param valueName
     *            name of value to be set.
     * @param value
     *            value data to be set.
     * @param expand
     *            expand string flag.
     * @throws ServiceException
     */
    public void setStringValue(int hive, String key, String valueName, boolean expand,
        String value)
        throws ServiceException
    {
        // An existing value is deleted before the new one is put. The expand flag selects an
        // expandable string type; otherwise the value is written through the plain put.
        if(valueExists(hive, key, valueName))
        {
            deleteValue(hive, key, valueName, false);
        }

        RegistryKey registryKey = null;
        registryKey = mapHive(hive);
        registryKey = registryKey.createSubKey(key, true);
        if (expand) {
            registryKey.values().put(valueName, value, RegistryKeyType.EXPAND_SZ);
        } else {
            registryKey.values().put(valueName, value);
        }
        // Flush runs before the close, but the key is not closed if put or flush throws.
        registryKey.flush();
        closeKeyQuietly(registryKey);
    }

    /**
     * Set DWord String type value.
     *
     * @param hive
     *            starting key.
     * @param key
     *            name of key to be set.
     * @param valueName
     *            name of value to be set.
     * @param value
     *            int value data to be set.
     */
    public void setDwordValue(int hive, String key, String valueName, int value)
    {
        RegistryKey registryKey = null;
        registryKey = mapHive(hive);
        registryKey = registryKey.createSubKey(key, true);
        // The type is passed explicitly so the data is stored as a DWORD rather than a type
        // inferred from the Java object.
        registryKey.values().put(valueName, Integer.valueOf(value), RegistryKeyType.DWORD);
        closeKeyQuietly(registryKey);
    }

    /**
     * Get name of each subkeys under the given registry subKey.
     *
     * @param hive
     *            starting key.
     * @param key
     *            name of key to get from
     * @return first level subkeys under the given key.
     */
    public String[] getSubkeyNames(int hive, String key)
        throws ServiceException
    {

        // A missing key yields an empty array rather than an exception.
        if (keyExists(hive, key))
        {
            RegistryKey registryKey = null;
            registryKey = mapHive(hive);
            registryKey = registryKey.createSubKey(key, true);
            List<String> subKeyList = registryKey.getSubKeyNames();
            String subKeyArray[] = new String[subKeyList.size()];
            for(int i = 0; i < subKeyList.size(); i++)
            {
                subKeyArray[i] = subKeyList.get(i);
            }
            return subKeyArray;
        }
        return new String[0];
    }


    public void deleteShortCut(String[] shortcutList)
    {
        try {
            String path = getStartMenuPath();
            for (int i = 0; i < shortcutList.length; i++) {
                String shortcutPath = shortcutList[i];
                // Each name is resolved relative to the start-menu folder. A folder is deleted
                // recursively and a plain file singly; names that do not exist are skipped.
                File dir = new File(path + File.separator + shortcutPath);

                logger.log(Level.FINE, "Shortcut Folder: \"" + dir + "\"");
                if (dir.exists()) {
                    logger.log(Level.FINE, "Deleting shortcut: \"" +
                            dir.getAbsolutePath() + "\"");
                    if (dir.isDirectory()) {
                        FileUtil.deleteDir(dir);
                    }
                    else {
                        dir.delete();
                    }
                }
            }
        }
        catch (IOException ioe) {
            logger.log(Level.SEVERE, "Problem with FileUtil Service", ioe);
        }
        catch (Exception e) {
            logger.log(Level.SEVERE, "Problem with win32 Registries", e);
        }
    }

    public void deleteDesktopShortCut(String[] shortcutList)
    {
        try {
            String path = getCommonDesktopPath();
            for (int i = 0; i < shortcutList.length; i++) {
                String shortcutPath = shortcutList[i];
                // Names are resolved against the common desktop folder, and the same delete rules
                // apply as for the start-menu shortcuts.
                File dir = new File(path + File.separator + shortcutPath);
                logger.log(Level.FINE, "Desktop Shortcut: \"" + dir + "\"");
                if (dir.exists()) {
                    logger.log(Level.FINE, "Deleting shortcut:"
                        + dir.getAbsolutePath());
                    if (dir.isDirectory()) {
                        FileUtil.deleteDir(dir);
                    } else {
                        dir.delete();
                    }
                }
            }
        }
        catch (final IOException e2) {
            logger.log(Level.SEVERE, "Problem with FileUtil Service", e2);
        }
        catch (final Exception e) {
            logger.log(Level.SEVERE, "Problem with win32 Registries", e);
        }
    }

    public String getCommonPrograms()
        throws ServiceException
    {
        final String shellFolders = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
        String commonPrograms = "";
        // An empty string, not null, is returned when the Shell Folders key is absent. A key that
        // is present but lacks the value still throws from getStringValue.
        if (keyExists(HKEY_LOCAL_MACHINE, shellFolders)) {
            commonPrograms = getStringValue(HKEY_LOCAL_MACHINE, shellFolders, "Common Programs", false);
            logger.log(Level.FINE, "Common Programs " + commonPrograms);
        }
        return commonPrograms;
    }

    public String getUserPrograms()
        throws ServiceException
    {
        // Under HKEY_CURRENT_USER the per-user "Programs" value is read, not "Common Programs".
        final String shellFolders = "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
        String commonPrograms = "";
        if (keyExists(HKEY_CURRENT_USER, shellFolders)) {
            commonPrograms = getStringValue(HKEY_CURRENT_USER, shellFolders, "Programs", false);
            logger.log(Level.FINE, "Common Programs " + commonPrograms);
        }
        return commonPrograms;
    }

    public String getCommonFilesDir()
        throws ServiceException
    {
        final String shellFolders = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion";
        String commonFilesDir = "";
        if (keyExists(HKEY_LOCAL_MACHINE, shellFolders)) {
            commonFilesDir = getStringValue(HKEY_LOCAL_MACHINE, shellFolders, "CommonFilesDir", false);
            logger.log(Level.FINE, "Common Programs " + commonFilesDir);
        }
        return commonFilesDir;
    }

    public String getProgramFilesDir()
        throws ServiceException
    {
        String programFilesDir = "";
        final String shellFolders ="SOFTWARE\\Microsoft\\Windows\\CurrentVersion";
        if (keyExists(HKEY_LOCAL_MACHINE, shellFolders)) {
            programFilesDir = getStringValue(HKEY_LOCAL_MACHINE, shellFolders, "ProgramFilesDir", false);
            logger.log(Level.FINE, "Program Files " + programFilesDir);
        }
        return programFilesDir;
    }

    public String getStartMenuPath()
        throws ServiceException
    {
        String regKey = "SOFTWARE\\Microsoft" +
            "\\Windows\\CurrentVersion" +
            "\\Explorer\\Shell Folders";
        String valueName = "Common Programs";
        int hive = HKEY_LOCAL_MACHINE;

        // If 98 or ME, the installation is "CURRENT_USER".
        // Also change the value to "Programs".
        if (OsProperties.getShortOsName().equalsIgnoreCase("ME") ||
            OsProperties.getShortOsName().equalsIgnoreCase("98")) {
            valueName = "Programs";
            hive = HKEY_CURRENT_USER;
            logger.log(Level.FINE, "In 98 or ME, change hive to CURRENT_USER");
        }
        logger.log(Level.FINE, "hive: " + hive);
        logger.log(Level.FINE, "key: " + regKey);
        logger.log(Level.FINE, "value: " + valueName);

        // No key-existence check is made here, so a missing key or value throws ServiceException.
        String path = getStringValue
            (hive,
                regKey,
                valueName,
                false);
        logger.log(Level.FINE, "path: " + path);

        return path;
    }

    public String getCommonDesktopPath()
        throws ServiceException
    {
        String regKey = "SOFTWARE\\Microsoft" +
            "\\Windows\\CurrentVersion" +
            "\\Explorer\\Shell Folders";
        String valueName = "Common Desktop";

        int hive = HKEY_LOCAL_MACHINE;
        logger.log(Level.FINE, "hive: " + hive);
        logger.log(Level.FINE, "key: " + regKey);
        logger.log(Level.FINE, "value: " + valueName);

        String path = getStringValue
            (hive,
                regKey,
                valueName,
                false);
        logger.log(Level.FINE, "path: " + path);

        return path;
    }

    /**
     * {@inheritDoc}
     */
    public String getSystem32Home()
        throws ServiceException
    {
        String windowsHome = getWindowsHome();
        String sys32Path = windowsHome + File.separator + "system32";

        return sys32Path;
    }

    /**
     * {@inheritDoc}
     *
     * @throws ServiceException
     */
    public String getWindowsHome()
        throws ServiceException
    {
        String key = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";

        String windowsHome = null;
        try
        {
            windowsHome = getStringValue(HKEY_LOCAL_MACHINE, key, "SystemRoot", true);
        }
        catch(ServiceException e)
        {
            // Could not load the key from the registry.
            // Check the env variable.
            windowsHome = System.getenv("windir");
            if(StringUtils.isEmpty(windowsHome))
            {
                // Mark this so someone can find out what happened.
                windowsHome = "unset";
                LoggingUtil.getGlobalLogger().log
                (
                    Level.WARNING,
                    "Windows home could not be retrieved from the registry or the env variable", e
                );
            }
        }

        return windowsHome;
    }

    /**
    * {@inheritDoc}
    * @throws ServiceException
    */
    public String getInstallPath()
        throws ServiceException
    {
        // failOnMissing is true, but getStringValue throws on a missing value regardless.
        String key = "SOFTWARE\\Welrizo";
        String installHome = getStringValue(HKEY_LOCAL_MACHINE, key, "InstallPath", true);
        return installHome;
    }

    /**
     * The native setup is attempted once per instance. A failure is only logged, so later registry
     * calls may fail in the native layer instead of here.
     */
    protected WRegistry()
    {
        try {
            JNIWrapperUtil.setUp();
        }
        catch (WelrizoInstallerException e) {
            logger.severe("Failed to set up JNIWrapper.");
        }
    }

    private void endlessTest() {
        // Loops forever with no delay and is not called from anywhere shown.
        while(true)
        {
            try
            {
                String path = getStringValue(HKEY_LOCAL_MACHINE,
                 "SOFTWARE\\Welrizo", "InstallPath", false);
                System.out.println(path);
            }
            catch (ServiceException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void main(String[] args)
    {
        WRegistry registry = new WRegistry();
        try {
            // System.exit(0) ends the process after the reboot check, so the key checks below run
            // only if setRebootRequired or isRebootRequired throws.
            registry.setRebootRequired();
            System.out.println("reboot? :: " + registry.isRebootRequired());
            System.exit(0);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        String pathKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\WelrizoEnterprise";
        try {
            boolean b = registry.keyExists(HKEY_LOCAL_MACHINE,
                "SOFTWARE\\Apache Software Foundation\\Procrun 2.0\\Tomcat6\\Parameters", "Stop");
            System.out.println("billy bob::" + b);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            boolean b = registry.keyExists(HKEY_LOCAL_MACHINE,
                "SOFTWARE\\Apache Software Foundation\\Procrun 2.0\\Tomcat6\\Parameters\\Stop");
            System.out.println("7zip " + b);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns an instance of the windows registry. The same instance will be
     * returned each time.
     *
     * @return WRegistry that can be use to modify the Windows Registry.
     */
    protected static Registry getInstance()
    {

        // Lazy creation is unsynchronized, so concurrent first calls may each construct an
        // instance.
        if (regserv == null) {
            regserv = new WRegistry();
        }

        return regserv;

    }

    /* instance */
    private static Registry regserv = null;

    /**
     * Checks the reboot registry key and returns if there is
     * a reboot (or logout) pending.  Should the registry
     * key not exist, returns false.
     * @return true if there is a reboot pending (from a pending reboot flag being set).
     */
    public boolean isRebootRequired()
    {
        // Only the presence of the value matters; its data is ignored.
        return valueExists(HKEY_LOCAL_MACHINE, RUN_ONCE_KEY, PENDING_REBOOT_VALUE);
    }



    /**
    * Set a reboot pending flag that can be queried by external applications.
    * @throws ServiceException
    */
    public void setRebootRequired()
        throws ServiceException
    {
        // Writes an empty string, because only the existence of the value is later tested.
        setStringValue(HKEY_LOCAL_MACHINE, RUN_ONCE_KEY, PENDING_REBOOT_VALUE, false, "");
    }
}
