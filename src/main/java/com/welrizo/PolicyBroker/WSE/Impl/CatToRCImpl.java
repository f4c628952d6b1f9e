package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.Disperser;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.ICatToRC;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.IRiskClass;
import com.welrizo.PolicyBroker.WSE.IRole;
import com.welrizo.wfc.collections.Accumulator;

import java.util.Iterator;

/**
 * A role's assignment of a category to a risk class, or its withdrawal of one that a role above
 * made (Unset); kept in the role's bag as category id, risk class id and action.
 */
final class CatToRCImpl implements ICatToRC
{
	static enum Action
	{
		Set, Unset
	}

	/**
	 * Reads three tokens per entry: category id, risk class id, action name. For example "12",
	 * "3", "Set".
	 */
	static final class InputParser implements Accumulator<CatToRCImpl, String>
	{
		private final ViewImpl m_View;
		private final IRole.ID m_RoleID;

		InputParser(ViewImpl view, IRole.ID role_id)
		{
			m_View = view;
			m_RoleID = role_id;
		}

		public CatToRCImpl process(Iterator<? extends String> it)
		{
			ICategory.ID cat_id = new ICategory.ID(Integer.parseInt(it.next()));
			IRiskClass.ID rc_id = new IRiskClass.ID(Integer.parseInt(it.next()));
			// The name must match Set or Unset exactly, or valueOf throws
			// IllegalArgumentException; a bad number throws NumberFormatException.
			return new CatToRCImpl(m_View, m_RoleID, cat_id, rc_id, Action.valueOf(it.next()));
		}
	}

	static final class OutputParser implements Disperser<String, CatToRCImpl>
	{
		public String[] process(CatToRCImpl val)
		{
			// Same order as InputParser reads, and name() round-trips through valueOf.
			return new String[] { Integer.toString(val.m_CategoryID.getValue()),
			                      Integer.toString(val.m_RiskClassID.getValue()), val.m_Action.name() };
		}
	}

	private final ViewImpl m_View;
	private final IRole.ID m_RoleID;
	private final ICategory.ID m_CategoryID;
	private final IRiskClass.ID m_RiskClassID;
	/**
	 * The only mutable field; samePair ignores it, so changing the action keeps the pair.
	 */
	private Action m_Action;

	CatToRCImpl(ViewImpl view, IRole.ID role_id, ICategory.ID cat_id, IRiskClass.ID rc_id, Action action)
	{
		m_View = view;
		m_RoleID = role_id;
		m_CategoryID = cat_id;
		m_RiskClassID = rc_id;
		m_Action = action;
	}

	void setAction(Action action)
	{
		m_Action = action;
	}

	public ICategory getCategory()
	{
		// Looked up through the view on every call; the cast fails if the id resolves to another
		// type.
		return (ICategory)m_View.getObject(m_CategoryID);
	}

	public IRiskClass getRiskClass()
	{
		return (IRiskClass)m_View.getObject(m_RiskClassID);
	}

	/**
	 * Whether this is for the same category and risk class as the other.
	 */
	boolean samePair(CatToRCImpl other)
	{
		// Role and action are not compared: a Set and an Unset of one pair match.
		return m_CategoryID.equals(other.m_CategoryID) && m_RiskClassID.equals(other.m_RiskClassID);
	}

	Action getAction()
	{
		return m_Action;
	}
}
