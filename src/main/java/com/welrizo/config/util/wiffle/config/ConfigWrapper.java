/*
 * Keeps one connection to the Policy Server, whose address, port and retry time come from the ini
 * file under the install path, and builds typed service proxies on top of it. The constructor
 * connects synchronously, retrying until the wiffle.timeout from the descriptor map expires. Each
 * successful connect registers a disconnect listener that calls reconnect, which loops until a new
 * connection is made or shutdown is set. After reconnecting, cached typed proxies are disconnected
 * and dropped so getProxy rebuilds them, then ConfigNotify listeners and registered
 * RestartableProxy objects are told.
 */
package com.welrizo.config.util.wiffle.config;

import com.welrizo.config.util.collections.MapUtils;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.io.WelrizoIniFileUtil;
import com.welrizo.config.util.properties.PropertiesUtils;
import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.iWsWIFFLEDisconnectListener;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;

import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

public class ConfigWrapper extends ConfigNotify
{
    /**
     * Range sizes kept as strings and parsed with Integer.valueOf in doConnect; the clear and
     * secure ranges get the same size.
     */
    public static final String WIFFLE_CLR_PORT_RNG_SIZE = "20";
    public static final String WIFFLE_SEC_PORT_RNG_SIZE = "20";    
    /**
     * Descriptor-map keys read by getCommPort; the two defaults below apply when a key resolves to
     * no positive port.
     */
    static final String WIFFLE_PORT = "wiffle.deterministic.port";
    static final String WIFFLE_SECURE_PORT = "wiffle.deterministic.secre.port";
    static final String DEFAULT_WIFFLE_PORT = "55666";
    static final String DEFAULT_WIFFLE_SECURE_PORT = "55999";
    private WsConfigServiceProxy configProxy;
    private iWsWIFFLEDisconnectListener wiffleDisconnectListener;
    /**
     * One cached proxy per service class in a plain HashMap, so every access goes through
     * proxyMapLock.
     */
    private Map<Class<? extends WsWIFFLEServiceProxy>, WsWIFFLEServiceProxy> proxyMap;
    /**
     * Concurrent map, so listeners can be added while reconnect iterates over the values.
     */
    private ConcurrentHashMap<String, RestartableProxy> proxyListenersMap = new ConcurrentHashMap<String, RestartableProxy>();
    private Lock proxyMapLock;
    Map<String, String> map = new ConcurrentHashMap<String, String>();
    /**
     * Once true it stays true: getConfigProxy then throws, and the reconnect loop ends.
     */
    private boolean shutdown = false;

    private WelrizoIniFileUtil welrizoIniFileUtil;

    private final Logger logger = LoggingUtil.getConfigLogger();
    ConfigUtils componentInfoconfigUtils;

    /**
     * Every field that connect uses is set before connect is called, including the lock that
     * clearProxyMap needs if the disconnect listener triggers reconnect. A connect that runs out
     * of time makes the constructor throw.
     */
    public ConfigWrapper(Map<String,String> serviceDescriptorMap) throws Exception
    {
        proxyMap = new HashMap<Class<? extends WsWIFFLEServiceProxy>, WsWIFFLEServiceProxy>();
        componentInfoconfigUtils = new ConfigUtils(serviceDescriptorMap);
        
        String targetPath = PropertiesUtils.getProperty("wbsn.main.installpath");
    
        welrizoIniFileUtil = new WelrizoIniFileUtil(targetPath);
        proxyMapLock = new ReentrantLock();
        connect();
    }

    /**
     * Get the WIFFLE config proxy
     *
     * @return the WIFFLE config proxy
     */
    public WsConfigServiceProxy getConfigProxy()
    {
        if (shutdown)
        {
            throw new RuntimeException("ConfigWrapper shutdown");
        }
        return configProxy;
    }

    /**
     * Get the proxy of the specified type.
     *
     * @param t
     *            Service type
     * @return The WIFFLE proxy of the specified type. Will create a proxy if it
     *         does not already exist.
     */
    public <T extends WsWIFFLEServiceProxy> T getProxy(Class<T> t)
    {
        // Lookup and creation happen under one lock, so two threads asking for the same class get
        // the same instance.
        proxyMapLock.lock();
        try
        {
            if (!proxyMap.containsKey(t))
            {
                // Create new proxy of the specified type (using reflection)
                try
                {
                    logger.fine("Creating new Proxy of type " + t.toString());

                    // Each proxy class must declare a constructor taking the config proxy. A
                    // missing or failing constructor, or getConfigProxy throwing after shutdown,
                    // all end in the RuntimeException below.
                    Constructor<T> ctor = t.getDeclaredConstructor(WsConfigServiceProxy.class);
                    proxyMap.put(t, ctor.newInstance(getConfigProxy()));
                }
                catch (Exception e)
                {
                    logger.warning("Failed to create Proxy of type " + t.toString());
                    throw new RuntimeException("Failed to create proxy of type " + t.toString());
                }
            }
            else
            {
                logger.fine("Using existing Proxy of type " + t.toString());
            }
            // The map only pairs a class with an instance built from that class's own constructor,
            // so the unchecked cast matches.
            T rval = (T) proxyMap.get(t);
            return rval;
        }
        finally
        {
            proxyMapLock.unlock();
        }
    }


    public void addProxyRestartListener(String id,RestartableProxy proxy)
    {
       // A second registration under an existing id is ignored, and the first proxy is kept.
       proxyListenersMap.putIfAbsent(id, proxy);
    }


    /**
     * Called only from reconnect, after the typed proxies have been cleared, so each restart runs
     * against the new connection.
     */
    private void restartProxyListeners()
    {
        if((MapUtils.isNotEmpty(proxyListenersMap)))
        {
            for (RestartableProxy  proxy : proxyListenersMap.values())
            {
               proxy.restart();
            }
        }
    }

    /**
     * Disconnects each cached proxy before dropping it; the next getProxy for any class creates a
     * new one on the current configProxy.
     */
    private void clearProxyMap()
    {
        proxyMapLock.lock();
        try
        {
            if (MapUtils.isNotEmpty(proxyMap))
            {
                for (WsWIFFLEServiceProxy p : proxyMap.values())
                {
                    p.Disconnect();
                }
                proxyMap.clear();
            }
        }
        finally
        {
            proxyMapLock.unlock();
        }
    }

    /**
     * A second call returns at once. The flag is set before anything is closed so a reconnect loop
     * exits instead of connecting again. The controller is closed even when no config proxy
     * exists.
     */
    public synchronized void shutdown()
    {
        if (shutdown)
        {
            return;
        }
        shutdown = true;
        if (configProxy != null)
        {
            clearProxyMap();
            configProxy.Disconnect();
            configProxy = null;
        }
        WsWIFFLEController instance = WsWIFFLEController.GetInstance();
        if (instance != null)
        {
            instance.Close();
        }
    }

    /**
     * Connect to the Policy Server, retrying until the WIFFLE timeout expires
     *
     * @throws Exception
     */
    private synchronized void connect() throws Exception
    {
        logger.fine("Connecting to Policy Server at "
                        + welrizoIniFileUtil.getPolicyServerIP() + ":" + welrizoIniFileUtil.getPolicyServerPort());

        // Example: with wiffle.timeout 1000 ms and a retry time of 5 s, the first failure comes
        // before the timeout, so the thread sleeps 5 s; the second failure finds more than 1000 ms
        // elapsed and throws "after 2 attempts". The timeout is checked only after a failure, so
        // the total can overrun it by one retry interval.
        long startTime = System.currentTimeMillis();
        // Milliseconds, compared against currentTimeMillis differences, with 1000 passed as the
        // default.
        int wiffleTimeout = componentInfoconfigUtils.getIntValueFromMap("wiffle.timeout",1000);
        int nbrAttempts = 0;
        while (true)
        {
            try
            {
                configProxy = doConnect();
                return;
            }
            catch (Exception ex)
            {
                // Log only the first few failures, then keep
                // retrying silently until the timeout expires.

                if (nbrAttempts++ < 3)
                {
                    logger.warning(ex.toString());
                }
                if ((System.currentTimeMillis() - startTime) > wiffleTimeout)
                {
                    throw new Exception("Failed to connect to Policy Server after " + nbrAttempts
                                    + " attempts");
                }
                Thread.sleep( welrizoIniFileUtil.getRetryTime() * 1000);
            }
        }
    }

    /**
     * Runs from the disconnect callback. The new configProxy must be in place before
     * clearProxyMap, so proxies rebuilt from then on bind to the new connection, and before
     * doNotifyAll and the restart listeners run.
     */
    private synchronized void reconnect()
    {
        logger.fine("Reconnecting to Policy Server");
        while (!shutdown)
        {
            try
            {
                configProxy = doConnect();
                clearProxyMap();
                doNotifyAll();
                restartProxyListeners();
                break;
            }
            catch (Exception ex)
            {
                try
                {
                    // wait, unlike sleep, releases this object's monitor, so the synchronized
                    // shutdown can run between attempts. Math.max keeps the timeout at least 1 ms,
                    // because wait(0) would block until notified. An interrupt is ignored, and the
                    // loop retries.
                    wait(Math.max(1L, welrizoIniFileUtil.getRetryTime() * 1000L));
                }
                catch (InterruptedException e)
                {
                }
            }
        }
    }

    /**
     * Connect to WIFFLE. If the low level protocol needs to be initialized then
     * it will be done.
     *
     * @return WIFFLE Server proxy
     * @throws Exception
     */
    private synchronized WsConfigServiceProxy doConnect() throws Exception
    {
        // An unresolvable server name throws here; connect and reconnect treat that as one failed
        // attempt.
        WsWIFFLEObjectAddress configAddr = new WsWIFFLEObjectAddress(InetAddress
                        .getByName(welrizoIniFileUtil.getPolicyServerIP()), welrizoIniFileUtil
                        .getPolicyServerPortAsInteger(), 0);
        // Ports, range sizes and random failover are set on the controller class before
        // GetInstance is called.
        Integer servicePort = getCommPort(WIFFLE_PORT, DEFAULT_WIFFLE_PORT);
        Integer secureServicePort = getCommPort(WIFFLE_SECURE_PORT, DEFAULT_WIFFLE_SECURE_PORT);
        // Create WIFFLE environment
        WsWIFFLEController.SetPort(servicePort);
        WsWIFFLEController.SetSecurePort(secureServicePort);
        WsWIFFLEController.SetPortRangeSize(Integer.valueOf(WIFFLE_CLR_PORT_RNG_SIZE));
        WsWIFFLEController.SetSecurePortRangeSize(Integer.valueOf(WIFFLE_SEC_PORT_RNG_SIZE));
        WsWIFFLEController.SetPortRandomFailover(true);
        WsWIFFLEController.SetSecurePortRandomFailover(true);

        WsWIFFLEController instance = WsWIFFLEController.GetInstance();

        if (instance == null)
        {
            throw new Exception("Failed to create WsWIFFLEController");
        }

        // The debug level defaults to 0, and the proxy timeout reuses wiffle.timeout.
        instance.SetDebugMode(componentInfoconfigUtils.getIntValueFromMap("debug.level",0));

        int wiffleTimeout = componentInfoconfigUtils.getIntValueFromMap("wiffle.timeout",1000);
        WsWIFFLEController.SetProxyTimeout(wiffleTimeout);

        WsConfigServiceProxy myConfigProxy = new WsConfigServiceProxy(configAddr, true, true);
        myConfigProxy.Connect();

        // Add listener to know when the connection goes down...
        wiffleDisconnectListener = new iWsWIFFLEDisconnectListener()
        {
            @Override
            public void Disconnected(WsWIFFLEObjectAddress addr)
            {
                logger.fine("Disconnected from Policy Server");
                reconnect();
            }
        };
        myConfigProxy.RegisterForDisconnect(wiffleDisconnectListener);

        logger.fine("Connected to Policy Server");

        return myConfigProxy;
    }

    /**
     * The port in welrizo.ini [CommunicationPorts] under the key name that the descriptor map
     * holds for mapKey, or defaultPort when the map or the ini has none.
     */
    private Integer getCommPort(String mapKey, String defaultPort)
    {
        String iniKey = componentInfoconfigUtils.getFromMap(mapKey, null);
        Integer port = iniKey == null ? -1 : welrizoIniFileUtil.getCommPort(iniKey);
        // Example: with no map entry the key is null, the port becomes -1, and the plain port
        // falls back to 55666; an ini value of 0 or below also falls back to the default.
        return port > 0 ? port : Integer.valueOf(defaultPort);
    }
}
