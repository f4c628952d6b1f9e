/*
 * Runs one shared controller for WIFFLE messaging. Static setters hold the port, port-range,
 * failover, timeout and error-throwing settings, and the server port must be set before the first
 * GetInstance call because it is read only when the instance is built. GetInstance pairs a
 * WsWIFFLEServer, which owns the connections, with a WsWIFFLEProxyDemux, which dispatches incoming
 * messages to registered proxies. Outgoing messages go through Send, which finds a connection,
 * stamps the sender address and hands the message to that connection's handler. Incoming messages
 * enter through Receive and go to the demux, which routes them by the IDs that RegisterProxy hands
 * out.
 */
package com.welrizo.shared.WIFFLE;

import com.welrizo.shared.WIFFLE.Proxies.WsUserIdentificationConfigProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEInetAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class WsWIFFLEController
{
	/**
	 * Stays null until construction succeeds and is set back to null on failure, so a later
	 * GetInstance call tries again.
	 */
	static WsWIFFLEController s_instance;
	static int s_serverPort = 0;
	static int s_secureServerPort = 0;
	static int s_portRangeSize = 1;
	static int s_securePortRangeSize = 1;
	static boolean s_failoverToRandomPort = false;
	static boolean s_failoverToRandomSecurePort = false;
	
	static long s_proxyTimeout = 0;
	static boolean s_throwingProxyErrors = false;
	InetAddress m_localIP;
	/**
	 * Source of proxy IDs: each RegisterProxy returns the current value and then increments it, so
	 * the first proxy gets 0, the next 1, and so on.
	 */
	int m_nextID = 0;
	WsWIFFLEServer m_server;
	WsWIFFLEProxyDemux m_demux;

	int m_debugMode = 0;
	/**
	 * Public so other code can hold the same lock and keep its output from interleaving with
	 * PrintDebugString lines.
	 */
	public Object m_printLock = new Object();
	
	private Logger logger = Logger.getLogger(getClass().getName());

	public static void SetPort(int port)
	{
		s_serverPort = port;
	}
	
	public static void SetSecurePort(int port)
	{
		s_secureServerPort = port;
	}
	
	public static int GetSecurePort()
	{
		return s_secureServerPort;	
	}
	
	public static void SetProxyTimeout(long timeout)
	{
		s_proxyTimeout = timeout;
	}
	
	public static long GetProxyTimeout()
	{
		return s_proxyTimeout;
	}
	
	public static int GetPortRangeSize()
	{
		return s_portRangeSize;
	}
	
	public static void SetPortRangeSize(int portRangeSize)
	{
		// Values below 1 are raised to 1, so SetPortRangeSize(0) or SetPortRangeSize(-3) both
		// store 1.
		s_portRangeSize = Math.max(1, portRangeSize);			// ensure that s_portRangeSize is at least 1
	}
	public static int GetSecurePortRangeSize()
	{
		return s_securePortRangeSize;
	}
	
	public static void SetSecurePortRangeSize(int securePortRangeSize)
	{
		// Same floor as the plain range: any value below 1 is stored as 1.
		s_securePortRangeSize = Math.max(1, securePortRangeSize);		// ensure that s_securePortRangeSize is at least 1
	}
	
	public static boolean isPortRandomFailover()
	{
		return s_failoverToRandomPort;
	}
	
	public static void SetPortRandomFailover(boolean allowFailure)
	{
		s_failoverToRandomPort = allowFailure;		
	}
	
	public static boolean isSecurePortRandomFailover()
	{
		return s_failoverToRandomSecurePort;
	}
	
	public static void SetSecurePortRandomFailover(boolean allowFailure)
	{
		s_failoverToRandomSecurePort = allowFailure;		
	}
	
	public static boolean isThrowingProxyErrors()
	{
		return s_throwingProxyErrors;
	}
	
	public static void SetThrowingProxyErrors(boolean throwErrors)
	{
		s_throwingProxyErrors = throwErrors;
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one controller. Returns null when
	 * construction fails, so callers must check the result.
	 */
	public static synchronized WsWIFFLEController GetInstance()
	{
		if(s_instance == null)
		{
			// TODO: may need to "lock" the controller so that no other proxy can use it

			try
			{
				s_instance = new WsWIFFLEController(s_serverPort);
					
				// Treats a controller missing its demux, server or local address as a failure and
				// leaves no instance behind.
				if(s_instance.m_demux == null || s_instance.m_server == null || s_instance.m_localIP == null)
				{
					s_instance = null;	// can't create controller
				}
			}
			catch(Exception e)
			{
				// The constructor has already logged the cause, so the exception is dropped here
				// and the caller sees only null.
				s_instance = null;
			}
		}
		
		return s_instance;	
	}				
	
	/**
	 * Steps run in order: local host lookup, then the server on the given port, then the demux. If
	 * the server cannot be created, the demux is never built. The failure is logged as fatal and
	 * rethrown to GetInstance.
	 */
	private WsWIFFLEController(int serverPort) throws Exception
	{
		try
		{
			m_localIP = InetAddress.getLocalHost ();			
			m_server = new WsWIFFLEServer(serverPort);
			m_demux = new WsWIFFLEProxyDemux();
		}
		catch(Exception e)
		{
			logger.fatal("Error creating WsWIFFLEController. The listening port may already be in use.", e);
			throw e;
		}
	}
	
    /**
     * Stops the server but leaves s_instance set, so a later GetInstance returns this same stopped
     * controller.
     */
    public void Close()
    {    	
    	m_server.Stop();
    }
    
    public void Disconnect(WsWIFFLEServiceProxy proxy)
    {
    	m_server.Disconnect(proxy);
    }
    
    public void ForceDisconnect(WsWIFFLEServiceProxy proxy)
    {
    	m_server.ForceDisconnect(proxy);
    }
    
    public void RemoveConnection(SocketAddress addr)
    {
    	m_server.RemoveConnection(addr);
    }
    
    public void Send(WsWIFFLEServiceProxy proxy, WsWIFFLEMessage message) throws Exception
    {
    	// Looks up the connection for the message's destination address.
    	WsWIFFLEConnectionHandler handler = m_server.GetEstablishedConnection(proxy, message.GetToAddress());
    	// The from-address carries the local IP, the proxy's port and the proxy's registered ID,
    	// so replies can be routed back to this proxy through the demux.
    	message.SetFromAddress(new WsWIFFLEObjectAddress(m_localIP, m_server.GetProxyPort(proxy), proxy.GetID()));
    	// Adds the proxy as a user of the connection before the message is sent.
    	handler.AddConnectionUser(proxy);
		handler.Send(message);    		
    }
    
    /**
     * Any exception from the demux is logged as a warning and not passed on, so the caller that
     * delivered the message never sees the failure.
     */
    public void Receive(WsWIFFLEMessage message)
    {
    	try
    	{
    		m_demux.Receive(message);
    	}
    	catch(Exception e)
    	{
    		logger.warn("Controller: Receive() exception", e);
    	}
    }
    
    public void RegisterForDisconnect(WsWIFFLEObjectAddress addr, iWsWIFFLEDisconnectListener listener)
    {
    	m_server.RegisterForDisconnect(addr, listener);
    }
    
    public void DeregisterForDisconnect(WsWIFFLEObjectAddress addr, iWsWIFFLEDisconnectListener listener)
    {
    	m_server.DeregisterForDisconnect(addr, listener);
    }
    
    public int GetProxyPort(WsWIFFLEServiceProxy proxy)
    {
    	return m_server.GetProxyPort(proxy);
    }
    
    public int RegisterProxy(WsWIFFLEServiceProxy proxy)
    {
    	int id = m_nextID++;
    	m_demux.Register(id, proxy);
    	return id;
    }
    
    /**
     * Removes the proxy by the ID it reports, so that ID must be the value RegisterProxy returned
     * for it.
     */
    public void DeregisterProxy(WsWIFFLEServiceProxy proxy)
    {
    	m_demux.Deregister(proxy.GetID());
    }
    
    public void SetDebugMode(int mode)
    {
    	m_debugMode = mode;
    }
    
    public int GetDebugMode()
    {
    	return m_debugMode;
    }
    
    public void PrintDebugString(String message)
    {
    	synchronized(m_printLock)
        {
        	// The mode is checked inside the lock, so a line is printed only when debug mode is
        	// above zero.
        	if ( m_debugMode > 0 )
        	{
        		System.out.println(message);
        	}
        }
    }

    /**
     * Manual test: writes a selective authentication config through the
     * local config service and prints what is read back.
     */
    public static void main(String[] argv) throws Exception
    {
    	// Needs argv[0] as the server port and sets it before GetInstance, so the server is
    	// created on that port.
    	WsWIFFLEController.SetPort( Integer.valueOf(argv[0]) );
    	WsWIFFLEController.GetInstance().SetDebugMode(2);
    	
    	// Targets a config service on the loopback address at port 55806, object ID 0.
    	WsWIFFLEObjectAddress configAddr = new WsWIFFLEObjectAddress(InetAddress.getByName("127.0.0.1"), 55806, 0);  
    	WsConfigServiceProxy myConfigProxy = new WsConfigServiceProxy(configAddr);
    	myConfigProxy.Connect();
    	
    	WsUserIdentificationConfigProxy userIdConfigProxy = new WsUserIdentificationConfigProxy(myConfigProxy);

    	WsUserIdentificationConfigProxy.SelectiveAuthEntry_wt  authEntry = new WsUserIdentificationConfigProxy.SelectiveAuthEntry_wt();
    	authEntry.SetStartIP( new WsWIFFLEInetAddress(new InetSocketAddress(InetAddress.getByName("10.203.17.1"), 0)));
    	authEntry.SetEndIP( new WsWIFFLEInetAddress(new InetSocketAddress(InetAddress.getByName("10.203.17.5"), 0)) );
    	
    	WsUserIdentificationConfigProxy.SelectiveAuthEntry_wt  authEntry2 = new WsUserIdentificationConfigProxy.SelectiveAuthEntry_wt();
    	// The second entry uses an IPv6 range, so the round trip covers both address families.
    	authEntry2.SetStartIP( new WsWIFFLEInetAddress(new InetSocketAddress(InetAddress.getByName("2001:0db8:85a3:0000:0000:8a2e:0370:7334"), 0)));
    	authEntry2.SetEndIP( new WsWIFFLEInetAddress(new InetSocketAddress(InetAddress.getByName("2001:0db8:85a3:0000:0000:8a2e:0370:7335"), 0)) );

    	
    	
    	
    	WsUserIdentificationConfigProxy.SelectiveAuthVector_wt authVector = new WsUserIdentificationConfigProxy.SelectiveAuthVector_wt();
    	authVector.addElement(authEntry);
    	authVector.addElement(authEntry2);

    	WsUserIdentificationConfigProxy.SelectiveAuthConfig_wt authConfig = new WsUserIdentificationConfigProxy.SelectiveAuthConfig_wt();
    	authConfig.SetSelectiveAuthClientList(authVector);

    	
    	userIdConfigProxy.SetSelectiveAuthConfig(authConfig);
    	
    	WsUserIdentificationConfigProxy.SelectiveAuthConfig_wt authConfigOut = new WsUserIdentificationConfigProxy.SelectiveAuthConfig_wt();
    	// GetSelectiveAuthConfig fills the passed object rather than returning a new one.
    	userIdConfigProxy.GetSelectiveAuthConfig(authConfigOut);
    	
    	
    	Iterator it = authConfigOut.GetSelectiveAuthClientList().iterator();
    	while( it.hasNext() )
    	{ 
    		// The iterator is untyped, so each element must be cast back to the entry type.
    		WsUserIdentificationConfigProxy.SelectiveAuthEntry_wt  entry = (WsUserIdentificationConfigProxy.SelectiveAuthEntry_wt) it.next();
    		System.out.println("auth entry");
    		System.out.println(entry.GetStartIP().toString() );
    		System.out.println(entry.GetEndIP().toString() );
    	}
    	

    	System.out.println("Running");
    }
}
