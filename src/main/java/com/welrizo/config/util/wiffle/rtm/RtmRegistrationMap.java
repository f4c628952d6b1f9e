package com.welrizo.config.util.wiffle.rtm;

import com.welrizo.config.util.io.IniFileUtil;
import com.welrizo.config.util.network.NetworkUtil;
import com.welrizo.config.util.properties.CatalinaPropertiesReader;
import com.welrizo.config.util.properties.PropertiesUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RtmRegistrationMap {
    /**
     * Built once when the class initializes, so later INI or property changes are not seen. If
     * createMap throws here, class initialization fails.
     */
    private static final Map<String, String> SERVICE_DESCRIPTOR_MAP = createMap();
  
    public static Map<String, String> createRegistrationMap() {     
        return SERVICE_DESCRIPTOR_MAP;
    }     

    private static Map<String, String> createMap ()
    {            
        String targetDir = PropertiesUtils.getProperty("wbsn.main.installpath");
        String catalinaHome = targetDir + File.separator + RtmWiffleConst.ROOT_ELEMENT + File.separator + "tomcat";
 
        CatalinaPropertiesReader catalinaPropertiesReader = new CatalinaPropertiesReader(catalinaHome);
        IniFileUtil iniFileUtil = new IniFileUtil();
        
        String clientPort = catalinaPropertiesReader.getHttpsPort();
        String ipAddress = "127.0.0.1";
       
        ipAddress = iniFileUtil.getValueFromWelrizoIni(targetDir, "PolicyServer", "LocalServerIP", ipAddress);
        int serverPort = toNumeric(iniFileUtil.getValueFromWelrizoIni
                                                  (targetDir, 
                                                   "CommunicationPorts",                                                  
                                                   "WelrizoRtmServer", 
                                                   "55835"), 55835);
        
        // A loopback address is swapped for the host address, so the published IP is not
        // 127.0.0.1.
        if (NetworkUtil.isLoopBack(ipAddress))
        {       
            ipAddress = NetworkUtil.getIPAddress();   
        }
        
        Map<String, String> m = new HashMap<String, String>();
        // The client and server entries always carry the same IP; only their ports differ.
        m.put(RtmRegistrationUtils.RTM_CLIENT_IP, ipAddress);
        m.put(RtmRegistrationUtils.RTM_SERVER_IP, ipAddress);
        m.put(RtmRegistrationUtils.RTM_CLIENT_PORT, clientPort);
        m.put(RtmRegistrationUtils.RTM_SERVER_PORT,String.valueOf(serverPort)); 
        
        return Collections.unmodifiableMap(m);
    }
    
    /**
     * Any parse failure yields the default. Both a null and a non-numeric string such as "abc"
     * throw inside Integer.valueOf and give 55835. There is no range check, so "0" is kept as 0.
     */
    private static int toNumeric(String port, int defaultPort)
    {
        int result = -1;

        try
        {
            result = Integer.valueOf(port);
        }
        catch (Exception e)
        {
            result = defaultPort;
        }

        return result;
    }

}
