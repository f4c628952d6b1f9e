package com.welrizo.config.util.process;

/**
 * The commands a component's service or process can be given.
 */
public enum ServiceCommandsEnum {
    START,
    STOP,
    UNINSTALL
}
