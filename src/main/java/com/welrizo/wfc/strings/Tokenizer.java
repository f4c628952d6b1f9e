package com.welrizo.wfc.strings;

/**
 * String helpers.
 */
public final class Tokenizer
{
	private Tokenizer()
	{
	}

	/**
	 * Escapes the five characters that XML text and attributes may not hold as they are.
	 */
	public static String EscapeXML(String text)
	{
		// Sized to the input, the builder grows as entities make the text longer.
		StringBuilder buf = new StringBuilder(text.length());
		for (char c : text.toCharArray())
			switch (c)
			{
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '&': buf.append("&amp;"); break;
				// Both quote characters are escaped, so the result fits inside either kind of
				// attribute delimiter.
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&apos;"); break;
				default: buf.append(c);
			}
		return buf.toString();
	}
}
