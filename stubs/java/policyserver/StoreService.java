package policyserver;

import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Policy Server (see PolicyServer): a service that stores what its Set-type
 * operations are sent and gives it back to the matching Get. "Set<Name><n>" keeps its arguments
 * as they stand on the wire; "Get<Name><n>", or a lookup "<Name><n>" such as "HttpLookup1",
 * answers with the newest arguments of a "Set<Name>" that begin with its own arguments (a key
 * such as a UID), less those. "Add<Name><n>" is stored as a "Set<Name>"; "Delete<Name><n>" removes
 * every stored "Set<Name>" that begins with its arguments. Anything with nothing stored answers
 * with an error status. A service with no Set-type operation of its own (a directory, a URL
 * lookup) gets its data the same way, from a "Set<Name>" sent by whoever feeds the stand-in.
 */
public class StoreService extends PolicyService
{
	private final Map<String, List<byte[]>> m_stored = new HashMap<String, List<byte[]>>();

	public StoreService(String name, int version)
	{
		super(name, version);
	}

	protected synchronized void Answer(String operation, WsWIFFLEMessage request, WsWIFFLEMessage reply) throws IOException
	{
		String item = operation.replaceFirst("^(Get|Set|Add|Delete)", "").replaceAll("[0-9]+$", "");
		byte[] arguments = request.GetRemainingParameters();
		if (operation.startsWith("Delete"))
		{
			boolean found = m_stored.getOrDefault(item, new ArrayList<byte[]>()).removeIf(stored -> startsWith(stored, arguments));
			reply.AddIntParameter(found ? 0 : NOT_FOUND);
			return;
		}
		if (operation.startsWith("Set") || operation.startsWith("Add"))
		{
			m_stored.computeIfAbsent(item, k -> new ArrayList<byte[]>()).add(0, arguments);
			reply.AddIntParameter(0);
			return;
		}
		for (byte[] stored : m_stored.getOrDefault(item, new ArrayList<byte[]>()))
		{
			if (startsWith(stored, arguments))
			{
				reply.AddIntParameter(0);
				reply.AddParameters(Arrays.copyOfRange(stored, arguments.length, stored.length));
				return;
			}
		}
		reply.AddIntParameter(NOT_FOUND);
	}

	private static boolean startsWith(byte[] stored, byte[] arguments)
	{
		return stored.length >= arguments.length && Arrays.equals(stored, 0, arguments.length, arguments, 0, arguments.length);
	}
}
