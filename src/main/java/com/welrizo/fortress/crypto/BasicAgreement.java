package com.welrizo.fortress.crypto;

import org.bouncycastle.crypto.CipherParameters;

import java.math.BigInteger;

/**
 * Agreement engine: init with this party's parameters first, then pass each peer public key to
 * calculateAgreement.
 */
public interface BasicAgreement
{
	/**
	 * initialise the agreement engine.
	 */
    void init(CipherParameters params);
    
    /**
     * given a public key from a given party calculate the next
     * message in the agreement sequence.
     */
    BigInteger calculateAgreement(CipherParameters pubKey);
}
