/*
 * Hands the listed files to the shared Copier; copy(String) must set basePath and targetPath
 * before this copy() runs.
 */
package com.welrizo.config.io.copiers;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.io.copier.TrustedPermissionFileCopier;
import com.welrizo.config.io.util.Copier;

/**
 * Copies the files listed in manager.copy.properties for the management console.
 */
public class ManagerCopyFiles extends AbstractCopier
{

    final String PROPERTIES_FILE = "xerox/manager.copy.properties";

    @Override
    protected void copy() throws ConfigException {
        // Throws ConfigException when the list is not on the class path or cannot be read.
        new Copier(new TrustedPermissionFileCopier(), PROPERTIES_FILE).copy(basePath, targetPath);
    }
}
