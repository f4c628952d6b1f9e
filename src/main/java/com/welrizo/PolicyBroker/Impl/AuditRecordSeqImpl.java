/*
 * Turns each bag of a datastore reply into an AuditRecordImpl when the sequence is built, and
 * iterates them in the order of the reply.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.AuditRecord;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Common.PropertyBagList;
import com.welrizo.PolicyBroker.ISequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A page of audit records as the datastore returned them.
 */
final class AuditRecordSeqImpl implements ISequence<AuditRecord>
{
	private final List<AuditRecord> m_Records = new ArrayList<AuditRecord>();

	AuditRecordSeqImpl(PropertyBagList bags)
	{
		// An empty reply list gives an empty sequence.
		for (PropertyBag bag : bags)
			m_Records.add(new AuditRecordImpl(bag));
	}

	public Iterator<AuditRecord> iterator()
	{
		return m_Records.iterator();
	}
}
