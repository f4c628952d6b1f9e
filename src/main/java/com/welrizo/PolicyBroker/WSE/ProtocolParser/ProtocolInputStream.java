package com.welrizo.PolicyBroker.WSE.ProtocolParser;

/**
 * Reads a criterion text: lines, then blank-separated fields, lists and ranges within a line.
 * Each read returns a new stream over the part it read and moves this stream past it.
 */
public final class ProtocolInputStream
{
  /**
   * The place of the next field, to report an error found after the field is read.
   */
  public final class Checkpoint
  {
    /**
     * Blanks are skipped first so the location points at the field itself, not at the blanks
     * before it; only blanks are passed in this stream.
     */
    public Checkpoint()
    {
      skipBlanks();
      m_Pos = ProtocolInputStream.this.m_Pos;
    }

    public InputLocation getLocation()
    { return m_Slice.location(m_Pos); }

    private final int m_Pos;
  }

  public ProtocolInputStream(Slice slice, ParsingContext context)
  {
    m_Slice = slice;
    m_Context = context;
    m_Pos = slice.begin();
  }

  public void SetVersion(long version) { m_Version = version; }
  public long GetVersion() { return m_Version; }

  /**
   * True when nothing but blanks is left.
   */
  public boolean eof()
  {
    skipBlanks();
    return m_Pos >= m_Slice.end();
  }

  public void ensureNothingLeft()
  throws ParsingException
  {
    if (!eof())
      throw new ParsingException(ParsingException.Type.BadFieldContent, m_Slice.location(m_Pos));
  }

  public ProtocolInputStream readLine()
  throws ParsingException
  {
    // Only an exhausted stream counts as missing; an empty line before the end returns an empty
    // stream.
    if (m_Pos >= m_Slice.end())
      throw new ParsingException(ParsingException.Type.MissingField, m_Slice.location(m_Pos));
    int begin = m_Pos;
    while (m_Pos < m_Slice.end() && m_Slice.at(m_Pos) != '\n')
      m_Pos++;
    ProtocolInputStream line = sub(begin, m_Pos);
    // The newline is consumed but is not part of the returned line.
    if (m_Pos < m_Slice.end())
      m_Pos++;
    return line;
  }

  public ProtocolInputStream readField()
  throws ParsingException
  { return readField(BLANKS); }

  /**
   * Reads up to the next separator, without blanks around the field. The separator is passed over
   * by the next read, so a separator with no field after it gives a missing field.
   */
  public ProtocolInputStream readField(String seps)
  throws ParsingException
  {
    skipBlanks();
    // Only after a field has been read is one separator passed over; a separator at the very
    // start, or two in a row as in "1..2", gives an empty field and so MissingField.
    if (m_FieldRead && m_Pos < m_Slice.end() && seps.indexOf(m_Slice.at(m_Pos)) >= 0)
    {
      m_Pos++;
      skipBlanks();
    }
    int begin = m_Pos;
    while (m_Pos < m_Slice.end() && seps.indexOf(m_Slice.at(m_Pos)) < 0)
      m_Pos++;
    int end = m_Pos;
    // Trimming matters only for separators other than blanks: reading "192 .168" with "." gives
    // "192".
    while (end > begin && BLANKS.indexOf(m_Slice.at(end - 1)) >= 0)
      end--;
    if (end == begin)
      throw new ParsingException(ParsingException.Type.MissingField, m_Slice.location(begin));
    m_FieldRead = true;
    return sub(begin, end);
  }

  /**
   * Reads what stands between open and close, or a plain field when the next field does not start
   * with open.
   */
  public ProtocolInputStream readComplexField(char open, char close)
  throws ParsingException
  {
    if (eof() || m_Slice.at(m_Pos) != open)
      return readField();
    // Brackets do not nest, so the first close ends the field; an unclosed open is reported at the
    // open itself.
    int begin = ++m_Pos;
    while (m_Pos < m_Slice.end() && m_Slice.at(m_Pos) != close)
      m_Pos++;
    if (m_Pos >= m_Slice.end())
      throw new ParsingException(ParsingException.Type.BadFieldContent, m_Slice.location(begin - 1));
    return sub(begin, m_Pos++);
  }

  /**
   * Splits the rest at its first '-' into the first and last value; the last is null when there
   * is no '-'.
   */
  public ProtocolInputStream[] readRange()
  {
    skipBlanks();
    int begin = m_Pos;
    int dash = begin;
    while (dash < m_Slice.end() && m_Slice.at(dash) != '-')
      dash++;
    // The whole rest is consumed whether or not there is a '-'; blanks around the dash stay in the
    // parts for their own reads to skip.
    m_Pos = m_Slice.end();
    if (dash == m_Pos)
      return new ProtocolInputStream[] { sub(begin, m_Pos), null };
    return new ProtocolInputStream[] { sub(begin, dash), sub(dash + 1, m_Pos) };
  }

  public long getUInt()
  throws ParsingException
  {
    ProtocolInputStream field = readField();
    String text = field.toString();
    // At most 18 digits keeps Long.parseLong from overflowing; an empty field never gets here
    // because readField throws MissingField.
    if (text.length() > 18 || !text.chars().allMatch(Character::isDigit))
      throw new ParsingException(ParsingException.Type.BadFieldContent, field);
    return Long.parseLong(text);
  }

  public short getShort()
  throws ParsingException
  {
    ProtocolInputStream field = readField();
    try {
      // Unlike getUInt, a leading sign is accepted; values out of range become BadFieldContent.
      return Short.parseShort(field.toString());
    }
    catch (NumberFormatException ex) {
      throw new ParsingException(ParsingException.Type.BadFieldContent, field);
    }
  }

  public int getInt()
  throws ParsingException
  {
    ProtocolInputStream field = readField();
    try {
      return Integer.parseInt(field.toString());
    }
    catch (NumberFormatException ex) {
      throw new ParsingException(ParsingException.Type.BadFieldContent, field);
    }
  }

  public String getString()
  throws ParsingException
  { return readField().toString(); }

  /**
   * Compares the rest of the stream with str.
   */
  public int compareTo(String str, boolean ignoreCase)
  { return ignoreCase ? toString().compareToIgnoreCase(str) : toString().compareTo(str); }

  public boolean ContainChar(String str)
  { return toString().contains(str); }

  public char LeadingChar()
  { return eof() ? '\0' : m_Slice.at(m_Pos); }

  /**
   * The rest of the stream, without leading blanks.
   */
  @Override
  public String toString()
  {
    skipBlanks();
    return m_Slice.text(m_Pos, m_Slice.end());
  }

  InputLocation getStartLocation()
  { return m_Slice.location(m_Slice.begin()); }

  private ProtocolInputStream sub(int begin, int end)
  {
    ProtocolInputStream part = new ProtocolInputStream(m_Slice.sub(begin, end), m_Context);
    // Sub-streams inherit the version but start with m_FieldRead unset, so their first read never
    // passes a separator.
    part.m_Version = m_Version;
    return part;
  }

  private void skipBlanks()
  {
    while (m_Pos < m_Slice.end() && BLANKS.indexOf(m_Slice.at(m_Pos)) >= 0)
      m_Pos++;
  }

  /**
   * Newline is not a blank, so only readLine splits lines; '\r' is, so CRLF line ends are trimmed
   * from fields.
   */
  private static final String BLANKS = " \t\r";

  private final Slice m_Slice;
  private final ParsingContext m_Context;
  private int m_Pos;
  private long m_Version;
  private boolean m_FieldRead;
}
