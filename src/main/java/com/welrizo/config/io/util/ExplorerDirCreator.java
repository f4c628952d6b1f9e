package com.welrizo.config.io.util;

import com.welrizo.config.util.io.FileUtil;

import java.io.File;

/**
 * Creates the working directories of the management console's Apache and Tomcat.
 */
public class ExplorerDirCreator implements DirCreator {

    static final String[] DIRS = { "apache/logs", "tomcat/logs", "tomcat/temp", "tomcat/work" };

    public void create(String installPath) {
        for (String dir : DIRS) {
            // Forward slashes work on Windows too; File resolves each path below the install root.
            FileUtil.makeDirs(new File(installPath, dir).getPath());
        }
    }
}
