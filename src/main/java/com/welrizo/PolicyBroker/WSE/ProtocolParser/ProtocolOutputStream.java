/*
 * Writes a criterion as text into one OutputStream. Each Writable part writes itself by calling
 * back into the put methods, so nested parts come out in call order. Every put returns this so
 * that calls can be chained.
 */
package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a criterion as the text that ProtocolInputStream reads.
 */
public final class ProtocolOutputStream
{
  public interface Writable
  {
    void saveTo(ProtocolOutputStream out) throws StructuralException, IOException;
  }

  public ProtocolOutputStream(OutputStream out)
  { m_Out = out; }

  public ProtocolOutputStream put(Writable part)
  throws StructuralException, IOException
  {
    // A missing part is reported as StructuralException instead of failing with a
    // NullPointerException inside saveTo.
    if (part == null)
      throw new StructuralException("criterion part missing");
    part.saveTo(this);
    return this;
  }

  public ProtocolOutputStream put(char c)
  throws IOException
  { return put(String.valueOf(c)); }

  public ProtocolOutputStream put(String str)
  throws IOException
  {
    // ISO-8859-1 gives one byte per char, matching how Slice reads bytes back. Chars above 255 are
    // replaced with '?'.
    m_Out.write(str.getBytes(StandardCharsets.ISO_8859_1));
    return this;
  }

  public ProtocolOutputStream put(short val)
  throws IOException
  { return put(Short.toString(val)); }

  public ProtocolOutputStream put(int val)
  throws IOException
  { return put(Integer.toString(val)); }

  /**
   * Prints the long as unsigned, so a negative value comes out as a large number, e.g. -1 gives
   * "18446744073709551615".
   */
  public ProtocolOutputStream putU(long val)
  throws IOException
  { return put(Long.toUnsignedString(val)); }

  private final OutputStream m_Out;
}
