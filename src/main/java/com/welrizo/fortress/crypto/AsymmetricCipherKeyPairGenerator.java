package com.welrizo.fortress.crypto;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.GeneralSecurityException;

/**
 * this interface that the FIPS and NIST RSA key generators implement.
 */
public interface AsymmetricCipherKeyPairGenerator
{
	/**
	 * initialise the key generator.
	 * 
	 * @param param the parameters to be used for key generation
	 */
    void init(KeyGenerationParameters param);

    /**
     * return an AsymmetricCipherKeyPair containing the generated keys.
     *
     * @return an AsymmetricCipherKeyPair containing the generated keys.
     * @throws GeneralSecurityException 
     */
    AsymmetricCipherKeyPair generateKeyPair() throws GeneralSecurityException;
}
