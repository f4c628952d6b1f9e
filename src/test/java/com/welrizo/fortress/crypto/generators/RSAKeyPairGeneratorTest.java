/*
 * Tests RSAKeyPairGenerator in two ways: generating a fresh pair, and building one from supplied
 * primes through B33generateKeyPair. The latter must return a key whose modulus is p times q, or
 * throw GeneralSecurityException. Each generator comes from the helper, which passes the public
 * exponent, a random source from FortressSecureRandomFactory and the strength to init.
 */
package com.welrizo.fortress.crypto.generators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welrizo.fortress.crypto.params.RSAKeyGenerationParameters;
import com.welrizo.fortress.crypto.prng.FortressSecureRandomFactory;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.junit.jupiter.api.Test;

import java.math.BigInteger;
import java.security.GeneralSecurityException;

class RSAKeyPairGeneratorTest {

    private static RSAKeyPairGenerator generator(BigInteger e, int strength) {
        RSAKeyPairGenerator g = new RSAKeyPairGenerator();
        g.init(new RSAKeyGenerationParameters(e, FortressSecureRandomFactory.getSecureRandom(), strength));
        return g;
    }

    @Test
    void generatedKeyPairPassesTheConsistencyTestThroughWF() throws Exception {
        // Hex 10001 is 65537, and for strength 1024 the modulus must have a bit length of exactly
        // 1024.
        AsymmetricCipherKeyPair pair = generator(new BigInteger("10001", 16), 1024).generateKeyPair();
        assertNotNull(pair);
        assertEquals(1024, ((RSAKeyParameters) pair.getPublic()).getModulus().bitLength());
    }

    @Test
    void givenPrimesAreAcceptedOrRejectedAtOnce() throws Exception {
        RSAKeyPairGenerator g = generator(new BigInteger("10001", 16), 1024);
        BigInteger p = new BigInteger("de3709330cd518306b7144f7a1ae06f5ec7110bb7d2ff438157fb49acc0611d5bb579b2a18e87921f9ce448cee8e93761e77aa8644c0fbb71443cbb438424b7d", 16);
        BigInteger q = new BigInteger("d55a8e57a0140453cf4fdc30094540f1b8fbcfe321834b24660543b7be50c2407afe0a6e9ec6977ef1ae1dc47a44bfae7ac1c42f1626d363b5d76c81ec3859d7", 16);
        assertEquals(p.multiply(q), ((RSAKeyParameters) g.B33generateKeyPair(p, q).getPublic()).getModulus());
        // Adding two to p breaks the supplied pair, and the generator must refuse it with an
        // exception instead of returning a key.
        assertThrows(GeneralSecurityException.class, () -> g.B33generateKeyPair(p.add(BigInteger.TWO), q));

        // e chosen so that d = 65537, far below 2^(strength/2): the pair is rejected, not an NPE
        BigInteger p2 = new BigInteger("f0000000000000000000000000000000", 16).nextProbablePrime();
        BigInteger q2 = new BigInteger("c0000000000000000000000000000000", 16).nextProbablePrime();
        BigInteger pSub1 = p2.subtract(BigInteger.ONE);
        BigInteger qSub1 = q2.subtract(BigInteger.ONE);
        // This is lcm(p−1, q−1), computed as (p−1) times ((q−1) divided by their gcd).
        BigInteger lcm = pSub1.multiply(qSub1.divide(qSub1.gcd(pSub1)));
        // modInverse throws ArithmeticException if 65537 shares a factor with lcm, so these primes
        // must leave it invertible.
        BigInteger e = BigInteger.valueOf(65537).modInverse(lcm);
        // Both primes grow from 32-hex-digit starting points, so each is about 128 bits long, and
        // strength 256 fits their product.
        assertThrows(GeneralSecurityException.class, () -> generator(e, 256).B33generateKeyPair(p2, q2));
    }
}
