package com.welrizo.config.util.integrations;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.exception.ServiceException;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.SigarUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Registry;
import com.welrizo.config.util.win32.RegistryFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

/**
 * Looks up ISA Server through the Windows Uninstall registry keys and records the version found;
 * the version and install path are only meaningful after init().
 */
public class ISADetection {

	public static int ISA2004 = 2004;
	public static int ISA2006 = 2006;
	public static int ISA2000 = 2000;
	public static int NOISA = 0;

	//Singleton instance of this class
	private static ISADetection isaDetect;

	//The type of ISA found on this system
	private int isaVersion;
	//The windows registry on this machine
	private Registry regserv;

	//Path to ISA found on this machine
	private String installPath = "";

	final static String UNINSTALL_KEY = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
	final static String ISA2004_PATH_KEY = "Microsoft Firewall Server 2004";
	final static String ISA2006_PATH_KEY = "Microsoft Firewall Server 2006";

	/**
	 * Starts at NOISA; the registry is only obtained on Windows, so init() does nothing elsewhere
	 * and returns null.
	 */
	public ISADetection(){
		setIsaVersion(NOISA);
		if(OsProperties.isWindows()){
			regserv = RegistryFactory.getRegistry();
		}
	}

	public String init(){
	        String isaPath = null;

	        if(OsProperties.isWindows()){
                    String isa2k4ValueName = "InstallLocation";
                    String isa2006ValueName = "InstallLocation";

                    // HashMap iteration order is not fixed, so when both keys exist either may be
                    // examined first.
                    HashMap<String, String> isaHints = new HashMap<String, String>();
                    isaHints.put(UNINSTALL_KEY + "\\" + ISA2004_PATH_KEY, isa2k4ValueName);
                    isaHints.put(UNINSTALL_KEY + "\\" + ISA2006_PATH_KEY, isa2006ValueName);

                    isaPath = findISA(isaHints);
	        }

	        return isaPath;
	}

	/**
	 * Finds ISA on the system given a collection of hints.
	 * @return The path where ISA was looked up on the system.  If no ISA
	 * was found, the result may be null or a path that does not exist.
	 */
	private String findISA(HashMap<String,String> isaHints){
		// The InstallLocation lookup runs first; only if its result is not an existing path are
		// ModifyPath and UninstallString tried for each key.
		String buffer = getByInstallLocation(isaHints);
		if(!FileUtil.fileExists(buffer)){
			java.util.Set set = isaHints.entrySet();
			Iterator iterator = set.iterator();
			while(iterator.hasNext()) {
				Map.Entry<String, String> mapEntry = (Map.Entry) iterator.next();

				// checkMicrosoftFirewall sets the version from the key name before testing the
				// path, so after a failed pass the version reflects the last key tried and
				// getPath's outcome.
				buffer = checkMicrosoftFirewall(mapEntry.getKey());
				if(FileUtil.fileExists(buffer)){
					break;
				}
			}
		}

		return buffer;
	}

	/**
	 * Find the ISA server path by looking at the 'InstallLocation' key
	 * in the windows registry.
	 * @return The path where ISA was found. If no ISA is found the result
	 * may be null or a path that does not exist.
	 */
	private String getByInstallLocation(HashMap<String,String> isaHints){
		String buffer = null;
		// Registry hive selector passed through to Registry; the same value is used for every
		// lookup in this class.
		int hive = 4;

		//Loop through the map entries.
		for(Map.Entry<String, String> mapEntry : isaHints.entrySet()){
			String regKey = mapEntry.getKey();
			String regValue = mapEntry.getValue();

			try{
				if(!regserv.valueExists(hive, regKey + "\\" + regValue)){
					setIsaVersion(ISADetection.NOISA);
					continue;
				}

				buffer = regserv.getStringValue(hive, regKey, regValue, false);
				if(!FileUtil.fileExists(buffer)){
					setIsaVersion(ISADetection.NOISA);
				}else{
					//We found the ISA server, break from the loop
					if(regKey.indexOf("ISA")>0){
						LoggingUtil.getGlobalLogger().log(Level.FINE, "Found ISA 2000...");
						LoggingUtil.getGlobalLogger().log(Level.FINE, "ISA 2000 not supported...");
						setIsaVersion(ISADetection.ISA2000);
						buffer = null;
					}else{
						LoggingUtil.getGlobalLogger().log(Level.FINE, "Found ISA 200X...");
						setIsaVersion(regKey.indexOf("2004")>0 ? ISADetection.ISA2004 : ISADetection.ISA2006);
						installPath = buffer;
					}

					LoggingUtil.getGlobalLogger().log(Level.FINE, "Found ISA @ " + regKey);
					// First existing location wins; later entries are not examined.
					break;
				}
			}catch(ServiceException ex){
				LoggingUtil.getGlobalLogger().log(Level.SEVERE, "Service Exception occured when trying to find ISA", ex);
			}
		}

		return buffer;
	}

	/**
	 * Gets the install path from the registry given a path.
	 * @param regKey
	 * @return The install path (if any)
	 */
	private String getPath(String regKey){
		int hive = 4;

		String path = null;
		try{
			String regValue = "ModifyPath";
			// ModifyPath takes precedence over UninstallString; when neither exists the version is
			// reset to NOISA.
			if(regserv.valueExists(hive, regKey, regValue)){
				path = regserv.getStringValue(hive, regKey, regValue, false);
			}else{
				regValue = "UninstallString";
				if(regserv.valueExists(hive, regKey, regValue)){
					path = regserv.getStringValue(hive, regKey, regValue, false);
				}else{
					setIsaVersion(ISADetection.NOISA);
				}
			}
		}catch(ServiceException ex){
			LoggingUtil.getGlobalLogger().log(Level.SEVERE, "Problem looking for ISA path", ex);
		}

		return path;
	}

	/**
	 * Checks if Microsoft Firewall exists.
	 * @param regKey The registry key used to check for microsoft firewall.
	 * @return The filesystem path to the microsoft firewall (if exists).
	 */
	private String checkMicrosoftFirewall(String regKey){
		String isaVersion = null;
		// if microsoft firewall is installed, now try
		// "Uninstall" string
		if ( regKey.indexOf("2004")>0){
			isaVersion = "2004";
			this.setIsaVersion(2004);
		}else if(regKey.indexOf("2006")>0){
			isaVersion = "2006";
			this.setIsaVersion(2006);
		}

		String pathBuffer = getPath(regKey);
		String isaPath = null;
		// Empty or missing path clears the version, so haveISAOnBox is false for this key.
		if ( StringUtil.isEmpty(pathBuffer) ) {
			setIsaVersion(ISADetection.NOISA);
		} else {
			int pos = -1;
			pos = pathBuffer.toLowerCase().indexOf("uninstall");
			if ( pos>0 ) {
				isaPath = pathBuffer.substring(0, pos-1); //1 char before
				if  ( FileUtil.fileExists(isaPath) ){
					LoggingUtil.getGlobalLogger().log(Level.FINE, "Running ISA " + isaVersion + " @ " + isaPath);
					installPath = isaPath;
				}
			}
		}

		return isaPath;
	}

	/**
	 * Returns the singleton instance of this class.
	 * @return The singleton instance of this class.
	 */
	public static ISADetection getInstance(){
		// Lazy and unsynchronized; concurrent first calls may each create an instance.
		if(isaDetect == null){
			isaDetect = new ISADetection();
		}

		return isaDetect;
	}

	public boolean haveISAOnBox(){
		if(isaVersion == NOISA){
			return false;
		}

		return true;
	}

	public boolean isISA2K(){
		if(isaVersion == ISA2000){
			return true;
		}

		return false;
	}

	public boolean isISA2K4(){
		if( isaVersion == ISA2004){
			return true;
		}

		return false;
	}

	public boolean isISA2K6(){
		if( isaVersion == ISA2006){
			return true;
		}

		return false;
	}

	/**
	 * Gets the ISA installation path on this machine.
	 * Remember that this path is only set when the method
	 * init() is called.  If this method returns a null or empty string,
	 * then init probably failed to execute correctly.  If it was not
	 * called, then the path will most likely be empty as well.
	 * @return The ISA servers location on this machine.
	 */
	public String getInstallPath(){
		return installPath;
	}

	public static void main(String[] args){
		try {
			SigarUtil.setUp();
                        ISADetection detection = new ISADetection();
			detection.init();

		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The ISA version running on this box.
	 * @param isaVersion
	 */
	public void setIsaVersion(int isaVersion){
		this.isaVersion = isaVersion;
	}

	/**
	 * Gets the version of ISA running on this machine
	 * @return 0 for No ISA, 2000 for ISA 2K, 2004 for ISA 2K4, 2006 for ISA 2K6
	 */
	public int getIsaVersion(){
	    return this.isaVersion;
	}
}
