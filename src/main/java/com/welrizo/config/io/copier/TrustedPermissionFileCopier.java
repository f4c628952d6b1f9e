/*
 * Implements the FileCopier operations by handing each one to FileUtil, logging at fine level that
 * this copier is in use, and rewrapping failures as ConfigException. Each public method forwards
 * to a private helper that holds the try/catch. Copy helpers catch only IOException, while delete
 * helpers catch every Exception.
 */
package com.welrizo.config.io.copier;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * Implementation of {@link FileCopier} that assumes trusted permission and lets {@link FileUtil} do the
 * lowest-level copying and deleting.
 */
public class TrustedPermissionFileCopier implements FileCopier
{

    //------------------------------------------ Static Variables ------------------------------------------
    
    private static Logger logger = LoggingUtil.getGlobalLogger();

    
    //------------------------------------------- Core Methods ---------------------------------------------

    public void copyFile(String src, String dest) throws ConfigException {
        defaultFileCopy(src, dest);
    }
    
    private void defaultFileCopy(String src, String dest) throws ConfigException {
        
       try
        {
           logger.fine("Using TrustedPermissionFileCopier");
           // Uses FileUtil.copyFile2, not copyFile; the checked IOException is wrapped so callers
           // only ever handle ConfigException.
           FileUtil.copyFile2(src, dest);
        }
        catch (IOException e)
        {
            // The IOException is kept as the cause, so its message and stack trace stay available.
            throw new ConfigException(e);
        }
    }
    
    
    


    public void copyDirectory(String src, String dest) throws ConfigException {
        defaultDirectoryCopy(src, dest);
    }
    
    private void defaultDirectoryCopy(String src, String dest) throws ConfigException {
        
        try
        {
            logger.fine("Using TrustedPermissionFileCopier");
            FileUtil.copyDirectory(src, dest);
        }
        catch (IOException e)
        {
            throw new ConfigException(e);
        }
    }

    public void deleteFile(String src) throws ConfigException {
        
        // Delete methods log before calling the helper, whereas copy methods log inside the
        // helper's try block.
        logger.fine("Using TrustedPermissionFileCopier");
        defaultFileDelete(src);
    }
    
    private void defaultFileDelete(String src) throws ConfigException {
        
        try
        {
            // Catching Exception rather than IOException means runtime failures from the delete
            // are also turned into ConfigException.
            FileUtil.deleteFile(src);
        }
        catch (Exception e)
        {
            throw new ConfigException(e);
        }
    }

    public void deleteDirectory(String src) throws ConfigException {
        
        logger.fine("Using TrustedPermissionFileCopier");
        defaultDirectoryDelete(src);
    }
    
    private void defaultDirectoryDelete(String src) throws ConfigException {
        
        try
        {
            FileUtil.deleteDirectory(src);
        }
        catch (Exception e)
        {
            throw new ConfigException(e);
        }
    }
}
