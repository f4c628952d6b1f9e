package com.welrizo.config.util.om;

/**
 * The kind of account the installer logs in to the Policy Broker with.
 */
public enum LoginTypeEnum {
    /**
     * valueOf accepts exactly these names, with case.
     */
    Local, Remote
}
