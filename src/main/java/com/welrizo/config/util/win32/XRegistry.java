package com.welrizo.config.util.win32;

import com.welrizo.config.exception.ServiceException;

import java.util.List;

/**
 * Dummy Class to support Non-Windows platforms
 */
public class XRegistry implements Registry {

    protected XRegistry()
    {
    }
    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#deleteDesktopShortCut(java.lang.String[])
     */
    public void deleteDesktopShortCut(String[] shortcutList)
    {
        //do nothing

    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#deleteKey(int, java.lang.String, java.lang.String, boolean)
     */
    public void deleteKey(int hive, String parentKey, String key, boolean error)
            throws ServiceException
    {
        //do nothing

    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#deleteKey(int, java.lang.String, boolean)
     */
    public void deleteKey(int hive, String sKeyName, boolean error)
            throws ServiceException
    {
        //do nothing

    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#deleteShortCut(java.lang.String[])
     */
    public void deleteShortCut(String[] shortcutList)
    {
        //do nothing

    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#deleteValue(int, java.lang.String, java.lang.String, boolean)
     */
    public void deleteValue(int hive, String key, String valueName,
            boolean error) throws ServiceException
    {
        //do nothing

    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getCommonDesktopPath()
     */
    public String getCommonDesktopPath() throws ServiceException
    {
        // Returning null here means getFolder yields null, so the desktop shortcut methods do
        // nothing on this platform.
        return null;
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getCommonFilesDir()
     */
    public String getCommonFilesDir() throws ServiceException
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getCommonPrograms()
     */
    public String getCommonPrograms() throws ServiceException
    {
        // Returning null here makes the start menu methods skip their work, because the existence
        // check on the all-users path fails.
        return null;
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getDwordValue(int, java.lang.String, java.lang.String, boolean)
     */
    public int getDwordValue(int hive, String keyName, String valueName,
            boolean error) throws ServiceException
    {
        return 0;
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getInstallPath()
     */
    public String getInstallPath() throws ServiceException
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getMultiStringValue(int, java.lang.String, java.lang.String)
     */
    public List getMultiStringValue(int hive, String keyName, String valueName)
            throws ServiceException
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getProgramFilesDir()
     */
    public String getProgramFilesDir() throws ServiceException
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getStartMenuPath()
     */
    public String getStartMenuPath() throws ServiceException
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getStringValue(int, java.lang.String, java.lang.String, boolean)
     */
    public String getStringValue(int hive, String keyName, String valueName,
            boolean error) throws ServiceException
    {
        // This returns an empty string rather than null, unlike the path getters above, so callers
        // see "no value" and not "missing".
        return "";
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getSubkeyNames(int, java.lang.String)
     */
    public String[] getSubkeyNames(int hive, String key)
            throws ServiceException
    {
        // An empty array lets callers loop over the subkeys without a null check.
        return new String[0];
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getSystem32Home()
     */
    public String getSystem32Home() throws ServiceException
    {
        return "";
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getUserPrograms()
     */
    public String getUserPrograms() throws ServiceException
    {
        // This returns "" rather than null, but it is only used after the null common programs
        // path has already stopped the caller.
        return "";
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#getWindowsHome()
     */
    public String getWindowsHome() throws ServiceException
    {
        return "";
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#keyExists(int, java.lang.String, java.lang.String)
     */
    public boolean keyExists(int hive, String parentKey, String key)
    {
        return false;
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#keyExists(int, java.lang.String)
     */
    public boolean keyExists(int hive, String key)
    {
        return false;
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#setDwordValue(int, java.lang.String, java.lang.String, int)
     */
    public void setDwordValue(int hive, String key, String valueName,
            int value) throws ServiceException
    {
        //do nothing
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#setStringValue(int, java.lang.String, java.lang.String, boolean, java.lang.String)
     */
    public void setStringValue(int hive, String key, String valueName,
            boolean expand, String value) throws ServiceException
    {
        //do nothing
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#valueExists(int, java.lang.String, java.lang.String)
     */
    public boolean valueExists(int hive, String key, String valueName)
    {
        return false;
    }

    /* (non-Javadoc)
     * @see com.welrizo.config.util.win32.Registry#valueExists(int, java.lang.String)
     */
    public boolean valueExists(int hive, String key)
    {
        return false;
    }

	/**
	 * No reboot is ever needed on this platform, and setRebootRequired has no effect.
	 */
	public boolean isRebootRequired() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.welrizo.config.util.win32.Registry#setRebootRequired()
	 */
	@Override
	public void setRebootRequired() throws ServiceException {
		//do nothing
	}
}
