/*
 * Keeps the TCP flag conditions as two bit masks, one for flags that must be set and one for flags
 * that must be clear. The bit of a flag is its index in FLAGS. The parsing constructor fills the
 * masks from blank-separated names, and saveTo writes them back in FLAGS order with blanks
 * between.
 */
package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The TCP flags a packet must have set ("SYN") or clear ("!ACK"): the rest of the line, one
 * condition a field, written in the order of FLAGS.
 */
public final class TCPFlagConditions implements ProtocolOutputStream.Writable
{
  /**
   * Each name's index is its bit, FIN 0 through CWR 7. Reordering changes both the masks and the
   * write order.
   */
  private static final List<String> FLAGS =
      Arrays.asList("FIN", "SYN", "RST", "PSH", "ACK", "URG", "ECE", "CWR");

  public TCPFlagConditions()
  { }

  TCPFlagConditions(ProtocolInputStream input)
  throws ParsingException
  {
    while (!input.eof())
    {
      ProtocolInputStream field = input.readField();
      String name = field.toString();
      // A leading '!' selects the clear mask; "!ACK" sets bit 4, so m_Clear becomes 16. Names are
      // matched case-sensitively.
      boolean clear = name.startsWith("!");
      int flag = FLAGS.indexOf(clear ? name.substring(1) : name);
      if (flag < 0)
        throw new ParsingException(ParsingException.Type.BadFieldContent, field);
      if (clear)
        m_Clear |= 1 << flag;
      else
        m_Set |= 1 << flag;
    }
  }

  /**
   * Counts distinct conditions: "SYN !ACK" gives 2, while "SYN SYN" gives 1.
   */
  public int size()
  { return Integer.bitCount(m_Set) + Integer.bitCount(m_Clear); }

  public void saveTo(ProtocolOutputStream out)
  throws IOException
  {
    // sep stays empty until the first condition is written, so the text starts with no blank.
    String sep = "";
    for (int flag = 0; flag < FLAGS.size(); flag++)
    {
      if ((m_Set & (1 << flag)) != 0)
      {
        out.put(sep).put(FLAGS.get(flag));
        sep = " ";
      }
      if ((m_Clear & (1 << flag)) != 0)
      {
        out.put(sep).put('!').put(FLAGS.get(flag));
        sep = " ";
      }
    }
  }

  private int m_Set;
  private int m_Clear;
}
