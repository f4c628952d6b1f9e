package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.ViewImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects that live apart from their owner and point back to it, such as a role's children.
 * Its content is a scan of the view for the type, filtered by the selector; it is not stored in the
 * owner's bag.
 */
public final class VersionedObjectExternalCollectionField<T extends IVersionedObject, Impl extends VersionedObjectBase>
{
	private final List<Impl> m_Added = new ArrayList<Impl>();

	public VersionedObjectExternalCollectionField()
	{
	}

	public void clear()
	{
		// Forgets the held objects; they then appear only if the scan finds them.
		m_Added.clear();
	}

	/**
	 * Holds an object made in this view, so it is found before the view is scanned again.
	 */
	public void add(Impl obj)
	{
		if (!m_Added.contains(obj))
			m_Added.add(obj);
	}

	public ICollection<T> getClientInterface(ViewImpl view, Class<T> cls, VersionedObjectSelector selector)
	{
		return new CollectionImpl<T>(getObjects(view, cls, selector), null);
	}

	public Iterable<Impl> getValue(ViewImpl view, Class<T> cls, VersionedObjectSelector selector)
	{
		return getObjects(view, cls, selector);
	}

	@SuppressWarnings("unchecked")
	private List<Impl> getObjects(ViewImpl view, Class<T> cls, VersionedObjectSelector selector)
	{
		List<Impl> found = new ArrayList<Impl>();
		// Scanned objects come first, then held ones. The deleted check applies only to held
		// objects.
		for (VersionedObjectBase obj : view.findType(cls))
			if (selector.matches(obj))
				found.add((Impl) obj);
		for (Impl obj : m_Added)
			if (!found.contains(obj) && !obj.isDeleted() && selector.matches(obj))
				found.add(obj);
		return found;
	}
}
