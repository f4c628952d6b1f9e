package com.welrizo.PolicyBroker.WSE.ProtocolParser;

/**
 * Place in the parsed text: line and column (both from 1) and the position of the byte (from 1).
 */
public final class InputLocation
{
  public InputLocation(int line, int column, int position)
  {
    m_Line = line;
    m_Column = column;
    m_Position = position;
  }

  @Override
  public String toString()
  { return "line " + m_Line + ", column " + m_Column + ", position " + m_Position; }

  private final int m_Line;
  private final int m_Column;
  private final int m_Position;
}
