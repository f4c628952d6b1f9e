// Stand-in for the client library of the Policy Broker's datastore (see README, Stand-ins).
package com.welrizo.PolicyBroker.PolicyDB;

import com.welrizo.wfc.secure.Password;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.net.Socket;

/**
 * Connects to a datastore (the stand-in server, DatastoreServer) over TCP. Each call goes as its
 * method name and arguments in Java serialization, and the reply is the result or the exception
 * the datastore threw; a Password travels as its characters.
 */
public final class DatastoreFactory
{
	private DatastoreFactory()
	{
	}

	public static IDatastore CreateDatastore(String host_name, int port) throws CommException, ServerException
	{
		final Socket socket;
		final ObjectOutputStream out;
		final ObjectInputStream in;
		try
		{
			socket = new Socket(host_name, port);
			out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			in = new ObjectInputStream(socket.getInputStream());
		}
		catch (IOException x)
		{
			throw new CommException("cannot reach the datastore at " + host_name + ":" + port, x);
		}
		return (IDatastore) Proxy.newProxyInstance(IDatastore.class.getClassLoader(), new Class<?>[] { IDatastore.class },
			(proxy, method, args) -> {
				if (method.getDeclaringClass() == Object.class)
					return method.invoke(socket, args);
				if (method.getName().equals("destroy"))
				{
					socket.close();
					return null;
				}
				Object[] sent = args == null ? new Object[0] : args.clone();
				for (int i = 0; i < sent.length; ++i)
					if (sent[i] instanceof Password)
						sent[i] = toChars((Password) sent[i]);
				Object reply;
				synchronized (socket)
				{
					try
					{
						out.writeObject(method.getName());
						out.writeObject(sent);
						out.reset();
						out.flush();
						reply = in.readObject();
					}
					catch (IOException x)
					{
						throw new CommException("lost the datastore connection", x);
					}
				}
				if (reply instanceof Throwable)
					throw (Throwable) reply;
				return reply;
			});
	}

	private static char[] toChars(Password pwd)
	{
		char[] chars = new char[pwd.size()];
		for (int i = 0; i < chars.length; ++i)
			chars[i] = pwd.at(i);
		return chars;
	}
}
