package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;

/**
 * The proxy of the WsUsageMonitorConfig service, whose RTM config is a list of key and value
 * pairs (such as the URLs of the real-time monitors to notify).
 */
public class WsUsageMonitorConfigProxy extends WsWIFFLEOperationProxy {

	// Custom type - RTMConfig
	public static class RTMConfig_wt extends KeyValue {
	}

	// Custom type - RTMConfigList (Vector)
	public static class RTMConfigList_wt extends RecordList<RTMConfig_wt> {

		public RTMConfigList_wt() {
			// Each record read back is built here as an RTMConfig_wt.
			super(RTMConfig_wt::new);
		}
	}

	public WsUsageMonitorConfigProxy(WsConfigServiceProxy configProxy) {
		super("WsUsageMonitorConfig", configProxy);
	}

	public int GetProxyVersion() {
		return 1;
	}

	/**
	 * Fills the list only on WIFFLE_SUCCESS.
	 */
	public int GetRTMConfig(RTMConfigList_wt configList) {
		// Entries read back are appended, so pass an empty list to get only the current config.
		return Call("GetRTMConfig1", configList);
	}

	/**
	 * Replaces the whole RTM config with the list.
	 */
	public int SetRTMConfig(RTMConfigList_wt configList) {
		// Sends the list and reads nothing back beyond the error code.
		return Call("SetRTMConfig1", null, configList);
	}
}
