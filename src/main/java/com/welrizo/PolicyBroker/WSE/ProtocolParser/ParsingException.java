package com.welrizo.PolicyBroker.WSE.ProtocolParser;

/**
 * A criterion text that cannot be parsed: what is wrong and where.
 */
public final class ParsingException extends Exception
{
  /**
   * EmptyList is raised for a bracketed list with nothing in it, such as "[]".
   */
  public enum Type { MissingField, UnsupportedVersion, BadFieldContent, EmptyList }

  public ParsingException(Type type, InputLocation location)
  {
    // The message carries both type and location, so it alone tells where the text went wrong.
    super(type + " at " + location);
    m_Type = type;
    m_Location = location;
  }

  /**
   * Reported at the start of the given field.
   */
  public ParsingException(Type type, ProtocolInputStream input)
  { this(type, input.getStartLocation()); }

  public Type getType() { return m_Type; }
  public InputLocation getLocation() { return m_Location; }

  private final Type m_Type;
  private final InputLocation m_Location;
}
