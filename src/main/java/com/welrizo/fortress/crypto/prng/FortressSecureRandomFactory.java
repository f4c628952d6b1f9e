package com.welrizo.fortress.crypto.prng;

import java.security.SecureRandom;

/**
 * Hands out the source of randomness for key generation and enrolment.
 */
public class FortressSecureRandomFactory
{
    /**
     * @return a new, self-seeding SecureRandom of the platform's default algorithm.
     */
    public static SecureRandom getSecureRandom()
    {
        // Makes a new instance on each call, so callers never share one generator's state.
        return new SecureRandom();
    }
}
