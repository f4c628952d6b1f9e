package com.welrizo.wfc.socket;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Address helpers.
 */
public final class AddrUtil
{
	private AddrUtil()
	{
	}

	/**
	 * The IPv4 address of an int in network order (the high byte first).
	 */
	public static InetAddress intToAddress(int value)
	{
		try
		{
			// Each shift followed by the byte cast keeps one 8-bit group; for example, 0x0A000001
			// gives 10.0.0.1.
			return InetAddress.getByAddress(new byte[] {
				(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value });
		}
		catch (UnknownHostException x)
		{
			// A four-byte array is always a valid IPv4 length, so getByAddress does not throw
			// here.
			throw new IllegalStateException(x);
		}
	}
}
