/*
 * Tests the shared property store and two readers of it. Unset keys read as an empty string and
 * false, and setting a key to null removes it. The install root set as main.installpath is visible
 * through PropertiesUtils under wbsn.main.installpath and through InstallerConf as the target
 * directory. FileUtil.replaceString must insert its replacement text unchanged.
 */
package com.welrizo.config.util.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.properties.PropertiesUtils;
import com.welrizo.config.util.settings.InstallerConf;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenericPropertyCollectorTest {

    @Test
    void unsetKeysReadEmptyAndNullRemoves() {
        assertEquals("", GenericPropertyCollector.getString("test.gpc.unset"));
        assertFalse(GenericPropertyCollector.getBoolean("test.gpc.unset"));
        GenericPropertyCollector.setString("test.gpc.key", "v");
        // After null is stored, the key reads back as the empty string, the same as a key that was
        // never set.
        GenericPropertyCollector.setString("test.gpc.key", null);
        assertEquals("", GenericPropertyCollector.getString("test.gpc.key"));
    }

    @Test
    void theInstallRootReadsTheSameUnderEachName() {
        GenericPropertyCollector.setString("main.installpath", "/opt/W");
        try {
            assertEquals("/opt/W", PropertiesUtils.getProperty("wbsn.main.installpath"));
            assertEquals("/opt/W", InstallerConf.getInstance().getTargetDir());
        } finally {
            // The value is cleared so that other tests in the same JVM do not see /opt/W as the
            // install root.
            GenericPropertyCollector.setString("main.installpath", null);
        }
    }

    @Test
    void replaceStringTakesTheTokenLiterally(@TempDir Path dir) throws Exception {
        Path sql = dir.resolve("create.sql");
        Files.writeString(sql, "CREATE LOGIN u WITH PASSWORD = '%PASSWORD%'");
        // $1 and a backslash have special meaning in regex replacement strings; the expected text
        // shows they are copied as written.
        FileUtil.replaceString(sql.toString(), "%PASSWORD%", "p$1\\x", false);
        assertEquals("CREATE LOGIN u WITH PASSWORD = 'p$1\\x'", Files.readString(sql));
    }
}
