package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List of IP ranges.
 */
public final class AddressList 
    implements ProtocolOutputStream.Writable, Iterable<IPRange>
{
  public AddressList()
  {
    m_Addresses = new ArrayList<IPRange>();
    m_AddressesV6 = new ArrayList<IPRangev6>();
    m_dstHostname = new ArrayList<String>();
  }
  
  public void Add(IPRange rng)
  {
    m_Addresses.add(rng);
  }
  
  public void AddIPv6(IPRangev6 rng)
  {
    m_AddressesV6.add(rng);
  }
  
  public void AddHostname(String str)
  {
    m_dstHostname.add(str);
  }
  
  public Iterator<IPRange> iterator()
  {
    return m_Addresses.iterator();
  }
  
  public Iterator<IPRangev6> iteratorv6()
  {
    return m_AddressesV6.iterator();
  }
  
  public Iterator<String> iteratorHostname()
  {
    return m_dstHostname.iterator();
  }
  
  public int size()
  {
    return m_Addresses.size();
  }
  
  public int sizev6()
  {
    return m_AddressesV6.size();
  }
  
  public int sizehost()
  {
    return m_dstHostname.size();
  }

  /**
   * Parses a bracketed, comma-separated address list. The stream version decides the format:
   * version 4 accepts IPv4 ranges, IPv6 ranges and host names, and any other version accepts IPv4
   * ranges only. An empty list is rejected.
   */
  AddressList(ProtocolInputStream input, boolean dnsLookup) throws ParsingException
  {
    m_nVersion = input.GetVersion();
    m_Addresses = new ArrayList<IPRange>();
    m_AddressesV6 = new ArrayList<IPRangev6>();
    m_dstHostname = new ArrayList<String>();
    
    ProtocolInputStream list = input.readComplexField('[', ']');
    if (list.eof())
      throw new ParsingException(ParsingException.Type.EmptyList, list);

    // The keywords any, int_net and ext_net are only recognised as the first item, and must then
    // be the only item. A keyword in a later position is parsed as an address.
    ProtocolInputStream item = list.readField(",");
    // "any" leaves every list empty, which is also what saveTo writes back as "any".
    if (item.compareTo("any", true) == 0) {
      list.ensureNothingLeft();
      return;
    }
    
    if (item.compareTo("int_net", true) == 0)
    {
      list.ensureNothingLeft();
      // int_net is stored as a range from IPRange.InternalNet to itself. saveTo maps that exact
      // range back to the keyword.
      m_Addresses.add(new IPRange(IPRange.InternalNet, IPRange.InternalNet));
      return;
    }
    if (item.compareTo("ext_net", true) == 0)
    {
      list.ensureNothingLeft();
      m_Addresses.add(new IPRange(IPRange.ExternalNet, IPRange.ExternalNet));
      return;
    }
    
    for (;;) {
      if (m_nVersion == 4)  // parsing IPv4, IPv6 and/or host names
      {
        // An item containing a colon is taken as IPv6. Otherwise, an item with a dot and a leading
        // digit is taken as IPv4, and anything else is treated as a host name. For example,
        // "host.example" falls through to the host name case.
        if (item.ContainChar(":") || item.ContainChar("::"))	// if it is IPv6 address
          m_AddressesV6.add(new IPRangev6(item));
        else if (item.ContainChar(".") && (item.LeadingChar() >= '0' && item.LeadingChar() <= '9'))		// if it is real IPv4 address
          m_Addresses.add(new IPRange(item));
        else  // it is a host name
        {
          if (dnsLookup)  // do dns look up and build the IPv4/IPv6 ranges
          {
            String hostName = item.getString();
            try {
                 // Each resolved address becomes a single-address range. A 4-byte address goes to
                 // the IPv4 list and a 16-byte address goes to the IPv6 list.
                 InetAddress[] hosts = InetAddress.getAllByName(hostName);
                 for (int i = 0 ; i < hosts.length ; i ++)
                 {
                   byte[] ipaddress = hosts[i].getAddress();

           	    if (ipaddress.length == 4)
           	    {
           	      IPv4Address ip4addr = new IPv4Address((Inet4Address)hosts[i]);
           	      m_Addresses.add(new IPRange(ip4addr, ip4addr));
           	    }
           	  else if (ipaddress.length == 16)
           	    {
           	      IPv6Address ip6addr = new IPv6Address((Inet6Address)hosts[i]);
           	      m_AddressesV6.add(new IPRangev6(ip6addr, ip6addr));
           	    }
           	  else
           	      System.out.println("parse hostname fails");
                 }
             }
             catch(ClassCastException ex) {
                 throw new ParsingException(ParsingException.Type.BadFieldContent, item) ;
             }
            catch (UnknownHostException e) {
                 // A name that does not resolve is kept as a host name, and parsing goes on with
                 // the next item.
                 System.out.println("DNS lookup failed");
                 m_dstHostname.add(hostName);
             }
        	  }
        	  else  // do not do dns look up, just store the host names
        	  {
        	    // Host names stored here are written back by saveTo after the ranges.
        	    m_dstHostname.add(item.getString());
        	  }
          }
      }
      else  // parsing IPv4 only
	      m_Addresses.add(new IPRange(item));
      // Items are read until the list is exhausted, so a trailing comma produces one more empty
      // item to parse.
      if (list.eof())
        break;
      item = list.readField(",");
    }
  }
  
  /**
   * Writes the list in the same syntax the parsing constructor reads. IPv4 ranges come before IPv6
   * ranges, and host names kept without lookup come last. An empty list is written as "any".
   */
  public void saveTo(ProtocolOutputStream out)
  throws StructuralException, IOException 
  {
    int count = m_Addresses.size() + m_AddressesV6.size() + m_dstHostname.size();
    if (count == 0)
    {
      out.put("any");
      return;
    }

    // The keyword form is used only when the list holds one IPv4 range and no other entries count
    // toward it here. Identity comparison with the shared constants is used.
    if (m_Addresses.size() == 1)
    {
      if ((m_Addresses.get(0).first() == IPRange.InternalNet) &&
          (m_Addresses.get(0).last() == IPRange.InternalNet))
      {
          out.put("int_net");
          return;
      }
      if ((m_Addresses.get(0).first() == IPRange.ExternalNet) &&
          (m_Addresses.get(0).last() == IPRange.ExternalNet))
      {
          out.put("ext_net");
          return;
      }
    }
    
    // Brackets are written only when there are two or more items in total. A single item is
    // written bare.
    if (count > 1)
      out.put('[');
    
    // This flag is shared across the loops, so the separator also goes between the last IPv4
    // range and the first IPv6 range, and before the first host name.
    boolean first = true;
    for (IPRange rng : m_Addresses) {
      if (!first)
        out.put(", ");
      else
      {
        first = false;
      }      
  
      out.put(rng);
    }
    
    for (IPRangev6 rng : m_AddressesV6) {
      if (!first)
        out.put(", ");
      else
      {
        first = false;
      }      
  
      out.put(rng);
    }
    
    for (String host : m_dstHostname) {
      if (!first)
        out.put(", ");
      first = false;
      out.put(host);
    }
    
    if (count > 1)
      out.put(']');
  }
	
  private final List<IPRange> m_Addresses;
  private final List<IPRangev6> m_AddressesV6;
  private final List<String> m_dstHostname;
  private long m_nVersion;
}
