package com.welrizo.shared.WIFFLE;

import com.welrizo.shared.WIFFLE.types.WsRandomKey;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.wfc.socket.SocketUtil;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Logger;

/**
 * This class contains two kinds of servers: secure servers (one per config
 * service host) that accept secure connections from clients and one server that
 * accepts clear connections from clients. When a new connection to a service is
 * created, a secure connection is used if and only if the data channel
 * encryption flag is set for the service. All service proxies connecting to the
 * same service share a single connection.
 */
class WsWIFFLEServer {

	public class WsWIFFLEServerException extends Exception {
		public WsWIFFLEServerException(String msg) {
			super(msg);
		}

		public WsWIFFLEServerException(String msg, Throwable cause) {
			super(msg, cause);
		}
	}

	/**
	 * Class for keeping track of handlers. A given handler can be shared by
	 * multiple service proxies.
	 */
	private class ConnectionRecord {
		private final WsWIFFLEConnectionHandler handler;
		private final boolean secure;

		/**
		 * Construct a connection record.
		 * 
		 * @param handler
		 * @param secure
		 */
		public ConnectionRecord(WsWIFFLEConnectionHandler handler, boolean secure) {
			// A record always carries a handler, so callers can use getHandler() without a null
			// check.
			if (handler == null) {
				throw new IllegalArgumentException();
			}
			this.handler = handler;
			this.secure = secure;
		}

		public WsWIFFLEConnectionHandler getHandler() {
			return handler;
		}

		public boolean isSecure() {
			return secure;
		}
	}

	/**
	 * Server thread accepting either secure or clear connections.
	 */
	class WsWIFFLEServerConnection extends Thread {
		boolean m_shutdown = false;

		final InetAddress m_configServiceAddr;
		// This will be null in the case of a clear server connection. The clear
		// server is shared by all service proxies connected in cleartext mode.
		// In the case of a secure server, this will be the ip address of the
		// host containing the config service to which this proxy is
		// connected. All service proxies on this machine connected to that
		// host share this secure server.
		final int m_port;
		ServerSocket m_serverSocket = null;
		SSLServerSocket m_sslServerSocket = null;
		final boolean m_fSecure;

		public WsWIFFLEServerConnection(InetAddress configServiceAddr, int port, boolean fSecure)
				throws WsWIFFLEServerException {
			super("WiffleSvrConn-" + (fSecure ? "secure" : "clear")
					+ (configServiceAddr == null ? "" : "@" + configServiceAddr.getHostAddress()));

			if (configServiceAddr != null) {
				logger.info("Creating " + (fSecure ? "Secure" : "SiteCA") + " connection on: "
						+ configServiceAddr.getHostAddress());
			}

			m_configServiceAddr = configServiceAddr;
			m_port = port;
			m_fSecure = fSecure;

			if (m_fSecure) {
				try {
					KeyManagerFactory mgrFact = KeyManagerFactory.getInstance("SunX509");

					// A secure server needs a config service address; a null address fails here
					// and is rethrown as WsWIFFLEServerException.
					WsWIFFLEAutoEnroller autoEnroller = WsWIFFLEAutoEnroller.getInstance(m_configServiceAddr.getHostAddress());
					KeyStore componentStore = autoEnroller.getComponentStore();
					mgrFact.init(componentStore, "".toCharArray());

					// Set up the trust store factory (so we can server side SSL
					// trust (authenticate all clients))
					KeyStore caStore = autoEnroller.getCAStore();

					SSLContext sslContext = SSLContext.getInstance("TLS");
					TrustManagerFactory trustFact = TrustManagerFactory.getInstance("SunX509");
					trustFact.init(caStore);
					sslContext.init(mgrFact.getKeyManagers(), trustFact.getTrustManagers(), null);
					SSLServerSocketFactory fact = sslContext.getServerSocketFactory();

					logger.info("binding to the secure port");
					// Try every port in the range set for security configured
					// services.
					int myPort = m_port;
					int maxPortValue = m_port + WsWIFFLEController.GetSecurePortRangeSize();
					// If the range size is zero or less the loop body never runs, no socket is
					// bound, and the null check below throws.
					while (myPort < maxPortValue) {
						logger.info("attempting secure port: " + myPort);
						try {
							m_sslServerSocket = (SSLServerSocket) fact.createServerSocket(myPort);
						} catch (IOException e) {
							// When the whole range fails, fall back to a random
							// port if allowed.
							myPort++;
							// Failover to a random port happens only after the last port in the
							// range fails and only when a fixed base port was given. For example,
							// with base 5000 and a range size of 3, ports 5000, 5001 and 5002 are
							// tried, then port 0 lets the OS pick any free port.
							if (m_port != 0 && myPort == maxPortValue && WsWIFFLEController.isSecurePortRandomFailover()) {
								try {
									m_sslServerSocket = (SSLServerSocket) fact.createServerSocket(0);
								} catch (IOException e1) {
									throw new WsWIFFLEServerException("Failed to create secure server socket", e1);
								}
								break;
							}
							if (myPort < maxPortValue) {
								continue;
							}
							throw new WsWIFFLEServerException("Failed to create secure server socket", e);
						}
						break;
					}
					// This catches the case where the loop never ran. Every failing path inside
					// the loop already throws or binds.
					if (m_sslServerSocket == null) {
						throw new WsWIFFLEServerException("Failed to create secure server socket");
					}

					SocketUtil.enableSafeCiphersuites(m_sslServerSocket);
					// The TLS handshake fails for any client that presents no certificate trusted
					// by the CA store loaded above.
					m_sslServerSocket.setNeedClientAuth(true);

				} catch (Exception e) {
					throw new WsWIFFLEServerException("Failed to create secure server socket", e);
				}
			} else {
				// //////////////////////////////////////////
				// Create Clear Server socket
				// //////////////////////////////////////////

				logger.info("binding to the clear port");
				// Try every port in the configured range.
				int myPort = m_port;
				int maxPortValue = m_port + WsWIFFLEController.GetPortRangeSize();
				// Same port search as the secure server, using the clear range size and the clear
				// failover flag.
				while (myPort < maxPortValue) {
					logger.info("attempting port: " + myPort);
					try {
						m_serverSocket = new ServerSocket(myPort);
					} catch (IOException e) {
						myPort++;
						if (m_port != 0 && myPort == maxPortValue && WsWIFFLEController.isPortRandomFailover()) {
							try {
								m_serverSocket = new ServerSocket(0);
							} catch (IOException e1) {
								throw new WsWIFFLEServerException("Failed to create clear server socket", e1);
							}
							break;
						}
						if (myPort < maxPortValue) {
							continue;
						}
						throw new WsWIFFLEServerException("Failed to create clear server socket", e);
					}
					break;
				}
			}
		}

		/**
		 * Remote connections accepted here (each connection spawns its own
		 * thread).
		 * 
		 */
		public void run() {
			while (!m_shutdown) {
				if (m_fSecure) {
					AcceptSecure();
				} else {
					AcceptClear();
				}
			}
		}

		public void Stop() {
			// The flag is set before closing, so the IOException that close() raises in a blocked
			// accept() ends both accept loops instead of retrying.
			m_shutdown = true;
			try {
				if (m_serverSocket != null) {
					m_serverSocket.close();
				}
				if (m_sslServerSocket != null) {
					m_sslServerSocket.close();
				}
			} catch (Exception e) {
			}
		}

		/**
		 * Get the local port on which this server is accepting connections
		 * currently.
		 * 
		 * @return the port
		 */
		public int GetServerSocketLocalPort() {
			if (m_serverSocket != null) {
				return m_serverSocket.getLocalPort();
			} else if (m_sslServerSocket != null) {
				return m_sslServerSocket.getLocalPort();
			} else {
				// Zero means neither socket has been bound.
				return 0;
			}
		}

		private void AcceptSecure() {
			while (!m_shutdown) {
				// Block until a connection request is received.
				try {
					// Create a new socket connection for the new connection.
					// This is the receiverSocket. It is created by accepting an
					// incoming connection from senderSocket (of a remote
					// process).
					SSLSocket newSocket = (SSLSocket) m_sslServerSocket.accept();
					// The handshake runs on the accept thread, so each read is bounded to
					// CONNECTION_TIMEOUT ms. A silent client then delays other accepts by at most
					// about 2 s per read. A SocketTimeoutException is an IOException and lands in
					// the catch below, and the loop continues.
					newSocket.setSoTimeout(CONNECTION_TIMEOUT);

					WsWIFFLEController.GetInstance().PrintDebugString("Server: accepted secure connection from "
							+ newSocket.getRemoteSocketAddress());

					// Throw it out if authentication fails.
					DataInputStream inputStream = new DataInputStream(newSocket.getInputStream());
					DataOutputStream outputStream = new DataOutputStream(new BufferedOutputStream(newSocket
							.getOutputStream()));

					WsRandomKey randKey = new WsRandomKey();
					// The key exchange works like this: the server sends the encrypted form and
					// accepts the client only if it answers with the plain key that WsRandomKey
					// derives from it. The flush is required because the stream is buffered;
					// without it the client would block in readInt.
					outputStream.writeInt(randKey.GetEncryptedKey());
					outputStream.flush();

					int responseKey = inputStream.readInt();
					if (responseKey == randKey.GetKey()) {
						// Authentication succeeded

						// Create a handler for communicating with local caller
						// (who requested this service).
						newSocket.setSoTimeout(0);
						WsWIFFLEConnectionHandler handler = new WsWIFFLEConnectionHandler(newSocket);
						handler.start();

						// The record is keyed by the remote socket address, so a second accepted
						// connection from the same address and port makes AddConnection throw.
						AddConnection(newSocket.getRemoteSocketAddress(), handler, true);
					} else {
						// Authentication failed.
						newSocket.close();
						WsWIFFLEController.GetInstance().PrintDebugString(
								"Server: authentication from client " + newSocket.getRemoteSocketAddress()
										+ " failed!");
					}

				} catch (IOException e) {
					logger.fatal("AcceptSecure failure", e);

				}
			}
		}

		private void AcceptClear() {
			while (!m_shutdown) {
				// Block until a connection request is received.
				try {
					// Create a new socket connection for the new connection.
					// This is the receiverSocket. It is created by accepting an
					// incoming
					// connection from senderSocket (of a remote process).
					Socket newSocket = m_serverSocket.accept();
					// Same timeout and key exchange as AcceptSecure, on a plain socket without
					// TLS.
					newSocket.setSoTimeout(CONNECTION_TIMEOUT);

					WsWIFFLEController.GetInstance().PrintDebugString("Server: accepted clear connection from "
							+ newSocket.getRemoteSocketAddress());

					DataInputStream inputStream = new DataInputStream(newSocket.getInputStream());
					DataOutputStream outputStream = new DataOutputStream(new BufferedOutputStream(newSocket
							.getOutputStream()));

					WsRandomKey randKey = new WsRandomKey();
					outputStream.writeInt(randKey.GetEncryptedKey());
					outputStream.flush();

					int responseKey = inputStream.readInt();
					if (responseKey == randKey.GetKey()) {

						// Authentication succeeded

						// Create a handler for communicating with local caller
						// (who requested this service).
						newSocket.setSoTimeout(0);
						WsWIFFLEConnectionHandler handler = new WsWIFFLEConnectionHandler(newSocket);
						handler.start();

						AddConnection(newSocket.getRemoteSocketAddress(), handler, false);
					} else {
						// Authentication failed.
						newSocket.close();
						WsWIFFLEController.GetInstance().PrintDebugString(
								"Server: authentication from client " + newSocket.getRemoteSocketAddress()
										+ " failed!");
					}

				} catch (IOException e) {
					logger.fatal("AcceptClear failure", e);
				}
			} // while (!m_shutdown)
		}

	}

	/**
	 * The value is in milliseconds, as taken by Socket.setSoTimeout and Socket.connect.
	 */
	static final int CONNECTION_TIMEOUT = 2000;

	private Logger logger = Logger.getLogger(this.getClass().getName());

	/**
	 * Map of open connections (being used by clients).
	 */
	Map m_connections = Collections.synchronizedMap(new HashMap());

	WsWIFFLEServerConnection m_clearServerConnection;

	Map m_secureServerConnections = Collections.synchronizedMap(new HashMap());

	// //////////////////////////////////////////////////////////////////////////
	// Main Code
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Create the server and start its clear server connection.
	 * 
	 * @param serverPort
	 * 
	 * @throws WsWIFFLEServerException thrown if the server fails to start
	 */
	public WsWIFFLEServer(int serverPort) throws WsWIFFLEServerException {
		// //////////////////////////////////////////
		// Create Clear Server socket
		// //////////////////////////////////////////

		m_clearServerConnection = new WsWIFFLEServerConnection(null, serverPort, false);
		m_clearServerConnection.start();
	}

	/**
	 * Shut down the server.
	 * 
	 */
	public void Stop() {
		//
		// stop the secure server connections
		// we must empty our map and stop the thread
		//
		synchronized (m_secureServerConnections) {
			Iterator it = m_secureServerConnections.keySet().iterator();
			while (it.hasNext()) {
				WsWIFFLEServerConnection serverConn = (WsWIFFLEServerConnection) m_secureServerConnections
						.get(it.next());
				// Closing each server socket unblocks its accept thread; the map is cleared only
				// after every server has been told to stop.
				serverConn.Stop();
			}
			m_secureServerConnections.clear();
		}

		m_clearServerConnection.Stop();
		//
		// stop the connections
		// kill the connection handlers
		// and remove them from the map
		//
		synchronized (m_connections) {
			Iterator it = m_connections.keySet().iterator();
			while (it.hasNext()) {
				ConnectionRecord connection = (ConnectionRecord) m_connections.get(it.next());
				connection.getHandler().Shutdown();
			}
			m_connections.clear();
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// Shared Code (Clients and Service)
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Get the port for a proxy that already has a connection. For a clear
	 * connection this is the local port of its handler; for a secure
	 * connection it is the port of the secure server for the proxy's config
	 * service.
	 * 
	 * @param proxy
	 * @return the port or zero
	 */
	public int GetProxyPort(WsWIFFLEServiceProxy proxy) {
		ConnectionRecord connection = (ConnectionRecord) m_connections.get(proxy.GetServiceAddress());
		if (connection != null) {
			// For a clear connection the handler's own socket port is returned. For a secure one
			// it is the listening port of the shared secure server for the proxy's config service.
			if (connection.secure == false) {
				return connection.getHandler().getLocalPort();
			}
			WsWIFFLEServerConnection serverConn = (WsWIFFLEServerConnection) m_secureServerConnections.get(proxy
					.GetConfigAddress());
			if (serverConn != null) {
				return serverConn.GetServerSocketLocalPort();
			}
		}
		// Zero means either no record for the service address or no secure server for the config
		// address.
		return 0;
	}

	/**
	 * Remove the proxy as a user of its connection and shut the connection
	 * down once nobody uses it any more. The secure server connection is not
	 * removed.
	 * 
	 * @param proxy
	 *            the service to disconnect
	 */
	public void Disconnect(WsWIFFLEServiceProxy proxy) {
		ConnectionRecord connection = (ConnectionRecord) m_connections.get(proxy.GetServiceAddress());
		if (connection != null) {
			// If there is no connection in use remove.
			WsWIFFLEConnectionHandler handler = connection.getHandler();
			// The handler counts its users. It is shut down and unmapped only when the last proxy
			// has been removed.
			handler.RemoveConnectionUser(proxy);
			if (!handler.InUse()) {
				handler.Shutdown();
				System.out.println("Disconnect:  handler.Shutdown()");
				RemoveConnection(proxy.GetServiceAddress());
			}
		}
	}

	/**
	 * Shut down the proxy's connection regardless of other users, and stop
	 * the secure server connection for the proxy's config service.
	 * 
	 * @param proxy
	 *            the service to disconnect
	 */
	public void ForceDisconnect(WsWIFFLEServiceProxy proxy) {
		// The secure server is removed below even when no connection record exists, so a later
		// GetEstablishedConnection creates a fresh one.
		ConnectionRecord connection = (ConnectionRecord) m_connections.get(proxy.GetServiceAddress());
		if (connection != null) {
			WsWIFFLEConnectionHandler handler = connection.getHandler();
			handler.RemoveConnectionUser(proxy);

			// shut it down regardless of who may be using it
			handler.Shutdown();
			System.out.println("ForceDisconnect: handler.shutdown()");
			RemoveConnection(proxy.GetServiceAddress());
		}

		// The secure server may exist even if the connection record was
		// already removed; stop it so a broken connection is not kept in the
		// map.

		WsWIFFLEServerConnection securityConnection = (WsWIFFLEServerConnection) m_secureServerConnections
				.get(proxy.GetConfigAddress());
		System.out.println("ForceDisconnect: securityConnection is " + securityConnection);
		if (securityConnection != null) {
			securityConnection.Stop();
			m_secureServerConnections.remove(proxy.GetConfigAddress());
		}

	}

	// //////////////////////////////////////////////////////////////////////////
	// Private Methods
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Add connection to map.
	 * 
	 * @param address
	 * @param handler
	 * @param secure
	 */
	private void AddConnection(SocketAddress address, WsWIFFLEConnectionHandler handler, boolean secure) {
		// Map.put has already replaced the earlier record when the duplicate is detected, so the
		// new record stays in the map even though the exception is thrown.
		if (m_connections.put(address, new ConnectionRecord(handler, secure)) != null) {
			logger.error("Server: Duplicate key");
			throw new RuntimeException("Duplicate key");
		}
		WsWIFFLEController.GetInstance().PrintDebugString(
				"Server: added " + (secure ? "secure " : "") + "connection for " + address + " to map");
	}

	/**
	 * Remove connection from the connection map.
	 * 
	 * @param addr
	 */
	public void RemoveConnection(SocketAddress addr) {
		WsWIFFLEController.GetInstance().PrintDebugString("Server: removing connection for " + addr);

		if (m_connections.remove(addr) == null) {
			WsWIFFLEController.GetInstance().PrintDebugString("Server: connection not found for removal");
		}
	}

	/**
	 * Register a disconnect listener with the connection handler so that when
	 * it is being disconnected, the listener will be informed.
	 * 
	 * @param addr
	 * @param listener
	 */
	public void RegisterForDisconnect(WsWIFFLEObjectAddress addr, iWsWIFFLEDisconnectListener listener) {
		// When the auto enroller is silent, registration is skipped entirely; deregistration below
		// is not gated the same way.
		if (!WsWIFFLEAutoEnroller.autoEnrollerSilent) {
			WsWIFFLEConnectionHandler handler = GetExistingConnection(addr);
			if (handler != null) {
				handler.RegisterForDisconnect(addr, listener);
			}
		}
	}

	/**
	 * Deregister for disconnect with the connection handler.
	 * 
	 * @param addr
	 * @param listener
	 */
	public void DeregisterForDisconnect(WsWIFFLEObjectAddress addr, iWsWIFFLEDisconnectListener listener) {
		WsWIFFLEConnectionHandler handler = GetExistingConnection(addr);
		if (handler != null) {
			handler.DeregisterForDisconnect(addr, listener);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// Client Methods
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Implementation for the X509 provider trust manager.
	 * 
	 */
	private class WsX509TrustManager implements X509TrustManager {

		private WsWIFFLEAutoEnroller m_autoEnroller;

		public WsX509TrustManager(WsWIFFLEAutoEnroller autoEnroller) {
			m_autoEnroller = autoEnroller;
		}

		/**
		 * No accepted issuers are reported.
		 */
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}

		/**
		 * Clients are not checked.
		 * 
		 * @param certs
		 * @param authType
		 */
		public void checkClientTrusted(X509Certificate[] certs, String authType) {
		}

		/**
		 * Checks the trustworthiness of a server. The server is trusted if the
		 * auto enroller trusts a certificate in the chain and every
		 * certificate below it is valid and signed by the next one; otherwise
		 * a CertificateException is thrown.
		 * 
		 * @param certs
		 * @param authType
		 */
		public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
			if (certs == null || certs.length == 0) {
				throw new CertificateException("Server not trusted.");
			}

			// The chain is scanned from index 0, normally the server's own certificate, toward the
			// root. The first certificate the auto enroller trusts becomes the anchor. An
			// exception from IsTrustedCertificate counts as not trusted.
			for (int i = 0; i < certs.length; i++) {
				boolean trusted = false;
				try {
					trusted = m_autoEnroller.IsTrustedCertificate(certs[i]);
				} catch (Exception e) {
					// Keep going. If we end up with no match we throw a server
					// not trusted exception.
					WsWIFFLEController.GetInstance().PrintDebugString(e.toString());
				}
				if (trusted) {
					verifyChain(certs, i);
					return;
				}
			}

			throw new CertificateException("Server not trusted.");
		}

		private void verifyChain(X509Certificate[] certs, int anchor) throws CertificateException {
			// Each certificate below the anchor must be currently valid, name the next certificate
			// as issuer, and carry a signature that verifies with the next one's public key. For
			// example, with chain [leaf, intermediate, root] anchored at the root,
			// leaf→intermediate and intermediate→root are checked. If the leaf itself is trusted,
			// nothing is checked.
			for (int i = 0; i < anchor; i++) {
				// An expired or not-yet-valid certificate throws a CertificateException subclass,
				// which rejects the server.
				certs[i].checkValidity();
				if (!certs[i].getIssuerX500Principal().equals(certs[i + 1].getSubjectX500Principal())) {
					throw new CertificateException("Server not trusted.");
				}
				try {
					certs[i].verify(certs[i + 1].getPublicKey());
				} catch (GeneralSecurityException e) {
					throw new CertificateException("Server not trusted.", e);
				}
			}
		}
	}

	/**
	 * Used to see if there is a connection for the passed in address.
	 * 
	 * @param addr
	 * @return the connection handler associated with the connection
	 */
	public WsWIFFLEConnectionHandler GetExistingConnection(WsWIFFLEObjectAddress addr) {
		ConnectionRecord connection = (ConnectionRecord) m_connections.get(addr);
		if (connection == null) {
			return null;
		}
		return connection.handler;
	}

	/**
	 * Get the connection for communicating with the named resource. An
	 * existing connection is reused; otherwise a new secure or clear
	 * connection is created, depending on the data channel encryption setting
	 * of the service.
	 * 
	 * @param proxy
	 * @param addr
	 * @return the connection handler
	 */
	public WsWIFFLEConnectionHandler GetEstablishedConnection(WsWIFFLEServiceProxy proxy, WsWIFFLEObjectAddress addr) {
		// Does a connection already exist for use?
		WsWIFFLEConnectionHandler handler = GetExistingConnection(addr);
		if (handler == null) {// No.
			// Create one!

			boolean encrypted = false;

			// SiteCA services and silent auto enroller mode always use clear connections, whatever
			// the data channel setting.
			if (addr.IsSiteCAService() || WsWIFFLEAutoEnroller.autoEnrollerSilent) {
				encrypted = false;
			} else {
				// Get the autoEnroller for the config service of this proxy
				// and see if its data channel is encrypted.

				WsWIFFLEAutoEnroller autoEnroller = WsWIFFLEAutoEnroller.getInstance(proxy.GetConfigAddress()
						.getHostAddress());
				if (autoEnroller.IsDataChannelEncrypted()) {
					encrypted = true;
				}
			}

			if (encrypted) {
				handler = CreateSecureConnection(proxy, addr);
			} else {
				handler = CreateClearConnection(addr);
			}

			// A failed connection yields null and is not stored, so the next call tries again.
			if (handler != null) {
				// Save new connection in the map.
				m_connections.put(addr, new ConnectionRecord(handler, encrypted));

			}
		}
		return handler;
	}

	/**
	 * Create a secure connection.
	 * 
	 * @param proxy
	 * @param addr
	 * @return the connection handler
	 */
	private WsWIFFLEConnectionHandler CreateSecureConnection(WsWIFFLEServiceProxy proxy, WsWIFFLEObjectAddress addr) {
		WsWIFFLEController.GetInstance().PrintDebugString("Server: creating new secure connection to " + addr);

		try {
			// Do we have a server already set up for this configService
			// endpoint machine (which could be the same as the endpoint
			// address) for which we want secure connections?
			WsWIFFLEServerConnection serverConn = (WsWIFFLEServerConnection) m_secureServerConnections
					.get(proxy.GetConfigAddress());
			// One secure server is shared by all proxies whose config service is at the same
			// address.
			if (serverConn == null) {

				// We didn't find one so create one.
				// This uses the range of ports for secure config services.
				int port = WsWIFFLEController.GetSecurePort();
				try {
					serverConn = new WsWIFFLEServerConnection(proxy.GetConfigAddress(), port, true);
					if (serverConn != null) {
						logger.info("SecureServerConnection created on port: "
								+ serverConn.GetServerSocketLocalPort());
					}
				} catch (WsWIFFLEServerException e) {
					logger.info("SecureServerConnection failed for port: " + port);
				}

				// start the thread
				serverConn.start();

				// and add it to the map so we can get back to it later
				m_secureServerConnections.put(proxy.GetConfigAddress(), serverConn);
			} // If we are here, we have the running server.

			// //////////////////////////
			// Switch Roles - Creating a client connection to the service
			// //////////////////////////

			KeyManagerFactory mgrFact = KeyManagerFactory.getInstance("SunX509");
			WsWIFFLEAutoEnroller autoEnroller = WsWIFFLEAutoEnroller
					.getInstance(proxy.GetConfigAddress().getHostAddress());
			KeyStore componentStore = autoEnroller.getComponentStore();
			mgrFact.init(componentStore, new String("").toCharArray());

			// The server certificate is checked by a custom trust manager that
			// asks the auto enroller whether a certificate in the chain is
			// trusted and verifies the chain below it.
			SSLContext sslContext = SSLContext.getInstance("TLS");

			// Only this trust manager is installed, so the server chain is judged solely by
			// WsX509TrustManager.checkServerTrusted.
			TrustManager[] wsTrustMgr = new WsX509TrustManager[1];
			wsTrustMgr[0] = new WsX509TrustManager(autoEnroller);

			sslContext.init(mgrFact.getKeyManagers(), wsTrustMgr, null);

			SSLSocketFactory fact = sslContext.getSocketFactory();

			SSLSocket newSSLSocket = null;

			newSSLSocket = (SSLSocket) fact.createSocket(addr.getAddress(), addr.getPort());

			// Do the SSL handshaking.
			// An exception is thrown for untrusted certs on the following
			// startHandshake.
			SocketUtil.enableSafeCiphersuites(newSSLSocket);

			// The handshake is started explicitly so that an untrusted server certificate fails
			// here, inside this try block, and the method returns null rather than failing on the
			// first read.
			newSSLSocket.startHandshake();

			DataInputStream inputStream = new DataInputStream(newSSLSocket.getInputStream());
			DataOutputStream outputStream = new DataOutputStream(new BufferedOutputStream(newSSLSocket
					.getOutputStream()));

			// //////////////
			// Authenticate
			// //////////////
			int key = inputStream.readInt();
			WsRandomKey randKey = new WsRandomKey(key);

			outputStream.writeInt(randKey.GetKey());
			outputStream.flush();

			// Create a handler for communicating with local caller (who
			// requested this service).
			WsWIFFLEConnectionHandler handler = new WsWIFFLEConnectionHandler(newSSLSocket);
			handler.start();
			return handler;
		} catch (Exception e) {
			logger.fatal("Server: Secure connection to " + addr + " failed", e);
			return null;
		}
	}

	/**
	 * Establish the clear connection.
	 * 
	 * @param addr
	 * @return the connection handler, or null if the connection failed
	 */
	private WsWIFFLEConnectionHandler CreateClearConnection(WsWIFFLEObjectAddress addr) {
		WsWIFFLEController.GetInstance().PrintDebugString("Server: creating new connection to " + addr);
		try {
			Socket newSocket = new Socket();
			// Only the connect is bounded by CONNECTION_TIMEOUT; no read timeout is set here for
			// the key exchange that follows.
			newSocket.connect(addr, CONNECTION_TIMEOUT);
			DataInputStream inputStream = new DataInputStream(newSocket.getInputStream());
			DataOutputStream outputStream = new DataOutputStream(new BufferedOutputStream(newSocket.getOutputStream()));

			// //////////////
			// Authenticate
			// //////////////
			int key = inputStream.readInt();
			WsRandomKey randKey = new WsRandomKey(key);

			outputStream.writeInt(randKey.GetKey());
			outputStream.flush();

			// Create a handler for communicating with local caller (who
			// requested this service).
			WsWIFFLEConnectionHandler handler = new WsWIFFLEConnectionHandler(newSocket);
			handler.start();
			return handler;
		} catch (Exception e) {
			logger.fatal("Server: Clear connection to " + addr + " failed", e);
			return null;
		}
	}
}
