package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The patterns that follow the criterion's second line, one pattern a line, kept as written.
 */
public final class PatternsGroup implements ProtocolOutputStream.Writable
{
  public PatternsGroup()
  { m_Patterns = new ArrayList<String>(); }

  PatternsGroup(ProtocolInputStream input)
  throws ParsingException
  {
    this();
    // eof skips blanks but not newlines, so a line's leading blanks are dropped while an empty
    // line adds an empty pattern.
    while (!input.eof())
      m_Patterns.add(input.readLine().toString());
  }

  public int size()
  { return m_Patterns.size(); }

  public void saveTo(ProtocolOutputStream out)
  throws IOException
  { out.put(String.join("\n", m_Patterns)); }

  private final List<String> m_Patterns;
}
