/*
 * Builds the fixed message strings that the CreateDB code logs or puts into thrown exceptions,
 * with one static method per failure or skip case. Only getCatalogDBFailed reads outside state,
 * namely the catalog database name from CPFUtil. getInvalidParam and getPreInstallFail embed their
 * argument as given, so a null argument appears as the text null.
 */
package com.welrizo.config.db;

import com.welrizo.config.db.util.CPFUtil;

public class CreateDBErrors {

	public static String getGeneric(){
		return "CreateDB failed";
	}
	
	public static String getMasterFailed()
	{
		return "CreateDB failed to connect to master database, look into it";
	}
	
	public static String getCatalogDBFailed()
	{
		return "CreateDB failed to connect to "+CPFUtil.getCatalogDB()+" database, look into it";
	}
	
	public static String getSameDB()
	{
		return "CreateDB skipped database configuration, db is the same, look into it";
	}
	
	public static String getNewerDB()
	{
		return "CreateDB skipped database configuration, db is the newer, look into it";
	}
	
	public static String getInvalidParam( String param )
	{
		return "CreateDB failed, "+ param + " is invalid";
	}
	
	public static String getMSDENotSupported()
	{
		return "CreateDB failed, MSDE not a support database is invalid";
	}
	
	public static String getPreInstallFail( String error )
	{
		return "CreateDB failed, PreInstall database validation failed with:"+error;
	}
}
