/*
 * Copies the files listed in the init-DB properties resource from basePath to targetPath with a
 * TrustedPermissionFileCopier, in both fresh-install and upgrade modes. Any other mode copies
 * nothing.
 */
package com.welrizo.config.io.copiers;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.info.mode.InstallMode;
import com.welrizo.config.info.mode.ModeEnum;
import com.welrizo.config.io.copier.TrustedPermissionFileCopier;
import com.welrizo.config.io.util.Copier;

public class InitDBCopyFiles extends AbstractCopier
{

    final String PROPERTIES_FILE = "xerox/initdb.properties";

    @Override
    public void copy() throws ConfigException {
        copyProcess(basePath, targetPath);

    }

    private void copyProcess(String baseDir, String targetPath) throws ConfigException
    {
        Copier copier = new Copier(new TrustedPermissionFileCopier(), PROPERTIES_FILE);
        
        // Unlike FSCopyFiles, upgrade mode also copies here, so these files are refreshed on
        // upgrades.
        if(InstallMode.getMode() == ModeEnum.IN_UPGRADE_MODE ||
           InstallMode.getMode() == ModeEnum.IN_FRESH_INSTALL_MODE
            ) {
            
            copier.copy(baseDir, targetPath);
        } 
    }
}
