/*
 * Copies the remote-filtering minimum file set from the extraction directory into the install's
 * bin directory, and on Linux also copies a daemon control script and sets its mode. The
 * no-argument copy reads the install path from GenericPropertyCollector and forwards to
 * copy(String). That method acts only when the proxy server component is selected,
 * ProviderUtil.isSmallFoot holds, and an extract path is set. Copy and chmod failures are logged
 * as warnings instead of thrown. The FileCopier can be swapped through the setter before copying.
 */
package com.welrizo.config.io.copiers;

import com.welrizo.config.components.WispProxyServer;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.info.provider.util.ProviderUtil;
import com.welrizo.config.io.copier.DefaultFileCopier;
import com.welrizo.config.io.copier.FileCopier;
import com.welrizo.config.io.util.Copier;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.system.OsProperties;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RemoteFilteringCopier extends AbstractCopier
{

    final String RESOURCE_LOCATION = "xerox";
    final String RESOURCE_PATH = "xerox/rf.minimum.properties";
    private FileCopier fileCopier  = new DefaultFileCopier();
    
	private Logger logger = LoggingUtil.getGlobalLogger();
    
    @Override
    public void copy(String basePath) throws ConfigException {
        if (WispProxyServer.getInstance().isSelected() && ProviderUtil.isSmallFoot()) {

             String extractDir = GenericPropertyCollector.getString("main.extract.path");
             // An empty or unset extract path skips both the main copy and the Linux extras.
             if (StringUtil.isNotEmpty(extractDir)) {
                // The target is basePath plus bin with a trailing separator; for example /opt/app
                // gives /opt/app/bin/ on Linux.
                copyProcess(extractDir,  basePath + 
                                         File.separator + 
                                         "bin" + 
                                         File.separator, 
                                         RESOURCE_PATH);
                
                copyExtras(extractDir, basePath);
            }
            
        }

    }
    
    private void copyExtras(String extractDir, String basePath) {
        if (OsProperties.isLinux()) {
            String extractFile = extractDir + 
                                 File.separator + 
                                 "Linux" +
                                 File.separator +
                                 "WelrizoDaemonControl";
            
            String destFile = basePath + File.separator + "WelrizoDaemonControl";
            
            // Copy and chmod sit in separate try blocks, so chmod is still attempted when the copy
            // failed.
            try {
                FileUtil.copyFile(extractFile, destFile);
            } catch (Throwable t) {
                logger.log(Level.WARNING, "Failed copying RFS extras", t);
            }
            try {
                FileUtil.chmod(destFile, 775);
            } catch (Throwable t) {
                logger.log(Level.WARNING, "Failed chmod RFS extras", t);
            }
            
        }
        
    }
    
    private void copyProcess(String baseDir, String targetPath, String propertiesFile) throws ConfigException {
        
        Copier copier = new Copier(getFileCopier(), propertiesFile);
        
        // A missing target is created first; the second existence check then skips the copy if
        // creation did not succeed.
        if ( ! FileUtil.fileExists(targetPath)) {
            logger.log(Level.WARNING,  targetPath + " does not exists, creating it.");
            FileUtil.makeDirs(targetPath);
            
        }
        if (FileUtil.fileExists(targetPath)) {

            try {
                // Any exception from the copy is logged without its stack trace and swallowed, so
                // copy errors never reach the caller.
                copier.copy(baseDir, targetPath);
            } catch (Exception e) {
                //ignore exception
                logger.log(Level.WARNING,  "Failed to copy from " + baseDir + " to " + targetPath );
            }
        } 
    }

	public void setFileCopier(FileCopier fileCopier) {
		this.fileCopier = fileCopier;
	}

	public FileCopier getFileCopier() {
		return fileCopier;
	}

	@Override
	protected void copy() throws ConfigException {

		 copy(GenericPropertyCollector.getString("main.installpath"));
		
	}

}
