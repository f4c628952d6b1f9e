package com.welrizo.shared.WIFFLE;

import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;

/**
 * Tests' helper: sends an operation that a proxy's service offers but the proxy does not, to the
 * proxy's service address, and hands back the reply.
 */
public final class OperationCaller
{
	/**
	 * Static helper only; no instances.
	 */
	private OperationCaller()
	{
	}

	public static WsWIFFLEMessage call(WsWIFFLEServiceProxy proxy, String operation, WsWIFFLECustomType... arguments) throws Exception
	{
		// A second proxy aimed at the same service address. Its only override is GetProxyVersion,
		// which returns 0.
		WsWIFFLEServiceProxy caller = new WsWIFFLEServiceProxy("caller", proxy.GetServiceAddress()) {
			public int GetProxyVersion() { return 0; }
		};
		WsWIFFLEMessage request = new WsWIFFLEMessage();
		// The operation name goes first as a string parameter. The arguments follow in the order
		// given, each adding itself.
		request.AddStringParameter(operation);
		for (WsWIFFLECustomType argument : arguments)
		{
			argument.AddToMessage(request);
		}
		return caller.Send(request);
	}
}
