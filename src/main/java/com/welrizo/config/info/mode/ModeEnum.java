package com.welrizo.config.info.mode;

/**
 * The installer's run modes; each is selected by the boolean property of the same name
 * (see {@link InstallMode}).
 */
public enum ModeEnum {
    /**
     * Order matters: InstallMode returns the first constant whose property is set.
     */
    IN_FRESH_INSTALL_MODE,
    IN_MODIFY_MODE,
    IN_UPGRADE_MODE,
    /** None of the modes above is set, as in an uninstall run. */
    NO_MODE
}
