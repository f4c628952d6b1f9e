/*
 * Copies the filtering-service files listed in a bundled properties resource from basePath to
 * targetPath with a TrustedPermissionFileCopier, but only during a fresh install. In any other
 * mode copy does nothing.
 */
package com.welrizo.config.io.copiers;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.info.mode.InstallMode;
import com.welrizo.config.info.mode.ModeEnum;
import com.welrizo.config.io.copier.TrustedPermissionFileCopier;
import com.welrizo.config.io.util.Copier;

public class FSCopyFiles extends AbstractCopier
{

    final String PROPERTIES_FILE = "xerox/fs.copy.properties";

    @Override
    public void copy() throws ConfigException {
        copyProcess(basePath, targetPath);

    }

    private void copyProcess(final String baseDir, final String targetPath) throws ConfigException
    {
        // The Copier is built before the mode check, so it is created even when nothing ends up
        // being copied.
        Copier copier = new Copier(new TrustedPermissionFileCopier(), PROPERTIES_FILE);
        
        if(InstallMode.getMode() == ModeEnum.IN_FRESH_INSTALL_MODE) {
            
            copier.copy(baseDir, targetPath);
        } 
    }
}
