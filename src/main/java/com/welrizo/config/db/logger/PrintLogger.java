/*
 * Lazily builds one shared java.util.logging file logger for database creation and maps numeric
 * error codes to logged messages. getInstance calls init on first use and returns the same logger
 * afterwards. init writes under the install directory's conf/logs folder, or under CreateDB/logs
 * in the system temp directory when no install directory is reported, creating the folder if
 * needed. reset rebuilds the logger, and printError logs through getInstance.
 */
package com.welrizo.config.db.logger;

import com.welrizo.config.db.util.CPFUtil;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

public class PrintLogger
{
	private static Logger logger = null; 
	
	protected PrintLogger()
	{
		
	}
	
	public static Logger getInstance()
	{
		// Only the first call, or a call after the field is nulled, runs init; later calls reuse
		// the stored logger.
		if( logger == null )
		{
			logger = init();
		}
		return logger;
	}
	
	private static Logger init()
	{
		String extDir = "conf" + File.separator + "logs"; 
		//check the install location first - if it's not there use the temp directory
		String targetDir = CPFUtil.getInstallDir();
		if( StringUtils.isEmpty( targetDir ))
		{
			targetDir = FileUtils.getTempDirectoryPath();
			extDir = "CreateDB" + File.separator + "logs";
		}
		
		// For example, an install directory of /opt/app gives /opt/app/conf/logs, while an empty
		// one gives <temp>/CreateDB/logs.
		String logDir = targetDir + File.separator + extDir;
		if( ! FileUtil.fileExists( logDir ))
		{
			FileUtil.makeDirs( logDir );
		}
		String logFile = "CreateDB";
		String loggerTitle = "CreateDB Logging.";
	    logger = LoggingUtil.createFileLogger( logDir, logFile, loggerTitle );
	    
	    System.out.println("CreateDB logging initiated @ " + logDir + File.separator + logFile + "*");
		return logger;
	}

	/**
	 * Replaces the shared logger with a freshly built one, so every later getInstance call returns
	 * the new logger.
	 */
	public static void reset()
	{
		logger = init();
	}
	
	/**
	 * Code 0 logs at FINE, code 1 at SEVERE, and any other value at WARNING; the logged text is
	 * also returned to the caller.
	 */
	public static String printError( int errorCode )
	{
		String message = null;
		Level level = Level.FINE;
		switch( errorCode )
		{
			case 0:
				level = Level.FINE;
				message = "No Create DB errors.";
				break;
			case 1:
				level = Level.SEVERE;
				message = "Invalid Install Directory.";
				break;
			default: 
				level = Level.WARNING; 
				message = "Unrecognized error code reported.";
				break;
		}
		getInstance().log( level, message );
		return message;
	}
	
	
	
}
