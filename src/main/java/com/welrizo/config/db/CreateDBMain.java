/*
 * Command-line entry point for creating the database. It defines the options, parses the
 * arguments, copies the values into system properties, checks the install directory, and then runs
 * CreateDBManager's validate followed by create. Option values become properties under keys such
 * as createdb.ip, and the password is passed through CDBPasswd.en before it is stored. Each stage
 * has its own exit status: -3 for parsing or setup errors, -1 for validation, -2 for creation, and
 * otherwise the code create returns, where 0 also prints a success line. printExit ends the JVM,
 * so a failing stage never reaches the next one.
 */
package com.welrizo.config.db;

import com.welrizo.config.db.logger.PrintLogger;
import com.welrizo.config.db.util.CDBPasswd;
import com.welrizo.config.db.util.CPFUtil;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.properties.PropertiesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.commons.lang.StringUtils;

public class CreateDBMain {
	/**
	 * Assigned in main before any option parsing, because the parsing and exit helpers log through
	 * it.
	 */
	private static Logger logger = null;

	/**
	 * Option names as typed after a single dash, for example -ip or -installdir.
	 */
	private static final String HELP = "help";
	private static final String FILE = "file";
	private static final String WIFFLE = "wiffle";
	private static final String TRUSTED = "trusted";
	private static final String IP = "ip";
	private static final String USER = "user";
	private static final String PASS = "pass";
	private static final String BRANDING = "branding";
	private static final String LOG_SERVER = "ls";
	private static final String NAME = "name";
	private static final String PATH = "path";
	private static final String IDIR = "installdir";
	private static final String PORT = "port";
	private static final String SSL = "ssl";

	private static final String DEBUG_ON = "debug";
	/**
	 * Built by createOptions; both parsing and printHelpAndExit read it, so createOptions must run
	 * first.
	 */
	private static Options options = null;

	private static boolean debug_on = false;

	public static void main(String[] args) {
		
		// Stays 0 unless create returns another code; failing stages leave through printExit with
		// their own negative codes instead.
		int errorCode = 0;
		
		verifyDebug();
		logger = PrintLogger.getInstance();

		try {
			// Create Options;
			createOptions();

			// Parse
			parseAndLoadOptions(args);
			
			// Checked after parsing; a directory that does not exist throws here and ends with
			// exit code -3.
			verifyInstallDir();
			
			// Start CreateDBManager
			CreateDBManager cdbManager = new CreateDBManager();
			// Validation and creation have separate catches so the exit code tells them apart (-1
			// versus -2); because printExit exits, these errors never reach the outer -3 handler.
			try{
				cdbManager.validate();		
			}catch( Throwable e ){
				printExitValidation(-1, e );
			}
			try{
				errorCode = cdbManager.create();
			}catch( Throwable e ){
				printExitRunning(-2, e );
			}
			

		} catch (Throwable e) {
			printExitParsing(-3, e );
		}
		if(errorCode==0){
			System.out.println("Success. Database Created.");
		}
		System.exit(errorCode);
	}

	
	private static void verifyInstallDir()	throws Exception {
		String installDir = CPFUtil.getInstallDir();
		if(FileUtil.fileNotExists(installDir)){
			throw new Exception("Invalid Install Directory Given: "+installDir);
		}
	}


	private static void printExitParsing( int errorCode, Throwable e )
	{
		printExit( errorCode, "Error parsing parameters passed: ", e );
	}
	
	private static void printExitRunning( int errorCode, Throwable e )
	{
		printExit( errorCode, "Error during createDB Execution: ", e );
	}
	
	private static void printExit( int errorCode, String message, Throwable e  )
	{
		// A null exception message prints as the word null after the prefix.
		System.out.println((message + e.getMessage()));
		if (debug_on()) {
			e.printStackTrace(System.out);
		}
		// The stack trace always goes to the logger, while the console gets it only in debug mode.
		logger.log(Level.SEVERE, message, e);
		System.exit(errorCode);
	}



	private static void printExitValidation(int errorCode, Throwable e) {
		printExit(errorCode, "Validation failed: ", e);
	}


	private static void verifyDebug() {
	}

	/**
	 * Options added with true take a value, as in -user name; help and debug are bare flags.
	 */
	private static void createOptions() {
		// create the Options
		options = new Options();

		// help
		options.addOption(HELP, false, "Display help print out.");

		// trusted
		options.addOption(TRUSTED, true, "Is the given DB trusted? (default:false)");

		// ip
		options.addOption(IP, true, "The IP of the machine where the database is located.");

		// Port
		options.addOption(PORT, true,"The Port of the machine where the database is located. (default:1433)");
		
		// Force SSL
		options.addOption(SSL, true,"Force SSL Encryption (default:false)");
		
		// user
		options.addOption(USER, true, "The User Name for accessing the database.");

		// password
		options.addOption(PASS, true, "The Password for the user account.");

		// branding
		options.addOption(BRANDING, true, "The Branding of the database (optional).");

		// log server only
		options.addOption(LOG_SERVER, true, "Log Server Only (optional:true|false).");

		// name
		options.addOption(NAME, true, "The Name of the database (optional).");

		// path
		options.addOption(PATH, true, "The Path to the database files.");

		// Install Dir
		options.addOption(IDIR, true, "The Install Dir where SQL folder exists.");

		// debug on
		options.addOption(DEBUG_ON, false, "Sends debug messages to the console if added to command line.");
	}

	private static void parseAndLoadOptions(String[] args) throws Exception {
		// Both a null and an empty argument array print usage and exit with 0 before any parsing.
		if (args == null) {
			printHelpAndExit();
		}

		if (args.length == 0) {
			printHelpAndExit();
		}

		CommandLineParser parser = new PosixParser();
		try {
			// -D and -X arguments are dropped first, so JVM-style settings passed along do not
			// make the parser reject them as unknown options.
			CommandLine cmd = parser.parse(options, removeDashXDArgs(args));
			if (cmd.hasOption(HELP)) {
				printHelpAndExit();
			}
			
			Properties props = null;
			// now we need to move the command line options into props.
			props = createPropertiesFromCLI(cmd);
			
			// Order here: defaults load first, checkDBName runs next, and only then are this run's
			// command-line properties pushed to system properties.
			CPFUtil.loadDefaultVariables();
			
			checkDBName();

			PropertiesUtils.setPropertiesToSystem(props);

			// A failed install dir check is only reported here; a missing directory still fails
			// later in verifyInstallDir, but a missing SQL subfolder alone lets the run continue.
			if( cmd.hasOption(IDIR) )
			{
				// Read back by its property key after setPropertiesToSystem has run above, rather
				// than taken from cmd.
				String installDir = GenericPropertyCollector.getString("createdb.install.dir");
				if( isInstallDirValid( installDir ) == false )
				{
					System.out.println("InstallDir: "+installDir+" does not exist or contain SQL dir.");
				}
			}
			
		} catch (ParseException e) {			
			// Logged and rethrown, so main's outer catch exits with -3.
			logger.log(Level.SEVERE, "Error when parsing command line arguments.", e);
			throw e;
		}
	}
	

	private static void checkDBName() {
		// Writes the current catalog name back through the setter, so whatever setCatalogDB does
		// with the name takes effect at this point.
		CPFUtil.setCatalogDB( CPFUtil.getCatalogDB() );
	}

	/**
	 * Both the directory and its SQL child must exist; for example, /opt/app passes only if
	 * /opt/app/SQL exists too.
	 */
	private static boolean isInstallDirValid(String dir) {
		if(FileUtil.fileNotExists(dir)){
			return false;
		}
		if(FileUtil.fileNotExists(dir+File.separator+"SQL")){
			return false;
		}
		return true;
	}

	/**
	 * Drops null and empty strings and any argument starting with -D or -X, keeping the rest in
	 * order; for example, {-Dx=1, -ip, host, ""} becomes {-ip, host}.
	 */
	private static String[] removeDashXDArgs(String[] args) {
		List<String> nonDashDArgs = new ArrayList<String>();
		int countArg = 0;
		for (int x = 0; x < args.length; x++) {
			if (StringUtils.isNotEmpty(args[x])) {
				if (!args[x].startsWith("-D") && !args[x].startsWith("-X")) {
					countArg++;
					nonDashDArgs.add(args[x]);
				}
			}
		}
		return nonDashDArgs.toArray(new String[nonDashDArgs.size()]);
	}

	private static void printHelpAndExit() {
		HelpFormatter helper = new HelpFormatter();
		// Exits with 0 after printing usage, so -help and an empty command line both end as
		// success.
		helper.printHelp("createDB", options);
		System.exit(0);
	}
	
	private static Properties createPropertiesFromCLI(CommandLine cmd) {
		Properties props = new Properties();
		
		setValueFromCMD( "help", HELP, cmd, props );
		setValueFromCMD( "createdb.trusted", TRUSTED, cmd, props );
		setValueFromCMD( "createdb.ip", IP, cmd, props );
		setValueFromCMD( "createdb.port", PORT, cmd, props );
		setValueFromCMD( "createdb.user", USER, cmd, props );
		// The password property holds CDBPasswd.en's output rather than the value typed on the
		// command line.
		setEncryptedFromCMD( "createdb.password", PASS, cmd, props );
		setValueFromCMD( "createdb.branding", BRANDING, cmd, props );
		setValueFromCMD( "logserver.only", LOG_SERVER, cmd, props );
		setValueFromCMD( "createdb.name", NAME, cmd, props );
		setValueFromCMD( "createdb.path", PATH, cmd, props );
		setValueFromCMD( "createdb.install.dir", IDIR, cmd, props );
		setValueFromCMD( "createdb.ssl", SSL, cmd, props );

		// debug.on is set to the string true only when -debug is present.
		if(cmd.hasOption(DEBUG_ON)){
			props.setProperty("debug.on", "true");
		}
		
		// With -debug, the collected properties are listed to standard output before they are
		// returned.
		if(cmd.hasOption("debug")){
			props.list(System.out);
		}
		
		return props;
	}

	/**
	 * Copies one option to one property key only when the option was given, so absent options add
	 * nothing to props.
	 */
	private static void setValueFromCMD( String constant, String incoming, CommandLine cmd, Properties props ){
		if(cmd.hasOption(incoming)){
			props.setProperty(constant, cmd.getOptionValue(incoming));
		}
	}
	
	private static void setEncryptedFromCMD( String constant, String incoming, CommandLine cmd, Properties props ){
		if(cmd.hasOption(incoming)){
			props.setProperty(constant, CDBPasswd.en(cmd.getOptionValue(incoming)));
		}
	}
	

	public static boolean debug_on() {
		return debug_on;
	}
}
