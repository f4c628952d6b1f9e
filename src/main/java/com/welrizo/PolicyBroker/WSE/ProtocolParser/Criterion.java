/*
 * Holds one criterion and reads or writes it as two header lines followed by pattern lines. The
 * first line carries version, confidence level, dependent protocol and, at version 4, a which-user
 * number. The second line carries tag, source location, direction arrow, destination location and
 * TCP flags. The patterns come from whatever input remains, and saveTo writes the same fields in
 * the same order.
 */
package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.IOException;

public final class Criterion implements ProtocolOutputStream.Writable
{
  public static final class Tag extends TagBase
  {
    public Tag(int prot_ext_id, int crit_idx)
    { super(prot_ext_id, crit_idx, 0); }

    Tag(ProtocolInputStream input)
    throws ParsingException
    { super(input); }
  }
  
  public static final int MIN_SUPPORTED_VERSION = 3;
  public final static int CURRENT_VERSION = 3;
  public final static int VERSION_3 = 3;
  public final static int VERSION_4 = 4;
  public final static int WHICH_USER_ALL = 0;
  
  /**
   * New criteria are created at CURRENT_VERSION, or at version 4 when nwhichUser names a user,
   * since only the version 4 header has the which-user field.
   */
  public Criterion(Criterion.Tag tag, short conf_level, int nwhichUser, boolean bidi, String dependent_prot,
      Location sources, Location destinations,
      TCPFlagConditions TCPFlags, PatternsGroup patterns)
  {
    m_Tag = tag;
    m_nWhichUser = nwhichUser;
    m_Version = (nwhichUser == WHICH_USER_ALL) ? CURRENT_VERSION : VERSION_4;
    m_ConfidenceLevel = conf_level;
    m_Bidi = bidi;
    m_DependentProtocol = dependent_prot;
    m_Sources = sources;
    m_Destinations = destinations;
    m_TCPFlags = TCPFlags;
    m_PatternsGroup = patterns;
  }
  
	// bidirectional criterion from any source, with no TCP flags and no patterns
  public Criterion(Criterion.Tag tag, short conf_level, int nwhichUser, String dependent_prot, Location dest)
  {
	    // The empty AddressList used for the sources here is saved as "any".
	    this(tag, conf_level, nwhichUser, true /*bidi*/, dependent_prot,
	        new Location(new AddressList(), new PortList()),
	        dest, new TCPFlagConditions(), new PatternsGroup());
  }
  

  public Tag getTag() { return m_Tag; }
  public long getVersion() { return m_Version; }
  public short getConfidenceLevel() { return m_ConfidenceLevel; }
  public boolean isBidirectional() { return m_Bidi; }
  public String getDependentProtocol() { return m_DependentProtocol; }
  public Location getSources() { return m_Sources; }
  public Location getDestinations() { return m_Destinations; }
  public TCPFlagConditions getTCPFlags() { return m_TCPFlags; }
  public PatternsGroup getPatterns() { return m_PatternsGroup; }
  
  Criterion(ProtocolInputStream input, boolean dnsLookup)
  throws ParsingException
  {
    ProtocolInputStream first_line = input.readLine();
    
    m_nWhichUser = WHICH_USER_ALL;
    
    // The checkpoint is taken before the version is read, so an unsupported version is reported at
    // the version field itself.
    ProtocolInputStream.Checkpoint cur_loc = first_line.new Checkpoint();
    m_Version = first_line.getUInt();

    // Only versions 3 and 4 pass; for example, 2 and 5 both throw UnsupportedVersion.
    if (m_Version < MIN_SUPPORTED_VERSION || m_Version > VERSION_4)
      throw new ParsingException(
          ParsingException.Type.UnsupportedVersion, cur_loc.getLocation());
    
    m_ConfidenceLevel = first_line.getShort();
    
    m_DependentProtocol = first_line.getString();
    
    // A version 3 line ends after the dependent protocol, and then the which-user number stays
    // WHICH_USER_ALL.
    if (m_Version == VERSION_4)  // have which user
    {
      m_nWhichUser = first_line.getInt();
    }
    ProtocolInputStream second_line = input.readLine();
    
    // The version must be set before the tag and locations are parsed. AddressList reads it from
    // the stream and accepts IPv6 ranges and host names only at version 4; at any other version it
    // parses every item as an IPv4 range.
    input.SetVersion(m_Version);
    second_line.SetVersion(m_Version);

    m_Tag = new Tag(second_line);
    
    m_Sources = new Location(second_line, dnsLookup);

    cur_loc = second_line.new Checkpoint();
    ProtocolInputStream dir = second_line.readField();
    // "<->" makes the criterion bidirectional and "->" makes it one-way; any other token throws
    // BadFieldContent at the direction field.
    if (dir.compareTo("<->", false) == 0)
    {
	m_Bidi = true;
    }
    else if (dir.compareTo("->", false) == 0)
    {
	m_Bidi = false;
    }
    else
	throw new ParsingException(
	    ParsingException.Type.BadFieldContent, cur_loc.getLocation());
    
    m_Destinations = new Location(second_line, dnsLookup);
    
    m_TCPFlags = new TCPFlagConditions(second_line);
    
    // Patterns are read from the outer input, which is already past both header lines, not from
    // the second line.
    m_PatternsGroup = new PatternsGroup(input);
    // No matter where we are, just stop here.
  }
  
  public void saveTo(ProtocolOutputStream out)
  throws StructuralException, IOException
  {
      // A version 3 header has three fields, for example "3 80 http". The version 4 header adds
      // the which-user number, as in "4 80 http 2".
      if (m_Version == VERSION_3)
      {
	  out.putU(m_Version).put(' ')
	      .put(m_ConfidenceLevel).put(' ')
	      .put(m_DependentProtocol).put('\n');
      }
      else if (m_Version == VERSION_4)
      {
	  out.putU(m_Version).put(' ')
	  .put(m_ConfidenceLevel).put(' ')
	  .put(m_DependentProtocol).put(' ')
	  .put(m_nWhichUser).put('\n');
      }
    out.put(m_Tag).put(' ').put(m_Sources);
    out.put(m_Bidi? " <-> " : " -> ").put(m_Destinations);
    // TCP flags and patterns are written only when non-empty, and the patterns go on a line of
    // their own.
    if (m_TCPFlags.size() > 0)
      out.put(' ').put(m_TCPFlags);
    if (m_PatternsGroup.size() > 0)
      out.put('\n').put(m_PatternsGroup);
  }
  
  public long GetGeneralVersion() { return m_Version; }
  public int GetWhichUser() { return m_nWhichUser; }
  
  private Tag m_Tag;
  private final long m_Version;
  private short m_ConfidenceLevel;
  private boolean m_Bidi;
  private String m_DependentProtocol;
  private Location m_Sources;
  private Location m_Destinations;
  private TCPFlagConditions m_TCPFlags;
  private PatternsGroup m_PatternsGroup;
  private int m_nWhichUser;
}
