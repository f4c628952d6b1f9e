package com.welrizo.config.io.copiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrizo.config.exception.ConfigException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyFilesTest {

    @TempDir
    Path dir;

    @AfterEach
    void clearSettings() {
        for (String key : new String[] { "main.extract.path", "IN_FRESH_INSTALL_MODE", "IN_UPGRADE_MODE" }) {
            System.clearProperty(key);
        }
    }

    /** The extracted installer with the files the lists name. */
    private Path extract() throws Exception {
        Path extract = dir.resolve("extract");
        Files.createDirectories(extract.resolve("bin/initDB"));
        Files.writeString(extract.resolve("bin/initDB/data.sql"), "create table t;");
        Path pgSetup = Files.writeString(extract.resolve("bin/PgSetup"), "#!/bin/sh\n");
        Files.setPosixFilePermissions(pgSetup, PosixFilePermissions.fromString("rwxr-xr-x"));
        Files.writeString(extract.resolve("bin/welrizo.ini"), "[PolicyServer]\nPolicyServerPort=55806\n");
        System.setProperty("main.extract.path", extract.toString());
        return extract;
    }

    @Test
    void freshInstallCopiesTheListedFilesIntoTheInstallation() throws Exception {
        extract();
        System.setProperty("IN_FRESH_INSTALL_MODE", "true");
        Path install = dir.resolve("install");

        new InitDBCopyFiles().copy(install.toString());
        new FSCopyFiles().copy(install.toString());

        assertTrue(Files.isExecutable(install.resolve("bin/PgSetup")));
        assertEquals("create table t;", Files.readString(install.resolve("bin/initDB/data.sql")));
        assertTrue(Files.readString(install.resolve("bin/welrizo.ini")).contains("55806"));
    }

    @Test
    void upgradeKeepsTheInstalledFilteringFilesAndAMissingFileFails() throws Exception {
        Path extract = extract();
        System.setProperty("IN_UPGRADE_MODE", "true");
        Path install = dir.resolve("install");

        new FSCopyFiles().copy(install.toString());
        assertFalse(Files.exists(install.resolve("bin/welrizo.ini")));

        Files.delete(extract.resolve("bin/PgSetup"));
        assertThrows(ConfigException.class, () -> new InitDBCopyFiles().copy(install.toString()));
    }
}
