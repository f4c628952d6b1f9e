package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Impl.UndoStack;

/**
 * A field whose changes are recorded on the view's undo stack: each change pushes the state it
 * replaced. The field is changed while the stack holds a state of it; revert() restores the newest.
 */
public abstract class BasicField extends FieldBase implements UndoStack.Undoable
{
	private final UndoStack m_UndoStack;

	protected BasicField(UndoStack undo_stack)
	{
		m_UndoStack = undo_stack;
	}

	/**
	 * The key is not used: the newest state recorded for this field is returned.
	 */
	protected Object getState(Object key)
	{
		return m_UndoStack.getNewestState(this);
	}

	protected boolean hasState()
	{
		return m_UndoStack.holds(this);
	}

	protected void markChange(Object old_state)
	{
		m_UndoStack.push(this, old_state);
	}

	/**
	 * Drops every state of this field, so isChanged() turns false; the value itself stays.
	 */
	public void clearChanges()
	{
		m_UndoStack.removeAll(this);
	}

	/**
	 * Submitting keeps the value and drops the states recorded for it.
	 */
	@Override
	public void submit()
	{
		clearChanges();
	}

	/**
	 * True while any state of this field is on the stack, even if the value was set back to what
	 * it was.
	 */
	@Override
	public boolean isChanged()
	{
		return hasState();
	}

	public void undo(Object old_state)
	{
		revert();
	}
}
