/*
 * Runs RSA key-generation self-checks on the SimpleTest framework, and main runs them through
 * performTest. The first two checks build a key pair with RSAKeyPairGenerator, either from fixed
 * seed values or from random primes. They turn it into JCA keys through a KeyFactory from the
 * provider named "WF", then encrypt and decrypt a fixed plaintext with that provider's "RSA"
 * Cipher and require the round trip to give the input back. A third check feeds fixed p and q
 * candidates to B33generateKeyPair and prints whether an exception came back. The checks share
 * only the immutable field arrays, and each builds its own generator.
 */
package com.welrizo.fortress.crypto.test;

import com.welrizo.fortress.crypto.generators.RSAKeyPairGenerator;
import com.welrizo.fortress.crypto.generators.RSAVSData;
import com.welrizo.fortress.crypto.params.RSAKeyGenerationParameters;
import com.welrizo.fortress.crypto.prng.FortressSecureRandomFactory;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.util.test.SimpleTest;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Extending SimpleTest gives access to fail, which throws and ends the run, and to areEqual for
 * byte-array comparison.
 */
public class RSAVSTester extends SimpleTest {

    /**
     * Runs every check in performTest once and prints to standard output; the first failure stops
     * the run with an exception.
     */
    public static void main(String args[]) throws Exception {
        new RSAVSTester().performTest();
    }

    @Override
    public String getName() {
        return "RSAVSTester";
    }

    /**
     * Each exponent is combined with each entry of modulusSizes in randomKeyGen, which gives 3 × 3
     * = 9 random key generations.
     */
    private final BigInteger[] publicExponents = {
            new BigInteger("11111", 16),
            new BigInteger("10001", 16),
            new BigInteger("1fa81", 16) };
    /**
     * Modulus lengths in bits, passed as the strength argument of RSAKeyGenerationParameters.
     */
    private final int[] modulusSizes = { 1024, 2048, 3072 };
    /**
     * Fixed 8-byte plaintext shared by every encrypt/decrypt round trip; it is never modified, so
     * each round trip compares against the same bytes.
     */
    private final byte[] input = { 'T', (byte)0x85, (byte)0x9b, '4', ',', 'I', (byte)0xea, '*' };
    /*
    rsavsTests: groups of 8 values per test entry
    [0] e
    [1] nlen
    [2] xp1
    [3] xp2
    [4] xp
    [5] xq1
    [6] xq2
    [7] xq
    */
    private final BigInteger[] rsavsTests = {
            new BigInteger("326801", 16),
            new BigInteger("1024", 10),
            new BigInteger("c95af47a7de0a156c06f27c879", 16),
            new BigInteger("0d7d5f166ad36d56150a7a818709ecf981", 16),
            new BigInteger("d0ead5eb59fa0c61ac0e526239ed3d25c7d1ff0083a926070956992a546a30d046d65357b612c9f9509551bfaaf76d5a6bd81bd23f88828a5980a0b2d2361c0f", 16),
            new BigInteger("a73dcede05c5409b7f832deb0195f1e369", 16),
            new BigInteger("1493b71373e1c3ebf3f38fac8d", 16),
            new BigInteger("f0133a600ff9dfc5366a7fb71c3f6397747cdb165e2e31e4bf841b518afbd0ca567c7e03b4324eb8bc0fd81a62af747d57bf163f91eb30ee7ed136601ae00641", 16),

            new BigInteger("52fc7f", 16),
            new BigInteger("1024", 10),
            new BigInteger("fd2ae37f4a90596b9b97e80bb6af47b451", 16),
            new BigInteger("36a720a5ad77c8331b7bc95595", 16),
            new BigInteger("dd220e72b3e4dfd9535648c2a26ebd61bd0bee92a6aff35dbf643851868fe335ff5de845f4d1b6e5e373a546a894a00b316b067906a871a6a5252eddf74b5dc1", 16),
            new BigInteger("8f10b2f14afc89656e7eb9af23d9", 16),
            new BigInteger("bece63144ce6f4ad8b32a83fadff", 16),
            new BigInteger("cb6cce36e255d5265714be1b3d187706fc5315f7331d7b8a772185bbd79ef05d87585edfa6604a05e350a93596ba6d9628079c94b0bee461029f4aa6dc9a15b5", 16),

            new BigInteger("9c9ff3", 16),
            new BigInteger("1024", 10),
            new BigInteger("ddf670b3a4ed8f1c6bbf6d5d27c8a1071b", 16),
            new BigInteger("1d93d4eca3700ba83a4a50b931", 16),
            new BigInteger("de3709330cd518306b7144f7a1ae06f5ec7110bb7d2ff438157fb49acc0611d5baf0d8fe9231be1ee29f4bd95faf90daf6e8e3d1b0a6d73c3490d18f0b982f3a", 16),
            new BigInteger("ece81bf4ec9d7d0d879cf43db5", 16),
            new BigInteger("027e3bd35cf917875f297a2f9ec3", 16),
            new BigInteger("d55a8e57a0140453cf4fdc30094540f1b8fbcfe321834b24660543b7be50c2407afe0a6e9cfc7c043445022a11ac901c25bf4bda0b7a783a8647c4513cc1cc70", 16)
    };


    /**
     * Runs the seeded generation first, then the random generation, then the B33 checks; any fail
     * inside the first two aborts the rest.
     */
    @Override
    public void performTest() throws Exception {
        rsaVsKeyGen();
        randomKeyGen();
        b33KATTest();
    }

    /**
     * Generate an RSA keypair from the given public exponent, modulus length
     * and prime seed values (xp1, xp2, xp, xq1, xq2, xq) before using it to
     * encrypt/decrypt a byte array
     *
     * @throws Exception In case of any Exception
     */
    private void rsaVsKeyGen() throws Exception {
        System.out.println("***Keypair generation using xp1/xp2/xp/xq1/xq2/xq***\n");

        // Steps by 8 because rsavsTests is a flat array of 8-value records; its length must stay a
        // multiple of 8 or the i + 7 read overflows the array. With 24 entries this runs for i =
        // 0, 8 and 16.
        for (int i = 0; i < rsavsTests.length; i = i + 8)
        {
            // Fresh holder for each record; the generator fills it during the call below, and its
            // getters are read afterwards to print the intermediate primes.
            RSAVSData rsavsOutput = new RSAVSData();

            // The nlen record entry is stored as a decimal BigInteger and narrowed with intValue
            // to the bit strength. A SecureRandom is still supplied, although the primes come from
            // the given seeds.
            RSAKeyGenerationParameters params = new RSAKeyGenerationParameters(rsavsTests[i],
                    FortressSecureRandomFactory.getSecureRandom(), rsavsTests[i + 1].intValue());

            RSAKeyPairGenerator g = new RSAKeyPairGenerator();
            g.init(params);

            // Arguments go in record order: xp1, xp2, xp, then xq1, xq2, xq.
            AsymmetricCipherKeyPair pair = g.B36generateKeyPair(
                    rsavsTests[i + 2], rsavsTests[i + 3],
                    rsavsTests[i + 4], rsavsTests[i + 5],
                    rsavsTests[i + 6], rsavsTests[i + 7],
                    rsavsOutput);
            // Checked before the casts below, because fail throws and so stops a null pair from
            // reaching getPrivate.
            if(pair == null)
            {
                fail("generateRSAVSPrivateCrtKeyParams failed");
            }
            RSAPrivateCrtKeyParameters privateKey = (RSAPrivateCrtKeyParameters)pair.getPrivate();
            RSAKeyParameters publicKey = (RSAKeyParameters)pair.getPublic();

            // Prints each seed next to the value the generator derived from it, so the output can
            // be compared line by line with expected vectors.
            System.out.println("e: " + privateKey.getPublicExponent().toString(16));
            System.out.println("xp1: " + rsavsTests[i + 2].toString(16));
            System.out.println("p1: " + rsavsOutput.getP1().toString(16));
            System.out.println("xp2: " + rsavsTests[i + 3].toString(16));
            System.out.println("p2: " + rsavsOutput.getP2().toString(16));
            System.out.println("xp: " + rsavsOutput.getXP().toString(16));
            System.out.println("p: " + privateKey.getP().toString(16));
            System.out.println("xq1: " + rsavsTests[i + 5].toString(16));
            System.out.println("q1: " + rsavsOutput.getQ1().toString(16));
            System.out.println("xq2: " + rsavsTests[i + 6].toString(16));
            System.out.println("q2: " + rsavsOutput.getQ2().toString(16));
            System.out.println("xq: " + rsavsOutput.getXQ().toString(16));
            System.out.println("q: " + privateKey.getQ().toString(16));
            System.out.println("n: " + privateKey.getModulus().toString(16));
            System.out.println("d: " + privateKey.getExponent().toString(16));
            System.out.println("n bitlength: " + privateKey.getModulus().bitLength());

            // Rebuilds JCA key objects from the lightweight parameters so that the round trip
            // exercises the "WF" provider's KeyFactory and Cipher; getInstance throws if no
            // provider by that name is registered.
            KeyFactory fact = KeyFactory.getInstance("RSA", "WF");
            PrivateKey privKey = fact.generatePrivate(
                    new RSAPrivateCrtKeySpec(privateKey.getModulus(),
                            privateKey.getPublicExponent(), privateKey.getExponent(),
                            privateKey.getP(), privateKey.getQ(), privateKey.getDP(),
                            privateKey.getDQ(), privateKey.getQInv()));

            PublicKey pubKey = fact.generatePublic(
                    new RSAPublicKeySpec(publicKey.getModulus(), publicKey.getExponent()));

            // A single Cipher instance is used for both directions, and re-initialising it
            // switches the mode.
            Cipher c = Cipher.getInstance("RSA", "WF");

            // Encrypts with the public key and an explicit SecureRandom.
            c.init(Cipher.ENCRYPT_MODE, pubKey, FortressSecureRandomFactory.getSecureRandom());

            System.out.println("Plaintext: " + new String(Hex.encode(input)));
            byte[] out = c.doFinal(input);
            System.out.println("Encrypted: " + new String(Hex.encode(out)));
            // Switches the same Cipher to decryption with the CRT private key, so decryption uses
            // p, q, dP, dQ and qInv from the generated pair.
            c.init(Cipher.DECRYPT_MODE, privKey);

            out = c.doFinal(out);
            // Byte-for-byte comparison; any mismatch fails with both values in hex.
            if (!areEqual(out, input))
            {
                fail("NoPadding test failed on decrypt expected " + new String(Hex.encode(input)) + " got " + new String(Hex.encode(out)));
            }
            System.out.println("Decrypted: " + new String(Hex.encode(out)));

            System.out.println("RSA Encrypt/Decrypt PASS");
        }

    }

    /**
     * Generate RSA keypairs from random values for each public exponent and
     * modulus size, timing B36 and B33 generation, and use the B36 keypair to
     * encrypt/decrypt a byte array
     *
     * @throws Exception In case of any Exception
     */
    private void randomKeyGen() throws Exception {
        System.out.println("***Keypair generation using randoms***");
        // generate some RSA key pairs and show their parameters.
        for (BigInteger b : publicExponents)
        {
            // Covers every exponent/size pair, so a fixed seed is not the only path tested.
            for (int modSize : modulusSizes)
            {
                System.out.println("\nKeyGen\nPublic Exponent: " + b.toString(16)
                        + "\nModulus Size: " + modSize);
                RSAKeyGenerationParameters params = new RSAKeyGenerationParameters(b,
                        FortressSecureRandomFactory.getSecureRandom(), modSize);

                RSAKeyPairGenerator g = new RSAKeyPairGenerator();
                g.init(params);

                // Wall-clock milliseconds; casting to double before dividing by 1000 keeps the
                // fraction, so 1530 ms prints as 1.53 rather than 1.
                long startTime = System.currentTimeMillis();
                AsymmetricCipherKeyPair pair = g.B36generateKeyPair();
                long endTime = System.currentTimeMillis();
                System.out.println("B36 Generate time: " + (double)(endTime - startTime) / 1000);

                startTime = System.currentTimeMillis();
                // Only the time of this call is reported; the key pair checked below is the one
                // returned by B36generateKeyPair.
                g.B33generateKeyPair();
                endTime = System.currentTimeMillis();
                System.out.println("B33 Generate time: " + (double)(endTime - startTime) / 1000);

                // Placed after both timed calls, so the B33 timing is printed even when the B36
                // pair is null.
                if (pair == null)
                {
                    fail("generateRSAVSPrivateCrtKeyParams failed");
                }
                RSAPrivateCrtKeyParameters privateKey = (RSAPrivateCrtKeyParameters)pair.getPrivate();
                RSAKeyParameters publicKey = (RSAKeyParameters)pair.getPublic();

                System.out.println("p: " + privateKey.getP().toString(16));
                System.out.println("q: " + privateKey.getQ().toString(16));
                System.out.println("n: " + privateKey.getModulus().toString(16));
                System.out.println("d: " + privateKey.getExponent().toString(16));
                System.out.println("e: " + privateKey.getPublicExponent().toString(16));
                System.out.println("n bitlength: " + privateKey.getModulus().bitLength());


                // Same conversion and round trip as in rsaVsKeyGen, applied here to a randomly
                // generated pair.
                KeyFactory fact = KeyFactory.getInstance("RSA", "WF");
                PrivateKey privKey = fact.generatePrivate(
                        new RSAPrivateCrtKeySpec(privateKey.getModulus(),
                                privateKey.getPublicExponent(), privateKey.getExponent(),
                                privateKey.getP(), privateKey.getQ(), privateKey.getDP(),
                                privateKey.getDQ(), privateKey.getQInv()));

                PublicKey pubKey = fact.generatePublic(
                        new RSAPublicKeySpec(publicKey.getModulus(), publicKey.getExponent()));

                Cipher c = Cipher.getInstance("RSA", "WF");

                c.init(Cipher.ENCRYPT_MODE, pubKey, FortressSecureRandomFactory.getSecureRandom());

                System.out.println("Plaintext: " + new String(Hex.encode(input)));
                byte[] out = c.doFinal(input);
                System.out.println("Encrypted: " + new String(Hex.encode(out)));
                c.init(Cipher.DECRYPT_MODE, privKey);

                out = c.doFinal(out);
                if (!areEqual(out, input))
                {
                    fail("NoPadding test failed on decrypt expected "
                            + new String(Hex.encode(input)) + " got "
                            + new String(Hex.encode(out)));
                }
                System.out.println("Decrypted: " + new String(Hex.encode(out)));

                System.out.println("RSA Encrypt/Decrypt PASS");
            }
        }
    }

    /**
     * Outcomes are only printed and fail is never called, so a wrong result here does not stop the
     * run. Only GeneralSecurityException is caught, and any other exception propagates out of
     * performTest.
     */
    public void b33KATTest()
    {
        // The generator is configured for 1024-bit keys, matching the 512-bit size of each fixed p
        // and q candidate.
        RSAKeyGenerationParameters params = new RSAKeyGenerationParameters(
                new BigInteger("10001", 16),
                FortressSecureRandomFactory.getSecureRandom(), 1024);
        RSAKeyPairGenerator g = new RSAKeyPairGenerator();
        g.init(params);
        try
        {
            // The first candidate pair is expected to be accepted, so reaching the next line
            // prints SUCCESS and an exception prints FAILURE.
            g.B33generateKeyPair(
                    new BigInteger("de3709330cd518306b7144f7a1ae06f5ec7110bb7d2ff438157fb49acc0611d5bb579b2a18e87921f9ce448cee8e93761e77aa8644c0fbb71443cbb438424b7d", 16),
                    new BigInteger("d55a8e57a0140453cf4fdc30094540f1b8fbcfe321834b24660543b7be50c2407afe0a6e9ec6977ef1ae1dc47a44bfae7ac1c42f1626d363b5d76c81ec3859d7", 16));
            System.out.println("b33generate - success: SUCCESS");

        }
        catch (GeneralSecurityException e)
        {
            System.out.println("b33generate - success:FAILURE");
        }

        try
        {
            // The second candidate pair is expected to be rejected, so the labels are reversed:
            // returning normally prints FAILURE.
            g.B33generateKeyPair(
                    new BigInteger("de3709330cd518306b7144f7a1ae06f5ec7110bb7d2fa438157fb49acc0611d5bb579b2a18e87921f9ce448cee8e93761e77aa8644c0fbb71443cbb438424b7d", 16),
                    new BigInteger("d55a8e57a0140453cf4fdc30094540f1b8fbcfe321834b24660543b7be50c2417afe0a6e9ec6977ef1ae1dc47a44bfae7ac1c42f1626d363b5d76c81ec3859d7", 16));
            System.out.println("b33generate - fail: FAILURE");

        }
        catch (GeneralSecurityException e)
        {
            // Reached only when B33generateKeyPair throws GeneralSecurityException for this pair.
            System.out.println("b33generate - fail: SUCCESS");
        }




    }

    /**
     * Computes the private exponent d as the inverse of e modulo
     * lcm(p - 1, q - 1) for fixed p, q and e, and prints it.
     */
    public void calculateDTest()
    {
        System.out.println("**Calculate d test**");
        // Fixed primes and exponent; no generator is involved, so the printed d depends only on
        // these three values.
        BigInteger p = new BigInteger("dd220e72b3e4dfd9535648c2a26ebd61bd0bee92a6aff35dbf643851868fe335ffbc04a5e6ee94dceb8483c1951401f651a8861198a93bc5945c00d043cccbf9", 16);
        BigInteger q = new BigInteger("cb6cce36e255d5265714be1b3d187706fc5315f7331d7b8a772185bbd79ef05d87585eea2ec538d7be09f69cfabba13cc4d97c79ea3749be9aca3f4a14d25c7d", 16);
        BigInteger e = new BigInteger("52fc7f", 16);
        BigInteger pSub1 = p.subtract(BigInteger.ONE);
        BigInteger qSub1 = q.subtract(BigInteger.ONE);
        // lcm(a, b) = a · (b / gcd(a, b)); dividing before multiplying keeps the intermediate
        // smaller. With p = 11 and q = 7, a = 10, b = 6, gcd = 2 and lcm = 10 · 3 = 30.
        BigInteger lcm = pSub1.multiply(qSub1.divide(qSub1.gcd(pSub1)));
        // modInverse throws ArithmeticException when e and lcm are not coprime. Continuing the
        // example with e = 7, d = 13, since 7 · 13 = 91 = 3 · 30 + 1.
        BigInteger d = e.modInverse(lcm);
        System.out.println("d: " + d.toString(16));
    }


}
