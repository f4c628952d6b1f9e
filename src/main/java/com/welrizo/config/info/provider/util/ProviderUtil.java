package com.welrizo.config.info.provider.util;

import com.welrizo.config.components.ComponentFactory;
import com.welrizo.config.components.SharedFiles;
import com.welrizo.config.components.WelrizoComponent;
import com.welrizo.config.components.WispProxyServer;

/**
 * Facts about the installation that the selected components give.
 */
public class ProviderUtil {

    /**
     * @return true for a small-footprint install: the remote filtering server is selected, with
     *         no other component than the shared files
     */
    public static boolean isSmallFoot() {
        for (WelrizoComponent component : ComponentFactory.findAllSelected()) {
            // Any other selected component rules out a small footprint, even when the filtering
            // server is selected.
            if (component != WispProxyServer.getInstance() && component != SharedFiles.getInstance()) {
                return false;
            }
        }
        // False as well when only the shared files, or nothing at all, is selected.
        return WispProxyServer.getInstance().isSelected();
    }
}
