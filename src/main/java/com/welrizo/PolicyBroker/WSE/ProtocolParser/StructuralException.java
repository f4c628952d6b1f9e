package com.welrizo.PolicyBroker.WSE.ProtocolParser;

/**
 * A criterion that lacks a part and so cannot be written.
 */
public final class StructuralException extends Exception
{
  /**
   * Raised by ProtocolOutputStream.put for a null part.
   */
  public StructuralException(String message)
  { super(message); }
}
