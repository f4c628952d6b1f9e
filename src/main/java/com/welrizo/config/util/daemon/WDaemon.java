/*
 * Installs or updates, starts, stops and removes a Windows service for a server, with every
 * setting read from a configuration map through DaemonTools. The constructor picks the server root
 * and working directory, falling back to a client directory whose parent becomes the root, and
 * creates a localizer that supplies the display name and description. install first calls
 * configure to copy a platform-specific daemon executable into the root's bin folder, then runs it
 * with service options as arguments and extra values as PR_ environment variables, and finally
 * sets recovery for the first failure. start and stop call Win32ServiceUtil directly; uninstall
 * kills the process, runs the executable's delete command and may then force a clean.
 */
package com.welrizo.config.util.daemon;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.exception.ServiceException;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.settings.InstallerConf;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Registry;
import com.welrizo.config.util.win32.RegistryFactory;
import com.welrizo.config.util.win32.Win32ProcessUtil;
import com.welrizo.config.util.win32.Win32ServiceUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

/**
 * 
 * Implementation of the Daemon Runner interface for 
 * Windows operating systems.
 * 
 * Delegates the business methods to the commons daemon
 * native application 'daemon.exe'.
 * 
 * The daemon.exe application is copied into the server's bin
 * directory and renamed to <process_name>.exe; the service is
 * then installed and removed through that executable.
 */
public class WDaemon implements DaemonRunner {

	/**
	 * Configuration map given to the constructor; DaemonTools reads it, and install also reads it
	 * directly, casting SYSTEM_PROPERTIES to Properties and SYSTEM_CLASSPATH to List<String>.
	 */
	private Map<Object,Object> daemonMap;
	private DaemonTools daemonTools;
	/**
	 * Set from SERVER_HOME, but setDirs may replace it with the parent of the client directory; it
	 * is the child process's working directory and the base for bin and logs.
	 */
	private String serverRoot;
	/**
	 * This field and the description are filled only by safeGetTranslation inside install and stay
	 * null before that.
	 */
	private String serviceDisplayName;
	private String serviceDescription;
	private DaemonLocalizer localizer;
	/**
	 * Passed as --StartPath: the root's bin folder when the root exists, otherwise the client
	 * directory itself.
	 */
	private String workingDirectory;
	
	/**
	 * 
	 * @param daemonMap
	 * @throws ConfigException
	 * 
	 * @see DaemonTools
	 */
	public WDaemon(Map<Object,Object> daemonMap) throws ConfigException {
		super();
		// Every later lookup goes through this map, so an empty one is rejected before any other
		// work.
		if (daemonMap == null || daemonMap.isEmpty()){
			throw new ConfigException("Data map required to configure a daemon/service is empty or null");
		}
		this.daemonMap = daemonMap;
		daemonTools = new DaemonTools(this.daemonMap);
		this.serverRoot = daemonTools.getProperty(DaemonTools.SERVER_HOME);
		setDirs();
		// setDirs runs first, so an invalid path throws before the localizer is built from the
		// installer's target directory.
		String targetDir = InstallerConf.getInstance().getTargetDir();
		this.localizer = new DefaultDaemonLocalizer(targetDir);
	}
	
	/**
	 * Falls back to the service name when the localizer returns an empty value, e.g. an empty
	 * display name for "MyServer" yields "MyServer".
	 */
	private void safeGetTranslation(String sName){
		this.serviceDisplayName = setDefault(this.localizer.getDisplayName(sName), sName);
		this.serviceDescription = setDefault(this.localizer.getDescription(sName), sName);
	}
	
	private String setDefault(String data, String defaultData){
		String ret = StringUtil.isNotEmpty(data) ? data : defaultData;
		return ret;
	}
	
	private void setDirs() throws ConfigException {
		this.serverRoot = daemonTools.getProperty(DaemonTools.SERVER_HOME);
		// Example: if C:\srv exists, the working directory is C:\srv\bin; otherwise, with
		// SERVER_PWD C:\srv\client, the working directory is C:\srv\client and the root becomes
		// C:\srv.
		if (FileUtil.fileExists(this.serverRoot)){
			this.workingDirectory = this.serverRoot + File.separator + "bin";
		} else {
			String clientPwd = daemonTools.getProperty(DaemonTools.SERVER_PWD);
			if (FileUtil.fileNotExists(clientPwd)){
				// The message names the server root, not the client path, when neither exists.
				throw new ConfigException(this.serverRoot + " :: is not a valid path");
			}
			this.workingDirectory = clientPwd;
			File clientDirFile = new File(clientPwd);
			this.serverRoot = clientDirFile.getParent();	
		}
	}
	
	public static void main(String[] args){
		String path = "C:\\workarea\\config\\mserver";
		File file = new File(path);
		System.out.println(file.getParent());
	}
	
	/**
	 * installs a Windows service and layers on post-install attributes such
	 * as failure management
	 * 
	 * Actually gets a ProcessBuilder to invoke the daemon.exe application with 
	 * the params to load/install the service
	 */
	@Override
	public int install()
			throws ConfigException {
		// Spaces are stripped the same way start, stop and uninstall resolve the name, so "My
		// Server" becomes "MyServer" everywhere.
		String sName = resolveServiceName();
		safeGetTranslation(sName);
		// An explicit SERVICE_DISPLAY_NAME in the map wins over the localized name.
		String displayName = this.daemonTools.getFromMap(DaemonTools.SERVICE_DISPLAY_NAME, this.serviceDisplayName);
		int code = -1;
		// The daemon executable is copied into bin before the command that launches it is built.
		configure();
		try{
			String serviceFilePath =  daemonTools.getExe();
			File jvmPath = new File(daemonTools.getFromMap(DaemonTools.JAVA_HOME, null));
			File serverHome = new File(this.serverRoot);
			File executable = new File(serviceFilePath);
			ArrayList<String> cmd = new ArrayList<String>();
			cmd.add(executable.getCanonicalPath());
			// check if service exists
			if(Win32ServiceUtil.serviceExists(sName)){
		        LoggingUtil.getGlobalLogger().log(Level.FINE, "Service: " + sName + " exists, update instead of delete.");
		        // US						Update service params
		        cmd.add("//US//"+ sName);		
		    } else {
		        // IS						Install service
		        cmd.add("//IS//"+ sName);
		    }
			cmd.add("--DisplayName");	// Service display name
			cmd.add(displayName);
			cmd.add("--Startup");
			cmd.add(daemonTools.getFromMap(DaemonTools.STARTUP_MODE, "auto"));
			cmd.add("--StartClass");
			cmd.add(daemonTools.getFromMap(DaemonTools.START_CLASS, null));
			cmd.add("--StopClass");
			cmd.add(daemonTools.getFromMap(DaemonTools.STOP_CLASS, null));
			cmd.add("--StartParams");
			cmd.add(daemonTools.getFromMap(DaemonTools.START_PARAMS, "start"));
			cmd.add("--StopParams");
			cmd.add(daemonTools.getFromMap(DaemonTools.STOP_PARAMS, "stop"));
			cmd.add("--StartPath");
			cmd.add(this.workingDirectory);
			// All system properties are formatted into a single argument, which is omitted when
			// the result is empty.
			String oneArgStr = daemonTools.formatSystemProperties((Properties)daemonMap.get(DaemonTools.SYSTEM_PROPERTIES));
			if (!StringUtil.isEmpty(oneArgStr)) {
				cmd.add("--JvmOptions");
				cmd.add(daemonTools.formatSystemProperties((Properties)daemonMap.get(DaemonTools.SYSTEM_PROPERTIES)));	
			}
			// Extra JVM options go in their own flag, added only when non-empty.
			oneArgStr = daemonTools.resolveAdditionalJvmOptions();
			if (StringUtil.isNotEmpty(oneArgStr)){
				cmd.add("++JvmOptions");
				cmd.add(oneArgStr);
			}
			cmd.add("--StartMode");
			cmd.add(daemonTools.getFromMap(DaemonTools.START_MODE, "jvm"));
			cmd.add("--StopMode");
			cmd.add(daemonTools.getFromMap(DaemonTools.STOP_MODE, "jvm"));
			cmd.add("--StopTimeout");
			// The map's values override the defaults 300, 128 and 256; they are passed as strings
			// without any checks.
			cmd.add(daemonTools.getFromMap(DaemonTools.STOP_TIMEOUT, "300"));
			cmd.add("--JvmMs");
			cmd.add(daemonTools.getFromMap(DaemonTools.MIN_MEMORY, "128"));
			cmd.add("--JvmMx");
			cmd.add(daemonTools.getFromMap(DaemonTools.MAX_MEMORY, "256"));
			// The log directory defaults to root\logs and is created even when logging is off,
			// because PR_LOGPATH is always set from it.
			String logPath = daemonTools.getFromMap(DaemonTools.SERVICE_LOG_PATH, this.serverRoot + File.separator + "logs");
			if (!FileUtil.fileExists(logPath)){
				new File(logPath).mkdirs();
			}
			// LOGGING_PATH can override --LogPath, while PR_LOGPATH still carries logPath.
			if (isLoggingEnabled()){
				cmd.add("--LogPrefix");
				cmd.add(DaemonTools.formatLogName(daemonTools.getFromMap(DaemonTools.LOGGING_PREFIX, sName)));
				cmd.add("--LogPath");
				cmd.add(daemonTools.getFromMap(DaemonTools.LOGGING_PATH, logPath));
				cmd.add("--LogLevel");
				cmd.add(daemonTools.getFromMap(DaemonTools.LOGGING_LEVEL, DaemonTools.DEFAULT_LOGGING_LEVEL));
				cmd.add("--StdOutput");
				cmd.add("auto");
				cmd.add("--StdError");
				cmd.add("auto");
			}
			if (isInteractive()){
				cmd.add("--Type");
				cmd.add(DaemonTools.SERVICE_INTERACTIVE);
			}
			String [] cmds = cmd.toArray(new String[cmd.size()]);
			ProcessBuilder builder = new ProcessBuilder(cmds);
			// The child runs in the server root, not in the working directory given as
			// --StartPath.
			builder.directory(serverHome);
			Map<String,String> env = builder.environment();
			// Description, install path, log path, classpath and JVM path go to the executable
			// through environment variables rather than arguments.
			env.put("PR_DESCRIPTION", daemonTools.getFromMap(DaemonTools.SERVICE_DESCRIPTION, this.serviceDescription));
			env.put("PR_INSTALL",executable.getCanonicalPath());
			env.put("PR_LOGPATH", logPath);
			env.put("PR_CLASSPATH", daemonTools.formatClassPathString((List<String>)daemonMap.get(DaemonTools.SYSTEM_CLASSPATH)));
			// Example: JAVA_HOME C:\jdk on 64-bit gives C:\jdk\jre\bin\server\jvm.dll; on 32-bit
			// the folder is client.
			env.put("PR_JVM", jvmPath.getCanonicalPath() +
					File.separator + "jre" +
					File.separator + "bin" +
					File.separator + (OsProperties.is64bit() ? "server" : "client") +
					File.separator + "jvm.dll");
			Process p = builder.start();
			// Blocks until the executable exits; its exit code becomes install's return value.
			code = p.waitFor();
		} catch(IOException e){
			throw new ConfigException(e.getCause());
		} catch(InterruptedException e){
			throw new ConfigException(e.getCause());
		}
		// Recovery settings are applied whatever exit code came back, and a failure only logs a
		// warning without changing the returned code.
		RecoveryUtil recoveryUtil = new RecoveryUtil();
		try{
			recoveryUtil.changeRecoveryFirstFailure(sName);
		} catch (Exception e){
			LoggingUtil.getGlobalLogger().log(
					Level.WARNING,
					"Failed to set recover settings for service "
					+ sName + " cause "
					+ recoveryUtil.getLastError(), e);
		}
		return code;
	}
	
	/**
	 * True only when SERVICE_TYPE equals SERVICE_INTERACTIVE ignoring case; a missing value or any
	 * throwable gives false.
	 */
	private boolean isInteractive(){
		boolean result = false;
		try{
			String isInteractive = daemonTools.getFromMap(DaemonTools.SERVICE_TYPE, null);
			if (StringUtil.isNotEmpty(isInteractive)){
				result = DaemonTools.SERVICE_INTERACTIVE.equalsIgnoreCase(isInteractive);
			}
		} catch(Throwable e){
			result = false;
		}
		return result;
	}

	/**
	 * Boolean.valueOf is true only for "true" in any case, so "yes" or "1" disable logging, as
	 * does any error.
	 */
	private boolean isLoggingEnabled(){
		boolean enabled = false;
		try{
			String loggingEnabled = daemonTools.getFromMap(DaemonTools.LOGGING_ENABLED, DaemonTools.DEFAULT_LOGGING_ENABLED);
			if (StringUtil.isNotEmpty(loggingEnabled)){
				enabled = Boolean.valueOf(loggingEnabled);
			}
		} catch(Throwable e){
			enabled = false;
		}
		return enabled;
	}
	
	// name without whitespace
	private String resolveServiceName() throws ConfigException {
		String serviceName = daemonTools.getFromMap(DaemonTools.SERVICE_NAME, null);
		return cleanupServiceName(serviceName);
	}

	/**
	 * A null or empty name is returned unchanged.
	 */
	private String cleanupServiceName(String serviceName) {
		if (StringUtil.isNotEmpty(serviceName)) {
			serviceName = StringUtil.removeSpaces(serviceName);
		}
		return serviceName;
	}

	/**
	 * starts a Windows service by invoking the windows win32 API
	 */
	@Override
	public int start() throws ConfigException {
		LoggingUtil.getGlobalLogger().log(Level.FINE, "start service");
		String serviceName = resolveServiceName();
		int code = -1;
		// Reports 0 on success and -1 on failure.
		boolean success = Win32ServiceUtil.startService(serviceName);
		if (success){
			code = 0;
		}
		return code;
	}

	/**
	 * stops a Windows service by invoking the windows win32 API
	 */
	@Override
	public int stop() throws ConfigException {
		LoggingUtil.getGlobalLogger().log(Level.FINE, "stop service");
		boolean success = false;
		String serviceName = resolveServiceName();
		int code = -1;
		success = Win32ServiceUtil.stopService(serviceName);
		if (success){
			code = 0;
		}
		return code;
	}

	/**
	 * uninstalls a Windows service: terminates the running process, then
	 * invokes the daemon executable to delete the service, optionally
	 * followed by a forced clean
	 */
	@Override
	public int uninstall() throws ConfigException {
		LoggingUtil.getGlobalLogger().log(Level.FINE, "uninstal service");
		int code = -1;
		// Any running process under the service executable's name is terminated before deletion is
		// requested; failures are only logged.
		killService();
		try{
			String serviceFilePath =  daemonTools.getExe();
			File serverHome = new File(this.serverRoot);
			File executable = new File(serviceFilePath);
			ArrayList<String> cmd = new ArrayList<String>();
			// The executable path is wrapped in double quotes as a single argument.
			cmd.add("\"" + executable.getCanonicalPath()+"\"");
			String serviceName = resolveServiceName();
			cmd.add("//DS//"+ serviceName);
			String [] cmds = cmd.toArray(new String[cmd.size()]);
			String allCmds = "";
			// The space-separated string is built only for the log message.
			for(String string : cmds){
				allCmds = allCmds + " " + string;
			}
			LoggingUtil.getGlobalLogger().log(Level.FINE, "Running: " + allCmds);
			ProcessBuilder builder = new ProcessBuilder(cmds);
			builder.directory(serverHome);
			Process p = builder.start();
			// runAndLog waits for the process and supplies the returned exit code.
			code = daemonTools.runAndLog(p);
		} catch(IOException e){
			throw new ConfigException(e.getCause());
		} catch(InterruptedException ie){
			throw new ConfigException(ie);
		} finally{
			// Placed in finally, so the forced clean also runs when the delete command throws.
			if (isForcedClean()){
				forceClean();
			}	
		}
		
		return code;
	}
	
	private void killService(){
		String msg = "killService failed : cause ";
		try{
			// Same name that configure gives the copied daemon executable.
			String processName = daemonTools.cleanProcessName() + ".exe";
			if (Win32ProcessUtil.isProcessRunning(processName, "")){
				Win32ProcessUtil.terminateProcess(processName);
			}
		} catch(ConfigException ce){
			LoggingUtil.getGlobalLogger().warning(msg + ce.getMessage());
		} catch(Exception e){
			LoggingUtil.getGlobalLogger().warning(msg + e.getMessage());
		}
	}
	
	/**
	 * Defaults to "false"; a lookup error is logged and also treated as false.
	 */
	private boolean isForcedClean(){
		String response = null;
		try{
			response = daemonTools.getFromMap(DaemonTools.SERVICE_FORCED_CLEAN, "false");
		} catch(ConfigException ce){
			LoggingUtil.getGlobalLogger().warning("Cannot determine forced clean response because the response was perhaps empty :: " + response);
			response = "false";
		}
		return Boolean.valueOf(response);
	}
	
	private void forceClean(){
		LoggingUtil.getGlobalLogger().fine("Force delete was called");
		String serviceName = null;
		try{
			serviceName = resolveServiceName();
			killService();
			// Deletes through the Win32 API first; only if the service still exists is its key
			// under SYSTEM\CurrentControlSet\Services removed from the registry.
			Win32ServiceUtil.deleteService(serviceName);
			if (Win32ServiceUtil.serviceExists(serviceName)){
				LoggingUtil.getGlobalLogger().warning(serviceName + " :: still exists - forcing delete");
				Registry registry = RegistryFactory.getRegistry();
				registry.deleteKey(4, "SYSTEM\\CurrentControlSet\\Services\\" + serviceName, false);
			}
		} catch(ServiceException e){
			LoggingUtil.getGlobalLogger().warning("Registry error:: Cannot force clean service with name:: " + serviceName);
		} catch(Exception e){
			LoggingUtil.getGlobalLogger().warning("General error:: Cannot force clean service with name:: " + serviceName);
		}
	}

	/**
	 * copies the platform specific daemon.exe into the server's bin directory
	 * under the process name
	 */
	@Override
	public int configure() throws ConfigException {
		// Chooses the resource folder: "64bit" on 64-bit systems, otherwise "x86".
		String bitPath = "x86";
		if (OsProperties.is64bit()){
			bitPath = "64bit";
		}
		try{
			String daemon = FileUtil.getJarResourceStatic("/daemon/windows/"+ bitPath + "/daemon.exe");
			// The resource is copied to root\bin\<cleaned process name>.exe; an IOException is
			// wrapped in ConfigException and success returns 0.
			FileUtil.copyFile2(daemon, this.serverRoot + File.separator + "bin" + File.separator + daemonTools.cleanProcessName()+".exe");
			return 0;
		} catch (IOException e) {
			throw new ConfigException(e);
		}
		
	}

	/**
	 * restart and upgrade do nothing and always report 0.
	 */
	@Override
	public int restart() throws ConfigException {
		return 0;
	}

	@Override
	public int upgrade() throws ConfigException {
		return 0;
	}

}
