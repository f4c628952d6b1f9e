/*
 * Carries the pgsetup postgres database across an upgrade. preFileTransfer dumps it to a backup
 * file under the install target directory and then removes the bin/postgres directory.
 * postFileTransfer loads the backup back once the new files are in place. Backup and restore both
 * go through PolicyBroker.dbBackup, where a flag picks the direction and a zero return counts as
 * success. Every path is rebuilt on each call from InstallerConf's target directory, so that
 * directory must be set before either phase runs, and postFileTransfer reads the file an earlier
 * preFileTransfer wrote.
 */
package com.welrizo.config.components.upgrade;

import com.welrizo.config.components.PolicyBroker;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.settings.InstallerConf;
import com.welrizo.config.util.system.OsProperties;

import java.io.File;
import java.util.logging.Level;

public class PgSetupUpgrader {

	/* ************************************************************
	 * * PUBLIC METHODS
	 * ************************************************************
	 */
	
	/**
	 * Saves the pgsetup postgres database to the backup file for upgrade purposes,
	 * then deletes the pgsetup postgres directory.
	 * @return true if both the save and the deletion succeeded
	 */
	public static boolean preFileTransfer()
	{
		// Deletion runs only after a good save, so a failed backup leaves the postgres directory
		// in place.
		boolean savedb = saveDB();
		
		if( savedb )
		{
			LoggingUtil.getGlobalLogger().log(Level.INFO, "Succesfully saved pgsetup DB to "+getBackupFile());
			
			// savedb is reused for the deletion result, so the method returns false when the save
			// worked but the directory could not be removed.
			savedb = deleteDir();
			
			if( savedb==false )
			{
				LoggingUtil.getGlobalLogger().log(Level.WARNING, "failed pgsetup DB deletion:: "+getPgSetupDir());
			} else {
				LoggingUtil.getGlobalLogger().log(Level.WARNING, "successfuly deleted pgsetup DB "+getPgSetupDir());
			}
		}
		else
		{
			LoggingUtil.getGlobalLogger().log(Level.WARNING, "failed saving pgsetup DB to "+getBackupFile());
		}
		
		return savedb;
	}
	
	/**
	 * Restores pgsetup postgres database from the backup file after upgrade files have been moved.
	 * @return true if the restore succeeded
	 */
	public static boolean postFileTransfer()
	{
		boolean rest = restoreDB();
		
		if( rest )
		{
			LoggingUtil.getGlobalLogger().log(Level.INFO, "Succesfully restored pgsetup DB to "+getBackupFile());
		}
		else
		{
			LoggingUtil.getGlobalLogger().log(Level.SEVERE, "failed to restore pgsetup DB to "+getBackupFile());
		}
		
		return rest;
	}
	

	/* ************************************************************
	 * Member Methods  
	 * ************************************************************
	 */
	
	private static boolean deleteDir()
	{
		String postgres = PgSetupUpgrader.getPgSetupDir();
		
		try
		{
			FileUtil.deleteDirectory(postgres);
		}
		catch( Exception e )
		{
			return false;
		}
		
		// A deletion that returns normally is still checked by testing whether the path is gone
		// afterward; an exception from deleteDirectory yields false at once.
		return !FileUtil.fileExists(postgres);
	}
	
	
	private static boolean saveDB()
	{
		// Passing true selects the backup direction; restoreDB makes the same call with false
		// against the same file.
		int code = PolicyBroker.getInstance().dbBackup(true, getBackupFile());
		if(code==0)
		{
			return true;
		}
		else
		{
			return false;
		}		
		
	}
	
	private static boolean restoreDB()
	{
		int code = PolicyBroker.getInstance().dbBackup(false, getBackupFile());
		if(code==0)
		{
			return true;
		}
		else
		{
			return false;
		}		
	}
	
	private static boolean restoreDBnoClobber()
	{
		// Like restoreDB, but it goes through dbRestoreNoClobber, and only a zero code counts as
		// success.
		int code = PolicyBroker.getInstance().dbRestoreNoClobber(getBackupFile());
		if(code==0)
		{
			return true;
		}
		else
		{
			return false;
		}		
	}
	
	public static String getBackupFile()
	{
		String targetDir = getTargetDir();
		// Example: a target dir of /opt/app gives /opt/app/pgbackup.7.7.bak where the separator is
		// /.
		targetDir += File.separator+ "pgbackup.7.7.bak";
		return targetDir;
	}

	private static String getTargetDir()
	{
		String targetDir = InstallerConf.getInstance().getTargetDir();
		return targetDir;
	}
	
	public static String getPgSetupDir()
	{
		String targetDir = getTargetDir();
		// Example: a target dir of /opt/app gives /opt/app/bin/postgres, which is the directory
		// deleteDir removes.
		String postgres = targetDir + File.separator + "bin" + File.separator	+ "postgres";
		return postgres;
	}
	
	public static String getSaveDBCommand()
	{
		StringBuffer retVal = new StringBuffer();
		retVal.append(getTargetDir());
		
		// Linux runs PgSetup through the WelrizoAdmin launcher as an argument; other systems call
		// bin/PgSetup.exe directly.
		if(OsProperties.isLinux()){
			retVal.append(File.separator+"WelrizoAdmin"+" "+"PgSetup");
		}else{
			retVal.append(File.separator+"bin"+File.separator+"PgSetup.exe");
		}
		
		// The spaces around --save separate the program from the flag and the backup path, e.g.
		// C:\T\bin\PgSetup.exe --save C:\T\pgbackup.7.7.bak.
		retVal.append(" --save ");
		retVal.append(getBackupFile());
		return retVal.toString();
	}
	
	
}
