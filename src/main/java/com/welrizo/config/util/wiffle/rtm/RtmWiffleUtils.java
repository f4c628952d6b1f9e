/*
 * Adds and removes this host's RTM URL entry in the RTM config list kept by remote policy servers.
 * For each target, createConfigProxy sets the static WsWIFFLEController ports and timeout and
 * opens a usage-monitor proxy. registerItem and unregisterItem then read the whole list with
 * GetRTMConfig, edit it in memory, and write it back with SetRTMConfig. Listener servers get the
 * key RTM_SESSION_URL_<uid>, and the INI policy server gets RTM_SERVER_URL_<uid>. The value is the
 * http URL built from RtmRegistrationMap's server IP and port plus /json.
 */
package com.welrizo.config.util.wiffle.rtm;

import com.welrizo.config.util.collections.CollectionsUtil;
import com.welrizo.config.util.collections.MapUtils;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.io.WelrizoIniFileUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.shared.WIFFLE.Proxies.WsUsageMonitorConfigProxy;
import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RtmWiffleUtils {
  
    private static Logger logger = LoggingUtil.getWiffleLogger();
          
    /**
     * Kept as strings and parsed with Integer.valueOf every time a proxy is created.
     */
    public static final String WIFFLE_CLR_PORT_RNG_SIZE = "20";          
    public static final String WIFFLE_SEC_PORT_RNG_SIZE = "20";
  
    private String welrizoHomeDir;
    
    /**
     * Used when the INI port entry is zero or negative.
     */
    private static final int DEFALT_REGISTRATION_PORT = 55856; 
    private static final int DEFALT_REGISTRATION_SECURE_PORT = 55866;
      
    private static final String PORT_ID = "WelrizoRtmWifflePort";
    private static final String SECURE_PORT_ID = "WelrizoRtmWiffleSecurePort";

    public RtmWiffleUtils (String welrizoHomeDir) throws Exception
    {
        this.welrizoHomeDir = welrizoHomeDir;
    }
      
    /**
     * Map keys are IPs and values are ports, and entries with either part empty are skipped. Each
     * result overwrites success, so the return value reflects only the last attempted server. An
     * empty map returns true with no calls made.
     */
    public boolean registerListeners(Map<String, String> policyServerMap)
    {
        boolean success = true;
        
        if (MapUtils.isNotEmpty(policyServerMap))
        {
            for(Entry<String, String> entry : policyServerMap.entrySet()) 
            {
                String ip = entry.getKey();
                String port = entry.getValue();          
                if (StringUtil.isNotEmpty(ip) && StringUtil.isNotEmpty(port))
                {              
                    logger.info("register::" +  ip + " :: " +  port);
                    success = registerListener(ip, port);
                 }
            }              
         
            // The caller's map is emptied once every entry has been tried.
            policyServerMap.clear();
        }
           
        return success;         
    }
    
    /**
     * Returns ip-to-port pairs only for servers whose unregister code was 0, so the caller can act
     * on just those. The result is null when the input is empty, and the input map is cleared like
     * in registerListeners.
     */
    public Map<String,String> unregisterListeners(Map<String, String> policyServerMap)
    {
        int code = -1;
        Map<String,String> uMap = null;
            
        if (MapUtils.isNotEmpty(policyServerMap))
        {
            uMap = new HashMap<String,String>();
                
            for(Entry<String, String> entry : policyServerMap.entrySet()) 
            {
                String ip = entry.getKey();
                String port = entry.getValue();
                if (StringUtil.isNotEmpty(ip) && StringUtil.isNotEmpty(port))
                {            
                    logger.info("unregister::" +  ip + " :: " +  port);
                    code = unregisterListener(ip, port);
                    if (code == 0)
                    {
                        logger.info("adding IP :: " + ip + " for db unregistration.");
                        uMap.put(ip, port); 
                    }
                }              
            }           
         policyServerMap.clear();
        }
           
        return uMap;         
    }
     
    private int unregisterListener(String ip, String port)
    {           
        WelrizoIniFileUtil welrizoIniFileUtil = new WelrizoIniFileUtil(welrizoHomeDir);
        String uId = welrizoIniFileUtil.getServiceUID(RtmWiffleConst.WIFFLE_SERVICE_NAME);
        // Built the same way as in registerListener, so the key removed is the one registered
        // earlier.
        String listener = "RTM_SESSION_URL_" + uId; 
        String url = getUrl();
            
        return unregisterItem(ip, port, listener, url);
    }
        
    /**
     * Shares the instance lock with registerItem, so their read-modify-write cycles on this object
     * never interleave. Keys match case-insensitively, and every matching entry is removed.
     * Returns the read code, the write code when a write happened, or -1 if the call threw before
     * the read finished.
     */
    private synchronized int unregisterItem(String ip, String port, String key, String value)
    {           
        WsUsageMonitorConfigProxy.RTMConfigList_wt configListWt = null;
        WsUsageMonitorConfigProxy configProxy = null;
        int code = -1;    
      
        try 
        {           
            configListWt = new WsUsageMonitorConfigProxy.RTMConfigList_wt();
            configProxy = createConfigProxy(ip, port, "");        
            // A failed read is logged and the list is not written back.
            code = configProxy.GetRTMConfig(configListWt);
            logger.info("Exit code:: " + code);
                
            // After a removal the next element shifts into slot i, so i steps back to look at it.
            for(int i = 0; i < configListWt.size(); i++){               
                WsUsageMonitorConfigProxy.RTMConfig_wt currentConfig = configListWt.get(i);
                String keyVal = currentConfig.GetKey();
                if (keyVal.equalsIgnoreCase(key) )
                {
                    configListWt.remove(i--);                      
                }
            } 

            // The list is written back whenever the read succeeded, even if nothing was removed.
            if (configListWt != null && code == 0)
            {
                code = configProxy.SetRTMConfig(configListWt);
            }
                                      
            logger.info("Unegistration exit code:: " + code);
            // Disconnect is reached only on the normal path; when an exception is thrown, control
            // jumps to the catch block instead.
            configProxy.Disconnect();
            configListWt = null;
            configProxy = null;
        }
        catch (Throwable e) 
        {
             logger.info("Failed to unregister item to RTM Config ::" + e.getMessage());
             configListWt = null;
             configProxy = null;
        }           
        finally
        {
                configListWt = null;
                configProxy = null;
        }
           
        return code;         
    }

    private boolean registerListener(String ip, String port)
    {   
        WelrizoIniFileUtil welrizoIniFileUtil = new WelrizoIniFileUtil(welrizoHomeDir);
        String uId = welrizoIniFileUtil.getServiceUID(RtmWiffleConst.WIFFLE_SERVICE_NAME);
        String listener = "RTM_SESSION_URL_" + uId;
        String url = getUrl();
            
        return registerItem(ip, port, listener, url);     
    }
    
    /**
     * Prints each key and value to stdout for inspection. Failures print a stack trace and are not
     * rethrown.
     */
    public void listItems(String ip, String port)
    {
        try {           
            WsUsageMonitorConfigProxy.RTMConfigList_wt configListWt = new WsUsageMonitorConfigProxy.RTMConfigList_wt();
            WsUsageMonitorConfigProxy configProxy = createConfigProxy(ip, port, "");
            int code = configProxy.GetRTMConfig(configListWt);
            logger.info("Exit code:: " + code);
     
            for (Object object : configListWt) {                      
                WsUsageMonitorConfigProxy.RTMConfig_wt currentConfig = (WsUsageMonitorConfigProxy.RTMConfig_wt)object;
                String currentKey = currentConfig.GetKey();
                
                System.out.println("current item:: + " + currentKey + " :: " + currentConfig.GetValue());
            }              
        }
        catch (Throwable e) 
        {
             e.printStackTrace();
        }           
    }
    
    /**
     * Any key equal to this one ignoring case counts as already registered, and the stored value
     * is then left unchanged even if the URL differs. Returns false when the read code is non-zero
     * or an exception occurs, and true otherwise. The SetRTMConfig code is only logged.
     */
    private synchronized boolean registerItem(String ip, String port, String key, String value)
    { 
        WsUsageMonitorConfigProxy.RTMConfigList_wt configListWt = null;
        WsUsageMonitorConfigProxy configProxy = null;
        boolean success = true; 
        
        try 
        {
            boolean alreadyRegistered = false;       
            configListWt = new WsUsageMonitorConfigProxy.RTMConfigList_wt();
            configProxy = createConfigProxy(ip, port, "");
            int code = configProxy.GetRTMConfig(configListWt);
            logger.info("Exit code:: " + code);
                
            for (Object object : configListWt) {                      
                WsUsageMonitorConfigProxy.RTMConfig_wt currentConfig = (WsUsageMonitorConfigProxy.RTMConfig_wt)object;
                String currentKey = currentConfig.GetKey();
                if (key.equalsIgnoreCase(currentKey))
                {
                    alreadyRegistered = true;
                    success = true;
                }
            }
                
            if (code != 0)
            {
                success = false;
            }
            else if (!alreadyRegistered)
            {
                WsUsageMonitorConfigProxy.RTMConfig_wt rtmConfig = new WsUsageMonitorConfigProxy.RTMConfig_wt();
                rtmConfig.SetKey(key);
                rtmConfig.SetValue(value);
                configListWt.add(rtmConfig);
                // Runs after the add, so a key differing only in case becomes a separate map entry
                // in removeDuplicates.
                removeDuplicates(configListWt);
                code = configProxy.SetRTMConfig(configListWt);
                logger.info("Registration exit code:: " + code);
                rtmConfig = null;
            }
            
            configProxy.Disconnect();
            configListWt = null;
            configProxy = null;
        }
        catch (Exception e) 
        {
           logger.log(Level.WARNING, "Failed to register item to RTM Config", e);
           success = false;
           configListWt = null;
           configProxy = null;
        }           
        finally
        {
                configListWt = null;
                configProxy = null;
        }           
           
        return success;         
    }
    
    /**
     * Targets the policy server named in the INI under the RTM_SERVER_URL_ prefix. The boolean
     * from registerItem is discarded.
     */
    public void registerLocal() throws Exception
    {
        WelrizoIniFileUtil welrizoIniFileUtil = new WelrizoIniFileUtil(welrizoHomeDir);
        String uId = welrizoIniFileUtil.getServiceUID(RtmWiffleConst.WIFFLE_SERVICE_NAME);
        String listener = "RTM_SERVER_URL_" + uId;
        
        String ip = welrizoIniFileUtil.getPolicyServerIP();
        String port = welrizoIniFileUtil.getPolicyServerPort();
        String url = getUrl();
        
        registerItem(ip, port, listener, url);
    }
    
    public void unregisterLocal()
    {
        WelrizoIniFileUtil welrizoIniFileUtil = new WelrizoIniFileUtil(welrizoHomeDir);
        String uId = welrizoIniFileUtil.getServiceUID(RtmWiffleConst.WIFFLE_SERVICE_NAME);
        String listener = "RTM_SERVER_URL_" + uId;
      
        String ip = welrizoIniFileUtil.getPolicyServerIP();
        String port = welrizoIniFileUtil.getPolicyServerPort();
       
        String url = getUrl();        
        unregisterItem(ip, port, listener, url);        
    }
                
    private String getUrl()
    {
        String ip = RtmRegistrationMap.createRegistrationMap().get(RtmRegistrationUtils.RTM_SERVER_IP);
        String port = RtmRegistrationMap.createRegistrationMap().get(RtmRegistrationUtils.RTM_SERVER_PORT);
        
        String url = "http://" + ip + ":" + port + RtmWiffleConst.REST_URL;   
        
        return url;
    }
    
    /**
     * A non-numeric port or an unresolvable IP throws here, before any controller setting changes,
     * and the exception reaches the caller's catch. The controller settings are static and are
     * reapplied on every call, using INI ports or the defaults.
     */
    private WsUsageMonitorConfigProxy createConfigProxy(String ip, String port, String wiffleDeterministicPort) throws Exception
    { 
        WsWIFFLEObjectAddress configAddr = null;      
        boolean enrollOn = true; 
        int wifflePort = DEFALT_REGISTRATION_PORT;
        int wiffleSecurePort = DEFALT_REGISTRATION_SECURE_PORT;
               

        configAddr = new WsWIFFLEObjectAddress(InetAddress.getByName(ip), 
                                               Integer.valueOf(port).intValue(), 
                                               0);
          
        wifflePort = safeGetPortFromIni(PORT_ID, DEFALT_REGISTRATION_PORT);
        wiffleSecurePort = safeGetPortFromIni(SECURE_PORT_ID, DEFALT_REGISTRATION_SECURE_PORT);
    
        WsWIFFLEController.SetPort(wifflePort);
        WsWIFFLEController.SetSecurePort(wiffleSecurePort);
        WsWIFFLEController.SetPortRangeSize(Integer.valueOf(WIFFLE_CLR_PORT_RNG_SIZE));
        WsWIFFLEController.SetSecurePortRangeSize(Integer.valueOf(WIFFLE_SEC_PORT_RNG_SIZE));
        WsWIFFLEController.SetPortRandomFailover(true);        
        WsWIFFLEController.SetSecurePortRandomFailover(true);
     
        WsConfigServiceProxy configProxy = null;
      
        WsWIFFLEController.SetProxyTimeout(Integer.valueOf(RtmWiffleConst.DEFAULT_WIFFLE_TIMEOUT).intValue());
        configProxy = new WsConfigServiceProxy(configAddr, false, enrollOn);
 
        WsUsageMonitorConfigProxy wsUsageMonitorConfigProxy = null;
        try
        {
            wsUsageMonitorConfigProxy = new WsUsageMonitorConfigProxy(configProxy);
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, "Failed to create WIFFLE pProxy", e);
        }
        finally
        {
        try
            {
                // The base WsConfigServiceProxy is disconnected in both outcomes, whether or not
                // wrapping succeeded.
                configProxy.Disconnect();                
            }
          catch (Throwable e)
          {
              logger.log(Level.WARNING, "WIFFLE pProxy disconnect failed", e);
          }
        }

        // A wrapping failure was only logged above, so it becomes an exception here.
        if (wsUsageMonitorConfigProxy == null)
        {
            String msg = "Failed to create WIFFLE Usage Monitor Proxy";
            logger.log(Level.WARNING, msg);
            throw new Exception(msg);
        }

        return wsUsageMonitorConfigProxy;
    }
  
    /**
     * For example, an INI value of 0 for the plain port gives 55856, while 60000 is used as is.
     */
    private Integer safeGetPortFromIni(String key, Integer defaultValue)
    {
         WelrizoIniFileUtil welrizoIniFileUtil = new WelrizoIniFileUtil(welrizoHomeDir);
         Integer value = welrizoIniFileUtil.getCommPort(key);
         return (value > 0 ? value: defaultValue);
    }  
    
    /**
     * Rebuilds the list from a HashMap. Exact duplicate keys keep the value seen last, so [A=1,
     * B=2, A=3] becomes A=3 and B=2. The new order follows HashMap iteration, not the original
     * list.
     */
    private void removeDuplicates(WsUsageMonitorConfigProxy.RTMConfigList_wt configListWt)
    {       
        if (CollectionsUtil.isNotEmpty(configListWt))
        {
            Map<String, String> map = new HashMap<String, String>();
            for (Object object : configListWt) {                      
                WsUsageMonitorConfigProxy.RTMConfig_wt currentConfig = (WsUsageMonitorConfigProxy.RTMConfig_wt)object;
                map.put(currentConfig.GetKey(), currentConfig.GetValue());
            }
              
            configListWt.removeAllElements();
                
            for(Entry<String, String> entry : map.entrySet()) {    
                WsUsageMonitorConfigProxy.RTMConfig_wt rtmConfig = new WsUsageMonitorConfigProxy.RTMConfig_wt();
                rtmConfig.SetKey(entry.getKey());
                rtmConfig.SetValue(entry.getValue());
                configListWt.add(rtmConfig); 
            }               
                
            map.clear();
            map = null;         
        }                
    }
}
