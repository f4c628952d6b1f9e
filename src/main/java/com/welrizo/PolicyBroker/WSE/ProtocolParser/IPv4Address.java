/*
 * Holds an address as an unsigned 32-bit number in a long. It can be built from an Inet4Address's
 * bytes, from a raw value, or by parsing dotted text. saveTo writes the dotted form the parser
 * reads.
 */
package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.IOException;
import java.net.Inet4Address;

public final class IPv4Address implements ProtocolOutputStream.Writable
{
  public IPv4Address(Inet4Address addr)
  {
    for (byte part : addr.getAddress())
      m_Value = (m_Value << 8) | (part & 0xFF);
  }

  IPv4Address(long value)
  { m_Value = value; }

  /**
   * Reads four dot-separated numbers, each in 0..255. The caller checks that nothing follows.
   */
  IPv4Address(ProtocolInputStream input)
  throws ParsingException
  {
    for (int i = 0; i < 4; i++)
    {
      // Each part ends at the next dot; getUInt accepts digits only.
      ProtocolInputStream part = input.readField(".");
      long val = part.getUInt();
      if (val > 255)
        throw new ParsingException(ParsingException.Type.BadFieldContent, part);
      part.ensureNothingLeft();
      m_Value = (m_Value << 8) | val;
    }
  }

  long value()
  { return m_Value; }

  public void saveTo(ProtocolOutputStream out)
  throws IOException
  {
    // The top byte needs no mask because the value never exceeds 32 bits.
    out.putU(m_Value >>> 24).put('.').putU((m_Value >>> 16) & 0xFF).put('.')
       .putU((m_Value >>> 8) & 0xFF).put('.').putU(m_Value & 0xFF);
  }

  private long m_Value;
}
