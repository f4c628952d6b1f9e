/*
 * Stores an IPv6 address as eight 16-bit groups and writes it back as eight hex groups. The groups
 * can come from eight ints, from a Java Inet6Address, or from a parsed text field. compare orders
 * two addresses by their groups, first to last, which IPRangev6 uses to check and test ranges.
 */
package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public final class IPv6Address implements ProtocolOutputStream.Writable
{
  public IPv6Address(int a, int b, int c, int d, int e, int f, int g, int h)
  {
    if (a < 0 || a > 65535 ||
        b < 0 || b > 65535 ||
        c < 0 || c > 65535 ||
        d < 0 || d > 65535 ||
        e < 0 || e > 65535 ||
        f < 0 || f > 65535 ||
        g < 0 || g > 65535 ||
        h < 0 || h > 65535)
      throw new IllegalArgumentException("bad IPv6 address");

    m_Value[0] = a;
    m_Value[1] = b;
    m_Value[2] = c;
    m_Value[3] = d;
    m_Value[4] = e;
    m_Value[5] = f;
    m_Value[6] = g;
    m_Value[7] = h;
  }
  
  public IPv6Address(Inet6Address addr)
  {
    byte[] parts = addr.getAddress();
    // Bytes are joined in pairs, high byte first, so the bytes 0x20 and 0x01 make the group
    // 0x2001. The mask keeps a negative byte from spreading sign bits.
    for (int i = 0; i < 8; i++) {
      int na = parts[i * 2] & 0xFF;
      int nb = parts[i * 2 + 1] & 0xFF;
      m_Value[i] = (na << 8) | nb;
    }
  }
  
  public int get(int index)
  {
    return doGet(index);
  }

  public static long compare(IPv6Address lhs, IPv6Address rhs)
  {
    int val = 0;
    boolean bContinue = true;

    // The first group that differs decides the result and stops the loop. The result is -1, 0 or
    // 1, and it is 0 only when all eight groups match.
    for (int i = 0 ; (i < 8) && bContinue ; i ++)
    {
      if (lhs.value()[i] > rhs.value()[i])
      {
	val = 1;
	bContinue = false;
      }
      else if (lhs.value()[i] < rhs.value()[i])
      {
	val = -1;
	bContinue = false;
      }
      else
      {
	bContinue = true;
      }
    }

    return val;
  }

  IPv6Address(ProtocolInputStream input)
  throws ParsingException 
  {
    this(parseAddress(input));
  }

  
  /**
   * All eight groups are written with no "::" shortening and with leading zeros dropped, so the
   * loopback address comes out as "0:0:0:0:0:0:0:1".
   */
  public void saveTo(ProtocolOutputStream out) throws IOException
  {
      // Groups are written in hex, as parsing reads them. For example, the group 0x2001 is
      // written as "2001".
      String buf = String.format("%x:%x:%x:%x:%x:%x:%x:%x",
  	    	  	doGet(0),
  	    	  	doGet(1),
  	    	  	doGet(2),
  	    	  	doGet(3),
	    	  	doGet(4),
	    	  	doGet(5),
	    	  	doGet(6),
			doGet(7));
      
      out.put(buf);
  }

  private int doGet(int index)
  {
    if (index < 0 || index > 7)
      throw new IllegalArgumentException("bad ipv6 index");
    return m_Value[index];
  }
  
  public int[] value()
  { return m_Value; }
  
  private static Inet6Address
  parseAddress(ProtocolInputStream input)
  throws ParsingException 
  {
    String str_addr = input.getString();
    try {
      return (Inet6Address)InetAddress.getByName(str_addr);
    }
    catch(ClassCastException ex) {
      throw new ParsingException(
                    ParsingException.Type.BadFieldContent, input);
    }
    catch (UnknownHostException ex) {
      throw new ParsingException(
            ParsingException.Type.BadFieldContent, input);
    }
  }
  
  private int[] m_Value = new int[8];
}
