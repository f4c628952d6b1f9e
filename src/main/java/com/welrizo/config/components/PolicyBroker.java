package com.welrizo.config.components;

import com.welrizo.config.components.annotations.Configurable;
import com.welrizo.config.components.constants.PolicyBrokerConst;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.i18n.Messages;
import com.welrizo.config.ports.PortUtil;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.network.NetworkUtil;
import com.welrizo.config.util.om.ObjectModelAPI;
import com.welrizo.config.util.process.ProcPB;
import com.welrizo.config.util.process.ServiceCommandsEnum;
import com.welrizo.config.util.process.UnixProcessUtil;
import com.welrizo.config.util.properties.PropertiesUtils;
import com.welrizo.config.util.security.Password;
import com.welrizo.config.util.security.PasswordStrengthType;
import com.welrizo.config.util.security.WelrizoAdminPassword;
import com.welrizo.config.util.settings.InstallerConf;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.wiffle.PolicyServerAPI;
import com.welrizo.config.util.win32.Win32ServiceUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Installer component for the Policy Broker service and the PolicyDB database process it ships
 * with. Start, stop and uninstall drive both, with the database handled through a separate
 * command-line program.
 */
@Configurable
public class PolicyBroker extends EIMComponent 
{

	private static Logger logger = LoggingUtil.getGlobalLogger();

	private static final String SAVE_ARG = "--save";
	private static final String RESTORE_ARG = "--restore";
	private static final String NO_CLOBBER = "--no-clobber";
	private static final String INSTALL_ONLY_FIX = "-o";

	/**
	 * The general failure code.
	 */
	private static final int GENERAL_FAILURE = -11;

	/**
	 * Returns the singleton instance.
	 * 
	 * @return This singleton instance.
	 */
	public static PolicyBroker getInstance() 
	{
		// Lazy singleton with no synchronization. Two threads calling this at the same time could
		// each create an instance.
		if (policybroker == null) 
		{
			policybroker = new PolicyBroker();
		}
		return policybroker;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.EIMComponent#detect(java.lang.String,
	 * java.lang.String)
	 */
	@Override
    public void detect(String installerProductVersion, String installerBetaVersion) 
	{
		super.detect(installerProductVersion, installerBetaVersion);

		// The local broker's port and IP are only recorded when the component is already on this
		// machine, so a fresh install leaves these properties to other input.
		if (isInstalledOnBox()) 
		{
			String installDir = InstallerConf.getInstance().getTargetDir();
			PropertiesUtils.setProperty("policybroker.port", ObjectModelAPI.getLocalPolicyBrokerPort(installDir));
			PropertiesUtils.setProperty("policybroker.ip", ObjectModelAPI.getLocalPolicyBrokerIP(installDir));
		}
	}

	/**
	 * Uninstall the PolicyDB, then the Policy Broker service.
	 * 
	 * @return the result code of the uninstallation.
	 * @throws ConfigException
	 */
	@Override
    public int uninstallService() throws ConfigException 
	{
		// The database is uninstalled first, and the broker service is only removed if that
		// returns 0. Otherwise the database's failure code is returned and the service is left in
		// place.
		int code = controlPolicyDB(ServiceCommandsEnum.UNINSTALL);
		if (code == 0) 
		{
			code = super.uninstallService();
		}
		return code;
	}

	/**
	 * Stop Policy Broker and the PolicyDB
	 * 
	 * @return the result code of stopping the PolicyDB.
	 * @throws ConfigException
	 */
	@Override
    public int stopService() throws ConfigException 
	{

		// On Unix the broker process is stopped forcefully in a loop rather than through the
		// service control the base class uses.
		if(OsProperties.isUnix()) 
			UnixProcessUtil.loopForcefulStop(this.getUnixProcessName(), 9000, 10);
		else
			super.stopService();
		
		// The database is stopped after the broker in both branches. Only the database's result
		// code is returned, so a broker stop failure is not reported here.
		return stopPolicyDB();
	}

	/**
	 * Start Policy Broker and the PolicyDB
	 * 
	 * @return the result code of starting the PolicyDB.
	 * @throws ConfigException
	 */
	@Override
    public int startService() throws ConfigException 
	{
		// The broker's start result is discarded. Only the database's start code reaches the
		// caller.
		super.startService();
		return startPolicyDB();
	}

	/**
	 * Find if Policy Broker is running
	 * 
	 * @return true if running
	 * @throws ConfigException
	 */
	@Override
    public boolean isServiceRunning() throws ConfigException 
	{
		// Both the database and the broker must be running to count as running. The broker is not
		// queried at all when the database is down.
		boolean policyDBRunning = isPolicyDBRunning();
		if (policyDBRunning) 
			return isBrokerRunning();
		else 
			return policyDBRunning;
	}

	/**
	 * Ask the OS if the Broker service was created and if is running according
	 * to the platform.
	 * 
	 * @return true if running.
	 */
	private boolean isBrokerRunning() 
	{
		if (OsProperties.isWindows()) 
			return Win32ServiceUtil.serviceIsRunning(this.getWinServiceName());
		
		// else check the actual process.
		return UnixProcessUtil.processIsRunning(this.getUnixProcessName());
	}

	/**
	 * Ask the OS if the PolicyDB service was created and if it is running
	 * according to the platform.
	 * 
	 * @return true if running.
	 */
	private boolean isPolicyDBRunning() 
	{
		if (OsProperties.isWindows()) 
			return Win32ServiceUtil.serviceIsRunning("WelrizoPolicyDB");
		
		// else check the actual process.
		return UnixProcessUtil.processIsRunning("PgSetup");
	}

	/**
	 * This method has all the logic to execute the command for the PolicyDB
	 * executable The enumerated type that specify the commands for the
	 * Postgres(PolicyDB) process
	 * 
	 * @param commandsEnum
	 *            The command to be executed.
	 * @return the result code of the executed command.
	 */
	private int controlPolicyDB(ServiceCommandsEnum commandsEnum) 
	{

		// Stays -1 on the early return below when no database command path is available.
		int code = -1;
		String processCmd = "";
		ArrayList<String> args = new ArrayList<String>();
		String logOutputDir = systemInfo.systemPath();
		String logPrefix = "";

		processCmd = this.getPolicyDBCmd();

		if (StringUtil.isEmpty(processCmd)) 
			return -1;

		// The log prefix is the command name in lower case plus "_PolicyDB", e.g. STOP gives
		// "stop_PolicyDB".
		logPrefix = commandsEnum.toString().toLowerCase();
		logPrefix = logPrefix + "_PolicyDB"; // stop_PolicyDB

		// On Unix the shared admin executable gets the sub-program name as its first argument, so
		// the command flag must come after it.
		if (OsProperties.isUnix()) 
			args.add("PgSetup"); // this program.
		
		// Only STOP, START and UNINSTALL add a flag. Any other command runs the program with no
		// command flag.
		switch (commandsEnum) 
		{
			case STOP:
				// add stop argument
				args.add("-s");
				break;
	
			case START:
				// add start argument
				args.add("-r");
				break;
	
			case UNINSTALL:
				// add un-install argument
				args.add("-u");
				break;
		}

		// on Unix the working directory is the bin folder
		// next to the executable
		String parentDir = "";
		try 
		{
			// The working directory is the executable's folder, plus "bin" on Unix. If
			// canonicalization fails, the error is logged and the process runs with an empty
			// working directory.
			parentDir = (new File(processCmd)).getParentFile().getCanonicalPath();
			if (OsProperties.isUnix()) 
			{
				parentDir = parentDir + File.separator + "bin";
			}
		} 
		catch (IOException e) 
		{
			logger.log(Level.SEVERE, "Problem getting parent directory for executable" + e);
		}

		code = ProcPB.exec(processCmd, args, parentDir, logPrefix, logOutputDir);
		return code;
	}

	/**
	 * Get the command for the PolicyDB executable.
	 * 
	 * @return The command as String
	 */
	private String getPolicyDBCmd() 
	{
		String processCmd = "";
		String targetDir = systemInfo.systemPath();

		// Windows calls PgSetup.exe directly from the bin folder. Unix calls the WelrizoAdmin
		// wrapper in the system path, which is why "PgSetup" is passed as an argument there.
		if (OsProperties.isWindows()) 
			processCmd = targetDir + File.separator + "bin" + File.separator + "PgSetup.exe";
		else                               
		{
			String welrizoAdmin = "WelrizoAdmin";
			processCmd = targetDir + File.separator + welrizoAdmin;
		}
		return processCmd;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welrizo.config.components.EIMComponent#validate()
	 */
	@Override
    public void validate() throws WelrizoInstallerException 
	{
		// Every check runs before anything is thrown, so all problems are logged in a single pass.
		boolean valid = true;

		String ip = GenericPropertyCollector.getString("policybroker.ip");
		String port = GenericPropertyCollector.getString("policybroker.port");

		// ///////////////////////////////////////////////////////////
		// ///////////////// VALIDATE PASSWORD ///////////////////////
		// ///////////////////////////////////////////////////////////
		// if installing with this installer, then need to validate the
		// password
		if (isSelected()) 
		{
			// The password is only checked when this installer installs the broker itself. The
			// stored password is encrypted (see SilentRunner) and is decrypted before the check.
			String passwordString = PolicyServerAPI.blowfishDecrypt(GenericPropertyCollector.getString("policybroker.password"));
			if (!validatePassword(passwordString)) 
			{
				LoggingUtil.getDdiLogger().warning(
						Messages.getString("wsadmin.password_very_weak") + " " + "policybroker.password");
				valid = false;
			}
		}

		// ///////////////////////////////////////////////////////////
		// ///////////////// VALIDATE AS A CLIENT /////////////////////
		// ///////////////////////////////////////////////////////////
		// if not installing with this installer, then need to validate that we
		// can still connect to the policy broker
		if (isNotSelected()) {

			// validate the IP address
			if (!NetworkUtil.validateIPAddress(ip)) 
			{
				valid = false;
				LoggingUtil.getDdiLogger().warning("Invalid IP Address Number: " + ip);
			}

			if ( !PortUtil.validatePortBasic(port) ) 
			{
				valid = false;
				LoggingUtil.getDdiLogger().warning("Invalid Port Number: " + port);
			}

			// validate we can connect with the IP address and port
			ObjectModelAPI om = new ObjectModelAPI(ip, port);
			if (!om.validatePolicyBroker()) {
				LoggingUtil.getDdiLogger().warning("Unable to connect to Policy Broker." + port);
				valid = false;
			}

		}

		if (!valid) 
		{
			// A single exception with no detail is thrown. The specific reasons are only in the
			// log.
			throw new WelrizoInstallerException();
		}
	}

	/**
	 * Gets the given password string strength.
	 * 
	 * @param passwordString
	 *            The password to be evaluated.
	 * @return whether the password is validate or not.
	 * @throws WelrizoInstallerException
	 */
	public boolean validatePassword(String passwordString) throws WelrizoInstallerException 
	{
		Password password = null;
		boolean pass = false;

		// A null or empty password fails without a strength check.
		if (StringUtil.isEmpty(passwordString)) 
			return false;
		
		password = new WelrizoAdminPassword(passwordString);
		PasswordStrengthType type = password.checkStrength();

		// A very weak or unknown strength does not pass.
		switch (type) 
		{
			case VERY_WEAK:
				pass = false;
				break;
			case WEAK:
				logger.log(Level.FINE, "A");
				pass = true;
				break;
			case MODERATE:
				logger.log(Level.FINE, "B");
				pass = true;
				break;
			case STRONG:
				logger.log(Level.FINE, "C");
				pass = true;
				break;
			case VERY_STRONG:
				logger.log(Level.FINE, "D");
				pass = true;
				break;
	        default:
	            type = PasswordStrengthType.VERY_WEAK;
	            pass = false;
	            break;
		}

		return pass;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welrizo.config.components.EIMComponent#selectForInstall()
	 */
	@Override
    public void selectForInstall()
	{
		setJavaProperty("policybroker.select", true);
	}
	@Override
    public void deselectForInstall()
	{
		setJavaProperty("policybroker.select", false);
	}
	@Override
    public void selectForUninstall()
	{
		setJavaProperty("uninstall.policybroker", true);
	}
	@Override
    public void deselectForUninstall()
	{
		setJavaProperty("uninstall.policybroker", false);
	}
	@Override
    public boolean isSelected()
	{
		return getJavaBoolProperty("policybroker.select");
	}
	@Override
    public boolean isSelectedForUninstall()
	{
		return getJavaBoolProperty("uninstall.policybroker");
	}
	@Override
    public String getInstallPropertyName()
	{
		return "policybroker.select";
	}
	@Override
    public String getUninstallPropertyName()
	{
		return "uninstall.policybroker";
	}
	@Override
    public void setProductVersion(String productVersion)
	{
		setJavaProperty("policybroker.productversion", productVersion);
	}
	@Override
    public String getProductVersion()
	{
		return getJavaStrProperty("policybroker.productversion");
	}
	@Override
    public void setBetaVersion(String betaVersion)
	{
		setJavaProperty("policybroker.betaversion", betaVersion);
	}
	@Override
    public String getBetaVersion()
	{
		return getJavaStrProperty("policybroker.betaversion");
	}
	@Override
    public void setActive(String active)
	{
		setJavaProperty("policybroker.active", active);
	}
	@Override
    public String getActive()
	{
		return getJavaStrProperty("policybroker.active");
	}
	@Override
    public int getEnumValue()
	{
		return 1277;
	}
	@Override
    public String getWinExecName()
	{
		return "BrokerService.exe";
	}
	@Override
    public String getUnixExecName()
	{
		return "BrokerService";
	}
    @Override
    public String getUnixProcessName()
    {
        return "BrokerService";
    }
	@Override
    public String getInstallMode() 
	{
		return getJavaStrProperty("policybroker.installmode");
	}

    @Override
    public String getDisplayName()
    {
        return "Policy Broker";
    }

    @Override
    public String getDescription()
    {
        return Messages.getString("04290.PolicyBrokerConst");
    }

    @Override
    public String getAliasName()
    {
        return "pb";
    }

    @Override
    public String getWinServiceName()
    {
        return "WelrizoPolicyBroker";
    }   
    
    @Override
    public String getProductName()
    {
        return "BrokerService";
    }

    @Override
    public String[] getSharedWebList()
    {
        return PolicyBrokerConst.SHARED_WEB_LIST;
    }

    @Override
    public String[] getOsWebList()
    {
        return PolicyBrokerConst.OS_WEB_LIST;
    }
    
    public String getProductReferenceBeanId()
    {
        return "policyBrokerReference_Product_PolicyBroker";
    }
    
    public String[] getBackupList()
    {
        return PolicyBrokerConst.BACKUP_LIST;
    }

    @Override
    public int getPriority() 
    {
        return 9;
    }
    
    // *****************backup and restore methods******************
    // ***************************************************************
	
	private enum CommandEnum 
	{
        BACKUP,
        RESTORE,
        PRE_RESTORE,
        RESTORE_NO_CLOBBER
    }

    /**
     * Linux only. The postgres directory is opened up while its data directory is restricted to
     * the owner. The values are passed to FileUtil as written.
     */
    public void correctPermissions() 
    {
        if (OsProperties.isLinux()) 
        {
            // chmod 777 <bin>/postgres
            FileUtil.chmodDirectory(getBinDir()
                    + File.separator + "postgres", 777);

            FileUtil.chmodDirectory(getBinDir()
                    + File.separator + "postgres" + File.separator + "data", 700);
        }
    }

    /**
     * Removes the database folders so a later install recreates them. Failures are only logged,
     * and each folder is attempted independently.
     */
    public void deletePostgres() 
    {
        // Delete the postgres and initDB folders
        String postgres = getBinDir() + File.separator + "postgres";
        String initDB = getBinDir() + File.separator + "initDB";

        try 
        {
            FileUtil.deleteDirectory(postgres);
        } 
        catch (Exception e) 
        {
            logger.log(Level.WARNING, "Upgrade will fail, unable to delete:" + postgres, e);
        }
        try 
        {
            FileUtil.deleteDirectory(initDB);
        } 
        catch (Exception e) 
        {
            logger.log(Level.WARNING, "Upgrade will fail, unable to delete:" + initDB, e);
        }
    }

    public String getBinDir() 
    {
        // Uses the collected main.installpath, not the installer's target directory used by
        // generateBackupFilename.
        String installDir = GenericPropertyCollector.getString("main.installpath");
        return installDir + File.separator + "bin";
    }

    /**
     * Builds and runs one PgSetup save or restore call. The argument layout and working directory
     * follow the same rules as controlPolicyDB.
     */
    public int dbBackup(CommandEnum commandEnum,String filepath) 
    {
   
        int code = -1;
        String processCmd = "";
        ArrayList<String> args = new ArrayList<String>();
        String logOutputDir = systemInfo.systemPath();
        String logPrefix = "";

        processCmd = this.getPolicyDBCmd();

        if (StringUtil.isEmpty(processCmd)) 
            return -1;

        if (OsProperties.isUnix()) 
            args.add("PgSetup"); // this program

        switch (commandEnum)
        {
        case BACKUP:
            logger.info("-----------------SAVE PGSETUP");
            logPrefix = "save";
            args.add(SAVE_ARG);	//add "--save" argument
            args.add(filepath);
            break;
        case PRE_RESTORE:
            logger.info("-----------------Pre-Restoring PGSETUP");
            logPrefix = "pre_restore";
            // PRE_RESTORE passes only "-o" and ignores filepath.
            args.add(INSTALL_ONLY_FIX);	//add "-o" argument
            break;
        case RESTORE:
            logger.info("-----------------Restoring PGSETUP");
            logPrefix = "restore";
            args.add(RESTORE_ARG);	//add "--restore" argument
            args.add(filepath);
            break;
        case RESTORE_NO_CLOBBER:
            logger.info("-----------------Restoring PGSETUP NO CLOBBER");
            logPrefix = "restore_no_clobber";
            args.add(RESTORE_ARG);	//add "--restore" argument
            args.add(filepath);
            args.add(NO_CLOBBER);	//add "--no-clobber" argument
            break;
        // Any unlisted command falls back to a save to filepath.
        default:
            logger.warning("Unknown command");
            logPrefix = "save";
            args.add(SAVE_ARG);	//add "--save" argument
            args.add(filepath);
            break;
        }
  
        logPrefix = logPrefix + "_PolicyDB"; // e.g. save_PolicyDB

        // on Unix the working directory is the bin folder
        // next to the executable
        String parentDir = "";
        try 
        {
            parentDir = (new File(processCmd)).getParentFile().getCanonicalPath();
            if (OsProperties.isUnix()) 
            {
                parentDir = parentDir + File.separator + "bin";
            }
        } 
        catch (IOException e)
        {
            logger.log(Level.SEVERE,"Problem getting parent directory for executable"+ e);
        }

        code = ProcPB.exec(processCmd, args, parentDir, logPrefix, logOutputDir);
    
        return code;
    }

    /**
     * Before install, the database is saved and, once the save succeeded, the old postgres folders
     * are deleted. After install, permissions are fixed, then the pre-restore and the restore run.
     */
    public int dbBackup(boolean preInstallState, String backupFile) 
    {
        if (preInstallState) 
        {
            int code = dbBackup(CommandEnum.BACKUP, backupFile);
            if (code == 0)
            {
                deletePostgres();
            }
            return code;
        } 
        else 
        {
            correctPermissions();
            int code = dbBackup(CommandEnum.PRE_RESTORE, backupFile);
            // The two exit codes are summed, so 0 means both returned 0 only if neither is
            // negative. For example, -1 and 1 also sum to 0.
            code = code + dbBackup(CommandEnum.RESTORE, backupFile);
            return code;
        }
    }

    public void backupDB()
    {
        // generate filename
        String backupFile = generateBackupFilename();
        // The result code of the save is discarded.
        dbBackup(CommandEnum.BACKUP, backupFile);
    }

    public String generateBackupFilename()
    {
        String installDir = InstallerConf.getInstance().getTargetDir();
        // A fixed file name, so each backup overwrites the previous one in the target directory.
        String backupFile = installDir + File.separator + "backup.policydb";

        return backupFile;
    }

    public int dbRestoreNoClobber(String backupFile) 
    {
        return dbBackup(CommandEnum.RESTORE_NO_CLOBBER, backupFile);
    }
    
    
    
    // *********************** Migration Phase methods *******************
    // ***************************************************************
    

    /**
     * Inform the engine we will be doing a migration and provide the file to use for it
     * @param migrationFile the full path to the migration file
     */
    public void assignMigration(String migrationFile)
    {
        setJavaProperty("policybroker.migrate", true);
        setJavaProperty("policybroker.migrate.file", migrationFile);
    }
    
    /**
     * Inform the engine we will NOT be doing a migration
     */
    public void unassignMigration()
    {
        setJavaProperty("policybroker.migrate", false);
        // The file path is cleared as well as the flag, so no stale migration file remains.
        setJavaProperty("policybroker.migrate.file", "");
    }
    
    
    /**
     * Stop the PolicyDB
     * 
     * @return the result code of the stop command.
     */
    private int stopPolicyDB() 
    {
        return controlPolicyDB(ServiceCommandsEnum.STOP);
    }

    /**
     * Start the PolicyDB
     * 
     * @return the result code of the start command.
     */
    private int startPolicyDB() 
    {
        return controlPolicyDB(ServiceCommandsEnum.START);
    }
            
    /**
     * Holder for the lazily created singleton returned by getInstance.
     */
    private static PolicyBroker policybroker = null;

}
