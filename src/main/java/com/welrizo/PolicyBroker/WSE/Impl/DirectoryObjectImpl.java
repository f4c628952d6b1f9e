/*
 * Adds an account kind and an identifier string to the client base, each held in a field tied to
 * the view's undo stack. A new object takes both from its CreationData. A stored one starts empty
 * and gets them in loadFrom, after the base fields, from the bag keys Account and Identifier, and
 * saveTo writes them back under the same keys. Both getters check readability before reading.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.Utils.EnumField;
import com.welrizo.PolicyBroker.Utils.StringField;
import com.welrizo.PolicyBroker.WSE.IDirectoryObject;

/**
 * A client identified by a directory account; the base client fields are loaded, saved and
 * reflected through ClientImpl.
 */
public final class DirectoryObjectImpl extends ClientImpl<IDirectoryObject.ID> implements IDirectoryObject
{
	/**
	 * Carries the account and identifier into the creating constructor, which casts creation_data
	 * to this type.
	 */
	static final class CreationData extends VersionedObjectCreationData
	{
		final Account Account;
		final String Identifier;

		CreationData(Account account, String identifier)
		{
			Account = account;
			Identifier = identifier;
		}
	}

	final EnumField<Account> m_Account;
	final StringField m_Identifier;

	public DirectoryObjectImpl(ViewImpl view, IDirectoryObject.ID id)
	{
		super(view, id);
		m_Account = new EnumField<Account>(view.getUndoStack());
		m_Identifier = new StringField(view.getUndoStack());
	}

	/**
	 * creation_data must be a DirectoryObjectImpl.CreationData, or the cast throws
	 * ClassCastException; the base constructor runs first.
	 */
	public DirectoryObjectImpl(ViewImpl view, IDirectoryObject.ID id, IPersistentObject.ID parent_id,
	                           Object creation_data) throws IVersionedObject.CheckoutFailure
	{
		super(view, id, parent_id, creation_data);
		CreationData data = (CreationData)creation_data;
		m_Account = new EnumField<Account>(data.Account, view.getUndoStack());
		m_Identifier = new StringField(data.Identifier, view.getUndoStack());
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		super.loadFrom(bag);
		// Account.values() supplies the enum constants from which the stored value is resolved.
		m_Account.reset(bag, "Account", Account.values());
		m_Identifier.reset(bag, "Identifier");
	}

	@Override
	public void saveTo(PropertyBag bag, boolean changes_only)
	{
		super.saveTo(bag, changes_only);
		m_Account.writeToBag(bag, "Account");
		m_Identifier.writeToBag(bag, "Identifier");
	}

	public Account getAccount()
	{
		ensureReadable();
		return m_Account.getValue();
	}

	public String getIdentifier()
	{
		ensureReadable();
		return m_Identifier.getValue();
	}
}
