/*
 * Moves a Password field through the bag as a String: reset() copies the text's characters into a
 * new Password, null when missing, and toStored builds a String from them.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.wfc.secure.Password;

/**
 * A secret field; the bag carries its characters as text.
 */
public final class PasswordField extends SimpleField<Password>
{
	public PasswordField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public PasswordField(Password value, UndoStack undo_stack)
	{
		super(value, undo_stack);
	}

	public void reset(PropertyBag bag, String name)
	{
		String text = BagReader.Read(bag, name, String.class);
		Password pwd = null;
		if (text != null)
		{
			pwd = new Password();
			pwd.reserve(text.length());
			for (char c : text.toCharArray())
				pwd.append(c);
		}
		reset(pwd);
	}

	@Override
	protected Object toStored(Password value)
	{
		// Reads each character by index into an array sized by size().
		char[] chars = new char[value.size()];
		for (int i = 0; i < chars.length; ++i)
			chars[i] = value.at(i);
		return new String(chars);
	}
}
