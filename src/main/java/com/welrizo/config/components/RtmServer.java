/*
 * Manages the Real-Time Monitor as a group of three Windows services listed in serviceNames, with
 * one shared instance handed out by getInstance. stopService and startService walk that list in
 * order and act only on services not already in the wanted state. A failure is logged and turns
 * the result into -1, but the loop still goes on to the remaining services. isServiceRunning is
 * true only when all three run. Outside Windows none of these methods touch a service. The
 * remaining members map selection, version and active state to properties under "rtm." keys, with
 * "uninstall.real-timeanalyzer" for uninstall.
 */
package com.welrizo.config.components;

import com.welrizo.config.components.annotations.Configurable;
import com.welrizo.config.components.annotations.PoweredByJava;
import com.welrizo.config.components.annotations.WelrizoDependecies;
import com.welrizo.config.components.constants.RtmConst;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.i18n.Messages;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Win32ServiceUtil;

import java.util.logging.Level;

@Configurable
@WelrizoDependecies
@PoweredByJava
public class RtmServer extends EIMComponent 
{
    /**
     * The shared instance, created on the first getInstance call and returned unchanged on every
     * later call.
     */
    private static RtmServer rta;
   
	//--------RTM services-----------------
    //  -- Tomcat: WelrizoRtmTomcat
    //  -- DB:  WelrizoRtmDb
    //  -- IDS:  WelrizoRTM
	
	public String[] serviceNames = new String[] 
	 { 
        "WelrizoRtmTomcat",
        "WelrizoRtmDb",
        "WelrizoRTM"	  
	 };
    
    

    /**
     * Returns the singleton instance.
     * 
     * @return This singleton instance.
     */
    public static RtmServer getInstance() 
    {
        // Lazy creation: the first caller builds the instance and later callers get the same
        // object back.
        if (rta == null) 
            rta = new RtmServer();
        
        return rta;
    }

    
    @Override
    public String[] getPluginSections() 
    {
        // A new array is built on each call, so a caller that changes it does not affect what
        // later calls return.
        return new String[] 
           { 
               "Uninstall",
               "SharedFiles",
               "WebSetup",
           };
        
                    
    }
    
    
    @Override
    public int stopService() throws ConfigException 
    {
        // Starts at 0 and only ever changes to -1, so the result reports whether any stop failed,
        // not which one.
        int code = 0;
        
        if (OsProperties.isWindows()) 
        {
            for (String service : serviceNames) 
            {
                // Services already stopped are skipped and are not counted as failures. For
                // example, if Tomcat stops, Db is already down and RTM fails to stop, the result
                // is -1 and Tomcat stays stopped.
                boolean running = Win32ServiceUtil.serviceIsRunning(service);
                if (running) 
                {
                    boolean stop = Win32ServiceUtil.stopService(service);
                    if (!stop) 
                    {
                        LoggingUtil.getGlobalLogger().log(Level.WARNING,"Could not stop " + service);
                        code = -1;
                    }
                }
            }
            return code;
        }
        else
        {
            // On other platforms nothing is stopped and 0 is returned.
            return code;
        }
    }
    
    @Override
    public int startService() throws ConfigException 
    {
        // Same failure rule as stopService: any start that fails sets -1, and the loop still tries
        // every other service.
        int code = 0;
        

        if (OsProperties.isWindows()) 
        {       
           for (String service : serviceNames) 
           {
               // Holds true when the service is not running, so only stopped services get a start
               // call.
               boolean running = Win32ServiceUtil.serviceIsNotRunning(service);
               if (running) 
               {
                   boolean start = Win32ServiceUtil.startService(service);
                   if (!start) 
                   {
                       LoggingUtil.getGlobalLogger().log(Level.WARNING,"Could not start " + service);
                       code = -1;
                   }
               }
           }
           return code;
        }
        else
        {
            return code;
        }
    }
    
    @Override
    public boolean isServiceRunning() throws ConfigException 
    {
        // Starts true and is cleared by any service found not running. Two of three running still
        // gives false.
        boolean finalRunning = true;
        
        if (OsProperties.isWindows()) 
        {
            for (String service : serviceNames) 
            {
                boolean running = Win32ServiceUtil.serviceIsRunning(service);
                if (!running) 
                {
                    finalRunning = false;
                }
            }
        } 
        else 
        {
            // No RTM services outside Windows
            finalRunning = false;
        }
        return finalRunning;
    }

    @Override
    public void selectForInstall()
    {
        setJavaProperty("rtm.select", true);
    }
    @Override
    public void deselectForInstall()
    {
        setJavaProperty("rtm.select", false);
    }
    @Override
    public void selectForUninstall()
    {
        setJavaProperty("uninstall.real-timeanalyzer", true);
    }
    @Override
    public void deselectForUninstall()
    {
        setJavaProperty("uninstall.real-timeanalyzer", false);
    }
    @Override
    public boolean isSelected()
    {
        return getJavaBoolProperty("rtm.select");
    }
    @Override
    public boolean isSelectedForUninstall()
    {
        return getJavaBoolProperty("uninstall.real-timeanalyzer");
    }
    @Override
    public String getInstallPropertyName()
    {
        return "rtm.select";
    }
    @Override
    public String getUninstallPropertyName()
    {
        return "uninstall.real-timeanalyzer";
    }
    @Override
    public void setProductVersion(String productVersion)
    {
        setJavaProperty("rtm.productversion", productVersion);
    }
    @Override
    public String getProductVersion()
    {
        return getJavaStrProperty("rtm.productversion");
    }
    @Override
    public void setBetaVersion(String betaVersion)
    {
        setJavaProperty("rtm.betaversion", betaVersion);
    }
    @Override
    public String getBetaVersion()
    {
        return getJavaStrProperty("rtm.betaversion");
    }
    @Override
    public void setActive(String active)
    {
        setJavaProperty("rtm.active", active);
    }
    @Override
    public String getActive()
    {
        return getJavaStrProperty("rtm.active");
    }
    @Override
    public int getEnumValue()
    {
        return 1243;
    }
    @Override
    public String getWinExecName()
    {
        return "RTMServer.exe";
    }
    @Override
    public String getUnixExecName()
    {
        return "";
    }
    @Override
    public String getUnixProcessName()
    {
        return "";
    }
    @Override
    public String getInstallMode() 
    {
        return getJavaStrProperty("rtm.installmode");
    }
    
    @Override
    public String getDisplayName()
    {
        return "Real-Time Monitor";   
    }


    @Override
    public String getDescription()
    {
        return Messages.getString("03138.RTAConst");
    }


    @Override
    public String getAliasName()
    {
        return "rta";
    }


    @Override
    public String getWinServiceName()
    {
        // This name is not in serviceNames, and the start, stop and running checks in this class
        // use serviceNames, not this value.
        return "WelrizoRealTimeAnalyzer";
    }   
    
    @Override
    public String getProductName()
    {
        return "RTM";
    }


    @Override
    public String[] getSharedWebList()
    {
        return RtmConst.SHARED_WEB_LIST;
    }


    @Override
    public String[] getOsWebList()
    {
        return RtmConst.OS_WEB_LIST;
    }
    
    public String getProductReferenceBeanId()
    {
        return "rtaServerReference_Product_RTAServer";
    }
    
    public String[] getBackupList()
    {
        return RtmConst.BACKUP_LIST;
    }

    public GenericPropertyCollector getPropertyClass()
    {
        return null;
    }


    @Override
    public int getPriority() 
    {
        return 2;
    }

}
