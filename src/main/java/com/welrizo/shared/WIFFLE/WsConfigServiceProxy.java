/*
 * Client-side proxy for a remote configuration service that stores data items under paths joined
 * with "/". Each public API method packs an operation name and its arguments into a
 * WsWIFFLEMessage and sends it through the inherited Send. It reads an integer status first from
 * the reply, then any results, which are copied into caller-supplied holders only when that status
 * is 0. Construction can start an auto-enroller and then compare the server's reported version
 * with GetProxyVersion, throwing ConnectionException if either fails. When no version can be read,
 * the constructor writes the /CommFramework/Services tree to the debug log by walking it with
 * GetContainers, GetKeys and GetData.
 */
package com.welrizo.shared.WIFFLE;

import com.welrizo.shared.WIFFLE.types.WsWIFFLEInteger;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLERawData;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class WsConfigServiceProxy extends WsWIFFLEServiceProxy
{
    /**
     * Set only when the constructor runs with enrollOn true and stays null otherwise; nothing else
     * in this class reads it after initialization.
     */
    private WsWIFFLEAutoEnroller m_autoEnroller     = null;
    /**
     * Named after the runtime class, so an instance of a subclass logs under the subclass's name.
     */
    private Logger logger = Logger.getLogger( getClass().getName());
    
	/**
	 * Inner, non-static class, so each instance is tied to an enclosing proxy; outside code refers
	 * to it as WsConfigServiceProxy.ConnectionException, and only the constructors here throw it.
	 */
	public class ConnectionException extends Exception{

		public ConnectionException(String message) 
		{
			super(message);
		}

		public ConnectionException(String message, Throwable cause)
		{
			super(message, cause);
		}

		public ConnectionException(Throwable cause)
		{
			super(cause);
		}	    
	}
	
    /**
     * Same as passing true for both versionCheck and enrollOn.
     */
    public WsConfigServiceProxy(WsWIFFLEObjectAddress addr) throws ConnectionException
    {
        this(addr, true);
    }
    
    /**
     * Keeps auto-enrollment on and forwards only the version-check choice.
     */
    public WsConfigServiceProxy(WsWIFFLEObjectAddress addr, boolean versionCheck) throws ConnectionException
    {
    	this(addr, versionCheck, true);
    }
    
    /**
     * The steps run in a fixed order: the superclass sets the service name and address, then
     * enrollment (if requested) must succeed, then the version check runs. Any failure throws
     * ConnectionException, so the caller never receives a partly set-up proxy.
     */
    public WsConfigServiceProxy(WsWIFFLEObjectAddress addr, boolean versionCheck, boolean enrollOn) throws ConnectionException
    {
        super("WsConfigService", addr);
        
        if (enrollOn) {
        	// Built from m_serviceAddr, which the superclass constructor has already set from
        	// addr.
        	m_autoEnroller = WsWIFFLEAutoEnroller.createInstance(m_serviceAddr);
        	// autoEnrollerSilent is static, so this assignment and the one in the else branch
        	// affect every proxy; the most recently constructed proxy decides its value.
        	WsWIFFLEAutoEnroller.autoEnrollerSilent = false;

	        try {
	        	m_autoEnroller.Initialize();
	        } 
	        catch (Exception e) {
	            logger.fatal("AutoEnroller initialization failure", e);
	            // The cause is kept so callers can see the underlying initialization error.
	            throw new ConnectionException("SSL AutoEnroller Failed to initialize", e);
	        }
        }
    	else {
    		WsWIFFLEAutoEnroller.autoEnrollerSilent = true;
    	}

        if(versionCheck) {
        	
			String strIP = null;
			// A loopback address is replaced by the local host's own address, so the string passed
			// to GetServiceVersion names this machine rather than a loopback address.
			if ( m_serviceAddr.getAddress().isLoopbackAddress() )
			{
				InetAddress actualIP;
				try {
					actualIP = InetAddress.getLocalHost();
					strIP = actualIP.getHostAddress();
				} 
				catch (UnknownHostException e) {
					logger.info("unknown host service addr, when resolving localhost ");
					// Without a resolvable local address the version request cannot be made, so
					// construction stops here.
					throw new ConnectionException("Failed to get LocalHost",e);
				}
			}
			else {
				// Note the IP Address should be same as being used in GetServiceVersion method	
				strIP = m_serviceAddr.getAddress().getHostAddress();
			}
         
	        int serviceVersion = GetServiceVersion(this, strIP);
	        
	        // The constructor treats -1 as a failed lookup, kept apart from a mismatch: it drops
	        // the connection, logs, and dumps the config tree for diagnosis before failing.
	        if (serviceVersion  == -1)
	        {
		        ForceDisconnect();
		        
		        logger.info("Service Version issue print out pretty much everything under comm framework: " + strIP);
		        logger.error("Error retrieving service version for "+m_serviceName+": "+ strIP);
		        
		        // printCommFramework catches every Throwable, so a failed dump cannot replace the
		        // ConnectionException thrown below.
		        printCommFramework();

	            // The failure is recorded in inherited state, m_versionError set and m_serviceAddr
	            // cleared, before the exception leaves the constructor.
	            m_versionError = true;
	            m_serviceAddr = null;	        	
	        	
	            throw new ConnectionException("Failed to get Config Service Version from Server.");
	        }
	        
	        // An exact match is required: a server reporting 3 against proxy version 2 fails even
	        // though the lookup itself succeeded.
	        if (serviceVersion != GetProxyVersion())
	        {
	            logger.error(m_serviceName+" version mis-match. Expected: "+GetProxyVersion()+" Got: "+serviceVersion);
	            m_versionError = true;
	            m_serviceAddr = null;
	            
	            throw new ConnectionException("Config Service Version does not match Server.");
	        }
        }
    }

    /**
     * Protocol version of this proxy; the constructor compares it with the server's reported
     * version when versionCheck is true.
     */
    @Override
    public int GetProxyVersion() { return 2; }


	/**
	 * Diagnostic only: builds the whole listing in memory, then logs it in one debug call between
	 * two banner lines.
	 */
	private void printCommFramework() {
		try {
		
		
		final String basePath = "/CommFramework/Services";
		StringBuilder sb = new StringBuilder();
		BreadthFirstTraversalOfConfigPath(basePath, sb);
		
		logger.debug( "##############################################################################\n\t\t\t::::::" + m_serviceName);
		logger.debug(sb.toString());
		logger.debug("##############################################################################");
		}
		catch (Throwable e) {
			// The caught throwable is not passed to the logger, so this message is the only record
			// of the failure.
			logger.fatal("could not print Comm Framework");
		}
		
		
	}

	/**
	 * Each container's line is written first, then its data items, then its subcontainers through
	 * recursion before the next sibling, giving a depth-first pre-order listing. Example: base
	 * /CommFramework/Services with container A holding key Version yields
	 * "/CommFramework/Services/A", then "/CommFramework/Services/A/Version=2", then A's children.
	 * A failed call is logged at debug level and only that part is skipped. Recursion depth
	 * follows the depth of the tree.
	 */
	private  void BreadthFirstTraversalOfConfigPath(String basePath,
			StringBuilder sb) {
		// Raw Vector because GetContainers fills an untyped Vector.
		Vector containerVector = new Vector();
        int result = GetContainers(basePath, containerVector);
        
        if (result == WIFFLE_SUCCESS)
        {
        	List<String> containers = getStringListFromUntypedVectorOfStrings(containerVector);
        	
        	for(String containerName : containers){
        		appendContainer(basePath, sb, containerName);
        		
        		Vector keyVector = new Vector();
        		String containerPath = basePath + "/" + containerName;
        		result = GetKeys(containerPath, keyVector);
        		
        		if (result == WIFFLE_SUCCESS)
                {
        		 	List<String> keys = getStringListFromUntypedVectorOfStrings(keyVector);
        		 	
        		 	for(String key : keys) {
        		 	
        		 		// A fresh holder for each key, since GetData fills it in place.
        		 		WsWIFFLERawData data = new WsWIFFLERawData();
        		 		String dataPath = containerPath + "/" + key;
        		 		result = GetData(dataPath, data);

        	            if (result == WIFFLE_SUCCESS)
        	            {
        	            	String value = formatRawData(key, data);
        		        	appendDataItem(dataPath, sb, value);
        		        }
        	            else
        	            	logger.debug("###Error GetData result=" + result);
        		 	}
        		}
        		else
        			logger.debug("###Error GetKeys result=" + result);

        		// Recursion still runs when GetKeys failed, so subcontainers are listed even if
        		// this container's items are not.
        		BreadthFirstTraversalOfConfigPath(containerPath, sb); 
        	}
        }
        else
        	logger.debug("###Error GetContainers result=" + result);
	}

	
	/**
	 * Copies into a typed list; any element that is not a String throws ClassCastException, while
	 * null elements are copied as null.
	 */
	private static List<String>getStringListFromUntypedVectorOfStrings(Vector v)
	{
		List<String> list = new ArrayList<String>();
		
		for(Object o : v)
			list.add((String)o);
		
		return list;
	}
	
	/**
	 * Two keys get binary decoding and every other key is shown as a wide string. For Address, the
	 * bytes are parsed as a WsWIFFLEObjectAddress and its host name returned, falling back to the
	 * wide string if either is null. For Version, the first four bytes are read as a big-endian
	 * int, so bytes 00 00 00 02 give "2". Key matching is exact and case-sensitive. An
	 * IOException, such as too few bytes for readInt, yields the text "IOException" instead of
	 * stopping the dump.
	 */
	private static String formatRawData(String key, WsWIFFLERawData data)
	{
		try {
			if(key.equals("Address")) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data.GetData()));
				WsWIFFLEObjectAddress address = WsWIFFLEObjectAddress.GetFromInputStream(dis);
				
				if(address != null) {
					String hostname = address.getHostName();
					if(hostname != null)
						return hostname;
				}
			} else if(key.equals("Version")) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data.GetData()));
				int version = dis.readInt();
				return Integer.toString(version);
				
			}

			return data.GetWideString();
		} catch(IOException e) {return "IOException";}
	}
	
	private static void appendContainer(String basePath, StringBuilder sb,
			String containerName) {
		sb.append(basePath);
		sb.append("/");
		sb.append(containerName);
		// CRLF endings, as in appendDataItem, keep each entry on its own line in the log.
		sb.append("\r\n");
	}
	
	/**
	 * Writes one "path=value" line, for example "/CommFramework/Services/A/Version=2".
	 */
	private static void appendDataItem(String dataPath, StringBuilder sb,
			String value) {
		sb.append(dataPath);
		sb.append("=");
		sb.append(value);
		sb.append("\r\n");
	}
    
	// Remote API methods

    public int CreateContainer(String path)
    {
        // Every remote method below has this request shape: the operation name string first, then
        // arguments in a fixed order, then Send; the reply's first int is the status returned to
        // the caller. InterruptedException maps to WIFFLE_INTERRUPTED and any other Exception to
        // WIFFLE_ERROR, so no exception leaves these methods.
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("CreateContainer1");
            message.AddWideStringParameter(path);

            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    /**
     * Batch form: sends the count and then each path. An element that is not a String throws
     * ClassCastException while the message is built, which returns WIFFLE_ERROR before anything is
     * sent.
     */
    public int CreateContainer(Vector paths)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("CreateContainer2");
            message.AddIntParameter(paths.size());
            for (int i = 0; i < paths.size(); i++)
            {
                message.AddWideStringParameter((String)paths.elementAt(i));
            }

            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    /**
     * persist is appended after the value, so the request order is name, path, data, flag.
     */
    public int CreateData(String path, WsWIFFLERawData value, boolean persist)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("CreateData1");
            message.AddWideStringParameter(path);
            message.AddRawDataParameter(value);
            message.AddBooleanParameter(persist);

            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    /**
     * Paths and values go out as two separately counted lists, and nothing here checks that the
     * two sizes are equal.
     */
    public int CreateData(Vector paths, Vector values, boolean persist)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("CreateData2");
            message.AddIntParameter(paths.size());
            for (int i = 0; i < paths.size(); i++)
            {
                message.AddWideStringParameter((String)paths.elementAt(i));
            }
            message.AddIntParameter(values.size());
            for (int i = 0; i < values.size(); i++)
            {
                message.AddRawDataParameter((WsWIFFLERawData)values.elementAt(i));
            }
            message.AddBooleanParameter(persist);

            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    /**
     * Form without persist; SetData3 sends the same request with the persist flag appended.
     */
    public int SetData(String path, WsWIFFLERawData value)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("SetData1");
            message.AddWideStringParameter(path);
            message.AddRawDataParameter(value);
            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    /**
     * Each value element must be a WsWIFFLERawData, or the cast fails and WIFFLE_ERROR is returned
     * without sending.
     */
    public int SetData(Vector paths, Vector values)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("SetData2");
            message.AddIntParameter(paths.size());
            for (int i = 0; i < paths.size(); i++)
            {
                message.AddWideStringParameter((String)paths.elementAt(i));
            }
            message.AddIntParameter(values.size());
            for (int i = 0; i < values.size(); i++)
            {
                message.AddRawDataParameter((WsWIFFLERawData)values.elementAt(i));
            }
            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    public int SetData(String path, WsWIFFLERawData value, boolean persist)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("SetData3");
            message.AddWideStringParameter(path);
            message.AddRawDataParameter(value);
            message.AddBooleanParameter(persist);
            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    /**
     * Batch form with persist: two counted lists, then the flag, in that order.
     */
    public int SetData(Vector paths, Vector values, boolean persist)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("SetData4");
            message.AddIntParameter(paths.size());
            for (int i = 0; i < paths.size(); i++)
            {
                message.AddWideStringParameter((String)paths.elementAt(i));
            }
            message.AddIntParameter(values.size());
            for (int i = 0; i < values.size(); i++)
            {
                message.AddRawDataParameter((WsWIFFLERawData)values.elementAt(i));
            }
            message.AddBooleanParameter(persist);
            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    /**
     * The caller's value is filled only when the status is 0; on any other status or exception it
     * is left as passed in, so check the return before using it.
     */
    public int GetData(String path, WsWIFFLERawData value)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("GetData1");
            message.AddWideStringParameter(path);         
            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            if (error == 0) {
                response.GetRawDataParameter(value);
            }
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    /**
     * Results are appended to the caller's vector, which is not cleared first; if reading fails
     * partway, the elements already added remain while WIFFLE_ERROR is returned.
     */
    public int GetData(Vector paths, Vector value)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("GetData2");
            message.AddIntParameter(paths.size());
            for (int i = 0; i < paths.size(); i++)
            {
                message.AddWideStringParameter((String)paths.elementAt(i));
            }
            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            if (error == 0)
            {
                int size = response.GetIntParameter();
                for (int i = 0; i < size; i++)
                {
                    WsWIFFLERawData raw = new WsWIFFLERawData();
                    response.GetRawDataParameter(raw);
                    value.addElement(raw);
                }
            }            
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    public int DeleteData(String path)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("DeleteData1");
            message.AddWideStringParameter(path);

            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    public int DeleteContainer(String path)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("DeleteContainer1");
            message.AddWideStringParameter(path);

            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }   
    
    /**
     * Fills itemCount first and containerCount second, in the order the reply carries them, and
     * only when the status is 0.
     */
    public int GetCount(String path, WsWIFFLEInteger itemCount, WsWIFFLEInteger containerCount)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("GetCount");
            message.AddWideStringParameter(path);

            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            if (error == 0) {
                response.GetCustomParameter(itemCount);
                response.GetCustomParameter(containerCount);      
            }
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    /**
     * Appends container names to the caller's vector; the traversal above joins each one to path
     * with "/" to form the child path. On a nonzero status nothing is added.
     */
    public int GetContainers(String path, Vector containers)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("GetContainers");
            message.AddWideStringParameter(path);
            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            if (error == 0) {
                int size = response.GetIntParameter();
                for (int i = 0; i < size; i++)
                {
                    String element = response.GetWideStringParameter();
                    containers.addElement(element);
                }
            }
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    /**
     * Works like GetContainers but lists keys; each key joined to path with "/" forms the path
     * that GetData reads.
     */
    public int GetKeys(String path, Vector items)
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("GetKeys");
            message.AddWideStringParameter(path);

            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            if (error == 0) {
                int size = response.GetIntParameter();
                for (int i = 0; i < size; i++)
                {
                    String element = response.GetWideStringParameter();
                    items.addElement(element);
                }
            }
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    /**
     * Takes no arguments: only the operation name is sent, and the status is returned.
     */
    public int ReloadFile()
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("ReloadFile");
            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }
    
    /**
     * Same shape as ReloadFile, with only the operation name in the request.
     */
    public int UpdateFile()
    {
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();
            message.AddStringParameter("UpdateFile");
            WsWIFFLEMessage response = Send(message);

            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie) { return WIFFLE_INTERRUPTED; }
        catch (Exception e) { return WIFFLE_ERROR; }
    }   	    
}
