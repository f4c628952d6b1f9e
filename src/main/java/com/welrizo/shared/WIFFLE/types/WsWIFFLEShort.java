/*
 * Holds a signed short carried in a WIFFLE message as two big-endian bytes.
 */
package com.welrizo.shared.WIFFLE.types;

import java.io.IOException;

/**
 * A signed 16-bit value.
 */
public class WsWIFFLEShort implements WsWIFFLECustomType
{
	private short m_value;

	public WsWIFFLEShort()
	{
	}

	public short getValue()
	{
		return m_value;
	}

	public void setValue(short value)
	{
		m_value = value;
	}

	public void AddToMessage(WsWIFFLEMessage message) throws IOException
	{
		message.m_out.writeShort(m_value);
	}

	public void GetFromMessage(WsWIFFLEMessage message) throws IOException
	{
		// readShort keeps the sign, so bytes FF FE give -2.
		m_value = message.m_in.readShort();
	}
}
