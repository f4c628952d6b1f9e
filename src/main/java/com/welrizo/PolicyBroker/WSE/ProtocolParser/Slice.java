package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.nio.charset.StandardCharsets;

/**
 * A part [begin, end) of the parsed bytes. Every slice keeps the whole text, so a position in it
 * can be told as a line and column.
 */
public final class Slice
{
  public Slice(byte[] data)
  { this(data, 0, data.length); }

  private Slice(byte[] data, int begin, int end)
  {
    m_Data = data;
    m_Begin = begin;
    m_End = end;
  }

  Slice sub(int begin, int end)
  { return new Slice(m_Data, begin, end); }

  int begin() { return m_Begin; }
  int end() { return m_End; }

  // Each byte is one character, so any byte written back by ProtocolOutputStream is the same.
  char at(int pos)
  { return (char)(m_Data[pos] & 0xFF); }

  /**
   * Latin-1 maps each byte to one char and back, so this text matches at().
   */
  String text(int begin, int end)
  { return new String(m_Data, begin, end - begin, StandardCharsets.ISO_8859_1); }

  InputLocation location(int pos)
  {
    int line = 1;
    int lineStart = 0;
    for (int i = 0; i < pos; i++)
      if (m_Data[i] == '\n')
      {
        line++;
        lineStart = i + 1;
      }
    return new InputLocation(line, pos - lineStart + 1, pos + 1);
  }

  private final byte[] m_Data;
  private final int m_Begin;
  private final int m_End;
}
