/*
 * Supplies the category factory that EffectiveSetImpl calls when a key is first merged; the
 * disposition passed in must be a CategoryDispositionImpl.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.ICategoryDispositionData;

import java.util.EnumSet;

/**
 * The effective category dispositions of a role.
 */
final class EffectiveCategorySetImpl extends EffectiveSetImpl<ICategory, ICategoryDispositionData>
{
	Mergeable createDisp(Object disp, EnumSet<?> lock)
	{
		return new EffectiveCatDispData((CategoryDispositionImpl)disp, lock);
	}
}
