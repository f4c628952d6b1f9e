package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IMap;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.WSE.IRole;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The effective dispositions of a role: the templates of the roles above it, from the top down, then
 * the role's own set. A later disposition replaces an earlier one unless that one is locked.
 */
abstract class EffectiveSetImpl<K, V> implements IMap<K, V>
{
	/**
	 * An effective disposition: the disposition that won so far and its lock.
	 */
	static abstract class Mergeable
	{
		Object m_Disposition;
		EnumSet<?> m_Lock;

		Mergeable(Object disp, EnumSet<?> lock)
		{
			m_Disposition = disp;
			m_Lock = lock;
		}

		/**
		 * Once a disposition with a non-empty lock has won, later ones are ignored; a null or
		 * empty lock lets the next one replace it.
		 */
		void merge(Object disp, EnumSet<?> lock)
		{
			if (m_Lock != null && !m_Lock.isEmpty())
				return;
			m_Disposition = disp;
			m_Lock = lock;
		}
	}

	/**
	 * Linked, so keys keep the order in which they were first merged.
	 */
	private final LinkedHashMap<K, Mergeable> m_Map = new LinkedHashMap<K, Mergeable>();

	abstract Mergeable createDisp(Object disp, EnumSet<?> lock);

	@SuppressWarnings("unchecked")
	void combine(SetTemplateImpl<?, ?, ?> template)
	{
		// Each entry keeps its own lock; templates must be combined top-down, before the role's
		// own set.
		for (Map.Entry<IVersionedObject.ID, SetTemplateImpl.ValueBase> entry : template.m_Map.getEntries())
			merge((K)template.getView().getObject(entry.getKey()), entry.getValue().internalGetDisposition(),
			      entry.getValue().internalGetLock());
	}

	/**
	 * Each key the role sees gets the set's disposition for it, or the set's default.
	 */
	@SuppressWarnings("unchecked")
	void combine(SetImpl<?, ?, ?> set, IRole role, WebFilteringImpl.EffectiveSetCalc<?, ?, ?> calc, WebFilteringImpl wf)
	{
		IMap<Object, Object> map = (IMap<Object, Object>)(IMap<?, ?>)set.getMap();
		for (Object key : calc.getEffectiveKeys(role, wf))
		{
			Object disp = map.get(key);
			// A key the set does not map falls back to the default; with no default either, the
			// key is skipped.
			if (disp == null)
				disp = set.getDefault();
			if (disp != null)
				merge((K)key, disp, null);
		}
	}

	private void merge(K key, Object disp, EnumSet<?> lock)
	{
		Mergeable found = m_Map.get(key);
		if (found == null)
			m_Map.put(key, createDisp(disp, lock));
		else
			found.merge(disp, lock);
	}

	@SuppressWarnings("unchecked")
	public V get(K key)
	{
		// Null for a key that no merge touched.
		return (V)m_Map.get(key);
	}
}
