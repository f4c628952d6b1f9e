package com.welrizo.config.util.wiffle.config;

/**
 * must implement this interface to be added as a proxy restart listener
 */
public interface RestartableProxy
{

    /**
     * implement this method to interpret restart functionality of a proxy
     */
    public void restart();
}
