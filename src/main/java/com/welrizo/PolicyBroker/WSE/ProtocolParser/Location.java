/*
 * Pairs an address list with a port list. Parsing reads the addresses and then the ports from the
 * same stream, and saveTo writes them in that order, separated by one space.
 */
package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.IOException;

public final class Location implements ProtocolOutputStream.Writable
{
  public Location(AddressList addr, PortList ports)
  {
    m_Addresses = addr;
    m_Ports = ports;
  }
  
  public AddressList getAddresses() { return m_Addresses; }
  public PortList getPorts() { return m_Ports; }

  /**
   * dnsLookup is passed only to the address list.
   */
  Location(ProtocolInputStream input, boolean dnsLookup)
  throws ParsingException
  {
    m_Addresses = new AddressList(input, dnsLookup);
    m_Ports = new PortList(input);
  }
  
  public void saveTo(ProtocolOutputStream out)
  throws StructuralException, IOException
  { out.put(m_Addresses).put(' ').put(m_Ports); }
  
  private final AddressList m_Addresses;
  private final PortList m_Ports;
}
