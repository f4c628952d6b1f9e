package com.welrizo.config.util.wiffle.config;

import com.welrizo.config.exception.ConfigurationRuntimeException;
import com.welrizo.config.util.io.LoggingUtil;

import java.util.Map;
import java.util.logging.Logger;

/**
 * Enum for managing the singleton instance of ConfigWrapper
 * 
 */
public enum ServerManagerSingleton
{
    INSTANCE;
    
    private ConfigWrapper configWrapper = null;
    private static Logger logger = LoggingUtil.getConfigLogger();

    /**
     * Get the ConfigWrapper singleton.  Create one if needed.
     * Only the first ServerDescriptor passed to this class will be used.  
     * Additional ServerDescriptors will be ignored.
     *
     * @param serviceDescriptorMap map of ServerDescriptors used  to connect the {@link ConfigWrapper}
     * @return ConfigWrapper Singleton
     */
    public final synchronized ConfigWrapper getConfigWrapper(Map<String,String> serviceDescriptorMap)
    {
        if (configWrapper == null)
        {
            try
            {
                logger.fine("Creating ConfigWrapper");
                configWrapper = new ConfigWrapper(serviceDescriptorMap);
                logger.fine("ConfigWrapper created");
            }
            catch (Exception ex)
            {
                throw new ConfigurationRuntimeException("Fatal error creating ConfigWrapper", ex);
            }
        }
        return configWrapper;
    }
}
