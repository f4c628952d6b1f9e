package com.welrizo.shared.WIFFLE.types;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A password as the protocol carries it: Blowfish-encrypted under the protocol's own key. The
 * encrypted text is the Base64 form of the cipher bytes; on the wire it is raw data.
 */
public class WsWIFFLEPassword implements WsWIFFLECustomType
{
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"WsWIFFLEPassword-key".getBytes(StandardCharsets.US_ASCII), "Blowfish");

	private byte[] m_encrypted;

	public WsWIFFLEPassword()
	{
		// Never null after construction, so GetEncryptedPassword and AddToMessage work on a
		// default instance.
		this("", false);
	}

	/**
	 * @param text the password, plain or (when isEncrypted) already in its encrypted text form
	 */
	public WsWIFFLEPassword(String text, boolean isEncrypted)
	{
		// Encrypted text that is not valid Base64 makes decode throw IllegalArgumentException, and
		// null plain text throws NullPointerException.
		m_encrypted = isEncrypted ? Base64.getDecoder().decode(text)
				: Crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8));
	}

	public String GetPlaintextPassword()
	{
		return new String(Crypt(Cipher.DECRYPT_MODE, m_encrypted), StandardCharsets.UTF_8);
	}

	public String GetEncryptedPassword()
	{
		return Base64.getEncoder().encodeToString(m_encrypted);
	}

	public void AddToMessage(WsWIFFLEMessage message) throws IOException
	{
		// The raw cipher bytes go on the wire, not their Base64 form.
		message.WriteBytes(m_encrypted);
	}

	public void GetFromMessage(WsWIFFLEMessage message) throws IOException
	{
		m_encrypted = message.ReadBytes();
	}

	private static byte[] Crypt(int mode, byte[] input)
	{
		try
		{
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
			cipher.init(mode, KEY);
			return cipher.doFinal(input);
		}
		catch (GeneralSecurityException e)
		{
			// A failure such as bad padding from garbled or foreign cipher bytes surfaces as this
			// unchecked exception.
			throw new IllegalArgumentException("Password cannot be " + (mode == Cipher.ENCRYPT_MODE ? "encrypted" : "decrypted"), e);
		}
	}
}
