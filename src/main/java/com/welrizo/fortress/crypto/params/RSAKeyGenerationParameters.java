package com.welrizo.fortress.crypto.params;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Parameters for RSAKeyPairGenerator: the public exponent, the source of randomness and the
 * modulus size in bits. The generator does its own primality testing, so no certainty is given.
 */
public class RSAKeyGenerationParameters
    extends KeyGenerationParameters
{
    private BigInteger publicExponent;

    public RSAKeyGenerationParameters(
        BigInteger      publicExponent,
        SecureRandom    random,
        int             strength)
    {
        // strength is the modulus size in bits. The parent class keeps it together with the random
        // source.
        super(random, strength);

        // Kept as given; no check is made on it here.
        this.publicExponent = publicExponent;
    }

    public BigInteger getPublicExponent()
    {
        return publicExponent;
    }
}
