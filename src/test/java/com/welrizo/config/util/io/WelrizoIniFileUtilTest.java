/*
 * Writes bin/welrizo.ini under a temporary directory and checks the typed getters of
 * WelrizoIniFileUtil on it, then checks IniFileUtil.merge on two small files.
 */
package com.welrizo.config.util.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WelrizoIniFileUtilTest {

    @Test
    void welrizoIniValuesAreRead(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("bin"));
        Files.writeString(dir.resolve("bin/welrizo.ini"), "[PolicyServer]\nPolicyServerIP=127.0.0.1\n"
                + "PolicyServerPort=55806\nPolicyServerRetryTime=5\n[CommunicationPorts]\nWelrizoRtmServer=abc\n"
                + "[WsRtmService]\nWsRtmServiceUID=C:\\uid\n");
        WelrizoIniFileUtil ini = new WelrizoIniFileUtil(dir.toString());
        assertEquals("127.0.0.1", ini.getPolicyServerIP());
        // The port text 55806 comes back as an int.
        assertEquals(55806, ini.getPolicyServerPortAsInteger());
        assertEquals(5, ini.getRetryTime());
        // A value that is not a number, such as abc, reads as -1.
        assertEquals(-1, ini.getCommPort("WelrizoRtmServer"));
        // The UID is read from the section named by the argument, with its backslash kept.
        assertEquals("C:\\uid", ini.getServiceUID("WsRtmService"));
        // LocalServerIP is not in the file and reads as an empty string.
        assertEquals("", ini.getLocalServerIP());
    }

    @Test
    void mergeOverwritesDifferingKeysAndKeepsTheOthers(@TempDir Path dir) throws Exception {
        Path from = dir.resolve("from.ini");
        Path to = dir.resolve("to.ini");
        Files.writeString(from, "[A]\nx=1\ny=2\n");
        Files.writeString(to, "[A]\nx=0\nz=3\n");
        // merge copies x=1 and y=2 from the source over the target and keeps z=3, which only the
        // target holds.
        IniFileUtil.merge(from.toString(), to.toString());
        IniFile merged = new IniFile(to.toString(), false, false);
        assertEquals("1", merged.getValue("A", "x"));
        assertEquals("2", merged.getValue("A", "y"));
        assertEquals("3", merged.getValue("A", "z"));
    }
}
