package com.telbelor.osgi.ws.client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Answers as HTTPS's default verifier does. A connection asks it only about a certificate that is
 * not issued for the host connected to, and such a host is refused.
 */
public class FakeHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
