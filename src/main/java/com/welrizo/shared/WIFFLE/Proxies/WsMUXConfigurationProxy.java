/*
 * Client-side proxy for the remote "WsMUXConfiguration" service. The nested types write
 * configuration records into a WsWIFFLEMessage field by field and read them back in the same
 * positional order. Lists are written as an int count followed by that many entries. Each call
 * method starts a message with an operation-name string, appends the argument's fields for set
 * calls, and sends it with the inherited Send. It then reads an int status first and, on success,
 * fills the caller's object from the rest of a get response. The controller's throw flag decides
 * whether failures are rethrown or returned as status codes.
 */
package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedByte;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;
import java.util.Vector;

/**
 * Every public call method blocks on Send and returns an int status code. The caller passes in an
 * object to fill or to send, instead of receiving one.
 */
public class WsMUXConfigurationProxy extends WsWIFFLEServiceProxy
{

	/**
	 * An address and port pair. Encoding and decoding are positional, so AddToMessage and
	 * GetFromMessage must visit the fields in the same order.
	 */
	public static	class LSPProviderConfig_wt
		implements WsWIFFLECustomType
	{
	
		// Fields
		
		public WsWIFFLEWideString		ipAddress			= new WsWIFFLEWideString();
		public WsWIFFLEUnsignedShort	port				= new WsWIFFLEUnsignedShort();
	
		// Accessors

		public String GetIpAddress()
		{
			return ipAddress.getValue();
		}

		public void SetIpAddress(String value)
		{
			ipAddress.setValue(value);
		}
	
		public int GetPort()
		{
			return port.getValue();
		}

		public void SetPort(int value)
		{
			port.setValue(value);
		}
	
		// Methods
		
		public void AddToMessage(WsWIFFLEMessage message)
			throws IOException
		{
			// Writes ipAddress first and port second, the order GetFromMessage reads them back.
			// Swapping either side would read the string where the port is expected.
			ipAddress.AddToMessage(message);
			port.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response)
			throws IOException
		{
			ipAddress.GetFromMessage(response);
			port.GetFromMessage(response);
		}
	
	}
	
	/**
	 * Same wire layout as LSPProviderConfig_wt, kept as its own type so the consumer get and set
	 * calls take a distinct parameter type.
	 */
	public static	class LSPConsumerConfig_wt
		implements WsWIFFLECustomType
	{
	
		// Fields
		
		public WsWIFFLEWideString		ipAddress			= new WsWIFFLEWideString();
		public WsWIFFLEUnsignedShort	port				= new WsWIFFLEUnsignedShort();
	
		// Accessors

		public String GetIpAddress()
		{
			return ipAddress.getValue();
		}

		public void SetIpAddress(String value)
		{
			ipAddress.setValue(value);
		}
	
		public int GetPort()
		{
			return port.getValue();
		}

		public void SetPort(int value)
		{
			port.setValue(value);
		}
	
		// Methods
		
		public void AddToMessage(WsWIFFLEMessage message)
			throws IOException
		{
			// Same positional order as GetFromMessage below: address, then port.
			ipAddress.AddToMessage(message);
			port.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response)
			throws IOException
		{
			ipAddress.GetFromMessage(response);
			port.GetFromMessage(response);
		}
	
	}
	
	
	/**
	 * Enumeration with two instances, carried on the wire as a single int code. The no-arg
	 * constructor starts at the TCP value.
	 */
	public static class SIEMSocketType
		implements WsWIFFLECustomType
	{
		public static class WsEnumValue
		{
			/**
			 * The private constructor means the static constants are the only instances, so values
			 * can be compared with ==.
			 */
			private WsEnumValue(int value)
			{
				m_val = value;
			}
	
			// Accessors
	
			public int GetValue() { return m_val; }
	
			// Fields
	
			private int m_val;
	
		}
	
		/**
		 * Code 0 on the wire. Also the value set by the no-arg constructor.
		 */
		public static final WsEnumValue eSIEM_ST_TCP	= new WsEnumValue(0);
		public static final WsEnumValue eSIEM_ST_UDP	= new WsEnumValue(1);
	
		// Fields
	
		private WsEnumValue m_enumValue;
	
		// Construction
	
		public SIEMSocketType() { m_enumValue = eSIEM_ST_TCP; }
		/**
		 * Null is rejected here and in SetEnumValue, so AddToMessage can dereference m_enumValue
		 * without checking.
		 */
		public SIEMSocketType(WsEnumValue value) { if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object."); m_enumValue = value; }
	
		// Accessors
	
		public WsEnumValue GetEnumValue() { return m_enumValue; }
		public void SetEnumValue(WsEnumValue value) { if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object."); m_enumValue = value; }
	
		// Methods
	
		public void AddToMessage(WsWIFFLEMessage message)
			throws IOException
		{
			// Writes only the int code, for example 1 for eSIEM_ST_UDP.
			message.AddIntParameter(m_enumValue.GetValue());
		}
	
		public void GetFromMessage(WsWIFFLEMessage message)
			throws IOException
		{
			// The int is consumed even if it is not recognised, so the fields after it stay
			// aligned in the response.
			int intValue = message.GetIntParameter();
			// Codes other than 0 or 1, for example 2, match no case and leave m_enumValue as it
			// was. A freshly built instance then stays TCP.
			switch (intValue)
			{
				case 0: m_enumValue = eSIEM_ST_TCP; break;
				case 1: m_enumValue = eSIEM_ST_UDP; break;
			}
		}
	
	}
	
	/**
	 * A server name paired with a status code. It is sent as a single entry by
	 * SetFsToMuxStatusConfig and read in bulk through FsToMuxStatusConfigList_wt.
	 */
	public static	class FsToMuxStatusConfig_wt
		implements WsWIFFLECustomType
	{
	
		// Fields
		
		public WsWIFFLEWideString		server			= new WsWIFFLEWideString();
		public WsWIFFLEUnsignedShort	statusCode		= new WsWIFFLEUnsignedShort();
	
		// Accessors

		public String GetServer()
		{
			return server.getValue();
		}

		public void SetServer(String value)
		{
			server.setValue(value);
		}
	
		public int GetStatusCode()
		{
			return statusCode.getValue();
		}

		public void SetStatusCode(int value)
		{
			statusCode.setValue(value);
		}
	
		// Methods
		
		public void AddToMessage(WsWIFFLEMessage message)
			throws IOException
		{
			// The server string comes before the status code. GetFromMessage reads in this same
			// order.
			server.AddToMessage(message);
			statusCode.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response)
			throws IOException
		{
			server.GetFromMessage(response);
			statusCode.GetFromMessage(response);
		}
	
	}
	
	
	/**
	 * Raw Vector whose elements are expected to be FsToMuxStatusConfig_wt. On the wire it is an
	 * int count followed by each entry's fields.
	 */
	public static	class FsToMuxStatusConfigList_wt extends Vector
		implements WsWIFFLECustomType
	{
		
		// Construction

		public FsToMuxStatusConfigList_wt()
		{
		}

		/**
		 * Copies entries one at a time. A null v throws NullPointerException. An element of
		 * another type throws ClassCastException, leaving the earlier entries already added.
		 */
		public FsToMuxStatusConfigList_wt(Vector v)
		{
			for (int i=0; i < v.size(); i++)
			{
				FsToMuxStatusConfig_wt data = (FsToMuxStatusConfig_wt) v.elementAt(i);
				addElement(data);
			}
		}

		// Methods
		
		public FsToMuxStatusConfig_wt GetElementAt(int i)
		{
			// Cast accessor. An index outside 0..size()-1 throws from Vector.elementAt.
			return (FsToMuxStatusConfig_wt) super.elementAt(i);
		}

		public void AddToMessage(WsWIFFLEMessage message)
			throws IOException
		{
			// The count goes first so the reader knows how many entries follow. Two entries give
			// 2, server, statusCode, server, statusCode.
			message.AddIntParameter(size());
			for (int i=0; i < size(); i++)
			{
				// Elements added through the inherited Vector methods must be of this type.
				// Otherwise the cast throws after the count and the earlier entries were already
				// written.
				FsToMuxStatusConfig_wt data = (FsToMuxStatusConfig_wt) elementAt(i);
				data.AddToMessage(message);
			}
		}

		public void GetFromMessage(WsWIFFLEMessage response)
			throws IOException
		{
			// Entries are appended to what the list already holds, with no clearing, so reusing a
			// list accumulates results. A count of zero or less reads nothing more.
			int s = response.GetIntParameter();
			for (int i=0; i < s; i++)
			{
				FsToMuxStatusConfig_wt data = new FsToMuxStatusConfig_wt();
				data.GetFromMessage(response);
				addElement(data);
			}
		}

	}

	/**
	 * One format description: three strings plus a custom flag held in an unsigned-byte wrapper
	 * and exposed as short. Wire order is id, name, format, custom.
	 */
	public static class SIEMFormat_wt
		implements WsWIFFLECustomType
	{
	
		// Fields
		
		public WsWIFFLEWideString	id						= new WsWIFFLEWideString();
		public WsWIFFLEWideString	name					= new WsWIFFLEWideString();
		public WsWIFFLEWideString	format					= new WsWIFFLEWideString();
		public WsWIFFLEUnsignedByte	custom				= new WsWIFFLEUnsignedByte();
	
		// Accessors
	
		public String GetId()
		{
			return id.getValue();
		}

		public void SetId(String value)
		{
			id.setValue(value);
		}
	
		public String GetName()
		{
			return name.getValue();
		}

		public void SetName(String value)
		{
			name.setValue(value);
		}
	
		public String GetFormat()
		{
			return format.getValue();
		}

		public void SetFormat(String value)
		{
			format.setValue(value);
		}
	
		public short GetCustom()
		{
			return custom.getValue();
		}

		public void SetCustom(short value)
		{
			custom.setValue(value);
		}
	
		// Methods
		
		public void AddToMessage(WsWIFFLEMessage message)
			throws IOException
		{
			// Positional order id, name, format, custom. GetFromMessage must match it.
			id.AddToMessage(message);
			name.AddToMessage(message);
			format.AddToMessage(message);
			custom.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response)
			throws IOException
		{
			id.GetFromMessage(response);
			name.GetFromMessage(response);
			format.GetFromMessage(response);
			custom.GetFromMessage(response);
		}
	
	}
	
	/**
	 * List of SIEMFormat_wt with the same count-then-entries encoding as
	 * FsToMuxStatusConfigList_wt.
	 */
	public static	class SIEMFormatList_wt extends Vector
		implements WsWIFFLECustomType
	{
		
		// Construction

		public SIEMFormatList_wt()
		{
		}

		/**
		 * Copies v element by element. A non-SIEMFormat_wt element throws ClassCastException part
		 * way through.
		 */
		public SIEMFormatList_wt(Vector v)
		{
			for (int i=0; i < v.size(); i++)
			{
				SIEMFormat_wt data = (SIEMFormat_wt) v.elementAt(i);
				addElement(data);
			}
		}

		// Methods
		
		public SIEMFormat_wt GetElementAt(int i)
		{
			return (SIEMFormat_wt) super.elementAt(i);
		}

		public void AddToMessage(WsWIFFLEMessage message)
			throws IOException
		{
			// Count prefix, then each format's four fields in turn.
			message.AddIntParameter(size());
			for (int i=0; i < size(); i++)
			{
				SIEMFormat_wt data = (SIEMFormat_wt) elementAt(i);
				data.AddToMessage(message);
			}
		}

		public void GetFromMessage(WsWIFFLEMessage response)
			throws IOException
		{
			// Appends the decoded formats to any existing contents, so a list that is not empty
			// keeps its old entries.
			int s = response.GetIntParameter();
			for (int i=0; i < s; i++)
			{
				SIEMFormat_wt data = new SIEMFormat_wt();
				data.GetFromMessage(response);
				addElement(data);
			}
		}

	}
	
	/**
	 * A composite record mixing scalar wrappers, the socket-type enumeration and a format list.
	 * Its encoding is the six parts concatenated in field order.
	 */
	public static	class SIEMPluginConfig_wt
		implements WsWIFFLECustomType
	{
	
		// Fields
		
		public WsWIFFLEUnsignedByte	disabled				= new WsWIFFLEUnsignedByte();
		public WsWIFFLEWideString	ipAddress				= new WsWIFFLEWideString();
		public WsWIFFLEUnsignedShort	port					= new WsWIFFLEUnsignedShort();
		public SIEMSocketType			socketType				= new SIEMSocketType();
		public SIEMFormatList_wt		formats					= new SIEMFormatList_wt();
		public WsWIFFLEWideString	selectedFormat			= new WsWIFFLEWideString();
	
		// Accessors
	
		public short GetDisabled()
		{
			return disabled.getValue();
		}

		public void SetDisabled(short value)
		{
			disabled.setValue(value);
		}
	
		public String GetIpAddress()
		{
			return ipAddress.getValue();
		}

		public void SetIpAddress(String value)
		{
			ipAddress.setValue(value);
		}
	
		public int GetPort()
		{
			return port.getValue();
		}

		public void SetPort(int value)
		{
			port.setValue(value);
		}
	
		public SIEMSocketType GetSocketType()
		{
			return socketType;
		}

		/**
		 * Stores the given object itself, with no copy or null check. A null socketType makes
		 * AddToMessage and GetFromMessage throw NullPointerException.
		 */
		public void SetSocketType(SIEMSocketType value)
		{
			socketType = value;
		}
	
		public SIEMFormatList_wt GetFormats()
		{
			return formats;
		}

		public void SetFormats(SIEMFormatList_wt value)
		{
			// Stores the reference as given. The caller's list is the one later written or
			// appended to.
			formats = value;
		}
	
		public String GetSelectedFormat()
		{
			return selectedFormat.getValue();
		}

		public void SetSelectedFormat(String value)
		{
			selectedFormat.setValue(value);
		}
	
		// Methods
		
		public void AddToMessage(WsWIFFLEMessage message)
			throws IOException
		{
			disabled.AddToMessage(message);
			ipAddress.AddToMessage(message);
			port.AddToMessage(message);
			// The socket type takes one int. The formats take a count plus every entry, so
			// selectedFormat comes only after all format entries.
			socketType.AddToMessage(message);
			formats.AddToMessage(message);
			selectedFormat.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response)
			throws IOException
		{
			disabled.GetFromMessage(response);
			ipAddress.GetFromMessage(response);
			port.GetFromMessage(response);
			socketType.GetFromMessage(response);
			// Decoding appends to formats, so reading into a reused record adds the new formats
			// after the old ones.
			formats.GetFromMessage(response);
			selectedFormat.GetFromMessage(response);
		}
	
	}
	
	/**
	 * Top-level configuration: a disabled flag plus the provider, consumer and plugin sub-records.
	 * Its encoding is the nested encodings in field order.
	 */
	public static	class MUXConfiguration_wt
		implements WsWIFFLECustomType
	{
	
		// Fields
		
		public WsWIFFLEUnsignedByte	disabled				= new WsWIFFLEUnsignedByte();
		public LSPProviderConfig_wt	lspProviderConfiguration= new LSPProviderConfig_wt();
		public LSPConsumerConfig_wt	lspConsumerConfiguration= new LSPConsumerConfig_wt();
		public SIEMPluginConfig_wt		siemConfiguration		= new SIEMPluginConfig_wt();
	
		// Accessors
	
		public short GetDisabled()
		{
			return disabled.getValue();
		}

		public void SetDisabled(short value)
		{
			disabled.setValue(value);
		}
	
		public LSPProviderConfig_wt GetLspProviderConfiguration()
		{
			return lspProviderConfiguration;
		}
	
		public void SetLspProviderConfiguration(LSPProviderConfig_wt value)
		{
			lspProviderConfiguration = value;
		}
	
		public LSPConsumerConfig_wt GetLspConsumerConfiguration()
		{
			return lspConsumerConfiguration;
		}
	
		public void SetLspConsumerConfiguration(LSPConsumerConfig_wt value)
		{
			lspConsumerConfiguration = value;
		}
	
		public SIEMPluginConfig_wt GetSiemConfiguration()
		{
			return siemConfiguration;
		}

		public void SetSiemConfiguration(SIEMPluginConfig_wt value)
		{
			siemConfiguration = value;
		}
	
		// Methods
		
		public void AddToMessage(WsWIFFLEMessage message)
			throws IOException
		{
			// Each nested record writes its own fields in full before the next begins. The order
			// here must match GetFromMessage exactly.
			disabled.AddToMessage(message);
			lspProviderConfiguration.AddToMessage(message);
			lspConsumerConfiguration.AddToMessage(message);
			siemConfiguration.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response)
			throws IOException
		{
			// Reads in the same order as AddToMessage. The plugin record, with its variable-length
			// format list, comes last.
			disabled.GetFromMessage(response);
			lspProviderConfiguration.GetFromMessage(response);
			lspConsumerConfiguration.GetFromMessage(response);
			siemConfiguration.GetFromMessage(response);
		}
	
	}

	/**
	 * Both constructors pass the same service name to the base class and differ only in how the
	 * remote endpoint is given.
	 */
	public WsMUXConfigurationProxy(WsConfigServiceProxy proxy)
	{
		super("WsMUXConfiguration", proxy);
	}
	
	public WsMUXConfigurationProxy(WsWIFFLEObjectAddress addr)
	{
		super("WsMUXConfiguration", addr);
	}

	/**
	 * Fixed value of 2 for this proxy.
	 */
	public int GetProxyVersion()
	{
		return 2;
	}

	/**
	 * Sends only the operation name. If the status is WIFFLE_SUCCESS, the rest of the response is
	 * decoded into data. On any other status, data is left untouched and the status is returned.
	 */
	public int GetMUXConfiguration(MUXConfiguration_wt data)
	{
		// Read once before the call. When true, every caught exception is wrapped in a
		// RuntimeException and propagates instead of becoming a status code.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetMUXConfiguration1");
	
			WsWIFFLEMessage response = Send(message);
	
			// The status is always the first value in the response. The payload after it is
			// decoded only on success.
			int error = response.GetIntParameter();
	
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
	
			return error;
		}
		catch (InterruptedException e)
		{
			// InterruptedException from Send becomes WIFFLE_INTERRUPTED, or a RuntimeException
			// when throwing is enabled, without printing a trace.
			if (throwErrors)
				throw (new RuntimeException(e));
			return WIFFLE_INTERRUPTED;
		}
		catch (Exception e)
		{
			// Any other failure, such as an IOException while decoding or a NullPointerException
			// for a null data, prints a trace and returns WIFFLE_ERROR.
			if (throwErrors)
				throw (new RuntimeException(e));
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	/**
	 * The set pattern: the operation name is followed by data's full encoding, and the response is
	 * read only for its status.
	 */
	public int SetMUXConfiguration(MUXConfiguration_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetMUXConfiguration1");
	
			// data is encoded before Send, so a null data fails here and no message goes out.
			data.AddToMessage(message);
	
			WsWIFFLEMessage response = Send(message);
	
			int error = response.GetIntParameter();
	
			// Nothing follows the status in a set response, so the success branch reads nothing.
			if (error == WIFFLE_SUCCESS)
			{
	
			}
	
			return error;
		}
		catch (InterruptedException e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			return WIFFLE_INTERRUPTED;
		}
		catch (Exception e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	/**
	 * Get call for the provider record, using the operation string shown. Only on WIFFLE_SUCCESS
	 * is data overwritten from the address and port in the response.
	 */
	public int GetLSPProviderluginConfiguration(LSPProviderConfig_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetLSPProviderluginConfiguration1");
	
			WsWIFFLEMessage response = Send(message);
	
			int error = response.GetIntParameter();
	
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
	
			return error;
		}
		catch (InterruptedException e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			return WIFFLE_INTERRUPTED;
		}
		catch (Exception e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	/**
	 * Sends the provider address and port after the operation name and returns the status read
	 * back.
	 */
	public int SetLSPProviderPluginConfiguration(LSPProviderConfig_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetLSPProviderPluginConfiguration1");
	
			data.AddToMessage(message);
	
			WsWIFFLEMessage response = Send(message);
	
			int error = response.GetIntParameter();
	
			if (error == WIFFLE_SUCCESS)
			{
	
			}
	
			return error;
		}
		catch (InterruptedException e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			return WIFFLE_INTERRUPTED;
		}
		catch (Exception e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	
	/**
	 * Get call for the consumer record. It has the same shape as the provider get, with its own
	 * operation string.
	 */
	public int GetLSPConsumerluginConfiguration(LSPConsumerConfig_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetLSPConsumerluginConfiguration1");
	
			WsWIFFLEMessage response = Send(message);
	
			int error = response.GetIntParameter();
	
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
	
			return error;
		}
		catch (InterruptedException e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			return WIFFLE_INTERRUPTED;
		}
		catch (Exception e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	/**
	 * Sends the consumer address and port and returns the status.
	 */
	public int SetLSPConsumerPluginConfiguration(LSPConsumerConfig_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetLSPConsumerPluginConfiguration1");
	
			data.AddToMessage(message);
	
			WsWIFFLEMessage response = Send(message);
	
			int error = response.GetIntParameter();
	
			if (error == WIFFLE_SUCCESS)
			{
	
			}
	
			return error;
		}
		catch (InterruptedException e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			return WIFFLE_INTERRUPTED;
		}
		catch (Exception e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	
	/**
	 * Get call for the plugin record. On success its formats list receives the decoded entries
	 * appended to any it already holds.
	 */
	public int GetSIEMPluginConfiguration(SIEMPluginConfig_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetSIEMPluginConfiguration1");
	
			WsWIFFLEMessage response = Send(message);
	
			int error = response.GetIntParameter();
	
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
	
			return error;
		}
		catch (InterruptedException e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			return WIFFLE_INTERRUPTED;
		}
		catch (Exception e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	/**
	 * Sends the whole plugin record, including the socket-type code and every format entry.
	 */
	public int SetSIEMPluginConfiguration(SIEMPluginConfig_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetSIEMPluginConfiguration1");
	
			data.AddToMessage(message);
	
			WsWIFFLEMessage response = Send(message);
	
			int error = response.GetIntParameter();
	
			if (error == WIFFLE_SUCCESS)
			{
	
			}
	
			return error;
		}
		catch (InterruptedException e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			return WIFFLE_INTERRUPTED;
		}
		catch (Exception e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	/**
	 * Fills a list rather than a single record. Decoded entries are appended, so pass an empty
	 * list to get only the remote entries.
	 */
	public int GetFsToMuxStatusConfig(FsToMuxStatusConfigList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetFsToMuxStatusConfig1");
	
			WsWIFFLEMessage response = Send(message);
	
			int error = response.GetIntParameter();
	
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
	
			return error;
		}
		catch (InterruptedException e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			return WIFFLE_INTERRUPTED;
		}
		catch (Exception e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	/**
	 * Sends a single FsToMuxStatusConfig_wt, server then status code, with no count prefix, unlike
	 * the matching get call.
	 */
	public int SetFsToMuxStatusConfig(FsToMuxStatusConfig_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetFsToMuxStatusConfig1");
	
			data.AddToMessage(message);
	
			WsWIFFLEMessage response = Send(message);
	
			int error = response.GetIntParameter();
	
			if (error == WIFFLE_SUCCESS)
			{
	
			}
	
			return error;
		}
		catch (InterruptedException e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			return WIFFLE_INTERRUPTED;
		}
		catch (Exception e)
		{
			if (throwErrors)
				throw (new RuntimeException(e));
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
}
