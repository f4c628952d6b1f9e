package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;

/**
 * The proxy of the WsBrokerServiceConfig service, which holds where the Policy Broker listens.
 */
public class WsBrokerServiceConfigProxy extends WsWIFFLEOperationProxy {

	// Custom type - ConnectionInfo
	public static class ConnectionInfo_wt implements WsWIFFLECustomType {

		public WsWIFFLEWideString host = new WsWIFFLEWideString();
		public WsWIFFLEUnsignedShort port = new WsWIFFLEUnsignedShort();

		public String GetHost() {
			return host.getValue();
		}

		public void SetHost(String value) {
			this.host.setValue(value);
		}

		public int GetPort() {
			// An unsigned short fits in an int: 0 to 65535.
			return port.getValue();
		}

		public void SetPort(int value) {
			this.port.setValue(value);
		}

		/**
		 * Write order host then port must match the read order in GetFromMessage.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			host.AddToMessage(message);
			port.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			host.GetFromMessage(response);
			port.GetFromMessage(response);
		}
	}

	public WsBrokerServiceConfigProxy(WsConfigServiceProxy configProxy) {
		super("WsBrokerServiceConfig", configProxy);
	}

	public int GetProxyVersion() {
		return 1;
	}

	/**
	 * Fills info only on WIFFLE_SUCCESS; on any other code it keeps its previous values.
	 */
	public int GetConnectionInfo(ConnectionInfo_wt info) {
		// No arguments are sent. info is only the result.
		return Call("GetConnectionInfo1", info);
	}

	public int SetConnectionInfo(ConnectionInfo_wt info) {
		// Sends info and reads nothing back beyond the error code.
		return Call("SetConnectionInfo1", null, info);
	}
}
