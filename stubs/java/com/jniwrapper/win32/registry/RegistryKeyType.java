package com.jniwrapper.win32.registry;

/**
 * Stand-in for the JNIWrapper WinPack registry value types (see RegistryKey): a DWORD value is kept,
 * and read back, as a Long.
 */
public enum RegistryKeyType
{
    DWORD
}
