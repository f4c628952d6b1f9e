package policyserver;

import com.welrizo.shared.WIFFLE.types.WsWIFFLEInteger;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLERawData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for the Policy Server (see PolicyServer): its config service ("WsConfigService",
 * version 2), the configuration as a tree in memory. A path such as /A/B/C names containers A and
 * B and the data item C; writing a data item creates the containers above it.
 */
public class ConfigService extends PolicyService
{
	private static class Container
	{
		final TreeMap<String, Container> m_containers = new TreeMap<String, Container>();
		final TreeMap<String, byte[]> m_data = new TreeMap<String, byte[]>();
	}

	private final Container m_root = new Container();

	public ConfigService()
	{
		super("WsConfigService", 2);
	}

	/** Writes a data item, creating the containers on its path. */
	public synchronized void SetData(String path, byte[] value)
	{
		List<String> names = Split(path);
		Find(names.subList(0, names.size() - 1), true).m_data.put(names.get(names.size() - 1), value);
	}

	/**
	 * Deletes a data item (data true) or a container with all it holds.
	 *
	 * @return false when there is none at the path
	 */
	public synchronized boolean Delete(String path, boolean data)
	{
		List<String> names = Split(path);
		Container parent = Find(names.subList(0, names.size() - 1), false);
		String name = names.get(names.size() - 1);
		return parent != null && (data ? parent.m_data.remove(name) : parent.m_containers.remove(name)) != null;
	}

	protected synchronized void Answer(String operation, WsWIFFLEMessage request, WsWIFFLEMessage reply) throws IOException
	{
		switch (operation)
		{
			case "CreateContainer1":
				Find(Split(request.GetWideStringParameter()), true);
				break;
			case "CreateContainer2":
				for (String path : ReadPaths(request))
				{
					Find(Split(path), true);
				}
				break;
			case "CreateData1": case "SetData1": case "SetData3":
				SetData(request.GetWideStringParameter(), ReadRawData(request));
				break;
			case "CreateData2": case "SetData2": case "SetData4":
				List<String> paths = ReadPaths(request);
				int count = request.GetIntParameter();
				for (int i = 0; i < count; i++)
				{
					SetData(paths.get(i), ReadRawData(request));
				}
				break;
			case "GetData1":
				byte[] value = GetData(request.GetWideStringParameter());
				if (value == null)
				{
					reply.AddIntParameter(NOT_FOUND);
					return;
				}
				reply.AddIntParameter(0);
				WriteRawData(reply, value);
				return;
			case "GetData2":
				List<byte[]> values = new ArrayList<byte[]>();
				for (String path : ReadPaths(request))
				{
					values.add(GetData(path));
				}
				if (values.contains(null))
				{
					reply.AddIntParameter(NOT_FOUND);
					return;
				}
				reply.AddIntParameter(0);
				reply.AddIntParameter(values.size());
				for (byte[] item : values)
				{
					WriteRawData(reply, item);
				}
				return;
			case "DeleteData1": case "DeleteContainer1":
				if (!Delete(request.GetWideStringParameter(), operation.equals("DeleteData1")))
				{
					reply.AddIntParameter(NOT_FOUND);
					return;
				}
				break;
			case "GetCount": case "GetContainers": case "GetKeys":
				Container container = Find(Split(request.GetWideStringParameter()), false);
				if (container == null)
				{
					reply.AddIntParameter(NOT_FOUND);
					return;
				}
				reply.AddIntParameter(0);
				if (operation.equals("GetCount"))
				{
					new WsWIFFLEInteger(container.m_data.size()).AddToMessage(reply);
					new WsWIFFLEInteger(container.m_containers.size()).AddToMessage(reply);
					return;
				}
				List<String> list = new ArrayList<String>(operation.equals("GetKeys") ? container.m_data.keySet() : container.m_containers.keySet());
				reply.AddIntParameter(list.size());
				for (String item : list)
				{
					reply.AddWideStringParameter(item);
				}
				return;
			case "ReloadFile": case "UpdateFile":
				// The tree lives in memory only: there is no file to reload or write.
				break;
			default:
				reply.AddIntParameter(FAILED);
				return;
		}
		reply.AddIntParameter(0);
	}

	private byte[] GetData(String path)
	{
		List<String> names = Split(path);
		Container parent = Find(names.subList(0, names.size() - 1), false);
		return parent == null ? null : parent.m_data.get(names.get(names.size() - 1));
	}

	private Container Find(List<String> names, boolean create)
	{
		Container container = m_root;
		for (String name : names)
		{
			Container child = container.m_containers.get(name);
			if (child == null && create)
			{
				child = new Container();
				container.m_containers.put(name, child);
			}
			if (child == null)
			{
				return null;
			}
			container = child;
		}
		return container;
	}

	private static List<String> Split(String path)
	{
		List<String> names = new ArrayList<String>();
		for (String name : path.split("/"))
		{
			if (!name.isEmpty())
			{
				names.add(name);
			}
		}
		return names;
	}

	private static List<String> ReadPaths(WsWIFFLEMessage request) throws IOException
	{
		List<String> paths = new ArrayList<String>();
		int count = request.GetIntParameter();
		for (int i = 0; i < count; i++)
		{
			paths.add(request.GetWideStringParameter());
		}
		return paths;
	}

	private static byte[] ReadRawData(WsWIFFLEMessage request) throws IOException
	{
		WsWIFFLERawData data = new WsWIFFLERawData();
		request.GetRawDataParameter(data);
		return data.GetData();
	}

	private static void WriteRawData(WsWIFFLEMessage reply, byte[] value) throws IOException
	{
		WsWIFFLERawData data = new WsWIFFLERawData();
		data.SetData(value);
		reply.AddRawDataParameter(data);
	}
}
