/*
 * Plays the remote end of the protocol by hand. A loopback ServerSocket accepts the proxy's
 * connection, runs the key exchange, reads length-prefixed frames and writes replies. Each test
 * starts the proxy's blocking GetCACertificate on another thread with CompletableFuture, so the
 * test thread can act as the peer meanwhile. The tests cover reply matching by sequence number and
 * object id, the request timeout, disconnect notices, and the controller's listener closing a
 * connection whose key answer is wrong.
 */
package com.welrizo.shared.WIFFLE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrizo.shared.WIFFLE.Proxies.WssiteCAProxy;
import com.welrizo.shared.WIFFLE.types.WsRandomKey;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLERawData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Faults in the transport, against a peer the test plays itself on a free loopback port. The
 * proxy addresses it as a site CA, which is always reached over a clear connection.
 */
class WsWIFFLETransportTest
{
	/**
	 * JUnit builds a new instance for each test method by default, so each test gets its own
	 * listener, port and proxy.
	 */
	private final ServerSocket m_listener;
	private Socket m_peer;
	private DataInputStream m_in;
	private DataOutputStream m_out;
	private final WssiteCAProxy m_proxy;

	WsWIFFLETransportTest() throws IOException
	{
		m_listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		m_proxy = new WssiteCAProxy(new WsWIFFLEObjectAddress(InetAddress.getLoopbackAddress(), m_listener.getLocalPort(), 0, 1));
		// The timeout belongs to the controller as a whole, so every instance resets it to 5 s
		// after the timeout test lowers it to 300 ms.
		WsWIFFLEController.SetProxyTimeout(5000);
	}

	@AfterEach
	void close() throws IOException
	{
		m_listener.close();
		if (m_peer != null)
		{
			m_peer.close();
		}
	}

	/** Accepts the proxy's connection and reads its first request. */
	private WsWIFFLEMessage accept() throws IOException
	{
		m_peer = m_listener.accept();
		m_in = new DataInputStream(m_peer.getInputStream());
		m_out = new DataOutputStream(m_peer.getOutputStream());
		WsRandomKey key = new WsRandomKey();
		// The peer sends the encrypted key, and the proxy must answer with the plain key, which is
		// checked before the request is read.
		m_out.writeInt(key.GetEncryptedKey());
		assertEquals(key.GetKey(), m_in.readInt());
		return read();
	}

	private WsWIFFLEMessage read() throws IOException
	{
		// The first header int is skipped. The second is the frame length including the 8 header
		// bytes, so a length of 20 leaves a 12-byte body.
		m_in.readInt();
		byte[] body = new byte[m_in.readInt() - 8];
		m_in.readFully(body);
		return new WsWIFFLEMessage(body, body.length);
	}

	private void reply(WsWIFFLEMessage request, int sequence, int objectID, String data) throws IOException
	{
		WsWIFFLEMessage reply = new WsWIFFLEMessage();
		WsWIFFLEObjectAddress from = request.GetFromAddress();
		// The reply goes to the sender's host and port, but with an object id the caller picks, so
		// a test can aim it at another proxy.
		reply.SetToAddress(new WsWIFFLEObjectAddress(from.getAddress(), from.getPort(), objectID));
		reply.SetFromAddress(request.GetToAddress());
		reply.SetSequenceNumber(sequence);
		reply.AddIntParameter(0);
		reply.AddRawDataParameter(new WsWIFFLERawData(data));
		m_out.write(reply.GetMessageBuffer());
	}

	/** Answers the first request, so the proxy has its connection. */
	private void connect() throws Exception
	{
		CompletableFuture<Integer> call = CompletableFuture.supplyAsync(() -> m_proxy.GetCACertificate(new WsWIFFLERawData()));
		WsWIFFLEMessage request = accept();
		reply(request, request.GetSequenceNumber(), request.GetFromAddress().GetObjectID(), "first");
		assertEquals(0, call.get(5, TimeUnit.SECONDS));
	}

	@Test
	void aReplyReachesOnlyTheRequestItAnswers() throws Exception
	{
		WsWIFFLERawData cert = new WsWIFFLERawData();
		CompletableFuture<Integer> call = CompletableFuture.supplyAsync(() -> m_proxy.GetCACertificate(cert));
		WsWIFFLEMessage request = accept();
		assertEquals("GetCACertificate1", request.GetStringParameter());
		assertEquals(m_listener.getLocalPort(), request.GetToAddress().getPort());
		int sequence = request.GetSequenceNumber();
		int id = request.GetFromAddress().GetObjectID();
		assertEquals(m_proxy.GetID(), id);

		// Two decoys come first, one with the next sequence number and one for another object id.
		// Only the third matches both, and the certificate must hold its data.
		reply(request, sequence + 1, id, "another request's");
		reply(request, sequence, id + 1000, "another proxy's");
		reply(request, sequence, id, "mine");

		assertEquals(0, call.get(5, TimeUnit.SECONDS));
		assertEquals("mine", cert.GetWideString());
	}

	@Test
	void aRequestWithoutReplyFailsAfterTheTimeout() throws Exception
	{
		WsWIFFLEController.SetProxyTimeout(300);
		long start = System.nanoTime();
		CompletableFuture<Integer> call = CompletableFuture.supplyAsync(() -> m_proxy.GetCACertificate(new WsWIFFLERawData()));
		accept();
		// The peer reads the request but never answers, so the call returns WIFFLE_ERROR, and the
		// elapsed time shows that it waited at least 300 ms.
		assertEquals(WsWIFFLEServiceProxy.WIFFLE_ERROR, call.get(5, TimeUnit.SECONDS));
		assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(300));
	}

	@Test
	void listenersHearALostConnection() throws Exception
	{
		WsWIFFLEAutoEnroller.autoEnrollerSilent = false;
		// The peer goes away: closes the socket, sends a frame shorter than its header, or a
		// body too short for its addresses.
		byte[][] endings = { null, { 0, 0, 0, 0, 0, 0, 0, 4 }, { 0, 0, 0, 0, 0, 0, 0, 12, 0, 0, 0, 1 } };
		// The second ending declares a 4-byte frame, shorter than its own 8-byte header; the third
		// declares 12 bytes, leaving a 4-byte body.
		for (byte[] ending : endings)
		{
			// connect accepts a new connection each round, so the proxy must reconnect after each
			// loss. A fresh queue is registered after connecting, so each round has its own.
			connect();
			BlockingQueue<WsWIFFLEObjectAddress> lost = new ArrayBlockingQueue<WsWIFFLEObjectAddress>(1);
			m_proxy.RegisterForDisconnect(lost::add);
			if (ending == null)
			{
				m_peer.close();
			}
			else
			{
				m_out.write(ending);
			}
			// assertSame requires the very address object that the proxy returns, not an equal
			// copy.
			assertSame(m_proxy.GetServiceAddress(), lost.poll(5, TimeUnit.SECONDS));
			m_peer.close();
		}
	}

	@Test
	void aConnectionFailingTheKeyHandshakeIsClosed() throws Exception
	{
		int port = WsWIFFLEController.GetInstance().m_server.m_clearServerConnection.GetServerSocketLocalPort();
		// In round 0 the answer is the key plus one, the controller closes the socket, and readInt
		// hits end of stream. In round 1 the correct key keeps the connection open with nothing to
		// read, so the one-second timeout fires.
		for (int answer = 0; answer < 2; answer++)
		{
			try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port))
			{
				socket.setSoTimeout(1000);
				DataInputStream in = new DataInputStream(socket.getInputStream());
				// Here the test is the client: it builds WsRandomKey from the encrypted key it
				// received to get the plain key.
				WsRandomKey key = new WsRandomKey(in.readInt());
				new DataOutputStream(socket.getOutputStream()).writeInt(answer == 0 ? key.GetKey() + 1 : key.GetKey());
				Class<? extends IOException> expected = answer == 0 ? EOFException.class : SocketTimeoutException.class;
				assertThrows(expected, () -> in.readInt());
			}
		}
	}
}
