package com.welrizo.shared.WIFFLE;

import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLERawData;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * The base of every service proxy: registers the proxy with the controller for its ID, finds the
 * service's address and version in the config service's tree (/CommFramework/Services/<name>/
 * Address and Version), sends requests and waits for the reply that carries the request's
 * sequence number.
 */
public abstract class WsWIFFLEServiceProxy
{
	public static final int WIFFLE_SUCCESS = 0;
	public static final int WIFFLE_ERROR = -1;
	public static final int WIFFLE_INTERRUPTED = -2;

	public static final String SERVICES_PATH = "/CommFramework/Services/";
	/** Asks a service reached without a config service for its own version. */
	public static final String VERSION_OPERATION = "GetServiceVersion1";

	/**
	 * The counter is static, so sequence numbers are unique across all proxies and not just within
	 * one. It wraps to negative values after Integer.MAX_VALUE.
	 */
	private static final AtomicInteger s_nextSequence = new AtomicInteger();

	protected String m_serviceName;
	protected WsWIFFLEObjectAddress m_serviceAddr;
	protected boolean m_versionError = false;

	private final WsConfigServiceProxy m_configProxy;
	private final InetAddress m_configAddr;
	private final int m_id;
	private final Map<Integer, BlockingQueue<WsWIFFLEMessage>> m_pendingReplies = new ConcurrentHashMap<Integer, BlockingQueue<WsWIFFLEMessage>>();
	private Logger logger = Logger.getLogger(getClass().getName());

	protected WsWIFFLEServiceProxy(String serviceName, WsWIFFLEObjectAddress addr)
	{
		m_serviceName = serviceName;
		m_serviceAddr = addr;
		m_configProxy = null;
		// Without a config proxy, the Policy Server's address is taken to be the service's own
		// host.
		m_configAddr = addr.getAddress();
		m_id = WsWIFFLEController.GetInstance().RegisterProxy(this);
	}

	protected WsWIFFLEServiceProxy(String serviceName, WsConfigServiceProxy configProxy)
	{
		m_serviceName = serviceName;
		m_configProxy = configProxy;
		m_configAddr = configProxy.GetConfigAddress();
		m_id = WsWIFFLEController.GetInstance().RegisterProxy(this);
		// This is null when the tree holds no usable address; Connect then returns false and Send
		// throws.
		m_serviceAddr = LookupServiceAddress();
	}

	public abstract int GetProxyVersion();

	public int GetID()
	{
		return m_id;
	}

	public WsWIFFLEObjectAddress GetServiceAddress()
	{
		return m_serviceAddr;
	}

	/** The address of the Policy Server whose config service this proxy belongs to. */
	public InetAddress GetConfigAddress()
	{
		return m_configAddr;
	}

	public boolean GetVersionError()
	{
		return m_versionError;
	}

	/**
	 * Checks that the service answers with the version this proxy speaks.
	 *
	 * @return false when the service cannot be reached or its version differs (then
	 *         GetVersionError is true)
	 */
	public boolean Connect()
	{
		if (m_serviceAddr == null)
		{
			return false;
		}
		// A version of -1 means it could not be read. That sets no version error, but Connect
		// still returns false.
		int version = GetServiceVersion(this, m_configAddr.getHostAddress());
		if (version != -1 && version != GetProxyVersion())
		{
			logger.error(m_serviceName + " version mis-match. Expected: " + GetProxyVersion() + " Got: " + version);
			m_versionError = true;
		}
		return version == GetProxyVersion();
	}

	/** Stops using the shared connection; it closes once its last user is gone. */
	public void Disconnect()
	{
		WsWIFFLEController.GetInstance().Disconnect(this);
	}

	/** Closes the connection whoever else uses it. */
	public void ForceDisconnect()
	{
		WsWIFFLEController.GetInstance().ForceDisconnect(this);
	}

	public void RegisterForDisconnect(iWsWIFFLEDisconnectListener listener)
	{
		WsWIFFLEController.GetInstance().RegisterForDisconnect(m_serviceAddr, listener);
	}

	/**
	 * The version of the proxy's service: read from the config service's tree, or, for a proxy
	 * built from an address alone, asked of the service itself.
	 *
	 * @param ip the Policy Server's address, for the log
	 * @return the version, or -1 when it cannot be read
	 */
	public static int GetServiceVersion(WsWIFFLEServiceProxy proxy, String ip)
	{
		// A config service proxy reads its own version from its own tree.
		WsConfigServiceProxy config = proxy instanceof WsConfigServiceProxy ? (WsConfigServiceProxy) proxy : proxy.m_configProxy;
		try
		{
			if (config == null)
			{
				WsWIFFLEMessage request = new WsWIFFLEMessage();
				request.AddStringParameter(VERSION_OPERATION);
				WsWIFFLEMessage response = proxy.Send(request);
				// A reply's status comes first; the version follows only on success.
				if (response.GetIntParameter() == WIFFLE_SUCCESS)
				{
					return response.GetIntParameter();
				}
			}
			else
			{
				WsWIFFLERawData data = new WsWIFFLERawData();
				if (config.GetData(SERVICES_PATH + proxy.m_serviceName + "/Version", data) == WIFFLE_SUCCESS)
				{
					// The version is stored as a 4-byte big-endian int. Fewer bytes throw
					// EOFException, which is logged, and -1 is returned.
					return new DataInputStream(new ByteArrayInputStream(data.GetData())).readInt();
				}
			}
		}
		catch (Exception e)
		{
			proxy.logger.warn("Cannot read the version of " + proxy.m_serviceName + " at " + ip, e);
		}
		return -1;
	}

	/**
	 * Sends the request to the service and waits for its reply, at most the controller's proxy
	 * timeout (0 waits without end).
	 */
	protected WsWIFFLEMessage Send(WsWIFFLEMessage message) throws InterruptedException, Exception
	{
		if (m_serviceAddr == null)
		{
			throw new Exception("No address for service " + m_serviceName);
		}
		int sequence = s_nextSequence.incrementAndGet();
		// Capacity 1 means one reply per request. A second reply with the same sequence number is
		// refused by offer in Receive.
		BlockingQueue<WsWIFFLEMessage> reply = new ArrayBlockingQueue<WsWIFFLEMessage>(1);
		message.SetToAddress(m_serviceAddr);
		message.SetSequenceNumber(sequence);
		// The queue is registered before sending, so a reply that arrives at once on the reader
		// thread finds it.
		m_pendingReplies.put(sequence, reply);
		try
		{
			WsWIFFLEController.GetInstance().Send(this, message);
			long timeout = WsWIFFLEController.GetProxyTimeout();
			// Any timeout of 0 or less, not just 0, waits without end.
			WsWIFFLEMessage response = timeout > 0 ? reply.poll(timeout, TimeUnit.MILLISECONDS) : reply.take();
			if (response == null)
			{
				throw new Exception(m_serviceName + " did not answer within " + timeout + " ms");
			}
			return response;
		}
		finally
		{
			// The entry is removed however the wait ends, so a reply that comes after a timeout or
			// interrupt is logged and dropped by Receive.
			m_pendingReplies.remove(sequence);
		}
	}

	/** Called by the demux, on the connection's reader thread, with a message for this proxy. */
	void Receive(WsWIFFLEMessage message)
	{
		BlockingQueue<WsWIFFLEMessage> reply = m_pendingReplies.get(message.GetSequenceNumber());
		if (reply == null)
		{
			logger.warn(m_serviceName + ": dropped message " + message.GetSequenceNumber() + ", which answers no waiting request");
			return;
		}
		// offer never blocks, so the reader thread cannot be held up by a full queue.
		reply.offer(message);
	}

	private WsWIFFLEObjectAddress LookupServiceAddress()
	{
		WsWIFFLERawData data = new WsWIFFLERawData();
		int result = m_configProxy.GetData(SERVICES_PATH + m_serviceName + "/Address", data);
		try
		{
			if (result == WIFFLE_SUCCESS)
			{
				// The stored bytes are in the form WsWIFFLEObjectAddress.AddToStream writes.
				return WsWIFFLEObjectAddress.GetFromInputStream(new DataInputStream(new ByteArrayInputStream(data.GetData())));
			}
		}
		catch (Exception e)
		{
			// A malformed address is logged as WIFFLE_ERROR even though GetData succeeded.
			result = WIFFLE_ERROR;
		}
		logger.error("Cannot find the address of " + m_serviceName + " (" + result + ")");
		return null;
	}
}
