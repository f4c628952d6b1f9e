package com.welrizo.config.install.data;

import com.welrizo.config.components.ComponentFactory;
import com.welrizo.config.components.SharedFiles;

/**
 * Selects the components that the selected ones need on this machine: every component runs on
 * the shared files.
 */
public class DependencyDataManager {

    public void attachDependencies() {
        // On an empty selection nothing is added, so the run stays empty.
        if (!ComponentFactory.findAllSelected().isEmpty()) {
            SharedFiles.getInstance().selectForInstall();
        }
    }
}
