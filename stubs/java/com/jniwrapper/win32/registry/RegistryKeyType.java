package com.jniwrapper.win32.registry;

/**
 * Stand-in for the JNIWrapper WinPack registry value types (see RegistryKey): a DWORD value is kept,
 * and read back, as a Long; an EXPAND_SZ value is kept as its string.
 */
public enum RegistryKeyType
{
    DWORD, EXPAND_SZ
}
