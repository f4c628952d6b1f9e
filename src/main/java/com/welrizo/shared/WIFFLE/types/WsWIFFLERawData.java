package com.welrizo.shared.WIFFLE.types;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A block of bytes: a count then the bytes on the wire. Config values are raw data; a text value
 * is stored as its wide (UTF-16) form.
 */
public class WsWIFFLERawData implements WsWIFFLECustomType
{
	/**
	 * Starts empty rather than null, so it is sent as count 0. After SetData(null) it is sent as
	 * -1.
	 */
	private byte[] m_data = new byte[0];

	public WsWIFFLERawData()
	{
	}

	/** Raw data holding the wide form of the text. */
	public WsWIFFLERawData(String text)
	{
		// UTF-16BE without a byte order mark, so "ab" becomes 4 bytes.
		m_data = text.getBytes(StandardCharsets.UTF_16BE);
	}

	public byte[] GetData()
	{
		// This returns the held array itself, so a caller that changes it changes this value.
		return m_data;
	}

	public void SetData(byte[] data)
	{
		m_data = data;
	}

	public String GetWideString() throws IOException
	{
		// An odd length cannot be UTF-16; 3 bytes, for example, is rejected here.
		if (m_data == null || m_data.length % 2 != 0)
		{
			throw new IOException("Raw data is not a wide string");
		}
		return new String(m_data, StandardCharsets.UTF_16BE);
	}

	public void AddToMessage(WsWIFFLEMessage message) throws IOException
	{
		message.AddRawDataParameter(this);
	}

	public void GetFromMessage(WsWIFFLEMessage message) throws IOException
	{
		message.GetRawDataParameter(this);
	}

	public String toString()
	{
		return m_data == null ? "null" : m_data.length + " bytes";
	}
}
