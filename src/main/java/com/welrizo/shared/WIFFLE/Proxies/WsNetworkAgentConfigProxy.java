package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;
import java.util.Vector;

/**
 * The proxy of the WsNetworkAgentConfig service: the network agents known to the Policy Server,
 * the filtering (EIM) server each one works for, and the settings of each agent's adapters.
 */
public class WsNetworkAgentConfigProxy extends WsWIFFLEOperationProxy {

	// Custom type - WsEimServerData
	public static class WsEimServerData_wt implements WsWIFFLECustomType {

		public WsWIFFLEWideString uid = new WsWIFFLEWideString();

		public String GetUid() {
			return uid.getValue();
		}

		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			uid.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			uid.GetFromMessage(response);
		}
	}

	// Custom type - WsNetworkAgentData
	public static class WsNetworkAgentData_wt implements WsWIFFLECustomType {

		public WsWIFFLEWideString uid = new WsWIFFLEWideString();
		/**
		 * A nested record: its fields go on the wire inline after uid, with no count or marker.
		 */
		public WsEimServerData_wt eimServerInfo = new WsEimServerData_wt();

		public String GetUid() {
			return uid.getValue();
		}

		public WsEimServerData_wt GetEimServerInfo() {
			return eimServerInfo;
		}

		/**
		 * Write order uid then eimServerInfo must match the read order in GetFromMessage.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			uid.AddToMessage(message);
			eimServerInfo.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			uid.GetFromMessage(response);
			eimServerInfo.GetFromMessage(response);
		}
	}

	// Custom type - WsAdapterInfo
	public static class WsAdapterInfo_wt implements WsWIFFLECustomType {

		public WsWIFFLEWideString adapterID = new WsWIFFLEWideString();
		/** 0 managed, 1 listen only, 2 proxy, 3 block, 4 disabled */
		public WsWIFFLEWideString operationMode = new WsWIFFLEWideString();

		/**
		 * The mode is sent as text, such as "1", not as a number.
		 */
		public void SetOperationMode(String value) {
			this.operationMode.setValue(value);
		}

		/**
		 * Write order adapterID then operationMode must match the read order in GetFromMessage.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			adapterID.AddToMessage(message);
			operationMode.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			adapterID.GetFromMessage(response);
			operationMode.GetFromMessage(response);
		}
	}

	// Custom type - WsNetworkAgentList (Vector)
	public static class WsNetworkAgentList_wt extends RecordList<WsNetworkAgentData_wt> {

		public WsNetworkAgentList_wt() {
			// Each record read back is built here, so a list filled from a message holds only
			// WsNetworkAgentData_wt.
			super(WsNetworkAgentData_wt::new);
		}
	}

	// Custom type - WsAdapterInfoList (Vector)
	public static class WsAdapterInfoList_wt extends RecordList<WsAdapterInfo_wt> {

		public WsAdapterInfoList_wt() {
			super(WsAdapterInfo_wt::new);
		}
	}

	public WsNetworkAgentConfigProxy(WsConfigServiceProxy configProxy) {
		super("WsNetworkAgentConfig", configProxy);
	}

	public int GetProxyVersion() {
		return 1;
	}

	public int GetNetworkAgentsList(WsNetworkAgentList_wt agents) {
		// agents is only the result. Records read back are appended after any entries it already
		// holds.
		return Call("GetNetworkAgentsList1", agents);
	}

	/**
	 * Appends the adapters of the network agent naUID to adapters, as WsAdapterInfo_wt, on
	 * WIFFLE_SUCCESS.
	 */
	public int GetAdaptersInfo(String naUID, Vector adapters) {
		// A fresh list per call, so on a failed call nothing is appended to adapters.
		WsAdapterInfoList_wt result = new WsAdapterInfoList_wt();
		int ec = Call("GetAdaptersInfo1", result, new WsWIFFLEWideString(naUID));
		// Earlier entries of adapters stay, and each successful call appends again.
		adapters.addAll(result);
		return ec;
	}

	/**
	 * Replaces the adapters of the network agent naUID; every element must be a WsAdapterInfo_wt.
	 */
	public int SetAdaptersInfo(String naUID, Vector adapters) {
		WsAdapterInfoList_wt list = new WsAdapterInfoList_wt();
		// The raw Vector's element types are not checked here. An element that is not a
		// WsWIFFLECustomType fails only when Call writes the list: Call then returns WIFFLE_ERROR
		// or throws, depending on the throw setting.
		list.addAll(adapters);
		// naUID is written before the list.
		return Call("SetAdaptersInfo1", null, new WsWIFFLEWideString(naUID), list);
	}
}
