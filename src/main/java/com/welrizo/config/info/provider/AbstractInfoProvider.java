package com.welrizo.config.info.provider;

import com.welrizo.config.exception.ConfigException;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Base of the environment info providers: each gathers facts about this machine into properties,
 * reading and writing the shared objects in {@link #map} (key "properties": the installer's
 * properties).
 */
public abstract class AbstractInfoProvider extends Properties {

	private static final long serialVersionUID = 1L;

	/**
	 * Each provider gets its own new, empty map and sees only the objects put into it.
	 */
	protected Map<String, Object> map = new HashMap<String, Object>();

	public abstract Properties gather() throws ConfigException;
}
