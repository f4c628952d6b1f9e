package com.welrizo.config.util.win32;

import com.welrizo.config.exception.ServiceException;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.system.OsProperties;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;

/**
 * Win32UrlShortcutUtil.java
 *
 * Class to add desktop icons to Windows platforms
 */
public class Win32UrlShortcutUtil {

    /**
     * This method creates the Welrizo Desktop Icon.
     *
     * @param url String path to the Console URL
     * @param shortcutName String name of the shortcut
     * @param iconFile String file containing the icon
     * @exception IOException IOException
     */
    public static void createDesktopShortcut(String url, String shortcutName, String iconFile) throws IOException
    {
       // The path comes from the registry and is null when the lookup fails or the platform has no
       // registry, so the existence check is what skips shortcut creation in those cases.
       String desktopPath = getFolder(Folder.DESKTOP);
       if (FileUtil.fileExists(desktopPath))
       {
            writeUrlToFile(url,shortcutName,iconFile,desktopPath);
       }
    }

    /**
     * This method removes the Welrizo Desktop Icon ("TRITON - Web Security")
     * and the "Welrizo Manager" shortcut, if present.
     *
     */
    public static void removeDesktopShortcut()
    {
        // The "Welrizo Manager" path is built from the registry desktop path before any Windows
        // 2008 override, so that shortcut is always looked for in the registry location.
        String desktopPath = getFolder(Folder.DESKTOP);
        String vailShortcut = desktopPath+File.separator+"Welrizo Manager"+".url";
        if(OsProperties.isWin2008()){
        	// Windows 2008 takes the desktop path from the configured properties
        	desktopPath = GenericPropertyCollector.getString("main.desktop.path");
        }
        // When the desktop path is missing, neither shortcut is deleted and only a warning is
        // logged; the file name in that warning differs from the one that would have been deleted.
        if (FileUtil.fileExists(desktopPath))
        {
            // The return value of the delete is ignored, so a shortcut that was already gone still
            // leads to the "removed" log line.
            FileUtil.deleteFile(desktopPath+File.separator+"TRITON - Web Security"+".url");
                // Also remove the "Welrizo Manager" shortcut, if present
                if(FileUtil.fileExists(vailShortcut)){
                	FileUtil.deleteFile(vailShortcut);
                }
                logger.log(Level.FINE, "Desktop Shortcut Removed.");
        }
        else
        {
        	logger.log(Level.WARNING, "Could not find desktop shortcut: "+desktopPath+File.separator+"Web Security Manager.url");
        }
    }


    /**
     * This method creates a shortcut in the Welrizo Start Menu folder.
     *
     * @param url String path to the Console URL
     * @param shortcutName String name of the shortcut
     * @param iconFile String file containing the icon
     * @exception IOException IOException
     */
    public static void createWelrizoShortcut(String url, String shortcutName, String iconFile) throws IOException
    {
        String startMenuPath = getFolder(Folder.START_MENU);
        if (FileUtil.fileExists(startMenuPath))
        {
            // The "Welrizo" subfolder is created on demand so the copy into it has a parent
            // directory; an existing folder is reused.
            String welrizoPath = startMenuPath+File.separator+"Welrizo";
            FileUtil.makeDirs(welrizoPath);
             writeUrlToFile(url,shortcutName,iconFile,welrizoPath);
        }
    }


    /**
     * This method removes the Welrizo start menu portion of the Desktop.
     *
     */
    public static void removeWelrizoStartMenu()
    {
        String startMenuPath = getFolder(Folder.START_MENU);
        String userMenuPath = getFolder(Folder.USER_START_MENU);
        // Only the all-users Start Menu path is checked; the per-user path is used inside without
        // its own existence check.
        if (FileUtil.fileExists(startMenuPath))
        {
            String welrizoPath = startMenuPath+File.separator+"Welrizo"+File.separator+"Web Security";
            String userWSPath = userMenuPath+File.separator+"Welrizo"+File.separator+"Web Security";
            // Each folder is deleted in its own try block so that failing to remove the all-users
            // folder does not stop the per-user folder from being removed.
            try
            {
                FileUtil.deleteDirectory(welrizoPath);
                logger.log(Level.FINE, "All User's Start Menu Shortcut Removed: "+welrizoPath);
            }
            catch (IOException e)
            {
                logger.log(Level.WARNING, "Could not find All User's Start Menu Shortcut Directory: "+welrizoPath, e);
            }
            try
            {
                FileUtil.deleteDirectory(userWSPath);
                logger.log(Level.FINE, "Current User Start Menu Shortcut Removed: "+userWSPath);
            }
            catch (IOException e)
            {
                logger.log(Level.WARNING, "Could not find Current User Start Menu Shortcut Directory: "+userWSPath, e);
            }
        }
    }


    /**
     * This method removes the Log Server start menu shortcuts and
     * removes the Web Security start menu folders if they are left empty.
     *
     */
    public static void removeWelrizoLogServerStartMenuShortcut()
    {
        String startMenuPath = getFolder(Folder.START_MENU);
        String userMenuPath = getFolder(Folder.USER_START_MENU);
        if (FileUtil.fileExists(startMenuPath))
        {
            String welrizoPath = startMenuPath+File.separator+"Welrizo"+File.separator+"Web Security";
            String userWSPath = userMenuPath+File.separator+"Welrizo"+File.separator+"Web Security";
            // Both shortcut deletions are attempted even if the first fails; each failure is only
            // logged and does not end the method.
            if ( !FileUtil.deleteFile(welrizoPath+File.separator+"TestLogServer.url") )
            {
            	logger.log(Level.WARNING, "Could not remove Log Server Start Menu Shortcut");
            }
            if ( !FileUtil.deleteFile(userWSPath+File.separator+"TestLogServer.url"))
            {
            	logger.log(Level.WARNING, "Could not remove Log Server Start Menu Shortcut");
            }
            logger.log(Level.FINE, "Log Server shortcuts removed.");
            
            //Lookup all files (ascending order)
            List<File> remainingFiles = FileUtil.listFilesAscending(welrizoPath,"");
            if (remainingFiles.isEmpty())
            {
    			logger.log(Level.INFO, "Web Security Start Menu path was empty.  Removing: "+welrizoPath);
	            try
	            {
	                FileUtil.deleteDirectory(welrizoPath);
	            } catch (IOException e)
	            {
	                logger.log(Level.WARNING, "Could not remove All User's Start Menu Shortcut Directory: "+welrizoPath, e);
	            }
            }
            //Lookup all files (ascending order)
            remainingFiles = FileUtil.listFilesAscending(userWSPath,"");
            if (remainingFiles.isEmpty())
            {
    			logger.log(Level.INFO, "User level Web Security Start Menu path was empty.  Removing: "+userWSPath);
	            try
	            {
	                FileUtil.deleteDirectory(userWSPath);
	            } catch (IOException e)
	            {
	                logger.log(Level.WARNING, "Could not remove Current User Start Menu Shortcut Directory: "+userWSPath, e);
	            }
            }
        }
    }


    /**
     * This method creates a desktop shortcut with a link to a file:///
     *
     * @param url String path for the shortcut
     * @param shortcutName String name of the shortcut
     * @param iconFile String file containing the icon
     * @exception IOException IOException
     */
    public static void createDesktopFileUrlShortcut(String url, String shortcutName, String iconFile) throws IOException
    {
            String fileUrl = "file://"+FileUtil.convertToUnixPath(url);
            createDesktopShortcut(fileUrl,shortcutName,iconFile);
    }

    /**
     * This method creates a Welrizo Start Menu shortcut with a link to a file:///
     *
     * @param url String path for the shortcut
     * @param shortcutName String name of the shortcut
     * @param iconFile String file containing the icon
    * @exception IOException IOException
     */
      public static void createWebsensApplictionUrlShortcut(String url, String shortcutName, String iconFile) throws IOException
      {
            String fileUrl = "file://"+FileUtil.convertToUnixPath(url);
            createWelrizoShortcut(fileUrl,shortcutName,iconFile);
      }


   /**
    * This method creates a url file with the given properties
 * @throws IOException
    */
    public static void createFileUrl(String url, String fileName, String iconFile, String destination) throws IOException{
        writeUrlToFile(url,fileName,iconFile,destination);
    }


    /**
     * This method writes the internet shortcut file to the given location.
     *
     * @param url String path to the Console URL
     * @param fileName String name of the shortcut
     * @param iconFile String file containing the icon
     * @param destination String location to create shortcut
     * @exception IOException IOException
    */
    public static void writeUrlToFile(String url, String fileName, String iconFile, String destination) throws IOException
    {
        logger.log(Level.FINE, "Url = "+url);
        logger.log(Level.FINE, "fileName = "+fileName);
        logger.log(Level.FINE, "iconFile = "+iconFile);
        logger.log(Level.FINE, "destination = "+destination);

        // To support installs that don't have the icon file,
        //  check to make sure it exists
        if (FileUtil.fileNotExists(iconFile))
        {
            // An empty IconFile entry is written when the icon is missing, so the shortcut is
            // still created without a custom icon.
            iconFile = "";
         }

        // In the event that the target of the shortcut is a file,
        //  set the working directory to the directory the file is in
      	String workingDirectory = "";
	   	// WorkingDirectory is set only when the URL names an existing local file; for web URLs it
	   	// stays empty.
	   	if (FileUtil.fileExists(url))
        {
      		// For example, a URL of C:\dir\app.exe gives a working directory of C:\dir.
      		workingDirectory = FilenameUtils.getFullPathNoEndSeparator(url);
     	 }
     	
        // The lines follow the Windows .url file layout: the [InternetShortcut] section header
        // first, then key=value entries.
        final String[] urlArray = {
                "[InternetShortcut]",
                "URL="+url,
                "Hotkey=0",
                "IconIndex=0",
                "IconFile="+iconFile,
                "WorkingDirectory="+workingDirectory,
                "ShowCommand=1"
        };

        // The file is written to the temp directory first and then copied to the destination.
        String tempDir = FileUtil.getWelrizoTempDir().getAbsolutePath();
        String strSource = tempDir+File.separatorChar+fileName;
        logger.log(Level.FINE, "Source "+strSource);
        try
        {
            // A write failure is only logged; the copy below still runs and may then copy a stale
            // or missing source file.
            FileUtil.writeFile(strSource, urlArray);
        }
        catch (IOException e)
        {
            logger.log(Level.SEVERE, "IOException occurred...", e);
        }
        String strTarget = destination+File.separatorChar+fileName;
        logger.log(Level.FINE, "Target "+strTarget);
        FileUtil.copyFile(strSource, strTarget);
    }


    /**
     * This method determines the path to requested folder
     *
     * @param folder Folder the folder to look-up in the registry
     * @return folder path
     */
    private static String getFolder( Folder folder)
    {
        String path = null;
        Registry registry = RegistryFactory.getRegistry();

        try
        {
            // Any folder not listed here leaves the path null.
            switch(folder)
            {
                case DESKTOP:
                    path = registry.getCommonDesktopPath();
                    break;
                case START_MENU:
                    path = registry.getCommonPrograms();
                    break;
                case USER_START_MENU:
                    path = registry.getUserPrograms();
            }
        }
        catch (ServiceException e)
        {
            // do nothing
        }
        return path;
    }


    /**
     * These are the folder kinds that getFolder can resolve.
     */
    static enum Folder
    {
        DESKTOP,
        START_MENU,
        USER_START_MENU
    }

    private static Logger logger = LoggingUtil.getGlobalLogger();

}
