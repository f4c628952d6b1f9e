/*
 * Copies the bytes at construction, so changing the caller's array later cannot alter a Blob.
 */
package com.welrizo.PolicyBroker;

/**
 * An immutable array of bytes.
 */
public final class Blob
{
	private final byte[] m_Data;

	public Blob(byte[] data)
	{
		m_Data = data.clone();
	}

	public int size()
	{
		return m_Data.length;
	}

	public byte get(int index)
	{
		return m_Data[index];
	}
}
