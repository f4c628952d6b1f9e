/*
 * Checks that a CreateDB run can proceed and works out what it should do, mostly by delegating to
 * CreateDBSQLUtil and CPFUtil. validate resets the SQL helper, then checks in turn the required
 * parameters, the master connection, the engine, the database path and the pre-install SQL script.
 * Its last step fills an empty database path from the master folder. Each failing check throws,
 * usually with a message from CreateDBErrors, so later checks do not run. CreateDBManager calls
 * getMode and getDBEngine separately to choose which SQL script to run.
 */
package com.welrizo.config.db;

import com.welrizo.config.db.logger.PrintLogger;
import com.welrizo.config.db.parser.SQLCommandExecutor;
import com.welrizo.config.db.util.CPFUtil;
import com.welrizo.config.db.util.CreateDBSQLUtil;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.misc.StringUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateDBVerifier {
	// -----------------------
	// Members
	// -----------------------
	private static Logger logger = PrintLogger.getInstance();

	// -----------------------
	// Public
	// -----------------------
	public static void validate() throws Exception {
		// CreateDBSQLUtil.reset runs before any of the checks below open a connection.
		reset();
		validateParams();
		validateMasterConnection();
		validateMSDE();
		validateDBPath();
		validateSQL();
		// Runs last and never throws, so a failed master folder lookup still lets validation pass.
		validateFolder();
	}
	
	
	private static void validateFolder() {
		try{
			String dbpath = CPFUtil.getDBPath();
			// An empty path is replaced by the server's master folder; a non-empty path is written
			// back unchanged.
			if(StringUtil.isEmpty(dbpath)){
				logger.log(Level.WARNING,"Empty db path force to use master folder.");
				dbpath = getMasterFolder();
			}
			CPFUtil.setDBPath(dbpath);
		}catch( Exception e ){
			// A failed lookup is only logged, and the path is not set.
			logger.log(Level.WARNING,"Failed in getting master folder.", e);
		}		
	}


	private static void reset() throws Exception {
		CreateDBSQLUtil.reset();		
	}


	private static void validateSQL() throws Exception {
		SQLCommandExecutor sqle = new SQLCommandExecutor();
			
		String installDir = GenericPropertyCollector.getString("createdb.install.dir");
		String checkSql = installDir+File.separator+"SQL"+File.separator+"PreInstallCheck.sql";
		
		// Looks first under the install dir's SQL folder, then under the extract dir; for example,
		// extract dir D:\x gives D:\x\Windows\SQL\PreInstallCheck.sql.
		if(FileUtil.fileNotExists(checkSql)){
			PrintLogger.getInstance().log(Level.CONFIG, checkSql+" not found, checking extarct dir");
			installDir = GenericPropertyCollector.getString("createdb.extract.dir");
			checkSql = installDir+File.separator+"Windows"+File.separator+"SQL"+File.separator+"PreInstallCheck.sql";
			
			if(FileUtil.fileNotExists(checkSql)){
				logger.log(Level.CONFIG, checkSql+" not found, failing because setup is corrupt.");
				throw new Exception("PreInstallCheck.sql not found.");
			}
		}
		
		// Every output line is searched for the marker; a single match anywhere passes, and an
		// empty outcome fails.
		List<String> outcome = sqle.legacyRunFile( checkSql, true );		
		String SUCCESS_TAG = "WELRIZO SUCCESS";
		
		boolean success = false;
		
		for(  String single : outcome )
		{
			if( single.indexOf(SUCCESS_TAG) >= 0 )
			{
				success = true;
			}
		}
		
		if( !success )
		{
			// The whole outcome list goes into the message, so the script's output appears with
			// the failure.
			throw new Exception( CreateDBErrors.getPreInstallFail( outcome.toString() ) );
		}
	}


	public static void validateMSDE() throws Exception
	{
		// Rejects this one engine value outright; any other value passes this check.
		if( "msde".equals( getDBEngine() ) )
		{
			throw new Exception(CreateDBErrors.getMSDENotSupported());
		}
	}
	
	
	public static void validateParams() throws Exception
	{
		validateBasics();
		
		// A trusted connection skips the username and password checks, and validateTrusted itself
		// checks nothing.
		if( CPFUtil.isTrusted())
		{
			validateTrusted();
		}
		else
		{
			validateSQLAccount();
		}	
	}
	
	public static void validateBasics() throws Exception
	{
		// The server is the only parameter required whether or not the connection is trusted.
		if( StringUtil.isEmpty( CPFUtil.getServer() ) )
		{
			throw new Exception(CreateDBErrors.getInvalidParam("server"));
		}
	}
	
	public static void validateTrusted() throws Exception
	{
		//NOOP
	}
	
	public static void validateSQLAccount() throws Exception
	{
		if( StringUtil.isEmpty( CPFUtil.getUsername() ) )
		{
			throw new Exception(CreateDBErrors.getInvalidParam("username"));
		}
		if( StringUtil.isEmpty( CPFUtil.getPassword() ) )
		{
			throw new Exception(CreateDBErrors.getInvalidParam("password"));
		}
	}
	
	public static void validateDBPath() throws Exception
	{
		// isDBLocal returns true, so only the local branch is reached, and both branch methods
		// have empty bodies, so this check passes.
		if( isDBLocal() )
		{
			//TODO: validate
			validateDBPathLocal();
		}
		else
		{
			//TODO: validate
			validateDBPathoffbox();
		}
	}
	
	public static void validateDBPathLocal() throws Exception
	{
		
	}
	
	public static void validateDBPathoffbox() throws Exception
	{
		
	}
	
	public static void validateMasterConnection() throws Exception{
		Connection masterCon = CreateDBSQLUtil.getMasterConnection();
		// A null connection counts as failure; an exception thrown by getMasterConnection
		// propagates unchanged.
		if(masterCon==null)
		{
			throw new Exception( CreateDBErrors.getMasterFailed() );
		}
	}
	
	public static void validateCatalogDBConnection() throws Exception{
		// getMode catches only SQLException from this call, so the plain Exception thrown here for
		// a null connection passes straight out of getMode.
		Connection catCon = CreateDBSQLUtil.getCatalogConnection();
		if(catCon==null)
		{
			throw new Exception( CreateDBErrors.getCatalogDBFailed() );
		}
	}
	
	public static boolean isDBLocal()
	{
		// the database is always treated as local
		return true;
	}
	
	public static String getMode() throws Exception
	{
		// Only a catalog database that the server reports missing (error 911) is a fresh install;
		// any other failure is an error, so an existing database is never taken for a fresh one.
		try 
		{
			validateCatalogDBConnection();
		}
		catch ( SQLException e ) 
		{
			if( e.getErrorCode() != 911 )
			{
				throw e;
			}
			logger.log(Level.CONFIG, "Catalog DB not present assume Fresh");
			return "fresh";
		}
		// With the catalog reachable, the mode comes from CreateDBSQLUtil, and CreateDBManager
		// compares it against same, newer and upgrade.
		return CreateDBSQLUtil.getMode();		
	}
	
	public static String getDBEngine() throws Exception
	{
		return CreateDBSQLUtil.getEngine();		
	}
	
	public static String getMasterFolder() throws Exception
	{
		return CreateDBSQLUtil.getSqlServerMasterFolder();		
	}
	
	public static void main (String[] args)
	{
		// Manual harness: prints the engine and the mode, each in its own try so that one failure
		// does not stop the other.
		System.out.println("this is sparta: "+System.getProperty("java.home"));
		
		CPFUtil.setDefault("createdb.ip","10.203.41.13");
		CPFUtil.setDefault("createdb.user","sa");
		CPFUtil.setDefault("createdb.password","<PASSWORD>");
		CPFUtil.setDefault("createdb.branding","wsg");
		CPFUtil.setDefault("logserver.only","logserver");
		CPFUtil.setDefault("createdb.name","wslogdb70");
		CPFUtil.setDefault("createdb.path","c:\\work");
		
		try{
			System.out.println("XXXXXXXXXXXX ENGINE XXXXXXXXXXXXXXXXX");
			String engine = getDBEngine();
			System.out.println("Engine: "+engine);
		}catch( Exception e ){
			e.printStackTrace(System.out);
		}
		try{
			System.out.println("XXXXXXXXXXXX MODE XXXXXXXXXXXXXXXXX");
			String mode = getMode();
			System.out.println("mode: "+mode);
		}catch( Exception e ){
			e.printStackTrace(System.out);
		}
	}
}
