package com.jniwrapper.win32.registry;

import java.util.TreeMap;

/**
 * Stand-in for the values of a JNIWrapper WinPack registry key (see RegistryKey): value names ignore
 * case; a value put as a DWORD reads back as a Long, as from the Windows registry.
 */
public class RegistryValues extends TreeMap<String, Object>
{
    private static final long serialVersionUID = 1L;

    public RegistryValues()
    {
        super(String.CASE_INSENSITIVE_ORDER);
    }

    public synchronized Object put(String name, Object value, RegistryKeyType type)
    {
        return put(name, type == RegistryKeyType.DWORD ? Long.valueOf(((Number) value).longValue()) : value);
    }
}
