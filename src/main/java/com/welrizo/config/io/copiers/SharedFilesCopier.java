package com.welrizo.config.io.copiers;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.io.copier.TrustedPermissionFileCopier;
import com.welrizo.config.io.util.Copier;

/**
 * Copies the files listed in shared.copy.properties for the files every component shares.
 */
public class SharedFilesCopier extends AbstractCopier
{

    /**
     * Listed source and target paths on the class path; a missing resource makes Copier throw
     * ConfigException.
     */
    final String PROPERTIES_FILE = "xerox/shared.copy.properties";

    @Override
    protected void copy() throws ConfigException {
        new Copier(new TrustedPermissionFileCopier(), PROPERTIES_FILE).copy(basePath, targetPath);
    }
}
