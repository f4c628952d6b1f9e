/*
 * Holds a narrow string carried as a byte count then its UTF-8 bytes.
 */
package com.welrizo.shared.WIFFLE.types;

import java.io.IOException;

/**
 * A narrow string.
 */
public class WsWIFFLEString implements WsWIFFLECustomType
{
	private String m_value = "";

	public WsWIFFLEString()
	{
	}

	public String getValue()
	{
		return m_value;
	}

	public void AddToMessage(WsWIFFLEMessage message) throws IOException
	{
		message.AddStringParameter(m_value);
	}

	public void GetFromMessage(WsWIFFLEMessage message) throws IOException
	{
		// A count of -1 on the wire makes the value null.
		m_value = message.GetStringParameter();
	}
}
