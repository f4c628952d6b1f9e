/*
 * Holds port ranges as {first, last} pairs. The parsing constructor reads "any", a bare range, or
 * a bracketed comma list, and leaves the list empty for "any". saveTo writes an empty list as
 * "any" and adds brackets only for two or more ranges, so what it writes parses back to the same
 * ranges.
 */
package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * List of port ranges, written like an address list: "any", one range, or a bracketed,
 * comma-separated list of ports and "first-last" ranges. An empty list means any port.
 */
public final class PortList implements ProtocolOutputStream.Writable
{
  public PortList()
  { m_Ranges = new ArrayList<int[]>(); }

  PortList(ProtocolInputStream input)
  throws ParsingException
  {
    this();
    // Brackets are optional: without '[' this reads one plain field, so "80" and "[80, 443]" both
    // parse.
    ProtocolInputStream list = input.readComplexField('[', ']');
    if (list.eof())
      throw new ParsingException(ParsingException.Type.EmptyList, list);

    // "any" is recognised, case-insensitively, only as the first item. ensureNothingLeft then
    // rejects anything after it, such as "[any, 80]".
    ProtocolInputStream item = list.readField(",");
    if (item.compareTo("any", true) == 0)
    {
      list.ensureNothingLeft();
      return;
    }
    for (;;)
    {
      // Marks the item's start so that a reversed range is reported there.
      ProtocolInputStream.Checkpoint cur_loc = item.new Checkpoint();
      ProtocolInputStream[] range = item.readRange();
      int first = readPort(range[0]);
      // "8080" gives {8080, 8080} and "1000-2000" gives {1000, 2000}. "2000-1000" fails below.
      int last = (range[1] == null) ? first : readPort(range[1]);
      if (last < first)
        throw new ParsingException(ParsingException.Type.BadFieldContent, cur_loc.getLocation());
      m_Ranges.add(new int[] { first, last });
      if (list.eof())
        break;
      item = list.readField(",");
    }
  }

  public int size()
  { return m_Ranges.size(); }

  public void saveTo(ProtocolOutputStream out)
  throws IOException
  {
    // An empty list is what "any" parses to, so it is written back as "any".
    if (m_Ranges.isEmpty())
    {
      out.put("any");
      return;
    }
    // A single range is written bare, and the parser accepts it as a plain field.
    if (m_Ranges.size() > 1)
      out.put('[');
    for (int i = 0; i < m_Ranges.size(); i++)
    {
      int[] range = m_Ranges.get(i);
      if (i > 0)
        out.put(", ");
      out.put(range[0]);
      if (range[1] != range[0])
        out.put('-').put(range[1]);
    }
    if (m_Ranges.size() > 1)
      out.put(']');
  }

  private static int readPort(ProtocolInputStream input)
  throws ParsingException
  {
    // getUInt has already rejected non-digits and over 18 digits; here values above 65535 are
    // refused.
    long port = input.getUInt();
    if (port > 65535)
      throw new ParsingException(ParsingException.Type.BadFieldContent, input);
    input.ensureNothingLeft();
    return (int)port;
  }

  private final List<int[]> m_Ranges;
}
