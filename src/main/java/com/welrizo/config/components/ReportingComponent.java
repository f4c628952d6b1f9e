package com.welrizo.config.components;

/**
 * Base of the reporting components, which also install the reporter's shared files.
 */
public abstract class ReportingComponent extends EIMComponent {

    @Override
    public String[] getPluginSections() {
        // Adds the reporter's shared files to the two sections every component gets.
        return new String[] { "Uninstall", "SharedFiles", "ReporterSharedFiles" };
    }
}
