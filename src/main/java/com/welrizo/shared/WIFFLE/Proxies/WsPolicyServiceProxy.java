package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;

import java.io.IOException;
import java.util.Vector;

/**
 * The proxy of the WsPolicyService service, which stores translatable strings: config data whose
 * text the Policy Server's user interface shows translated.
 */
public class WsPolicyServiceProxy extends WsWIFFLEOperationProxy {

	// Custom type - PathVec (Vector of String): the config paths
	public static class PathVec_wt extends Vector implements WsWIFFLECustomType {

		/**
		 * Every element of orig must be a String, or the cast throws ClassCastException.
		 */
		public PathVec_wt(Vector orig) {
			for (int index = 0; index < orig.size(); index++) {
				// The copy is element by element, so later changes to orig do not reach this
				// vector.
				addElement((String) orig.elementAt(index));
			}
		}

		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			// Count first, then each string in index order.
			message.AddIntParameter(size());
			for (int index = 0; index < size(); index++) {
				message.AddWideStringParameter((String) elementAt(index));
			}
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			// Appends after existing elements. A wrong count in the message misreads everything
			// that follows it.
			int s = response.GetIntParameter();
			for (int index = 0; index < s; index++) {
				addElement(response.GetWideStringParameter());
			}
		}
	}

	// Custom type - DataVec (Vector of String): the strings, one for each path
	public static class DataVec_wt extends PathVec_wt {

		/**
		 * Same wire form as PathVec_wt; only the type differs.
		 */
		public DataVec_wt(Vector orig) {
			super(orig);
		}
	}

	public WsPolicyServiceProxy(WsConfigServiceProxy configProxy) {
		super("WsPolicyService", configProxy);
	}

	public int GetProxyVersion() {
		return 1;
	}

	/**
	 * Sets the string of each path; paths and data pair up by index.
	 */
	public int SetTranslatableString(PathVec_wt paths, DataVec_wt data) {
		// paths is written before data. Their sizes are not compared before sending.
		return Call("SetTranslatableString1", null, paths, data);
	}
}
