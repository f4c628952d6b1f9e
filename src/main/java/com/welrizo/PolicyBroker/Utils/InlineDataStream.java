package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.Disperser;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.wfc.collections.Accumulator;
import com.welrizo.wfc.collections.OutputIterable;
import com.welrizo.wfc.collections.OutputIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Packs a list of records into one bag value: the tokens of a record are joined by ',' and the
 * records by ';', with '\' escaping those three characters inside a token.
 */
public final class InlineDataStream
{
	private InlineDataStream()
	{
	}

	/**
	 * The records of one bag value, built by the parser from their tokens; a missing value has none.
	 */
	public static final class Input<S, P extends Accumulator<S, String>> implements Iterable<S>
	{
		private final List<S> m_Records = new ArrayList<S>();

		public Input(P parser, PropertyBag bag, String name)
		{
			String text = BagReader.Read(bag, name, String.class);
			// A missing or empty value holds no records, which is what Output writes for none.
			if (text == null || text.isEmpty())
				return;
			List<String> tokens = new ArrayList<String>();
			StringBuilder token = new StringBuilder();
			// Runs one step past the end with a virtual ';' that closes the last record, since
			// Output writes no trailing ';'. Example: a\,b,c;d reads as the records [a,b | c] and
			// [d].
			for (int i = 0; i <= text.length(); ++i)
			{
				char c = i < text.length() ? text.charAt(i) : ';';
				// A backslash takes the next character literally; a backslash as the last
				// character is kept as it is.
				if (c == '\\' && i + 1 < text.length())
					token.append(text.charAt(++i));
				else if (c == ',' || c == ';')
				{
					tokens.add(token.toString());
					token.setLength(0);
					if (c == ';')
					{
						m_Records.add(parser.process(tokens.iterator()));
						tokens = new ArrayList<String>();
					}
				}
				else
					token.append(c);
			}
		}

		public Iterator<S> iterator()
		{
			return m_Records.iterator();
		}
	}

	/**
	 * Collects records, split into tokens by the parser, and writes them as one bag value.
	 */
	public static final class Output<S, P extends Disperser<String, S>> implements OutputIterable<S>
	{
		private final P m_Parser;
		private final StringBuilder m_Text = new StringBuilder();

		public Output(P parser)
		{
			m_Parser = parser;
		}

		public OutputIterator<S> out()
		{
			return new OutputIterator<S>()
			{
				public void put(S record)
				{
					// ';' goes only between records, never before the first or after the last.
					if (m_Text.length() > 0)
						m_Text.append(';');
					String[] tokens = m_Parser.process(record);
					for (int i = 0; i < tokens.length; ++i)
					{
						if (i > 0)
							m_Text.append(',');
						// Puts a '\' before each '\', ',' and ';', so the token a,b is written
						// a\,b.
						m_Text.append(tokens[i].replaceAll("([\\\\,;])", "\\\\$1"));
					}
				}
			};
		}

		public void writeToBag(PropertyBag bag, String name)
		{
			bag.insert(name, m_Text.toString());
		}
	}
}
