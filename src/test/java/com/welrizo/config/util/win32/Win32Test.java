/*
 * Exercises the Windows registry wrapper and the process, shortcut and system32 helpers on the
 * machine that runs the tests. The registry and system32 tests read through one Registry from
 * WRegistry.getInstance. The process test starts and ends its own sleep process. The shortcut test
 * points java.io.tmpdir elsewhere for one call and restores it in a finally block.
 */
package com.welrizo.config.util.win32;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Windows utilities through the JNIWrapper stand-in: the registry and processes as on Windows. */
class Win32Test {

    private final Registry registry = WRegistry.getInstance();

    @Test
    void registryHoldsTheRebootFlagAndKeysAndValuesYouCreate() throws Exception {
        registry.setRebootRequired();
        assertTrue(registry.isRebootRequired());

        String key = "SOFTWARE\\Welrizo\\Win32Test";
        // Writing under a Child subkey creates it, so the parent key should then have exactly one
        // subkey, which getSubkeyNames must report.
        registry.setStringValue(4, key + "\\Child", "InstallPath", false, "/opt/Welrizo");
        registry.setDwordValue(4, key, "MajorVersion", 5);
        assertEquals("/opt/Welrizo", registry.getStringValue(4, key + "\\Child", "InstallPath", true));
        assertEquals(5, registry.getDwordValue(4, key, "MajorVersion", true));
        assertArrayEquals(new String[] {"Child"}, registry.getSubkeyNames(4, key));

        registry.deleteValue(4, key, "MajorVersion", true);
        // valueExists takes the key and the value name joined into one path, while deleteValue and
        // keyExists take them as separate arguments.
        assertFalse(registry.valueExists(4, key + "\\MajorVersion"));
        registry.deleteKey(4, key + "\\Child", true);
        assertFalse(registry.keyExists(4, key, "Child"));
    }

    @Test
    void processMatchesOnItsNameAndKeywordAndEnds() throws Exception {
        // The keyword lies between 100000000 and 899999999, always nine digits, so the sleep
        // command line is unlikely to match another process. Appending a 0 gives a ten-digit
        // keyword that the running sleep does not carry.
        String keyword = String.valueOf(100000000 + new Random().nextInt(800000000));
        Process sleep = new ProcessBuilder("sleep", keyword).start();
        try {
            assertTrue(Win32ProcessUtil.isProcessRunning("sleep", keyword));
            assertFalse(Win32ProcessUtil.isProcessRunning("sleep", keyword + "0"));
            Win32ProcessUtil.terminateProcess(sleep.pid());
            assertTrue(sleep.waitFor(10, TimeUnit.SECONDS));
            assertFalse(Win32ProcessUtil.isProcessRunning("sleep", keyword));
        } finally {
            // The forced destroy runs even when an assertion fails, so no sleep process outlives
            // the test.
            sleep.destroyForcibly();
        }
    }

    @Test
    void urlShortcutIsWrittenThroughANewTempFolder(@TempDir Path dir) throws Exception {
        String tmp = System.getProperty("java.io.tmpdir");
        // The subfolder new does not exist yet, so the call runs with a temp folder that is not on
        // disk.
        System.setProperty("java.io.tmpdir", dir.resolve("new").toString());
        try {
            Win32UrlShortcutUtil.createFileUrl("http://127.0.0.1:9443", "Console.url", "missing.ico", dir.toString());
        } finally {
            System.setProperty("java.io.tmpdir", tmp);
        }
        assertTrue(Files.readString(dir.resolve("Console.url")).contains("URL=http://127.0.0.1:9443"));
    }

    @Test
    void windowsHomeFallsBackToWindirWithoutTheRegistryValue() throws Exception {
        // Off Windows, windir is unset, so the expected path is the literal unset followed by the
        // separator and system32, for example unset/system32 on Linux.
        String windir = System.getenv("windir") == null ? "unset" : System.getenv("windir");
        assertEquals(windir + File.separator + "system32", registry.getSystem32Home());
    }
}
