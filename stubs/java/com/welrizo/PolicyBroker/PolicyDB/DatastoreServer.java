// Stand-in for the Policy Broker's datastore service (see README, Stand-ins and Programs).
package com.welrizo.PolicyBroker.PolicyDB;

import com.welrizo.wfc.secure.Password;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serves a MemoryDatastore on a loopback port to the clients that DatastoreFactory connects, one
 * thread per connection.
 *
 * Start: DatastoreServer port username password (port 0 takes a free one; the port is printed).
 */
public final class DatastoreServer implements AutoCloseable
{
	private final ServerSocket m_Socket;
	private final IDatastore m_Store;

	public DatastoreServer(int port, IDatastore store) throws IOException
	{
		m_Store = store;
		m_Socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::accept, "datastore stand-in");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort()
	{
		return m_Socket.getLocalPort();
	}

	public void close() throws IOException
	{
		m_Socket.close();
	}

	private void accept()
	{
		try
		{
			while (true)
			{
				final Socket client = m_Socket.accept();
				Thread session = new Thread(() -> serve(client), "datastore stand-in session");
				session.setDaemon(true);
				session.start();
			}
		}
		catch (IOException x)
		{
			// closed
		}
	}

	private void serve(Socket client)
	{
		try (Socket socket = client)
		{
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true)
			{
				String name = (String) in.readObject();
				Object[] args = (Object[]) in.readObject();
				out.writeObject(call(name, args));
				out.reset();
				out.flush();
			}
		}
		catch (IOException | ClassNotFoundException x)
		{
			// the client went away
		}
	}

	private Object call(String name, Object[] args)
	{
		for (Method method : IDatastore.class.getMethods())
			if (method.getName().equals(name) && method.getParameterCount() == args.length)
				try
				{
					Class<?>[] types = method.getParameterTypes();
					for (int i = 0; i < args.length; ++i)
						if (types[i] == Password.class && args[i] != null)
						{
							Password pwd = new Password();
							for (char c : (char[]) args[i])
								pwd.append(c);
							args[i] = pwd;
						}
					return method.invoke(m_Store, args);
				}
				catch (InvocationTargetException x)
				{
					return x.getCause() instanceof DBException ? x.getCause()
						: new ServerException(ServerException.Type.InternalError, String.valueOf(x.getCause()));
				}
				catch (ReflectiveOperationException | RuntimeException x)
				{
					return new ServerException(ServerException.Type.BadRequest, String.valueOf(x));
				}
		return new ServerException(ServerException.Type.BadRequest, "no call " + name);
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length != 3)
		{
			System.err.println("usage: DatastoreServer <port> <username> <password>");
			System.exit(2);
		}
		DatastoreServer server = new DatastoreServer(Integer.parseInt(args[0]), new MemoryDatastore(args[1], args[2]));
		System.out.println("Policy Broker datastore stand-in listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}
}
