package com.welrizo.installer.util;

import com.welrizo.config.exception.ServiceException;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.network.WsPacketDriverSetup;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Registry;
import com.welrizo.config.util.win32.RegistryFactory;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

public class NAGetAllInterfaces
{
    private static Logger logger =LoggingUtil.getConfigLogger();
    private static final int ID_INDEX = 0;
    private static final int IP_INDEX =1;
    private static final int DESC_INDEX =2;
    private static final int NAME_INDEX=3;
    
    private static boolean win32LibrariesLoaded = false;

    private String driversPath;
    /**
     * The constructor loads the native libraries for Windows and non-Windows systems.
     * All subsequent calls to any method in this class depend on the ability of the class to find them.
     * The following libraries are required:
     * 
     * windows: pthreadVC.dll and GetInterfacesAPI.dll
     * nix:     libGetInterfacesAPI.so
     * 
     * @param driversPath - the location of these libraries
     *  
     */
    public NAGetAllInterfaces(String driversPath)
    {
        this.driversPath = driversPath;
        String sys32Path = "";
        if(OsProperties.isWindows())
        {
            try
            {
                sys32Path = getSys32PathFomRegistry();
        
                // A 32-bit JVM on 64-bit Windows is redirected by WOW64, so the driver copy has to
                // go through the native library, and the libraries must be loaded before
                // copyOnWow64 runs.
                if(isFake64BitMode())
                {
                    logger.fine( "Processing wow64");
                    sys32Path  = getWow64Path(sys32Path);
                    win32LoadLibraries();
                    copyOnWow64(driversPath, sys32Path);
                }
                else
                {
                	logger.fine( "Not processing wow64");
                    // Here the driver setup runs before the libraries load, which is the reverse
                    // of the WOW64 branch.
                    WsPacketDriverSetup.setupSystem(driversPath, sys32Path);
                    win32LoadLibraries();
                }
            }
            catch(ServiceException ex)
            {
                logger.log(Level.SEVERE, "Registry Exception occurred while attempting to build a list of NICs", ex);
                LoggingUtil.getConfigLogger().config(ex.getMessage());
            }
        }
        else// not Windows
        {
            unixLoadLibraries();
        }
    }    

    private boolean isFake64BitMode(){
    	// True only for a 32-bit JVM running on 64-bit Windows.
    	return OsProperties.is32Bit() && OsProperties.isWindows64bit();
    }
    /**
     * Copies the 64 bit packet_40.sys driver into the system drivers folder
     * through the native library, since a 32 bit JVM on 64 bit Windows is redirected by WOW64.
     * @param driversPath
     * @param sys32Path
     */
    private void copyOnWow64(String driversPath, String sys32Path){
        String archFolder = "Win64";
        String src = driversPath + File.separator + archFolder + File.separator + "packet_40.sys";
        String dest = sys32Path + File.separator + "drivers" + File.separator + "packet_40.sys";
        StringBuffer errorMsg = new StringBuffer();
        try{
            logger.fine("JNI copy");
            String srcPath =new File(src).getAbsolutePath();
            String destPath = new File(dest).getAbsolutePath();
            logger.fine("srcPath::" + srcPath);
            logger.fine("destPath::" + destPath);
            // The native call fills errorMsg; a false result is logged and not raised.
            boolean b = jni_copyFilesInWOW64(destPath, srcPath, errorMsg);
            logger.fine("jni_copyFilesInWOW64::boolean result ::"+b);
            logger.fine("message::"+errorMsg);
        }
        catch(Throwable e){
            logger.log(Level.SEVERE, "Failed to JNI copy pcap driver", e);
        }
    
    }
    

    
    private String getSys32PathFomRegistry() throws ServiceException
    {
        Registry reg = RegistryFactory.getRegistry();
        String sys32Path = reg.getSystem32Home();
    
        // clean up a leftover drivers\drivers folder
        String wrongPath = sys32Path + File.separator + "drivers" +File.separator + "drivers";
        if(FileUtil.fileExists(wrongPath))
        {
            try
            {
                FileUtil.deleteDirectory(wrongPath);
            }
            catch (IOException e)
            {
                LoggingUtil.getConfigLogger().warning("Failed to remove::" + wrongPath);
            }
        }
        
        return sys32Path;
    }
    
    /**
     * from a wow64 path it will change to Windows\\System32
     */
    private String  getWow64Path(String sys32Path){
        // The result of this first call is not used; it only writes the log line.
        isWow64Path(sys32Path);
        String drivename = FilenameUtils.getPrefix(sys32Path);
        // The warning is logged even when the path holds no "wow64" and is returned unchanged.
        LoggingUtil.getGlobalLogger().log(Level.WARNING, "Changing wow64 system32 path::"+sys32Path+" to::"+ drivename+"\\Windows\\System32");
        if(isWow64Path(sys32Path)){
            String rootDir = FilenameUtils.getPrefix(sys32Path);
            // Keeps only the drive prefix, e.g. "C:\Windows\SysWOW64" becomes "C:\" +
            // "\Windows\System32".
            sys32Path  = rootDir+File.separator+ "Windows"+ File.separator + "System32";
        }
        return sys32Path;
    }
    
    
    private boolean isWow64Path(String sys32Path){
        boolean b = false;
        //if it contains wow64
        b = StringUtil.contains(sys32Path.toLowerCase(), "wow64");
        logger.info("wow63 present? "+b);
        return b;
    }
    
    private void unixLoadLibraries()
    {
        try{
           // On that release the two runtime libraries must be loaded first, or
           // libGetInterfacesAPI.so does not load.
           if(OsProperties.isRedHatLinux62()) load62so();
            System.load(driversPath+File.separator + "libGetInterfacesAPI.so");
        }
        catch(Throwable e){
            logger.log(Level.SEVERE, "Problem loading libGetInterfacesAPI.so",e);
        }
    }
    /**
     * loading redhat 62 linux library. without loading these libs, libGetInterfacesAPI.so will not load in 62.
     */
    private void load62so(){
        loadso("libgcc_s.so.1");
        loadso("libstdc++.so.6");
    }
    /**
     * loads so archive in order to load libGetInterfacesAPI.so
     */
    private void loadso(String libname){
        
        try{
            System.load(driversPath+File.separator + libname);
        }
        catch(Throwable e){
            logger.log(Level.SEVERE, "Problem loading "+libname,e);
        }
    }
    
    
    /**
     * Loads the Windows libraries needed by this class.
     **/     
    private void win32LoadLibraries()
    {
        if(!OsProperties.isWindows())
        {
            return;
        }
        try
        {
            // The runtime DLL is copied into the system folders before the DLLs that depend on it
            // are loaded.
            prepMSVC10();
            // pthreadVC.dll is loaded before GetInterfacesAPI.dll, which follows the order the
            // constructor documents.
            System.load(driversPath+File.separator + "pthreadVC.dll");
            System.load(driversPath+File.separator + "GetInterfacesAPI.dll");
            // Set only when both loads return normally.
            win32LibrariesLoaded = true;
        }
        catch(Throwable ex)
        {
            System.err.println("no success");
            logger.log(Level.SEVERE, "Problem loading dlls", ex);
            ex.printStackTrace();
        }
    }
    
    private void prepMSVC10()
    {
    	String msvc10dll =driversPath+File.separator + "msvcr100.dll";
    	String destDLL = "";
    	String sys32Path =null;
    	Registry reg = RegistryFactory.getRegistry();
    	try {
    	    sys32Path = reg.getSystem32Home(); 
        } catch (ServiceException e1) {
            // When the registry lookup fails, this fixed default path is used.
            sys32Path = "c:\\Windows\\System32";
            logger.log(Level.SEVERE, "Could not find system32 path", e1);
            e1.printStackTrace();
        }
		try {
	    	destDLL = sys32Path + File.separator + "msvcr100.dll";
	    	logger.log(Level.INFO, "Copy " + msvc10dll +" to system32 path " + destDLL);
			FileUtil.copyFile(msvc10dll,destDLL);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not copy " + msvc10dll +" to system32 path "+sys32Path , e);
			e.printStackTrace();
		}
		
		try {
	    	// The second copy goes to System32 when the registry path was a WOW64 path; otherwise
	    	// it copies to the same file again.
	    	sys32Path = getWow64Path(sys32Path);
	    	destDLL = sys32Path + File.separator + "msvcr100.dll";
	    	logger.log(Level.INFO, "Copy " + msvc10dll +" to system32 path " + destDLL);
			FileUtil.copyFile(msvc10dll,destDLL);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not copy " + msvc10dll +" to system32 path "+sys32Path , e);
			e.printStackTrace();
		}
	}

	/**
     * getAllNetworkInterfaces the array result is a list values associated to a NIC.
     * Each line in the String array return has 4 parts which is separated by ';'.
     * The format of this string array looks like 
     * 
     *      nic_id:{F3BE8BA0-BF08-4F71-A3EB-F01673B8FF57};nic_ip:127.0.0.1;nic_desc:Software Loopback Interface 1;nic_name:Loopback Pseudo-Interface 1
     *                      or
     *      nic_id:eth0;nic_ip:203.0.113.41;nic_desc:eth0;nic_name:eth0
     *      
     * getNicId() method will help you to extract <b>nic_id</b>:
     * getNicIp() method will help you to extract <b>nic_ip</b>:
     * getNicDescription() method will help you to extract <b>nic_desc</b>:
     * getNicName() method will help you to extract <b>nic_name</b>:
     * 
     * Sets the "na.nodevicefound" property to true when no interface was found.
     * 
     * @return Array of Strings - each string contains information about a given NIC (null if the call failed)
     */
    public String[] getAllNetworkInterfaces()
    {

        GenericPropertyCollector.setBoolean("na.nodevicefound", false);
        String [] interfaceNames = null;
        StringBuffer errMsg = new StringBuffer();
        
        interfaceNames = jni_GetAllInterfacesAPI(errMsg);
        // errMsg is never null here, so this always logs the buffer, which may be empty.
        if (errMsg != null)
        {
            logger.log(Level.FINE, "Message from TCGetAllInterfaces(): " + errMsg.toString());
        }

        // Error check..
        if (interfaceNames == null || interfaceNames.length == 0)
        {
            logger.log(Level.SEVERE, "Failed to get Interfaces names from TCGetAllInterfaces()");
            GenericPropertyCollector.setBoolean("na.nodevicefound", true);
        }
        else 
        {
            logger.log(Level.FINE, "Call to TCGetAllInterfaces() is successful...");
            logger.log(Level.FINE, "Interface size = " + interfaceNames.length);
        }
        
        return interfaceNames;
    }

    /**
     * @return getAllNetworkInterfaces(), or an empty array where it gives null
     */
    private String[] getNetworkInterfacesOrNone()
    {
        String [] netInterfaces = getAllNetworkInterfaces();
        return netInterfaces == null ? new String[0] : netInterfaces;
    }

    public native String [] jni_GetAllInterfacesAPI(StringBuffer errMsg);

    public native boolean  jni_copyFilesInWOW64(String destPath, String srcPath, StringBuffer errorMsg);
    
    /**
     * Sets the path to the dll
     */
    public void setJniPath(String jniPath)
    {
        this.dllPath = jniPath;
    }  
    
    /**
     * @return the path to the dll
     */
    public String getJniPath()
    {
        return dllPath;
    }  
    
    /**
     * Sets the propertyname for NICLIST
     */
    public void setNicListKeyName(String nicListKeyName)
    {
        this.nicListKeyName = nicListKeyName;
    }  
    
    /**
     * Nic List property name
     * @return the propertyname for NICLIST
     */
    public String getNicListKeyName()
    {
        return this.nicListKeyName;
    }  
    
    /**
     * dllPath and nicListKeyName are only stored and returned by their accessors.
     */
    private String dllPath = "$A(RESOURCE_SHARED)/jni";
    // property name related to Nic List
    private String nicListKeyName = "na.niclist";

    /**
     * retrieves the IDs of all NICs
     * @return String array with the ID of each NIC, without the 'nic_id:' prefix
     */
    public String[] getAllNicIds()
    {
        if(!win32LibrariesLoaded)
        {
            win32LoadLibraries();
        }

        
        String [] netInterfaces = getNetworkInterfacesOrNone();
        
        // The result keeps the same order and length as getAllNetworkInterfaces(), one entry per
        // NIC line.
        String [] nic_ids = new String[netInterfaces.length];
        
        for( int i = 0 ; i < netInterfaces.length ; i++)
        {
            // Each line must hold at least four ';'-separated parts, or the fixed index lookups
            // throw ArrayIndexOutOfBoundsException.
            String [] pieces = netInterfaces[i].split(";");
            //remove the text
            
            nic_ids[i]=StringUtils.remove(pieces[ID_INDEX], "nic_id:");
        }
        
        return nic_ids;
    }

    /**
     * retrieves the IP addresses of all NICs
     * @return String array with the IP of each NIC, without the 'nic_ip:' prefix
     */
    public String[] getAllNicIps()
    {
        if(!win32LibrariesLoaded)
        {
            win32LoadLibraries();
        }

        
        String [] netInterfaces = getNetworkInterfacesOrNone();
        
        String [] nic_ips = new String[netInterfaces.length];
        
        for( int i = 0 ; i < netInterfaces.length ; i++)
        {
            String [] pieces = netInterfaces[i].split(";");
            //remove the text
            
            nic_ips[i]=StringUtils.remove(pieces[IP_INDEX], "nic_ip:");
        }
        
        return nic_ips;
    }

    /**
     * retrieves the descriptions of all NICs
     * @return String array with the description of each NIC, without the 'nic_desc:' prefix
     */
    public String[] getAllNicDescriptions()
    {
        if(!win32LibrariesLoaded)
        {
            win32LoadLibraries();
        }

        
        String [] netInterfaces = getNetworkInterfacesOrNone();
        
        String [] nic_descs = new String[netInterfaces.length];
        
        for( int i = 0 ; i < netInterfaces.length ; i++)
        {
            String [] pieces = netInterfaces[i].split(";");
            //remove the text
            
            nic_descs[i]=StringUtils.remove(pieces[DESC_INDEX], "nic_desc:");
        }
        
        return nic_descs;
    }

    /**
     * retrieves the names of all NICs
     * @return String array with the textual name of each NIC, without the 'nic_name:' prefix
     */
    public String[] getAllNicNames()
    {
        if(!win32LibrariesLoaded)
        {
            win32LoadLibraries();
        }

        
        String [] netInterfaces = getNetworkInterfacesOrNone();
        
        String [] nic_names = new String[netInterfaces.length];
        
        for( int i = 0 ; i < netInterfaces.length ; i++)
        {
            String [] pieces = netInterfaces[i].split(";");
            //remove the text

            nic_names[i]=StringUtils.remove(pieces[NAME_INDEX], "nic_name:");
        }
        
        return nic_names;
    }
    
    
    /**
     * finds the id number of a NIC based on it's name (SINGLE)
     * @param nicName - the NIC's textual name is the supplied param
     * @return the id number of the given NIC (or ""  if not found)
     */
    public String getNicId(String nicName)
    {
        if(!win32LibrariesLoaded)
        {
            win32LoadLibraries();
        }

        
        String id = "";
        
        String [] netInterfaces = getNetworkInterfacesOrNone();
        
        for( int i = 0 ; i < netInterfaces.length ; i++)
        {
            String [] pieces = netInterfaces[i].split(";");
            //remove the text

            String currentIp=StringUtils.remove(pieces[NAME_INDEX], "nic_name:");
            // Throws NullPointerException when nicName is null; the first NIC whose name matches
            // wins.
            if(nicName.equals(currentIp))
            {
                id = StringUtils.remove(pieces[ID_INDEX], "nic_id:");
                break;
            }
        }
        
        return id;
    }
    
    
    /**
     * finds the IP address of the given NIC based on its ID parameter
     * @param nicId - id number of the NIC in question
     * @return the IP address of the given NIC (or ""  if not found)
     */
    public String getNicIp(String nicId)
    {
        if(!win32LibrariesLoaded)
        {
            win32LoadLibraries();
        }

        String ip = "";
        
        String [] netInterfaces = getNetworkInterfacesOrNone();
        
        for( int i = 0 ; i < netInterfaces.length ; i++)
        {
            String [] pieces = netInterfaces[i].split(";");
            //remove the text

            String currentId=StringUtils.remove(pieces[ID_INDEX], "nic_id:");
            // Throws NullPointerException when nicId is null; only the first matching ID is used.
            if(nicId.equals(currentId))
            {
                ip = StringUtils.remove(pieces[IP_INDEX], "nic_ip:");
                break;
            }
        }
        
        return ip;
    }
    
    
    /**
     * finds the description of the NIC based on its ID parameter
     * @param nicId - id number of the NIC in question
     * @return the description of the given NIC (or ""  if not found)
     */
    public String getNicDescription(String nicId)
    {
        if(!win32LibrariesLoaded)
        {
            win32LoadLibraries();
        }

        String desc = "";
        
        String [] netInterfaces = getNetworkInterfacesOrNone();
        
        for( int i = 0 ; i < netInterfaces.length ; i++)
        {
            String [] pieces = netInterfaces[i].split(";");
            //remove the text

            String currentId=StringUtils.remove(pieces[ID_INDEX], "nic_id:");
            if(nicId.equals(currentId))
            {
                desc = StringUtils.remove(pieces[DESC_INDEX], "nic_desc:");
                break;
            }
        }
        
        return desc;
    }

    
    /**
     * finds the name of the NIC based on its ID parameter
     * @param nicId - id number of the NIC in question
     * @return the name of the given NIC (or ""  if not found)
     */
    public String getNicName(String nicId)
    {
        if(!win32LibrariesLoaded)
        {
            win32LoadLibraries();
        }

        String name = "";
        
        String [] netInterfaces = getNetworkInterfacesOrNone();
        
        for( int i = 0 ; i < netInterfaces.length ; i++)
        {
            String [] pieces = netInterfaces[i].split(";");
            //remove the text

            String currentId=StringUtils.remove(pieces[ID_INDEX], "nic_id:");
            if(nicId.equals(currentId))
            {
                name = StringUtils.remove(pieces[NAME_INDEX], "nic_name:");
                break;
            }
        }
        
        return name;
    }
    
    public static void main(String [] args)
    {
        NAGetAllInterfaces na = new NAGetAllInterfaces(args.length > 0 ? args[0] : "C:\\temp\\setup\\Windows\\Resources\\JNI");
        
        String [] nics = na.getAllNetworkInterfaces();
        
        // Throws NullPointerException if the native call returned null.
        for(String nic : nics)
        {
            System.out.println(nic);    
        }
        
    }
    
}
