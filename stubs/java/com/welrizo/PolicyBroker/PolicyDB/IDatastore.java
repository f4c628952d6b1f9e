// Stand-in for the client library of the Policy Broker's datastore (see README, Stand-ins).
package com.welrizo.PolicyBroker.PolicyDB;

import com.welrizo.PolicyBroker.Common.AddResult;
import com.welrizo.PolicyBroker.Common.AddResultList;
import com.welrizo.PolicyBroker.Common.AuthToken;
import com.welrizo.PolicyBroker.Common.CheckoutResult;
import com.welrizo.PolicyBroker.Common.ComponentVersion;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Common.PropertyBagList;
import com.welrizo.wfc.secure.Password;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * The calls of the policy datastore: token logon, revisions (views), changelists with checkouts
 * and reference counts, ACLs, the audit log, globals and aliases.
 */
public interface IDatastore
{
	public static final class LogonResult implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public AuthToken Token;
		public PropertyBag Properties;
	}

	ComponentVersion getDatabaseVersion() throws CommException, ServerException;

	LogonResult logon(String username, Password password) throws CommException, ServerException;

	LogonResult logonAs(String username, Password password, PropertyBag properties) throws CommException, ServerException;

	void logoff(AuthToken token) throws DBException;

	void destroy();

	int getCurrentViewID(AuthToken token) throws DBException;

	int getRootObjectID(AuthToken token) throws DBException;

	PropertyBag getObject(AuthToken token, short type_id, int id) throws DBException;

	PropertyBagList getVersionedObjects(AuthToken token, int view_id, short type_id) throws DBException;

	PropertyBag allocChangelist(AuthToken token, int view_id, String description) throws DBException;

	void freeChangelist(AuthToken token, int changelist_id) throws DBException;

	void advanceChangelist(AuthToken token, int changelist_id, int new_view_id) throws DBException;

	int setCheckPoint(AuthToken token, int changelist_id) throws DBException;

	CheckoutResult perform(AuthToken token, int changelist_id, PropertyBagList cor, PropertyBagList coe,
	                       PropertyBagList cod) throws DBException;

	int checkin(AuthToken token, int changelist_id, PropertyBagList creates, PropertyBagList changes,
	            PropertyBagList deletes) throws DBException;

	void undoCheckouts(AuthToken token, int changelist_id, int checkpoint_id) throws DBException;

	AddResult checkOutForAdd(AuthToken token, int changelist_id, int owner_id, short type_id, int ext_id) throws DBException;

	AddResultList reserveForAdd(AuthToken token, int changelist_id, int owner_id, short type_id, int count) throws DBException;

	PropertyBagList clientPing(AuthToken token, int changes_view_id, Set<Integer> versioned_objects,
	                           Set<Integer> checkouts) throws DBException;

	PropertyBagList getAclFor(AuthToken token, int item_id) throws DBException;

	void setAclFor(AuthToken token, int item_id, PropertyBagList acl) throws DBException;

	void updateAclFor(AuthToken token, int item_id, PropertyBagList add, PropertyBagList remove) throws DBException;

	int getAuditRecordsCount(AuthToken token, Date begin, Date end) throws DBException;

	PropertyBagList getAuditRecords(AuthToken token, Date begin, Date end, int page_num, int page_size) throws DBException;

	void addAuditRecord(AuthToken token, PropertyBag record) throws DBException;

	PropertyBag getGlobals(AuthToken token) throws DBException;

	void setGlobals(AuthToken token, PropertyBag values) throws DBException;

	PropertyBag createAlias(AuthToken token, String value) throws DBException;

	PropertyBag getAliasValue(AuthToken token, String alias) throws DBException;
}
