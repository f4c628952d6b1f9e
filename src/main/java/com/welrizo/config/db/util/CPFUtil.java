/*
 * Reads and writes the CreateDB connection settings, held as createdb.* keys in the shared
 * GenericPropertyCollector store, so every caller sees the same values. The
 * loadConnectionSpecifics overloads fill in server, port, database name, authentication mode and
 * SSL. They then call loadDefaultVariables, which adds the branding and the install and extract
 * directories. Passwords pass through CDBPasswd, so the store holds the encrypted form while
 * getPassword returns clear text. addPort and addSSL copy stored settings onto a
 * ConnectionProvider, and the install directory is resolved lazily and cached under
 * createdb.install.dir.
 */
package com.welrizo.config.db.util;

import com.welrizo.config.db.connection.ConnectionProvider;
import com.welrizo.config.db.logger.PrintLogger;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.settings.InstallerConf;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

public class CPFUtil {
  private static Logger logger = PrintLogger.getInstance();
  /**
   * Server validity is judged only by the servername key, not by createdb.ip.
   */
  public static boolean isServerValid() {
    return  isValid("servername");
  } 
  
  /**
   * True only when the named property holds a non-empty value.
   */
  public static boolean isValid(String key) {
    if(StringUtil.isNotEmpty(GenericPropertyCollector.getString(key)))return true;
   return false;
    
	}
	/**
	 * Whether the connection uses trusted authentication.
	 */
	public static boolean isTrusted(){
		return GenericPropertyCollector.getBoolean("createdb.trusted");
	}
	public static String getUsername(){
		return GenericPropertyCollector.getString("createdb.user");
	}
	/**
	 * Retrieve the Catalog portion of the connection string.
	 */
	public static String getCatalogDB(){
		return GenericPropertyCollector.getString("createdb.name");
	}
	/**
	 * Passes the name through safeDBName, so an empty name is stored as wslogdb70.
	 */
	public static void setCatalogDB(String s){
		GenericPropertyCollector.setString("createdb.name",safeDBName(s));
	}
	/**
	 * Retrieve the decrypted CreateDB password.
	 */
	public static String getPassword(){
		return CDBPasswd.get();
	}
	public static void setPassword(String pwd){
		CDBPasswd.set(pwd);
	}
	public static String getServer(){
		return GenericPropertyCollector.getString("createdb.ip");
	}
	public static String getPort(){
		return GenericPropertyCollector.getString("createdb.port");
	}
	public static String getDBInstance(){
		return GenericPropertyCollector.getString("createdb.instance");
	} 
	/**
	 * Parses createdb.port with no default, so an empty or non-numeric value throws
	 * NumberFormatException.
	 */
	public static int getIntPort()
	{
	  return new Integer(getPort());
	}
	
	/**
	 * Built on getInstallDir, so the first call may resolve and cache the install directory; on
	 * Windows, C:\X gives C:\X\SQL.
	 */
	public static String getSQLDir(){
		return getInstallDir() + File.separator + "SQL";
	}
		
	/**
	 * This only switches SSL on; when createdb.ssl is false, the provider keeps whatever SSL
	 * setting it already had.
	 */
	public static void addSSL(ConnectionProvider cp){
		if(usesSSL())
			cp.overrideSSL(true);
	}
	
	public static boolean usesSSL(){
		return GenericPropertyCollector.getBoolean("createdb.ssl");
	}
	
	/**
	 * Skips the override when no port is stored; a non-numeric port is logged as severe and
	 * swallowed, leaving the provider's own port in place.
	 */
	public static void addPort(ConnectionProvider cp)
	{
	  
		if(isValid("createdb.port"))
		{
			try{
				int port = Integer.parseInt(GenericPropertyCollector.getString("createdb.port"));
				cp.overridePort(port);
			}catch(Exception ex){
      	logger.log(Level.SEVERE,"Could not add port.",ex);
			}
		}
	}
	/**
	 * Always appends a separator before normalizing, so c:\work becomes c:\work\; an empty value
	 * is only warned about, not rejected.
	 */
	public static String getSystemPath()
    {
        String sysPath = GenericPropertyCollector.getString("createdb.path");
        if(StringUtils.isEmpty(sysPath))logger.warning("No System Path found in system properties.");
        sysPath = FilenameUtils.normalize(sysPath + File.separator);
        logger.fine("System Path found: " + sysPath);
        return sysPath;
    }
	
	/**
	 * SQL-authentication setup: clears the trusted flag and stores the password encrypted through
	 * setPassword, which ignores an empty password and so keeps any earlier one.
	 */
	public static void loadConnectionSpecifics(String username, String password, String servername, String port, String dbName, boolean ssl){
		GenericPropertyCollector.setString("createdb.ip", servername);
		GenericPropertyCollector.setString("createdb.port", port);		
		GenericPropertyCollector.setString("createdb.user", username);
		setPassword(password);
		GenericPropertyCollector.setString("createdb.name",safeDBName(dbName));
		GenericPropertyCollector.setBoolean("createdb.trusted", false);
		GenericPropertyCollector.setBoolean("createdb.ssl", ssl);
		loadDefaultVariables();
	}
    /**
     * Substitutes the default catalog wslogdb70 for an empty name; any other value is returned
     * unchanged.
     */
    private static String safeDBName(String s){
       if(StringUtil.isEmpty(s)){
    	   System.out.println();
    	   return "wslogdb70";
       }
       return s;
    }
	/**
	 * Trusted-authentication setup: sets createdb.trusted to true and leaves the stored user and
	 * password untouched.
	 */
	public static void loadConnectionSpecifics(String servername, String port, String dbName, boolean ssl){
		GenericPropertyCollector.setString("createdb.ip", servername);
		GenericPropertyCollector.setString("createdb.port", port);
		GenericPropertyCollector.setBoolean("createdb.trusted", true);
		GenericPropertyCollector.setBoolean("createdb.ssl", ssl);
		GenericPropertyCollector.setString("createdb.name",safeDBName((dbName)));
		loadDefaultVariables();
	}
	/**
	 * Overwrites createdb.install.dir with findInstallDir, so a forceInstallDir call must come
	 * after loadConnectionSpecifics to survive. The extract dir is copied from main.extract.path
	 * as it stands at call time.
	 */
	public static void loadDefaultVariables(){
		GenericPropertyCollector.setString("createdb.branding", "wsg");
		GenericPropertyCollector.setString("logserver.only", "logserver");
		GenericPropertyCollector.setString("createdb.install.dir",findInstallDir());
		GenericPropertyCollector.setString("createdb.extract.dir",GenericPropertyCollector.getString("main.extract.path"));
	}
	/**
	 * Sets a test-harness default: a value already given (e.g. with -D) is kept.
	 */
	public static void setDefault(String key, String value){
		if(StringUtil.isEmpty(GenericPropertyCollector.getString(key)))GenericPropertyCollector.setString(key, value);
	}
	public static void setDBPath(String pth){
		GenericPropertyCollector.setString("createdb.path",pth);
	}
	public static String getDBPath(){
		return GenericPropertyCollector.getString("createdb.path");
	}
	
	/**
	 * Prefers the installer's target dir and falls back to main.installpath only when that is
	 * empty; unlike getInstallDir, it neither reads nor caches createdb.install.dir.
	 */
	public static String findInstallDir(){
		String result = null;
        // Defaults to the directory set by the installer
        result=InstallerConf.getInstance().getTargetDir();
        if(StringUtil.isEmpty(result)){
           result =GenericPropertyCollector.getString("main.installpath");
        }
       return result;
	}
	
	/**
	 * Resolves --> createdb.install.dir then 
	 * 				installer target dir, then main.installpath
	 */
	public static String getInstallDir(){
		// The first lookup that finds createdb.install.dir empty writes the resolved value back,
		// so later calls reuse it even if the installer settings change.
		String result = null;
        result=GenericPropertyCollector.getString("createdb.install.dir");
        if(StringUtil.isEmpty(result)){
           result = findInstallDir();
           GenericPropertyCollector.setString("createdb.install.dir", result);
        }
       return result;
	}
	/**
	 * Overrides the installer's path for CreateDB's use.
	 */
	public static void forceInstallDir(String overrideDir){
		GenericPropertyCollector.setString("createdb.install.dir",overrideDir);				
	}
	
	/**
	 * Only the length of the decrypted password is printed, never its text.
	 */
	public static void print(){
		System.out.println("==================== Running CreateDB with following values ===================");
		System.out.println("createdb.ip::" + CPFUtil.getServer());
		System.out.println("createdb.instance::" + CPFUtil.getDBInstance());
		System.out.println("createdb.name::" + CPFUtil.getCatalogDB());
		System.out.println("createdb.port::" + CPFUtil.getPort());
		System.out.println("createdb.user::" + CPFUtil.getUsername());
		System.out.println("createdb.password::" + CPFUtil.getPassword().length());
		System.out.println("createdb.trusted::" + CPFUtil.isTrusted());
		System.out.println("createdb.path::" + CPFUtil.getDBPath());
	}
	/**
	 * Logs the same values as print, at CONFIG level on the given logger, so they appear only when
	 * that level is enabled.
	 */
	public static void log(Logger lg){
		lg.config("==================== Running CreateDB with following values ===================");
		lg.config("createdb.ip::" + CPFUtil.getServer());
		lg.config("createdb.instance::" + CPFUtil.getDBInstance());
		lg.config("createdb.name::" + CPFUtil.getCatalogDB());
		lg.config("createdb.port::" + CPFUtil.getPort());
		lg.config("createdb.user::" + CPFUtil.getUsername());
		lg.config("createdb.password::" + CPFUtil.getPassword().length());
		lg.config("createdb.trusted::" + CPFUtil.isTrusted());
		lg.config("createdb.path::" + CPFUtil.getDBPath());
	}

	}
