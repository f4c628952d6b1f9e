package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEInteger;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedInteger;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;

/**
 * The proxy of the WsServerManager service, which keeps the WIFFLE servers installed on each
 * host (by name, host IP and UID), whether each one runs, and the health data each reports.
 */
public class WsServerManagerProxy extends WsWIFFLEOperationProxy {

	// Custom type - WsObjectAddress: where a running server listens
	public static class WsObjectAddress_wt implements WsWIFFLECustomType {

		/** IPv4 address packed into an unsigned int */
		public WsWIFFLEUnsignedInteger ip = new WsWIFFLEUnsignedInteger();
		/**
		 * An unsigned short fits in an int: 0 to 65535.
		 */
		public WsWIFFLEUnsignedShort port = new WsWIFFLEUnsignedShort();
		/** the server's proxy ID at that port */
		public WsWIFFLEInteger id = new WsWIFFLEInteger();

		public void SetIp(long value) {
			this.ip.setValue(value);
		}

		public void SetPort(int value) {
			this.port.setValue(value);
		}

		public void SetId(int value) {
			this.id.setValue(value);
		}

		/**
		 * Write order ip, port, id must match the read order in GetFromMessage.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			ip.AddToMessage(message);
			port.AddToMessage(message);
			id.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			ip.GetFromMessage(response);
			port.GetFromMessage(response);
			id.GetFromMessage(response);
		}
	}

	// Custom type - WsHealthDataItem
	public static class WsHealthDataItem_t extends KeyValue {
	}

	// Custom type - WsHealthDataList (Vector)
	public static class WsHealthDataList_t extends RecordList<WsHealthDataItem_t> {

		public WsHealthDataList_t() {
			// Each record read back is built here as a WsHealthDataItem_t.
			super(WsHealthDataItem_t::new);
		}
	}

	// Custom type - WsHealthData: the last health data a server reported
	public static class WsHealthData_t implements WsWIFFLECustomType {

		/**
		 * Starts as an empty list, so a new WsHealthData_t can be read into directly.
		 */
		public WsHealthDataList_t dataList = new WsHealthDataList_t();

		public WsHealthDataList_t GetDataList() {
			return dataList;
		}

		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			// Only the list goes on the wire, as its count and then each key and value.
			dataList.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			dataList.GetFromMessage(response);
		}
	}

	// Custom type - WsServer: one installed server
	public static class WsServer_wt implements WsWIFFLECustomType {

		public WsWIFFLEWideString name = new WsWIFFLEWideString();
		public WsWIFFLEWideString uid = new WsWIFFLEWideString();
		public WsWIFFLEUnsignedInteger ip = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEBoolean running = new WsWIFFLEBoolean();
		/**
		 * Written last, so a server record's length on the wire depends on its health data count.
		 */
		public WsHealthData_t healthData = new WsHealthData_t();

		public String GetName() {
			return name.getValue();
		}

		public WsHealthData_t GetHealthData() {
			return healthData;
		}

		/**
		 * Write order name, uid, ip, running, healthData must match the read order in
		 * GetFromMessage.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			name.AddToMessage(message);
			uid.AddToMessage(message);
			ip.AddToMessage(message);
			running.AddToMessage(message);
			healthData.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			name.GetFromMessage(response);
			uid.GetFromMessage(response);
			ip.GetFromMessage(response);
			running.GetFromMessage(response);
			healthData.GetFromMessage(response);
		}
	}

	// Custom type - WsServerList (Vector)
	public static class WsServerList_wt extends RecordList<WsServer_wt> {

		public WsServerList_wt() {
			// Each record read back is built here as a WsServer_wt.
			super(WsServer_wt::new);
		}
	}

	public WsServerManagerProxy(WsConfigServiceProxy configProxy) {
		super("WsServerManager", configProxy);
	}

	public int GetProxyVersion() {
		return 1;
	}

	/**
	 * Appends the installed servers of that name to servers, on WIFFLE_SUCCESS.
	 */
	public int GetServers(WsWIFFLEWideString serverName, WsServerList_wt servers) {
		// Call takes the result before the arguments: servers is the result and serverName the
		// only argument.
		return Call("GetServers1", servers, serverName);
	}

	public int GetAllServers(WsServerList_wt servers) {
		// No arguments are sent. Servers read back are appended to servers.
		return Call("GetAllServers1", servers);
	}

	/**
	 * Installs the server of that name on the host ip (an IPv4 address packed into a long)
	 * under the uid.
	 */
	public int InstallServer(String serverName, long ip, String uid) {
		// Writes name, ip and uid in that order. ip goes out as an unsigned int.
		return Call("InstallServer1", null, new WsWIFFLEWideString(serverName), new WsWIFFLEUnsignedInteger(ip), new WsWIFFLEWideString(uid));
	}

	public int UninstallServer(String serverName, long ip, String uid) {
		// Same three values as InstallServer, in the same order.
		return Call("UninstallServer1", null, new WsWIFFLEWideString(serverName), new WsWIFFLEUnsignedInteger(ip), new WsWIFFLEWideString(uid));
	}

	/**
	 * Tells the server manager that the server runs, reachable at address.
	 */
	public int StartServer(String serverName, WsObjectAddress_wt address, String uid) {
		// address is written between the name and the uid, as ip, port and id.
		return Call("StartServer1", null, new WsWIFFLEWideString(serverName), address, new WsWIFFLEWideString(uid));
	}

	public int StopServer(String serverName, WsObjectAddress_wt address, String uid) {
		// Same arguments and order as StartServer.
		return Call("StopServer1", null, new WsWIFFLEWideString(serverName), address, new WsWIFFLEWideString(uid));
	}

	/**
	 * Replaces the health data of the server installed under uid.
	 */
	public int SetHealthData(String uid, WsHealthDataList_t healthData) {
		// Sends the bare list. It has the same wire form as a WsHealthData_t, which writes only
		// its list.
		return Call("SetHealthData1", null, new WsWIFFLEWideString(uid), healthData);
	}
}
