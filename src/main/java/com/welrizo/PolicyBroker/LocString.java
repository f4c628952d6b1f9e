package com.welrizo.PolicyBroker;

import com.welrizo.wfc.locale.LangID;

/**
 * A text shown to users. The datastore keeps one text per object, so every language reads that text.
 */
public final class LocString
{
	private final String m_Text;

	public LocString(String text)
	{
		m_Text = text;
	}

	/**
	 * Every language, and a null lang, reads the same text.
	 */
	public String get(LangID lang)
	{
		return m_Text;
	}

	@Override
	public String toString()
	{
		return m_Text;
	}
}
