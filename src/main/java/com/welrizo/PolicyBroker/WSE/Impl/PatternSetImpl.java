package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.WSE.IPatternSet;

import java.lang.reflect.Field;

/**
 * The base of the objects that stand for a set of patterns, such as a policy exception.
 */
abstract class PatternSetImpl<X extends IVersionedObject.ID> extends VersionedObjectBase<X> implements IPatternSet
{
	/**
	 * type tells the base whether the object is new or loaded from the store.
	 */
	protected PatternSetImpl(ViewImpl view, X id, InitialType type)
	{
		super(view, id, type);
	}

	@Override
	protected FieldBase doGetField(Field fld) throws IllegalAccessException
	{
		// The same reflective read as OwnedObjectImpl, so subclass fields must be reachable from
		// this package.
		return (FieldBase)fld.get(this);
	}
}
