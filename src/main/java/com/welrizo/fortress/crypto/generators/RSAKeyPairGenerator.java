/*
 * Generates RSA key pairs with CRT private parameters from the RSAKeyGenerationParameters stored
 * by init, which must run before any generation method. generateKeyPair uses B36generateKeyPair
 * for strength 1024 and B33generateKeyPair otherwise, and returns the pair only if
 * RSAPairwiseConsistencyTest passes. B33generateKeyPair draws p and q directly as random probable
 * primes until size, spacing and gcd-with-e checks hold. B36generateKeyPair builds each prime from
 * two auxiliary primes through computeProbablePrimeBasedOnAuxilaryPrimes. Both pass n, p and q to
 * generateKeyPairFromNPQ, whose null result for a small d sends them back to draw again.
 */
package com.welrizo.fortress.crypto.generators;

import com.welrizo.fortress.crypto.AsymmetricCipherKeyPairGenerator;
import com.welrizo.fortress.crypto.params.RSAKeyGenerationParameters;
import com.welrizo.fortress.jce.provider.BouncyCastleProvider;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.util.Arrays;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * an RSA key pair generator.
 */
public class RSAKeyPairGenerator
    implements AsymmetricCipherKeyPairGenerator
{
    private static final BigInteger ONE = BigInteger.valueOf(1);
	private static final BigInteger TWO = BigInteger.valueOf(2);
	/**
	 * Exact value of the double nearest the square root of 2; it scales 2^(strength/2 - 1) into
	 * Xmin in computeProbablePrimeBasedOnAuxilaryPrimes.
	 */
	private static final BigDecimal sqrt2 = new BigDecimal(Math.sqrt(2));

	static {
		// The consistency test and the callers of the generated pairs look up the provider "WF".
		BouncyCastleProvider.addFortressProvider();
	}
	
    /**
     * Source of strength, public exponent and randomness for every generation method; it stays
     * null until init, so calling them first throws NullPointerException.
     */
    private RSAKeyGenerationParameters param;

    /**
     * initialise the key generator.
     * 
     * @param param the parameters to be used for key generation
     */
    public void init(
        KeyGenerationParameters param)
    {
        // Any other KeyGenerationParameters subtype fails here with ClassCastException.
        this.param = (RSAKeyGenerationParameters)param;
    }

    /**
     * return an AsymmetricCipherKeyPair containing the generated keys.
     *
     * @return an AsymmetricCipherKeyPair containing the generated keys.
     */
    public AsymmetricCipherKeyPair B33generateKeyPair() throws GeneralSecurityException
    {
        return B33generateKeyPair(null, null);
    }

    /**
     * return an AsymmetricCipherKeyPair built from the primes p and q.  If either of them
     * is null, random primes are generated instead.
     *
     * @return an AsymmetricCipherKeyPair containing the generated keys.
     */
    public AsymmetricCipherKeyPair B33generateKeyPair(BigInteger p, BigInteger q) throws GeneralSecurityException
    {
        // with both primes supplied no new primes are drawn; an unsuitable prime fails at once
        boolean testMode = p != null && q != null;
        int strength = param.getStrength();
        // Splits the modulus length: 2048 gives 1024 and 1024, and an odd 2049 gives p 1025 bits
        // and q 1024.
        int pbitlength = (strength + 1) / 2;
        int qbitlength = strength - pbitlength;
        // Required gap between p and q, 2^(strength/2 - 100), e.g. 2^924 for 2048; a strength
        // below 200 makes the exponent negative and BigDecimal.pow throws ArithmeticException.
        BigDecimal minDiff = new BigDecimal(2).pow(strength / 2 - 100);
        BigInteger e = param.getPublicExponent();
        // Floor for each prime, about 1.414 * 2^(strength/2 - 1); two primes above it multiply to
        // at least 2^(strength - 1), e.g. 2^2047 for 2048, so n reaches full length.
        BigDecimal minPrimeValue = new BigDecimal(Math.sqrt(2.0)).multiply(new BigDecimal(2).pow(strength / 2 - 1));
        // Cap on failed candidates per prime search, e.g. 5120 for strength 2048.
        int maxIterations = 5 * (param.getStrength() / 2);
        if (!testMode) {
        	p = BigInteger.probablePrime(pbitlength, param.getRandom());
        	q = BigInteger.probablePrime(qbitlength, param.getRandom());
        } else if (!p.isProbablePrime(14) || !q.isProbablePrime(14)) {
        	throw new GeneralSecurityException("bad p or q");
        }
        
        AsymmetricCipherKeyPair pair = null;
        while (pair == null) {
        	int i = 0;
        	// p must reach minPrimeValue and have p - 1 coprime to e; a null p comes from a
        	// rejected d. In test mode the first failure throws, otherwise the maxIterations-th
        	// does.
        	while (p == null || new BigDecimal(p).compareTo(minPrimeValue) < 0 || !e.gcd(p.subtract(ONE)).equals(ONE)) {
        		if (++i >= maxIterations || testMode) {
        			throw new GeneralSecurityException("i exceeded maximum value or bad p");
        		}
        		p = BigInteger.probablePrime(pbitlength, param.getRandom());
        	}
        	while (true) {
        		i = 0;
        		// q is rejected when |p - q| is at most minDiff, when it lies below minPrimeValue,
        		// or when q - 1 shares a factor with e.
        		while (q == null || new BigDecimal(p.subtract(q).abs()).compareTo(minDiff) < 1
        				|| new BigDecimal(q).compareTo(minPrimeValue) < 0
        				|| !e.gcd(q.subtract(ONE)).equals(ONE)) {
        			if (++i >= maxIterations || testMode) {
        				throw new GeneralSecurityException("i exceeded maximum value or bad q");
        			}
        			q = BigInteger.probablePrime(qbitlength, param.getRandom());
        		}
        		BigInteger n = p.multiply(q);
        		// Only an n of exactly strength bits is used; otherwise a new q is drawn below and
        		// the q search repeats with a fresh counter.
        		if (n.bitLength() == param.getStrength()) {
        			pair = generateKeyPairFromNPQ(n, p, q);
        			if (pair == null) {
        				// After a rejection for small d, both primes are cleared and the loops
        				// above draw them again (in test mode they throw).
        				p = q = null;
        			}
        			break;
        		}
        		q = BigInteger.probablePrime(qbitlength, param.getRandom());
        	}
        }
        return pair;
    }
    
    /* (non-Javadoc)
     * @see com.welrizo.fortress.crypto.AsymmetricCipherKeyPairGenerator#generateKeyPair()
     */
    public AsymmetricCipherKeyPair generateKeyPair() throws GeneralSecurityException
    {
    	AsymmetricCipherKeyPair keyPair = null;
    	// Only strength 1024 takes the auxiliary-prime path; every other strength, including 2048
    	// and 3072, goes through B33generateKeyPair.
    	if (param.getStrength() == 1024) {
    		keyPair = B36generateKeyPair();
    	} else {
    		keyPair = B33generateKeyPair();
    	}
    	// A failed consistency test yields null rather than an exception, so callers must check
    	// the result.
    	if (RSAPairwiseConsistencyTest(keyPair)) {
    		return keyPair;
    	}
    	return null;
    }

    /**
     * Rebuilds JCA keys from the parameters through provider WF, encrypts a fixed 8-byte block
     * with the public key and decrypts it with the private key; returns true only when the round
     * trip restores the input.
     */
    public static boolean RSAPairwiseConsistencyTest(AsymmetricCipherKeyPair keyPair) {
        // These casts sit outside the try, so a pair holding other key types throws
        // ClassCastException to the caller instead of returning false.
        RSAKeyParameters publicParams  = (RSAKeyParameters)keyPair.getPublic();
        RSAPrivateCrtKeyParameters privateParams = (RSAPrivateCrtKeyParameters)keyPair.getPrivate();
    	try {
	        KeyFactory fact = KeyFactory.getInstance("RSA", "WF");
	        
	        // re-generate private key
	        PrivateKey privKey = fact.generatePrivate(new RSAPrivateCrtKeySpec(privateParams.getModulus(),
	        		privateParams.getPublicExponent(),
	        		privateParams.getExponent(),
	        		privateParams.getP(),
	        		privateParams.getQ(),
	        		privateParams.getDP(),
	        		privateParams.getDQ(),
	        		privateParams.getQInv()));
	
	        // re-generate public key
	        PublicKey pubKey = fact.generatePublic(new RSAPublicKeySpec(publicParams.getModulus(),
	        		publicParams.getExponent()));
	        
	        Cipher c = Cipher.getInstance("RSA", "WF");
	        c.init(Cipher.ENCRYPT_MODE, pubKey);
	        byte input[] = new byte[] { 0x54, (byte) 0x85, (byte) 0x9b, 0x34, 0x2c, 0x49, (byte) 0xea, 0x2a };
	        byte[] out = c.doFinal(input);
	        // A ciphertext equal to the plaintext ends the whole process with exit status 1 rather
	        // than returning.
	        if (Arrays.areEqual(input, out)) {
	        	System.err.println("FIPS Conditional test failure: RSAPairwiseConsistencyTest - ciphertext equal to plaintext");
	        	System.exit(1);
	        }
	        c.init(Cipher.DECRYPT_MODE, privKey);
	        out = c.doFinal(out);
	        if (Arrays.areEqual(out, input)) {
	        	return true;
	        } else {
	        	BouncyCastleProvider.getLogger().severe("FIPS Conditional test failure: RSAPairwiseConsistencyTest - decrypted result not equal to original plaintext");
            	BouncyCastleProvider.removeFortressProvider(true);    	
            	return false;
          	}
    	} catch (Exception e) {
    		BouncyCastleProvider.getLogger().severe("FIPS Conditional test failure: RSAPairwiseConsistencyTest - exception\n" + e.toString());
        	BouncyCastleProvider.removeFortressProvider(true);    	
    		return false;
    	}
    }

    /**
     * return an AsymmetricCipherKeyPair containing the generated keys.
     *
     * @return an AsymmetricCipherKeyPair containing the generated keys.
     */
    public AsymmetricCipherKeyPair B36generateKeyPair() throws GeneralSecurityException
    {
        return B36generateKeyPair((byte[])null, (byte[])null, (byte[])null, (byte[])null, (byte[])null, (byte[])null, (RSAVSData)null);
    }
    
       
    /**
     * return an AsymmetricCipherKeyPair containing the generated keys.
     *
     * @return an AsymmetricCipherKeyPair containing the generated keys.  Optionally, the p1, p2, q1, q2, XP, XQ
     * values used will be stored in rsavsOutput.
     */
    public AsymmetricCipherKeyPair B36generateKeyPair(RSAVSData rsavsOutput) throws GeneralSecurityException
    {
        return B36generateKeyPair((byte[])null, (byte[])null, (byte[])null, (byte[])null, (byte[])null, (byte[])null, rsavsOutput);
    }
    

	/**
     * return an AsymmetricCipherKeyPair containing the generated keys.  Null arrays are replaced
     * by random values.
     *
     * @return an AsymmetricCipherKeyPair containing the generated keys.  Optionally, the p1, p2, q1, q2, XP, XQ
     * values used will be stored in rsavsOutput.
	 * @throws GeneralSecurityException 
     */
    public AsymmetricCipherKeyPair B36generateKeyPair(byte[] xp1, byte[] xp2, byte[] xp, byte[] xq1, byte[] xq2, byte[] xq, RSAVSData rsavsOutput) throws GeneralSecurityException
    {
        // new BigInteger(byte[]) reads big-endian two's complement, so {0x01, 0x00} is 256 and a
        // first byte of 0x80 or more gives a negative value.
        return B36generateKeyPair(xp1 == null ? null : new BigInteger(xp1),
        						   xp2 == null ? null : new BigInteger(xp2), 
        						   xp == null ? null : new BigInteger(xp), 
        						   xq1 == null ? null : new BigInteger(xq1), 
        						   xq2 == null ? null : new BigInteger(xq2), 
        						   xq == null ? null : new BigInteger(xq), 
        						   rsavsOutput);
    }
    
    private BigInteger generateRandomIfNull(BigInteger b, int bitLength) {
    	if (b == null) {
    		// abs is a no-op here because this constructor never yields a negative value; the
    		// top bit is set, so the result lies in 2^(bitLength - 1) to 2^bitLength - 1.
    		return new BigInteger(bitLength, param.getRandom()).abs().setBit(bitLength - 1);
    	}
    	return b;
    }
    
    /**
     * return an AsymmetricCipherKeyPair containing the generated keys.
     * 
     * If xp1, xp2, xp, xq1, xq2 or xq are supplied, those values are used in the process of this
     * algorithm.  Any of them that are null are replaced by random values.
     *
     * @return an AsymmetricCipherKeyPair containing the generated keys.
	 * @throws GeneralSecurityException 
     */
    public AsymmetricCipherKeyPair B36generateKeyPair(BigInteger xp1, BigInteger xp2, BigInteger xp, BigInteger xq1, BigInteger xq2, BigInteger xq) throws GeneralSecurityException
    {
    	return B36generateKeyPair(xp1, xp2, xp, xq1, xq2, xq, null);
    }
    
    public AsymmetricCipherKeyPair B36generateKeyPair(BigInteger xp1, BigInteger xp2, BigInteger xp, BigInteger xq1, BigInteger xq2, BigInteger xq, RSAVSData rsavsOutput) throws GeneralSecurityException
    {
        // e must satisfy 65536 < e < 2^256 and be odd, e.g. 65537; anything else ends in the
        // invalid e exception at the bottom.
        BigInteger eMin = BigInteger.valueOf(65536L);
        BigInteger eMax = BigInteger.valueOf(2L).pow(256);
        
        // Slots hold the seeds and then the auxiliary primes p1, p2, q1, q2; a null slot is
        // refilled with a random value of the table's auxiliary length.
        BigInteger[] components = new BigInteger[] { xp1, xp2, xq1, xq2 };
        if (param.getPublicExponent().compareTo(eMin) == 1 &&
                param.getPublicExponent().compareTo(eMax) == -1 &&
                isOdd(param.getPublicExponent())) {
        	// modulus size, auxiliary prime length, maximum combined auxiliary prime length
        	int constraintsMatrix[][] =  { { 1024,  101, 496 },
        									{ 2048,  141, 1007 },
        									{ 3072,  171, 1518 } };
        	int constraintsIndex = -1;
        	for (int i = 0; i < constraintsMatrix.length; i++) {
        		if (constraintsMatrix[i][0] == param.getStrength()) {
        			constraintsIndex = i;
        			break;
        		}
        	}
        	if (constraintsIndex == -1) {
        		throw new IllegalArgumentException("desired modulus size must be 1024, 2048, or 3072 bits");
        	}
        	
        	AsymmetricCipherKeyPair pair = null;
        	while (pair == null) {
        		BigInteger n = null;
				while (true) {
					components[0] = generateRandomIfNull(components[0], constraintsMatrix[constraintsIndex][1]);
					components[1] = generateRandomIfNull(components[1], constraintsMatrix[constraintsIndex][1]);
					// subtract(ONE).nextProbablePrime() gives the smallest probable prime not
					// below the seed: seed 14 becomes 17, seed 13 stays 13.
					components[0] = components[0].subtract(ONE).nextProbablePrime();
					components[1] = components[1].subtract(ONE).nextProbablePrime();
					// If the two primes' bit lengths reach the table limit, e.g. 496 for 1024,
					// both slots are cleared and random seeds replace them, caller-supplied ones
					// included.
					if (components[0].bitLength() + components[1].bitLength() >= constraintsMatrix[constraintsIndex][2]) {
						components[0] = components[1] = null;
					} else {
						break;
					}
				}
				// Returns {X, p}; xp is overwritten with the X actually used so it can be reported
				// in rsavsOutput.
				BigInteger [] XPresults = computeProbablePrimeBasedOnAuxilaryPrimes(components[0], components[1], xp);
				xp = XPresults[0];
				BigInteger p = XPresults[1];
				BigInteger q = null;
	            while (true) {
	            	components[2] = generateRandomIfNull(components[2], constraintsMatrix[constraintsIndex][1]);
					components[3] = generateRandomIfNull(components[3], constraintsMatrix[constraintsIndex][1]);
					components[2] = components[2].subtract(ONE).nextProbablePrime();
					components[3] = components[3].subtract(ONE).nextProbablePrime();
					if (components[2].bitLength() + components[3].bitLength() >= constraintsMatrix[constraintsIndex][2]) {
						components[2] = components[3] = null;
	                } else {
						XPresults = computeProbablePrimeBasedOnAuxilaryPrimes(components[2], components[3], xq);
	                	if (XPresults == null) {
	                		return null;
	                	}
	                    xq = XPresults[0];
	                    q = XPresults[1];
	                    
	                    // Both |xp - xq| and |p - q| must exceed 2^(strength/2 - 100), e.g. 2^412
	                    // for 1024; otherwise only the q side is redrawn while p is kept.
	                    boolean absxPminusxQLessThanOrEqualTo = xp.subtract(xq).abs()
										.compareTo(TWO.pow((param.getStrength() / 2) - 100)) < 1;
	                    boolean absPminusQLessThanOrEqualTo = p.subtract(q).abs()
										.compareTo(TWO.pow((param.getStrength() / 2) - 100)) < 1;
	                    if (absxPminusxQLessThanOrEqualTo || absPminusQLessThanOrEqualTo) {
							// Retries with fresh random values for q's auxiliary primes and X.
							components[2] = components[3] = null;
							xq = null;
							continue;
	                    }
	                    
	                    n = p.multiply(q);
	                    // A short n keeps the larger of p and q as p and redraws the q side.
	                    if (n.bitLength() >= param.getStrength()) {
	                        pair = generateKeyPairFromNPQ(n, p, q);
	        				// A rejected d clears every X and auxiliary prime, so the outer loop
	        				// starts over from fresh random values.
	        				if (pair == null) {
	        					xq = null;
	        					xp = null;
	        					components[0] = components[1] = components[2] = components[3] = null;
	        				}
	        				break;
	        			} else {
	                    	p = p.max(q);
	                    	components[2] = components[3] = null;
	                    	xq = null;
	                    }
	                }
	            }
        	}
        	
			// Records the final auxiliary primes, not the raw seeds, and the X values used for p
			// and q.
			if (rsavsOutput != null) {
				rsavsOutput.setP1(components[0]);
				rsavsOutput.setP2(components[1]);
				rsavsOutput.setQ1(components[2]);
				rsavsOutput.setQ2(components[3]);
				rsavsOutput.setXP(xp);
				rsavsOutput.setXQ(xq);
			}
        	return pair;
        }
        throw new IllegalArgumentException("invalid e");
	}
    
    private AsymmetricCipherKeyPair generateKeyPairFromNPQ(BigInteger n, BigInteger p1, BigInteger p2)
	{
		BigInteger p1Sub1 = p1.subtract(ONE);
		BigInteger p2Sub1 = p2.subtract(ONE);
		// lcm(p - 1, q - 1) is formed as (p - 1) * ((q - 1) / gcd). Example p = 11, q = 17, e = 3:
		// gcd(10, 16) = 2, lcm = 10 * 8 = 80, and d = 27 since 3 * 27 = 81 ≡ 1 mod 80.
		BigInteger lcm = p1Sub1.multiply(p2Sub1.divide(p2Sub1.gcd(p1Sub1)));
		BigInteger d = param.getPublicExponent().modInverse(lcm);
		
		// d must exceed 2^(strength/2), e.g. 2^1024 for 2048; otherwise null tells the callers to
		// draw new primes.
		if (d.compareTo(TWO.pow(param.getStrength() / 2)) < 1) {
			return null;
		}

		// For the example: dP = 27 mod 10 = 7, dQ = 27 mod 16 = 11, and qInv = 17^-1 mod 11 = 2
		// since 34 ≡ 1 mod 11.
		BigInteger dP = d.remainder(p1Sub1);
		BigInteger dQ = d.remainder(p2Sub1);
		BigInteger qInv = p2.modInverse(p1);
		
		RSAKeyParameters publicKeyParams = new RSAKeyParameters(false, n,
				param.getPublicExponent());
		RSAPrivateCrtKeyParameters privateKeyParams = new RSAPrivateCrtKeyParameters(
				n, param.getPublicExponent(), d, p1, p2, dP, dQ, qInv);

		return new AsymmetricCipherKeyPair(publicKeyParams, privateKeyParams);
	}


	/**
	 * Finds X and a probable prime Y with r1 dividing Y - 1 and r2 dividing Y + 1, returned as {X,
	 * Y}; a supplied X is tried first and is replaced by a random one if its Y grows too large.
	 */
	private BigInteger[] computeProbablePrimeBasedOnAuxilaryPrimes(BigInteger r1, BigInteger r2, BigInteger preComputedX) throws GeneralSecurityException 
	{
		BigInteger X = preComputedX;
		int halfStrength = param.getStrength() / 2;
		BigInteger twoToTheNlenOverTwo = TWO.pow(halfStrength);
		
		BigInteger double_r1 = r1.multiply(TWO);
		BigInteger double_r1_times_r2 = double_r1.multiply(r2);
		
		// Both modInverse calls below need 2r1 and r2 coprime.
		if (double_r1.gcd(r2).compareTo(BigInteger.ONE) != 0) {
			throw new IllegalArgumentException("GCD(2r1,r2) != 1");
		}
		
		BigInteger r2_inverse_mod_double_r1 = r2.modInverse(double_r1);
		BigInteger double_r1_inverse_mod_r2 = double_r1.modInverse(r2);
		
		BigInteger firstTerm = r2_inverse_mod_double_r1.multiply(r2);
		BigInteger secondTerm = double_r1_inverse_mod_r2.multiply(double_r1);
		// R ≡ 1 mod 2r1 and R ≡ -1 mod r2. Example r1 = 3, r2 = 5: 5^-1 mod 6 = 5 gives 25, 6^-1
		// mod 5 = 1 gives 6, so R = 19, and 19 mod 6 = 1, 19 mod 5 = 4.
		BigInteger R = firstTerm.subtract(secondTerm);
		
		BigDecimal twoToNlenMinus1 = new BigDecimal(TWO.pow(halfStrength - 1));
		// Xmin is floor(sqrt2 * 2^(half - 1)) and Xmax is 2^half - 1, so a random X has exactly
		// half bits.
		BigInteger Xmin = sqrt2.multiply(twoToNlenMinus1).toBigInteger();
		BigInteger Xmax = twoToTheNlenOverTwo.subtract(BigInteger.ONE);
		BigInteger randMax = Xmax.subtract(Xmin);
		while (true) {
			if (X == null) {
				// mod randMax then adding Xmin puts a random X in [Xmin, Xmax - 1]; abs does
				// nothing to this non-negative value.
				X = new BigInteger(randMax.bitLength(), param.getRandom()).abs().mod(randMax).add(Xmin);
			}
			
			// Y is the smallest value not below X that is ≡ R mod 2r1r2. With R = 19, 2r1r2 = 30
			// and X = 100: (19 - 100) mod 30 = 9, so Y = 109; 108 is divisible by 6 and 110 by 5.
			BigInteger Y = X.add(R.subtract(X).mod(double_r1_times_r2));
			int i = 0;
			if (X != null) {
				while (true) {
					// A Y of more than half bits discards X and restarts with a random one.
					if (Y.compareTo(twoToTheNlenOverTwo) != -1) {
						X = null;
						break;
					}
					// Y - 1 must be coprime to e, as the modInverse in generateKeyPairFromNPQ
					// needs, before the primality test with certainty 14.
					if (Y.subtract(ONE).gcd(param.getPublicExponent()).compareTo(ONE) == 0) {
						if (Y.isProbablePrime(14)) {
							return new BigInteger[] { X, Y };
						}
					}
					
					// Throws after 5 * half candidates for one X, e.g. 2560 for 1024; each step
					// adds 2r1r2, which keeps both divisibility properties.
					if (++i >= 5 * halfStrength) {
						throw new GeneralSecurityException("i exceeded maximum value");
					}
					Y = Y.add(double_r1_times_r2);
				}
			}
		}
	}

	private static boolean isOdd(BigInteger b) {
		return b.testBit(0);
	}
}
