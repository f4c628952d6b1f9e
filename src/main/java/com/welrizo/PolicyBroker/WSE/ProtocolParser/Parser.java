/*
 * Turns bytes into a Criterion and a Criterion back into bytes. parse wraps the data in a stream
 * whose parsing context holds the client, then hands that stream to the Criterion parsing
 * constructor. save collects the output of Criterion.saveTo in memory.
 */
package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Non-instantiable class (only static methods).
 */
public final class Parser
{
  public static Criterion parse(byte[] data, boolean dnsLookup)
  throws ParsingException
  { return parse(data, new DefaultParsingClient(), dnsLookup); }

  public static Criterion parse(byte[] data, ParsingClient client, boolean dnsLookup)
  throws ParsingException
  { 
    // Empty input fails at once with MissingField at the very first position.
    if (data.length == 0)
      throw new ParsingException(ParsingException.Type.MissingField,
        new InputLocation(1, 1, 1));
    

    ProtocolInputStream input = new ProtocolInputStream(
        new Slice(data), new ParsingContext(client));
    return new Criterion(input, dnsLookup); 
  }
  
  public static byte[] save(Criterion crit)
  throws StructuralException, IOException
  {
    ByteArrayOutputStream dest = new ByteArrayOutputStream();
    ProtocolOutputStream out = new ProtocolOutputStream(dest);
    out.put(crit);
    return dest.toByteArray();
  }
  
  private Parser() { }
}
