package com.welrizo.config.info.mode;

import com.welrizo.config.util.data.GenericPropertyCollector;

/**
 * The mode of the current run: the {@link ModeEnum} whose same-named boolean property is set
 * (e.g. IN_FRESH_INSTALL_MODE=true), the first in the enum's order when several are.
 */
public class InstallMode {

    public static ModeEnum getMode() {
        // Enum order breaks ties: with both the fresh-install and upgrade flags set, the mode is
        // fresh install.
        for (ModeEnum mode : ModeEnum.values()) {
            if (GenericPropertyCollector.getBoolean(mode.name())) {
                return mode;
            }
        }
        return ModeEnum.NO_MODE;
    }

    public static boolean inUpgradeMode() {
        return getMode() == ModeEnum.IN_UPGRADE_MODE;
    }
}
