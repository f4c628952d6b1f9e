package com.welrizo.config.util.win32;

import com.welrizo.config.exception.ServiceException;

import java.util.List;

/**
 * Windows registry operations API.
 */
public interface Registry
{
    /**
     * Check if the given key exists.
     * 
     * @param hive the registry hive key.
     * @param parentKey parent of the key to check.
     * @param key the name of key.
     * @return true if key exists,  otherwise false.
     */
    boolean keyExists(int hive, String parentKey, String key);

    /**
     * Check if the given key exists.
     * 
     * @param hive the registry hive key.
     * @param key the name of key.
     * @return true if key exists,  otherwise false.
     */
    boolean keyExists(int hive, String key);

    /**
     * Check if the value exists.
     * 
     * @param hive the registry hive.
     * @param key the key name of the value to be queried.
     * @param valueName the name of the value.
     * @return true if the key exists,  otherwise false.
     */
    boolean valueExists(int hive, String key, String valueName);

    /**
     * Check if the value exists.
     * 
     * @param hive the registry hive.
     * @param key the key name followed by a separator and the name of the value.
     * @return true if the value exists,  otherwise false.
     */
    boolean valueExists(int hive, String key);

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
    void deleteKey(int hive, String parentKey, String key, boolean failOnMissing)
        throws ServiceException;

    /**
     * Delete key.
     * 
     * @param hive
     *            the starting key
     * @param keyName
     *            complete path name to be deleted.
     * @param failOnMissing
     *            if throw error when key does not exist.
     */
    void deleteKey(int hive, String keyName, boolean failOnMissing)
        throws ServiceException;

    /**
     * Delete registry value.
     * 
     * @param hive
     *            the starting key
     * @param keyName
     *            name of key where value is. (pathname can use the separator)
     * @param valueName
     *            The name of the value to be deleted.
     * @param failOnMissing 
     *            If true, will throw exception if not found.
     */
    void deleteValue(int hive, String keyName, String valueName, boolean failOnMissing)
        throws ServiceException;
    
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
    String getStringValue(int hive, String keyName, String valueName, boolean failOnMissing)
        throws ServiceException;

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
    List getMultiStringValue(int hive, String keyName, String valueName)
        throws ServiceException;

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
    int getDwordValue(int hive, String keyName, String valueName, boolean failOnMissing)
        throws ServiceException;

    /**
     * Set string type value.
     * 
     * @param hive
     *            starting key.
     * @param keyName
     *            name of key to be set.
     * @param valueName
     *            name of value to be set.
     * @param valueToSet
     *            value data to be set.
     * @param expand
     *            expand string flag.
     * @throws ServiceException
     */
    void setStringValue(int hive, String keyName, String valueName, boolean expand, String valueToSet)
        throws ServiceException;

    /**
     * Set DWord String type value.
     * 
     * @param hive
     *            starting key.
     * @param keyName
     *            name of key to be set.
     * @param valueName
     *            name of value to be set.
     * @param valueToSet
     *            int value data to be set.
     * @throws ServiceException
     */
    void setDwordValue(int hive, String keyName, String valueName, int valueToSet)
        throws ServiceException;

    /**
     * Get name of each subkeys under the given registry subKey.
     * 
     * @param hive
     *            starting key.
     * @param keyName
     *            name of key to get from
     * @return first level subkeys under the given key.
     */
    String[] getSubkeyNames(int hive, String keyName)
        throws ServiceException;

    /**
     * Remove Program Group and all entries such that the name matches any one of those in the exact order of shortcutNames.
     *
     * @param shortcutNames the names of Program Group and entry names to be deleted.
     */
    void deleteShortCut(String[] shortcutNames);

    /**
     * Remove Desktop Program Icon.
     *
     * @param shortcutNames the names of Desktop program icons to be deleted
     */
    void deleteDesktopShortCut(String[] shortcutNames);

    /**
     * @return String containing the path to the "All Users" Start Menu Programs
     */
    String getCommonPrograms()
        throws ServiceException;

    /**
     * @return String containing the path to the Current User Start Menu Programs
     */
    String getUserPrograms()
        throws ServiceException;

    /**
     * @return String containing the path to the Common Files dir
     */
    String getCommonFilesDir()
        throws ServiceException;

    /**
     * @return String containing the path to the Program Files dir
     */
    String getProgramFilesDir()
        throws ServiceException;

    /**
     * Retrieve All User Start Menu path.
     * This reads from: SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\\"Common Programs"
     * @return path to Start Menu
     * @throws ServiceException
     */
    String getStartMenuPath()
        throws ServiceException;

    /**
     * Retrieve Common Desktop path.
     * This reads from:SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\\"Common Desktop"
     * 
     * @return path to Common Desktop
     * @throws ServiceException
     */
    String getCommonDesktopPath()
        throws ServiceException;
    
    /**
     * Get System32 home directory found in windows home for this OS.
     * 
     * @return the system32 location for this os by appending a system32 to the windows home returned from getWindowsHome.
     * @throws ServiceException
     */
    String getSystem32Home()
        throws ServiceException;
    
    /**
     * Retrieve registry for Windows Home.
     * 
     * @return the registry value for SOFTWARE\Microsoft\Windows NT\CurrentVersion\\SystemRoot
     * @throws ServiceException
     */
    String getWindowsHome()
        throws ServiceException;
    
    /**
	 * Retrieve root installation path from registry.
	 * 
	 * @return the value for InstallPath property from SOFTWARE\\Welrizo
	 * @throws ServiceException
	 */
    String getInstallPath()
		throws ServiceException;
    
	/** 
	* Checks the reboot registry key and returns if there is 
	* a reboot (or logout) pending.  Should the registry 
	* key not exist, returns false. 
	* @return true if there is a reboot pending (from a pending reboot flag being set).
    */
	boolean isRebootRequired();
	
    /**
     * Set a reboot pending flag that can be queried by external applications. 
     * @throws ServiceException 
     */
    void setRebootRequired()
    	throws ServiceException;
}
