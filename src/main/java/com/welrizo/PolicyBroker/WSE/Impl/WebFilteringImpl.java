/*
 * Serves as the global web-filtering object: it stores the ids of the root role, system alerts and
 * settings, and refuses checkout and delete, so it cannot be edited or removed. Its main job is to
 * answer queries about what applies to a role once inheritance is counted. Each query builds a
 * RolePath from a role and either hands a selector over that path to a dynamic collection, or
 * walks the path from top to bottom and combines each role's contribution. Category and protocol
 * sets use one shared algorithm, EffectiveSetCalc, with two static subclasses supplying the
 * category-specific or protocol-specific templates and result types.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IMap;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.IllegalOperation;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.IDField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectDynamicCollectionImpl;
import com.welrizo.PolicyBroker.WSE.ICatToRC;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.ICategoryBound;
import com.welrizo.PolicyBroker.WSE.ICategoryDisposition;
import com.welrizo.PolicyBroker.WSE.ICategoryDispositionData;
import com.welrizo.PolicyBroker.WSE.ICategorySet;
import com.welrizo.PolicyBroker.WSE.IPolicyException;
import com.welrizo.PolicyBroker.WSE.IPolicyExceptionBound;
import com.welrizo.PolicyBroker.WSE.IProtocol;
import com.welrizo.PolicyBroker.WSE.IProtocolDisposition;
import com.welrizo.PolicyBroker.WSE.IProtocolDispositionData;
import com.welrizo.PolicyBroker.WSE.IProtocolGroup;
import com.welrizo.PolicyBroker.WSE.IProtocolSet;
import com.welrizo.PolicyBroker.WSE.IRole;
import com.welrizo.PolicyBroker.WSE.ISet;
import com.welrizo.PolicyBroker.WSE.ISettings;
import com.welrizo.PolicyBroker.WSE.ISysAlerts;
import com.welrizo.PolicyBroker.WSE.IWebFiltering;

import java.lang.reflect.Field;
import java.util.EnumSet;

public final class WebFilteringImpl extends VersionedObjectBase<IWebFiltering.ID> implements IWebFiltering
{
	/**
	 * Only ids are kept; each getter resolves them to live objects through the view on every call.
	 */
	private final IDField<IRole.ID> m_RootRoleID;
	private final IDField<ISysAlerts.ID> m_SysAlertsID;
	private final IDField<ISettings.ID> m_SettingsID;

	public WebFilteringImpl(ViewImpl view, IWebFiltering.ID id)
	{
		super(view, id, InitialType.Existing);

		m_RootRoleID = new IDField<IRole.ID>(view.getUndoStack());
		m_SysAlertsID = new IDField<ISysAlerts.ID>(view.getUndoStack());
		m_SettingsID = new IDField<ISettings.ID>(view.getUndoStack());
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		// Each id is read together with the type tag of the interface it refers to.
		m_RootRoleID.reset(bag, "RootRoleID", IRole.TypeValue);
		m_SysAlertsID.reset(bag, "SysAlertsID", ISysAlerts.TypeValue);
		m_SettingsID.reset(bag, "SettingsID", ISettings.TypeValue);
	}

	@Override
	public void saveTo(PropertyBag bag, boolean changes_only)
	{
		m_RootRoleID.writeToBag(bag, "RootRoleID");
		m_SysAlertsID.writeToBag(bag, "SysAlertsID");
		m_SettingsID.writeToBag(bag, "SettingsID");
	}

	@Override
	public void checkout()
	{
		// Always throws, so this object can never be checked out for editing through this method.
		throw new IllegalOperation(IllegalOperation.ErrorCode.EditNotAllowed);
	}

	@Override
	public void delete()
	{
		// Always throws; the object cannot be deleted.
		throw new IllegalOperation(IllegalOperation.ErrorCode.DeleteNotAllowed);
	}

	@Override
	public IVersionedObject getOwner()
	{
		ensureReadable();
		// The owner is the view's global context, not a role.
		return getView().getGlobalContext();
	}

	@Override
	public IRole getRootRole()
	{
		ensureReadable();
		return (IRole)getView().getObject(m_RootRoleID.getValue());
	}

	@Override
	public ISysAlerts getSysAlerts()
	{
		ensureReadable();
		return (ISysAlerts)getView().getObject(m_SysAlertsID.getValue());
	}

	@Override
	public ISettings getSettings()
	{
		ensureReadable();
		return (ISettings)getView().getObject(m_SettingsID.getValue());
	}

	@Override
	public ICollection<ICategory> getEffectiveCategories(IRole role)
	{
		ensureReadable();

		// The role must be a RoleImpl or the cast throws; which categories belong in the
		// collection is decided by the selector over the role's path.
		RolePath roles = new RolePath((RoleImpl)role);
		return new VersionedObjectDynamicCollectionImpl<ICategory>(getView(), ICategory.class, new RolePath.Selector(roles));
	}

	@Override
	public ICollection<ICatToRC> getEffectiveCatToRCs(IRole role)
	{
		ensureReadable();

		// Roles are visited from the top of the path down, so for a root R with child C, R's
		// mappings are combined first and C's after.
		CatToRCColImpl ret = new CatToRCColImpl();
		RolePath roles = new RolePath((RoleImpl)role);
		for(RoleImpl cur_role : roles.topToBottom())
			for(ICatToRC cat_to_rc : cur_role.getCatToRCs())
				ret.combine((CatToRCImpl)cat_to_rc);

		return ret;
	}

	@Override
	public <T extends IVersionedObject & ICategoryBound, Impl extends VersionedObjectBase> ICollection<T> getCategoryBoundVersionedObjects(ICategory category, Class<T> cls)
	{
		ensureReadable();
		// Membership is decided by a selector bound to the given category; cls fixes which object
		// type is searched.
		return new VersionedObjectDynamicCollectionImpl<T>(getView(), cls, new ICategoryBound.Selector(category));
	}

	@Override
	public <T extends IVersionedObject & IPolicyExceptionBound, Impl extends VersionedObjectBase> ICollection<T> getPolicyExceptionBoundVersionedObjects(IPolicyException policyException, Class<T> cls)
	{
		ensureReadable();
		// Same pattern as the category-bound query, keyed on the policy exception.
		return new VersionedObjectDynamicCollectionImpl<T>(getView(), cls, new IPolicyExceptionBound.PolicyExceptionBoundClientSelector(policyException));
	}

	@Override
	public ICollection<IProtocolGroup> getEffectiveProtocolGroups(IRole role)
	{
		ensureReadable();

		RolePath roles = new RolePath((RoleImpl)role);
		return new VersionedObjectDynamicCollectionImpl<IProtocolGroup>(getView(), IProtocolGroup.class, new RolePath.Selector(roles));
	}

	@Override
	public ICollection<IProtocol> getEffectiveProtocols(IRole role)
	{
		ensureReadable();

		RolePath roles = new RolePath((RoleImpl)role);
		return new VersionedObjectDynamicCollectionImpl<IProtocol>(getView(), IProtocol.class, new RolePath.Selector(roles));
	}

	@Override
	public IMap<ICategory, ICategoryDispositionData> getEffectiveCategorySet(IRole role, ICategorySet set)
	{
		ensureReadable();
		// The calculator receives this object so the set-level combine can reach the other
		// effective-query methods.
		return s_CalcCategorySet.getEffectiveSet(role, set, this);
	}

	@Override
	public ICategoryDispositionData getEffectiveDisposition(IRole role, ICategory cat, ICategorySet set)
	{
		ensureReadable();
		// Unlike the set version, the single-key path does not need this object.
		return s_CalcCategorySet.getEffectiveDisposition(role, cat, set);
	}

	@Override
	public IMap<IProtocol, IProtocolDispositionData> getEffectiveProtocolSet(IRole role, IProtocolSet set)
	{
		ensureReadable();
		return s_CalcProtocolSet.getEffectiveSet(role, set, this);
	}

	@Override
	public IProtocolDispositionData getEffectiveDisposition(IRole role, IProtocol prot, IProtocolSet set)
	{
		ensureReadable();
		return s_CalcProtocolSet.getEffectiveDisposition(role, prot, set);
	}

	@Override
	protected FieldBase doGetField(Field fld) throws IllegalAccessException
	{
		return (FieldBase)fld.get(this);
	}

	/**
	 * Shared inheritance algorithm: ancestor templates are combined from the top role down, then
	 * the caller's own set is laid over them. Subclasses supply the template per role, the empty
	 * result set, the per-key merge object, and the key collection for a role.
	 */
	static abstract class EffectiveSetCalc<KeyIface extends IVersionedObject, DispIface extends IVersionedObject, EffDispIface>
	{
		public IMap<KeyIface, EffDispIface> getEffectiveSet(IRole role, ISet<KeyIface, DispIface> set, WebFilteringImpl wf)
		{
			// The walk starts at the role's parent, so only ancestors contribute templates; the
			// role's own choices come in through the set passed in. A role with no parent has no
			// ancestors to walk.
			RolePath roles = new RolePath((RoleImpl)role.getParent());
			EffectiveSetImpl ret = createEffective();
			// Roles whose template is null add nothing and are skipped.
			for(RoleImpl cur_role : roles.topToBottom())
			{
				SetTemplateImpl set_template = getTemplate(cur_role);
				if (set_template == null)
					continue;

				ret.combine(set_template);
			}

			// With a null set the result reflects the ancestors' templates alone.
			if (set != null)
				ret.combine((SetImpl)set, role, this, wf);

			return ret;
		}

		@SuppressWarnings("unchecked")
		public EffDispIface getEffectiveDisposition(IRole role, KeyIface cat, ISet<KeyIface, DispIface> set)
		{
			// Same top-to-bottom ancestor walk as getEffectiveSet, but it follows a single key
			// instead of whole templates.
			RolePath roles = new RolePath((RoleImpl)role.getParent());
			EffectiveSetImpl.Mergeable ret = null;
			for(RoleImpl cur_role : roles.topToBottom())
			{
				SetTemplateImpl set_template = getTemplate(cur_role);
				if (set_template == null)
					continue; // skip roles without a template

				SetTemplateImpl.ValueBase val = (SetTemplateImpl.ValueBase)set_template.getMap().get(cat);
				if (val == null)
					continue; // keep in the loop

				DispIface disp_impl = (DispIface)val.internalGetDisposition();
				// The first template holding the key creates the merge object with its lock; each
				// later one merges into it. For root disposition A with lock L1 and parent
				// disposition B with lock L2, the result is createEffectiveDisp(A, L1) followed by
				// merge(B, L2).
				if (ret == null)
					ret = createEffectiveDisp(disp_impl, val.internalGetLock());
				else
					ret.merge(disp_impl, val.internalGetLock());
			}

			if (set != null)
			{
				// When the set has no entry for the key, its default disposition is used; the
				// set's own contribution always carries a null lock.
				DispIface disp_impl = set.getMap().get(cat);
				if (disp_impl == null)
					disp_impl = set.getDefault();

				if (ret == null)
					ret = createEffectiveDisp(disp_impl, null);
				else
					ret.merge(disp_impl, null);
			}

			// Returns null when no ancestor template holds the key and set is null.
			return (EffDispIface)ret;
		}

		protected abstract  SetTemplateImpl getTemplate(RoleImpl role);
		protected abstract EffectiveSetImpl createEffective();
		protected abstract EffectiveSetImpl.Mergeable createEffectiveDisp(DispIface disp, EnumSet lock);
		protected abstract ICollection<KeyIface> getEffectiveKeys(IRole role, WebFilteringImpl wf);
	}

	/**
	 * Category flavour: templates come from each role's category set template, and the casts
	 * require CategorySetTemplateImpl and CategoryDispositionImpl instances.
	 */
	private static final EffectiveSetCalc<ICategory, ICategoryDisposition, ICategoryDispositionData> s_CalcCategorySet =
		new EffectiveSetCalc<ICategory, ICategoryDisposition, ICategoryDispositionData>()
		{
			@Override
			protected CategorySetTemplateImpl getTemplate(RoleImpl role)
			{
				return (CategorySetTemplateImpl)role.getCategorySetTemplate();
			}

			@Override
			protected EffectiveCategorySetImpl createEffective()
			{
				return new EffectiveCategorySetImpl();
			}

			@Override
			protected EffectiveSetImpl.Mergeable createEffectiveDisp(ICategoryDisposition disp, EnumSet lock)
			{
				return new EffectiveCatDispData((CategoryDispositionImpl)disp, lock);
			}

			@Override
			protected ICollection<ICategory> getEffectiveKeys(IRole role, WebFilteringImpl wf)
			{
				return wf.getEffectiveCategories(role);
			}
		};

	/**
	 * Protocol flavour of the same calculator, built on protocol set templates and
	 * ProtocolDispositionImpl instances.
	 */
	private static final EffectiveSetCalc<IProtocol, IProtocolDisposition, IProtocolDispositionData> s_CalcProtocolSet =
		new EffectiveSetCalc<IProtocol, IProtocolDisposition, IProtocolDispositionData>()
		{
			@Override
			protected ProtocolSetTemplateImpl getTemplate(RoleImpl role)
			{
				return (ProtocolSetTemplateImpl)role.getProtocolSetTemplate();
			}

			@Override
			protected EffectiveProtocolSetImpl createEffective()
			{
				return new EffectiveProtocolSetImpl();
			}

			@Override
			protected EffectiveSetImpl.Mergeable createEffectiveDisp(IProtocolDisposition disp, EnumSet lock)
			{
				return new EffectiveProtDispData((ProtocolDispositionImpl)disp, lock);
			}

			@Override
			protected ICollection<IProtocol> getEffectiveKeys(IRole role, WebFilteringImpl wf)
			{
				return wf.getEffectiveProtocols(role);
			}
		};
}
