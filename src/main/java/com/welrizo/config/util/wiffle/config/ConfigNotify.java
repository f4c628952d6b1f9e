package com.welrizo.config.util.wiffle.config;

import java.util.Observable;

/**
 * Tells the observers that the configuration connection was made again (after the Policy Server
 * came back), so they can fetch what they hold from it anew.
 */
public class ConfigNotify extends Observable
{
    protected void doNotifyAll()
    {
        // Without setChanged, notifyObservers tells no one.
        setChanged();
        notifyObservers();
    }
}
