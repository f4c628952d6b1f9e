package policyserver;

import com.welrizo.shared.WIFFLE.Proxies.WsServerManagerProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLERawData;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedInteger;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Policy Server (see PolicyServer): its server manager ("WsServerManager",
 * version 1). It keeps the installed servers by UID, with name, host IP, whether they run and the
 * health data they last reported, and enters each installed server in the config tree as
 * /CommFramework/InstalledServers/<name>/<uid>, whose value is the host's address.
 * A start or stop of a server it does not know records it as running or stopped (servers tell
 * the manager that they run after it restarts); uninstalling or reporting health for an unknown
 * UID answers NOT_FOUND.
 */
public class ServerManagerService extends PolicyService
{
	static final String INSTALLED_SERVERS = "/CommFramework/InstalledServers/";

	private final ConfigService m_config;
	private final Map<String, WsServerManagerProxy.WsServer_wt> m_servers = new LinkedHashMap<String, WsServerManagerProxy.WsServer_wt>();

	public ServerManagerService(ConfigService config)
	{
		super("WsServerManager", 1);
		m_config = config;
	}

	protected synchronized void Answer(String operation, WsWIFFLEMessage request, WsWIFFLEMessage reply) throws IOException
	{
		WsServerManagerProxy.WsServerList_wt list = new WsServerManagerProxy.WsServerList_wt();
		switch (operation)
		{
			case "GetServers1":
				String name = request.GetWideStringParameter();
				for (WsServerManagerProxy.WsServer_wt server : m_servers.values())
				{
					if (server.GetName().equalsIgnoreCase(name))
					{
						list.add(server);
					}
				}
				reply.AddIntParameter(0);
				list.AddToMessage(reply);
				return;
			case "GetAllServers1":
				list.addAll(m_servers.values());
				reply.AddIntParameter(0);
				list.AddToMessage(reply);
				return;
			case "InstallServer1": case "UninstallServer1":
				String serverName = request.GetWideStringParameter();
				WsWIFFLEUnsignedInteger ip = new WsWIFFLEUnsignedInteger();
				ip.GetFromMessage(request);
				String uid = request.GetWideStringParameter();
				String path = INSTALLED_SERVERS + serverName + "/" + uid;
				if (operation.equals("UninstallServer1"))
				{
					m_config.Delete(path, true);
					reply.AddIntParameter(m_servers.remove(uid) != null ? 0 : NOT_FOUND);
					return;
				}
				Server(serverName, uid).ip.setValue(ip.getValue());
				long address = ip.getValue();
				m_config.SetData(path, new WsWIFFLERawData((address >> 24 & 0xFF) + "." + (address >> 16 & 0xFF) + "." + (address >> 8 & 0xFF) + "." + (address & 0xFF)).GetData());
				break;
			case "StartServer1": case "StopServer1":
				String startName = request.GetWideStringParameter();
				new WsServerManagerProxy.WsObjectAddress_wt().GetFromMessage(request);
				Server(startName, request.GetWideStringParameter()).running.setValue(operation.equals("StartServer1"));
				break;
			case "SetHealthData1":
				WsServerManagerProxy.WsServer_wt server = m_servers.get(request.GetWideStringParameter());
				if (server == null)
				{
					reply.AddIntParameter(NOT_FOUND);
					return;
				}
				server.healthData = new WsServerManagerProxy.WsHealthData_t();
				server.healthData.GetFromMessage(request);
				break;
			default:
				reply.AddIntParameter(FAILED);
				return;
		}
		reply.AddIntParameter(0);
	}

	/** The server of that UID, recorded with that name if it is new. */
	private WsServerManagerProxy.WsServer_wt Server(String name, String uid)
	{
		return m_servers.computeIfAbsent(uid, k -> {
			WsServerManagerProxy.WsServer_wt server = new WsServerManagerProxy.WsServer_wt();
			server.name.setValue(name);
			server.uid.setValue(uid);
			return server;
		});
	}
}
