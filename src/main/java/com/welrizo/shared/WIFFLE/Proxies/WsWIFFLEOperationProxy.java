package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;
import java.util.Vector;
import java.util.function.Supplier;

/**
 * The base of the proxies whose operations each send their arguments and read back at most one
 * result, and of their list types.
 */
abstract class WsWIFFLEOperationProxy extends WsWIFFLEServiceProxy {

	/**
	 * A list of one record type. On the wire: the count, then each record in index order; read
	 * back, the records are appended after any entries already in the list.
	 */
	static class RecordList<T extends WsWIFFLECustomType> extends Vector<T> implements WsWIFFLECustomType {

		/**
		 * Builds the records that GetFromMessage reads. It is not serialised with the Vector's
		 * elements.
		 */
		private final transient Supplier<T> newRecord;

		RecordList(Supplier<T> newRecord) {
			this.newRecord = newRecord;
		}

		public T GetElementAt(int index) {
			return elementAt(index);
		}

		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			// The count goes first so that GetFromMessage knows how many records to read.
			message.AddIntParameter(size());
			for (int index = 0; index < size(); index++) {
				elementAt(index).AddToMessage(message);
			}
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			// With a count of zero, nothing is read and nothing is added.
			int s = response.GetIntParameter();
			for (int index = 0; index < s; index++) {
				// A new record for each entry, so no two entries share fields.
				T data = newRecord.get();
				data.GetFromMessage(response);
				addElement(data);
			}
		}
	}

	/**
	 * A record of a key and its value, both text.
	 */
	static class KeyValue implements WsWIFFLECustomType {

		public WsWIFFLEWideString key = new WsWIFFLEWideString();
		public WsWIFFLEWideString value = new WsWIFFLEWideString();

		public String GetKey() {
			return key.getValue();
		}

		public void SetKey(String value) {
			this.key.setValue(value);
		}

		public String GetValue() {
			return value.getValue();
		}

		public void SetValue(String value) {
			this.value.setValue(value);
		}

		/**
		 * Write order key then value must match the read order in GetFromMessage.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			key.AddToMessage(message);
			value.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			key.GetFromMessage(response);
			value.GetFromMessage(response);
		}
	}

	WsWIFFLEOperationProxy(String serviceName, WsConfigServiceProxy configProxy) {
		super(serviceName, configProxy);
	}

	WsWIFFLEOperationProxy(String serviceName, WsWIFFLEObjectAddress address) {
		super(serviceName, address);
	}

	/**
	 * Sends the operation with its arguments and reads the int error code, then the result (if
	 * any) on WIFFLE_SUCCESS; on any other code the result keeps its previous values. With proxy
	 * error throwing off, an interrupt returns WIFFLE_INTERRUPTED and any other exception
	 * WIFFLE_ERROR; with it on, both are wrapped in RuntimeException.
	 */
	protected int Call(String operation, WsWIFFLECustomType result, WsWIFFLECustomType... arguments) {
		// Read once before the call, so both catch branches follow the same setting.
		boolean bThrowErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// The operation name goes first, as a plain string, then the arguments in the order
			// given.
			message.AddStringParameter(operation);
			for (WsWIFFLECustomType argument : arguments) {
				argument.AddToMessage(message);
			}
			WsWIFFLEMessage response = Send(message);
			// The error code always comes first in the response, whatever the operation.
			int ec = response.GetIntParameter();
			// A null result marks an operation with nothing to read back.
			if (ec == WIFFLE_SUCCESS && result != null) {
				result.GetFromMessage(response);
			}
			return ec;
		} catch (InterruptedException ex) {
			if (bThrowErrors) {
				throw new RuntimeException(ex);
			}
			// Gets its own code, so callers can tell an interrupt from other failures.
			return WIFFLE_INTERRUPTED;
		} catch (Exception ex) {
			if (bThrowErrors) {
				throw new RuntimeException(ex);
			}
			// The trace is printed only when errors are not thrown; otherwise the caller gets the
			// exception.
			ex.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
}
