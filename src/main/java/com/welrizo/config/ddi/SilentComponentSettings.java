package com.welrizo.config.ddi;

import com.welrizo.config.components.ComponentFactory;
import com.welrizo.config.components.EIMComponent;
import com.welrizo.config.components.WelrizoComponent;

/**
 * Fills in the settings of each component that the silent input selects, from the input's values
 * (see {@link EIMComponent#setupProperties()}).
 */
public class SilentComponentSettings {

    /**
     * Only EIM components take settings from the silent input; other selected components are left
     * as they are.
     */
    public static void populate() {
        for (WelrizoComponent component : ComponentFactory.findAllSelected()) {
            if (component instanceof EIMComponent) {
                ((EIMComponent) component).setupProperties();
            }
        }
    }
}
