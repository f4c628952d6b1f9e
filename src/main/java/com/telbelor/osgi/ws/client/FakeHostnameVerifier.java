package com.telbelor.osgi.ws.client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts every host name: the mServer's own keystore decides whom to trust.
 */
public class FakeHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		// The name and session are ignored, so a name mismatch never fails the handshake.
		return true;
	}
}
