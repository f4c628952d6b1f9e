/*
 * Parses a small XML settings file and expects each leaf to become a property named eip plus the
 * lowercased element path joined by dots; for example logdb/Port becomes eip.logdb.port with the
 * value 1433.
 */
package com.welrizo.config.util.eip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EipSettingsUtilTest {

    @Test
    void settingsAreFlattenedIntoEipProperties(@TempDir Path dir) throws Exception {
        Path xml = dir.resolve("eipsettings.xml");
        Files.writeString(xml, "<eip><InstallDir>/opt/W</InstallDir><logdb><Port>1433</Port></logdb></eip>");
        Properties props = new EipSettingsUtil().getProperties(xml.toString());
        assertEquals("/opt/W", props.getProperty("eip.installdir"));
        assertEquals("1433", props.getProperty("eip.logdb.port"));
    }
}
