package policyserver;

import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsRandomKey;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Stand-in for the Policy Server, the product's central server that the WIFFLE clients talk to.
 * It serves, each on its own loopback port: the config service (ConfigService), the site CA
 * (SiteCAService) and a store for each other service (StoreService). Every service it serves is
 * entered in the config tree under /CommFramework/Services/<Service>/Address and Version.
 * It speaks the WIFFLE wire format of com.welrizo.shared.WIFFLE.types: the key handshake, then
 * frames; it answers each request over the connection it came on, to the request's From address
 * and with its sequence number. When secure, every service but the site CA speaks TLS with a
 * certificate of the site CA and wants the client's certificate from that CA.
 *
 * Start: PolicyServer <configPort> [<siteCAPort> [secure]] (site CA port 40000 by default; the
 * other services take free ports).
 */
public class PolicyServer
{
	/** The services served besides the config service and the site CA: name and version. */
	static final Object[][] STORE_SERVICES = {
		{ "WsUserIdentificationConfig", 3 },
		{ "WsDAService", 5 }, { "WsEIMService", 4 }, { "WsFeedback", 5 }, { "WsLoggingConfig", 4 },
		{ "WsMUXConfiguration", 2 }, { "WsPolicyConfiguration", 13 }, { "WsStateServerConfig", 1 },
		{ "WsSyncServiceConfig", 3 }, { "WsTransIDConfig", 7 }, { "WsUserService", 3 }, { "WsWCGConfiguration", 1 },
		{ "WsUsageMonitorConfig", 1 }, { "WsNetworkAgentConfig", 1 }, { "WsBrokerServiceConfig", 1 },
	};

	/** How long a start waits for a busy fixed port to come free. */
	private static final long BIND_WAIT = 120000;

	private final ConfigService m_config = new ConfigService();
	private final SiteCAService m_siteCA;
	private final SSLContext m_tls;
	private final Map<String, ServerSocket> m_listeners = new ConcurrentHashMap<String, ServerSocket>();
	private final List<Socket> m_connections = new CopyOnWriteArrayList<Socket>();

	public PolicyServer(boolean secure) throws Exception
	{
		m_siteCA = new SiteCAService(secure);
		m_tls = secure ? m_siteCA.ServerContext() : null;
	}

	/** Starts a Policy Server with the config service, the site CA and the store services. */
	public static PolicyServer Start(int configPort, int siteCAPort, boolean secure) throws Exception
	{
		PolicyServer server = new PolicyServer(secure);
		server.AddService(server.m_siteCA, siteCAPort);
		for (Object[] service : STORE_SERVICES)
		{
			server.AddService(new StoreService((String) service[0], (Integer) service[1]), 0);
		}
		server.AddService(new ServerManagerService(server.m_config), 0);
		server.AddService(new TranslatableStringService(server.m_config), 0);
		// The config service opens last, when the tree names every service: a client that connects
		// while the Policy Server starts finds them all.
		server.AddService(server.m_config, configPort);
		return server;
	}

	public static void main(String[] args) throws Exception
	{
		PolicyServer server = Start(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 40000,
				args.length > 2 && args[2].equals("secure"));
		for (Map.Entry<String, ServerSocket> listener : server.m_listeners.entrySet())
		{
			System.out.println(listener.getKey() + " on 127.0.0.1:" + listener.getValue().getLocalPort());
		}
		System.out.println("Policy Server stand-in running" + (server.m_tls != null ? " (secure)" : ""));
		Thread.currentThread().join();
	}

	/**
	 * Serves the service on the loopback port (0: a free one) and enters it in the config tree.
	 *
	 * @return the port
	 */
	public int AddService(PolicyService service, int port) throws IOException
	{
		ServerSocket listener = Listen(port, service != m_siteCA && m_tls != null);
		m_listeners.put(service.m_name, listener);
		int boundPort = listener.getLocalPort();
		ByteArrayOutputStream address = new ByteArrayOutputStream();
		new WsWIFFLEObjectAddress(InetAddress.getLoopbackAddress(), boundPort, 0).AddToStream(new DataOutputStream(address));
		m_config.SetData(WsWIFFLEServiceProxy.SERVICES_PATH + service.m_name + "/Address", address.toByteArray());
		m_config.SetData(WsWIFFLEServiceProxy.SERVICES_PATH + service.m_name + "/Version", ByteBuffer.allocate(4).putInt(service.m_version).array());
		Thread acceptor = new Thread(() -> Accept(listener, service), "PolicyServer-" + service.m_name);
		acceptor.setDaemon(true);
		acceptor.start();
		return boundPort;
	}

	public int GetPort(String serviceName)
	{
		return m_listeners.get(serviceName).getLocalPort();
	}

	/** Closes every port and connection. */
	public void Stop()
	{
		for (ServerSocket listener : m_listeners.values())
		{
			Close(listener);
		}
		for (Socket connection : m_connections)
		{
			Close(connection);
		}
	}

	private ServerSocket Listen(int port, boolean tls) throws IOException
	{
		long giveUp = System.currentTimeMillis() + BIND_WAIT;
		while (true)
		{
			try
			{
				if (!tls)
				{
					return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
				}
				SSLServerSocket listener = (SSLServerSocket) m_tls.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
				listener.setNeedClientAuth(true);
				return listener;
			}
			catch (BindException e)
			{
				if (port == 0 || System.currentTimeMillis() > giveUp)
				{
					throw e;
				}
				try
				{
					Thread.sleep(500);
				}
				catch (InterruptedException ie)
				{
					throw e;
				}
			}
		}
	}

	private void Accept(ServerSocket listener, PolicyService service)
	{
		while (!listener.isClosed())
		{
			try
			{
				Socket socket = listener.accept();
				m_connections.add(socket);
				Thread connection = new Thread(() -> Serve(socket, service), "PolicyServer-" + service.m_name + "@" + socket.getPort());
				connection.setDaemon(true);
				connection.start();
			}
			catch (IOException e)
			{
				// closed by Stop
			}
		}
	}

	/** The key handshake, then one reply for each request until the client goes. */
	private void Serve(Socket socket, PolicyService service)
	{
		try
		{
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			OutputStream out = socket.getOutputStream();
			WsRandomKey key = new WsRandomKey();
			new DataOutputStream(out).writeInt(key.GetEncryptedKey());
			if (in.readInt() != key.GetKey())
			{
				return;
			}
			while (true)
			{
				in.readInt();
				int length = in.readInt();
				if (length < 8)
				{
					return;
				}
				byte[] body = new byte[length - 8];
				in.readFully(body);
				WsWIFFLEMessage request = new WsWIFFLEMessage(body, body.length);
				WsWIFFLEMessage reply = Answer(service, request);
				reply.SetToAddress(request.GetFromAddress());
				reply.SetFromAddress(request.GetToAddress());
				reply.SetSequenceNumber(request.GetSequenceNumber());
				out.write(reply.GetMessageBuffer());
				out.flush();
			}
		}
		catch (IOException e)
		{
			// the client went away
		}
		finally
		{
			Close(socket);
			m_connections.remove(socket);
		}
	}

	private static WsWIFFLEMessage Answer(PolicyService service, WsWIFFLEMessage request) throws IOException
	{
		WsWIFFLEMessage reply = new WsWIFFLEMessage();
		try
		{
			String operation = request.GetStringParameter();
			if (WsWIFFLEServiceProxy.VERSION_OPERATION.equals(operation))
			{
				reply.AddIntParameter(0);
				reply.AddIntParameter(service.m_version);
			}
			else
			{
				service.Answer(operation, request, reply);
			}
		}
		catch (IOException | RuntimeException e)
		{
			// a request that does not parse as its operation's arguments
			reply = new WsWIFFLEMessage();
			reply.AddIntParameter(PolicyService.FAILED);
		}
		return reply;
	}

	private static void Close(Closeable closeable)
	{
		try
		{
			closeable.close();
		}
		catch (IOException e)
		{
		}
	}
}
