/*
 * Checks that WDaemon.uninstall ends a running service process that it finds by executable name
 * under SERVER_HOME/bin. A copy of /bin/sleep, renamed with a random suffix, sleeps for 600
 * seconds. uninstall must kill that process even though it then throws ConfigException. The
 * finally block kills the process anyway if an assertion fails.
 */
package com.welrizo.config.util.daemon;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrizo.config.exception.ConfigException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WDaemonTest {

    @Test
    void uninstallEndsTheServiceProcessFoundByItsExecutableName(@TempDir Path home) throws Exception {
        // The random suffix keeps the name apart from other processes on the host, so that only
        // this child matches.
        String name = "wsdaemon" + new Random().nextInt(1000000);
        Path exe = Files.createDirectories(home.resolve("bin")).resolve(name + ".exe");
        Files.copy(Path.of("/bin/sleep"), exe);
        exe.toFile().setExecutable(true);
        Process service = new ProcessBuilder(exe.toString(), "600").start();
        Map<Object, Object> daemonMap = new HashMap<Object, Object>();
        daemonMap.put(DaemonTools.SERVER_HOME, home.toString());
        daemonMap.put(DaemonTools.SERVICE_NAME, name);
        try {
            // procrun's //DS// cannot run here, so uninstall fails after the kill
            assertThrows(ConfigException.class, () -> new WDaemon(daemonMap).uninstall());
            // waitFor returns true only if the child exited within 10 seconds, which means
            // uninstall ended it.
            assertTrue(service.waitFor(10, TimeUnit.SECONDS));
        } finally {
            service.destroyForcibly();
        }
    }
}
