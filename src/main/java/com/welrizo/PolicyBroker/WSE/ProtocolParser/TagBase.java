package com.welrizo.PolicyBroker.WSE.ProtocolParser;

import java.io.IOException;

/**
 * Names the criterion: the protocol extension id, the criterion's index in it and a third number,
 * written as one field "prot_ext_id.crit_idx.sub_idx".
 */
public abstract class TagBase implements ProtocolOutputStream.Writable
{
  protected TagBase(int prot_ext_id, int crit_idx, int sub_idx)
  {
    m_ProtExtId = prot_ext_id;
    m_CritIdx = crit_idx;
    m_SubIdx = sub_idx;
  }

  TagBase(ProtocolInputStream input)
  throws ParsingException
  {
    // Read as one blank-separated field, then split at dots: "3.12.0" gives 3, 12 and 0. A missing
    // part gives MissingField, and a fourth part fails ensureNothingLeft.
    ProtocolInputStream field = input.readField();
    m_ProtExtId = field.readField(".").getInt();
    m_CritIdx = field.readField(".").getInt();
    m_SubIdx = field.readField(".").getInt();
    field.ensureNothingLeft();
  }

  public void saveTo(ProtocolOutputStream out)
  throws IOException
  { out.put(m_ProtExtId).put('.').put(m_CritIdx).put('.').put(m_SubIdx); }

  private final int m_ProtExtId;
  private final int m_CritIdx;
  private final int m_SubIdx;
}
