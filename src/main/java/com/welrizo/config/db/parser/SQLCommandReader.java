/*
 * Reads a command file line by line and dispatches each tagged line to SQLCommandExecutor. A line
 * has the form tag:data with an optional third colon field that picks the database. With f:, a
 * script in the SQL directory runs. With c:, data is appended to an ALTER DATABASE prefix. With
 * e:, data runs as an exec call. With s:, a script copy has its placeholders filled from
 * connection settings and is then run. Unknown tags are skipped silently.
 */
package com.welrizo.config.db.parser;

import com.welrizo.config.db.connection.ConnectionProvider;
import com.welrizo.config.db.connection.ConnectionProviderFactory;
import com.welrizo.config.db.logger.PrintLogger;
import com.welrizo.config.db.util.CPFUtil;
import com.welrizo.config.util.io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

public class SQLCommandReader
{
	private static Logger logger = PrintLogger.getInstance();

	/**
	 * Stays empty if getSQLDir fails, so script paths then begin with the separator alone.
	 */
	private String sqlDir = "";

	private SQLCommandExecutor executor;

	/**
	 * The executor is created before the SQL directory is read; a failure in either is logged, not
	 * thrown, leaving later calls to work with what was set.
	 */
	public SQLCommandReader()
	{
		try
		{
			executor = new SQLCommandExecutor();
			logger.log(Level.FINE, "Created SQL Command Executor." );
			sqlDir = CPFUtil.getSQLDir();
		} 
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "Could not create SQL Command Executor." ,e);
		}

	}

	public void parseFile( String commandFile ) throws Exception
	{
		logger.log( Level.SEVERE, "--PARSING FILE:" + commandFile );
		List<String> lines = FileUtil.readFileIntoList( commandFile );
		for( String line : lines )
		{
			// Empty lines, lines starting with "#", and lines whose first colon is at index 0 or
			// missing are skipped.
			if( ! StringUtils.isEmpty( line ) &&
					! isComment( line) &&  line.indexOf(":") > 0 )
			{ 
				boolean isMaster = false;
				logger.log( Level.FINE, "Prossessing Line: " + line );
				String[] tokens = line.split( ":" );
				// For "c: set enable_broker :catalogdb", tokens are "c", " set enable_broker " and
				// "catalogdb", so data keeps its spaces and isMaster ends false; a third field
				// such as "master" gives true, and two-field lines stay false.
				String data = tokens[1];
				// an optional third token selects the target database; anything naming "catalog" stays off master
				if( tokens.length > 2 )
				{
					isMaster = true;
					if( tokens[2].indexOf("catalog")>= 0 )
					{
						isMaster = false;
					}
					
				}

				// Tags are case-sensitive and must touch the colon, so "F:" or "f :" matches no
				// branch and the line is ignored.
				if( isFileLine( line ))
				{
					logger.log( Level.FINE, "Executing File: " + data);
					// For f: and s: lines, data is a file name relative to sqlDir; for c: and e:
					// lines, it is SQL text.
					runFile( sqlDir + File.separator + data, isMaster );
					logger.log( Level.FINE, "Finished Executing File: " + data );
				}
				else if( isCommandLine( line ))
				{
					logger.log( Level.FINE, "Executing Command: " + data);
					executeCommand( data, isMaster );
					logger.log( Level.FINE, "Command Executed: " + data );
				}
				else if( isExecCommandLine( line ))
				{
					logger.log( Level.FINE, "Executing Exec Command: " + data);
					executeExecCommand( data, isMaster );
					logger.log( Level.FINE, "Exec Command Executed: " + data );
				}
				else if( isSearchAndReplaceLine( line ))
				{
					logger.log( Level.FINE, "Executing Search and Replace: " + line);
					executeSearchAndReplace( sqlDir + File.separator + data, isMaster );
					logger.log( Level.FINE, "Search and Replace procedure complete: " + line);
				}
			}
		}

	}

	private boolean isFileLine( String line )
	{
		return doesLineStartWith( line, "f:" );
	}

	private boolean isCommandLine( String line )
	{
		return doesLineStartWith( line, "c:" );
	}

	private boolean isExecCommandLine( String line )
	{
		return doesLineStartWith( line, "e:" );
	}

	private boolean isSearchAndReplaceLine( String line )
	{
		return doesLineStartWith( line, "s:" );
	}

	private boolean isComment( String line )
	{
		return doesLineStartWith( line, "#");
	}

	private boolean doesLineStartWith( String line , String tag)
	{
		if( ! StringUtils.isEmpty(line) && !StringUtils.isEmpty(tag))
		{
			if( line.startsWith( tag ) )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		return false;
		
	}

	/**
	 * The list returned by legacyRunFile is discarded here.
	 */
	private void runFile( String file , boolean isMaster) throws Exception
	{
		logger.log( Level.FINE, "Executing Legacy Run File on: " + file + " with master(" + isMaster+").");
		executor.legacyRunFile( file, isMaster );
	}

	/**
	 * No space is added between the prefix and the command, so the leading space from the split is
	 * what separates them. For example, " set enable_broker " with isMaster true becomes "ALTER
	 * DATABASE master set enable_broker ". The executor is always told true, so isMaster only
	 * chooses the database name in the text.
	 */
	private void executeCommand( String command , boolean isMaster ) throws Exception
	{
		String commandBase = "ALTER DATABASE ";
		logger.log( Level.FINE, "Command "+command+ " to be executed agaisnt  master ( "+ isMaster + ")");
		if( isMaster )
		{
			commandBase += "master";
		}
		else
		{
			commandBase += CPFUtil.getCatalogDB();
		}
		logger.log( Level.FINE, "Executing Commmand: " + commandBase + command );
		executor.executeCommand( commandBase + command , true);
	}

	/**
	 * Here isMaster is passed on and selects the connection the exec statement runs on.
	 */
	private void executeExecCommand( String command , boolean isMaster ) throws Exception
	{
		logger.log( Level.FINE, "Executing Commmand: exec " + command + " with master(" + isMaster +").");
		executor.executeCommand( "exec " + command , isMaster);
	}

	/**
	 * Copies the script to file.replaced, fills its tokens, then runs the copy; failures are
	 * logged and passed to the caller.
	 */
	private void executeSearchAndReplace( String file , boolean isMaster) throws Exception
	{
		// A stale copy from an earlier run is deleted first; the original script is never
		// modified, and the copy is left on disk after running.
		String replacedFile = file + ".replaced" ;
		try
		{
			if( FileUtil.fileExists( replacedFile ))
			{
				FileUtil.deleteFile( replacedFile );
			}
			FileUtil.copyFile( file, replacedFile );
		} 
		catch (IOException e)
		{
			logger.log( Level.SEVERE, "Could not create token replace file: " + replacedFile );
			throw e;
		}
		
		replaceDBScriptTokens( replacedFile );
		logger.log( Level.FINE, "DB Script tokens have been replaced." );

		try
		{
			runFile( replacedFile , isMaster);
		} 
		catch (Exception e)
		{
			logger.log( Level.SEVERE, "Unable to run file after tokens were replaced: " + file, e);
			throw e;
		}
		
	}

	private void replaceDBScriptTokens( String file ) throws IOException
	{
		// The connection provider is fetched outside the try, so a failure there is not logged by
		// this method.
		ConnectionProvider conPro = ConnectionProviderFactory.getInstance().getCP();
		try
		{
			// %USERNAME% and %PASSWORD% come from the connection provider, the others from
			// CPFUtil; an IOException aborts the remaining replacements and the script run.
			FileUtil.replaceString( file, "%CATALOGDB%",	CPFUtil.getCatalogDB(), false );
			FileUtil.replaceString( file, "%USERNAME%", 	conPro.getUsername(), false );
			FileUtil.replaceString( file, "%PASSWORD%", 	conPro.getPassword(), false );
			FileUtil.replaceString( file, "%SERVERNAME%",CPFUtil.getServer(), false );

			FileUtil.replaceString( file, "%FILEPATH%", 	CPFUtil.getSystemPath(), false );
		} 
		catch (IOException e)
		{
			logger.log(Level.SEVERE, "Could not complete search and replace procedure on: " + file ,e);
			throw e;
		}

	}
	
	/**
	 * Splits a fixed sample line by the same rule as parseFile and prints whether its third field
	 * contains "catalog" (it does, so GOOD prints); no SQL is run.
	 */
	public static void main ( String[] args )
	{
		String line = "c: set enable_broker :catalogdb";
		String[] tokens = line.split( ":" );
		String data = tokens[1];
		if( tokens.length > 2 )
		{
			System.out.println("Addition detected:::: as ||" + tokens[2] + "||" +  tokens[2].indexOf( "catalog") );
			if( tokens[2].indexOf("catalog")>= 0 )
			{
				System.out.println("GOOD");
			}
			
		}
		
	}

}
