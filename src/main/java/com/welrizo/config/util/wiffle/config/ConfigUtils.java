package com.welrizo.config.util.wiffle.config;

import com.welrizo.config.util.misc.StringUtil;

import java.util.Map;

/**
 * Typed reads of a service descriptor map (settings by name).
 */
public class ConfigUtils
{
    private final Map<String, String> map;

    public ConfigUtils(Map<String, String> map)
    {
        this.map = map;
    }

    /**
     * The value under the key, or defaultValue when the map has none or it is empty.
     */
    public String getFromMap(String key, String defaultValue)
    {
        // A null map is read as an empty one.
        String value = map == null ? null : map.get(key);
        return StringUtil.isEmpty(value) ? defaultValue : value;
    }

    /**
     * The value under the key as an int, or defaultValue when it is missing or not a number.
     */
    public int getIntValueFromMap(String key, int defaultValue)
    {
        try
        {
            // A missing key yields the default as text, which parses back to the default. " 80 "
            // gives 80; "abc" gives the default.
            return Integer.parseInt(getFromMap(key, String.valueOf(defaultValue)).trim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }
}
