package com.welrizo.config.util.database;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.util.connectioninfo.ConnectionInfo;
import com.welrizo.config.util.connectioninfo.ConnectionInfoLogServer;
import com.welrizo.config.util.io.IniFileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.ErrorParser;
import com.welrizo.config.util.properties.PropertiesUtils;
import com.welrizo.config.util.settings.InstallerConf;
import com.welrizo.config.util.wiffle.PolicyServerAPI;
import com.welrizo.config.util.wiffle.WiffleService;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * Decrypt DB connection string and parse into Properties objects
 *  {@link #decrypt} and {@link #encrypt} for decrypting and encrypting the connection string
 *  {@link #parse} for creating a Properties object from Connection string
 *  
 */
public class DBConnectionString {

	private static Logger logger = LoggingUtil.getGlobalLogger();
	
	/**
	 * Key XORed into every byte by both decrypt and encrypt; changing it makes strings produced
	 * with the old key decode to different bytes.
	 */
	private static final String ENCRYPT_STRING = "REPLACE_WITH_ENCRYPTION_KEY";

	/**
	 * Decrypt an encrypted connection string
	 * @param encrypted Encrypted connection string, space separated hex bytes
	 * @return The decrypted connection string
	 * @throws UnsupportedEncodingException If UTF-16LE is not supported
	 * @throws NumberFormatException If a token is not a hex value
	 */
	public static String decrypt(String encrypted)throws UnsupportedEncodingException, NumberFormatException{

		System.out.println("======================================");

		// Input must be two hex digits per byte, separated by single spaces, so each byte takes
		// three chars with no trailing space. For example, "AB CD" has length 5, and (5 + 1) / 3 =
		// 2 bytes.
		int lengthOfString = encrypted.length()+ 1;

		// simple to decrypt
		byte[] decryptedBytes = new byte[ lengthOfString /3];


		StringTokenizer stok = new StringTokenizer(encrypted,
		" ");
		int i = 0;
		int val;
		int topBit;
		int j = 0;
		int  dec;
		// Each token is one byte. Empty input leaves the array empty and returns "".
		for (;stok.hasMoreElements();){
			String token = stok.nextToken();
			val = Integer.parseInt(token, 16);
			// Rotate left by one bit. For example, 0x83 gives 0x106 + 1 = 0x107, and the byte cast
			// below keeps 0x07. This undoes the rotate right in encrypt.
			topBit = val & 0x80;		// mask of top bit
			val <<= 1;					// shift left by 1 bit
			val += (topBit >>> 7);		// shift to get last bit

			// decrypt value
			if( KEY_LEN == j ){
				// key buffer ends before encrypted buffer does.
				dec = 0;
			}else if( j > KEY_LEN ){
				// wrap back to the start of the key
				j = 0;
				dec = val ^ ENCRYPT_STRING.charAt(j);
			}else{
				dec = val ^ ENCRYPT_STRING.charAt(j);
			}



			// When j == KEY_LEN the byte is 0 whatever the token holds, and the index then
			// restarts at 0. The key therefore cycles every KEY_LEN + 1 bytes, as in encrypt. The
			// cast drops bit 8 left over from the shift.
			decryptedBytes[i] = (byte)dec;
			i++;
			j++;
		}
		// Two bytes per char, the same encoding encrypt writes.
		String decrypted = new String(decryptedBytes, "UTF-16LE");
		System.out.println("======================================");
		return decrypted;
	}


	// simple to encrypt
	public static String encrypt(String decrypted )throws UnsupportedEncodingException {

		// Output is space-separated, upper-case, two-digit hex. It round-trips through decrypt
		// except at every (KEY_LEN + 1)th byte.
		String encrypted = "";
		byte[] raw = decrypted.getBytes("UTF-16LE");
		// Equals raw.length, since UTF-16LE uses two bytes per char unit.
		int nByte = decrypted.length() * 2; // count of raw bytes

		int dataByte;
		int j;      // key string index
		int i;      // raw input index
		int lastBit;      // the last bit of original
		String hexStr;
		for ( i = 0, j = 0; i < nByte; i++, j++ )
		{
			// basic single-byte value manipulation
			dataByte = raw[i] & 0xFF;

			// pretend encrypted string extends 1 byte past key string end
			if( KEY_LEN == j  ){
				// This position is always written as 00, and decrypt returns 0 for it whatever the
				// input held.
				dataByte = 0;
			}else if( j > KEY_LEN ){
				// wrap back to the start of the key
				j = 0;
				dataByte ^= ENCRYPT_STRING.charAt(j);
			}else{
				dataByte ^= ENCRYPT_STRING.charAt(j);
			}




			// Rotate right by one bit. For example, 0x07 drops its low 1 to give 0x03, plus 0x80
			// gives 0x83.
			lastBit = (dataByte&1);	// the last bit of original
			// halve inputted value
			dataByte = ( dataByte >>> 1 );

			dataByte += (lastBit<<7) ;  // move last bit to the top bit

			// write next byte of new string
			hexStr = Integer.toHexString(dataByte).toUpperCase();
			// Padding keeps every byte three chars wide, which the buffer sizing in decrypt
			// depends on.
			if (hexStr.length()==1) hexStr = "0" + hexStr;
			encrypted = encrypted + hexStr + " ";
		}
		// Drops the trailing space. Empty input gives "".
		return  encrypted.trim();

	}

	/**
	 * Parse a connection string into a {@link Properties} object
	 * Sets the following properties:
	 * # logserver.trusted - true if neither UID nor PWD is given
	 * # logserver.server - SERVER value, localhost if not given
	 * # logserver.database - DATABASE value
	 * # logserver.username - UID value
	 * # logserver.password - PWD value
	 * # logserver.ssl - SSL value
	 * 
	 * @param connectionString
	 * @return a Properties object, containing the above key, value pairs
	 */
	public static Properties parse(String connectionString){

		Properties properties = new  Properties();

		//  <----------------- <1> Trust --------------------------->
		// if no UID and PWD given, probably a trusted connection.
		if( connectionString.toLowerCase().indexOf("pwd") == -1  && connectionString.toLowerCase().indexOf("uid") == -1 )
		{
			// Matches "pwd" or "uid" anywhere in the string, in any case, not only as keys.
			properties.put("logserver.trusted", "true");
		}else{
			properties.put("logserver.trusted", "false");

		}

		// StringTokenizer skips empty segments. A key that appears again later overwrites the
		// earlier value.
		StringTokenizer stok = new StringTokenizer(connectionString, ";");

		String currentString = "";
		// Keys are matched by prefix on the trimmed, upper-cased segment.
		while(stok.hasMoreElements()){
			currentString = 	stok.nextToken();
			// save a note of what parts of the connection string we've found
			// <----------------- <2> Server --------------------------->
			if(currentString.trim().toUpperCase().startsWith("SERVER")){
				properties.put("logserver.server", ErrorParser.parseString(currentString));
			}

			// <----------------- <3> Database --------------------------->
			if(currentString.trim().toUpperCase().startsWith("DATABASE")){
				properties.put("logserver.database", ErrorParser.parseString(currentString));
			}

			// <----------------- <4> Username --------------------------->
			if(currentString.trim().toUpperCase().startsWith("UID")){
				properties.put("logserver.username", ErrorParser.parseString(currentString));
			}
			// <----------------- <5> Password --------------------------->
			if(currentString.trim().toUpperCase().startsWith("PWD")){
				properties.put("logserver.password", ErrorParser.parseString(currentString));
			}

			// <----------------- <6> SSL --------------------------->
			if(currentString.trim().toUpperCase().startsWith("SSL")){
				properties.put("logserver.ssl", ErrorParser.parseString(currentString));
			}

		}

		// if not defined, using local server
		String server = properties.getProperty("logserver.server");
		// An absent or empty SERVER falls back to localhost.
		if(StringUtils.isEmpty(server)){
			properties.setProperty("logserver.server", "localhost");
		}
		
		return properties;
	}

	/**
	 * Fetch the database connection info from Policy Server and the
	 *  log database path from LogServer.ini.
	 *  
	 * @param policyServerIP
	 * @param policyServerPort
	 * @throws ConfigException 
	 */
	public static void getLegacyConnectionString(String policyServerIP, String policyServerPort) throws ConfigException {
		logger.log(Level.FINE, "Fetching DB info from PolicyServer");
		ConnectionInfoLogServer connectionInfo = null;
		IniFileUtil util = IniFileUtil.getInstance();
		
		String installPath = InstallerConf.getInstance().getTargetDir();
		// For example, <targetDir>/bin, which holds LogServer.ini.
		String logServerPath = installPath+File.separator+"bin";
		 
		

		// A failure here is only logged. If the API or info object was never built, connectionInfo
		// stays null, and the next step fails and rethrows as ConfigException.
		try {
			WiffleService wiffleService = new PolicyServerAPI(policyServerIP, policyServerPort);
			connectionInfo = new ConnectionInfoLogServer();
			connectionInfo.setWiffleService(wiffleService);
			connectionInfo.getConnectionInfo();
		} catch ( java.lang.Exception e ){
			logger.log(Level.SEVERE, "Failed to get previous database information from PolicyServer", e);
		}
		
		try {
			connectionInfoToProperties(connectionInfo);
		} catch(Exception ex){
			String msg =  "Failed to get previous database information";
			logger.log(Level.SEVERE, msg, ex);
			throw new ConfigException(msg, ex);
		}
		
		logger.log(Level.FINE, "Fetching DBPath from LogServer.ini");
		try {
			  // Copies InstallPath from section "Log Database" into logserver.databasepath.
			  util.setJavaPropertyFromIniFile(
				logServerPath+File.separator+"LogServer.ini", "Log Database", "InstallPath", "logserver.databasepath");
		} catch (IOException e) {
			String  msg = "Failed to get log db path from Logserver.ini";
			logger.log(Level.SEVERE,msg, e );
			throw new ConfigException(msg, e);
		}
	}
	
	/**
	 * Set java Properties based on {@link ConnectionInfo} data
	 * 
	 * @param conInfo
	 */
	public static void connectionInfoToProperties(ConnectionInfo conInfo) {
		// Trust is decided from the username alone, whereas parse checks for both UID and PWD.
		if(conInfo.getUsername() != null && conInfo.getUsername().length() > 0) {
			PropertiesUtils.setProperty("logserver.trusted", "false",false);
		}else{
			PropertiesUtils.setProperty("logserver.trusted", "true",false);
		}
		
		if(conInfo.getServer() != null&&conInfo.getServer().length() > 0) {
			// host\instance, as the DB credentials check takes it
			String instance = conInfo.getInstanceName();
			PropertiesUtils.setProperty("logserver.server",
					conInfo.getServer() + (StringUtils.isEmpty(instance) ? "" : "\\" + instance),false);
		} else {
			PropertiesUtils.setProperty("logserver.server","localhost",false);
		}
		
		// Written even when the port is null or empty.
		PropertiesUtils.setProperty("logserver.dbport",conInfo.getPort(),false);

		// Database, username and password are not written here when they are null or empty.
		if(conInfo.getDatabaseName() != null&&conInfo.getDatabaseName().length() > 0)  {
			PropertiesUtils.setProperty("logserver.database",conInfo.getDatabaseName(),false);
		}
		
		if(conInfo.getUsername() != null && conInfo.getUsername().length() > 0) {
			PropertiesUtils.setProperty("logserver.username",conInfo.getUsername(),false);
		}
		
		
		if(conInfo.getPassword() != null && conInfo.getPassword().length() > 0) {
			// Stored as the blowfishEncrypt result. This is the only call here passing true as the
			// last argument.
			PropertiesUtils.setProperty("logserver.password",
					  PolicyServerAPI.blowfishEncrypt(conInfo.getPassword()),true);
			
		}
		
		PropertiesUtils.setBooleanProperty("logserver.ssl",conInfo.getSSL(),false);
	}
	
	/**
	 * Computed from ENCRYPT_STRING when the class initialises. Both ciphers cycle on it.
	 */
	private final static int KEY_LEN = ENCRYPT_STRING.length();
	
	public static void main(String args[] ){
		String  connectionString = "83 36 19 39 92 10 38 B7 02 B9 A9 B7 8C 39 A7 21 04 B9 8B 00 90 36 2B 39 AD 10 3B B7 10 B9 B2 B7 93 39 3B 21 15 B9 90 00 3F 36 28 39 AD 10 B1 B7 A0 B9 08 B7 23 39 07 21 AD B9 21 00 B6 36 28 39 2C 10 3B B7 9B B9 B0 B7 90 39 B0 21 96 B9 19 00 08 36 12 39 2B 10 1D B7 00 B9 26 B7 0D 39 A3 21 85 B9 88 00 3A 36 A8 39 28 10 0C B7 1D B9 32 B7 24 39 A9 21 07 B9 24 00 89 36 1B 39 97 10 38 B7 9A B9 A4 B7 83 39 A2 21 1C B9 99 00 97 36 86 39 2D 10";				
		String cs2 = "DSN=wslogdbNEW;SERVER=10.203.41.13;DATABASE=wslogdbNEW;UID=sa;PWD=PASSWORD_PLACEHOLDER";
				
				// Demo: decrypts and parses a sample, then encrypts cs2. Any failure is printed,
				// not thrown.
				try{
					String decrypted = decrypt(connectionString);
					System.out.println(decrypted);
					Properties props = parse(decrypted);
					props.list(System.out);
					String encrypted = encrypt(cs2);
					System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
					System.out.println("encrypted::" + encrypted);

				} catch( Throwable e){
					System.err.println("CheckLogServer cannot initialize with connectioNString provided");
					e.printStackTrace();
				}
			}

}
