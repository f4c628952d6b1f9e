/*
 * Loads and writes a Blob field: reset() wraps the bag's byte[] in a Blob, or sets null when the
 * key is missing.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Blob;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Impl.UndoStack;

/**
 * A byte array field, stored as byte[].
 */
public final class BlobField extends SimpleField<Blob>
{
	public BlobField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public void reset(PropertyBag bag, String name)
	{
		byte[] data = BagReader.Read(bag, name, byte[].class);
		reset(data == null ? null : new Blob(data));
	}

	@Override
	protected Object toStored(Blob value)
	{
		// Copies the Blob byte by byte into a new array sized by size().
		byte[] data = new byte[value.size()];
		for (int i = 0; i < data.length; ++i)
			data[i] = value.get(i);
		return data;
	}
}
