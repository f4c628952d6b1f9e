package com.welrizo.shared.WIFFLE;

import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;

/**
 * Told, on the connection's reader thread, that the connection to a service was lost.
 */
public interface iWsWIFFLEDisconnectListener
{
	/**
	 * Runs on the connection's reader thread; addr is the address of the lost service.
	 */
	void Disconnected(WsWIFFLEObjectAddress addr);
}
