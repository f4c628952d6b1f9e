/*
 * Checked exception for crypto errors, with an optional message; InvalidCipherTextException
 * extends it.
 */
package com.welrizo.fortress.crypto;

public class CryptoException
    extends Exception
{
	
    /**
     * base constructor.
     */
    public CryptoException()
    {
    }

    public CryptoException(
        String message)
    {
        super(message);
    }
}
