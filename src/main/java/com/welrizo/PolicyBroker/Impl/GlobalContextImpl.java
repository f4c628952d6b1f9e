/*
 * Serves as the root object: getOwner always answers null. getChild scans every object of the
 * requested type in the view and returns the first one that this object owns.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.IGlobalContext;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelectors;

import java.lang.reflect.Field;

/**
 * The root object; the datastore creates it, so it has only the constructor for a stored object.
 */
public final class GlobalContextImpl extends VersionedObjectBase<IGlobalContext.ID> implements IGlobalContext
{
	public GlobalContextImpl(ViewImpl view, IGlobalContext.ID id)
	{
		super(view, id, InitialType.Existing);
	}

	public IVersionedObject getOwner()
	{
		ensureReadable();
		return null;
	}

	public <T extends IVersionedObject> T getChild(Class<T> type)
	{
		ensureReadable();
		for (VersionedObjectBase obj : getView().findType(type))
			if (VersionedObjectSelectors.getOwnerSelector(getID()).matches(obj))
				return type.cast(obj);
		// Reached when no object of the type names this context as its owner.
		return null;
	}

	@Override
	protected FieldBase doGetField(Field fld) throws IllegalAccessException
	{
		return (FieldBase) fld.get(this);
	}
}
