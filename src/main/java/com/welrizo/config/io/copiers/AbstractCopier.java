package com.welrizo.config.io.copiers;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.util.data.GenericPropertyCollector;

/**
 * Copies a component's files from the extracted installer (basePath, main.extract.path) into the
 * installation (targetPath).
 */
public abstract class AbstractCopier {

    protected String basePath;

    protected String targetPath;

    protected abstract void copy() throws ConfigException;

    /**
     * @param installPath the install root the files are copied into
     */
    public void copy(String installPath) throws ConfigException {
        // Read again on every call, so a changed main.extract.path takes effect on the next copy.
        basePath = GenericPropertyCollector.getString("main.extract.path");
        targetPath = installPath;
        // Both paths are set before copy() runs, because copy() relies on them.
        copy();
    }
}
