package com.welrizo.config.ddi;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests' helper: what the silent install tests share, a folder of each test's own and settings
 * cleared around each test.
 */
abstract class SilentInstallTestBase {

    /**
     * Not static, so each test gets a folder of its own.
     */
    @TempDir
    Path dir;

    /** Each test starts with no mode, no selection and none of the settings it gives. */
    @BeforeEach
    @AfterEach
    void clearSettings() {
        // stringPropertyNames is a copy, so clearing properties does not disturb the stream.
        System.getProperties().stringPropertyNames().stream()
                .filter(key -> key.endsWith(".select") || key.endsWith("_MODE") || key.startsWith("main."))
                .forEach(System::clearProperty);
    }
}
