package com.welrizo.config.io.util;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.io.copier.FileCopier;
import com.welrizo.config.util.io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Copies the files of a list on the class path (a .properties file). Each key is a path below the
 * source folder; it is copied to the path its value names below the target folder, or to the same
 * path when the value is empty. A folder is copied with its content.
 */
public class Copier {

    private final FileCopier fileCopier;

    private final String resourcePath;

    public Copier(FileCopier fileCopier, String resourcePath) {
        this.fileCopier = fileCopier;
        this.resourcePath = resourcePath;
    }

    public void copy(String from, String to) throws ConfigException {
        Properties list = new Properties();
        // Loaded through this class's loader. A missing resource gives null, which becomes an
        // error here.
        try (InputStream in = Copier.class.getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) {
                throw new ConfigException("File list not found: " + resourcePath);
            }
            list.load(in);
        } catch (IOException e) {
            throw new ConfigException(e);
        }
        // A Properties list has no order, so the files are copied in no set order.
        for (String name : list.stringPropertyNames()) {
            String destName = list.getProperty(name).trim();
            File src = new File(from, name);
            // e.g. key lib/a.jar with an empty value goes to to/lib/a.jar; with value x/b.jar it
            // goes to to/x/b.jar.
            File dest = new File(to, destName.isEmpty() ? name : destName);
            // A source that does not exist is not a directory, so it takes the file branch.
            if (src.isDirectory()) {
                fileCopier.copyDirectory(src.getPath(), dest.getPath());
            } else {
                // Parent folders are created for single files only; copyDirectory gets no such
                // help.
                FileUtil.makeDirs(dest.getParent());
                fileCopier.copyFile(src.getPath(), dest.getPath());
            }
        }
    }
}
