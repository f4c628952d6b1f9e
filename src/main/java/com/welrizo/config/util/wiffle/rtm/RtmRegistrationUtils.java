/*
 * Publishes the RTM server and client endpoints to the policy server through PolicyServerAPI,
 * reading them from a map keyed by the four RTM_* constants. register writes the server keys and
 * then the client keys. unregister deletes the whole rtm container. Both first obtain a config
 * proxy from ServerManagerSingleton using RtmWiffleConst's shared descriptor map. If that proxy
 * stays null, the call returns without doing anything.
 */
package com.welrizo.config.util.wiffle.rtm;

import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.wiffle.PolicyServerAPI;
import com.welrizo.config.util.wiffle.config.ServerManagerSingleton;
import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Logger;

public class RtmRegistrationUtils {
    private static Logger logger = LoggingUtil.getWiffleLogger();;
    
    private Map<String, String> rtmInfoMap;
    private WsConfigServiceProxy configProxy;
    private PolicyServerAPI policyServerAPI;
    
    /**
     * RtmRegistrationMap fills its map with these same key strings, so both classes must keep them
     * in step.
     */
    public static String RTM_CLIENT_IP = "rtm.client.ip";
    public static String RTM_CLIENT_PORT = "rtm.client.port";
    public static String RTM_SERVER_IP = "rtm.server.ip";
    public static String RTM_SERVER_PORT = "rtm.server.port";
    
    public static String RTM_MEDIA_TYPE = "json";
    
    public RtmRegistrationUtils (Map<String, String> rtmInfoMap)
    {
        this.rtmInfoMap = rtmInfoMap;
    }
        
    /**
     * Returns false only when configProxy is still null after initConfigProxy. Otherwise a new
     * PolicyServerAPI wraps the proxy on every call.
     */
    private boolean initPolicyServerAPI ()
    {      
        boolean success = true;
      
        initConfigProxy();
        if (configProxy != null)
        {
            policyServerAPI = new PolicyServerAPI(configProxy);
        }
        else
        {
            success = false;
        }
        
        return success;
    }    
    
    private void initConfigProxy ()
    {   
        try
        {
            configProxy = ServerManagerSingleton.INSTANCE.
            			  getConfigWrapper(RtmWiffleConst.generateServiceDescriptorMap()).getConfigProxy();
        }
        catch (Throwable e)
        {
           // Any Throwable, errors included, is logged here rather than rethrown. The caller then
           // decides from the null check alone.
           logger.warning("Failed to create wiffle proxy. Cause ::" + e.getMessage());
        }
       
    }
    
    public void register() throws Exception
    {
        if (initPolicyServerAPI()) 
        {    
           // Each setData is a separate call. An exception partway through leaves the earlier keys
           // written and propagates to the caller.
           for(Entry<String, String> mapEntry : getServerRegistrationMap().entrySet()) 
           {
              policyServerAPI.setData(mapEntry.getKey(), mapEntry.getValue());  
           }
           
           for(Entry<String, String> mapEntry : getClientRegistrationMap().entrySet()) 
           {
              policyServerAPI.setData(mapEntry.getKey(), mapEntry.getValue());  
           }
        }
    }
    
    public void unregister() throws Exception
    {
        if (initPolicyServerAPI())
        {
            // One call removes the whole rtm subtree, which covers both the local/server and
            // local/client entries.
            policyServerAPI.DeleteContainer(RtmWiffleConst.ROOT_ELEMENT);                    
        }
    }
  
    public Map<String, String> getServerRegistrationMap()
    {   
        String serverPort = rtmInfoMap.get(RTM_SERVER_PORT);
        String ipAddress =  rtmInfoMap.get(RTM_SERVER_IP);
              
        Map<String, String> m = new HashMap<String, String>();
        m.put(RtmWiffleConst.LOCAL_SERVER_ELEMENT + RtmWiffleConst.IP, ipAddress);
        m.put(RtmWiffleConst.LOCAL_SERVER_ELEMENT + RtmWiffleConst.PORT, serverPort);        
        m.put(RtmWiffleConst.LOCAL_SERVER_ELEMENT + RtmWiffleConst.URL, "http://" + ipAddress + ":" 
                                                                                     + serverPort + "/" + RTM_MEDIA_TYPE);
        
        return m;
    }
    
    public Map<String, String> getClientRegistrationMap()
    {
        String clientPort = rtmInfoMap.get(RTM_CLIENT_PORT);
        String ipAddress =  rtmInfoMap.get(RTM_CLIENT_IP);
        
        Map<String, String> m = new HashMap<String, String>();
        m.put(RtmWiffleConst.LOCAL_CLIENT_ELEMENT + RtmWiffleConst.IP, ipAddress);
        m.put(RtmWiffleConst.LOCAL_CLIENT_ELEMENT + RtmWiffleConst.PORT, clientPort);
        m.put(RtmWiffleConst.LOCAL_CLIENT_ELEMENT + RtmWiffleConst.URL, "https://" + ipAddress + ":" 
                                                                                     + clientPort);
        
        return m;
    }
}
