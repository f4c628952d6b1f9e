package com.jniwrapper.win32.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the JNIWrapper WinPack registry key (a commercial Windows library): the registry is
 * kept in memory for the life of the JVM, one tree per hive. Key names ignore case, as on Windows,
 * and paths are separated by backslashes. Only the members that the product calls.
 */
public class RegistryKey
{
    public static final RegistryKey CLASSES_ROOT = new RegistryKey();
    public static final RegistryKey CURRENT_CONFIG = new RegistryKey();
    public static final RegistryKey CURRENT_USER = new RegistryKey();
    public static final RegistryKey LOCAL_MACHINE = new RegistryKey();

    private final Map<String, RegistryKey> subKeys = new TreeMap<String, RegistryKey>(String.CASE_INSENSITIVE_ORDER);
    private final RegistryValues values = new RegistryValues();

    private RegistryKey find(String path, boolean create)
    {
        RegistryKey key = this;
        for (String name : path.split("\\\\")) {
            if (name.isEmpty()) {
                continue;
            }
            RegistryKey child = key.subKeys.get(name);
            if (child == null) {
                if (!create) {
                    return null;
                }
                child = new RegistryKey();
                key.subKeys.put(name, child);
            }
            key = child;
        }
        return key;
    }

    public synchronized boolean exists(String path)
    {
        return find(path, false) != null;
    }

    /** Opens the sub key, creating it and the keys above it when missing. */
    public synchronized RegistryKey createSubKey(String path, boolean writable)
    {
        return find(path, true);
    }

    /** Deletes the sub key with all it holds. */
    public synchronized void deleteSubKey(String path)
    {
        int last = path.lastIndexOf('\\');
        RegistryKey parent = last < 0 ? this : find(path.substring(0, last), false);
        if (parent == null || parent.subKeys.remove(path.substring(last + 1)) == null) {
            throw new IllegalArgumentException("Registry key not found: " + path);
        }
    }

    public RegistryValues values()
    {
        return values;
    }

    public synchronized List<String> getSubKeyNames()
    {
        return new ArrayList<String>(subKeys.keySet());
    }

    public void flush()
    {
    }

    public void close()
    {
    }
}
