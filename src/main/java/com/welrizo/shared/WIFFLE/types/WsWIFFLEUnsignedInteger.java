/*
 * Holds an unsigned 32-bit value in a long, four bytes on the wire.
 */
package com.welrizo.shared.WIFFLE.types;

import java.io.IOException;

/**
 * An unsigned 32-bit value (0 to 2^32-1), held in a long.
 */
public class WsWIFFLEUnsignedInteger implements WsWIFFLECustomType
{
	private long m_value;

	public WsWIFFLEUnsignedInteger()
	{
	}

	public WsWIFFLEUnsignedInteger(long value)
	{
		m_value = value;
	}

	public long getValue()
	{
		return m_value;
	}

	public void setValue(long value)
	{
		m_value = value;
	}

	public void AddToMessage(WsWIFFLEMessage message) throws IOException
	{
		// Sends the low 32 bits, so 4294967295 becomes the int -1.
		message.m_out.writeInt((int) m_value);
	}

	public void GetFromMessage(WsWIFFLEMessage message) throws IOException
	{
		// The mask undoes sign extension, turning that -1 back into 4294967295.
		m_value = message.m_in.readInt() & 0xFFFFFFFFL;
	}
}
