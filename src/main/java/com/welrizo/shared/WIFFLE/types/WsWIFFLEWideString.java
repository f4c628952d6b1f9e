/*
 * Holds a string that a WIFFLE message carries as a byte count then its UTF-16 big-endian bytes.
 */
package com.welrizo.shared.WIFFLE.types;

import java.io.IOException;

/**
 * A wide (UTF-16) string.
 */
public class WsWIFFLEWideString implements WsWIFFLECustomType
{
	private String m_value = "";

	public WsWIFFLEWideString()
	{
	}

	public WsWIFFLEWideString(String value)
	{
		m_value = value;
	}

	public String getValue()
	{
		return m_value;
	}

	public void setValue(String value)
	{
		m_value = value;
	}

	public void AddToMessage(WsWIFFLEMessage message) throws IOException
	{
		// Each char takes two bytes, so "ab" is sent with count 4.
		message.AddWideStringParameter(m_value);
	}

	public void GetFromMessage(WsWIFFLEMessage message) throws IOException
	{
		m_value = message.GetWideStringParameter();
	}
}
