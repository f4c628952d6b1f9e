package com.welrizo.config.util.wisp;

import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.Util;
import com.welrizo.shared.WIFFLE.Proxies.WsEIMServiceProxy;
import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;

import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Checks the filtering (EIM) service that a Policy Server names: it must be registered there and
 * answer, through WsEIMServiceProxy, with the version this client speaks.
 */
public class WispAPI {

	/** Tries of validateEIMServer, and the pause between two. */
	private static final int ATTEMPTS = 3;
	/**
	 * Three tries pause only between them, so a full failure costs two pauses of RETRY_DELAY.
	 */
	private static final long RETRY_DELAY = 2000;

	private static Logger logger = LoggingUtil.getWiffleLogger();

	private String policyServerIP;
	private String policyServerPort;

	public WispAPI(String policyServerIP, String policyServerPort) {
		this.policyServerIP = policyServerIP;
		this.policyServerPort = policyServerPort;
	}

	/**
	 * One try: reaches the Policy Server, finds the filtering service there and asks it for its
	 * version.
	 */
	public boolean validateEIMServerOnce() {
		WsConfigServiceProxy configProxy = null;
		WsEIMServiceProxy eimProxy = null;
		try {
			// An unknown host or a port that is not a number throws here. It lands in the catch
			// and counts as a failed try instead of propagating.
			configProxy = new WsConfigServiceProxy(new WsWIFFLEObjectAddress(
				InetAddress.getByName(policyServerIP), Integer.parseInt(policyServerPort), 0), false, true);
			eimProxy = new WsEIMServiceProxy(configProxy);
			// A false answer and an exception both give false, so validateEIMServer retries either
			// one.
			return eimProxy.Connect();
		}
		catch (Exception e) {
			logger.log(Level.WARNING, "Cannot validate the filtering service of " + policyServerIP + ":" + policyServerPort, e);
			return false;
		}
		finally {
			// Runs on every path, including the return inside try. The EIM proxy closes before the
			// config proxy it was built on. Either may still be null if its constructor threw.
			disconnect(eimProxy);
			disconnect(configProxy);
		}
	}

	/**
	 * Like validateEIMServerOnce, tried up to ATTEMPTS times while the service is not ready.
	 */
	public boolean validateEIMServer() {
		// Returns on the first success, so a service that is already up costs one try and no
		// pause.
		for (int attempt = 1; attempt <= ATTEMPTS; attempt++) {
			if (validateEIMServerOnce()) {
				return true;
			}
			// No pause after the last try, since nothing follows it.
			if (attempt < ATTEMPTS) {
				Util.delay(RETRY_DELAY);
			}
		}
		return false;
	}

	private static void disconnect(WsWIFFLEServiceProxy proxy) {
		if (proxy != null) {
			proxy.Disconnect();
		}
	}
}
