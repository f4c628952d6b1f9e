/*
 * Checks that SilentInstaller.copyFiles copies into dir/install only the extracted files that
 * belong to the components switched on through ".select" system properties. The install helper
 * writes each EXTRACTED path as a file containing its own name under dir/extract, sets the extract
 * path and fresh-install mode, marks each given key "true" and runs the copy.
 * SilentInstallTestBase clears these properties before and after every test.
 */
package com.welrizo.config.ddi;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class SilentCopyTest extends SilentInstallTestBase {

    /**
     * Every file is written for each run whatever the selection, so an absent file in the
     * installation means the copy skipped it.
     */
    static final String[] EXTRACTED = { "WelrizoAdmin", "conf/in/configuration-order.properties",
            "conf/osgi/bin/mserver", "conf/osgi/packages/wbsn.main.dp", "bin/PgSetup", "bin/welrizo.ini",
            "apache/bin/apachectl", "tomcat/bin/daemon.sh", "Linux/WelrizoDaemonControl" };

    private Path install(String... selected) throws Exception {
        for (String name : EXTRACTED) {
            Files.createDirectories(dir.resolve("extract").resolve(name).getParent());
            Files.writeString(dir.resolve("extract").resolve(name), name);
        }
        System.setProperty("main.extract.path", dir.resolve("extract").toString());
        System.setProperty("IN_FRESH_INSTALL_MODE", "true");
        for (String key : selected) {
            System.setProperty(key, "true");
        }
        // The installation folder is created by copyFiles; the test only names it.
        SilentInstaller.copyFiles(dir.resolve("install").toString());
        return dir.resolve("install");
    }

    /** Each selected component's files, and the shared ones, land in the installation. */
    @Test
    void selectedComponentsFilesLandInTheInstallation() throws Exception {
        Path install = install("policybroker.select", "manager.select");

        for (String name : new String[] { "WelrizoAdmin", "conf/osgi/bin/mserver", "bin/PgSetup",
                "apache/bin/apachectl", "tomcat/bin/daemon.sh" }) {
            assertTrue(Files.isRegularFile(install.resolve(name)), name);
        }
        // tomcat/temp is not among the extracted files, so the copy must create it.
        assertTrue(Files.isDirectory(install.resolve("tomcat/temp")));
        // The policy broker and manager selection does not bring in bin/welrizo.ini, while
        // wispproxy.select below does.
        assertFalse(Files.exists(install.resolve("bin/welrizo.ini")));
    }

    @Test
    void smallFootprintRemoteFilteringGetsItsMinimumFiles() throws Exception {
        Path install = install("wispproxy.select");

        assertTrue(Files.isRegularFile(install.resolve("bin/welrizo.ini")));
        // The file was extracted under Linux/ but is expected at the top of the installation,
        // executable.
        assertTrue(Files.isExecutable(install.resolve("WelrizoDaemonControl")));
        assertFalse(Files.exists(install.resolve("bin/PgSetup")));
    }
}
