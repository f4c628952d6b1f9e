/*
 * Holds an EventAlert in an undoable field, split in the bag into two integers: its minimum, and
 * its destinations as a bit mask. reset rebuilds the alert from both entries, and writeToBag
 * writes both only when the field has changed.
 */
package com.welrizo.PolicyBroker.WSE.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IBitSet;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.SimpleField;
import com.welrizo.PolicyBroker.WSE.EventAlert;

/**
 * An event alert, stored as two values: its minimum and the bit mask of its destinations.
 */
public final class EventAlertField extends SimpleField<EventAlert>
{
	public EventAlertField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public EventAlertField(EventAlert value, UndoStack undo_stack)
	{
		super(value, undo_stack);
	}

	public void reset(PropertyBag bag, String min_name, String dest_name)
	{
		Integer min = BagReader.Read(bag, min_name, Integer.class);
		// A missing minimum gives a null alert, and the destination entry is then not read.
		reset(min == null ? null : new EventAlert(min, IBitSet.Factory.valueOf(EventAlert.Destination.class,
			BagReader.Read(bag, dest_name, Integer.class))));
	}

	public void writeToBag(PropertyBag bag, String min_name, String dest_name)
	{
		// Both entries are written together, so the bag never holds one without the other.
		if (isChanged())
		{
			bag.insert(min_name, getValue().getMinimum());
			bag.insert(dest_name, IBitSet.Factory.intValue(getValue().getDestinations()));
		}
	}
}
