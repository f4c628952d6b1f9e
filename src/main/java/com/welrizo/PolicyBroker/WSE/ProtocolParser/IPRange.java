/*
 * Holds an inclusive range of two IPv4Address values whose first is not above the last. The public
 * constructor rejects a reversed pair, and the parsing constructor reads one address or
 * "first-last". saveTo writes a single address when both ends are equal and "first-last"
 * otherwise, in the form the parser reads back.
 */
package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.IOException;

/**
 * IPv4 address range.
 */
public final class IPRange implements ProtocolOutputStream.Writable
{
  public static final IPv4Address InternalNet = new IPv4Address(0L);
  public static final IPv4Address ExternalNet = new IPv4Address(0xFFFFFFFFL);

  public IPRange(IPv4Address first, IPv4Address last)
  {
    if (last.value() < first.value())
      throw new IllegalArgumentException("invalid range");
    m_First = first;
    m_Last = last;
  }

  /**
   * Accepts one address or a "first-last" pair; a reversed pair is reported at the start of the
   * range.
   */
  IPRange(ProtocolInputStream input)
  throws ParsingException
  {
    // Taken before reading, so a reversed range is reported where the range begins, not after its
    // last address.
    ProtocolInputStream.Checkpoint cur_loc = input.new Checkpoint();
    ProtocolInputStream[] range = input.readRange();
    m_First = new IPv4Address(range[0]);
    range[0].ensureNothingLeft();
    if (range[1] == null)
    {
      m_Last = m_First;
      return;
    }
    m_Last = new IPv4Address(range[1]);
    range[1].ensureNothingLeft();
    if (m_Last.value() < m_First.value())
      throw new ParsingException(ParsingException.Type.BadFieldContent, cur_loc.getLocation());
  }

  public IPv4Address first()
  { return m_First; }

  public IPv4Address last()
  { return m_Last; }

  public void saveTo(ProtocolOutputStream out)
  throws StructuralException, IOException
  {
    out.put(m_First);
    // Compares the numeric values, because two equal addresses may be separate objects.
    if (m_Last.value() != m_First.value())
      out.put('-').put(m_Last);
  }

  private final IPv4Address m_First;
  private final IPv4Address m_Last;
}
