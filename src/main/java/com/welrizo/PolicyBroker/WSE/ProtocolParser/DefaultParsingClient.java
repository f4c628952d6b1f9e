package com.welrizo.PolicyBroker.WSE.ProtocolParser;

/**
 * The client used when the caller names none.
 */
public final class DefaultParsingClient implements ParsingClient
{
}
