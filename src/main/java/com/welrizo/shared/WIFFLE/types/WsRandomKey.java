package com.welrizo.shared.WIFFLE.types;

import java.security.SecureRandom;

/**
 * The connection handshake: the accepting side sends the encrypted form of a random key and the
 * connecting side must answer with the key itself.
 */
public class WsRandomKey
{
	private static final int MASK = 0x5A3C96E1;
	private static final SecureRandom s_random = new SecureRandom();

	private final int m_key;

	public WsRandomKey()
	{
		m_key = s_random.nextInt();
	}

	public WsRandomKey(int encryptedKey)
	{
		// This undoes GetEncryptedKey step by step in reverse: rotate right by 7, then XOR with
		// the mask. So new WsRandomKey(k.GetEncryptedKey()).GetKey() equals k.GetKey().
		m_key = Integer.rotateRight(encryptedKey, 7) ^ MASK;
	}

	public int GetKey()
	{
		return m_key;
	}

	public int GetEncryptedKey()
	{
		return Integer.rotateLeft(m_key ^ MASK, 7);
	}
}
