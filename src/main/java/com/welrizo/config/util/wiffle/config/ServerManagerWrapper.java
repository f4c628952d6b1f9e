package com.welrizo.config.util.wiffle.config;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.util.io.INI;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.io.WelrizoIniFileUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.network.NetworkUtil;
import com.welrizo.config.util.properties.PropertiesUtils;
import com.welrizo.config.util.wiffle.PolicyServerAPI;
import com.welrizo.config.util.wiffle.rtm.RtmWiffleConst;
import com.welrizo.shared.WIFFLE.Proxies.WsServerManagerProxy;
import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.ini4j.Ini;

/**
 * Wraps server manager operations for a WIFFLE service, keeping the
 * service UID in the welrizo.ini file.
 * 
 */
public class ServerManagerWrapper implements RestartableProxy {

    /**
     * Logger
     */
    protected static final Logger logger = LoggingUtil.getConfigLogger();

    private Map<String, String> serviceDescriptorMap;
    /**
     * Static, so every instance shares one address: the last constructor to finish sets it for
     * all, and it stays 0 if no constructor has resolved an address yet.
     */
    private static long addrAsLong = 0;

    ConfigUtils componentInfoconfigUtils;
    private static final String FILENAME = "welrizo.ini";

    /**
     * Fixed for the life of the instance; it is the key this wrapper registers under as a restart
     * listener after each START.
     */
    private String uniqueID = generateUniqueID();
    
    private enum OPERATION {

        START, STOP, INSTALL, UNINSTALL, NONE, UNKNOWN
    };

    public ServerManagerWrapper(Map<String, String> serviceDescriptorMap) {
        this.serviceDescriptorMap = serviceDescriptorMap;
        this.componentInfoconfigUtils = new ConfigUtils(this.serviceDescriptorMap);
        try {
            // The default comes from getDefaultAddress(), which is called before the map lookup
            // even when the key is present, so a host lookup failure there skips the whole block
            // and leaves addrAsLong unchanged.
            String addrString = componentInfoconfigUtils.getFromMap("inet.address.string", getDefaultAddress());
            InetAddress addr = null;
            if (StringUtil.isNotEmpty(addrString)) {
                addr = InetAddress.getByName(addrString);
            } else {
                addr = InetAddress.getLocalHost();
            }
            // The raw address bytes are packed into one long, and this value is what INSTALL,
            // UNINSTALL and getAddress send as the IP.
            addrAsLong = NetworkUtil.bytesToLong(addr.getAddress());
        } catch (UnknownHostException ex) {
            logger.log(Level.SEVERE, "Error acquiring local address", ex);
            System.err.println("Error acquiring local address");
        }
    }
    
    public static String generateUniqueID() { 
        UUID itemID = UUID.randomUUID(); 
        String idString = null; 
        
        try { 
            idString = itemID.toString(); 
        } 
        catch (Exception e) { 
            //just use a timestamp in seconds if this fails
            if (StringUtil.isEmpty(idString)) {
                long epoch = System.currentTimeMillis() / 1000; 
                idString = String.valueOf(epoch);
            }
        } 
        
        return idString;
    } 

    /**
     * Creates an entry in the welrizo.ini file for the given service name
     * and installs the service with the server manager.
     *
     * @return int zero indicates success and any other value is failure
     */
    public synchronized int install(WsConfigServiceProxy configProxy, String serviceName) {
        int code = -1;
        try {
            // A new UID is made on every install, so reinstalling replaces the one stored in
            // welrizo.ini rather than reusing it.
            String uid = UUID.randomUUID().toString();
            PolicyServerAPI api = new PolicyServerAPI(configProxy);

            //Terminate any locked services policy server knows about and
            //      register with a new UID.
            if (api.isRTAInstalled()) {
                logger.fine("RTM already registered. Killing existing registration.");
                // Old registrations under this name are cleared before the new UID is written, so
                // the server manager does not keep a second entry for the same service.
                api.cleanupInstalledServersByName(serviceName);
            }
            String filename = getWelrizoIni();
            // The UID must be written before the command runs, because runWiffleCommand reads it
            // back through getServiceUID.
            INI.putProperty(filename, serviceName, "WsRtmServiceUID", uid);
            code = runWiffleCommand(configProxy, serviceName, OPERATION.INSTALL);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Failed to create " + serviceName + " UID. ", ex);
        }
        return code;
    }

    /**
     * Remove an entry in the welrizo.ini file for the given service name.
     *
     * @return int zero indicates success and any other value is failure
     */
    public synchronized int uninstall(WsConfigServiceProxy configProxy, String serviceName) {
        // The uninstall command runs first, while the UID is still in welrizo.ini; removing the
        // section first would make getServiceUID fall back to "0".
        int code = runWiffleCommand(configProxy, serviceName, OPERATION.UNINSTALL);

        //Clean up the servers policy server has installed under this name.
        PolicyServerAPI api = new PolicyServerAPI(configProxy);
        api.cleanupInstalledServersByName(serviceName);

        try {
            String fileName = getWelrizoIni();
            Ini ini = new Ini(new File(fileName));
            // The whole section for the service is removed, not just the UID key.
            ini.remove(serviceName);
            ini.store();
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Failed to remove " + serviceName + " UID. ", ex);
        }

        return code;
    }

    /**
     * Start's the WIFFLE server.
     */
    public void start(WsConfigServiceProxy configProxy, String serviceName) {
        runWiffleCommand(configProxy, serviceName, OPERATION.START);
    }

    /**
     * Stops the WIFFLE server
     */
    public void stop(WsConfigServiceProxy configProxy, String serviceName) {
        runWiffleCommand(configProxy, serviceName, OPERATION.STOP);
    }
    
    /**
     * Reports various health data to the server manager.
     * Used for storing a hashmap of data
     * @param configProxy
     * @param serviceName
     * @param sysInfoMap
     */    
    public synchronized int reportMemoryHealthStatusFromMap(WsConfigServiceProxy configProxy, String serviceName, Map<String, String> sysInfoMap) throws ConfigException {
        WsServerManagerProxy serverProxy = getServerProxy();
        String uid = getServiceUID(serviceName);
        int code;
        WsServerManagerProxy.WsHealthDataList_t healthDataList = new WsServerManagerProxy.WsHealthDataList_t();
        // Each map entry becomes one health item with the same key and value; an empty map sends
        // an empty list.
        for (Map.Entry<String, String> mEntry : sysInfoMap.entrySet()) {
            WsServerManagerProxy.WsHealthDataItem_t totalMemory = new WsServerManagerProxy.WsHealthDataItem_t();
            totalMemory.SetKey(mEntry.getKey());
            totalMemory.SetValue(mEntry.getValue());
            healthDataList.add(totalMemory);
        }
        if (WsWIFFLEServiceProxy.WIFFLE_SUCCESS != (code = serverProxy.SetHealthData(uid, healthDataList))) {
            logger.log(Level.SEVERE, "Failed to set health data for " + serviceName + " in the server manager. " + code);
        }
        
        return code;
    }
    
    /**
     * Reads the health data the server manager holds for the given service.
     * @param configProxy
     * @param serviceName
     * @param sysInfoMap
     */  
    public synchronized Map<String, String> printMemoryHealthStatusFromMap(WsConfigServiceProxy configProxy, String serviceName, Map<String, String> sysInfoMap) throws ConfigException {
        WsServerManagerProxy serverProxy = getServerProxy();
        WsServerManagerProxy.WsServerList_wt servers = new WsServerManagerProxy.WsServerList_wt();
        int wiffle_result = serverProxy.GetAllServers(servers);
        WsServerManagerProxy.WsServer_wt wiffle_svr = null;
        WsServerManagerProxy.WsHealthData_t data_t = null;
        WsServerManagerProxy.WsHealthDataList_t dataList_t = null;
        Map<String, String> map = new HashMap<String, String>();
        
        // On a failed GetAllServers call an empty map is returned, with no log entry.
        if (wiffle_result == WsServerManagerProxy.WIFFLE_SUCCESS) {
            for (int i = 0; i < servers.size(); i++) {
                wiffle_svr = servers.GetElementAt(i);
            
                String name = wiffle_svr.GetName();
                // Names are matched without regard to case, and the data of every matching server
                // is merged, so later matches overwrite earlier values for the same key.
                if (serviceName.equalsIgnoreCase(name)) {
                    data_t = wiffle_svr.GetHealthData();
                    dataList_t = data_t.GetDataList();
                    for (int x = 0; x < dataList_t.size(); x++) {
                        WsServerManagerProxy.WsHealthDataItem_t entry = dataList_t.GetElementAt(x);
                        map.put(entry.GetKey(), entry.GetValue());
                    }
                }
            }
        }
        return map;
        
    }

    /**
     * Reports total and free physical memory to the server manager.
     * @param configProxy
     * @param serviceName
     * @param sysInfoMap
     */    
    public synchronized int reportMemoryHealthStatus(WsConfigServiceProxy configProxy, String serviceName, Map<String, String> sysInfoMap) throws ConfigException {
        ConfigUtils configUtils = new ConfigUtils(sysInfoMap);
        
        WsServerManagerProxy serverProxy = getServerProxy();
        String uid = getServiceUID(serviceName);
        int code;
        WsServerManagerProxy.WsHealthDataList_t healthDataList = new WsServerManagerProxy.WsHealthDataList_t();
        WsServerManagerProxy.WsHealthDataItem_t totalMemory = new WsServerManagerProxy.WsHealthDataItem_t();
        totalMemory.SetKey("TOTAL_PHYSICAL_MEMORY_KB");
        // Total memory is passed through as the raw string, defaulting to "0" when absent.
        totalMemory.SetValue(configUtils.getFromMap("TOTAL_PHYSICAL_MEMORY_KB", "0"));
        healthDataList.add(totalMemory);
        WsServerManagerProxy.WsHealthDataItem_t freeMemory = new WsServerManagerProxy.WsHealthDataItem_t();
        freeMemory.SetKey("FREE_PHYSICAL_MEMORY_KB");
        // Free memory goes through the integer parser, unlike total memory, so it is normalised,
        // e.g. parsed into an int, before being sent.
        freeMemory.SetValue(Long.toString(configUtils.getIntValueFromMap("FREE_PHYSICAL_MEMORY_KB", 0)));
        healthDataList.add(freeMemory);
        
        if (WsWIFFLEServiceProxy.WIFFLE_SUCCESS != (code = serverProxy.SetHealthData(uid, healthDataList))) {
            logger.log(Level.SEVERE, "Failed to set health data for " + serviceName + " in the server manager. " + code);
        }
        
        return code;
    }

    /**
     * Resolves the welrizo.ini's path.
     *
     * @return String the fully qualified path to the welrizo.ini file.
     */
    private String getWelrizoIni() {
        return getTargetPath() + File.separator + "bin" + File.separator + "welrizo.ini";
    }

    /**
     * Resolves the installpath of an agent.
     *
     * @return String the fully qualified path to the agent's install location.
     */
    private String getTargetPath() {
        String targetPath = PropertiesUtils.getProperty("wbsn.main.installpath");
        return targetPath;
    }

    /**
     * Resolve the address of the local host.
     *
     * @return Formated fully qualified address of the local host.
     */
    private String getDefaultAddress() throws UnknownHostException {
        InetAddress localAddr = NetworkUtil.getHostNetworkIP();
        String temp = localAddr.toString();
        int slashPos = temp.lastIndexOf('/');
        String addrString = temp.substring(slashPos + 1);
        return addrString;
    }

    /**
     * Retrieves the uid of WIFFLE from within the welrizo.ini.
     *
     * @return String the uid for WIFFLE as defined in the welrizo.ini.
     */
    private String getServiceUID(String serviceName) {
        String filename = getWelrizoIni();

        // The UID is looked up first through WelrizoIniFileUtil using the install path from the
        // descriptor map, then from the ini path built from the wbsn.main.installpath property;
        // the two paths can differ.
        String installPath = componentInfoconfigUtils.getFromMap("main.installpath", "");
        WelrizoIniFileUtil welrizoIniFileUtil = new WelrizoIniFileUtil(installPath);
        String uid = welrizoIniFileUtil.getServiceUID(serviceName);
        
        if (StringUtil.isEmpty(uid)) {
            try {
                uid = INI.getProperty(filename, serviceName, "WsRtmServiceUID");    
            } catch (IOException e) {
                logger.log(Level.WARNING, "RTM could not be read fromwebsense.ini", e);
            }
        }
        
        //Fall back to "0" when no UID could be found.
        if (StringUtil.isEmpty(uid)) {
            logger.warning("RTM UID is blank: perhaps it was missing from welrizo.ini.");
            // "0" is sent to the server manager in place of a real UID, so callers always get a
            // non-empty value.
            uid = "0";
        }

        return uid;
    }

    /**
     * Performs the actual WIFFLE command based on the given args.
     *
     * @param operation
     * @return int zero indicates success and any other value is failure
     */
    private int runWiffleCommand(WsConfigServiceProxy configProxy, String serviceName, OPERATION operation) {
        WsServerManagerProxy serverProxy = getServerProxy();
        WsServerManagerProxy.WsObjectAddress_wt address = null;
        if (serverProxy == null) {
            // A null proxy turns any request into NONE, which is what keeps the switch from
            // calling methods on null; the address is only built when there is a proxy.
            operation = ServerManagerWrapper.OPERATION.NONE;
        } else {
            address = getAddress(configProxy);
        }
        
        String uid = getServiceUID(serviceName);
        // getServiceUID never returns null, so this branch does not run.
        if (uid == null) {
        	uid = getServiceUID(serviceName);
        }

        logger.info(operation.toString() + " :: handling request with args: "
                + serviceName + ", " + address + ", " + uid);

        int code = -1;
        try {
            switch (operation) {
                case START:
                    if (WsWIFFLEServiceProxy.WIFFLE_SUCCESS != (code = serverProxy.StartServer(serviceName, address, uid))) {
                        logger.log(Level.SEVERE, "Failed to start " + serviceName + " in the server manager. " + code);
                    }
                    // The restart listener is added even when the start fails, so a later proxy
                    // restart will try to start the service again.
                    ServerManagerSingleton.INSTANCE.getConfigWrapper(serviceDescriptorMap).addProxyRestartListener(uniqueID, this);
                    break;
                case STOP:
                    if (WsWIFFLEServiceProxy.WIFFLE_SUCCESS != (code = serverProxy.StopServer(serviceName, address, uid))) {
                        logger.log(Level.SEVERE, "Failed to stop " + serviceName + " in the server manager. " + code);
                    }
                    break;
                case INSTALL:
                    // Install and uninstall identify the host by the packed IP alone, while start
                    // and stop pass a full address with port and proxy ID.
                    if (WsWIFFLEServiceProxy.WIFFLE_SUCCESS != (code = serverProxy.InstallServer(serviceName, addrAsLong, uid))) {
                        logger.log(Level.SEVERE, "Failed to install " + serviceName + " in the server manager. " + code);
                    }
                    break;
                case UNINSTALL:
                    if (WsWIFFLEServiceProxy.WIFFLE_SUCCESS != (code = serverProxy.UninstallServer(serviceName, addrAsLong, uid))) {
                        logger.log(Level.SEVERE, "Failed to uninstall " + serviceName + " in the server manager. " + code);
                    }
                    break;
                case NONE:
                    logger.warning("Proxy was null. No action taken.");
                    logger.fine("Unknown command passed. No action taken.");
                    break;
                default:
                    logger.fine("Unknown command passed. No action taken.");
                    break;
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed operation", e);
        }

        String operationString = "undefined";
        if (operation != null) {
            operationString = operation.toString();
        }
        logger.fine(operationString + " exit code :: " + code);

        return code;
    }

    /**
     * Handles graceful shutdown of the WIFFLE connection.
     *
     * @param proxy
     */
    private void disconnectQuietly(WsWIFFLEServiceProxy proxy) {
        try {
            if (proxy != null) {
                proxy.Disconnect();
            } else {
                logger.warning("Proxy was null. No disconnection needed.");
            }
        } catch (Exception e) {
            logger.warning("Failed to disconnect. Cause :: " + e.getMessage());
        }
    }

    /**
     * Retrieves the address of the local host formatted for the WIFFLE server.
     *
     * @param configProxy
     * @return WsObjectAddress_wt local address transfer object.
     */
    private static WsServerManagerProxy.WsObjectAddress_wt getAddress(WsConfigServiceProxy configProxy) {
        WsServerManagerProxy.WsObjectAddress_wt address = new WsServerManagerProxy.WsObjectAddress_wt();
        address.SetIp(addrAsLong);
        // The port is the one the WIFFLE controller uses for this config proxy, and the ID comes
        // from the same proxy.
        address.SetPort(WsWIFFLEController.GetInstance().GetProxyPort(configProxy));
        address.SetId(configProxy.GetID());
        return address;
    }

    /**
     * Connect to our local host server manager.
     *
     * @return WsServerManagerProxy the proxy if connected or null if not.
     */
    private WsServerManagerProxy getServerProxy() {
        // A new proxy is fetched on each call rather than cached, so a reconnected proxy is picked
        // up; it may be null when not connected.
        WsServerManagerProxy serverProxy = ServerManagerSingleton.INSTANCE.getConfigWrapper(serviceDescriptorMap).getProxy(WsServerManagerProxy.class);

        return serverProxy;
    }    
    
    
    /**
    * Starts the WIFFLE service again with the server manager.
    */
    @Override
    public void restart() {
        int code = -1;
        // Restart always works on the fixed RTM service name, not the name given to earlier start
        // calls.
        WsConfigServiceProxy configProxy = ServerManagerSingleton.INSTANCE.getConfigWrapper(serviceDescriptorMap).getConfigProxy();
        WsServerManagerProxy.WsObjectAddress_wt address = null;
        address = getAddress(configProxy);
        WsServerManagerProxy serverProxy = getServerProxy();
        String serviceName = RtmWiffleConst.WIFFLE_SERVICE_NAME;
        String uid = getServiceUID(serviceName);
        // Unlike runWiffleCommand, there is no null check here, so a missing proxy throws from
        // restart; the listener is also not registered again.
        if (WsWIFFLEServiceProxy.WIFFLE_SUCCESS != (code = serverProxy.StartServer(serviceName, address, uid))) {
            logger.log(Level.SEVERE, "Failed to start " + serviceName + " in the server manager. " + code);
        }
        logger.fine("Exit code:: " + code);
    }
}
