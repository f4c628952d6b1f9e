/*
 * Holds an unsigned byte, kept in a short so values 128 to 255 stay positive.
 */
package com.welrizo.shared.WIFFLE.types;

import java.io.IOException;

/**
 * An unsigned 8-bit value (0 to 255), held in a short.
 */
public class WsWIFFLEUnsignedByte implements WsWIFFLECustomType
{
	private short m_value;

	public WsWIFFLEUnsignedByte()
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
		// writeByte keeps only the low eight bits, so a value of 300 goes out as 44.
		message.m_out.writeByte(m_value);
	}

	public void GetFromMessage(WsWIFFLEMessage message) throws IOException
	{
		m_value = (short) message.m_in.readUnsignedByte();
	}
}
