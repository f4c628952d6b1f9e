/*
 * Host-side client stub for the WsEIMService: each public lookup or log method writes a
 * method-name string and a request object into a new WsWIFFLEMessage, passes it to the inherited
 * Send, reads an integer status from the reply, and decodes the reply body into a caller-supplied
 * result only when that status equals WIFFLE_SUCCESS. The nested static classes are the payloads.
 * Each writes its typed fields in one fixed order and reads them back in that same order, so that
 * order is the message layout. Failures come back as WIFFLE_INTERRUPTED or WIFFLE_ERROR, or are
 * rethrown as RuntimeException, depending on a switch in WsWIFFLEController.
 */
package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEInetAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEShort;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedInteger;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;
import java.util.Vector;

/**
 * WsEIMService proxy object<p>
 * This class is a host-side proxy object for the WsEIM
 * WIFFLE service.
 */

public class WsEIMServiceProxy extends WsWIFFLEServiceProxy
{

	/**
	 * Binds the proxy to the service named "WsEIMService" beneath an existing config-service
	 * proxy. The name string must match what the base class and the far side expect; both
	 * constructors pass the identical literal.
	 */
	public WsEIMServiceProxy(WsConfigServiceProxy parent)
	{
		super("WsEIMService", parent);
	}


	/**
	 * Same binding as the other constructor, but the parent is identified by its object address
	 * instead of a proxy object.
	 */
	public WsEIMServiceProxy(WsWIFFLEObjectAddress parent_addr)
	{
		super("WsEIMService", parent_addr);
	}


	/**
	 * Fixed value reported for this proxy class. It is a literal, so every instance returns the
	 * same number regardless of which constructor was used.
	 */
	public int GetProxyVersion()
	{
		return 4;
	}


	/**
	 * Payload for HttpLookup and HttpLookupAndLog: a service type, two addresses held as unsigned
	 * integers, and four wide-string fields. Each public field is a mutable wrapper whose identity
	 * never changes through the accessors; the Set methods call setValue on the existing object,
	 * so code holding a field reference sees updates made through the setter.
	 */
	public static class WsFSHttpRequest implements WsWIFFLECustomType
	{

	    /**
	     * Unsigned-integer fields are exposed as Java long through their accessors. The same
	     * long-for-unsigned-integer pattern repeats in every payload class below.
	     */
	    public WsWIFFLEUnsignedInteger m_serviceType = new WsWIFFLEUnsignedInteger();
	    public long GetM_serviceType() { return m_serviceType.getValue(); }
	    public void SetM_serviceType(long x) { m_serviceType.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_sourceAddress = new WsWIFFLEUnsignedInteger();
	    public long GetM_sourceAddress() { return m_sourceAddress.getValue(); }
	    public void SetM_sourceAddress(long x) { m_sourceAddress.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_destAddress = new WsWIFFLEUnsignedInteger();
	    public long GetM_destAddress() { return m_destAddress.getValue(); }
	    public void SetM_destAddress(long x) { m_destAddress.setValue(x); }


	    /**
	     * Wide-string fields are exposed as plain java.lang.String; the wrapper decides how the
	     * text is encoded when AddToMessage runs.
	     */
	    public WsWIFFLEWideString m_url = new WsWIFFLEWideString();
	    public String GetM_url() { return m_url.getValue(); }
	    public void SetM_url(String x) { m_url.setValue(x); }


	    public WsWIFFLEWideString m_user = new WsWIFFLEWideString();
	    public String GetM_user() { return m_user.getValue(); }
	    public void SetM_user(String x) { m_user.setValue(x); }


	    public WsWIFFLEWideString m_userAgent = new WsWIFFLEWideString();
	    public String GetM_userAgent() { return m_userAgent.getValue(); }
	    public void SetM_userAgent(String x) { m_userAgent.setValue(x); }


	    public WsWIFFLEWideString m_language = new WsWIFFLEWideString();
	    public String GetM_language() { return m_language.getValue(); }
	    public void SetM_language(String x) { m_language.setValue(x); }



		/**
		 * Writes the seven fields in declaration order. GetFromMessage must read them in exactly
		 * this order, because the message carries no field names. Reordering, inserting or
		 * removing a field here without the same change on the reading side and on the service
		 * shifts every later value. If a public field was reassigned to null, the call throws
		 * NullPointerException, which the proxy methods treat like any other failure.
		 */
		public void AddToMessage(WsWIFFLEMessage msg) throws IOException
		{
			m_serviceType.AddToMessage(msg);
			m_sourceAddress.AddToMessage(msg);
			m_destAddress.AddToMessage(msg);
			m_url.AddToMessage(msg);
			m_user.AddToMessage(msg);
			m_userAgent.AddToMessage(msg);
			m_language.AddToMessage(msg);
		}

		/**
		 * Mirror of AddToMessage, consuming values from the current read position of msg. If a
		 * read throws partway, the fields already read keep their new values and the rest keep
		 * their old ones.
		 */
		public void GetFromMessage(WsWIFFLEMessage msg)	throws IOException
		{
			m_serviceType.GetFromMessage(msg);
			m_sourceAddress.GetFromMessage(msg);
			m_destAddress.GetFromMessage(msg);
			m_url.GetFromMessage(msg);
			m_user.GetFromMessage(msg);
			m_userAgent.GetFromMessage(msg);
			m_language.GetFromMessage(msg);
		}

	}


	/**
	 * Reply body for HttpLookup and HttpLookupAndLog. The proxy methods fill it only on a success
	 * status; otherwise it keeps whatever the caller put in it.
	 */
	public static class WsFSHttpResult implements WsWIFFLECustomType
	{

	    /**
	     * Unsigned-short fields are exposed as Java int through their accessors.
	     */
	    public WsWIFFLEUnsignedShort m_lookupCode = new WsWIFFLEUnsignedShort();
	    public int GetM_lookupCode() { return m_lookupCode.getValue(); }
	    public void SetM_lookupCode(int x) { m_lookupCode.setValue(x); }


	    public WsWIFFLEUnsignedShort m_disposition = new WsWIFFLEUnsignedShort();
	    public int GetM_disposition() { return m_disposition.getValue(); }
	    public void SetM_disposition(int x) { m_disposition.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_category = new WsWIFFLEUnsignedInteger();
	    public long GetM_category() { return m_category.getValue(); }
	    public void SetM_category(long x) { m_category.setValue(x); }


	    public WsWIFFLEWideString m_blockMessage = new WsWIFFLEWideString();
	    public String GetM_blockMessage() { return m_blockMessage.getValue(); }
	    public void SetM_blockMessage(String x) { m_blockMessage.setValue(x); }


	    public WsWIFFLEWideString m_keyword = new WsWIFFLEWideString();
	    public String GetM_keyword() { return m_keyword.getValue(); }
	    public void SetM_keyword(String x) { m_keyword.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_cacheCode = new WsWIFFLEUnsignedInteger();
	    public long GetM_cacheCode() { return m_cacheCode.getValue(); }
	    public void SetM_cacheCode(long x) { m_cacheCode.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_cacheTime = new WsWIFFLEUnsignedInteger();
	    public long GetM_cacheTime() { return m_cacheTime.getValue(); }
	    public void SetM_cacheTime(long x) { m_cacheTime.setValue(x); }


	    public WsWIFFLEWideString m_detail = new WsWIFFLEWideString();
	    public String GetM_detail() { return m_detail.getValue(); }
	    public void SetM_detail(String x) { m_detail.setValue(x); }



		/**
		 * Eight fields in a fixed order: two unsigned shorts, an unsigned integer, two strings,
		 * two unsigned integers, then a string. The decoding side depends on the widths as well as
		 * the order, so changing a field's wrapper type changes the layout just as reordering
		 * would.
		 */
		public void AddToMessage(WsWIFFLEMessage msg) throws IOException
		{
			m_lookupCode.AddToMessage(msg);
			m_disposition.AddToMessage(msg);
			m_category.AddToMessage(msg);
			m_blockMessage.AddToMessage(msg);
			m_keyword.AddToMessage(msg);
			m_cacheCode.AddToMessage(msg);
			m_cacheTime.AddToMessage(msg);
			m_detail.AddToMessage(msg);
		}

		/**
		 * Because of the partial-read behaviour in the field wrappers, a result whose decode fails
		 * midway can hold a mix of new and stale values. The proxy method then reports an error
		 * instead of the success status.
		 */
		public void GetFromMessage(WsWIFFLEMessage msg)	throws IOException
		{
			m_lookupCode.GetFromMessage(msg);
			m_disposition.GetFromMessage(msg);
			m_category.GetFromMessage(msg);
			m_blockMessage.GetFromMessage(msg);
			m_keyword.GetFromMessage(msg);
			m_cacheCode.GetFromMessage(msg);
			m_cacheTime.GetFromMessage(msg);
			m_detail.GetFromMessage(msg);
		}

	}


	/**
	 * Payload for PortLookup and PortLookupAndLog: a port, source and destination addresses, and a
	 * protocol id.
	 */
	public static class WsFSPortRequest implements WsWIFFLECustomType
	{

	    public WsWIFFLEUnsignedShort m_port = new WsWIFFLEUnsignedShort();
	    public int GetM_port() { return m_port.getValue(); }
	    public void SetM_port(int x) { m_port.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_sourceAddress = new WsWIFFLEUnsignedInteger();
	    public long GetM_sourceAddress() { return m_sourceAddress.getValue(); }
	    public void SetM_sourceAddress(long x) { m_sourceAddress.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_destAddress = new WsWIFFLEUnsignedInteger();
	    public long GetM_destAddress() { return m_destAddress.getValue(); }
	    public void SetM_destAddress(long x) { m_destAddress.setValue(x); }


	    /**
	     * The only signed field in this file. It is read and written as a Java short, unlike the
	     * unsigned shorts, which use int.
	     */
	    public WsWIFFLEShort m_protocolId = new WsWIFFLEShort();
	    public short GetM_protocolId() { return m_protocolId.getValue(); }
	    public void SetM_protocolId(short x) { m_protocolId.setValue(x); }



		/**
		 * The port is written first here, unlike the HTTP request, which starts with the service
		 * type. Each payload has its own layout, and payload classes are not interchangeable even
		 * where field names overlap.
		 */
		public void AddToMessage(WsWIFFLEMessage msg) throws IOException
		{
			m_port.AddToMessage(msg);
			m_sourceAddress.AddToMessage(msg);
			m_destAddress.AddToMessage(msg);
			m_protocolId.AddToMessage(msg);
		}

		public void GetFromMessage(WsWIFFLEMessage msg)	throws IOException
		{
			m_port.GetFromMessage(msg);
			m_sourceAddress.GetFromMessage(msg);
			m_destAddress.GetFromMessage(msg);
			m_protocolId.GetFromMessage(msg);
		}

	}


	/**
	 * Reply body for PortLookup and PortLookupAndLog. It has a lookup code and disposition like
	 * the HTTP result, plus a log-request flag and a cache time, but no text fields.
	 */
	public static class WsFSPortResult implements WsWIFFLECustomType
	{

	    public WsWIFFLEUnsignedShort m_lookupCode = new WsWIFFLEUnsignedShort();
	    public int GetM_lookupCode() { return m_lookupCode.getValue(); }
	    public void SetM_lookupCode(int x) { m_lookupCode.setValue(x); }


	    public WsWIFFLEUnsignedShort m_disposition = new WsWIFFLEUnsignedShort();
	    public int GetM_disposition() { return m_disposition.getValue(); }
	    public void SetM_disposition(int x) { m_disposition.setValue(x); }


	    public WsWIFFLEUnsignedShort m_logRequest = new WsWIFFLEUnsignedShort();
	    public int GetM_logRequest() { return m_logRequest.getValue(); }
	    public void SetM_logRequest(int x) { m_logRequest.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_cacheTime = new WsWIFFLEUnsignedInteger();
	    public long GetM_cacheTime() { return m_cacheTime.getValue(); }
	    public void SetM_cacheTime(long x) { m_cacheTime.setValue(x); }



		/**
		 * Four fields: three unsigned shorts followed by one unsigned integer, in declaration
		 * order.
		 */
		public void AddToMessage(WsWIFFLEMessage msg) throws IOException
		{
			m_lookupCode.AddToMessage(msg);
			m_disposition.AddToMessage(msg);
			m_logRequest.AddToMessage(msg);
			m_cacheTime.AddToMessage(msg);
		}

		public void GetFromMessage(WsWIFFLEMessage msg)	throws IOException
		{
			m_lookupCode.GetFromMessage(msg);
			m_disposition.GetFromMessage(msg);
			m_logRequest.GetFromMessage(msg);
			m_cacheTime.GetFromMessage(msg);
		}

	}


	/**
	 * Request for HttpLog. It carries a time value, the request details and the lookup outcome in
	 * one message. It has no matching result class, because HttpLog reads only the status.
	 */
	public static class WsFSHttpLogRequest implements WsWIFFLECustomType
	{

	    public WsWIFFLEUnsignedInteger m_time = new WsWIFFLEUnsignedInteger();
	    public long GetM_time() { return m_time.getValue(); }
	    public void SetM_time(long x) { m_time.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_serviceType = new WsWIFFLEUnsignedInteger();
	    public long GetM_serviceType() { return m_serviceType.getValue(); }
	    public void SetM_serviceType(long x) { m_serviceType.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_sourceAddress = new WsWIFFLEUnsignedInteger();
	    public long GetM_sourceAddress() { return m_sourceAddress.getValue(); }
	    public void SetM_sourceAddress(long x) { m_sourceAddress.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_destAddress = new WsWIFFLEUnsignedInteger();
	    public long GetM_destAddress() { return m_destAddress.getValue(); }
	    public void SetM_destAddress(long x) { m_destAddress.setValue(x); }


	    public WsWIFFLEWideString m_url = new WsWIFFLEWideString();
	    public String GetM_url() { return m_url.getValue(); }
	    public void SetM_url(String x) { m_url.setValue(x); }


	    public WsWIFFLEUnsignedShort m_lookupCode = new WsWIFFLEUnsignedShort();
	    public int GetM_lookupCode() { return m_lookupCode.getValue(); }
	    public void SetM_lookupCode(int x) { m_lookupCode.setValue(x); }


	    public WsWIFFLEUnsignedShort m_disposition = new WsWIFFLEUnsignedShort();
	    public int GetM_disposition() { return m_disposition.getValue(); }
	    public void SetM_disposition(int x) { m_disposition.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_category = new WsWIFFLEUnsignedInteger();
	    public long GetM_category() { return m_category.getValue(); }
	    public void SetM_category(long x) { m_category.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_bytesSent = new WsWIFFLEUnsignedInteger();
	    public long GetM_bytesSent() { return m_bytesSent.getValue(); }
	    public void SetM_bytesSent(long x) { m_bytesSent.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_bytesReceived = new WsWIFFLEUnsignedInteger();
	    public long GetM_bytesReceived() { return m_bytesReceived.getValue(); }
	    public void SetM_bytesReceived(long x) { m_bytesReceived.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_duration = new WsWIFFLEUnsignedInteger();
	    public long GetM_duration() { return m_duration.getValue(); }
	    public void SetM_duration(long x) { m_duration.setValue(x); }


	    public WsWIFFLEWideString m_user = new WsWIFFLEWideString();
	    public String GetM_user() { return m_user.getValue(); }
	    public void SetM_user(String x) { m_user.setValue(x); }


	    public WsWIFFLEWideString m_keyword = new WsWIFFLEWideString();
	    public String GetM_keyword() { return m_keyword.getValue(); }
	    public void SetM_keyword(String x) { m_keyword.setValue(x); }



		/**
		 * Thirteen fields in declaration order. The lookup code and disposition sit between the
		 * URL and the category here, so this layout differs from the result class that carries the
		 * same names.
		 */
		public void AddToMessage(WsWIFFLEMessage msg) throws IOException
		{
			m_time.AddToMessage(msg);
			m_serviceType.AddToMessage(msg);
			m_sourceAddress.AddToMessage(msg);
			m_destAddress.AddToMessage(msg);
			m_url.AddToMessage(msg);
			m_lookupCode.AddToMessage(msg);
			m_disposition.AddToMessage(msg);
			m_category.AddToMessage(msg);
			m_bytesSent.AddToMessage(msg);
			m_bytesReceived.AddToMessage(msg);
			m_duration.AddToMessage(msg);
			m_user.AddToMessage(msg);
			m_keyword.AddToMessage(msg);
		}

		/**
		 * Reads the thirteen values in the same sequence AddToMessage wrote them.
		 */
		public void GetFromMessage(WsWIFFLEMessage msg)	throws IOException
		{
			m_time.GetFromMessage(msg);
			m_serviceType.GetFromMessage(msg);
			m_sourceAddress.GetFromMessage(msg);
			m_destAddress.GetFromMessage(msg);
			m_url.GetFromMessage(msg);
			m_lookupCode.GetFromMessage(msg);
			m_disposition.GetFromMessage(msg);
			m_category.GetFromMessage(msg);
			m_bytesSent.GetFromMessage(msg);
			m_bytesReceived.GetFromMessage(msg);
			m_duration.GetFromMessage(msg);
			m_user.GetFromMessage(msg);
			m_keyword.GetFromMessage(msg);
		}

	}


	/**
	 * Request for PortLog. It has a protocol name as a wide string where WsFSPortRequest has a
	 * numeric protocol id.
	 */
	public static class WsFSPortLogRequest implements WsWIFFLECustomType
	{

	    public WsWIFFLEUnsignedInteger m_time = new WsWIFFLEUnsignedInteger();
	    public long GetM_time() { return m_time.getValue(); }
	    public void SetM_time(long x) { m_time.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_serviceType = new WsWIFFLEUnsignedInteger();
	    public long GetM_serviceType() { return m_serviceType.getValue(); }
	    public void SetM_serviceType(long x) { m_serviceType.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_sourceAddress = new WsWIFFLEUnsignedInteger();
	    public long GetM_sourceAddress() { return m_sourceAddress.getValue(); }
	    public void SetM_sourceAddress(long x) { m_sourceAddress.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_destAddress = new WsWIFFLEUnsignedInteger();
	    public long GetM_destAddress() { return m_destAddress.getValue(); }
	    public void SetM_destAddress(long x) { m_destAddress.setValue(x); }


	    public WsWIFFLEUnsignedShort m_port = new WsWIFFLEUnsignedShort();
	    public int GetM_port() { return m_port.getValue(); }
	    public void SetM_port(int x) { m_port.setValue(x); }


	    public WsWIFFLEWideString m_protocolName = new WsWIFFLEWideString();
	    public String GetM_protocolName() { return m_protocolName.getValue(); }
	    public void SetM_protocolName(String x) { m_protocolName.setValue(x); }


	    public WsWIFFLEUnsignedShort m_lookupCode = new WsWIFFLEUnsignedShort();
	    public int GetM_lookupCode() { return m_lookupCode.getValue(); }
	    public void SetM_lookupCode(int x) { m_lookupCode.setValue(x); }


	    public WsWIFFLEUnsignedShort m_disposition = new WsWIFFLEUnsignedShort();
	    public int GetM_disposition() { return m_disposition.getValue(); }
	    public void SetM_disposition(int x) { m_disposition.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_bytesSent = new WsWIFFLEUnsignedInteger();
	    public long GetM_bytesSent() { return m_bytesSent.getValue(); }
	    public void SetM_bytesSent(long x) { m_bytesSent.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_bytesReceived = new WsWIFFLEUnsignedInteger();
	    public long GetM_bytesReceived() { return m_bytesReceived.getValue(); }
	    public void SetM_bytesReceived(long x) { m_bytesReceived.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_duration = new WsWIFFLEUnsignedInteger();
	    public long GetM_duration() { return m_duration.getValue(); }
	    public void SetM_duration(long x) { m_duration.setValue(x); }


	    public WsWIFFLEWideString m_user = new WsWIFFLEWideString();
	    public String GetM_user() { return m_user.getValue(); }
	    public void SetM_user(String x) { m_user.setValue(x); }



		/**
		 * Twelve fields in declaration order. The port and protocol name follow the two addresses,
		 * and the user string is last.
		 */
		public void AddToMessage(WsWIFFLEMessage msg) throws IOException
		{
			m_time.AddToMessage(msg);
			m_serviceType.AddToMessage(msg);
			m_sourceAddress.AddToMessage(msg);
			m_destAddress.AddToMessage(msg);
			m_port.AddToMessage(msg);
			m_protocolName.AddToMessage(msg);
			m_lookupCode.AddToMessage(msg);
			m_disposition.AddToMessage(msg);
			m_bytesSent.AddToMessage(msg);
			m_bytesReceived.AddToMessage(msg);
			m_duration.AddToMessage(msg);
			m_user.AddToMessage(msg);
		}

		public void GetFromMessage(WsWIFFLEMessage msg)	throws IOException
		{
			m_time.GetFromMessage(msg);
			m_serviceType.GetFromMessage(msg);
			m_sourceAddress.GetFromMessage(msg);
			m_destAddress.GetFromMessage(msg);
			m_port.GetFromMessage(msg);
			m_protocolName.GetFromMessage(msg);
			m_lookupCode.GetFromMessage(msg);
			m_disposition.GetFromMessage(msg);
			m_bytesSent.GetFromMessage(msg);
			m_bytesReceived.GetFromMessage(msg);
			m_duration.GetFromMessage(msg);
			m_user.GetFromMessage(msg);
		}

	}


	/**
	 * Variant of WsFSHttpRequest in which the source and destination are WsWIFFLEInetAddress
	 * objects instead of unsigned integers. The address objects write themselves into the message,
	 * so their encoded size is whatever that type produces.
	 */
	public static class WsFSDynamicHttpV6Request implements WsWIFFLECustomType
	{

	    public WsWIFFLEUnsignedInteger m_serviceType = new WsWIFFLEUnsignedInteger();
	    public long GetM_serviceType() { return m_serviceType.getValue(); }
	    public void SetM_serviceType(long x) { m_serviceType.setValue(x); }


	    public WsWIFFLEInetAddress m_sourceAddress = new WsWIFFLEInetAddress();
	    /**
	     * Returns the live address object, not a copy. Changing it alters what this request will
	     * send.
	     */
	    public WsWIFFLEInetAddress GetM_sourceAddress() { return m_sourceAddress; }
	    /**
	     * Replaces the field reference instead of calling setValue as the other setters do. The
	     * request then shares the caller's object, and a null argument makes the next AddToMessage
	     * throw NullPointerException.
	     */
	    public void SetM_sourceAddress(WsWIFFLEInetAddress x) { m_sourceAddress = x; }


	    public WsWIFFLEInetAddress m_destAddress = new WsWIFFLEInetAddress();
	    /**
	     * Same live-object behaviour as GetM_sourceAddress applies to the destination.
	     */
	    public WsWIFFLEInetAddress GetM_destAddress() { return m_destAddress; }
	    public void SetM_destAddress(WsWIFFLEInetAddress x) { m_destAddress = x; }


	    public WsWIFFLEWideString m_url = new WsWIFFLEWideString();
	    public String GetM_url() { return m_url.getValue(); }
	    public void SetM_url(String x) { m_url.setValue(x); }


	    public WsWIFFLEWideString m_user = new WsWIFFLEWideString();
	    public String GetM_user() { return m_user.getValue(); }
	    public void SetM_user(String x) { m_user.setValue(x); }


	    public WsWIFFLEWideString m_userAgent = new WsWIFFLEWideString();
	    public String GetM_userAgent() { return m_userAgent.getValue(); }
	    public void SetM_userAgent(String x) { m_userAgent.setValue(x); }


	    public WsWIFFLEWideString m_language = new WsWIFFLEWideString();
	    public String GetM_language() { return m_language.getValue(); }
	    public void SetM_language(String x) { m_language.setValue(x); }



		/**
		 * Same seven-field order as WsFSHttpRequest, but the two address slots hold InetAddress
		 * encodings. Messages built from the two classes are therefore not interchangeable.
		 */
		public void AddToMessage(WsWIFFLEMessage msg) throws IOException
		{
			m_serviceType.AddToMessage(msg);
			m_sourceAddress.AddToMessage(msg);
			m_destAddress.AddToMessage(msg);
			m_url.AddToMessage(msg);
			m_user.AddToMessage(msg);
			m_userAgent.AddToMessage(msg);
			m_language.AddToMessage(msg);
		}

		public void GetFromMessage(WsWIFFLEMessage msg)	throws IOException
		{
			m_serviceType.GetFromMessage(msg);
			m_sourceAddress.GetFromMessage(msg);
			m_destAddress.GetFromMessage(msg);
			m_url.GetFromMessage(msg);
			m_user.GetFromMessage(msg);
			m_userAgent.GetFromMessage(msg);
			m_language.GetFromMessage(msg);
		}

	}


	/**
	 * Reply body for DynamicHttpLookupV6. It adds user and role id fields and drops the cache
	 * fields of WsFSHttpResult.
	 */
	public static class WsFSDynamicHttpV6Result implements WsWIFFLECustomType
	{

	    public WsWIFFLEUnsignedShort m_lookupCode = new WsWIFFLEUnsignedShort();
	    public int GetM_lookupCode() { return m_lookupCode.getValue(); }
	    public void SetM_lookupCode(int x) { m_lookupCode.setValue(x); }


	    public WsWIFFLEUnsignedShort m_disposition = new WsWIFFLEUnsignedShort();
	    public int GetM_disposition() { return m_disposition.getValue(); }
	    public void SetM_disposition(int x) { m_disposition.setValue(x); }


	    /**
	     * Here the category is an unsigned short read as int, whereas WsFSHttpResult carries it as
	     * an unsigned integer read as long. Copying values between the two needs a range check.
	     */
	    public WsWIFFLEUnsignedShort m_category = new WsWIFFLEUnsignedShort();
	    public int GetM_category() { return m_category.getValue(); }
	    public void SetM_category(int x) { m_category.setValue(x); }


	    public WsWIFFLEWideString m_blockMessage = new WsWIFFLEWideString();
	    public String GetM_blockMessage() { return m_blockMessage.getValue(); }
	    public void SetM_blockMessage(String x) { m_blockMessage.setValue(x); }


	    public WsWIFFLEWideString m_keyword = new WsWIFFLEWideString();
	    public String GetM_keyword() { return m_keyword.getValue(); }
	    public void SetM_keyword(String x) { m_keyword.setValue(x); }


	    public WsWIFFLEWideString m_detail = new WsWIFFLEWideString();
	    public String GetM_detail() { return m_detail.getValue(); }
	    public void SetM_detail(String x) { m_detail.setValue(x); }


	    public WsWIFFLEWideString m_user = new WsWIFFLEWideString();
	    public String GetM_user() { return m_user.getValue(); }
	    public void SetM_user(String x) { m_user.setValue(x); }


	    public WsWIFFLEUnsignedInteger m_roleId = new WsWIFFLEUnsignedInteger();
	    public long GetM_roleId() { return m_roleId.getValue(); }
	    public void SetM_roleId(long x) { m_roleId.setValue(x); }



		/**
		 * Eight fields. The detail string comes before user and role id, and the role id is the
		 * only unsigned integer in this class.
		 */
		public void AddToMessage(WsWIFFLEMessage msg) throws IOException
		{
			m_lookupCode.AddToMessage(msg);
			m_disposition.AddToMessage(msg);
			m_category.AddToMessage(msg);
			m_blockMessage.AddToMessage(msg);
			m_keyword.AddToMessage(msg);
			m_detail.AddToMessage(msg);
			m_user.AddToMessage(msg);
			m_roleId.AddToMessage(msg);
		}

		public void GetFromMessage(WsWIFFLEMessage msg)	throws IOException
		{
			m_lookupCode.GetFromMessage(msg);
			m_disposition.GetFromMessage(msg);
			m_category.GetFromMessage(msg);
			m_blockMessage.GetFromMessage(msg);
			m_keyword.GetFromMessage(msg);
			m_detail.GetFromMessage(msg);
			m_user.GetFromMessage(msg);
			m_roleId.GetFromMessage(msg);
		}

	}


	/**
	 * Counted list of unsigned integers used as the reply body of URLCategoryLookup. It extends
	 * the raw legacy Vector, so it is synchronized per call and untyped. The casts in its methods
	 * assume that every element is a WsWIFFLEUnsignedInteger.
	 */
	public static class WsFSURLCategoryLookupResponse extends Vector implements WsWIFFLECustomType
	{

		/**
		 * Starts empty; GetFromMessage then appends the decoded items.
		 */
		public WsFSURLCategoryLookupResponse()
		{
		}


		/**
		 * Copies the elements of another vector in order, one by one. A
		 * non-WsWIFFLEUnsignedInteger element makes the cast throw ClassCastException, leaving
		 * this list with only the elements before it.
		 */
		public WsFSURLCategoryLookupResponse(Vector old_vector)
		{
			for (int i=0; i < old_vector.size(); i++)
			{
				WsWIFFLEUnsignedInteger item = (WsWIFFLEUnsignedInteger) old_vector.elementAt(i);
				addElement(item);
			}
		}


		/**
		 * Typed access by index. An out-of-range index throws ArrayIndexOutOfBoundsException, as
		 * Vector.elementAt does.
		 */
		public WsWIFFLEUnsignedInteger GetElementAt(int index)
		{
			return (WsWIFFLEUnsignedInteger) super.elementAt(index);
		}


		/**
		 * Writes the element count as an int, then each element. For example, a list holding 7, 12
		 * and 40 writes 3, then 7, 12 and 40. An empty list writes just 0.
		 */
		public void AddToMessage(WsWIFFLEMessage msg) throws IOException
		{
			msg.AddIntParameter(size());
			for (int i=0; i < size(); i++)
			{
				WsWIFFLEUnsignedInteger item = (WsWIFFLEUnsignedInteger) elementAt(i);
				item.AddToMessage(msg);
			}
		}


		/**
		 * Appends the decoded items after whatever the list already holds; it does not clear the
		 * list first.
		 */
		public void GetFromMessage(WsWIFFLEMessage msg)	throws IOException
		{
			// The count read here drives the loop directly. A count of 0, or any negative value,
			// appends nothing and leaves the message's read position after the count.
			int item_count = msg.GetIntParameter();
			for (int i=0; i < item_count; i++)
			{
				// A fresh wrapper per item, so elements never share state.
				WsWIFFLEUnsignedInteger item = new WsWIFFLEUnsignedInteger();
				item.GetFromMessage(msg);
				addElement(item);
			}
		}

	}


	/**
	 * Sends an HttpLookup request and fills result on success. Returns the status read from the
	 * reply, or WIFFLE_INTERRUPTED or WIFFLE_ERROR when the call fails in the non-throwing mode.
	 * The same skeleton is used by every proxy method below, which differ only in the name string
	 * and the payload types.
	 */
	public int HttpLookup(WsEIMServiceProxy.WsFSHttpRequest request, WsEIMServiceProxy.WsFSHttpResult result)
	{
		// Read once, before any work, so a change to the global switch during the call does not
		// affect how this call reports failure.
		boolean bThrowErrors = WsWIFFLEController.isThrowingProxyErrors();

		try
		{
		    WsWIFFLEMessage message = new WsWIFFLEMessage();
		    // The first parameter names the remote operation. The text must match the service's
		    // operation name exactly and comes before any payload field.
		    message.AddStringParameter("HttpLookup1");
		    request.AddToMessage(message);

		    // Blocking exchange inherited from the base proxy. The InterruptedException catch
		    // below is reachable only because a call inside this try can throw it.
		    WsWIFFLEMessage response = Send(message);

		    // The status is always the first value in the reply and is consumed before any result
		    // field.
		    int  ec = response.GetIntParameter();
			if (ec == WIFFLE_SUCCESS)
			{
		    	// Decoding only on success means that on any other status the caller's result
		    	// object is left untouched. Callers must check the returned code before trusting
		    	// result.
		    	result.GetFromMessage(response);
			}
			return ec;
		}

		catch (InterruptedException ex)
		{
			// This catch must precede the general Exception catch, because Java rejects a subclass
			// catch placed after its superclass. In the non-throwing mode an interruption is
			// returned as a distinct code and, unlike other failures, prints nothing.
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				return WIFFLE_INTERRUPTED;
			}
		}

		catch (Exception ex)
		{
			// Catches everything else thrown inside the try, including IOException from encoding
			// or decoding and runtime exceptions such as a NullPointerException from a nulled
			// payload field.
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				// The stack trace goes to standard error and the caller sees only the generic
				// error code.
				ex.printStackTrace();
				return WIFFLE_ERROR;
			}
		}
	}



	/**
	 * Same flow as HttpLookup, with the operation name HttpLookupAndLog1. The payload classes are
	 * shared, so both operations use the same request and reply layout.
	 */
	public int HttpLookupAndLog(WsEIMServiceProxy.WsFSHttpRequest request, WsEIMServiceProxy.WsFSHttpResult result)
	{
		boolean bThrowErrors = WsWIFFLEController.isThrowingProxyErrors();

		try
		{
		    WsWIFFLEMessage message = new WsWIFFLEMessage();
		    message.AddStringParameter("HttpLookupAndLog1");
		    request.AddToMessage(message);

		    WsWIFFLEMessage response = Send(message);

		    int  ec = response.GetIntParameter();
			if (ec == WIFFLE_SUCCESS)
			{
		    	result.GetFromMessage(response);
			}
			return ec;
		}

		catch (InterruptedException ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				return WIFFLE_INTERRUPTED;
			}
		}

		catch (Exception ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				ex.printStackTrace();
				return WIFFLE_ERROR;
			}
		}
	}



	/**
	 * Log-only call: it sends a WsFSHttpLogRequest and returns the status, without reading
	 * anything more from the reply.
	 */
	public int HttpLog(WsEIMServiceProxy.WsFSHttpLogRequest request)
	{
		boolean bThrowErrors = WsWIFFLEController.isThrowingProxyErrors();

		try
		{
		    WsWIFFLEMessage message = new WsWIFFLEMessage();
		    message.AddStringParameter("HttpLog1");
		    request.AddToMessage(message);

		    WsWIFFLEMessage response = Send(message);

		    int  ec = response.GetIntParameter();
			// Nothing follows the status in this reply, so success needs no decoding. The block
			// stays empty, and the status is returned the same way as in the lookup methods.
			if (ec == WIFFLE_SUCCESS)
			{
			}
			return ec;
		}

		catch (InterruptedException ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				return WIFFLE_INTERRUPTED;
			}
		}

		catch (Exception ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				ex.printStackTrace();
				return WIFFLE_ERROR;
			}
		}
	}



	/**
	 * Port-based counterpart of HttpLookup, exchanging WsFSPortRequest and WsFSPortResult under
	 * the operation name PortLookup1.
	 */
	public int PortLookup(WsEIMServiceProxy.WsFSPortRequest request, WsEIMServiceProxy.WsFSPortResult result)
	{
		boolean bThrowErrors = WsWIFFLEController.isThrowingProxyErrors();

		try
		{
		    WsWIFFLEMessage message = new WsWIFFLEMessage();
		    message.AddStringParameter("PortLookup1");
		    request.AddToMessage(message);

		    WsWIFFLEMessage response = Send(message);

		    int  ec = response.GetIntParameter();
			if (ec == WIFFLE_SUCCESS)
			{
		    	result.GetFromMessage(response);
			}
			return ec;
		}

		catch (InterruptedException ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				return WIFFLE_INTERRUPTED;
			}
		}

		catch (Exception ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				ex.printStackTrace();
				return WIFFLE_ERROR;
			}
		}
	}



	/**
	 * Same flow as PortLookup, under the operation name PortLookupAndLog1, with the same payload
	 * classes.
	 */
	public int PortLookupAndLog(WsEIMServiceProxy.WsFSPortRequest request, WsEIMServiceProxy.WsFSPortResult result)
	{
		boolean bThrowErrors = WsWIFFLEController.isThrowingProxyErrors();

		try
		{
		    WsWIFFLEMessage message = new WsWIFFLEMessage();
		    message.AddStringParameter("PortLookupAndLog1");
		    request.AddToMessage(message);

		    WsWIFFLEMessage response = Send(message);

		    int  ec = response.GetIntParameter();
			if (ec == WIFFLE_SUCCESS)
			{
		    	result.GetFromMessage(response);
			}
			return ec;
		}

		catch (InterruptedException ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				return WIFFLE_INTERRUPTED;
			}
		}

		catch (Exception ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				ex.printStackTrace();
				return WIFFLE_ERROR;
			}
		}
	}



	/**
	 * Log-only port call: it sends a WsFSPortLogRequest and returns just the status, as HttpLog
	 * does.
	 */
	public int PortLog(WsEIMServiceProxy.WsFSPortLogRequest request)
	{
		boolean bThrowErrors = WsWIFFLEController.isThrowingProxyErrors();

		try
		{
		    WsWIFFLEMessage message = new WsWIFFLEMessage();
		    message.AddStringParameter("PortLog1");
		    request.AddToMessage(message);

		    WsWIFFLEMessage response = Send(message);

		    int  ec = response.GetIntParameter();
			if (ec == WIFFLE_SUCCESS)
			{
			}
			return ec;
		}

		catch (InterruptedException ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				return WIFFLE_INTERRUPTED;
			}
		}

		catch (Exception ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				ex.printStackTrace();
				return WIFFLE_ERROR;
			}
		}
	}



	/**
	 * Lookup using the InetAddress-based request and its own result class. Apart from those
	 * payloads it follows the shared proxy skeleton.
	 */
	public int DynamicHttpLookupV6(WsEIMServiceProxy.WsFSDynamicHttpV6Request request, WsEIMServiceProxy.WsFSDynamicHttpV6Result result)
	{
		boolean bThrowErrors = WsWIFFLEController.isThrowingProxyErrors();

		try
		{
		    WsWIFFLEMessage message = new WsWIFFLEMessage();
		    message.AddStringParameter("DynamicHttpLookupV61");
		    request.AddToMessage(message);

		    WsWIFFLEMessage response = Send(message);

		    int  ec = response.GetIntParameter();
			if (ec == WIFFLE_SUCCESS)
			{
		    	result.GetFromMessage(response);
			}
			return ec;
		}

		catch (InterruptedException ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				return WIFFLE_INTERRUPTED;
			}
		}

		catch (Exception ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				ex.printStackTrace();
				return WIFFLE_ERROR;
			}
		}
	}



	/**
	 * Category lookup that takes a bare wide string and an address instead of a payload class. On
	 * success it appends the returned unsigned integers to result.
	 */
	public int URLCategoryLookup(WsWIFFLEWideString request, WsWIFFLEInetAddress ipAddress, WsEIMServiceProxy.WsFSURLCategoryLookupResponse result)
	{
		boolean bThrowErrors = WsWIFFLEController.isThrowingProxyErrors();

		try
		{
		    WsWIFFLEMessage message = new WsWIFFLEMessage();
		    message.AddStringParameter("URLCategoryLookup1");
		    // The URL is written before the address. Swapping these two calls changes the request
		    // layout.
		    request.AddToMessage(message);
		    ipAddress.AddToMessage(message);

		    WsWIFFLEMessage response = Send(message);

		    int  ec = response.GetIntParameter();
			if (ec == WIFFLE_SUCCESS)
			{
		    	// Because WsFSURLCategoryLookupResponse.GetFromMessage appends, a result that
		    	// already holds items keeps them, with the new ones following.
		    	result.GetFromMessage(response);
			}
			return ec;
		}

		catch (InterruptedException ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				return WIFFLE_INTERRUPTED;
			}
		}

		catch (Exception ex)
		{
			if (bThrowErrors)
			{
				throw new RuntimeException(ex);
			}
			else
			{
				ex.printStackTrace();
				return WIFFLE_ERROR;
			}
		}
	}



	/**
	 * Convenience overload for callers holding a plain String and a raw Vector. It returns the
	 * same status code as the overload it delegates to.
	 */
	public int URLCategoryLookup(String request, WsWIFFLEInetAddress ipAddress, Vector result)
	{
		// Seeds the typed list with the caller's elements. This copy runs outside any try block,
		// so a non-WsWIFFLEUnsignedInteger element throws ClassCastException to the caller
		// whatever the throwing mode.
		WsEIMServiceProxy.WsFSURLCategoryLookupResponse parm_result = new WsFSURLCategoryLookupResponse(result);
		// The String is wrapped in a new WsWIFFLEWideString so that the typed overload can
		// serialize it.
		int  error_code = URLCategoryLookup(new WsWIFFLEWideString(request), ipAddress, parm_result);
		// Replaces result's contents with the typed list. For example, if result held 2 items and
		// the reply carried 3, result ends with 5: the original 2 followed by the 3 decoded ones.
		// On a failure status the typed list still equals the seed, so result ends with its
		// original elements.
		result.clear();
		for (int i=0; i < parm_result.size(); i++)
		{
			Object element = parm_result.elementAt(i);
			result.addElement(element);
		}
		// The status comes straight from the typed overload; this wrapper adds no codes of its
		// own.
		return error_code;
	}


}
