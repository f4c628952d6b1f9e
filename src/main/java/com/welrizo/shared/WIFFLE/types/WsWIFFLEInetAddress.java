package com.welrizo.shared.WIFFLE.types;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * An IPv4 or IPv6 address with a port: address length byte, address bytes, then the port as an
 * unsigned short.
 */
public class WsWIFFLEInetAddress implements WsWIFFLECustomType
{
	/**
	 * Defaults to port 0 on the wildcard address, so a default value can still be written.
	 */
	private InetSocketAddress m_address = new InetSocketAddress(0);

	public WsWIFFLEInetAddress()
	{
	}

	public WsWIFFLEInetAddress(InetSocketAddress address)
	{
		m_address = address;
	}

	public void AddToMessage(WsWIFFLEMessage message) throws IOException
	{
		byte[] ip = m_address.getAddress().getAddress();
		// The length byte is 4 for IPv4 and 16 for IPv6, and the reader uses it to size the array.
		message.m_out.writeByte(ip.length);
		message.m_out.write(ip);
		// writeShort keeps the low 16 bits, and readUnsignedShort restores ports above 32767. For
		// example, 65535 goes as 0xFFFF and comes back as 65535.
		message.m_out.writeShort(m_address.getPort());
	}

	public void GetFromMessage(WsWIFFLEMessage message) throws IOException
	{
		byte[] ip = new byte[message.m_in.readUnsignedByte()];
		message.m_in.readFully(ip);
		m_address = new InetSocketAddress(InetAddress.getByAddress(ip), message.m_in.readUnsignedShort());
	}

	/** The address alone, as an IP literal. */
	public String toString()
	{
		return m_address.getAddress().getHostAddress();
	}
}
