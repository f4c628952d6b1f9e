/*
 * Static network helpers for an installer. It enumerates interfaces and their addresses, checks
 * strings as IPv4 literals at several strictness levels, resolves host names, and picks an
 * outward-facing local IP. It also decides whether a database host string names this machine and
 * logs Linux network configuration files. Local-address lookups all start from NetworkInterface
 * enumeration or InetAddress.getLocalHost. A UDP-socket routing query serves as the fallback when
 * getLocalHost yields a 127.x address. The class holds no state except constants, the port range
 * and the shared logger.
 */
package com.welrizo.config.util.network;

import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.util.collections.CollectionsUtil;
import com.welrizo.config.util.detectors.EthernetDeviceDetector;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.system.OsProperties;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberRange;

/**
 * As the name indicates, is a collection of miscelanenous 
 * network routines.
 *
 */
public class NetworkUtil {

	private static String LOOPBACK_IP = "127.0.0.1";
	private static String LOCALHOST = "localhost";

	/**
	 * Port range scanned by getAvailablePort, from the first unprivileged port up to the maximum
	 * TCP/UDP port.
	 */
	private static NumberRange defaultNumberRange = new NumberRange(Integer
			.valueOf(1024), Integer.valueOf(65535));

	private static Logger logger = LoggingUtil.getGlobalLogger();

	/**
	 * Returns null rather than an empty vector when the platform enumeration is null, so callers
	 * must check for it.
	 */
	public static Vector<NetworkInterface> getAllNetworkInterface()
			throws SocketException {

		Enumeration<NetworkInterface> interfaces = null;
		interfaces = NetworkInterface.getNetworkInterfaces();

		if (interfaces != null) {
			Vector<NetworkInterface> list = new Vector<NetworkInterface>();

			while (interfaces.hasMoreElements()) {
				NetworkInterface ni = interfaces.nextElement();

				LoggingUtil.getGlobalLogger().log(Level.FINE,
						"Network Found: " + ni);
				list.add(ni);
			}

			return list;
		} else {
			LoggingUtil.getGlobalLogger().log(Level.WARNING,
					"Network interfaces is null..");
			return null;
		}
	}

	public static NetworkInterface getNetworkByIP(String ip)
			throws SocketException, UnknownHostException {

		LoggingUtil.getGlobalLogger().log(Level.FINE,
				"Looking for NIC with ip = " + ip);

		InetAddress ia = InetAddress.getByName(ip);

		NetworkInterface ni = NetworkInterface.getByInetAddress(ia);

		LoggingUtil.getGlobalLogger().log(Level.FINE,
				"NIC Description: " + ni);

		return ni;
	}

	/**
	 * Turns a SocketException into an empty list; a null list from getAllLocalIPs is passed
	 * through unchanged.
	 */
	public static ArrayList<String> listLocalIps() {
		try {
			return getAllLocalIPs();
		} catch (SocketException e) {
			return new ArrayList<String>();
		}
	}

	
	/**
	 * Collects every non-loopback address of every interface, IPv6 included, as strings. Each
	 * string is InetAddress.toString with its first character dropped; for an address holding no
	 * cached host name, that character is the leading slash. Returns null when the interface
	 * enumeration is null.
	 */
	public static ArrayList<String> getAllLocalIPs() throws SocketException {

		Enumeration<NetworkInterface> interfaces = null;
		ArrayList<String> ipList = null;

		interfaces = NetworkInterface.getNetworkInterfaces();

		if (interfaces != null) {
			ipList = new ArrayList<String>();

			while (interfaces.hasMoreElements()) {
				NetworkInterface ni = interfaces.nextElement();

				LoggingUtil.getGlobalLogger().log(Level.FINE,
						"Network Card: " + ni);

				Enumeration<InetAddress> allIps = ni.getInetAddresses();
				while (allIps.hasMoreElements()) {
					InetAddress inet2 = allIps.nextElement();
					String currentIP = inet2.toString();
					LoggingUtil.getGlobalLogger().log(Level.FINE,
							"Unfiltered IP: " + currentIP.substring(1));

					if (inet2.isLoopbackAddress()) {
						LoggingUtil.getGlobalLogger().log(Level.FINE,
								"Loopback IP: " + currentIP.substring(1));

						continue;
					}
					ipList.add(currentIP.substring(1));
					LoggingUtil.getGlobalLogger().log(Level.FINE,
							"Valid IP: " + currentIP.substring(1));

				}

			}

		}
		return ipList;
	}

	/**
	 * @return A list of local interfaces without IPv6 addresses.
	 */
	public static List<String> getAllIP4LocalIPs() throws SocketException
	{
		// Filtering by the strict validator drops IPv6 entries and also any IPv4 address whose
		// first octet is 0.
		List<String> list =  getAllLocalIPs();
		List<String> returnList = new ArrayList<String>();
		for(String ip:list)
		{
			if(validateIPAddressWithRegularExpression(ip))
			{
			    returnList.add(ip);
			}
		}
		return returnList;
	}
	
	
	/**
	 * Counts non-loopback addresses rather than interfaces, so one card carrying both an IPv4 and
	 * an IPv6 address reports true. A SocketException leaves the list null and yields false. Each
	 * address is printed to standard output when there are several.
	 */
	public static boolean hasMultipleIPs() {
		List<String> list = null;
		boolean hasMultipleIPs = false;

		try {
			list = getAllLocalIPs();
		} catch (SocketException e) {
		}

		if (CollectionsUtil.isNotEmpty(list)) {
			if (list.size() > 1) {
				hasMultipleIPs = list.size() > 1;

				for (String string : list) {
					System.out.println(string);
				}
			}
		}

		return hasMultipleIPs;
	}

	/**
	 * Falls back to the literal localhost when the local host cannot be resolved.
	 */
	public static String getHostname() {

		String hostname = LOCALHOST;
		InetAddress addr = null;

		try {
			addr = InetAddress.getLocalHost();

			hostname = addr.getHostName();
		} catch (UnknownHostException e) {
			hostname = LOCALHOST;
			LoggingUtil.getGlobalLogger().log(Level.SEVERE,
					"Problelm looking up hostname.  Defaulting to localhost"
							+ e);
		}

		return hostname;
	}

	/**
	 * Uses an exact, case-insensitive string comparison against getAllLocalIPs, so loopback
	 * addresses never count as local here, and neither does a differently written form of the same
	 * address.
	 */
	public static boolean isLocalIp(String ipToCheck) {
		boolean isLocal = false;

		try {
			ArrayList<String> localIPs = getAllLocalIPs();
			Iterator<String> iter = localIPs.iterator();

			while (iter.hasNext()) {

				String element = iter.next();

				if (ipToCheck.equalsIgnoreCase(element)) {
					isLocal = true;
					break;
				}

			}
		} catch (SocketException ex) {
			LoggingUtil.getGlobalLogger().log(
					Level.SEVERE,
					"Problem getting list of local IP's"
							, ex);

			return false;
		}
		return isLocal;
	}

	public static boolean validateIPAddressWithRegularExpression(
			String ipToCheck) {

		if (ipToCheck == null) {
			return false;
		}
		if(validIpFormat(ipToCheck))
		{
		  if(!checkFirstOctet(ipToCheck)) return false;
		  
		  final Pattern IP_PATTERN = Pattern.compile(
			        "\\b(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\b");
		  
		  return IP_PATTERN.matcher(ipToCheck).matches();
		}
		else
		{
			return false;
		}
		  
	}

	/**
	 * Beyond the strict format check, the address must survive InetAddress.getByName and
	 * getHostName. Any exception, including a failed lookup, gives false.
	 */
	public static boolean validateIPAddress(String ipToCheck) {

		if (!validateIPAddressWithRegularExpression(ipToCheck)) {
			return false;
		}

		try {
			InetAddress iExist = InetAddress.getByName(ipToCheck);

			String whatNICIsBrowing = iExist.getHostName();

			return true;

		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Empty input is rejected first. A string that is not a valid IP is then accepted if it
	 * resolves as a host name.
	 */
	public static boolean validateIpOrHostname(String ipToCheck) {

		if(StringUtils.isEmpty(ipToCheck))
		{
			return false; 
		}
		
		if(!validateIPAddress(ipToCheck)) {
			try {
				InetAddress iExist = InetAddress.getByName(ipToCheck);

				String whatNICIsBrowing = iExist.getHostName();
				return true;

			} catch (Exception ex) {
				return false;
			}
		}
		return true;   
	}
	
	
	public static boolean quickValidateIPAddress(String ipToCheck) {

		final Pattern IP_PATTERN = Pattern
				.compile("[0-9]*[.][0-9]*[.][0-9]*[.][0-9]*");

		return IP_PATTERN.matcher(ipToCheck).matches();
	}
	
	//  1.Ip's will always be 4 octets
	//  2.No octets will be OTHER than numeric
	//  3.Octets must be in the range 0 - 255 without leading zeros

	public static boolean validIpFormat(String ip)  {

		// Counting dots first catches inputs the tokenizer would hide. For example, 1..2.3 has
		// three dots but only three tokens, so the token count then rejects it.
		int count = 0; 
		int length = ip.length();

		for (int x = 0; x < length; x++)
			if (ip.charAt(x) == '.')
				count++;

		if (count != 3)
			return false;

		StringTokenizer tokens = new StringTokenizer(ip, ".");

		if (tokens.countTokens() != 4)
			return false;

		long addrBytes[] = new long[4];	
		int i = 0; 

		try { 
			while (tokens.hasMoreTokens()) { 
				String token = tokens.nextToken();
				// A non-numeric token makes the Long constructor throw; the catch below turns that
				// into false.
				Long ipLong =  new Long(token); 
				
				// Zero itself is allowed because only multi-digit tokens starting with 0 are
				// rejected.
				if((token.startsWith("0")) && (token.length() > 1))
				{
				  return false;	
				}
				
				
				//check if valid
				if(i == 0 )
				{
				  if( (ipLong < 0) || (ipLong > 255))
				  {
					return false;
				  }
				}
				
				// Negative tokens such as -1 parse successfully and are rejected here.
				if( (ipLong < 0) || (ipLong > 255)) 
					{
					return false;
					}
				
				addrBytes[i] = ipLong; 
				i++; 
			} 
		} catch (Exception e) { 
			return false;	
		} 

		return true; 
	} 
	 
	
	 /**
	  * Parses the text before the first dot; a missing dot makes substring throw, which gives
	  * false, and an octet of 0 also gives false.
	  */
	 private static boolean checkFirstOctet(String ipToCheck)
	 {
		try
		{
		//check first IP octet to be 1 - 255	
		Integer firstChar = new Integer(ipToCheck.substring(0,ipToCheck.indexOf('.')));
		if (firstChar >= 1)
		{
			return true;
		}
		}
		catch (Exception ex)
		{
			return false;
		}

		return false;
		
	 }
	 
	/**
	 * Calls InetAddress.getAllByName(host)[0]
	 */
	public static InetAddress getByName( String host ) throws WelrizoInstallerException{
		InetAddress inetAddress = null;
		try
			{
			// Only the first resolved address is returned; any failure, including an empty host
			// list, is wrapped in WelrizoInstallerException.
			inetAddress = InetAddress.getAllByName( host )[0];
			}
		catch( Exception e )
			{
			logger.warning( "Cannot obtain host by name" );
			throw new WelrizoInstallerException( "Failed to obtain host by name", e );
			}
		return inetAddress;
	}

	public static String getIPAddress(){
		String ipaddr = null;
		ipaddr = getIpAddress();
		if( ipaddr.startsWith( "127." ) ) {
			ipaddr = getIpAddressViaDatagram();
		}
		return ipaddr;
	}

	public static boolean isOverwritableIp(String ip) {
		// True for null or empty strings as well as for the two loopback spellings.
		return StringUtil.isEmpty(ip) || isLoopBack(ip);
	}
	
	public static boolean isLoopBack(String ip) {
		// An empty or null IP is reported as loopback, with a warning.
		boolean result = false;
		if (StringUtil.isNotEmpty(ip)) 
			result = LOOPBACK_IP.equalsIgnoreCase( ip ) || LOCALHOST.equalsIgnoreCase(ip);
		else 
		{
			logger.warning("Empty IP detected: assume it's loopback");
			result = true;
		}
		return result;
	}
	
	/**
	 * Needs a colon, at least two colon-separated parts, and only hex digits in every part. Empty
	 * parts pass, so fe80::1 splits into fe80, an empty part and 1, and gives true. Embedded
	 * dotted IPv4 parts contain a non-hex dot and give false.
	 */
	public static boolean isIPv6Address(String ip) {
		if (!ip.contains(":")) {
			return false;
		}
		String[] tokenizedIP = ip.split(":");
		if (tokenizedIP != null && tokenizedIP.length > 1) {
			for (String token : tokenizedIP) {
				for (char c : token.toCharArray()) {
					int c_int = Character.digit(c, 16);
					if (c_int == -1) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	private static String getIpAddressViaDatagram(){
		String ipaddr;
		try {
			// getHostIP returns null on failure, and the resulting exception from getHostAddress
			// is caught too. Every failure therefore yields 127.0.0.1.
			InetAddress address = getHostIP( getHostNetworkIP() );
			ipaddr = address.getHostAddress();
		}
        catch (Throwable e) {
	        ipaddr = LOOPBACK_IP;
        }
		return ipaddr;
	}

	private static String getIpAddress(){
		String ipaddr;
		try {
			ipaddr = getLocalInetAddress().getHostAddress();
		} catch (UnknownHostException e) {
			logger.log(Level.WARNING, "Cannot obtain IP address for this host", e );
			ipaddr = LOOPBACK_IP;
		}
		return ipaddr;
	}

	private static InetAddress getLocalInetAddress() throws UnknownHostException {
		return InetAddress.getLocalHost();
	}

	/**
	 * Get the host IP address from the specified destination
	 *
	 * @param intendedDestination
	 *
	 */
	public static InetAddress getHostIP(InetAddress intendedDestination) {
		// Connecting a UDP socket only fixes its peer and sends no packet. getLocalAddress then
		// reports the local address the system route would use for that destination. Any failure,
		// including getAvailablePort returning -1, yields null, and the socket is closed in all
		// cases.
		DatagramSocket sock = null;
		try {
			int port = getAvailablePort();
			sock = new DatagramSocket(port);
			// The same number serves as both the local port and the destination port.
			sock.connect(intendedDestination, port);
			InetAddress inetAddress = sock.getLocalAddress();
			return inetAddress;
        }
		catch (Throwable e) {
			return null;
		} finally {
			closeConnection(sock);
		}
	}

	private static void closeConnection(DatagramSocket socket) {
		if (socket != null){
			try {
				socket.close();
			} catch (Throwable e) {
			}
		}
	}

	public static void closeQuietly(ServerSocket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ioe) {
			}
		}
	}


	/**
	 * Tries to bind a ServerSocket on each port from 1024 upward and returns the first one that
	 * binds, after closing it. Ports already in use raise IOException and are skipped. Returns -1
	 * if the whole range is taken; other throwables are rethrown.
	 */
	private static int getAvailablePort() {
		int i = defaultNumberRange.getMinimumInteger();
		while (i <= defaultNumberRange.getMaximumInteger()) {
			ServerSocket s = null;
			try {
				s = new ServerSocket( i );
				s.close();
				return i;
			} catch (IOException I) {
				closeQuietly( s );
				i++;
			} catch (Throwable t) {
				closeQuietly( s );
				throw t;
			}
		}

		return -1;
	}

	/**
	* Method used to collect as much information about the
	* local network setting.  This information will be
	* recorded in the installation log.
	*/
	public static void collectNetworkInfo()
	{

		// An instance is needed only because the Linux collectors are instance methods.
		NetworkUtil util = new NetworkUtil();

		logger.fine("::NetworkInfo::");
		logger.fine("::IP::RAW::" + NetworkUtil.getIpAddress());

		util.collectLinux();


	}


    private void collectLinux()
	 {
		 if(OsProperties.isLinux())
		 {
			 collectHosts();
			 collectNetwork();
			 collectSeLinux();
		 }
	 }


	private void collectHosts()
	 {
	  logFileContents("/etc/hosts");	 
	 }


	private void collectNetwork()
	 {
	  logFileContents("/etc/sysconfig/network");	 
     }


	private void collectSeLinux()
	 {
	  logFileContents("/etc/selinux/config");	 
     }


    @SuppressWarnings("unchecked")
	private void logFileContents(String file)
	{
	    // Missing files are skipped silently. An empty file logs nothing, not even its name, and
	    // any read failure is logged at FINE.
	    if(FileUtil.fileExists(file))
	    {
		     try{

		    	List<String> list = FileUtil.readFileIntoList(file);

			if(CollectionsUtil.isNotEmpty(list))
			{
				logger.fine("File::"+file);

				for(String string:list)
				{
				  logger.fine(string);
				}
			}

		    }catch(Throwable e)
		    {
			 logger.fine("Cannot log the contents of file::"+file);
		    }
	    }
	 }

    /**
     * Returns the first non-loopback, site-local IPv4 address of this host,
     * falling back to InetAddress.getLocalHost().
     *
     * @throws UnknownHostException
     */
    public static InetAddress getHostNetworkIP()  throws UnknownHostException {
        Enumeration<NetworkInterface> netInterfaces = null;

        try {
            netInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            System.out.println("Somehow we have a socket error...");
        }

        // Interfaces are scanned in the order the platform enumerates them, so the first match
        // wins. Site-local covers the 10/8, 172.16/12 and 192.168/16 blocks, and the colon test
        // excludes IPv6 text.
        while(netInterfaces.hasMoreElements()) {
            NetworkInterface ni = netInterfaces.nextElement();
            Enumeration<InetAddress> address = ni.getInetAddresses();
            while(address.hasMoreElements()){
                InetAddress addr = address.nextElement();
                if(!addr.isLoopbackAddress() && addr.isSiteLocalAddress()
                        && addr.getHostAddress().indexOf(":") <= -1) {
                    return addr;
                }
            }
        }

        try{
            return InetAddress.getLocalHost();
        } catch (UnknownHostException e){
            throw e;
        }
    }


	/**
	 * like Java primates, Javas byte types are signed, to convert an unsigned
	 * byte to long we need a longer data type
	 */
	public static long bytesToLong(byte[] bytes) {
		// Reads exactly the first four bytes, so a shorter array throws
		// ArrayIndexOutOfBoundsException. Starting from 0 and adding 8 bits per step, the rotation
		// acts as a left shift. For example, bytes 192,168,1,10 give 0xC0A8010A, which is
		// 3232235786.
		long result = 0;
	
		for (int i = 0; i < 4; i++) {
			result = Long.rotateLeft(result, 8);
			int temp = 0xFF & bytes[i];
			result |= temp;
		}
	
		//result ensure unsigned
	
		result &= 0xFFFFFFFFL;
	
		return result;
	    }


    /**
     * Checks loopback spellings first, then this host's name, then the IP against
     * EthernetDeviceDetector.getIps.
     */
    public static boolean isDBLocalMachine(String input) {
	    
	    boolean isLocal = false;
	    
	    if (StringUtil.isEmpty(input))
	    	return false;
	    
	    // Cuts off everything from the first backslash, as in a host\instance form. A backslash at
	    // position 0 is not cut, because the test needs an index above 0.
	    if (input.indexOf("\\") > 0) {
	    	System.err.println("isLocalMachine before:" + input);
	    	input = input.substring(0, input.indexOf("\\"));
	    	System.err.println("isLocalMachine instead:" + input);	    	
	    }

	    input = input.trim();
	    if (isLoopBack(input)) {
	    	return true;
	    }
	    String ipToCheck = "";
	    
		// A name that is neither an IPv4 literal nor this host's name leaves ipToCheck empty.
		if (!validateIPAddressWithRegularExpression(input)) {
			String hostname = getHostname();
			// The local hostname itself, or its leading labels (such as the short name of a fully
			// qualified hostname), counts as local.
			if (hostname.equalsIgnoreCase(input)
					|| hostname.toLowerCase().startsWith(input.toLowerCase() + ".")) {
	    		return true;
	    	} 
		}
		else { 
			ipToCheck = input;
	    }

		if (input.length() > 0) {
			// The match is an exact, case-insensitive string comparison with each entry of the
			// detector's list.
			List<String> localIPs = EthernetDeviceDetector.getIps();
					
			for (int i = 0; i < localIPs.size(); i++) {
				if (ipToCheck.equalsIgnoreCase(localIPs.get(i))) {
					isLocal = true;
					break;
				}
			}
		}
		else return false;

	    return isLocal;
	}
}
