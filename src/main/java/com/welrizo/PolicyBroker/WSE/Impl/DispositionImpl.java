/*
 * Holds the state shared by category and protocol dispositions: an action enum, one boolean option
 * and a bandwidth threshold, all in fields tied to the view's undo stack. Subclasses pass the
 * action constants and the bag key of the option, so one loadFrom and one saveTo serve both kinds;
 * the other bag keys are fixed. Getters check readability and setters check writability before
 * touching a field. Subclasses expose the package-private option accessors under their own names.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IIntValued;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.LocString;
import com.welrizo.PolicyBroker.Utils.BoolField;
import com.welrizo.PolicyBroker.Utils.EnumField;
import com.welrizo.PolicyBroker.Utils.IntField;
import com.welrizo.PolicyBroker.WSE.BandwidthOptimization;

/**
 * A category or protocol disposition: its action, one option (stored under the given key) and its
 * bandwidth optimization (stored as its threshold).
 */
abstract class DispositionImpl<X extends IVersionedObject.ID, A extends Enum<A> & IIntValued> extends NamedObjectImpl<X>
{
	static final class CreationData extends NamedObjectImpl.CreationData
	{
		/**
		 * Typed as Object because the action enum differs by subclass; the creating constructor
		 * casts it to A without a runtime check.
		 */
		final Object Action;
		final boolean Option;
		final BandwidthOptimization Bandwidth;

		CreationData(LocString name, Object action, boolean option, BandwidthOptimization bandwidth)
		{
			super(name);
			Action = action;
			Option = option;
			Bandwidth = bandwidth;
		}
	}

	final EnumField<A> m_Action;
	final BoolField m_Option;
	final IntField m_Bandwidth;
	/**
	 * The action constants from which loadFrom resolves the stored Action value.
	 */
	final A[] m_Actions;
	final String m_OptionKey;

	DispositionImpl(ViewImpl view, X id, A[] actions, String option_key)
	{
		super(view, id);
		m_Action = new EnumField<A>(view.getUndoStack());
		m_Option = new BoolField(view.getUndoStack());
		m_Bandwidth = new IntField(view.getUndoStack());
		m_Actions = actions;
		m_OptionKey = option_key;
	}

	@SuppressWarnings("unchecked")
	DispositionImpl(ViewImpl view, X id, IPersistentObject.ID owner_id, Object creation_data, A[] actions,
	                String option_key)
	{
		super(view, id, owner_id, creation_data);
		CreationData data = (CreationData)creation_data;
		m_Action = new EnumField<A>((A)data.Action, view.getUndoStack());
		m_Option = new BoolField(data.Option, view.getUndoStack());
		// A null bandwidth becomes threshold 0; otherwise only the threshold is kept, so
		// getBandwidthOptimization later rebuilds an object from that number.
		m_Bandwidth = new IntField(data.Bandwidth == null ? 0 : data.Bandwidth.getThreshold(), view.getUndoStack());
		m_Actions = actions;
		m_OptionKey = option_key;
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		super.loadFrom(bag);
		m_Action.reset(bag, "Action", m_Actions);
		m_Option.reset(bag, m_OptionKey);
		m_Bandwidth.reset(bag, "BandwidthThreshold");
	}

	@Override
	public void saveTo(PropertyBag bag, boolean changes_only)
	{
		super.saveTo(bag, changes_only);
		m_Action.writeToBag(bag, "Action");
		m_Option.writeToBag(bag, m_OptionKey);
		m_Bandwidth.writeToBag(bag, "BandwidthThreshold");
	}

	public A getAction()
	{
		ensureReadable();
		return m_Action.getValue();
	}

	public void setAction(A action)
	{
		ensureWritable();
		m_Action.setValue(action);
	}

	boolean getOption()
	{
		ensureReadable();
		return m_Option.getValue();
	}

	void setOption(boolean value)
	{
		ensureWritable();
		m_Option.setValue(value);
	}

	public BandwidthOptimization getBandwidthOptimization()
	{
		ensureReadable();
		// Builds a new object from the stored threshold on each call.
		return new BandwidthOptimization(m_Bandwidth.getValue());
	}

	public void setBandwidthOptimization(BandwidthOptimization value)
	{
		ensureWritable();
		// value must not be null, since its threshold is read directly.
		m_Bandwidth.setValue(value.getThreshold());
	}
}
