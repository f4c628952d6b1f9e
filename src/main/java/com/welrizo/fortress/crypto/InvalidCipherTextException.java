package com.welrizo.fortress.crypto;

/**
 * this exception is thrown whenever we find something we don't expect in the input data to the decryption process.
 * 
 * this indicates that the data has either been tampered with, or the algorithm being
 * used is incorrect. 
 */
public class InvalidCipherTextException
    extends CryptoException
{
    /**
     * base constructor.
     */
    public InvalidCipherTextException()
    {
    }

    /**
     * Builds the exception with a detail message describing what was unexpected in the ciphertext.
     */
    public InvalidCipherTextException(
        String message)
    {
        // The message reaches getMessage through CryptoException.
        super(message);
    }
}
