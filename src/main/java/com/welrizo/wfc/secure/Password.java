package com.welrizo.wfc.secure;

import java.util.Arrays;

/**
 * A password held as characters, so that its owner can erase it once it is no longer needed.
 */
public final class Password
{
	private char[] m_Chars = new char[0];
	private int m_Size;

	public Password()
	{
	}

	public Password(Password other)
	{
		// Reserving first means the copy allocates only once.
		reserve(other.m_Size);
		for (int i = 0; i < other.m_Size; ++i)
			append(other.m_Chars[i]);
	}

	public void reserve(int capacity)
	{
		if (capacity > m_Chars.length)
		{
			char[] bigger = Arrays.copyOf(m_Chars, capacity);
			// The old array is wiped before it is dropped, so no stale copy of the characters
			// stays in memory.
			Arrays.fill(m_Chars, '\0');
			m_Chars = bigger;
		}
	}

	public void append(char c)
	{
		if (m_Size == m_Chars.length)
			reserve(Math.max(16, m_Size * 2));
		m_Chars[m_Size++] = c;
	}

	public int size()
	{
		return m_Size;
	}

	public char at(int index)
	{
		// Checked against size, not capacity, so reserved slots past the end are never returned.
		if (index >= m_Size)
			throw new IndexOutOfBoundsException(index);
		return m_Chars[index];
	}

	/**
	 * Overwrites the characters and empties the password.
	 */
	public void erase()
	{
		Arrays.fill(m_Chars, '\0');
		m_Size = 0;
	}
}
