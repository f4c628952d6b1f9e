/*
 * Restricts SSL client and server sockets to a fixed allowlist of cipher suites and TLS versions.
 * Each public overload intersects the socket's supported suites and protocols with the class
 * constants and enables the result on that same socket. The private helpers do the intersection,
 * hold no state, and need no call order.
 */
package com.welrizo.wfc.socket;

import java.util.ArrayList;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

public class SocketUtil {
	//FIPS compliant cipher-suites, combination of bulk-cipher, key-exchange, cipher-mode, and hashing.
	public static final String[] FIPS_COMPLIANT_CIPHERSUITES = {"TLS_AES_256_GCM_SHA384", "TLS_AES_128_GCM_SHA256", "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384", "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384", "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256", "TLS_RSA_WITH_AES_256_CBC_SHA", "TLS_RSA_WITH_AES_128_CBC_SHA"};

	//TLS protocol versions, newest first; the highest one shared with the peer is negotiated.
	private static final String[] TLS_PROTOCOLS = {"TLSv1.3", "TLSv1.2"};
	
	public SocketUtil()
	{
		super();
	}
	
	public static void enableSafeCiphersuites(SSLSocket s) {
	    //Set ciphersuites: authentication, encryption, and hashing algorithms
		String[] usableCiphersuites = getUsableCiphersuites(s.getSupportedCipherSuites());
		// A null result means no supported suite matched, so the socket keeps whatever suites it
		// already had enabled.
		if(usableCiphersuites != null) {
		    s.setEnabledCipherSuites(usableCiphersuites);
		}
		s.setEnabledProtocols(getUsableProtocols(s.getSupportedProtocols()));
	}

	public static void enableSafeCiphersuites(SSLServerSocket s) {
	    //Set ciphersuites: authentication, encryption, and hashing algorithms
		String[] usableCiphersuites = getUsableCiphersuites(s.getSupportedCipherSuites());
		if(usableCiphersuites != null) {
			s.setEnabledCipherSuites(usableCiphersuites);
		}
		s.setEnabledProtocols(getUsableProtocols(s.getSupportedProtocols()));
	}

	/**
	 * The result keeps TLS_PROTOCOLS order, so supported {"TLSv1", "TLSv1.2"} gives {"TLSv1.2"}.
	 */
	private static String[] getUsableProtocols(String[] supportedProtocols) {
		ArrayList<String> usableProtocols = new ArrayList<String>();
		for(String p : TLS_PROTOCOLS) {
			for(String s : supportedProtocols) {
				if(s.equals(p)) {
					usableProtocols.add(p);
					break;
				}
			}
		}
		if(usableProtocols.isEmpty()) {
			// With no shared version, TLSv1.2 is still returned, so this method never yields an
			// empty protocol list.
			return new String[]{"TLSv1.2"};
		}
		return usableProtocols.toArray(new String[usableProtocols.size()]);
	}

	private static String[] getUsableCiphersuites(String[] supportedCiphersArray) {
		ArrayList<String> usableCiphers = new ArrayList<String>();
		// Output follows the socket's supported order, not this list's; matching ignores case and
		// adds the socket's own spelling.
		for(String s : supportedCiphersArray) {
			for(String str : FIPS_COMPLIANT_CIPHERSUITES) {
				if(s.equalsIgnoreCase(str)) {
					usableCiphers.add(s);
				}
			}
		}
		if(usableCiphers.size() > 0) {
			String[] usableCiphersArray = new String[usableCiphers.size()];
			for(int i = 0; i < usableCiphers.size(); i++) {
				usableCiphersArray[i] = usableCiphers.get(i);
			}
			return usableCiphersArray;
		} else {
			return null;
		}
	}
}
