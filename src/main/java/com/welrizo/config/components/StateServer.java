/*
 * Controls the State Server component through a single shared instance. On Unix, stopping
 * force-stops the process found by the upper-cased process name and always reports 0. On Windows,
 * stopping is left to the base class. Starting goes the other way: Windows starts the named
 * service directly and turns a failed start into -1 with a warning, while other platforms use the
 * base class. The remaining members map selection, version and active state to properties under
 * "stateserver." keys, with "uninstall.stateserver" for uninstall, and report no web files.
 */
package com.welrizo.config.components;

import com.welrizo.config.components.annotations.Configurable;
import com.welrizo.config.components.annotations.WelrizoDependecies;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.i18n.Messages;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.process.UnixProcessUtil;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Win32ServiceUtil;

import java.util.logging.Level;

/** The StateServer component. */
@Configurable
@WelrizoDependecies
public class StateServer extends EIMComponent 
{
    /** The singleton instance of StateServer. */
    private static StateServer stateServerService;

    /**
     * Lazy creation: the first call builds the instance and every later call returns that same
     * object.
     */
    public static StateServer getInstance() 
    {
        if (stateServerService == null) 
            stateServerService = new StateServer();
        return stateServerService;
    }

    @Override
    public int stopService() throws ConfigException 
    {
        if (OsProperties.isUnix()) 
        {
            // getUnixProcessName gives "stateserver", so the stop loop targets "STATESERVER". The
            // 9000 and 10 are passed to the stop loop unchanged.
            UnixProcessUtil.loopForcefulStop(getUnixProcessName().toUpperCase(), 9000, 10);
            // The result of the stop loop is not checked, so Unix stops always report success.
            return 0;
        } 
        else
        {
            return super.stopService();
        }
    }

    @Override
    public int startService() throws ConfigException 
    {
        int code = 0;
        if (OsProperties.isWindows()) 
        {
            // The service is started without first checking whether it is already running.
            // Whatever false from startService means here, it becomes -1.
            boolean start = Win32ServiceUtil.startService(getWinServiceName());
            if (!start) 
            {
                LoggingUtil.getGlobalLogger().log(Level.WARNING,"Could not start " + getWinServiceName());
                code = -1;
            }
            return code;
        } 
        else 
        {
            return super.startService();
        }
    }

    @Override
    public void deselectForInstall() 
    {
        setJavaProperty("stateserver.select", false);
    }

    @Override
    public void deselectForUninstall() 
    {
        setJavaProperty("uninstall.stateserver", false);
    }

    @Override
    public String getActive() 
    {
        return getJavaStrProperty("stateserver.active");
    }

    @Override
    public String getAliasName() 
    {
        return "ss";
    }

    @Override
    public String getBetaVersion() 
    {
        return getJavaStrProperty("stateserver.betaversion");
    }

    @Override
    public String getDescription() 
    {
        return Messages.getString("i18n.stateserver.description");
    }

    @Override
    public String getDisplayName() 
    {
        return "State Server";
    }

    @Override
    public int getEnumValue() 
    {
        return 1282;
    }

    @Override
    public String getInstallMode() 
    {
        return getJavaStrProperty("stateserver.installmode");
    }

    @Override
    public String getInstallPropertyName() 
    {
        return "stateserver.select";
    }

    @Override
    public String[] getOsWebList() 
    {
        // A new empty array on each call: this component lists no OS-specific web files.
        return new String[] {};
    }

    @Override
    public String getProductName() 
    {
        return "StateServer";
    }

    @Override
    public String getProductVersion() 
    {
        return getJavaStrProperty("stateserver.productversion");
    }

    @Override
    public String[] getSharedWebList() 
    {
        // Also empty on each call: there are no shared web files for this component.
        return new String[] {};
    }

    @Override
    public String getUninstallPropertyName() 
    {
        return "uninstall.stateserver";
    }

    @Override
    public String getUnixExecName() 
    {
        return "StateServer";
    }

    @Override
    public String getUnixProcessName() 
    {
        // Lower-case here, unlike the exec name "StateServer". stopService upper-cases this value
        // before using it.
        return "stateserver";
    }

    @Override
    public String getWinExecName() 
    {
        return "stateserver.exe";
    }

    @Override
    public String getWinServiceName() 
    {
        return "WelrizoStateServerService";
    }

    @Override
    public boolean isSelected() 
    {
        return getJavaBoolProperty("stateserver.select");
    }

    @Override
    public boolean isSelectedForUninstall() 
    {
        return getJavaBoolProperty("uninstall.stateserver");
    }

    @Override
    public void selectForInstall() 
    {
        setJavaProperty("stateserver.select", true);
    }

    @Override
    public void selectForUninstall() 
    {
        setJavaProperty("uninstall.stateserver", true);
    }

    @Override
    public void setActive(String active) 
    {
        setJavaProperty("stateserver.active", active);
    }

    @Override
    public void setBetaVersion(String betaVersion) 
    {
        setJavaProperty("stateserver.betaversion", betaVersion);
    }

    @Override
    public void setProductVersion(String productVersion) 
    {
        setJavaProperty("stateserver.productversion", productVersion);
    }
    
    @Override
    public int getPriority() 
    {
        return 2;
    }
}
