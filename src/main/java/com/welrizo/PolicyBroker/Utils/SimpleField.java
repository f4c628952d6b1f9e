package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Impl.UndoStack;

/**
 * A field holding one value. A field built with a value counts as changed, so a new object writes
 * it; reset() sets a loaded value without a change.
 */
public class SimpleField<T> extends BasicField
{
	private T m_Value;

	public SimpleField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public SimpleField(T value, UndoStack undo_stack)
	{
		super(undo_stack);
		m_Value = value;
		// Records null as the earlier state, so a new object writes the value and revert() gives
		// null.
		markChange(null);
	}

	public T getValue()
	{
		return m_Value;
	}

	public void setValue(T value)
	{
		// Records the old value even when the new one is equal.
		markChange(m_Value);
		m_Value = value;
	}

	public void reset(T value)
	{
		// A loaded value is the base: the field counts as unchanged afterwards.
		m_Value = value;
		clearChanges();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void revert()
	{
		m_Value = (T) getState(null);
	}

	/**
	 * Writes the value, in its stored form, only when it changed.
	 */
	public void writeToBag(PropertyBag bag, String name)
	{
		if (isChanged())
			bag.insert(name, m_Value == null ? null : toStored(m_Value));
	}

	protected Object toStored(T value)
	{
		return value;
	}
}
