/*
 * Runs pre-install checks for a filtering plug-in on one of three hosts: Microsoft Proxy Server on
 * IIS 4 or 5, ISA 2006, or Squid. Each check returns a boolean and logs its reason to the config
 * logger instead of throwing. The Squid check reads its paths from GenericPropertyCollector. In
 * upgrade mode it first refreshes those paths from the installer configuration, and if they fail
 * it reloads them from user input and tries once more.
 */
package com.welrizo.config.util.integrations;

import com.welrizo.config.exception.ServiceException;
import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.settings.InstallerConf;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Registry;
import com.welrizo.config.util.win32.RegistryFactory;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IntegrationUtil {

    public boolean validateMSP(){
    	boolean isValid = true;
    	Registry reg;
    	try
    	{
    	reg = RegistryFactory.getRegistry();
    	int iisVer = 0;
    	// valueExists takes the key and value as one combined path, while getDwordValue below
    	// takes them separately.
    	if ( reg.valueExists(4, "SOFTWARE\\Microsoft\\InetStp\\MajorVersion") )
    	{
    		iisVer = reg.getDwordValue(4, "SOFTWARE\\Microsoft\\InetStp", "MajorVersion", false);
    		
    		//check that IIS is a supported IIS version
    		if (iisVer != 4 && iisVer != 5)
    		{
    			LoggingUtil.getConfigLogger().config("Setup has detected IIS version " + iisVer +
    				". The ISAPI Filter plug-in must be installed on a machine "   +
    				"running IIS version 4 or 5 with Microsoft Proxy Server 2.0.");
    			isValid = false;
    		}
    		
    		//check that Microsoft Proxy Server exists
    		else if ( !reg.keyExists(4, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Microsoft Proxy Server") )
    		{
    			LoggingUtil.getConfigLogger().config("Setup cannot detect Microsoft Proxy Server on this machine. " + 
    				"The ISAPI Filter plug-in must be installed on a machine running "   +
    				"Microsoft Proxy Server.");
    			isValid = false;
    		}
    	}
    	else
    	{
    		LoggingUtil.getConfigLogger().config("Setup is unable to detected IIS.  The ISAPI Filter plug-in must be " +
    			"installed on a machine running IIS version 4 or 5 with Microsoft Proxy " + 
    			"Server 2.0.");
    		isValid = false;
    	}
    	}
    	catch(ServiceException ex){
    		Logger.global.log(Level.SEVERE, "Problem with registry service", ex);
    		LoggingUtil.getConfigLogger().config("Problem with registry service");
    		// A registry failure counts as invalid rather than propagating.
    		isValid = false;
    	}
    	
    	return isValid;
    }

    public boolean validateISA(){
    	Logger.global.log(Level.INFO, "Start");
    	boolean isValid = true;
    	ISADetection isaUtil = ISADetection.getInstance();
    	// init is run again on the shared singleton, so the ISA version is detected afresh each
    	// time. Only 2006 passes; a detected ISA 2004 still makes the result false.
    	isaUtil.init();
    	if (!isaUtil.isISA2K6()){
    		isValid = false;
    		LoggingUtil.getConfigLogger().config("Setup cannot detect Microsoft Internet Security " + 
    				"and Acceleration Server installed on this machine. " + 
    				"The ISAPI Filter plug-in must be installed on a machine running " + 
    				"Microsoft Internet Security and Acceleration Server.");
    	}
    	
    	Logger.global.log(Level.INFO, "End");
    	
    	return isValid;
    }

    
    
    public boolean validateSQD() {
    	Logger.global.log(Level.INFO, "Start");
    	boolean isValid = true;
    	if (GenericPropertyCollector.getBoolean("IN_UPGRADE_MODE")) {
    		// Overwrites the collected Squid paths with values from the installer configuration,
    		// which happens only on Unix.
    		recollectSqdInfo();
    		if (!authenticateSQD()) {
    			loadSqdInfoFromUserProperty();    			
    			// The retry's result is final; there is no third attempt.
    			isValid = authenticateSQD();
    		}
    	}
    	else {
    		isValid = authenticateSQD();
    	}
        
        Logger.global.log(Level.INFO, "End"); 
        
        return isValid;
    }
    
    private void loadSqdInfoFromUserProperty() {
		GenericPropertyCollector.loadStringFromUser("filteringplugin.squid.exe.file");
		GenericPropertyCollector.loadStringFromUser("filteringplugin.squid.conf.file");				
	}

	private boolean authenticateSQD() {
		boolean bReturn = true;
    	// The conf file is checked first, and && short-circuits, so the exe is neither checked nor
    	// logged when the conf check fails.
    	if ( validateSqdConf() && validateSqdExe() ){
        	// Receives the JVM system properties; only its isSquidValid verdict is used here.
        	SquidConfigUtil squidConfigUtil = new SquidConfigUtil(System.getProperties());
        	if(!squidConfigUtil.isSquidValid()){
        		LoggingUtil.getConfigLogger().config("Setup has detected an unsupported version of " + 
        				"Squid Web Proxy on this machine. Welrizo Enterprise supports Squid v2.5 only. " +
        				"Using a version other than v2.5 may produce unpredictable results.");
        		bReturn = false;
        	}
        } 
    	else {
    		bReturn = false;
    	}
		
    	return bReturn;
	}
    
	// Checks that the squid executable path is set and exists
    private boolean validateSqdExe(){
    	boolean isValid = true;
    	final String squidExe = GenericPropertyCollector.getString("filteringplugin.squid.exe.file");
    	// An empty path is rejected; length() requires getString to return non-null for this key.
    	if (isValid && squidExe.length() == 0){
    		isValid = false;
    		LoggingUtil.dataDrivenLog("The path to your squid executable file (squid) must " + 
        			                 "not be empty for Squid Filtering plugin installation", 
        			                   "filteringplugin.squid.exe.file");
    	}
    	else {
    		File f = new File(squidExe);
    		// Only checks that the path exists, not that it is an executable file.
    		if (!f.exists()) {
        		isValid = false;
        		LoggingUtil.dataDrivenLog(squidExe + " is not a valid location", "filteringplugin.squid.exe.file");    			
    		}
    	}
    	return isValid;
    }
    
	// Checks that the squid.conf path is set and exists
    private boolean validateSqdConf(){
    	boolean isValid = true;
    	final String squidConf = GenericPropertyCollector.getString("filteringplugin.squid.conf.file");
    	// Follows the same rule as validateSqdExe: an empty string is rejected, and otherwise the
    	// path must exist.
    	if (squidConf.length() == 0){
    		isValid = false;
    		LoggingUtil.dataDrivenLog("The path to your Squid configuration file (squid.conf) must not be empty", 
    			                      "filteringplugin.squid.conf.file");
    	}
    	else {
    		File f = new File(squidConf);
    		if (!f.exists()) {
        		isValid = false;
        		LoggingUtil.dataDrivenLog(squidConf + " is not a valid location", "filteringplugin.squid.conf.file");    			
    		}
    	}
    	return isValid;
    }
	
    private void recollectSqdInfo() {
		// On other operating systems the collected values are left unchanged.
		if (OsProperties.isUnix()) {
			InstallerConf installerConf = InstallerConf.getInstance();
			try 
			{
				final String sqdConf = installerConf.getValue("FilteringPlugin", "SqdConfFile");
				final String sqdExe = installerConf.getValue("FilteringPlugin", "SqdExeFile");
							
				GenericPropertyCollector.setString("filteringplugin.squid.conf.file", sqdConf);
				GenericPropertyCollector.setString("filteringplugin.squid.exe.file", sqdExe);
							
			} 
			catch (WelrizoInstallerException e) {
				Logger.global.log(Level.SEVERE, "Problem with iniFile object", e);
				// When reading the installer configuration fails, the earlier values are kept and
				// the End log line is skipped.
				return;
			}	
		}
				
		Logger.global.log(Level.INFO, "End");
	}
}
