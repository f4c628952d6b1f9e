/*
 * Plugs the PolicyBroker object model into the library as a Ver2 extension. register() first gives
 * each persistent interface a numeric type code and a factory that turns an int cookie into that
 * interface's ID. It then binds five of those interfaces to implementation class names in
 * VersionedObjectFactory. A static block builds the single ComponentVersion that getVersion
 * returns for every instance.
 */
package com.welrizo.PolicyBroker;

import com.welrizo.PolicyBroker.Common.ComponentVersion;
import com.welrizo.PolicyBroker.Impl.GlobalContextImpl;
import com.welrizo.PolicyBroker.Impl.LocalUserImpl;
import com.welrizo.PolicyBroker.Impl.RemoteUserImpl;
import com.welrizo.PolicyBroker.Impl.SecurityAccountsImpl;
import com.welrizo.PolicyBroker.Impl.UserRoleImpl;
import com.welrizo.PolicyBroker.Impl.VersionedObjectFactory;

public final class Loader implements ILibraryExtension.Ver2
{
	public static final int SpecMinCompatible = 1;
	public static final int SpecCurrent = 3;

	/**
	 * This is an inner, non-static class whose own SpecCurrent of 4 shadows the outer value of 3
	 * within its body.
	 */
	class PolicyDB
	{
		public static final int SpecCurrent = 4;
		public static final int SpecMinCompatible = 4;
	}

	public static final int SchemaSpecMinCompatible = 1;
	public static final int SchemaSpecCurrent = 5;
	public static final int PlugInSpecMinCompatible = 1;
	public static final int PlugInSpecCurrent = 2;

	private static ComponentVersion s_Version;

	static
	{
		// The array holds exactly seven slots, one for each descriptor below. Adding an eighth
		// without enlarging the array throws during static initialization, and the class then
		// fails to load.
		ComponentVersion.SpecDescriptor[] desc = new ComponentVersion.SpecDescriptor[7];
		desc[0] = new ComponentVersion.SpecDescriptor("OMBase", 0, 1, 3);
		desc[1] = new ComponentVersion.SpecDescriptor("OMCommon", 0, 1, 5);
		desc[2] = new ComponentVersion.SpecDescriptor("DBSchema", 1, 1, 6);
		desc[3] = new ComponentVersion.SpecDescriptor("DBCommon", 1, 5, 5);
		desc[4] = new ComponentVersion.SpecDescriptor("Adapter", 1, 4, 4);
		desc[5] = new ComponentVersion.SpecDescriptor("OMPlugIn", 1, 1, 2);
		desc[6] = new ComponentVersion.SpecDescriptor("SOAP", 1, 1, 2);
		s_Version = new ComponentVersion(7, 7, 0, 0, desc);
	}

	public Loader()
	{
	}

	@Override
	public void register()
	{
		registerTypes();
		registerImpls();
	}

	@Override
	public ComponentVersion getVersion()
	{
		return s_Version;
	}

	private static void registerTypes()
	{
		// Type codes are 2 and 20 through 24, and each is paired with the ID class of the same
		// interface. A new type needs both an unused code and a creator that returns its matching
		// ID class.
		TypeMap.add(IView.class, 2, new TypeMap.IDCreator()
		{
			public IPersistentObject.ID create(final int cookie)
			{
				return new IView.ID(cookie);
			}
		});

		TypeMap.add(IGlobalContext.class, 20, new TypeMap.IDCreator()
		{
			public IPersistentObject.ID create(final int cookie)
			{
				return new IGlobalContext.ID(cookie);
			}
		});

		TypeMap.add(ISecurityAccounts.class, 21, new TypeMap.IDCreator()
		{
			public IPersistentObject.ID create(final int cookie)
			{
				return new ISecurityAccounts.ID(cookie);
			}
		});

		TypeMap.add(IUserRole.class, 22, new TypeMap.IDCreator()
		{
			public IPersistentObject.ID create(final int cookie)
			{
				return new IUserRole.ID(cookie);
			}
		});

		TypeMap.add(ILocalUser.class, 23, new TypeMap.IDCreator()
		{
			public IPersistentObject.ID create(final int cookie)
			{
				return new ILocalUser.ID(cookie);
			}
		});

		TypeMap.add(IRemoteUser.class, 24, new TypeMap.IDCreator()
		{
			public IPersistentObject.ID create(final int cookie)
			{
				return new IRemoteUser.ID(cookie);
			}
		});
	}

	private static void registerImpls()
	{
		// Implementations are registered by class-name string, not by Class object. IView has a
		// type code above but no implementation entry here.
		VersionedObjectFactory.registerImpl(IGlobalContext.class, GlobalContextImpl.class.getName());
		VersionedObjectFactory.registerImpl(ISecurityAccounts.class, SecurityAccountsImpl.class.getName());
		VersionedObjectFactory.registerImpl(IUserRole.class, UserRoleImpl.class.getName());
		VersionedObjectFactory.registerImpl(ILocalUser.class, LocalUserImpl.class.getName());
		VersionedObjectFactory.registerImpl(IRemoteUser.class, RemoteUserImpl.class.getName());
	}
}
