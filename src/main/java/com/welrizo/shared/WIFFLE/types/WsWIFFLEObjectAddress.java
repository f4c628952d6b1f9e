package com.welrizo.shared.WIFFLE.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * The address of a WIFFLE object: host and port of its process plus the object's ID there. It
 * keeps InetSocketAddress's equality (host and port only), so every object of one process shares
 * that process's connection.
 */
public class WsWIFFLEObjectAddress extends InetSocketAddress
{
	/** The type of the site CA service, which is always reached over a clear connection. */
	public static final int SITE_CA_TYPE = 1;

	/**
	 * Neither the object ID nor the type is part of equals or hashCode. Two objects in one process
	 * therefore compare equal, for example as map keys.
	 */
	private final int m_objectID;
	private final int m_type;

	public WsWIFFLEObjectAddress(InetAddress ip, int port, int objectID)
	{
		// Type 0 is not SITE_CA_TYPE, so such an address is not taken for the site CA.
		this(ip, port, objectID, 0);
	}

	public WsWIFFLEObjectAddress(InetAddress ip, int port, int objectID, int type)
	{
		super(ip, port);
		m_objectID = objectID;
		m_type = type;
	}

	public int GetObjectID()
	{
		return m_objectID;
	}

	public boolean IsSiteCAService()
	{
		return m_type == SITE_CA_TYPE;
	}

	/** Writes the address as: IP length byte, IP bytes, port, object ID, type. */
	public void AddToStream(DataOutputStream out) throws IOException
	{
		byte[] ip = getAddress().getAddress();
		out.writeByte(ip.length);
		out.write(ip);
		// The port is a full int here, unlike the unsigned short that WsWIFFLEInetAddress writes.
		out.writeInt(getPort());
		out.writeInt(m_objectID);
		out.writeInt(m_type);
	}

	public static WsWIFFLEObjectAddress GetFromInputStream(DataInputStream in) throws IOException
	{
		byte[] ip = new byte[in.readUnsignedByte()];
		in.readFully(ip);
		// Java evaluates arguments left to right, so the three reads take port, object ID and type
		// in the order AddToStream writes them.
		return new WsWIFFLEObjectAddress(InetAddress.getByAddress(ip), in.readInt(), in.readInt(), in.readInt());
	}
}
