/*
 * Client-side proxy for the remote "WsWCGConfiguration" service. Each operation builds a
 * WsWIFFLEMessage, starting with an operation tag string and followed by the arguments in a fixed
 * order. It sends the message through the inherited Send and returns the int status read first
 * from the reply. Output arguments are filled from the rest of the reply only when that status
 * equals WIFFLE_SUCCESS. Exceptions become WIFFLE_INTERRUPTED or WIFFLE_ERROR, or are rethrown as
 * RuntimeException when the controller's throwing flag is set. Every String overload just wraps
 * its text in a WsWIFFLEWideString and delegates.
 */
package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;

public class WsWCGConfigurationProxy extends WsWIFFLEServiceProxy
{
	/**
	 * Configuration record sent with SetWCGConfiguration and DeleteWCGConfiguration and filled in
	 * place by GetWCGConfiguration; the getters and setters only unwrap or wrap the field objects.
	 */
	public static class WsWCGConfig_wt implements WsWIFFLECustomType
	{
		public WsWIFFLEWideString hostName = new WsWIFFLEWideString();
		public WsWIFFLEUnsignedShort port = new WsWIFFLEUnsignedShort();
		public WsWIFFLEBoolean cluster = new WsWIFFLEBoolean();
		public WsWIFFLEWideString proxyName = new WsWIFFLEWideString();
		public WsWIFFLEWideString eimUid = new WsWIFFLEWideString();
		
		public String GetHostName() {return hostName.getValue();}
		public void SetHostName(String value) {hostName.setValue(value);}
		/**
		 * The unsigned 16-bit value is exposed as an int because Java's short is signed and could
		 * not hold values above 32767.
		 */
		public int GetPort() {return port.getValue();}
		public void SetPort(int value) {port.setValue(value);}
		public boolean GetCluster() {return cluster.getValue();}
		public void SetCluster(boolean value) {cluster.setValue(value);}
		public String GetProxyName() {return proxyName.getValue();}
		public void SetProxyName(String value) {proxyName.setValue(value);}
		public String GetEimUid() {return eimUid.getValue();}
		public void SetEimUid(String value) {eimUid.setValue(value);}

		/**
		 * Fields are appended in declaration order, hostName, port, cluster, proxyName, eimUid;
		 * GetFromMessage reads them back in this same order, so adding or reordering a field must
		 * change both methods together.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			hostName.AddToMessage(message);
			port.AddToMessage(message);
			cluster.AddToMessage(message);
			proxyName.AddToMessage(message);
			eimUid.AddToMessage(message);
		}

		/**
		 * Reads sequentially from the current position of the response, so the status int must
		 * already have been consumed; the values overwrite this object's existing fields rather
		 * than creating a new record.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			hostName.GetFromMessage(response);
			port.GetFromMessage(response);
			cluster.GetFromMessage(response);
			proxyName.GetFromMessage(response);
			eimUid.GetFromMessage(response);
		}
	}

	/**
	 * Single-field record whose serialized form is just the one wide string.
	 */
	public static class WsWCGUISSOToken_wt implements WsWIFFLECustomType
	{
		public WsWIFFLEWideString SSOToken = new WsWIFFLEWideString();
		
		public String GetSSOToken() {return SSOToken.getValue();}
		public void SetSSOToken(String value) {SSOToken.setValue(value);}

		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			SSOToken.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			SSOToken.GetFromMessage(response);
		}
	}
	
	/**
	 * Both constructors bind the proxy to the service name "WsWCGConfiguration"; they differ only
	 * in whether the base class is given a config service controller or an owner address.
	 */
	public WsWCGConfigurationProxy(WsConfigServiceProxy controller)
	{
		super("WsWCGConfiguration", controller);
	}
	
	public WsWCGConfigurationProxy(WsWIFFLEObjectAddress owner)
	{
		super("WsWCGConfiguration", owner);
	}
	
	/**
	 * Fixed at 1, and every operation tag string below also ends in 1.
	 */
	public int GetProxyVersion()
	{
		return 1;
	}
	
	public int SetWCGConfiguration(WsWIFFLEWideString uid, WsWCGConfig_wt data)
	{
		// The flag is read once, before the call, so both catch blocks act on the same setting
		// even if it changes during Send.
		final boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// The tag string must be the first parameter, ahead of uid and then data.
			message.AddStringParameter("SetWCGConfiguration1");
			uid.AddToMessage(message);
			data.AddToMessage(message);
			
			WsWIFFLEMessage response = Send(message);
			// The status is the first int of the reply; the empty success branch means nothing
			// else is read from the response of a set call.
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS) {}
			return error;
		} catch (InterruptedException ie)
		{
			// This catch precedes the general one because Exception would also match an
			// InterruptedException; when not throwing, it returns WIFFLE_INTERRUPTED without
			// printing a trace.
			if (throwErrors) throw new RuntimeException(ie);
			else return WIFFLE_INTERRUPTED;
		} catch (Exception e)
		{
			// Any other failure, such as an IOException while adding parameters, is either
			// rethrown wrapped or printed and reported as WIFFLE_ERROR.
			if (throwErrors) throw new RuntimeException(e);
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	public int SetWCGConfiguration(String uid, WsWCGConfig_wt data)
	{
		int errorCode = SetWCGConfiguration(new WsWIFFLEWideString(uid), data);
		
		return errorCode;
	}
	
	/**
	 * Sends only the tag and uid; the whole record comes back in the reply.
	 */
	public int GetWCGConfiguration(WsWIFFLEWideString uid, WsWCGConfig_wt data)
	{
		final boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetWCGConfiguration1");
			uid.AddToMessage(message);
			
			WsWIFFLEMessage response = Send(message);
			int error = response.GetIntParameter();
			// On a non-success status data is left untouched, so callers must check the return
			// value before trusting its fields.
			if (error == WIFFLE_SUCCESS) data.GetFromMessage(response);
			return error;
		} catch (InterruptedException ie)
		{
			if (throwErrors) throw new RuntimeException(ie);
			else return WIFFLE_INTERRUPTED;
		} catch (Exception e)
		{
			if (throwErrors) throw new RuntimeException(e);
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	public int GetWCGConfiguration(String uid, WsWCGConfig_wt data)
	{
		int errorCode = GetWCGConfiguration(new WsWIFFLEWideString(uid), data);
		
		return errorCode;
	}
	
	/**
	 * Unlike the get call, delete sends the full data record after the uid, so callers must pass a
	 * populated record, not just the key.
	 */
	public int DeleteWCGConfiguration(WsWIFFLEWideString uid, WsWCGConfig_wt data)
	{
		final boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("DeleteWCGConfiguration1");
			uid.AddToMessage(message);
			data.AddToMessage(message);
			
			WsWIFFLEMessage response = Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS) {}
			return error;
		} catch (InterruptedException ie)
		{
			if (throwErrors) throw new RuntimeException(ie);
			else return WIFFLE_INTERRUPTED;
		} catch (Exception e)
		{
			if (throwErrors) throw new RuntimeException(e);
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	public int DeleteWCGConfiguration(String uid, WsWCGConfig_wt data)
	{
		int errorCode = DeleteWCGConfiguration(new WsWIFFLEWideString(uid), data);
		
		return errorCode;
	}
	
	/**
	 * Same shape as SetWCGConfiguration, but the payload is the single-field token record.
	 */
	public int SetWCGUISSOToken(WsWIFFLEWideString uid, WsWCGUISSOToken_wt data)
	{
		final boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetWCGUISSOToken1");
			uid.AddToMessage(message);
			data.AddToMessage(message);
			
			WsWIFFLEMessage response = Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS) {}
			return error;
		} catch (InterruptedException ie)
		{
			if (throwErrors) throw new RuntimeException(ie);
			else return WIFFLE_INTERRUPTED;
		} catch (Exception e)
		{
			if (throwErrors) throw new RuntimeException(e);
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	public int SetWCGUISSOToken(String uid, WsWCGUISSOToken_wt data)
	{
		int errorCode = SetWCGUISSOToken(new WsWIFFLEWideString(uid), data);
		
		return errorCode;
	}
	
	/**
	 * The output here is a plain WsWIFFLEWideString rather than WsWCGUISSOToken_wt, and it is
	 * overwritten only when the status is WIFFLE_SUCCESS.
	 */
	public int GetWCGUISSOToken(WsWIFFLEWideString uid, WsWIFFLEWideString data)
	{
		final boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetWCGUISSOToken1");
			uid.AddToMessage(message);
			
			WsWIFFLEMessage response = Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS) data.GetFromMessage(response);
			return error;
		} catch (InterruptedException ie)
		{
			if (throwErrors) throw new RuntimeException(ie);
			else return WIFFLE_INTERRUPTED;
		} catch (Exception e)
		{
			if (throwErrors) throw new RuntimeException(e);
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	public int GetWCGUISSOToken(String uid, WsWIFFLEWideString data)
	{
		int errorCode = GetWCGUISSOToken(new WsWIFFLEWideString(uid), data);
		
		return errorCode;
	}
	
	/**
	 * Takes no uid; the path string is the only argument, and rData receives the value only on
	 * success.
	 */
	public int GetConfigXMLValue(WsWIFFLEWideString config_xml_path, WsWIFFLEWideString rData)
	{
		final boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetConfigXMLValue1");
			config_xml_path.AddToMessage(message);
			
			WsWIFFLEMessage response = Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS) rData.GetFromMessage(response);
			return error;
		} catch (InterruptedException ie)
		{
			if (throwErrors) throw new RuntimeException(ie);
			else return WIFFLE_INTERRUPTED;
		} catch (Exception e)
		{
			if (throwErrors) throw new RuntimeException(e);
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	public int GetConfigXMLValue(String config_xml_path, WsWIFFLEWideString rData)
	{
		int errorCode = GetConfigXMLValue(new WsWIFFLEWideString(config_xml_path), rData);
		
		return errorCode;
	}
	
	/**
	 * Fills description from the reply after the status only when the call succeeds; on failure
	 * the caller's object keeps its old value.
	 */
	public int GetWCGDescription(WsWIFFLEWideString uid, WsWIFFLEWideString description)
	{
		final boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetWCGDescription1");
			uid.AddToMessage(message);
			
			WsWIFFLEMessage response = Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS) description.GetFromMessage(response);
			return error;
		} catch (InterruptedException ie)
		{
			if (throwErrors) throw new RuntimeException(ie);
			else return WIFFLE_INTERRUPTED;
		} catch (Exception e)
		{
			if (throwErrors) throw new RuntimeException(e);
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	public int GetWCGDescription(String uid, WsWIFFLEWideString description)
	{
		int errorCode = GetWCGDescription(new WsWIFFLEWideString(uid), description);
		
		return errorCode;
	}
	
	/**
	 * Sends uid followed by the description text; nothing is read back beyond the status.
	 */
	public int SetWCGDescription(WsWIFFLEWideString uid, WsWIFFLEWideString description)
	{
		final boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetWCGDescription1");
			uid.AddToMessage(message);
			description.AddToMessage(message);
			
			WsWIFFLEMessage response = Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS) {}
			return error;
		} catch (InterruptedException ie)
		{
			if (throwErrors) throw new RuntimeException(ie);
			else return WIFFLE_INTERRUPTED;
		} catch (Exception e)
		{
			if (throwErrors) throw new RuntimeException(e);
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	/**
	 * Unlike the other overloads, both arguments are plain Strings, so both are wrapped before
	 * delegating.
	 */
	public int SetWCGDescription(String uid, String description)
	{
		int errorCode = SetWCGDescription(new WsWIFFLEWideString(uid), new WsWIFFLEWideString(description));
		
		return errorCode;
	}
	
	/**
	 * Sends both the uid and a description, mirroring the set call's parameter layout under a
	 * different tag.
	 */
	public int DeleteWCGDescription(WsWIFFLEWideString uid, WsWIFFLEWideString description)
	{
		final boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("DeleteWCGDescription1");
			uid.AddToMessage(message);
			description.AddToMessage(message);
			
			WsWIFFLEMessage response = Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS) {}
			return error;
		} catch (InterruptedException ie)
		{
			if (throwErrors) throw new RuntimeException(ie);
			else return WIFFLE_INTERRUPTED;
		} catch (Exception e)
		{
			if (throwErrors) throw new RuntimeException(e);
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}
	
	/**
	 * Wraps both Strings and returns the delegated status code unchanged.
	 */
	public int DeleteWCGDescription(String uid, String description)
	{
		int errorCode = DeleteWCGDescription(new WsWIFFLEWideString(uid), new WsWIFFLEWideString(description));
		
		return errorCode;
	}

}
