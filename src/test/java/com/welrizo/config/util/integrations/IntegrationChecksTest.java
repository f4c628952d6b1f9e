/*
 * Runs the plug-in checks against a temporary directory. The first test sets a Windows server OS
 * name and writes an install location into the registry through RegistryFactory. It then expects
 * the info provider, the detection singleton and validateISA to agree on that location. The second
 * test points system properties at a config file and at a shell script that prints a version line.
 * validateSQD must accept the 2.5 output and reject the 3.1 output. Each test restores the
 * properties it changed.
 */
package com.welrizo.config.util.integrations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrizo.config.info.provider.integrations.ISAInfoProvider;
import com.welrizo.config.util.win32.RegistryFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The ISA and Squid checks of the filtering plug-ins. */
class IntegrationChecksTest {

    @TempDir
    Path dir;

    @Test
    void isa2006FoundThroughItsInstallLocationIsValid() throws Exception {
        String osName = System.getProperty("os.name");
        // The real OS name is saved above and restored in finally so that later tests see it.
        System.setProperty("os.name", "Windows Server 2003");
        try {
            // The key path joins UNINSTALL_KEY and ISA2006_PATH_KEY, and the value written is the
            // temporary directory.
            RegistryFactory.getRegistry().setStringValue(4, ISADetection.UNINSTALL_KEY + "\\" + ISADetection.ISA2006_PATH_KEY,
                "InstallLocation", false, dir.toString());
            assertEquals(dir.toString(), new ISAInfoProvider().gather().getProperty("filteringplugin.isa.path"));
            assertEquals(dir.toString(), ISADetection.getInstance().getInstallPath());
            assertTrue(new IntegrationUtil().validateISA());
        } finally {
            System.setProperty("os.name", osName);
        }
    }

    @Test
    void squidIsValidAtVersion25Only() throws Exception {
        Path squid = dir.resolve("squid");
        Files.writeString(dir.resolve("squid.conf"), "http_port 3128\n");
        System.setProperty("filteringplugin.squid.conf.file", dir.resolve("squid.conf").toString());
        System.setProperty("filteringplugin.squid.exe.file", squid.toString());
        try {
            Files.writeString(squid, "#!/bin/sh\necho 'Squid Cache: Version 2.5.STABLE14'\n");
            squid.toFile().setExecutable(true);
            assertTrue(new IntegrationUtil().validateSQD());
            // Rewriting the existing script keeps its executable bit, so it does not need to be
            // set again.
            Files.writeString(squid, "#!/bin/sh\necho 'Squid Cache: Version 3.1.10'\n");
            assertFalse(new IntegrationUtil().validateSQD());
        } finally {
            System.clearProperty("filteringplugin.squid.conf.file");
            System.clearProperty("filteringplugin.squid.exe.file");
        }
    }
}
