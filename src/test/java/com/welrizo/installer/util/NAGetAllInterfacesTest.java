/*
 * Loads the interface lister from target/native, resolved against the working directory. It checks
 * that the loopback interface appears in the raw list, and that the lookups by id return its IP,
 * name and id.
 */
package com.welrizo.installer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The NICs through the native library stand-in that the build compiles into target/native. */
class NAGetAllInterfacesTest {

    @Test
    void listsThisMachinesInterfacesAndPicksOneOut() {
        NAGetAllInterfaces nics = new NAGetAllInterfaces(new File("target/native").getAbsolutePath());
        String[] lines = nics.getAllNetworkInterfaces();
        // Each raw entry is a semicolon-separated record of key:value pairs, and the whole list
        // becomes the failure message.
        assertTrue(Arrays.asList(lines).contains("nic_id:lo;nic_ip:127.0.0.1;nic_desc:lo;nic_name:lo"), Arrays.toString(lines));
        assertTrue(Arrays.asList(nics.getAllNicIds()).contains("lo"));
        assertEquals("127.0.0.1", nics.getNicIp("lo"));
        assertEquals("lo", nics.getNicName("lo"));
        assertEquals("lo", nics.getNicId("lo"));
    }
}
