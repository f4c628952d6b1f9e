/*
 * Holds an unsigned 16-bit value in an int, two bytes on the wire.
 */
package com.welrizo.shared.WIFFLE.types;

import java.io.IOException;

/**
 * An unsigned 16-bit value (0 to 65535), held in an int.
 */
public class WsWIFFLEUnsignedShort implements WsWIFFLECustomType
{
	private int m_value;

	public WsWIFFLEUnsignedShort()
	{
	}

	public WsWIFFLEUnsignedShort(int value)
	{
		m_value = value;
	}

	public int getValue()
	{
		return m_value;
	}

	public void setValue(int value)
	{
		m_value = value;
	}

	public void AddToMessage(WsWIFFLEMessage message) throws IOException
	{
		// writeShort keeps the low 16 bits, so 65535 is sent as FF FF and 65536 as 00 00.
		message.m_out.writeShort(m_value);
	}

	public void GetFromMessage(WsWIFFLEMessage message) throws IOException
	{
		m_value = message.m_in.readUnsignedShort();
	}
}
