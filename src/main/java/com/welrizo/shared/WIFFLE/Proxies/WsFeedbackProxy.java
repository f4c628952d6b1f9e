/*
 * Client-side proxy for the remote "WsFeedback" service. Every remote method builds a fresh
 * WsWIFFLEMessage, adds the operation name string, then serializes its parameters in a fixed order
 * and hands the message to the inherited Send. The first value read from the response is an int
 * error code, and output parameters are read only when that code equals WIFFLE_SUCCESS. The nested
 * custom types serialize their fields in declaration order, and the Vector-based lists write an
 * element count before their elements. WsWIFFLEController.isThrowingProxyErrors decides whether a
 * failed call rethrows as a RuntimeException or returns WIFFLE_INTERRUPTED or WIFFLE_ERROR.
 * Overloads that take plain Java values wrap them into the matching types and delegate.
 */
package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEString;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedInteger;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;
import java.util.Vector;

public class WsFeedbackProxy extends WsWIFFLEServiceProxy {

	// Custom type - WsFeedbackData
	public static class WsFeedbackData_wt implements WsWIFFLECustomType {

		/**
		 * Both wrappers are created with the instance, so a new object can be filled through the
		 * setters or read from a response without further setup.
		 */
		public WsWIFFLEWideString key = new WsWIFFLEWideString();
		public WsWIFFLEWideString data = new WsWIFFLEWideString();

		// getter/setter for key
		
		public String GetKey() {
			// Returns the wrapper's current value, which after GetFromMessage is whatever was read
			// from the response.
			return key.getValue();
		}
		
		public void SetKey(String value) {
			this.key.setValue(value);
		}

		// getter/setter for data
		
		public String GetData() {
			return data.getValue();
		}
		
		public void SetData(String value) {
			this.data.setValue(value);
		}


		/**
		 * Writes key, then data. GetFromMessage below reads them back in the same order, so any
		 * change to one sequence must be matched in the other.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			key.AddToMessage(message);
			data.AddToMessage(message);
		}

		/**
		 * Reads into the existing wrappers and overwrites their values, so a reused instance takes
		 * on the new content.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			key.GetFromMessage(response);
			data.GetFromMessage(response);
		}
	}

	// Custom type - WsTagStats
	public static class WsTagStats_wt implements WsWIFFLECustomType {

		/**
		 * Both values are unsigned-integer wrappers, exposed to callers through long accessors.
		 */
		public WsWIFFLEUnsignedInteger tag = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger count = new WsWIFFLEUnsignedInteger();

		// getter/setter for tag
		
		public long GetTag() {
			return tag.getValue();
		}
		
		public void SetTag(long value) {
			this.tag.setValue(value);
		}

		// getter/setter for count
		
		public long GetCount() {
			return count.getValue();
		}
		
		public void SetCount(long value) {
			this.count.setValue(value);
		}


		/**
		 * The wire order is tag, then count, and GetFromMessage reads them back in that order.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			tag.AddToMessage(message);
			count.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			tag.GetFromMessage(response);
			count.GetFromMessage(response);
		}
	}

	// Custom type - TagStatsList (Vector)
	public static class TagStatsList_wt extends Vector implements WsWIFFLECustomType {


		/**
		 * Casts the stored element. A non-WsTagStats_wt element throws ClassCastException, and an
		 * out-of-range index throws ArrayIndexOutOfBoundsException from Vector.elementAt.
		 */
		public WsTagStats_wt GetElementAt(int index) {
			return (WsTagStats_wt) super.elementAt(index);
		}


		public TagStatsList_wt() {
			super();
		}

		/**
		 * Copies element references, not the elements themselves, so later edits to an element
		 * show through both lists. A null orig throws NullPointerException, and any element of
		 * another type throws ClassCastException partway through the copy.
		 */
		public TagStatsList_wt(Vector orig) {
			super();
			for (int index = 0; index < orig.size(); index++) {
				WsTagStats_wt data = (WsTagStats_wt) orig.elementAt(index);
				addElement(data);
			}
		}

		/**
		 * Writes a count prefix, then each element's fields. Two elements (tag 3, count 10) and
		 * (tag 7, count 1) are sent as 2, 3, 10, 7, 1.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(size());
			for (int index = 0; index < size(); index++) {
				WsTagStats_wt data = (WsTagStats_wt) this.elementAt(index);
				data.AddToMessage(message);
			}
		}

		/**
		 * Appends each element it reads after any elements already in the list, so reading into a
		 * non-empty list keeps the old entries. A count of zero or below adds nothing.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			int s = response.GetIntParameter();
			for (int index = 0; index < s; index++) {
				WsTagStats_wt data = new WsTagStats_wt();
				data.GetFromMessage(response);
				addElement(data);
			}
		}

	}

	// Custom type - WsProfileData
	public static class WsProfileData_wt implements WsWIFFLECustomType {

		/**
		 * The start time is serialized first, then the whole tag-stats list with its count prefix.
		 */
		public WsWIFFLEUnsignedInteger startTime = new WsWIFFLEUnsignedInteger();
		public TagStatsList_wt profileData = new TagStatsList_wt();

		// getter/setter for startTime
		
		public long GetStartTime() {
			return startTime.getValue();
		}
		
		public void SetStartTime(long value) {
			this.startTime.setValue(value);
		}

		// getter/setter for profileData
		
		public TagStatsList_wt GetProfileData() {
			return profileData;
		}
		
		/**
		 * Stores the caller's list reference without copying it. Changes the caller makes
		 * afterward are sent by AddToMessage, and a null list makes AddToMessage throw
		 * NullPointerException.
		 */
		public void SetProfileData(TagStatsList_wt value) {
			this.profileData = value;
		}



		/**
		 * A start time of 100 with one entry (tag 5, count 2) is sent as 100, 1, 5, 2.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			startTime.AddToMessage(message);
			profileData.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			startTime.GetFromMessage(response);
			profileData.GetFromMessage(response);
		}
	}

	// Custom type - WsNICOperationData
	public static class WsNICOperationData_wt implements WsWIFFLECustomType {

		/**
		 * Serialized in the order nicID, active, opMode.
		 */
		public WsWIFFLEWideString nicID = new WsWIFFLEWideString();
		public WsWIFFLEBoolean active = new WsWIFFLEBoolean();
		public WsWIFFLEUnsignedInteger opMode = new WsWIFFLEUnsignedInteger();

		// getter/setter for nicID
		
		public String GetNicID() {
			return nicID.getValue();
		}
		
		public void SetNicID(String value) {
			this.nicID.setValue(value);
		}

		// getter/setter for active
		
		public boolean GetActive() {
			return active.getValue();
		}
		
		public void SetActive(boolean value) {
			this.active.setValue(value);
		}

		// getter/setter for opMode
		
		public long GetOpMode() {
			return opMode.getValue();
		}
		
		public void SetOpMode(long value) {
			this.opMode.setValue(value);
		}


		/**
		 * This write order must match the read order in GetFromMessage below.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			nicID.AddToMessage(message);
			active.AddToMessage(message);
			opMode.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			nicID.GetFromMessage(response);
			active.GetFromMessage(response);
			opMode.GetFromMessage(response);
		}
	}

	// Custom type - NAOperationData (Vector)
	public static class WsNAOperationData_wt extends Vector implements WsWIFFLECustomType {


		/**
		 * Same cast behaviour as the tag-stats list: a wrong element type throws
		 * ClassCastException, and a bad index throws ArrayIndexOutOfBoundsException.
		 */
		public WsNICOperationData_wt GetElementAt(int index) {
			return (WsNICOperationData_wt) super.elementAt(index);
		}


		public WsNAOperationData_wt() {
			super();
		}

		/**
		 * Used by the Vector overload of SetNetworkAgentFeedback. It shares element references and
		 * throws ClassCastException if any element is not a WsNICOperationData_wt.
		 */
		public WsNAOperationData_wt(Vector orig) {
			super();
			for (int index = 0; index < orig.size(); index++) {
				WsNICOperationData_wt data = (WsNICOperationData_wt) orig.elementAt(index);
				addElement(data);
			}
		}

		/**
		 * Count first, then each entry's nicID, active and opMode. An empty list sends only the
		 * count 0.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(size());
			for (int index = 0; index < size(); index++) {
				WsNICOperationData_wt data = (WsNICOperationData_wt) this.elementAt(index);
				data.AddToMessage(message);
			}
		}

		/**
		 * Elements are appended after any already present, and a non-positive count adds none.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			int s = response.GetIntParameter();
			for (int index = 0; index < s; index++) {
				WsNICOperationData_wt data = new WsNICOperationData_wt();
				data.GetFromMessage(response);
				addElement(data);
			}
		}

	}

	// Custom type - WsWebFilterFeedbackData
	public static class WsWebFilterFeedbackData_wt implements WsWIFFLECustomType {

		/**
		 * The three strings are serialized in declaration order: category hits, then the two
		 * request fields.
		 */
		public WsWIFFLEWideString categoryHitsData = new WsWIFFLEWideString();
		public WsWIFFLEWideString iPv6WISPRequests = new WsWIFFLEWideString();
		public WsWIFFLEWideString iPv6WISPPrevRequests = new WsWIFFLEWideString();

		// getter/setter for categoryHitsData
		
		public String GetCategoryHitsData() {
			return categoryHitsData.getValue();
		}
		
		public void SetCategoryHitsData(String value) {
			this.categoryHitsData.setValue(value);
		}

		// getter/setter for iPv6WISPRequests
		
		public String GetIPv6WISPRequests() {
			return iPv6WISPRequests.getValue();
		}
		
		public void SetIPv6WISPRequests(String value) {
			this.iPv6WISPRequests.setValue(value);
		}

		// getter/setter for iPv6WISPPrevRequests
		
		public String GetIPv6WISPPrevRequests() {
			return iPv6WISPPrevRequests.getValue();
		}
		
		public void SetIPv6WISPPrevRequests(String value) {
			this.iPv6WISPPrevRequests.setValue(value);
		}


		/**
		 * This order must match the read order in GetFromMessage below.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			categoryHitsData.AddToMessage(message);
			iPv6WISPRequests.AddToMessage(message);
			iPv6WISPPrevRequests.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			categoryHitsData.GetFromMessage(response);
			iPv6WISPRequests.GetFromMessage(response);
			iPv6WISPPrevRequests.GetFromMessage(response);
		}
	}

	// Custom type - WsFeedbackXmit
	public static class WsFeedbackXmit_wt implements WsWIFFLECustomType {

		/**
		 * Two boolean flags, serialized xmit first and xmitWebFilterData second.
		 */
		public WsWIFFLEBoolean xmit = new WsWIFFLEBoolean();
		public WsWIFFLEBoolean xmitWebFilterData = new WsWIFFLEBoolean();

		// getter/setter for xmit
		
		public boolean GetXmit() {
			return xmit.getValue();
		}
		
		public void SetXmit(boolean value) {
			this.xmit.setValue(value);
		}

		// getter/setter for xmitWebFilterData
		
		public boolean GetXmitWebFilterData() {
			return xmitWebFilterData.getValue();
		}
		
		public void SetXmitWebFilterData(boolean value) {
			this.xmitWebFilterData.setValue(value);
		}


		/**
		 * This write order must match the read order in GetFromMessage.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			xmit.AddToMessage(message);
			xmitWebFilterData.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			xmit.GetFromMessage(response);
			xmitWebFilterData.GetFromMessage(response);
		}
	}

	// Custom type - WsFileVersionInfo
	public static class WsFileVersionInfo_wt implements WsWIFFLECustomType {

		/**
		 * Serialized as filename, version, md5, and each entry in a version-tracking list
		 * contributes these three values in turn.
		 */
		public WsWIFFLEWideString filename = new WsWIFFLEWideString();
		public WsWIFFLEWideString version = new WsWIFFLEWideString();
		public WsWIFFLEWideString md5 = new WsWIFFLEWideString();

		// getter/setter for filename
		
		public String GetFilename() {
			return filename.getValue();
		}
		
		public void SetFilename(String value) {
			this.filename.setValue(value);
		}

		// getter/setter for version
		
		public String GetVersion() {
			return version.getValue();
		}
		
		public void SetVersion(String value) {
			this.version.setValue(value);
		}

		// getter/setter for md5
		
		public String GetMd5() {
			return md5.getValue();
		}
		
		public void SetMd5(String value) {
			this.md5.setValue(value);
		}


		/**
		 * This order must match the read order in GetFromMessage below.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			filename.AddToMessage(message);
			version.AddToMessage(message);
			md5.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			filename.GetFromMessage(response);
			version.GetFromMessage(response);
			md5.GetFromMessage(response);
		}
	}

	// Custom type - VersionTrackingData (Vector)
	public static class WsVersionTrackingData_wt extends Vector implements WsWIFFLECustomType {


		/**
		 * Cast as in the other lists: a wrong element type or an out-of-range index throws.
		 */
		public WsFileVersionInfo_wt GetElementAt(int index) {
			return (WsFileVersionInfo_wt) super.elementAt(index);
		}


		public WsVersionTrackingData_wt() {
			super();
		}

		/**
		 * Used by the Vector overload of SetVersionTrackingData. It shares references and throws
		 * ClassCastException on any element that is not a WsFileVersionInfo_wt.
		 */
		public WsVersionTrackingData_wt(Vector orig) {
			super();
			for (int index = 0; index < orig.size(); index++) {
				WsFileVersionInfo_wt data = (WsFileVersionInfo_wt) orig.elementAt(index);
				addElement(data);
			}
		}

		/**
		 * Two files are sent as 2 followed by filename, version and md5 for the first file, then
		 * the same three for the second.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(size());
			for (int index = 0; index < size(); index++) {
				WsFileVersionInfo_wt data = (WsFileVersionInfo_wt) this.elementAt(index);
				data.AddToMessage(message);
			}
		}

		/**
		 * Appends what it reads to any existing contents, and a count of zero or below reads
		 * nothing further.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			int s = response.GetIntParameter();
			for (int index = 0; index < s; index++) {
				WsFileVersionInfo_wt data = new WsFileVersionInfo_wt();
				data.GetFromMessage(response);
				addElement(data);
			}
		}

	}


	/**
	 * Returned by GetProxyVersion.
	 */
	public static final int WSFEEDBACKPROXY_VERSION = 5;


	/**
	 * Both constructors pass the service name "WsFeedback" to the base class and differ only in
	 * whether a config proxy or an object address accompanies it.
	 */
	public WsFeedbackProxy(WsConfigServiceProxy configProxy) {
		super("WsFeedback", configProxy);
	}

	public WsFeedbackProxy(WsWIFFLEObjectAddress objectAddress) {
		super("WsFeedback", objectAddress);
	}

	/**
	 * Reports the class constant, not a value obtained from the service.
	 */
	public int GetProxyVersion() {
		return WsFeedbackProxy.WSFEEDBACKPROXY_VERSION;
	}

	//
	// Function: AddFeedbackData
	//
	public int AddFeedbackData(WsFeedbackData_wt data) {
		// The flag is read once when the call starts, so both catch blocks use that same setting
		// even if it changes during Send.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			// The message carries the operation name first, then the feedback entry's key and
			// data.
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// Method Name
			message.AddStringParameter("AddFeedbackData1");
			// Parameter 0
			data.AddToMessage(message);
			// Make the call and get the response
			WsWIFFLEMessage response = Send(message);
			// Get the errorCode from the response
			int errorCode = response.GetIntParameter();
			// This operation has no output parameters, so only the error code is read from the
			// response.
			if (errorCode == WIFFLE_SUCCESS) {
			}
			// Any code the service returns, success or not, reaches the caller unchanged.
			return errorCode;
		} catch (InterruptedException ie) {
			// In throwing mode, the InterruptedException is wrapped as the cause of an unchecked
			// exception instead of being mapped to a code.
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			// This catch must stay ahead of the general Exception catch, because Java rejects an
			// unreachable subclass catch.
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			// Any other failure, including IOException from serialization or parsing, is printed
			// and collapsed into the generic error code.
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	//
	// Function: GetFeedbackString
	//
	public int GetFeedbackString(WsWIFFLEString str) {
		// The message carries only the operation name, because this call takes no input
		// parameters.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// Method Name
			message.AddStringParameter("GetFeedbackString1");
			// Make the call and get the response
			WsWIFFLEMessage response = Send(message);
			// Get the errorCode from the response
			int errorCode = response.GetIntParameter();
			// The caller's str is filled only on success. On any other code or exception it is
			// left untouched by this method, so check the return value before reading it.
			if (errorCode == WIFFLE_SUCCESS) {
				// Output parameter
				str.GetFromMessage(response);
			}
			return errorCode;
		} catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	//
	// Function: SetIMASupport
	//
	public int SetIMASupport(WsWIFFLEBoolean support) {
		// Sends the operation name followed by the single boolean flag.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// Method Name
			message.AddStringParameter("SetIMASupport1");
			// Parameter 0
			support.AddToMessage(message);
			// Make the call and get the response
			WsWIFFLEMessage response = Send(message);
			// Get the errorCode from the response
			int errorCode = response.GetIntParameter();
			if (errorCode == WIFFLE_SUCCESS) {
			}
			return errorCode;
		} catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	//
	// Function: SetIMASupport
	//
	public int SetIMASupport(boolean support) {
		// Wraps the primitive in a new WsWIFFLEBoolean and returns the delegate's code, exceptions
		// included, without extra handling.
		int errorCode = SetIMASupport(new WsWIFFLEBoolean(support));
		return errorCode;
	}

	//
	// Function: SetProfileFeedbackTransmit
	//
	public int SetProfileFeedbackTransmit(WsWIFFLEBoolean transmit) {
		// Same flow as SetIMASupport: name, one boolean, then the error code only.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// Method Name
			message.AddStringParameter("SetProfileFeedbackTransmit1");
			// Parameter 0
			transmit.AddToMessage(message);
			// Make the call and get the response
			WsWIFFLEMessage response = Send(message);
			// Get the errorCode from the response
			int errorCode = response.GetIntParameter();
			if (errorCode == WIFFLE_SUCCESS) {
			}
			return errorCode;
		} catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	//
	// Function: SetProfileFeedbackTransmit
	//
	public int SetProfileFeedbackTransmit(boolean transmit) {
		// Convenience overload that boxes the boolean into the wire type.
		int errorCode = SetProfileFeedbackTransmit(new WsWIFFLEBoolean(transmit));
		return errorCode;
	}

	//
	// Function: GetProfileFeedbackTransmit
	//
	public int GetProfileFeedbackTransmit(WsWIFFLEBoolean transmit) {
		// A read-style call. The boolean arrives as an output parameter after the error code.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// Method Name
			message.AddStringParameter("GetProfileFeedbackTransmit1");
			// Make the call and get the response
			WsWIFFLEMessage response = Send(message);
			// Get the errorCode from the response
			int errorCode = response.GetIntParameter();
			// transmit is overwritten only when the code is success, and otherwise keeps the value
			// the caller passed in.
			if (errorCode == WIFFLE_SUCCESS) {
				// Output parameter
				transmit.GetFromMessage(response);
			}
			return errorCode;
		} catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	//
	// Function: SetNetworkAgentFeedback
	//
	public int SetNetworkAgentFeedback(WsWIFFLEWideString naUID, WsProfileData_wt criteriaProfileData, WsNAOperationData_wt opData) {
		// Three input parameters, no outputs.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			// The parameters go in the order naUID, then startTime with its tag-stats list, then
			// the operation-data count and entries, after the operation name.
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// Method Name
			message.AddStringParameter("SetNetworkAgentFeedback1");
			// Parameter 0
			naUID.AddToMessage(message);
			// Parameter 1
			criteriaProfileData.AddToMessage(message);
			// Parameter 2
			opData.AddToMessage(message);
			// Make the call and get the response
			WsWIFFLEMessage response = Send(message);
			// Get the errorCode from the response
			int errorCode = response.GetIntParameter();
			if (errorCode == WIFFLE_SUCCESS) {
			}
			return errorCode;
		} catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	//
	// Function: SetNetworkAgentFeedback
	//
	public int SetNetworkAgentFeedback(String naUID, WsProfileData_wt criteriaProfileData,Vector opData) {
		// A raw Vector is converted first, so a bad element type throws ClassCastException before
		// any message is built or sent.
		WsNAOperationData_wt naOperationData_pd = new WsNAOperationData_wt(opData);
		// The profile data is passed through as is, with no copy.
		int errorCode = SetNetworkAgentFeedback(new WsWIFFLEWideString(naUID), criteriaProfileData,naOperationData_pd);
		return errorCode;
	}

	//
	// Function: DeleteNetworkAgentFeedback
	//
	public int DeleteNetworkAgentFeedback(WsWIFFLEWideString naUID) {
		// Sends only the identifier, and the response carries just the error code.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// Method Name
			message.AddStringParameter("DeleteNetworkAgentFeedback1");
			// Parameter 0
			naUID.AddToMessage(message);
			// Make the call and get the response
			WsWIFFLEMessage response = Send(message);
			// Get the errorCode from the response
			int errorCode = response.GetIntParameter();
			if (errorCode == WIFFLE_SUCCESS) {
			}
			return errorCode;
		} catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	//
	// Function: DeleteNetworkAgentFeedback
	//
	public int DeleteNetworkAgentFeedback(String naUID) {
		// Wraps the string into a wide-string value and delegates.
		int errorCode = DeleteNetworkAgentFeedback(new WsWIFFLEWideString(naUID));
		return errorCode;
	}

	//
	// Function: SetWebFilterFeedbackTransmit
	//
	public int SetWebFilterFeedbackTransmit(WsWIFFLEBoolean transmit) {
		// Mirrors SetProfileFeedbackTransmit for a different operation name.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// Method Name
			message.AddStringParameter("SetWebFilterFeedbackTransmit1");
			// Parameter 0
			transmit.AddToMessage(message);
			// Make the call and get the response
			WsWIFFLEMessage response = Send(message);
			// Get the errorCode from the response
			int errorCode = response.GetIntParameter();
			if (errorCode == WIFFLE_SUCCESS) {
			}
			return errorCode;
		} catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	//
	// Function: SetWebFilterFeedbackTransmit
	//
	public int SetWebFilterFeedbackTransmit(boolean transmit) {
		// Boxes the primitive and delegates.
		int errorCode = SetWebFilterFeedbackTransmit(new WsWIFFLEBoolean(transmit));
		return errorCode;
	}

	//
	// Function: GetWebFilterFeedbackTransmit
	//
	public int GetWebFilterFeedbackTransmit(WsWIFFLEBoolean transmit) {
		// Like GetProfileFeedbackTransmit, the flag comes back as an output parameter.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// Method Name
			message.AddStringParameter("GetWebFilterFeedbackTransmit1");
			// Make the call and get the response
			WsWIFFLEMessage response = Send(message);
			// Get the errorCode from the response
			int errorCode = response.GetIntParameter();
			// Filled only on success, and the caller's object keeps its prior value otherwise.
			if (errorCode == WIFFLE_SUCCESS) {
				// Output parameter
				transmit.GetFromMessage(response);
			}
			return errorCode;
		} catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	//
	// Function: SetWebFilterFeedback
	//
	public int SetWebFilterFeedback(WsWIFFLEWideString eimUID, WsWebFilterFeedbackData_wt webFilterFeedback) {
		// Two inputs: the identifier string, then the three strings of the web-filter feedback
		// record.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			// The message order is operation name, eimUID, categoryHitsData, iPv6WISPRequests,
			// iPv6WISPPrevRequests.
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// Method Name
			message.AddStringParameter("SetWebFilterFeedback1");
			// Parameter 0
			eimUID.AddToMessage(message);
			// Parameter 1
			webFilterFeedback.AddToMessage(message);
			// Make the call and get the response
			WsWIFFLEMessage response = Send(message);
			// Get the errorCode from the response
			int errorCode = response.GetIntParameter();
			if (errorCode == WIFFLE_SUCCESS) {
			}
			return errorCode;
		} catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	//
	// Function: SetWebFilterFeedback
	//
	public int SetWebFilterFeedback(String eimUID, WsWebFilterFeedbackData_wt webFilterFeedback) {
		// Only the identifier is wrapped, and the feedback record is passed through unchanged.
		int errorCode = SetWebFilterFeedback(new WsWIFFLEWideString(eimUID), webFilterFeedback);
		return errorCode;
	}

	//
	// Function: DeleteWebFilterFeedback
	//
	public int DeleteWebFilterFeedback(WsWIFFLEWideString eimUID) {
		// Same shape as DeleteNetworkAgentFeedback: one identifier in, an error code out.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// Method Name
			message.AddStringParameter("DeleteWebFilterFeedback1");
			// Parameter 0
			eimUID.AddToMessage(message);
			// Make the call and get the response
			WsWIFFLEMessage response = Send(message);
			// Get the errorCode from the response
			int errorCode = response.GetIntParameter();
			if (errorCode == WIFFLE_SUCCESS) {
			}
			return errorCode;
		} catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	//
	// Function: DeleteWebFilterFeedback
	//
	public int DeleteWebFilterFeedback(String eimUID) {
		// Wraps the identifier and delegates.
		int errorCode = DeleteWebFilterFeedback(new WsWIFFLEWideString(eimUID));
		return errorCode;
	}

	//
	// Function: SetVersionTrackingData
	//
	public int SetVersionTrackingData(WsWIFFLEWideString ipAddress, WsVersionTrackingData_wt data) {
		// Inputs are the address string and a counted list of file version entries, and nothing is
		// read back beyond the error code.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try {
			// The message order is operation name, ipAddress, the list count, then filename,
			// version and md5 for each entry.
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// Method Name
			message.AddStringParameter("SetVersionTrackingData1");
			// Parameter 0
			ipAddress.AddToMessage(message);
			// Parameter 1
			data.AddToMessage(message);
			// Make the call and get the response
			WsWIFFLEMessage response = Send(message);
			// Get the errorCode from the response
			int errorCode = response.GetIntParameter();
			if (errorCode == WIFFLE_SUCCESS) {
			}
			return errorCode;
		} catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	//
	// Function: SetVersionTrackingData
	//
	public int SetVersionTrackingData(String ipAddress, Vector data) {
		// Copies the raw Vector into the typed list first, so a mistyped element fails here before
		// any send.
		WsVersionTrackingData_wt versionTrackingData_pd = new WsVersionTrackingData_wt(data);
		// Returns the delegate's code directly, including WIFFLE_INTERRUPTED or WIFFLE_ERROR when
		// not in throwing mode.
		int errorCode = SetVersionTrackingData(new WsWIFFLEWideString(ipAddress), versionTrackingData_pd);
		return errorCode;
	}


}
