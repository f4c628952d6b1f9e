package com.welrizo.config.util.network;

import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.system.OsProperties;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

/**
 * Installs the packet-capture driver (packet_40.sys) that the NIC library needs into the Windows
 * drivers folder, from the Win32 or Win64 folder of the driver files that fits the system.
 */
public class WsPacketDriverSetup
{
    public static final String DRIVER = "packet_40.sys";

    public static void setupSystem(String driversPath, String sys32Path)
    {
        // Picks the driver build that matches the system's bitness, not the JVM's.
        String archFolder = OsProperties.isWindows64bit() ? "Win64" : "Win32";
        String src = driversPath + File.separator + archFolder + File.separator + DRIVER;
        // Goes to the drivers folder under sys32Path, e.g. ...\System32\drivers\packet_40.sys.
        String dest = sys32Path + File.separator + "drivers" + File.separator + DRIVER;
        try {
            FileUtil.copyFile(src, dest);
        }
        catch (IOException e) {
            // The failure is only logged, so callers are not told the driver is missing.
            LoggingUtil.getConfigLogger().log(Level.SEVERE, "Could not install " + src + " to " + dest, e);
        }
    }
}
