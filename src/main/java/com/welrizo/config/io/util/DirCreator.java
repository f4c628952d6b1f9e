package com.welrizo.config.io.util;

/**
 * Creates the directories a component needs in the installation that its files do not bring.
 */
public interface DirCreator {

    /**
     * SilentInstaller runs every creator before any copier, so these directories exist when the
     * files arrive.
     */
    void create(String installPath);
}
