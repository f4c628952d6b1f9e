package com.welrizo.config.util.daemon;

/**
 * Gives the localized display name and description of a service; null when there is none.
 */
public interface DaemonLocalizer
{
    String getDisplayName(String serviceName);

    String getDescription(String serviceName);
}
