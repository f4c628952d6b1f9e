/*
 * Specializes DispositionImpl for categories. The boolean option of the base class serves as the
 * block-keywords flag, and isBlockKeywords and setBlockKeywords simply forward to getOption and
 * setOption.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.ICategoryDisposition;

/**
 * A category disposition of a role.
 */
public final class CategoryDispositionImpl extends DispositionImpl<ICategoryDisposition.ID, ICategoryDisposition.Action>
	implements ICategoryDisposition
{
	public CategoryDispositionImpl(ViewImpl view, ICategoryDisposition.ID id)
	{
		// Supplies the category Action constants and the name "BlockKeywords" for the option, to
		// match the loading constructor below.
		super(view, id, Action.values(), "BlockKeywords");
	}

	public CategoryDispositionImpl(ViewImpl view, ICategoryDisposition.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id, creation_data, Action.values(), "BlockKeywords");
	}

	public boolean isBlockKeywords()
	{
		return getOption();
	}

	public void setBlockKeywords(boolean value)
	{
		setOption(value);
	}
}
