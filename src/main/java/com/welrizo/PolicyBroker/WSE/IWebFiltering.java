/*
 * Declares the root web-filtering object of the policy model: it exposes the root role, system
 * alerts and settings, and resolves the effective categories, protocols, protocol groups and
 * dispositions that apply to a given role and category or protocol set.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IMap;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.TypeMap;

public interface IWebFiltering extends IVersionedObject
{
	/**
	 * Read from TypeMap once, when the interface is initialized; Loader registers this interface
	 * under 51.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IWebFiltering.class);

	/**
	 * Tags each identifier with TypeValue so the bare int is tied to this type.
	 */
	public static final class ID extends IVersionedObject.ID
	{
		public ID(int val)
		{
			super(TypeValue, val);
		}
	}

	public IWebFiltering.ID getID();

	public IRole getRootRole();

	public ISysAlerts getSysAlerts();

	public ISettings getSettings();

	public ICollection<ICategory> getEffectiveCategories(IRole role);
	public ICollection<ICatToRC> getEffectiveCatToRCs(IRole role);
	public ICollection<IProtocolGroup> getEffectiveProtocolGroups(IRole role);
	public ICollection<IProtocol> getEffectiveProtocols(IRole role);

	@SuppressWarnings({ "rawtypes" })
	public IMap<ICategory, ICategoryDispositionData> getEffectiveCategorySet(IRole role,
			ICategorySet catSet);
	public ICategoryDispositionData getEffectiveDisposition(IRole role, ICategory cat,
			ICategorySet catSet);

	@SuppressWarnings({ "rawtypes" })
	public IMap<IProtocol, IProtocolDispositionData> getEffectiveProtocolSet(IRole role,
			IProtocolSet protoSet);
	public IProtocolDispositionData getEffectiveDisposition(IRole role, IProtocol proto,
			IProtocolSet protoSet);

	/**
	 * clazz selects which bound type is collected and fixes T for the returned collection.
	 */
	@SuppressWarnings({ "rawtypes" })
	public <T extends IVersionedObject & ICategoryBound, Impl extends VersionedObjectBase> ICollection<T> getCategoryBoundVersionedObjects(
			ICategory cat, Class<T> clazz);

	@SuppressWarnings({ "rawtypes" })
	public <T extends IVersionedObject & IPolicyExceptionBound, Impl extends VersionedObjectBase> ICollection<T> getPolicyExceptionBoundVersionedObjects(
			IPolicyException pe, Class<T> clazz);
}
