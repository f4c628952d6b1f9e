/*
 * Runs one thread per socket, reading length-framed messages and handing each to the controller's
 * Receive. A read error ends the thread. Unless Shutdown caused it, the handler then closes the
 * socket, removes itself from the controller and notifies each registered disconnect listener.
 * Send writes whole messages under the object lock, and a set of proxy IDs records whether any
 * proxy still uses the connection.
 */
package com.welrizo.shared.WIFFLE;

import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

class WsWIFFLEConnectionHandler 
	extends Thread 
{
	/**
	 * DeregisterForDisconnect removes a pair only when both its address and listener are the same
	 * objects (==) as those it is given.
	 */
	private static class WsDisconnectPair {
		public WsWIFFLEObjectAddress address;
		public iWsWIFFLEDisconnectListener listener;
	}
	
	private Socket m_socket;
	private SocketAddress m_socketAddress;
	private DataInputStream m_inputStream;
	private BufferedOutputStream m_outputStream;
	private Vector m_disconnectListeners = new Vector();
	/**
	 * Holds proxy IDs as Integers; because it is a set, two proxies with the same ID count as one
	 * user.
	 */
	private Set m_connectionUsers = Collections.synchronizedSet(new HashSet());
	/**
	 * Set by Shutdown before it closes the socket, so the IOException that run() then gets is not
	 * reported as a lost connection.
	 */
	private boolean m_shutdown = false;

	public WsWIFFLEConnectionHandler(Socket socket) 
		throws IOException 
	{
		super( "WiffleConnHandler@" + socket.getRemoteSocketAddress() );
		m_socket = socket;
		m_socketAddress = socket.getRemoteSocketAddress();
		m_inputStream =  new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		m_outputStream = new BufferedOutputStream(socket.getOutputStream());
	}

	public int getLocalPort()
	{
		WsWIFFLEController.GetInstance().PrintDebugString("ConnectionHandler: getLocalPort " + m_socket.getLocalPort());
		return m_socket.getLocalPort();
	}

	public void run()
	{
		WsWIFFLEController.GetInstance().PrintDebugString("ConnectionHandler: running at " + m_socketAddress);
		while (true) {
			try {
				// skip the first header int
				m_inputStream.readInt();
				// The length counts the 8 header bytes. For example, len 20 gives a 12-byte body,
				// and any len below 8 ends the connection.
				int len = m_inputStream.readInt();
				WsWIFFLEController.GetInstance().PrintDebugString("ConnectionHandler: " + m_socketAddress + " received message, length = " + len);
				if (len < 8) {
					throw new IOException("Invalid message length " + len);
				}
				byte[] byteArray;
				try {
					// A length too large to allocate is turned into IOException, so it closes the
					// connection like any other bad frame.
					byteArray = new byte[len - 8];
				} catch (OutOfMemoryError oom) {
					throw new IOException("Invalid message length " + len);
				}
				m_inputStream.readFully(byteArray);
				WsWIFFLEMessage newMessage = new WsWIFFLEMessage(byteArray, byteArray.length);
				WsWIFFLEController.GetInstance().Receive(newMessage);
			} catch (IOException e) {
				// Any IOException, including end of stream, ends the thread; listeners are
				// notified only if no Shutdown is in progress.
				if (!m_shutdown) {
					ConnectionLost();
				}
				return;
			}
		}
	}

	/**
	 * join() waits for run() to return after the socket close wakes its blocked read; exceptions,
	 * including interruption, are ignored.
	 */
	public void Shutdown() 
	{
		WsWIFFLEController.GetInstance().PrintDebugString("ConnectionHandler: shutdown connection to " + m_socketAddress);
		try 
		{
			m_shutdown = true;
			m_socket.close();
			join();
		} 
		catch (Exception e) 
		{
		}
	}

	private void ConnectionLost() 
	{
		WsWIFFLEController.GetInstance().PrintDebugString("ConnectionHandler: connection to " + m_socketAddress + " lost");
		try { m_socket.close(); } catch (IOException x) {}
		WsWIFFLEController.GetInstance().RemoveConnection(m_socketAddress);
		// Listeners are called while the vector's lock is held.
		synchronized (m_disconnectListeners) {
			Iterator it = m_disconnectListeners.iterator();
			while(it.hasNext()) {
				WsDisconnectPair p = (WsDisconnectPair)it.next();
				p.listener.Disconnected(p.address);
			}
		}
	}

	public void RegisterForDisconnect(
		WsWIFFLEObjectAddress addr, 
		iWsWIFFLEDisconnectListener listener
		) 
	{
		WsDisconnectPair p = new WsDisconnectPair();
		p.listener = listener;
		p.address = addr;
		m_disconnectListeners.addElement(p);
	}

	public void DeregisterForDisconnect(
		WsWIFFLEObjectAddress addr, 
		iWsWIFFLEDisconnectListener listener
		) 
	{
		synchronized (m_disconnectListeners) {
			Iterator it = m_disconnectListeners.iterator();
			while(it.hasNext()) {
				WsDisconnectPair p = (WsDisconnectPair)it.next();
				if (p.address == addr && p.listener == listener) {
					it.remove();
				}
			}
		}
	}
	
	/**
	 * Synchronized so that two threads sending at once cannot interleave bytes of their messages;
	 * each message is flushed at once.
	 */
	public synchronized void Send(WsWIFFLEMessage message) 
		throws IOException 
	{
		m_outputStream.write(message.GetMessageBuffer());
		m_outputStream.flush();
	}

	public void AddConnectionUser(WsWIFFLEServiceProxy proxy)
	{
		m_connectionUsers.add(new Integer(proxy.GetID()));
	}

	public void RemoveConnectionUser(WsWIFFLEServiceProxy proxy)
	{
		m_connectionUsers.remove(new Integer(proxy.GetID()));
	}

	/**
	 * True while at least one proxy ID remains in the set.
	 */
	public boolean InUse()
	{
		return !m_connectionUsers.isEmpty();
	}
}
