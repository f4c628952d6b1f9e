package com.welrizo.shared.WIFFLE;

import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands each received message to the registered proxy whose ID is the object ID of its To
 * address.
 */
class WsWIFFLEProxyDemux
{
	/**
	 * This is a concurrent map because Receive runs on the connection's reader thread while
	 * proxies register and deregister from other threads.
	 */
	private final Map<Integer, WsWIFFLEServiceProxy> m_proxies = new ConcurrentHashMap<Integer, WsWIFFLEServiceProxy>();

	public void Register(int id, WsWIFFLEServiceProxy proxy)
	{
		m_proxies.put(id, proxy);
	}

	public void Deregister(int id)
	{
		m_proxies.remove(id);
	}

	public void Receive(WsWIFFLEMessage message) throws Exception
	{
		int id = message.GetToAddress().GetObjectID();
		WsWIFFLEServiceProxy proxy = m_proxies.get(id);
		if (proxy == null)
		{
			// A message for an ID that was never registered, or was already deregistered, fails
			// here instead of being dropped.
			throw new Exception("No proxy registered with ID " + id);
		}
		proxy.Receive(message);
	}
}
