/*
 * Runs the PgSetup executable under targetDir/bin to back up a Postgres database to a file, or
 * restore one from it. Both public entry points go through run, which maps a command to one flag,
 * adds the backup file as the final argument, and logs a warning on any nonzero result. Restore
 * first runs a pre-restore step with -o and then the --restore step; the second step runs even if
 * the first failed. Nothing is returned to callers, so failures appear only in the log.
 */
package com.welrizo.config.pgsetup;

import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.process.WSDaemonInstall;
import com.welrizo.config.util.system.OsProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

public class PgSetupController
{

	//----------------------------- Static Variables --------------------------------------------------------
    
	private static Logger logger = LoggingUtil.getGlobalLogger();
 
    private static final String SAVE_ARG= "--save";
    private static final String RESTORE_ARG= "--restore";
    private static final String INSTALL_ONLY_FIX= "-o";
    /**
     * runPgCommand returns this when the target directory does not exist, without launching
     * anything.
     */
    private static final int GENERAL_FAILURE = -11;

    
	//----------------------------- Enums --------------------------------------------------------
	private static enum CommandEnum {
		BACKUP,
		RESTORE,
		PRE_RESTORE
	}
	
    
	//----------------------------- Static Methods --------------------------------------------------------

	private static void run(String targetDir, String backupFile, CommandEnum commandEnum) {

		 StringBuffer errMsg = new StringBuffer("Failed: ");
		
		 ArrayList<String> args = new ArrayList<String>();
		 int         success = 0;
	        switch (commandEnum) {
	        case BACKUP :
	            args.add(SAVE_ARG);
	            errMsg.append(" backup Postgres database");
	            break;
	     
	        case PRE_RESTORE :
	            args.add(INSTALL_ONLY_FIX);
	            errMsg.append(" re-setup initial state prior to restore Postgres database");
	            break;
	        case RESTORE :
	            args.add(RESTORE_ARG);
	            errMsg.append(" restore Postgres database");
	
	            break;
	        default :
	            // No current constant reaches this branch; setting a nonzero code skips the launch
	            // and causes the warning below to be logged.
	            success = -1;
	            logger.warning("Unknown command");
	        }
	        
	        // The backup file always comes last; for example BACKUP gives the arguments [--save,
	        // file].
	        args.add(backupFile);
	        if (success == 0) {
	            success = runPgCommand(targetDir, args);
	        } 
	        if (success != 0) {
	            logger.warning(errMsg.toString());
	        } 
		
	}
	
    public static void backupDatabase(String targetDir, String backupFile) {
        run(targetDir,  backupFile, CommandEnum.BACKUP);
    }

    

    public static void restoreDatabase(String targetDir, String backupFile) {
        run(targetDir,  backupFile, CommandEnum.PRE_RESTORE);
        run(targetDir,  backupFile, CommandEnum.RESTORE);
    }
    
    private static int runPgCommand(String targetDir, ArrayList<String> args) {
        int code = 0;

        if (FileUtil.fileExists(targetDir) && args != null) {
            String executable = getPgSetupCommand(targetDir);
            WSDaemonInstall daemon = new WSDaemonInstall(executable, System.out, System.err);
            code = daemon.customRun(args);
        } else {
        	code = GENERAL_FAILURE;
          }
        return code;
    }
	 
	private static String getPgSetupCommand(String targetDir) {
		
        StringBuffer sb = new StringBuffer(targetDir + File.separator + "bin" + File.separator);
		// For example, target /opt/app gives /opt/app/bin/PgSetup, or PgSetup.exe on Windows.
		sb.append((OsProperties.isWindows() ? "PgSetup.exe" : "PgSetup"));

        return sb.toString();
	}


}
