/*
 * Immutable pair of InetAddress endpoints with value equality; isRange reports false when both
 * ends are equal.
 */
package com.welrizo.PolicyBroker.HWS;

import java.net.InetAddress;

public final class IPRange {
  
  private final InetAddress m_First;
  private final InetAddress m_Last;

  public IPRange(InetAddress first, InetAddress last) {
    m_First = first;
    m_Last = last;
  }

  public InetAddress getFirst() {
    return m_First;
  }

  public InetAddress getLast() {
    return m_Last;
  }

  public boolean isRange() {
    return !m_First.equals(m_Last);
  }

  @Override
  public int hashCode() {
    final int PRIME = 31;
    int result = 1;
    // Both endpoints must be non-null here and in isRange and equals, which all call methods on
    // them. The hash is 31*(31+h(first))+h(last), so swapping first and last normally changes it.
    result = PRIME * result + m_First.hashCode();
    result = PRIME * result + m_Last.hashCode();
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    final IPRange other = (IPRange) obj;
    if (!m_First.equals(other.m_First))
      return false;
    if (!m_Last.equals(other.m_Last))
      return false;
    return true;
  }
}
