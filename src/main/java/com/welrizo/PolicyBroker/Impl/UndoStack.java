package com.welrizo.PolicyBroker.Impl;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The changes of one view, newest last: each entry holds what changed and the state it replaced.
 * Reverting to a position undoes the newer entries, newest first.
 */
public final class UndoStack
{
	public static interface Undoable
	{
		/**
		 * old_state is null when the entry records a creation.
		 */
		public abstract void undo(Object old_state);
	}

	private static final class Entry
	{
		final Undoable Target;
		final Object OldState;

		Entry(Undoable target, Object old_state)
		{
			Target = target;
			OldState = old_state;
		}
	}

	private final ArrayList<Entry> m_Entries = new ArrayList<Entry>();

	public void push(Undoable target, Object old_state)
	{
		m_Entries.add(new Entry(target, old_state));
	}

	public boolean holds(Undoable target)
	{
		for (Entry e : m_Entries)
			if (e.Target == target)
				return true;
		return false;
	}

	/**
	 * The state the target's newest change replaced, or null when it has none.
	 */
	public Object getNewestState(Undoable target)
	{
		// Scans from the newest entry, so of several changes to one target the latest wins.
		for (int i = m_Entries.size() - 1; i >= 0; --i)
			if (m_Entries.get(i).Target == target)
				return m_Entries.get(i).OldState;
		return null;
	}

	/**
	 * Drops the target's entries without undoing them.
	 */
	public void removeAll(Undoable target)
	{
		for (Iterator<Entry> it = m_Entries.iterator(); it.hasNext();)
			if (it.next().Target == target)
				it.remove();
	}

	int size()
	{
		return m_Entries.size();
	}

	/**
	 * A position at or above the size undoes nothing; 0 undoes everything. Each entry is undone
	 * before it is removed, so an entry whose undo throws stays on the stack.
	 */
	void revertTo(int position)
	{
		while (m_Entries.size() > position)
		{
			Entry top = m_Entries.get(m_Entries.size() - 1);
			top.Target.undo(top.OldState);
			m_Entries.remove(m_Entries.size() - 1);
		}
	}

	void clear()
	{
		m_Entries.clear();
	}
}
