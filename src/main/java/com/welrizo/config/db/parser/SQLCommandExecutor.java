/*
 * Runs SQL scripts and single statements against the master or catalog database by three routes: a
 * MyBatis ScriptRunner, CreateDBSQLUtil.runSQLFile, or Spring through a JdbcTemplate. The
 * script-running methods log failures at SEVERE and rethrow them, wrapped in a plain Exception
 * that names the file. The ScriptRunner is built on first use and kept in the instance for later
 * runFile calls.
 */
package com.welrizo.config.db.parser;

import com.welrizo.config.db.connection.ConnectionProviderFactory;
import com.welrizo.config.db.logger.PrintLogger;
import com.welrizo.config.db.util.CreateDBSQLUtil;
import com.welrizo.config.db.util.SQLUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.sql.Connection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.jdbc.ScriptRunner;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.JdbcTemplate;

public class SQLCommandExecutor
{
	private static Logger logger = PrintLogger.getInstance();
	
	/**
	 * Created lazily by getScriptRunner, bound to the master connection, and reused by every
	 * runFile call on this instance.
	 */
	private ScriptRunner runner;

	
	/**
	 * Runs the script once: from the file of that path, read as UTF-8, or, where there is no such
	 * file, through a resource lookup of the name.
	 */
	public void runFile( String file ) throws Exception
	{
		try
		{
			// isFile is false for a missing path and for a directory, so both cases fall through
			// to the resource lookup.
			Reader fis = new File( file ).isFile() ? new InputStreamReader( new FileInputStream( file ), "UTF8")
					: Resources.getResourceAsReader(file);
			logger.log(Level.FINE, "Running script: " + file );
			getScriptRunner().runScript( fis );
		} 
		catch (IOException e)
		{
			// Only IOException is caught and wrapped here; other exceptions from runScript
			// propagate unchanged.
			logger.log( Level.SEVERE, "Unable to Execute SQL File: " + file , e);
			throw new Exception( "Unable to Execute SQL File: " + file , e); 
		}
	}

	/**
	 * isMaster chooses the master or catalog connection, and the list from runSQLFile is returned
	 * as-is; any exception is logged and wrapped.
	 */
	public List<String> legacyRunFile( String file , boolean isMaster ) throws Exception
	{
		try
		{
			if( isMaster )
			{
				return CreateDBSQLUtil.runSQLFile( CreateDBSQLUtil.getMasterConnection(), file , true );
			}
			else
			{
				return CreateDBSQLUtil.runSQLFile( CreateDBSQLUtil.getCatalogConnection(), file , true );
			}
		} 
		catch ( Exception e)
		{
			logger.log( Level.SEVERE, "Unable to Execute SQL File: " + file , e);
			throw new Exception( "Unable to Execute SQL File: " + file , e); 
		}
	}

	
	public void runFileSpring( String file , boolean isMaster) throws Exception
	{
		try
		{
			FileSystemResource resource = new FileSystemResource( file );
			// When isMaster is false, template stays null and runSQLFileSpring receives null.
			JdbcTemplate template = null;
			if( isMaster )
			{
				template = new JdbcTemplate( ConnectionProviderFactory.getInstance().getDataSource() );
			}
			CreateDBSQLUtil.runSQLFileSpring( (Resource) resource, template );
		} 
		catch (Exception e)
		{
			logger.log( Level.SEVERE, "Unable to Execute SQL File: " + file + " :Master( "+ isMaster+").", e);
			throw new Exception( "Unable to Execute SQL File: " + file  + " :Master( "+ isMaster+").", e);
		}
	}
	
	/**
	 * Exceptions from getting the connection or running the statement pass straight to the caller
	 * without logging here.
	 */
	public void executeCommand( String command, boolean isMaster) throws Exception
	{
		Connection connection = null;
		if( isMaster )
		{
			connection = CreateDBSQLUtil.getMasterConnection();
		}
		else
		{
			connection = CreateDBSQLUtil.getCatalogConnection();
		}
		SQLUtil.runSingleNoValueQuery( connection, command);
	}
	
	private ScriptRunner getScriptRunner()
	{
		if( runner == null )
		{
			try
			{
				// The runner always uses the master connection, whatever target later scripts
				// intend.
				runner = new ScriptRunner(CreateDBSQLUtil.getMasterConnection());
				logger.log( Level.FINE, "New Script Runner Created.");
				PrintWriter logWriter = new PrintWriter(System.out);  
				PrintWriter errorLogWriter = new PrintWriter(System.err);

				runner.setErrorLogWriter(errorLogWriter);
				runner.setLogWriter(logWriter);
				logger.log( Level.FINE, "Output Streams created and set.");
				// Stop-on-error makes ScriptRunner abort the script at the first failing
				// statement.
				runner.setStopOnError(true);
			}
			catch (Exception e)
			{
				// On failure, runner stays null, so the next call tries to build it again.
				logger.log( Level.SEVERE, "Unable to create Script Runner.", e );
			}
		}
		return runner;
		
	}

}
