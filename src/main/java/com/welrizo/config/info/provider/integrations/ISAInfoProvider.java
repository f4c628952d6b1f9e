/*
 * Initialises the ISA detection singleton and, only when it reports the ISA2K6 case, stores the
 * path returned by init under filteringplugin.isa.path.
 */
package com.welrizo.config.info.provider.integrations;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.info.provider.AbstractInfoProvider;
import com.welrizo.config.util.integrations.ISADetection;
import com.welrizo.config.util.io.LoggingUtil;

import java.util.Properties;
import java.util.logging.Level;

/**
 * Discovers ISA integration information.
 */
public class ISAInfoProvider extends AbstractInfoProvider
{
	private static final long serialVersionUID = 2469767890224237424L;

	@Override
	public Properties gather() throws ConfigException
	{
		LoggingUtil.getGlobalLogger().log(Level.INFO, "Start");
		
		ISADetection isaUtil = ISADetection.getInstance();
		String isaPath = isaUtil.init();

		// When the check is false nothing is set, so the result lacks the key.
		if (isaUtil.isISA2K6())
		{
			setProperty("filteringplugin.isa.path", isaPath);
		}
		
		LoggingUtil.getGlobalLogger().log(Level.INFO, "End");
		// The provider is itself the Properties object that setProperty wrote into, so returning
		// this hands back everything gathered.
		return this;
	}

}
