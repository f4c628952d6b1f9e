package com.welrizo.wfc.locale;

import java.util.Locale;

/**
 * A language (and country) that texts are shown in.
 */
public final class LangID
{
	private final Locale m_Locale;

	private LangID(Locale locale)
	{
		m_Locale = locale;
	}

	public static LangID get(String language, String country)
	{
		// Builds a new instance on every call; none are cached or shared.
		return new LangID(new Locale(language, country));
	}
}
