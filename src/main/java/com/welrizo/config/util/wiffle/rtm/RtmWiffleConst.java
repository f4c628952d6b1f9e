/*
 * Holds the path fragments for RTM keys on the policy server and lazily builds the service
 * descriptor map used to obtain a WIFFLE config proxy. The map holds the local IP (a loopback is
 * replaced with the host address), the service name, the debug level, the timeout, the install
 * path and the names of the two INI port keys. It is created on the first
 * generateServiceDescriptorMap call and reused after that.
 */
package com.welrizo.config.util.wiffle.rtm;

import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.WelrizoIniFileUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.network.NetworkUtil;
import com.welrizo.config.util.properties.PropertiesUtils;
import com.welrizo.config.util.settings.InstallerConf;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RtmWiffleConst {
  static final String ROOT_ELEMENT = "rtm";
  /**
   * Fragments are joined by plain concatenation, so LOCAL_SERVER_ELEMENT + IP gives
   * "rtm/local/server/ip".
   */
  static final String LOCAL_ELEMENT = ROOT_ELEMENT + "/local";  
  static final String LOCAL_SERVER_ELEMENT = LOCAL_ELEMENT + "/server";
  static final String LOCAL_CLIENT_ELEMENT = LOCAL_ELEMENT + "/client";
  
  static final String WIFFLE_DETERMINISTIC_PORT   = "WelrizoRtmWifflePort";
  static final String WIFFLE_DETERMINISTIC_SECURE_PORT = "WelrizoRtmWiffleSecurePort";
  static final String WIFFLE_PORT = "wiffle.deterministic.port";
  static final String WIFFLE_SECURE_PORT = "wiffle.deterministic.secre.port";
  static final String IP = "/ip";
  static final String PORT = "/port";
  static final String URL = "/url";
  public static final String REST_URL = "/json"; 
  
  static final String DEFAULT_WIFFLE_TIMEOUT = "80000";
  
  public static String WIFFLE_SERVICE_NAME = "WsRtmService";
  
  private static Map<String, String> map = null; 
  
  private static Map<String, String> createMap()
  {
       String targetPath = PropertiesUtils.getProperty("wbsn.main.installpath");
         
       // If the property path does not exist on disk, the installer's target directory is used
       // instead.
       if (FileUtil.fileNotExists(targetPath))
       {
           targetPath = InstallerConf.getInstance().getTargetDir();
       }
        
       WelrizoIniFileUtil welrizoIniFileUtil = new WelrizoIniFileUtil(targetPath);
       String ip = welrizoIniFileUtil.getLocalServerIP();
       if (NetworkUtil.isLoopBack(ip))
       {
           ip = NetworkUtil.getIPAddress();
       }
        
       Map<String, String> m = new HashMap<String, String>();
       m.put("inet.address.string", ip);
       m.put("service.name", WIFFLE_SERVICE_NAME);
       m.put("debug.level", "0");
       // A non-empty wiffle.timeout system property overrides the 80000 default.
       m.put("wiffle.timeout", safeGetProperty("wiffle.timeout", RtmWiffleConst.DEFAULT_WIFFLE_TIMEOUT));
       m.put("main.installpath", targetPath);
       // The values stored here are INI key names, not port numbers.
       m.put(WIFFLE_PORT, WIFFLE_DETERMINISTIC_PORT);
       m.put(WIFFLE_SECURE_PORT, WIFFLE_DETERMINISTIC_SECURE_PORT);

       return Collections.unmodifiableMap(m);              
  }
  
  /**
   * Both a missing property and an empty one fall back to the default.
   */
  private static String safeGetProperty(String key, String defaultValue)
  {
      String value = System.getProperty(key);
      if (StringUtil.isEmpty(value))
      {
          value = defaultValue;
      }
      
      return value;
  }
  
  /**
   * No lock guards the null check. The map is built on the first call, and that same unmodifiable
   * instance is returned afterwards.
   */
  public static Map<String, String> generateServiceDescriptorMap()
  {
      if (map == null)
      {
          map = createMap();
      }
      
      return map;
  }
}
