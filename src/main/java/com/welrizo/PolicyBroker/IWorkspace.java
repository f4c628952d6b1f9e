/*
 * Declares a workspace that must be explicitly destroyed. It opens views by revision id and pushes
 * data changes and exceptions to a subscribed INotify. It also keeps an ACL for each
 * versioned-object ID and reads audit records for a UTC date range, both as a count and as a page
 * chosen by index and limit. It holds a globals property map and issues aliases.
 */
package com.welrizo.PolicyBroker;

import java.util.Date;

public interface IWorkspace extends IMustDestroy
{
	/**
	 * Pass this value as revId to createView.
	 */
	public static final int LatestView = 0;

	public abstract IView createView(int revId);

	public abstract static interface INotify
	{
		public abstract void onException(Exception e);

		public abstract void onDataChange(ICollection<ChangeRecord> changes);
	}

	public abstract void subscribe(boolean activate, INotify inotify);

	public abstract IAcl createAcl();

	public abstract IAcl getAclFor(IVersionedObject.ID id);

	public abstract void setAclFor(IVersionedObject.ID id, IAcl acl);

	public abstract void updateAclFor(IVersionedObject.ID id, IAcl acl2unlock, IAcl acl2lock);

	public abstract int getAuditRecordsCount(java.util.Date fromUtc, java.util.Date toUtc);

	public abstract ISequence<AuditRecord> getAuditRecords(java.util.Date fromUtc, java.util.Date toUtc, int index, int limit);

	public abstract void audit(String apiMethod, java.lang.String args);

	public abstract ICollection<Integer> getMyUserRoles();

	public abstract IPropertyMap createPropertyMap();

	public abstract IPropertyMap getGlobals();

	public abstract void setGlobals(IPropertyMap globals);

	public abstract String createAlias(String aliasType);

	public abstract String getAliasValue(String alias);
}
