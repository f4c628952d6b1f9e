/*
 * Plain holder that B36generateKeyPair fills when given an instance: the four auxiliary primes p1,
 * p2, q1, q2 and the X values behind the final p and q. Every field starts null and changes only
 * through its setter, with no checks on the values stored.
 */
package com.welrizo.fortress.crypto.generators;

import java.math.BigInteger;

/**
 * Holds the auxiliary primes and the XP, XQ values used while generating an RSA key pair.
 *
 */
public class RSAVSData {

	private BigInteger p1;
	private BigInteger p2;
	private BigInteger q1;
	private BigInteger q2;
	private BigInteger xp;
	private BigInteger xq = null;
	
	public BigInteger getP1() {
		return p1;
	}
	
	public void setP1(BigInteger p) {
		p1 = p;
	}

	public BigInteger getP2() {
		return p2;
	}
	
	public void setP2(BigInteger p) {
		p2 = p;
	}
	
	public BigInteger getQ1() {
		return q1;
	}

	public void setQ1(BigInteger q) {
		q1 = q;
	}
	
	public BigInteger getQ2() {
		return q2;
	}
	
	public void setQ2(BigInteger q) {
		q2 = q;
	}
	
	public BigInteger getXQ() {
		return xq;
	}
	
	public void setXQ(BigInteger value) {
		xq = value;
	}
	
	public BigInteger getXP() {
		return xp;
	}
	
	public void setXP(BigInteger value) {
		xp = value;
	}
}
