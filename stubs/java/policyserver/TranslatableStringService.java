package policyserver;

import com.welrizo.shared.WIFFLE.Proxies.WsPolicyServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLERawData;

import java.io.IOException;
import java.util.Vector;

/**
 * Stand-in for the Policy Server (see PolicyServer): its policy service ("WsPolicyService",
 * version 1), which sets translatable strings: each string is written to the config tree at its
 * path, as text, where the config service reads it back.
 */
public class TranslatableStringService extends PolicyService
{
	private final ConfigService m_config;

	public TranslatableStringService(ConfigService config)
	{
		super("WsPolicyService", 1);
		m_config = config;
	}

	protected void Answer(String operation, WsWIFFLEMessage request, WsWIFFLEMessage reply) throws IOException
	{
		WsPolicyServiceProxy.PathVec_wt paths = new WsPolicyServiceProxy.PathVec_wt(new Vector());
		WsPolicyServiceProxy.DataVec_wt strings = new WsPolicyServiceProxy.DataVec_wt(new Vector());
		if (!operation.equals("SetTranslatableString1"))
		{
			reply.AddIntParameter(FAILED);
			return;
		}
		paths.GetFromMessage(request);
		strings.GetFromMessage(request);
		if (paths.size() != strings.size())
		{
			reply.AddIntParameter(FAILED);
			return;
		}
		for (int i = 0; i < paths.size(); i++)
		{
			m_config.SetData((String) paths.get(i), new WsWIFFLERawData((String) strings.get(i)).GetData());
		}
		reply.AddIntParameter(0);
	}
}
