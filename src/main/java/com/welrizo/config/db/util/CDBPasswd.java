package com.welrizo.config.db.util;

import com.welrizo.config.db.logger.PrintLogger;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.wiffle.PolicyServerAPI;

import java.util.logging.Logger;

/**
 * Encrypts and decrypts the SQL create password kept in the
 * "createdb.password" property.
 */
public class CDBPasswd {
	private static Logger logger = PrintLogger.getInstance();
	/**
	 * Encrypts the clear text password; returns an empty string on failure.
	 */
	public static String en(String consolePasswd){
		// Stays empty when encryption throws; any Throwable is swallowed after a warning.
		String result="";
		try{
			result = PolicyServerAPI.blowfishEncrypt(consolePasswd);
		}catch(Throwable t){
		    logger.warning("Failed to encrypt createdb password. ");
		}
		return result;
	}
	/**
	 * Turns the encrypted password back into clear text. 
	 */
	public static String de(String epasswd){
		// Failures from the decrypt call propagate to the caller, unlike en.
		return PolicyServerAPI.blowfishDecrypt(epasswd);
	}
	 public static String get(){
		 // An unset or empty property yields an empty string without calling the decrypt routine.
		 if(StringUtil.isEmpty(GenericPropertyCollector.getString(PROP_PASSWD))) return "";
	    return de(GenericPropertyCollector.getString(PROP_PASSWD));
   }
	 /**
	  * Stores the encrypted password; empty passwords are ignored.
	  */
    public static void set(String consolePassword){
    	// Null or empty input leaves any stored value untouched, so callers cannot clear the
    	// password through this method.
    	if(StringUtil.isNotEmpty(consolePassword))
    		GenericPropertyCollector.setString(PROP_PASSWD,en(consolePassword));
    }
    private final static String PROP_PASSWD = "createdb.password";
}
