package com.welrizo.config.io.copier;

import com.welrizo.config.exception.ConfigException;

/**
 * The way the installer copies and deletes the product's files.
 */
public interface FileCopier {

    /**
     * Implementations report any failed copy or delete as ConfigException.
     */
    void copyFile(String src, String dest) throws ConfigException;

    void copyDirectory(String src, String dest) throws ConfigException;

    void deleteFile(String src) throws ConfigException;

    void deleteDirectory(String src) throws ConfigException;
}
