/*
 * Converters between the type clients see and the type a collection stores. IdentityExtractor only
 * casts in each direction. ObjectExtractor checks the target class before it casts.
 * VersionedObjectByID stores IDs, looks them up through a ViewImpl, and checks the class of the
 * object it finds.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.OutOfSyncException;
import com.welrizo.wfc.collections.Converter;

/**
 * Container for {@link Converter} implementations used by
 * internal data collections.
 */
public final class Extractors {
	
public static final class IdentityExtractor <T, StoredType>
	implements Converter < T, StoredType, OutOfSyncException >
{
	/**
	 * Under erasure this cast is unchecked, so a mismatched value fails only where the caller uses
	 * it as its concrete type.
	 */
	@SuppressWarnings("unchecked")
	public T convert(StoredType src) {
		return (T) src;
	}

	@SuppressWarnings("unchecked")
	public StoredType reverseConvert(T obj) {
		return (StoredType) obj;
	}
}

public static final class ObjectExtractor <T>
	implements Converter<T, Object, OutOfSyncException>
{
	public ObjectExtractor(Class<T> cls)
	{
		m_DestClass = cls;
	}
	
	@SuppressWarnings("unchecked")
	public T convert(Object src)
	{
		// isInstance returns false for null, so a null source also throws ClassCastException.
		if (! m_DestClass.isInstance(src))
			throw new ClassCastException("object does not belong to "
				+ m_DestClass);
		else
			return (T)src;
	}
	
	public Object reverseConvert(T obj)
	{
		return obj;
	}
	
	private final Class<T> m_DestClass;
}

public static final class VersionedObjectByID <
		T extends IVersionedObject, 
		IDType extends IVersionedObject.ID
	>
	implements Converter < T, IDType, OutOfSyncException >
{
	public VersionedObjectByID(ViewImpl view, Class<T> cls)
	{
		m_View = view;
		m_DestClass = cls;
	}

	@SuppressWarnings("unchecked")
	public T convert(IDType src) 
	{
		// Throws ClassCastException if the lookup returns null or an object of another class.
		VersionedObjectBase obj = m_View.getObject(src);
		if (! m_DestClass.isInstance(obj))
			throw new ClassCastException("object does not belong to "
				+ m_DestClass);
		else
			return (T)obj;
	}

	@SuppressWarnings("unchecked")
	public IDType reverseConvert(T obj) 
	{
		// The cast to IDType is unchecked.
		return (IDType)obj.getID();
	}
	
	private final ViewImpl m_View;
	private final Class<T> m_DestClass;
}

}
