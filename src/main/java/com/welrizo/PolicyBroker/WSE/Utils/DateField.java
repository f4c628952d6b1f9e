/*
 * Holds a Date in an undoable SimpleField and stores it in the bag as a Long of milliseconds since
 * the epoch. reset reads that Long back into a Date, and toStored converts a Date the other way.
 */
package com.welrizo.PolicyBroker.WSE.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.SimpleField;

import java.util.Date;

/**
 * A date field, stored as its milliseconds since the epoch.
 */
public final class DateField extends SimpleField<Date>
{
	public DateField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public DateField(Date value, UndoStack undo_stack)
	{
		super(value, undo_stack);
	}

	public void reset(PropertyBag bag, String name)
	{
		Long stored = BagReader.Read(bag, name, Long.class);
		// An absent entry yields a null date.
		reset(stored == null ? null : new Date(stored));
	}

	@Override
	protected Object toStored(Date value)
	{
		// For example, new Date(1000) is stored as 1000L.
		return value.getTime();
	}
}
