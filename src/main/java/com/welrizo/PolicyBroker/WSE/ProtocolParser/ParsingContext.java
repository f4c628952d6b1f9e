package com.welrizo.PolicyBroker.WSE.ProtocolParser;

/**
 * What one parse shares between the stream of the whole text and the streams of its lines and fields.
 */
public final class ParsingContext
{
  public ParsingContext(ParsingClient client)
  { m_Client = client; }

  /**
   * Every stream made by sub shares this instance, and with it this client.
   */
  private final ParsingClient m_Client;
}
