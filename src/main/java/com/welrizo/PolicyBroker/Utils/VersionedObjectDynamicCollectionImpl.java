/*
 * Presents the view's objects of one type that the selector matches as an ICollection, rebuilding
 * the list on every iterator() so later changes to the view show.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.ViewImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The objects of one type in a view that a selector picks, scanned afresh on each use.
 */
public final class VersionedObjectDynamicCollectionImpl<T> implements ICollection<T>
{
	private final ViewImpl m_View;
	private final Class<T> m_Class;
	private final VersionedObjectSelector m_Selector;

	public VersionedObjectDynamicCollectionImpl(ViewImpl view, Class<T> cls, VersionedObjectSelector selector)
	{
		m_View = view;
		m_Class = cls;
		m_Selector = selector;
	}

	public Iterator<T> iterator()
	{
		// Each iterator walks a snapshot: objects added to the view after iterator() is called are
		// not seen by it.
		return scan().iterator();
	}

	private List<T> scan()
	{
		List<T> found = new ArrayList<T>();
		for (VersionedObjectBase obj : m_View.findType(m_Class))
			if (m_Selector.matches(obj))
				found.add(m_Class.cast(obj));
		return found;
	}
}
