package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.FieldBase;

import java.lang.reflect.Field;

/**
 * The base of the web-filtering objects that are created in an owner (mostly a role) and hold
 * nothing of it but its ID. The fields of the subclasses are package-private, so doGetField here
 * reads them all.
 */
abstract class OwnedObjectImpl<X extends IVersionedObject.ID> extends VersionedObjectBase<X>
{
	/**
	 * Creation data of an object that needs none.
	 */
	static class CreationData extends VersionedObjectCreationData
	{
		CreationData()
		{
		}
	}

	IVersionedObject.ID m_OwnerID;

	OwnedObjectImpl(ViewImpl view, X id)
	{
		// An existing object gets its owner from the bag in loadFrom.
		super(view, id, InitialType.Existing);
	}

	OwnedObjectImpl(ViewImpl view, X id, IPersistentObject.ID owner_id)
	{
		super(view, id, InitialType.New);
		// owner_id must be a versioned object's id, or the cast throws ClassCastException.
		m_OwnerID = (IVersionedObject.ID)owner_id;
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		// The owner id is rebuilt from its stored type and number, so the owner may be of any
		// type.
		m_OwnerID = (IVersionedObject.ID)TypeMap.createIDFor(
			BagReader.Read(bag, "OwnerTypeID", Short.class),
			BagReader.Read(bag, "OwnerID", Integer.class));
	}

	@Override
	public IVersionedObject getOwner()
	{
		ensureReadable();
		return getView().getObject(m_OwnerID);
	}

	@Override
	protected final FieldBase doGetField(Field fld) throws IllegalAccessException
	{
		// Final, so no subclass can change how fields are read; a field that is not a FieldBase
		// throws ClassCastException.
		return (FieldBase)fld.get(this);
	}
}
