/*
 * Holds an inclusive range of IPv6 addresses, built either from two addresses or by parsing one
 * address or a pair of them, and writes it back in that form. Both constructors refuse a range
 * whose last address is below its first. They mark a one-address range as single, which saveTo
 * uses to drop the "-last" part.
 */
package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.IOException;

/**
 * IPv6 address range.
 */
public final class IPRangev6 implements ProtocolOutputStream.Writable
{
    
  public static final IPv6Address InternalNet
         = new IPv6Address(0, 0, 0, 0, 0, 0, 0, 0);
  public static final IPv6Address ExternalNet
	   = new IPv6Address(255, 255, 255, 255, 255, 255, 255, 255);

  public IPRangev6(IPv6Address first, IPv6Address last)
  {
    // compare orders addresses group by group, so a first of 0:0:0:0:0:0:0:2 with a last of
    // 0:0:0:0:0:0:0:1 throws.
    if (IPv6Address.compare(last, first) < 0) {
      throw new IllegalArgumentException("invalid range");
    }
    else if (IPv6Address.compare(last, first) == 0) {  // single v6 address
      SetSingle(true);
    }
        
    setRange(first, last);
  }
  
  public IPv6Address first()
  { return m_First; }
  
  public IPv6Address last()
  { return m_Last; }
  
  public void SetSingle(boolean bSingle)
  { m_bSingle = bSingle; }
  
  public boolean IsSingle()
  { return m_bSingle; }

  /**
   * Both ends are inclusive, so first() and last() are themselves included.
   */
  public boolean includes(IPv6Address val)
  {
    return
      (IPv6Address.compare(val, first()) >= 0 &&
       IPv6Address.compare(val, last()) <= 0);
  }
  
  IPRangev6(ProtocolInputStream input)
  throws ParsingException 
  {
    ProtocolInputStream.Checkpoint cur_loc = input.new Checkpoint();
    
    ProtocolInputStream[] range = input.readRange();

    // A null second element means only one address was given; ensureNothingLeft rejects any text
    // after it.
    if (range[1] == null) {
      IPv6Address addr = new IPv6Address(range[0]);
      range[0].ensureNothingLeft();
      SetSingle(true);
      setRange(addr, addr);
    }
    else {
      IPv6Address first = new IPv6Address(range[0]);
      range[0].ensureNothingLeft();
      IPv6Address last = new IPv6Address(range[1]);
      range[1].ensureNothingLeft();

      // An error here points to the checkpoint at the start of the whole range, not to either
      // address.
      if (IPv6Address.compare(last, first) < 0)
	throw new ParsingException(
	          ParsingException.Type.BadFieldContent, cur_loc.getLocation());
      else if (IPv6Address.compare(last, first) == 0) {  // single v6 address
	SetSingle(true);
      }
      
      setRange(first, last);
    }
  }
  
  public void saveTo(ProtocolOutputStream out)
  throws StructuralException, IOException 
  {
    if (IsSingle())
      out.put(first());
    else
      out.put(first()).put('-').put(last());
  }
  
  private void setRange(IPv6Address first, IPv6Address last)
  {
    m_First = first;
    m_Last = last;
  }
  
  private IPv6Address m_First;
  private IPv6Address m_Last;
  
  // set when the range holds a single address; saved without the '-last' part
  private boolean m_bSingle;
}
