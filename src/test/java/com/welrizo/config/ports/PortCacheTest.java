/*
 * Exercises the Util port helpers against the shared PortCache singleton. A port booked under a
 * name reads back under that name, and booking it again under another name throws. The static
 * manager, started from a port already taken, must move to another one and hand out that same port
 * on a second call for the same name.
 */
package com.welrizo.config.ports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.util.misc.Util;

import org.junit.jupiter.api.Test;

class PortCacheTest {

    @Test
    void portManagersBookFreePortsPastTheReservedOnes() throws Exception {
        PortCache cache = PortCache.getInstance();
        // Because PortCache is a singleton, names booked here stay booked for the rest of the JVM.
        String port = Util.simplePortManager("55840", 1024, "TEST_SIMPLE");
        assertTrue(Integer.parseInt(port) >= 55857, "reserved RTM ports are skipped: " + port);
        assertEquals(port, cache.getValue("TEST_SIMPLE"));
        assertThrows(WelrizoInstallerException.class, () -> cache.addPort(port, "OTHER"));

        // Passing the booked port as the start value forces the manager past it.
        String first = Util.simpleStaticPortManager(port, Integer.valueOf(port), "TEST_STATIC");
        assertNotEquals(port, first);
        // A repeated request under TEST_STATIC returns the cached port rather than booking a new
        // one.
        assertEquals(first, Util.simpleStaticPortManager(port, Integer.valueOf(port), "TEST_STATIC"));
    }
}
