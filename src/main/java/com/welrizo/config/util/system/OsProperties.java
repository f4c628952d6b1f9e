/*
 * Answers questions about the host platform at call time. Most checks read the os.name, os.version
 * and os.arch Java properties. The Red Hat family checks read /etc/redhat-release, and the Windows
 * 64-bit check can query the registry. The class keeps no fields besides constants, so every call
 * queries again. The combined answers (getCurrentOsName, getOsDescription, getOsCode,
 * getShortOsName) ask the single-platform checks in a fixed order and return on the first match.
 */
package com.welrizo.config.util.system;

import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.misc.Util;
import com.welrizo.config.util.properties.PropertiesUtils;
import com.welrizo.config.util.settings.GenericVersionCheck;
import com.welrizo.config.util.win32.Registry;
import com.welrizo.config.util.win32.RegistryFactory;

import java.io.File;
import java.io.IOException;
import java.util.Vector;
import java.util.logging.Level;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

public class OsProperties {
	/**
	 * Substrings that the isRedHatLinuxN checks search for, case-insensitively, in the first line
	 * of the release file; the 6.2 entry is a version number rather than a name.
	 */
	private static final String RED_HAT_NICKNAME_4 = "Nahant";
	private static final String RED_HAT_NICKNAME_5 = "Tikanga";
	private static final String RED_HAT_NICKNAME_6 = "Santiago";
    private static final String RED_HAT_NICKNAME_62 = "6.2";
	private static final String RED_HAT_RELEASE_FILE = "/etc/redhat-release";
	
	/**
	 * Minimum kernel that isKernelVersionSupported passes, together with os.version, to
	 * GenericVersionCheck.compareVersions.
	 */
	static final String SUPPORTED_LINUX_KERNEL_MINIMUM = "2.5.0";
        static final String SUPPORTED_LINUX_KERNEL = "supported.linux.kernel";
	
	/**
	 * Windows is tested first, so a Windows name never reaches the Linux check; Solaris and every
	 * other OS map to unknown.
	 */
	public static String getCurrentOsName(){
    	if (OsProperties.isWindows()){
    		return "windows";
    	}else if (OsProperties.isLinux()){
    		return "linux";
    	}else{
    		return "unknown";
    	}
    }
	
    public static boolean isNotWindows(){
    	boolean result = !isWindows();
    	return result;
    }

    public static boolean isWindows(){
    	String osStr = getSystemOsName();
        // Case-sensitive search anywhere in os.name, so any name containing "Windows" counts,
        // while a lowercase "windows" would not.
        int index = osStr.indexOf("Windows");
        if (index == -1){
        	return false;
        }

        return true;
    }

    /**
     * Defined purely as the negation of isWindows, so Linux, Solaris and any unrecognised OS all
     * report true.
     */
    public static boolean isUnix(){
    	return !isWindows();
    }

    public static boolean isLinux(){
        String osStr = getSystemOsName();
        // Exact, case-insensitive match on the whole name, unlike the substring test in isWindows.
        if (osStr.equalsIgnoreCase("Linux")) {
            return true;
        }
        
        return false;
    }
	
	/**
	 * Only the presence of the release file is checked; its contents are never read.
	 */
	public static boolean isVoleraLinux(){
		final String VOLERA_RELEASE_FILE = "/etc/volera-release";
		if (!isLinux()){
			return false;
		}

        File fileTester = new File(VOLERA_RELEASE_FILE);
        return fileTester.exists();
	}
	
	public static boolean isCentOSLinux(){
		if (!isLinux()){
			return false;
		}

        // Reads the whole file. A missing or unreadable file is logged and reported as not CentOS
        // rather than thrown. The match on "CentOS" is case-sensitive.
        File redhat_release = new File(RED_HAT_RELEASE_FILE);
        String osDesc = null;
        try{
            osDesc = FileUtils.readFileToString(redhat_release);
        } catch (IOException e){
            LoggingUtil.getGlobalLogger().log(Level.WARNING, "Could not read from file: " + redhat_release.getAbsolutePath());
            return false;
        }
        
        return osDesc.contains("CentOS");
	}
	
	
	/**
	 * Any Linux host that has the release file passes, so every host for which isCentOSLinux is
	 * true also passes here.
	 */
	public static boolean isRedHatLinux(){
		if (!isLinux()){
			return false;
		}
	   
        File redhat_release = new File(RED_HAT_RELEASE_FILE);
        return redhat_release.exists();
	    
	}
	
    /**
     * Returns only the first line. The guard turns a non-Red Hat host into an IOException. An
     * empty file makes Vector.get(0) throw ArrayIndexOutOfBoundsException, which getOsDescription
     * catches as IndexOutOfBoundsException.
     */
    private static String getRedHatReleaseFileContent() throws IOException{
        if (!isRedHatLinux()) {
            throw new IOException("Not Red Hat Linux...");
        }
        
        Vector<String>vt = FileUtil.readFileIntoVector(RED_HAT_RELEASE_FILE);
        return vt.get(0);
    }   
    
	/**
	 * Case-insensitive substring test on the first release line. Null or empty input returns false
	 * at once; a non-Red Hat host or any read failure is logged and also gives false. For example,
	 * a first line containing "(Santiago)" matches "santiago".
	 */
	public static boolean inRedHatReleaseFileContent(String string){
        if(StringUtil.isEmpty(string))
            return false;

		try {
			if (getRedHatReleaseFileContent().toLowerCase().indexOf(string.toLowerCase()) == -1){
				return false;
			}
		} catch (Exception e) {
			LoggingUtil.getGlobalLogger().log(Level.WARNING, "Could not read red hat release file");
			return false;
		}
		
		return true;
	}
	
	public static boolean isRedHatLinux4(){
		return inRedHatReleaseFileContent(RED_HAT_NICKNAME_4);
	}
	
	public static boolean isRedHatLinux5(){
		return inRedHatReleaseFileContent(RED_HAT_NICKNAME_5);
	}
	
	public static boolean isRedHatLinux6(){
		return inRedHatReleaseFileContent(RED_HAT_NICKNAME_6);
	}

    public static boolean isRedHatLinux62(){
        return inRedHatReleaseFileContent(RED_HAT_NICKNAME_62);
    }

    
	/**
	 * Case-sensitive search for "Enterprise" in the first line; unlike the nickname checks, this
	 * lets the IOException from a non-Red Hat host propagate.
	 */
	public static boolean isRedHatEnterpriseEdition()throws IOException
	{
        if(getRedHatReleaseFileContent().indexOf("Enterprise") != -1){
            return true;
        }
        return false;
	}
	
	/**
	 * Plain negation, so any Red Hat first line lacking the word "Enterprise" counts as standard.
	 */
	public static boolean isRedHatStandardEdition()throws IOException
	{
		return !isRedHatEnterpriseEdition();
	}
	
    /**
     * Picks a token of the first line by position: token 7 when the line contains "Enterprise",
     * token 5 otherwise, with null passed as Util.getTokenX's second argument.
     */
    public static String getRedHatVersion() throws IOException {
        if (!isRedHatLinux()) {
            throw new IOException("Not Red Hat Linux...");
        }
		if (isRedHatEnterpriseEdition()) {
			return Util.getTokenX(getRedHatReleaseFileContent(), null, 7);
		}
		return Util.getTokenX(getRedHatReleaseFileContent(), null, 5);
    }

    public static boolean isSolaris(){
        String osStr = getSystemOsName();
        if (osStr.equalsIgnoreCase("SunOS")) {
            return true;
        }
        return false;
    }

    public static boolean isWinME(){
        String osStr = getSystemOsName();
        if (osStr.equalsIgnoreCase("Windows ME")) {
            return true;
        }
        return false;
    }

    public static boolean isWin98(){
        String osStr = getSystemOsName();
        if (osStr.equalsIgnoreCase("Windows 98")) {
            return true;
        }
        return false;
    }

    /**
     * Prefix match, case-sensitive, whereas the ME, 98, NT and 95 checks require the whole name to
     * match, ignoring case.
     */
    public static boolean isWin2000(){
        String osStr = getSystemOsName();
        if (osStr.startsWith("Windows 2000")) {
            return true;
        }
        return false;
    }

    public static boolean isWin2003(){
        String osStr = getSystemOsName();
        if (osStr.startsWith("Windows 2003")) {
            return true;
        }
        return false;
    }

    public static boolean isWin2008(){
        String osStr = getSystemOsName();
        if (osStr.startsWith("Windows Server 2008")) {
            return true;
        }
        return false;
    }

    public static boolean isWin7(){
        String osStr = getSystemOsName();
        if (osStr.startsWith("Windows 7")) {
            return true;
        }
        return false;
    }
    
    public static boolean isWinXP(){
        String osStr = getSystemOsName();
        if (osStr.startsWith("Windows XP")) {
            return true;
        }
        return false;
    }

    /**
     * Only an os.name of exactly "Windows NT", in any case, matches; a name with further text
     * after it does not.
     */
    public static boolean isWinNT(){
        String osStr = getSystemOsName();
        if (osStr.equalsIgnoreCase("Windows NT")) {
            return true;
        }
        return false;
    }

    public static boolean isWinVista(){
        String osStr = getSystemOsName();
        /*
        Vista is identified by a "Windows NT" name
        together with version number 6.0
        */
        String osVer = getSystemVersion();
        if (osStr.startsWith("Windows NT") && osVer.equalsIgnoreCase("6.0") ) {
            return true;
        }
        return false;
    }
    
    public static boolean isWin95(){
        String osStr = getSystemOsName();
        if (osStr.equalsIgnoreCase("Windows 95")) {
            return true;
        }
        return false;
    }
    
    /**
     * Builds a display string per platform, testing Windows, then CentOS, then Red Hat, then
     * Solaris. Any other OS, and any failure reading the release file, falls back to the plain
     * os.name.
     */
    public static String getOsDescription(){
    	String osPatchLevel = PropertiesUtils.getJavaProperty("sun.os.patch.level");    	
    	
        if (isWindows()){            
            // The patch level is appended after a space only when the property is non-empty.
            if (StringUtils.isNotEmpty(osPatchLevel)) {
                return getSystemOsName() + " " + osPatchLevel;
            }
            else {
                return getSystemOsName();
            }
        }
        else if (isCentOSLinux()) {
            try {
                return getRedHatReleaseFileContent();
            }
            catch (IOException e) {
                return getSystemOsName();
            }
            catch (IndexOutOfBoundsException e){
            	return getSystemOsName();
            }            
        }
        else if (isRedHatLinux()) {
            try {
            	String content =  getRedHatReleaseFileContent();
            	// Keeps the text before the first "(". A line without one gives index -1, so
            	// substring throws StringIndexOutOfBoundsException and the
            	// IndexOutOfBoundsException handler returns os.name instead.
            	int index = content.indexOf("(");
            	return content.substring(0, index);
            }
            catch (IOException e) {
                return getSystemOsName();
            }
            catch (IndexOutOfBoundsException e){
            	return getSystemOsName();
            }            
        }
        else if (isSolaris()){
            // Solaris gets os.version appended after a space.
            String version = PropertiesUtils.getJavaProperty("os.version");
            return getSystemOsName() + " " + version;
        }
        
        return getSystemOsName();
    }
    
    /**
     * Three-letter platform codes, tested in the same Windows-then-Linux order as
     * getCurrentOsName, with Solaris added.
     */
    public static String getOsCode(){
        if (isWindows()){
            return "NTX";
        }
        else if (isLinux()){
            return "LNX";
        }
        else if (isSolaris()){
            return "SOL";
        }

        return "unknown";
    }

    /**
     * Only an os.arch of x86, in any case, counts; any other value, including an absent property,
     * gives false.
     */
    public static boolean is32Bit(){
        String osArch = System.getProperty("os.arch");
        if ("x86".equalsIgnoreCase(osArch)){
            return true;
        }

        return false;
    }

    public static boolean is64bit(){
        // Reflects whatever architecture the JVM reports, matched case-insensitively against these
        // three names.
        final String[] _64bitValues = new String[] { "x86_64", "amd64", "ia64" };
        boolean is64bit;

        String osArch = getJavaArchitecture();
        is64bit = false;

        for (String string : _64bitValues)
        {
                if (string.equalsIgnoreCase(osArch)){
                is64bit = true;
                break;
                }
                is64bit = false;
        }

        return is64bit;
    }
    
    public static boolean isWindows64bit(){
        final String[] _64bitValues = new String[] { "x86_64", "amd64", "ia64" };
        boolean is64bit;

        String osArch = getJavaArchitecture();
        
        //Override java architecture identification on Windows with registry querying 
        if(isWindows())
            osArch = getRegistryArchitecture();

        // If the registry read failed, the architecture is an empty string that matches none of
        // the names, so the result is false.
        is64bit = false;

        for (String string : _64bitValues)
        {
                if (string.equalsIgnoreCase(osArch)){
                is64bit = true;
                break;
                }
                is64bit = false;
        }

        return is64bit;
    }

    /**
     * Reads PROCESSOR_ARCHITECTURE from the Environment key. Any exception is printed and turned
     * into an empty string; a null value would likewise match nothing in the equalsIgnoreCase
     * loop.
     */
    private static String getRegistryArchitecture()
    {
        try
        {
            Registry reg = RegistryFactory.getRegistry();

            String value = reg.getStringValue(4,
                    "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment",
                    "PROCESSOR_ARCHITECTURE", false);

            return value;
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        return "";
    }
    
        //When using 32-bit JVM on 64-bit OS, this won't work
    private static String getJavaArchitecture(){
        return System.getProperty("os.arch");
    }

    /**
     * Any Windows name not rejected here, and any non-Windows OS, counts as supported, because the
     * checks only reject by name.
     */
    public static boolean isWindowsSupported() {
        // unsupported platforms: WinXP, Win98, WinNt, Win7, Win2003
        if (isWinXP() || isWin98() || isWinNT() || isWin7() || isWin2003()) {
            return false;
        }

        return true;
    }

    /**
     * Non-Linux hosts always pass; on Linux, the result comes from GenericVersionCheck comparing
     * the minimum constant with os.version.
     */
    public static boolean isKernelVersionSupported() {
        if (isLinux()) {
            return GenericVersionCheck.compareVersions(SUPPORTED_LINUX_KERNEL_MINIMUM,
                                                       getSystemVersion());
        }
        return true;
    }

    /**
     * Reads os.name through PropertiesUtils, whereas the architecture checks call
     * System.getProperty directly.
     */
    private static String getSystemOsName() {
    	return PropertiesUtils.getJavaProperty("os.name");    	
    }
    
    private static String getSystemVersion() {
    	return PropertiesUtils.getJavaProperty("os.version");
    }
    
    /**
     * Returns the first match in this fixed order; Windows versions not listed, such as Vista, 7
     * or Server 2008, get an empty string.
     */
    public static String getShortOsName() {
        if (isWinXP()) {
            return "XP";
        }
        if (isWin2003()) {
            return "2003";
        }
        if (isWin2000()) {
            return "2000";
        }
        if (isWin95()) {
            return "95";
        }
        if (isWinME()) {
            return "ME";
        }
        if (isWinNT()) {
            return "NT";
        }
        if (isWin98()) {
            return "98";
        }
        if (isLinux()) {
            return "Linux";
        }
        if (isSolaris()) {
            return "SunOS";
        }
        return "";
    }

}
