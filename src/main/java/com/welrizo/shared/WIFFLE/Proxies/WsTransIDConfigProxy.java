/*
 * Client-side stub for a remote service registered under the name "WsTransIDConfig": it turns Java
 * calls into WIFFLE messages and turns replies back into nested record and list objects. Every
 * record type writes its fields in a fixed sequence through AddToMessage and reads them back in
 * the same sequence through GetFromMessage, and every list type writes an int element count before
 * its elements. Each remote method builds a message whose first parameter is an operation name
 * string, appends its arguments, calls the inherited Send, and reads an int status. Only on
 * success does it decode the reply into the output object the caller supplied. Exceptions become
 * either status codes or RuntimeExceptions, depending on a controller flag read at the start of
 * each call.
 */
package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEInteger;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEPassword;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEShort;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;
import java.util.Vector;

/**
 * Holds no state of its own beyond what the base proxy keeps; every remote call below is
 * independent and shares only the base class's Send and status constants.
 */
public class WsTransIDConfigProxy extends WsWIFFLEServiceProxy {

	/**
	 * Raw Vector of WsWIFFLEWideString values; the element type is enforced only by the casts in
	 * this class, so adding another type through inherited Vector methods fails later with a
	 * ClassCastException in AddToMessage or GetElementAt.
	 */
	public static class ServerList_wt extends Vector implements WsWIFFLECustomType {
		public ServerList_wt() { }
		/**
		 * Copies element references, not the strings themselves, so the new list and the source
		 * Vector share the same WsWIFFLEWideString objects; a non-string element throws
		 * ClassCastException partway through and the half-built list is discarded with the
		 * constructor.
		 */
		public ServerList_wt( Vector v) {
			for (int i = 0; i < v.size(); i++) {
				WsWIFFLEWideString data = (WsWIFFLEWideString)(v.elementAt(i));
				addElement(data);
			}
		}

		/**
		 * Typed view over Vector.elementAt; an index outside 0 to size()-1 throws the Vector's
		 * ArrayIndexOutOfBoundsException.
		 */
		public com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString GetElementAt(int i) {
			return (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString)super.elementAt(i);
		}

		/**
		 * Writes the count first so the reader knows how many strings follow; for a list holding
		 * "a" and "b" it writes 2, then "a", then "b", and an empty list writes only 0.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++) {
				WsWIFFLEWideString data = (WsWIFFLEWideString)this.elementAt(i);
				data.AddToMessage(message);
			}
		}

		/**
		 * Reads the count, then that many strings, appending each after whatever the list already
		 * holds; nothing is cleared, so a caller wanting only the reply must pass an empty list,
		 * and a count of 0 or less reads no strings.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			int i;
			int s = response.GetIntParameter();
			for (i = 0; i < s; i++) {
				// A fresh wrapper per element keeps elements from sharing one object, which would
				// otherwise leave every slot holding the last value read.
				WsWIFFLEWideString data = new WsWIFFLEWideString();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * One of five fixed agent kinds, carried on the wire as a single int code.
	 */
	public static class TransIdAgentType implements WsWIFFLECustomType {
	
	/**
	 * The constructor is private, so the only instances are the five constants below, which lets
	 * code compare values by reference with ==.
	 */
	public static class WsEnumValue
		{
			private int m_val;
					
			private WsEnumValue(int value) {
				m_val = value;
			}
	
			public int GetValue()
			{
				return(m_val);
			}
		}

		/**
		 * These codes are what AddToMessage writes; the switch in GetFromMessage maps the same
		 * numbers back, so adding a kind means changing both places.
		 */
		public static final WsEnumValue UNKNOWN = new WsEnumValue(0);
		public static final WsEnumValue LOGIN_APP = new WsEnumValue(1);
		public static final WsEnumValue DCAGENT = new WsEnumValue(2);
		public static final WsEnumValue EDIR = new WsEnumValue(3);
		public static final WsEnumValue RADIUS = new WsEnumValue(4);
		/**
		 * Never null: both the non-default constructor and SetEnumValue reject null, and the
		 * default constructor sets UNKNOWN.
		 */
		private WsEnumValue m_enumValue;
		
	
	public TransIdAgentType() {
		m_enumValue = UNKNOWN;
	}
	/**
	 * Throws NullPointerException on null instead of storing it, which would otherwise surface
	 * later as a failure inside AddToMessage.
	 */
	public TransIdAgentType(WsEnumValue value) {
		if (value == null) 
			throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
		m_enumValue = value;
	}

	public WsEnumValue GetEnumValue() { 
		return(m_enumValue);
	}

	public void SetEnumValue(WsEnumValue value) { 
		if (value == null) 
			throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
		m_enumValue = value; 
		}

	/**
	 * Writes only the int code, for example RADIUS writes 4 and UNKNOWN writes 0.
	 */
	public void AddToMessage(WsWIFFLEMessage message) throws IOException {
		message.AddIntParameter(m_enumValue.GetValue());
	}
	/**
	 * The int is always consumed, even when it matches no case, so fields read after this one stay
	 * aligned.
	 */
	public void GetFromMessage(WsWIFFLEMessage message) throws IOException {
		int intValue;
		intValue = message.GetIntParameter();
		// A code outside 0 to 4 matches no case and leaves the previous value in place; for a
		// freshly built instance that is UNKNOWN, so a code of 9 decodes as UNKNOWN.
		switch(intValue) {
			case 0: m_enumValue = UNKNOWN; break;
			case 1: m_enumValue = LOGIN_APP; break;
			case 2: m_enumValue = DCAGENT; break;
			case 3: m_enumValue = EDIR; break;
			case 4: m_enumValue = RADIUS; break;
		}
	}
}
	/**
	 * Agent connection record; all fields are public and pre-built, so a new instance can be
	 * passed straight to GetFromMessage without further setup.
	 */
	public static class TransIDConfig_wt implements WsWIFFLECustomType {
public WsWIFFLEWideString hostname = new WsWIFFLEWideString();
public WsWIFFLEUnsignedShort port = new WsWIFFLEUnsignedShort();
public WsWIFFLEShort auth = new WsWIFFLEShort();
public WsWIFFLEPassword password = new WsWIFFLEPassword();
public TransIdAgentType type = new TransIdAgentType();

/**
 * The scalar getters and setters read and write through the wrapper objects, so the field
 * references themselves never change.
 */
public String GetHostname( ){
    return hostname.getValue();
	}
public void SetHostname(String value){
		hostname.setValue(value);
	}
public int GetPort( ){
    return port.getValue();
	}
public void SetPort(int value){
		port.setValue(value);
	}
public short GetAuth( ){
    return auth.getValue();
	}
public void SetAuth(short value){
		auth.setValue(value);
	}
/**
 * Returns the held password object itself, not a copy; changes made through it change this record.
 */
public WsWIFFLEPassword GetPassword( ){
    return password;
	}
/**
 * Replaces the field reference; passing null makes the next AddToMessage or GetFromMessage throw
 * NullPointerException.
 */
public void SetPassword(WsWIFFLEPassword value){
	password = value;
	}
public TransIdAgentType GetType( ){
    return type;
	}
/**
 * Replaces the whole TransIdAgentType reference; the agent type object passed in becomes shared
 * with the caller.
 */
public void SetType(TransIdAgentType value){
	type = value;
	}

/**
 * Reads on the far side are positional, so this order of hostname, port, auth, password, type must
 * match GetFromMessage and the peer exactly.
 */
public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
				hostname.AddToMessage(message);
				port.AddToMessage(message);
				auth.AddToMessage(message);
				password.AddToMessage(message);
				type.AddToMessage(message);
		}

/**
 * Decodes into the existing field objects in the same order the writer used; a short or malformed
 * reply stops with an IOException partway, leaving earlier fields updated and later ones
 * unchanged.
 */
public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
				hostname.GetFromMessage(response);
				port.GetFromMessage(response);
				auth.GetFromMessage(response);
				password.GetFromMessage(response);
				type.GetFromMessage(response);
		}
}

	/**
	 * Status record: carries hostname, port and agent type like TransIDConfig_wt but no auth or
	 * password, plus an activeState flag read and written last.
	 */
	public static class TransIDAgentStatusConfig_wt implements WsWIFFLECustomType {
public WsWIFFLEWideString hostname = new WsWIFFLEWideString();
public WsWIFFLEUnsignedShort port = new WsWIFFLEUnsignedShort();
public TransIdAgentType type = new TransIdAgentType();
public WsWIFFLEBoolean activeState = new WsWIFFLEBoolean();

public String GetHostname( ){
    return hostname.getValue();
	}
public void SetHostname(String value){
		hostname.setValue(value);
	}
public int GetPort( ){
    return port.getValue();
	}
public void SetPort(int value){
		port.setValue(value);
	}
public TransIdAgentType GetType( ){
    return type;
	}
public void SetType(TransIdAgentType value){
	type = value;
	}
/**
 * Unwraps the boolean held in the WsWIFFLEBoolean field object.
 */
public boolean GetActiveState( ){
    return activeState.getValue();
	}
public void SetActiveState(boolean value){
		activeState.setValue(value);
	}

/**
 * Order is hostname, port, type, activeState; swapping two fields here without the reader would
 * shift every later field on decode.
 */
public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
				hostname.AddToMessage(message);
				port.AddToMessage(message);
				type.AddToMessage(message);
				activeState.AddToMessage(message);
		}

public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
				hostname.GetFromMessage(response);
				port.GetFromMessage(response);
				type.GetFromMessage(response);
				activeState.GetFromMessage(response);
		}
}

	/**
	 * List of status records sharing the count-then-elements layout used by every list type in
	 * this class.
	 */
	public static class TransIDAgentStatusConfigList_wt extends Vector implements WsWIFFLECustomType {
		public TransIDAgentStatusConfigList_wt() { }
		/**
		 * Shares element references with the source Vector; any element that is not a
		 * TransIDAgentStatusConfig_wt throws ClassCastException.
		 */
		public TransIDAgentStatusConfigList_wt( Vector v) {
			for (int i = 0; i < v.size(); i++) {
				TransIDAgentStatusConfig_wt data = (TransIDAgentStatusConfig_wt)(v.elementAt(i));
				addElement(data);
			}
		}

		public com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIDAgentStatusConfig_wt GetElementAt(int i) {
			return (com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIDAgentStatusConfig_wt)super.elementAt(i);
		}

		/**
		 * A list of one record writes 1, then its hostname, port, type code and activeState, in
		 * that order.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++) {
				TransIDAgentStatusConfig_wt data = (TransIDAgentStatusConfig_wt)this.elementAt(i);
				data.AddToMessage(message);
			}
		}

		/**
		 * Appends decoded records after existing ones; each element gets its own fresh record so
		 * none share field objects.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			int i;
			int s = response.GetIntParameter();
			for (i = 0; i < s; i++) {
				TransIDAgentStatusConfig_wt data = new TransIDAgentStatusConfig_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Groups one service address with the list of agent status records that belong to it.
	 */
	public static class MappedTransIDAgentStatusConfig_wt implements WsWIFFLECustomType {
public WsWIFFLEWideString trans_id_service_ip = new WsWIFFLEWideString();
public TransIDAgentStatusConfigList_wt xid_list = new TransIDAgentStatusConfigList_wt();

public String GetTrans_id_service_ip( ){
    return trans_id_service_ip.getValue();
	}
public void SetTrans_id_service_ip(String value){
		trans_id_service_ip.setValue(value);
	}
/**
 * Returns the held list itself, so elements added through it are sent by the next AddToMessage.
 */
public TransIDAgentStatusConfigList_wt GetXid_list( ){
    return xid_list;
	}
/**
 * Replaces the list reference; null here makes both serialization methods throw
 * NullPointerException.
 */
public void SetXid_list(TransIDAgentStatusConfigList_wt value){
	xid_list = value;
	}

/**
 * Writes the address, then the nested list, so the inner count sits directly after the address
 * string.
 */
public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
				trans_id_service_ip.AddToMessage(message);
				xid_list.AddToMessage(message);
		}

/**
 * The nested list is appended to, not replaced; on a record built fresh by the enclosing list's
 * GetFromMessage it starts empty, so only the reply's entries end up in it.
 */
public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
				trans_id_service_ip.GetFromMessage(response);
				xid_list.GetFromMessage(response);
		}
}

	/**
	 * Outer list for the reply of GetAgentStatusConfig.
	 */
	public static class MappedTransIDAgentStatusConfigList_wt extends Vector implements WsWIFFLECustomType {
		public MappedTransIDAgentStatusConfigList_wt() { }
		public MappedTransIDAgentStatusConfigList_wt( Vector v) {
			for (int i = 0; i < v.size(); i++) {
				MappedTransIDAgentStatusConfig_wt data = (MappedTransIDAgentStatusConfig_wt)(v.elementAt(i));
				addElement(data);
			}
		}

		public com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.MappedTransIDAgentStatusConfig_wt GetElementAt(int i) {
			return (com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.MappedTransIDAgentStatusConfig_wt)super.elementAt(i);
		}

		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++) {
				MappedTransIDAgentStatusConfig_wt data = (MappedTransIDAgentStatusConfig_wt)this.elementAt(i);
				data.AddToMessage(message);
			}
		}

		/**
		 * Two levels of counts are read: with one mapping holding two agents the stream is 1,
		 * address, 2, then two status records; each mapping is built fresh so inner lists never
		 * mix.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			int i;
			int s = response.GetIntParameter();
			for (i = 0; i < s; i++) {
				MappedTransIDAgentStatusConfig_wt data = new MappedTransIDAgentStatusConfig_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}

	/**
	 * Flat record of eight settings with no nested lists; the three ports use the unsigned short
	 * wrapper while timeouts and the connection limit use the int wrapper.
	 */
	public static class LogonAgentConfig_wt implements WsWIFFLECustomType {
public WsWIFFLEPassword xidPassword = new WsWIFFLEPassword();
public WsWIFFLEUnsignedShort xidPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEUnsignedShort diagPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEUnsignedShort httpPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEInteger appTimeout = new WsWIFFLEInteger();
public WsWIFFLEInteger maxHttpConn = new WsWIFFLEInteger();
public WsWIFFLEShort auth = new WsWIFFLEShort();
public WsWIFFLEInteger nonPersistentTimeout = new WsWIFFLEInteger();

/**
 * Returns the password object itself; SetXidPassword below swaps the reference rather than copying
 * the value.
 */
public WsWIFFLEPassword GetXidPassword( ){
    return xidPassword;
	}
public void SetXidPassword(WsWIFFLEPassword value){
	xidPassword = value;
	}
/**
 * Ports come back as int because the wrapper holds an unsigned short, whose range does not fit
 * Java's signed short.
 */
public int GetXidPort( ){
    return xidPort.getValue();
	}
public void SetXidPort(int value){
		xidPort.setValue(value);
	}
public int GetDiagPort( ){
    return diagPort.getValue();
	}
public void SetDiagPort(int value){
		diagPort.setValue(value);
	}
public int GetHttpPort( ){
    return httpPort.getValue();
	}
public void SetHttpPort(int value){
		httpPort.setValue(value);
	}
public int GetAppTimeout( ){
    return appTimeout.getValue();
	}
public void SetAppTimeout(int value){
		appTimeout.setValue(value);
	}
public int GetMaxHttpConn( ){
    return maxHttpConn.getValue();
	}
public void SetMaxHttpConn(int value){
		maxHttpConn.setValue(value);
	}
public short GetAuth( ){
    return auth.getValue();
	}
public void SetAuth(short value){
		auth.setValue(value);
	}
public int GetNonPersistentTimeout( ){
    return nonPersistentTimeout.getValue();
	}
public void SetNonPersistentTimeout(int value){
		nonPersistentTimeout.setValue(value);
	}

/**
 * Fixed order: password, xid port, diag port, http port, app timeout, max connections, auth,
 * non-persistent timeout; GetFromMessage and the peer depend on it.
 */
public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
				xidPassword.AddToMessage(message);
				xidPort.AddToMessage(message);
				diagPort.AddToMessage(message);
				httpPort.AddToMessage(message);
				appTimeout.AddToMessage(message);
				maxHttpConn.AddToMessage(message);
				auth.AddToMessage(message);
				nonPersistentTimeout.AddToMessage(message);
		}

/**
 * Mirrors AddToMessage field for field; two fields of the same wrapper type in swapped order would
 * decode without error but land in each other's fields.
 */
public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
				xidPassword.GetFromMessage(response);
				xidPort.GetFromMessage(response);
				diagPort.GetFromMessage(response);
				httpPort.GetFromMessage(response);
				appTimeout.GetFromMessage(response);
				maxHttpConn.GetFromMessage(response);
				auth.GetFromMessage(response);
				nonPersistentTimeout.GetFromMessage(response);
		}
}

	/**
	 * Thirteen-field settings record mixing password, port, int, boolean and short wrappers, all
	 * decoded in place.
	 */
	public static class XidDcAgentConfig_wt implements WsWIFFLECustomType {
public WsWIFFLEPassword xidPassword = new WsWIFFLEPassword();
public WsWIFFLEUnsignedShort xidPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEUnsignedShort diagPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEInteger wkstTimeout = new WsWIFFLEInteger();
public WsWIFFLEInteger dcQueryInterval = new WsWIFFLEInteger();
public WsWIFFLEBoolean wkstPollEnable = new WsWIFFLEBoolean();
public WsWIFFLEBoolean dcAgentEnable = new WsWIFFLEBoolean();
public WsWIFFLEShort auth = new WsWIFFLEShort();
public WsWIFFLEInteger dcTimeout = new WsWIFFLEInteger();
public WsWIFFLEInteger verifyInterval = new WsWIFFLEInteger();
public WsWIFFLEBoolean discoveryEnable = new WsWIFFLEBoolean();
public WsWIFFLEInteger discoveryInterval = new WsWIFFLEInteger();
public WsWIFFLEBoolean useUserService = new WsWIFFLEBoolean();

public WsWIFFLEPassword GetXidPassword( ){
    return xidPassword;
	}
public void SetXidPassword(WsWIFFLEPassword value){
	xidPassword = value;
	}
public int GetXidPort( ){
    return xidPort.getValue();
	}
public void SetXidPort(int value){
		xidPort.setValue(value);
	}
public int GetDiagPort( ){
    return diagPort.getValue();
	}
public void SetDiagPort(int value){
		diagPort.setValue(value);
	}
public int GetWkstTimeout( ){
    return wkstTimeout.getValue();
	}
public void SetWkstTimeout(int value){
		wkstTimeout.setValue(value);
	}
public int GetDcQueryInterval( ){
    return dcQueryInterval.getValue();
	}
public void SetDcQueryInterval(int value){
		dcQueryInterval.setValue(value);
	}
/**
 * Boolean getters unwrap the WsWIFFLEBoolean holders; the setters change the held value, not the
 * holder reference.
 */
public boolean GetWkstPollEnable( ){
    return wkstPollEnable.getValue();
	}
public void SetWkstPollEnable(boolean value){
		wkstPollEnable.setValue(value);
	}
public boolean GetDcAgentEnable( ){
    return dcAgentEnable.getValue();
	}
public void SetDcAgentEnable(boolean value){
		dcAgentEnable.setValue(value);
	}
public short GetAuth( ){
    return auth.getValue();
	}
public void SetAuth(short value){
		auth.setValue(value);
	}
public int GetDcTimeout( ){
    return dcTimeout.getValue();
	}
public void SetDcTimeout(int value){
		dcTimeout.setValue(value);
	}
public int GetVerifyInterval( ){
    return verifyInterval.getValue();
	}
public void SetVerifyInterval(int value){
		verifyInterval.setValue(value);
	}
public boolean GetDiscoveryEnable( ){
    return discoveryEnable.getValue();
	}
public void SetDiscoveryEnable(boolean value){
		discoveryEnable.setValue(value);
	}
public int GetDiscoveryInterval( ){
    return discoveryInterval.getValue();
	}
public void SetDiscoveryInterval(int value){
		discoveryInterval.setValue(value);
	}
public boolean GetUseUserService( ){
    return useUserService.getValue();
	}
public void SetUseUserService(boolean value){
		useUserService.setValue(value);
	}

/**
 * Thirteen values in a fixed order; the four booleans sit at positions six, seven, eleven and
 * thirteen, and moving any of them shifts every following field on the reader's side.
 */
public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
				xidPassword.AddToMessage(message);
				xidPort.AddToMessage(message);
				diagPort.AddToMessage(message);
				wkstTimeout.AddToMessage(message);
				dcQueryInterval.AddToMessage(message);
				wkstPollEnable.AddToMessage(message);
				dcAgentEnable.AddToMessage(message);
				auth.AddToMessage(message);
				dcTimeout.AddToMessage(message);
				verifyInterval.AddToMessage(message);
				discoveryEnable.AddToMessage(message);
				discoveryInterval.AddToMessage(message);
				useUserService.AddToMessage(message);
		}

/**
 * Reads the same thirteen values back in the same sequence into the existing holders.
 */
public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
				xidPassword.GetFromMessage(response);
				xidPort.GetFromMessage(response);
				diagPort.GetFromMessage(response);
				wkstTimeout.GetFromMessage(response);
				dcQueryInterval.GetFromMessage(response);
				wkstPollEnable.GetFromMessage(response);
				dcAgentEnable.GetFromMessage(response);
				auth.GetFromMessage(response);
				dcTimeout.GetFromMessage(response);
				verifyInterval.GetFromMessage(response);
				discoveryEnable.GetFromMessage(response);
				discoveryInterval.GetFromMessage(response);
				useUserService.GetFromMessage(response);
		}
}

	/**
	 * One controller entry: a name paired with a boolean state flag.
	 */
	public static class XidDC_wt implements WsWIFFLECustomType {
public WsWIFFLEWideString controllerName = new WsWIFFLEWideString();
public WsWIFFLEBoolean state = new WsWIFFLEBoolean();

public String GetControllerName( ){
    return controllerName.getValue();
	}
public void SetControllerName(String value){
		controllerName.setValue(value);
	}
public boolean GetState( ){
    return state.getValue();
	}
public void SetState(boolean value){
		state.setValue(value);
	}

/**
 * Writes the name then the flag; a list of these therefore interleaves name, flag, name, flag
 * after its count.
 */
public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
				controllerName.AddToMessage(message);
				state.AddToMessage(message);
		}

public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
				controllerName.GetFromMessage(response);
				state.GetFromMessage(response);
		}
}

	/**
	 * List of controller entries; it forms the innermost level of the polling configuration.
	 */
	public static class XidDCList_wt extends Vector implements WsWIFFLECustomType {
		public XidDCList_wt() { }
		public XidDCList_wt( Vector v) {
			for (int i = 0; i < v.size(); i++) {
				XidDC_wt data = (XidDC_wt)(v.elementAt(i));
				addElement(data);
			}
		}

		public com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidDC_wt GetElementAt(int i) {
			return (com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidDC_wt)super.elementAt(i);
		}

		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++) {
				XidDC_wt data = (XidDC_wt)this.elementAt(i);
				data.AddToMessage(message);
			}
		}

		/**
		 * Appends decoded entries; each gets a fresh XidDC_wt so none share name or state holders.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			int i;
			int s = response.GetIntParameter();
			for (i = 0; i < s; i++) {
				XidDC_wt data = new XidDC_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Domain entry holding its own name, a state flag and a nested list of controllers.
	 */
	public static class XidDomain_wt implements WsWIFFLECustomType {
public WsWIFFLEWideString domainName = new WsWIFFLEWideString();
public WsWIFFLEBoolean state = new WsWIFFLEBoolean();
public XidDCList_wt dclist = new XidDCList_wt();

public String GetDomainName( ){
    return domainName.getValue();
	}
public void SetDomainName(String value){
		domainName.setValue(value);
	}
public boolean GetState( ){
    return state.getValue();
	}
public void SetState(boolean value){
		state.setValue(value);
	}
/**
 * Returns the live nested list, so edits through it show up in the next AddToMessage.
 */
public XidDCList_wt GetDclist( ){
    return dclist;
	}
public void SetDclist(XidDCList_wt value){
	dclist = value;
	}

/**
 * Writes name, state, then the controller count and controllers, so the count follows the domain's
 * state flag directly.
 */
public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
				domainName.AddToMessage(message);
				state.AddToMessage(message);
				dclist.AddToMessage(message);
		}

/**
 * Decodes the controllers into the existing nested list, appending to what it already holds.
 */
public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
				domainName.GetFromMessage(response);
				state.GetFromMessage(response);
				dclist.GetFromMessage(response);
		}
}

	/**
	 * List of domains; it is the middle level of the polling configuration.
	 */
	public static class XidDomainList_wt extends Vector implements WsWIFFLECustomType {
		public XidDomainList_wt() { }
		public XidDomainList_wt( Vector v) {
			for (int i = 0; i < v.size(); i++) {
				XidDomain_wt data = (XidDomain_wt)(v.elementAt(i));
				addElement(data);
			}
		}

		public com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidDomain_wt GetElementAt(int i) {
			return (com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidDomain_wt)super.elementAt(i);
		}

		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++) {
				XidDomain_wt data = (XidDomain_wt)this.elementAt(i);
				data.AddToMessage(message);
			}
		}

		/**
		 * Each domain is built fresh, so its controller list starts empty before its own count is
		 * read.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			int i;
			int s = response.GetIntParameter();
			for (i = 0; i < s; i++) {
				XidDomain_wt data = new XidDomain_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Per-agent polling setup: an agent hostname and its domains, each domain with its
	 * controllers, giving three nested levels.
	 */
	public static class XidDcAgentPollingConfig_wt implements WsWIFFLECustomType {
public WsWIFFLEWideString dcAgentHostname = new WsWIFFLEWideString();
public XidDomainList_wt domainList = new XidDomainList_wt();

public String GetDcAgentHostname( ){
    return dcAgentHostname.getValue();
	}
public void SetDcAgentHostname(String value){
		dcAgentHostname.setValue(value);
	}
public XidDomainList_wt GetDomainList( ){
    return domainList;
	}
public void SetDomainList(XidDomainList_wt value){
	domainList = value;
	}

/**
 * For one agent with one domain of two controllers the stream is agent hostname, 1, domain name,
 * state, 2, then two name-and-state pairs.
 */
public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
				dcAgentHostname.AddToMessage(message);
				domainList.AddToMessage(message);
		}

/**
 * Reads hostname first, then the whole domain tree under it; an IOException midway leaves the tree
 * partly filled.
 */
public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
				dcAgentHostname.GetFromMessage(response);
				domainList.GetFromMessage(response);
		}
}

	/**
	 * Top-level list returned by GetDcAgentPollingConfig; it adds a fourth count above the three
	 * per-agent levels.
	 */
	public static class XidDcAgentPollingConfigList_wt extends Vector implements WsWIFFLECustomType {
		public XidDcAgentPollingConfigList_wt() { }
		public XidDcAgentPollingConfigList_wt( Vector v) {
			for (int i = 0; i < v.size(); i++) {
				XidDcAgentPollingConfig_wt data = (XidDcAgentPollingConfig_wt)(v.elementAt(i));
				addElement(data);
			}
		}

		public com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidDcAgentPollingConfig_wt GetElementAt(int i) {
			return (com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidDcAgentPollingConfig_wt)super.elementAt(i);
		}

		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++) {
				XidDcAgentPollingConfig_wt data = (XidDcAgentPollingConfig_wt)this.elementAt(i);
				data.AddToMessage(message);
			}
		}

		/**
		 * Appends one fresh polling record per counted entry, each with its own empty domain list
		 * before decoding.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			int i;
			int s = response.GetIntParameter();
			for (i = 0; i < s; i++) {
				XidDcAgentPollingConfig_wt data = new XidDcAgentPollingConfig_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Eleven-field record: password, three listener ports, two host strings, four more ports, auth
	 * and a timeout.
	 */
	public static class XidRadiusAgentConfig_wt implements WsWIFFLECustomType {
public WsWIFFLEPassword xidPassword = new WsWIFFLEPassword();
public WsWIFFLEUnsignedShort xidPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEUnsignedShort diagPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEWideString radiusHost = new WsWIFFLEWideString();
public WsWIFFLEUnsignedShort authOutPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEUnsignedShort accOutPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEUnsignedShort authInPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEUnsignedShort accInPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEWideString rrasHost = new WsWIFFLEWideString();
public WsWIFFLEShort auth = new WsWIFFLEShort();
public WsWIFFLEInteger timeoutInSeconds = new WsWIFFLEInteger();

public WsWIFFLEPassword GetXidPassword( ){
    return xidPassword;
	}
/**
 * Replaces the password reference; null here makes both serialization methods throw
 * NullPointerException.
 */
public void SetXidPassword(WsWIFFLEPassword value){
	xidPassword = value;
	}
public int GetXidPort( ){
    return xidPort.getValue();
	}
public void SetXidPort(int value){
		xidPort.setValue(value);
	}
public int GetDiagPort( ){
    return diagPort.getValue();
	}
public void SetDiagPort(int value){
		diagPort.setValue(value);
	}
public String GetRadiusHost( ){
    return radiusHost.getValue();
	}
public void SetRadiusHost(String value){
		radiusHost.setValue(value);
	}
public int GetAuthOutPort( ){
    return authOutPort.getValue();
	}
public void SetAuthOutPort(int value){
		authOutPort.setValue(value);
	}
public int GetAccOutPort( ){
    return accOutPort.getValue();
	}
public void SetAccOutPort(int value){
		accOutPort.setValue(value);
	}
public int GetAuthInPort( ){
    return authInPort.getValue();
	}
public void SetAuthInPort(int value){
		authInPort.setValue(value);
	}
public int GetAccInPort( ){
    return accInPort.getValue();
	}
public void SetAccInPort(int value){
		accInPort.setValue(value);
	}
public String GetRrasHost( ){
    return rrasHost.getValue();
	}
public void SetRrasHost(String value){
		rrasHost.setValue(value);
	}
public short GetAuth( ){
    return auth.getValue();
	}
public void SetAuth(short value){
		auth.setValue(value);
	}
public int GetTimeoutInSeconds( ){
    return timeoutInSeconds.getValue();
	}
public void SetTimeoutInSeconds(int value){
		timeoutInSeconds.setValue(value);
	}

/**
 * Eleven values in this order; six of them use the same unsigned short wrapper, so reordering
 * those would decode without error into the wrong ports.
 */
public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
				xidPassword.AddToMessage(message);
				xidPort.AddToMessage(message);
				diagPort.AddToMessage(message);
				radiusHost.AddToMessage(message);
				authOutPort.AddToMessage(message);
				accOutPort.AddToMessage(message);
				authInPort.AddToMessage(message);
				accInPort.AddToMessage(message);
				rrasHost.AddToMessage(message);
				auth.AddToMessage(message);
				timeoutInSeconds.AddToMessage(message);
		}

/**
 * Mirrors the writer's order one field at a time into the existing holders.
 */
public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
				xidPassword.GetFromMessage(response);
				xidPort.GetFromMessage(response);
				diagPort.GetFromMessage(response);
				radiusHost.GetFromMessage(response);
				authOutPort.GetFromMessage(response);
				accOutPort.GetFromMessage(response);
				authInPort.GetFromMessage(response);
				accInPort.GetFromMessage(response);
				rrasHost.GetFromMessage(response);
				auth.GetFromMessage(response);
				timeoutInSeconds.GetFromMessage(response);
		}
}

	/**
	 * Nine-field record with two password holders and a list of server names written last.
	 */
	public static class XidEdirAgentConfig_wt implements WsWIFFLECustomType {
public WsWIFFLEPassword xidPassword = new WsWIFFLEPassword();
public WsWIFFLEUnsignedShort xidPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEUnsignedShort diagPort = new WsWIFFLEUnsignedShort();
public WsWIFFLEWideString dn = new WsWIFFLEWideString();
public WsWIFFLEPassword pw = new WsWIFFLEPassword();
public WsWIFFLEWideString searchBase = new WsWIFFLEWideString();
public WsWIFFLEShort auth = new WsWIFFLEShort();
public WsWIFFLEInteger timeoutInSeconds = new WsWIFFLEInteger();
public ServerList_wt serverList = new ServerList_wt();

public WsWIFFLEPassword GetXidPassword( ){
    return xidPassword;
	}
public void SetXidPassword(WsWIFFLEPassword value){
	xidPassword = value;
	}
public int GetXidPort( ){
    return xidPort.getValue();
	}
public void SetXidPort(int value){
		xidPort.setValue(value);
	}
public int GetDiagPort( ){
    return diagPort.getValue();
	}
public void SetDiagPort(int value){
		diagPort.setValue(value);
	}
public String GetDn( ){
    return dn.getValue();
	}
public void SetDn(String value){
		dn.setValue(value);
	}
/**
 * Like GetXidPassword, returns the live holder for the second password rather than a copy.
 */
public WsWIFFLEPassword GetPw( ){
    return pw;
	}
public void SetPw(WsWIFFLEPassword value){
	pw = value;
	}
public String GetSearchBase( ){
    return searchBase.getValue();
	}
public void SetSearchBase(String value){
		searchBase.setValue(value);
	}
public short GetAuth( ){
    return auth.getValue();
	}
public void SetAuth(short value){
		auth.setValue(value);
	}
public int GetTimeoutInSeconds( ){
    return timeoutInSeconds.getValue();
	}
public void SetTimeoutInSeconds(int value){
		timeoutInSeconds.setValue(value);
	}
/**
 * Returns the live server list; strings added through it are sent by the next AddToMessage.
 */
public ServerList_wt GetServerList( ){
    return serverList;
	}
public void SetServerList(ServerList_wt value){
	serverList = value;
	}

/**
 * The server list goes last, so its count follows the timeout value on the wire.
 */
public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
				xidPassword.AddToMessage(message);
				xidPort.AddToMessage(message);
				diagPort.AddToMessage(message);
				dn.AddToMessage(message);
				pw.AddToMessage(message);
				searchBase.AddToMessage(message);
				auth.AddToMessage(message);
				timeoutInSeconds.AddToMessage(message);
				serverList.AddToMessage(message);
		}

/**
 * Server names are appended to the existing list; passing a record whose list already holds names
 * yields those plus the reply's names.
 */
public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
				xidPassword.GetFromMessage(response);
				xidPort.GetFromMessage(response);
				diagPort.GetFromMessage(response);
				dn.GetFromMessage(response);
				pw.GetFromMessage(response);
				searchBase.GetFromMessage(response);
				auth.GetFromMessage(response);
				timeoutInSeconds.GetFromMessage(response);
				serverList.GetFromMessage(response);
		}
}

	/**
	 * List of agent connection records used by GetConfig and SetConfig.
	 */
	public static class TransIDConfigList_wt extends Vector implements WsWIFFLECustomType {
		public TransIDConfigList_wt() { }
		public TransIDConfigList_wt( Vector v) {
			for (int i = 0; i < v.size(); i++) {
				TransIDConfig_wt data = (TransIDConfig_wt)(v.elementAt(i));
				addElement(data);
			}
		}

		public com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIDConfig_wt GetElementAt(int i) {
			return (com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIDConfig_wt)super.elementAt(i);
		}

		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++) {
				TransIDConfig_wt data = (TransIDConfig_wt)this.elementAt(i);
				data.AddToMessage(message);
			}
		}

		/**
		 * Appends one fresh TransIDConfig_wt per counted entry; existing entries stay in front.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			int i;
			int s = response.GetIntParameter();
			for (i = 0; i < s; i++) {
				TransIDConfig_wt data = new TransIDConfig_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
/**
 * Both constructors register the same service name with the base proxy, differing only in how the
 * remote end is located.
 */
public WsTransIDConfigProxy(WsConfigServiceProxy proxy)
		{
	super("WsTransIDConfig", proxy);
		}
public WsTransIDConfigProxy(WsWIFFLEObjectAddress addr)
		{
	super("WsTransIDConfig", addr);
		}
/**
 * Returns a fixed number with no state involved; it is not sent inside any message built in this
 * class.
 */
public int GetProxyVersion() {
	return 7;
		}

/**
 * Looks up one agent by host and port; result is filled only when the reply status equals
 * WIFFLE_SUCCESS and is left untouched otherwise.
 */
public int GetConfigByAddress(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString host_name, com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort port, com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIDConfig_wt result) {
			// Read once before the try, so a change to the controller flag during the call does
			// not alter how this call reports failure.
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				// The operation name is the first parameter of every request; the numeric suffix
				// tells apart overloads that share a Java name, as DeleteAgentStatusConfig1, 2 and
				// 3 show.
				message.AddStringParameter("GetConfigByAddress1");
				host_name.AddToMessage(message);
				port.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				// The reply always starts with an int status; on success the remaining parameters
				// hold the output record.
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					result.GetFromMessage(response);
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				// The stack trace is printed only on the code-returning path; when throwing, the
				// wrapped exception carries it instead.
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Wraps the plain host and port in fresh WIFFLE holders and returns whatever status the wrapped
 * overload gives.
 */
public int GetConfigByAddress(String host_name, int port, com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIDConfig_wt result) {
		int errorCode = this.GetConfigByAddress(new WsWIFFLEWideString(host_name),
				new WsWIFFLEUnsignedShort(port),
				result);
		return errorCode;
	}

/**
 * Sends one address string and returns only the status; no reply data is decoded.
 */
public int DeleteLocalShare(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString trans_id_service_ip) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("DeleteLocalShare1");
				trans_id_service_ip.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Convenience form taking a plain String, delegating to the wrapper overload above.
 */
public int DeleteLocalShare(String trans_id_service_ip) {
		int errorCode = this.DeleteLocalShare(new WsWIFFLEWideString(trans_id_service_ip));
		return errorCode;
	}

/**
 * Takes no arguments; on success the reply's records are appended to data, so pass an empty list
 * to get just the server's set.
 */
public int GetConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIDConfigList_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("GetConfig1");
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					data.GetFromMessage(response);
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Sends the whole list, count first, and returns the status; data is not changed by this call.
 */
public int SetConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIDConfigList_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("SetConfig1");
				data.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * First of three overloads, selected on the far side by the suffix 1; this one identifies entries
 * by service address alone.
 */
public int DeleteAgentStatusConfig(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString trans_id_service_ip) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("DeleteAgentStatusConfig1");
				trans_id_service_ip.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

public int DeleteAgentStatusConfig(String trans_id_service_ip) {
		int errorCode = this.DeleteAgentStatusConfig(new WsWIFFLEWideString(trans_id_service_ip));
		return errorCode;
	}

/**
 * Second overload, suffix 2, identifies an entry by host and port, sent in that order.
 */
public int DeleteAgentStatusConfig(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString host_name, com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort port) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("DeleteAgentStatusConfig2");
				host_name.AddToMessage(message);
				port.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

public int DeleteAgentStatusConfig(String host_name, int port) {
		int errorCode = this.DeleteAgentStatusConfig(new WsWIFFLEWideString(host_name),
				new WsWIFFLEUnsignedShort(port));
		return errorCode;
	}

/**
 * Third overload, suffix 3, sends address, host and port in that order; it shares the Java name
 * with the two above, so the suffix is what distinguishes it on the wire.
 */
public int DeleteAgentStatusConfig(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString trans_id_service_ip, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString host_name, com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort port) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("DeleteAgentStatusConfig3");
				trans_id_service_ip.AddToMessage(message);
				host_name.AddToMessage(message);
				port.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Wraps all three plain values and delegates; its status is returned unchanged.
 */
public int DeleteAgentStatusConfig(String trans_id_service_ip, String host_name, int port) {
		int errorCode = this.DeleteAgentStatusConfig(new WsWIFFLEWideString(trans_id_service_ip),
				new WsWIFFLEWideString(host_name),
				new WsWIFFLEUnsignedShort(port));
		return errorCode;
	}

/**
 * Fills result with the two-level mapping structure on success; entries are appended, so a reused
 * list keeps its earlier contents.
 */
public int GetAgentStatusConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.MappedTransIDAgentStatusConfigList_wt result) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("GetAgentStatusConfig1");
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					result.GetFromMessage(response);
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Sends the address ahead of the status record; both go out in one message, so the pair reaches
 * the far side as one request.
 */
public int SetAgentStatusConfig(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString trans_id_service_ip, com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIDAgentStatusConfig_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("SetAgentStatusConfig1");
				trans_id_service_ip.AddToMessage(message);
				data.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Wraps only the address; the record is passed through as given.
 */
public int SetAgentStatusConfig(String trans_id_service_ip, com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIDAgentStatusConfig_wt data) {
		int errorCode = this.SetAgentStatusConfig(new WsWIFFLEWideString(trans_id_service_ip),
				data);
		return errorCode;
	}

/**
 * Sends a full connection record, password included, and returns only the status.
 */
public int DeleteAgentConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIDConfig_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("DeleteAgentConfig1");
				data.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Same request shape as DeleteAgentConfig, differing only in the operation name string.
 */
public int SetAgentConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIDConfig_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("SetAgentConfig1");
				data.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Decodes into the caller's record on success; its fields are overwritten in place, so it may be a
 * fresh or reused instance.
 */
public int GetLogonAgentConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.LogonAgentConfig_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("GetLogonAgentConfig1");
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					data.GetFromMessage(response);
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Encodes all eight fields from data; a null password holder makes encoding fail, which the
 * general handler turns into WIFFLE_ERROR or a RuntimeException.
 */
public int SetLogonAgentConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.LogonAgentConfig_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("SetLogonAgentConfig1");
				data.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Sends all thirteen settings from data in the record's fixed order.
 */
public int SetDcAgentConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidDcAgentConfig_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("SetDcAgentConfig1");
				data.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * On success every field of data is overwritten from the reply; on failure data keeps its previous
 * values.
 */
public int GetDcAgentConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidDcAgentConfig_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("GetDcAgentConfig1");
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					data.GetFromMessage(response);
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Reads the full list of agent polling setups, appended to data, while SetDcAgentPollingConfig
 * below sends just one agent's setup.
 */
public int GetDcAgentPollingConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidDcAgentPollingConfigList_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("GetDcAgentPollingConfig1");
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					data.GetFromMessage(response);
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Sends a single agent's hostname and domain tree, not a list, so no outer count is written.
 */
public int SetDcAgentPollingConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidDcAgentPollingConfig_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("SetDcAgentPollingConfig1");
				data.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Identifies the setup to remove by agent hostname only.
 */
public int DeleteDcAgentPollingConfig(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString dcAgentHostname) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("DeleteDcAgentPollingConfig1");
				dcAgentHostname.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

public int DeleteDcAgentPollingConfig(String dcAgentHostname) {
		int errorCode = this.DeleteDcAgentPollingConfig(new WsWIFFLEWideString(dcAgentHostname));
		return errorCode;
	}

/**
 * Sends all eleven settings; on the wire this request differs from GetRadiusAgentConfig only in
 * carrying the record.
 */
public int SetRadiusAgentConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidRadiusAgentConfig_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("SetRadiusAgentConfig1");
				data.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Overwrites data's eleven fields in place when the status is success.
 */
public int GetRadiusAgentConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidRadiusAgentConfig_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("GetRadiusAgentConfig1");
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					data.GetFromMessage(response);
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Sends the nine-field record, ending with its server list count and names.
 */
public int SetEdirAgentConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidEdirAgentConfig_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("SetEdirAgentConfig1");
				data.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * On success the server names from the reply are appended to data's existing server list, while
 * its other fields are overwritten.
 */
public int GetEdirAgentConfig(com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.XidEdirAgentConfig_wt data) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("GetEdirAgentConfig1");
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					data.GetFromMessage(response);
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Sends the old location, the new location and the agent type in that fixed order; only the status
 * comes back.
 */
public int UpdateAgentLocation(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString old_hostname_ip, com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort old_port, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString new_hostname_ip, com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort new_port, com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIdAgentType type) {
			boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
			try {
				WsWIFFLEMessage message = new WsWIFFLEMessage();
				message.AddStringParameter("UpdateAgentLocation1");
				old_hostname_ip.AddToMessage(message);
				old_port.AddToMessage(message);
				new_hostname_ip.AddToMessage(message);
				new_port.AddToMessage(message);
				type.AddToMessage(message);
				WsWIFFLEMessage response = Send(message);
				int error = response.GetIntParameter();
				if (error == WIFFLE_SUCCESS) {
					}
				return error;
			} catch (java.lang.InterruptedException ie) {
				if (throwErrors) throw new RuntimeException(ie);
				return WIFFLE_INTERRUPTED;
			} catch (Exception e) {
				if (throwErrors) throw new RuntimeException(e);
				e.printStackTrace();
				return WIFFLE_ERROR;
			}
		}

/**
 * Wraps the four plain values and passes the type object through unchanged.
 */
public int UpdateAgentLocation(String old_hostname_ip, int old_port, String new_hostname_ip, int new_port, com.welrizo.shared.WIFFLE.Proxies.WsTransIDConfigProxy.TransIdAgentType type) {
		int errorCode = this.UpdateAgentLocation(new WsWIFFLEWideString(old_hostname_ip),
				new WsWIFFLEUnsignedShort(old_port),
				new WsWIFFLEWideString(new_hostname_ip),
				new WsWIFFLEUnsignedShort(new_port),
				type);
		return errorCode;
	}
}
