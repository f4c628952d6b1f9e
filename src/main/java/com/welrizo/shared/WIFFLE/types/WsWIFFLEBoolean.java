/*
 * Holds a boolean that a WIFFLE message carries as one byte, at the message's current parameter
 * position.
 */
package com.welrizo.shared.WIFFLE.types;

import java.io.IOException;

/**
 * A boolean, one byte on the wire.
 */
public class WsWIFFLEBoolean implements WsWIFFLECustomType
{
	private boolean m_value;

	public WsWIFFLEBoolean()
	{
	}

	public WsWIFFLEBoolean(boolean value)
	{
		m_value = value;
	}

	public boolean getValue()
	{
		return m_value;
	}

	public void setValue(boolean value)
	{
		m_value = value;
	}

	public void AddToMessage(WsWIFFLEMessage message) throws IOException
	{
		message.m_out.writeBoolean(m_value);
	}

	public void GetFromMessage(WsWIFFLEMessage message) throws IOException
	{
		// Needs a received message; an outgoing one has no input stream to read.
		m_value = message.m_in.readBoolean();
	}
}
