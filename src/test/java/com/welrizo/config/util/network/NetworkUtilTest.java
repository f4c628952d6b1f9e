/*
 * Checks NetworkUtil.isDBLocalMachine. Loopback, localhost with an instance suffix after a
 * backslash, each dotted address the host reports and the host's own name count as local. An
 * address from a documentation range and a truncated host name do not. It also requires the kernel
 * version to be supported.
 */
package com.welrizo.config.util.network;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrizo.config.util.detectors.EthernetDeviceDetector;
import com.welrizo.config.util.system.OsProperties;

import org.junit.jupiter.api.Test;

class NetworkUtilTest {

    @Test
    void databaseOnLoopbackOrAnOwnAddressIsLocal() {
        assertTrue(NetworkUtil.isDBLocalMachine("127.0.0.1"));
        assertTrue(NetworkUtil.isDBLocalMachine("localhost\\SQLEXPRESS"));
        for (String ip : EthernetDeviceDetector.getIps()) {
            // Only dotted addresses are checked, which skips the IPv6 ones.
            if (ip.contains(".")) {
                assertTrue(NetworkUtil.isDBLocalMachine(ip), ip);
            }
        }
        assertFalse(NetworkUtil.isDBLocalMachine("203.0.113.9"));
        // the host's own name is local; a part of it is another host
        String hostname = NetworkUtil.getHostname();
        assertTrue(NetworkUtil.isDBLocalMachine(hostname));
        // Dropping the first character yields a different name, so a check that matched part of
        // the name would fail here.
        assertFalse(NetworkUtil.isDBLocalMachine(hostname.substring(1)), hostname);
        assertTrue(OsProperties.isKernelVersionSupported());
    }
}
