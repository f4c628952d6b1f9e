package com.welrizo.shared.WIFFLE.types;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * One WIFFLE message. On the wire a frame is: header int, total length int (header and length
 * included), then the body: sequence number, To address, From address and the parameters in
 * order, without names or type tags. A request's parameters are its operation name then its
 * arguments; a reply's are an int status then, on success, its outputs. A reply carries the
 * sequence number of its request.
 */
public class WsWIFFLEMessage
{
	/**
	 * GetMessageBuffer writes this first in every frame.
	 */
	public static final int HEADER = 0x5746464C;

	private int m_sequence;
	private WsWIFFLEObjectAddress m_toAddress;
	private WsWIFFLEObjectAddress m_fromAddress;
	final ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();
	final DataOutputStream m_out = new DataOutputStream(m_buffer);
	/**
	 * This is null for an outgoing message, so reading a parameter from one throws
	 * NullPointerException.
	 */
	final DataInputStream m_in;

	/** An outgoing message. */
	public WsWIFFLEMessage()
	{
		m_in = null;
	}

	/** A received message, from the body of its frame (the frame without its 8 header bytes). */
	public WsWIFFLEMessage(byte[] body, int len) throws IOException
	{
		// Only the first len bytes are read; anything after them in body is ignored.
		m_in = new DataInputStream(new ByteArrayInputStream(body, 0, len));
		// Must be read in the order GetMessageBuffer writes: sequence number, then To, then From.
		m_sequence = m_in.readInt();
		m_toAddress = WsWIFFLEObjectAddress.GetFromInputStream(m_in);
		m_fromAddress = WsWIFFLEObjectAddress.GetFromInputStream(m_in);
	}

	/** The whole frame, header included. */
	public byte[] GetMessageBuffer() throws IOException
	{
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		out.writeInt(m_sequence);
		m_toAddress.AddToStream(out);
		m_fromAddress.AddToStream(out);
		// To and From must be set before this call, since a null address throws
		// NullPointerException. The parameters follow the addresses.
		m_buffer.writeTo(out);
		ByteArrayOutputStream frame = new ByteArrayOutputStream(body.size() + 8);
		DataOutputStream frameOut = new DataOutputStream(frame);
		frameOut.writeInt(HEADER);
		// The length counts the 8 header bytes, so a 20-byte body gives 28.
		frameOut.writeInt(body.size() + 8);
		body.writeTo(frameOut);
		return frame.toByteArray();
	}

	public int GetSequenceNumber()
	{
		return m_sequence;
	}

	public void SetSequenceNumber(int sequence)
	{
		m_sequence = sequence;
	}

	public WsWIFFLEObjectAddress GetToAddress()
	{
		return m_toAddress;
	}

	public void SetToAddress(WsWIFFLEObjectAddress address)
	{
		m_toAddress = address;
	}

	public WsWIFFLEObjectAddress GetFromAddress()
	{
		return m_fromAddress;
	}

	public void SetFromAddress(WsWIFFLEObjectAddress address)
	{
		m_fromAddress = address;
	}

	/** A narrow string, as operation names are sent. */
	public void AddStringParameter(String value) throws IOException
	{
		// The count is in UTF-8 bytes, not characters: "é" takes 2.
		WriteText(value, StandardCharsets.UTF_8);
	}

	public void AddWideStringParameter(String value) throws IOException
	{
		// Two bytes per UTF-16 unit, so "ab" is sent with count 4.
		WriteText(value, StandardCharsets.UTF_16BE);
	}

	public void AddIntParameter(int value) throws IOException
	{
		m_out.writeInt(value);
	}

	public void AddBooleanParameter(boolean value) throws IOException
	{
		m_out.writeBoolean(value);
	}

	public void AddRawDataParameter(WsWIFFLERawData value) throws IOException
	{
		WriteBytes(value.GetData());
	}

	public String GetStringParameter() throws IOException
	{
		return ReadText(StandardCharsets.UTF_8);
	}

	public String GetWideStringParameter() throws IOException
	{
		return ReadText(StandardCharsets.UTF_16BE);
	}

	public int GetIntParameter() throws IOException
	{
		return m_in.readInt();
	}

	public void GetRawDataParameter(WsWIFFLERawData value) throws IOException
	{
		value.SetData(ReadBytes());
	}

	public void GetCustomParameter(WsWIFFLECustomType value) throws IOException
	{
		value.GetFromMessage(this);
	}

	/** The parameters not read yet, as they stand on the wire. */
	public byte[] GetRemainingParameters() throws IOException
	{
		// This leaves the stream at its end, so no parameter can be read after it.
		return m_in.readAllBytes();
	}

	/** Appends parameters already in their wire form. */
	public void AddParameters(byte[] parameters) throws IOException
	{
		// No count is added, so the bytes must already carry their own counts.
		m_out.write(parameters);
	}

	/** Count of bytes then the bytes; null is sent as count -1. */
	void WriteBytes(byte[] bytes) throws IOException
	{
		// An empty array is sent as count 0, which is distinct from null.
		m_out.writeInt(bytes == null ? -1 : bytes.length);
		if (bytes != null)
		{
			m_out.write(bytes);
		}
	}

	byte[] ReadBytes() throws IOException
	{
		int len = m_in.readInt();
		// Any negative count, not only -1, reads as null.
		if (len < 0)
		{
			return null;
		}
		// A ByteArrayInputStream reports exactly the bytes left, so an oversized count fails
		// before the array is allocated.
		if (len > m_in.available())
		{
			throw new IOException("Parameter length " + len + " runs past the message");
		}
		byte[] bytes = new byte[len];
		m_in.readFully(bytes);
		return bytes;
	}

	void WriteText(String value, Charset charset) throws IOException
	{
		WriteBytes(value == null ? null : value.getBytes(charset));
	}

	String ReadText(Charset charset) throws IOException
	{
		byte[] bytes = ReadBytes();
		return bytes == null ? null : new String(bytes, charset);
	}
}
