package com.welrizo.PolicyBroker.WSE.ProtocolParser;

/**
 * The party a parse is done for; handed to the streams through their ParsingContext.
 */
public interface ParsingClient
{
}
