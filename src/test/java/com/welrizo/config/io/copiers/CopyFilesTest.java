/*
 * Runs both copiers in upgrade mode, which two system properties drive: main.extract.path names
 * the media tree and IN_UPGRADE_MODE turns upgrade handling on. The filtering copier must leave
 * bin/welrizo.ini absent from the install directory. The database copier must throw
 * ConfigException because its listed files are not in the extract tree. clearSettings drops both
 * properties so later tests in the JVM start without them.
 */
package com.welrizo.config.io.copiers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welrizo.config.exception.ConfigException;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyFilesTest {

    @TempDir
    Path dir;

    @AfterEach
    void clearSettings() {
        System.clearProperty("main.extract.path");
        System.clearProperty("IN_UPGRADE_MODE");
    }

    /** An upgrade leaves the filtering service's files as they are; a listed file missing from the media fails. */
    @Test
    void upgradeKeepsTheInstalledFilteringFilesAndAMissingFileFails() throws Exception {
        // getParent turns extract/bin back into extract, so the property names the directory that
        // holds bin.
        Path extract = Files.createDirectories(dir.resolve("extract/bin")).getParent();
        Files.writeString(extract.resolve("bin/welrizo.ini"), "[PolicyServer]\n");
        System.setProperty("main.extract.path", extract.toString());
        System.setProperty("IN_UPGRADE_MODE", "true");
        Path install = dir.resolve("install");

        // The install directory is never created; the check only needs the file to be absent
        // afterwards.
        new FSCopyFiles().copy(install.toString());
        assertFalse(Files.exists(install.resolve("bin/welrizo.ini")));

        assertThrows(ConfigException.class, () -> new InitDBCopyFiles().copy(install.toString()));
    }
}
