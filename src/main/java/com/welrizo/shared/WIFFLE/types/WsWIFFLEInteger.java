/*
 * Holds a signed int carried in a WIFFLE message as four big-endian bytes at its current parameter
 * position.
 */
package com.welrizo.shared.WIFFLE.types;

import java.io.IOException;

/**
 * A signed 32-bit value.
 */
public class WsWIFFLEInteger implements WsWIFFLECustomType
{
	private int m_value;

	public WsWIFFLEInteger()
	{
	}

	public WsWIFFLEInteger(int value)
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
		message.m_out.writeInt(m_value);
	}

	public void GetFromMessage(WsWIFFLEMessage message) throws IOException
	{
		// Consumes the next four bytes, so reads must follow the sender's order.
		m_value = message.m_in.readInt();
	}
}
