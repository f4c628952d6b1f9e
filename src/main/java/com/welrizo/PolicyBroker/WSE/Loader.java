/*
 * Installs the web-filtering object model into the broker. register() first gives each model
 * interface a fixed numeric type ID and an IDCreator that turns a stored int into that interface's
 * ID. It then names the implementation class VersionedObjectFactory should use for the same
 * interface. Both methods list the same 34 interfaces in the same order, so a new type needs an
 * unused number in registerTypes and a matching line in registerImpls. getVersion reports one
 * ComponentVersion built in the static initializer from four spec descriptors, two of which follow
 * SchemaSpecCurrent.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.Common.ComponentVersion;
import com.welrizo.PolicyBroker.ILibraryExtension;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectFactory;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.PolicyBroker.WSE.Impl.CategoryDispositionImpl;
import com.welrizo.PolicyBroker.WSE.Impl.CategoryImpl;
import com.welrizo.PolicyBroker.WSE.Impl.CategoryNotificationImpl;
import com.welrizo.PolicyBroker.WSE.Impl.CategorySetImpl;
import com.welrizo.PolicyBroker.WSE.Impl.CategorySetTemplateImpl;
import com.welrizo.PolicyBroker.WSE.Impl.ClientRuleImpl;
import com.welrizo.PolicyBroker.WSE.Impl.DirectoryObjectImpl;
import com.welrizo.PolicyBroker.WSE.Impl.FileExtensionSetImpl;
import com.welrizo.PolicyBroker.WSE.Impl.FileTypeImpl;
import com.welrizo.PolicyBroker.WSE.Impl.ForensicSettingsImpl;
import com.welrizo.PolicyBroker.WSE.Impl.KeywordImpl;
import com.welrizo.PolicyBroker.WSE.Impl.NetworkImpl;
import com.welrizo.PolicyBroker.WSE.Impl.PolicyExceptionImpl;
import com.welrizo.PolicyBroker.WSE.Impl.PolicyImpl;
import com.welrizo.PolicyBroker.WSE.Impl.PolicyPeriodImpl;
import com.welrizo.PolicyBroker.WSE.Impl.ProtocolCriterionImpl;
import com.welrizo.PolicyBroker.WSE.Impl.ProtocolDispositionImpl;
import com.welrizo.PolicyBroker.WSE.Impl.ProtocolGroupImpl;
import com.welrizo.PolicyBroker.WSE.Impl.ProtocolImpl;
import com.welrizo.PolicyBroker.WSE.Impl.ProtocolNotificationImpl;
import com.welrizo.PolicyBroker.WSE.Impl.ProtocolSetImpl;
import com.welrizo.PolicyBroker.WSE.Impl.ProtocolSetTemplateImpl;
import com.welrizo.PolicyBroker.WSE.Impl.RecategorizedUrlImpl;
import com.welrizo.PolicyBroker.WSE.Impl.RiskClassImpl;
import com.welrizo.PolicyBroker.WSE.Impl.RoleImpl;
import com.welrizo.PolicyBroker.WSE.Impl.RoleLockImpl;
import com.welrizo.PolicyBroker.WSE.Impl.SettingImpl;
import com.welrizo.PolicyBroker.WSE.Impl.SettingsImpl;
import com.welrizo.PolicyBroker.WSE.Impl.SeverityNotificationImpl;
import com.welrizo.PolicyBroker.WSE.Impl.SysAlertsImpl;
import com.welrizo.PolicyBroker.WSE.Impl.SysEventImpl;
import com.welrizo.PolicyBroker.WSE.Impl.UnfilteredUrlImpl;
import com.welrizo.PolicyBroker.WSE.Impl.WebFilteringImpl;
import com.welrizo.PolicyBroker.WSE.Impl.YesListImpl;

/**
 * Implements ILibraryExtension.Ver2 through register() and getVersion(); it keeps no instance
 * state, so every instance registers the same static tables and reports the same version.
 */
public final class Loader implements ILibraryExtension.Ver2
{
	/**
	 * Public constant alongside SchemaSpecCurrent; both are 6 here, so the minimum and current
	 * values coincide.
	 */
	public static final int SchemaSpecMinCompatible = 6;
	/**
	 * Written into both the OMWSE and DBWSE descriptors in two positions each, so changing it
	 * moves all four of those values at once.
	 */
	public static final int SchemaSpecCurrent = 6;

	/**
	 * Assigned once by the static initializer before any instance exists and returned by
	 * getVersion; nothing in the class replaces it afterwards.
	 */
	private static ComponentVersion s_Version;

	static {
		// Exactly four descriptors, indexed 0 to 3; adding a fifth needs the array size raised, or
		// the assignment throws ArrayIndexOutOfBoundsException.
		ComponentVersion.SpecDescriptor[] desc = new ComponentVersion.SpecDescriptor[4];
		// The three ints are passed to SpecDescriptor as literals; only the OMWSE and DBWSE
		// entries derive theirs from a constant.
		desc[0] = new ComponentVersion.SpecDescriptor("OMPlugIn", 0, 1, 2);
		// Its last two arguments are both SchemaSpecCurrent, so with the value 6 this entry reads
		// (0, 6, 6).
		desc[1] = new ComponentVersion.SpecDescriptor("OMWSE",
				0, SchemaSpecCurrent, SchemaSpecCurrent);
		desc[2] = new ComponentVersion.SpecDescriptor("OMBase", 1, 3, 3);
		// Same pattern as OMWSE but with 1 in first position: with SchemaSpecCurrent at 6 this
		// entry reads (1, 6, 6).
		desc[3] = new ComponentVersion.SpecDescriptor("DBWSE",
				1, SchemaSpecCurrent, SchemaSpecCurrent);

		// Wraps the four descriptors; the array is filled completely before this call, so the
		// version never receives an empty slot.
		s_Version = new ComponentVersion(7, 7, 0, 0, desc);
	}

	/**
	 * Runs type registration first and implementation registration second, both against shared
	 * static registries rather than this instance.
	 */
	public void register()
	{
		Loader.registerTypes();
		Loader.registerImpls();
	}

	/**
	 * Returns the shared instance built at class load, so every caller sees the same object.
	 */
	public ComponentVersion getVersion()
	{
		return Loader.s_Version;
	}

	/**
	 * Pairs each interface with its numeric ID and a creator; numbers run from 51 to 80, then 84
	 * to 87, leaving 81 to 83 unassigned in this method.
	 */
	private static void registerTypes()
	{
		// Each anonymous IDCreator only wraps the int in the interface's own ID class; for example
		// create(7) here returns new IWebFiltering.ID(7), whose constructor passes TypeValue and 7
		// up to IVersionedObject.ID.
		TypeMap.add(IWebFiltering.class,51,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IWebFiltering.ID(id); }
		});

		// The same creator shape repeats for every following type; only the interface, its number
		// and the ID class it builds change, and these three must match each other.
		TypeMap.add(IRole.class,52,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IRole.ID(id); }
		});

		TypeMap.add(IPolicy.class,53,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IPolicy.ID(id); }
		});

		TypeMap.add(ICategory.class,54,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new ICategory.ID(id); }
		});

		TypeMap.add(IProtocol.class,55,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IProtocol.ID(id); }
		});

		TypeMap.add(ICategorySet.class,56,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new ICategorySet.ID(id); }
		});

		TypeMap.add(IProtocolSet.class,57,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IProtocolSet.ID(id); }
		});

		TypeMap.add(IFileType.class,58,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IFileType.ID(id); }
		});

		TypeMap.add(ICategorySetTemplate.class,59,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new ICategorySetTemplate.ID(id); }
		});

		TypeMap.add(IProtocolSetTemplate.class,60,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IProtocolSetTemplate.ID(id); }
		});

		TypeMap.add(IRiskClass.class,61,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IRiskClass.ID(id); }
		});

		TypeMap.add(IYesList.class,62,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IYesList.ID(id); }
		});

		// Numbers keep rising by one per entry up to 80 and each is written by hand, so inserting
		// an entry in the middle renumbers nothing automatically.
		TypeMap.add(ICategoryDisposition.class,63,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new ICategoryDisposition.ID(id); }
		});

		TypeMap.add(IProtocolGroup.class,64,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IProtocolGroup.ID(id); }
		});

		TypeMap.add(IProtocolDisposition.class,65,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IProtocolDisposition.ID(id); }
		});

		TypeMap.add(IPolicyPeriod.class,66,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IPolicyPeriod.ID(id); }
		});

		TypeMap.add(INetwork.class,67,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new INetwork.ID(id); }
		});

		TypeMap.add(IDirectoryObject.class,68,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IDirectoryObject.ID(id); }
		});

		TypeMap.add(IProtocolCriterion.class,69,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IProtocolCriterion.ID(id); }
		});

		TypeMap.add(IKeyword.class,70,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IKeyword.ID(id); }
		});

		TypeMap.add(IRecategorizedUrl.class,71,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IRecategorizedUrl.ID(id); }
		});

		TypeMap.add(IUnfilteredUrl.class,72,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IUnfilteredUrl.ID(id); }
		});

		TypeMap.add(IFileExtensionSet.class,73,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IFileExtensionSet.ID(id); }
		});

		TypeMap.add(IClientRule.class,74,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IClientRule.ID(id); }
		});

		// ISysAlerts is registered here under 75 and is also the type IWebFiltering.getSysAlerts
		// returns.
		TypeMap.add(ISysAlerts.class,75,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new ISysAlerts.ID(id); }
		});

		TypeMap.add(ISysEvent.class,76,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new ISysEvent.ID(id); }
		});

		// ISettings at 77 is the type returned by IWebFiltering.getSettings; the single ISetting
		// follows at 78.
		TypeMap.add(ISettings.class,77,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new ISettings.ID(id); }
		});

		TypeMap.add(ISetting.class,78,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new ISetting.ID(id); }
		});

		TypeMap.add(ICategoryNotification.class,79,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new ICategoryNotification.ID(id); }
		});

		TypeMap.add(IProtocolNotification.class,80,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IProtocolNotification.ID(id); }
		});

		// The sequence resumes at 84 rather than 81; the remaining four types take 84 to 87.
		TypeMap.add(IRoleLock.class,84,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IRoleLock.ID(id); }
		});

		TypeMap.add(IPolicyException.class,85,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IPolicyException.ID(id); }
		});

		TypeMap.add(ISeverityNotification.class,86,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new ISeverityNotification.ID(id); }
		});

		TypeMap.add(IForensicSettings.class,87,
				new TypeMap.IDCreator() {
			public IPersistentObject.ID create(int id)
			{ return new IForensicSettings.ID(id); }
		});
	}

	/**
	 * Maps each interface to the fully qualified name of its implementation class, taken from a
	 * class literal so a renamed or moved class is caught at compile time rather than leaving a
	 * stale string.
	 */
	private static void registerImpls()
	{
		// IWebFiltering resolves to WebFilteringImpl; the remaining lines follow the order of
		// registerTypes one for one.
		VersionedObjectFactory.registerImpl(IWebFiltering.class, WebFilteringImpl.class.getName());
		VersionedObjectFactory.registerImpl(IRole.class, RoleImpl.class.getName());
		VersionedObjectFactory.registerImpl(IPolicy.class, PolicyImpl.class.getName());
		VersionedObjectFactory.registerImpl(ICategory.class, CategoryImpl.class.getName());
		VersionedObjectFactory.registerImpl(IProtocol.class, ProtocolImpl.class.getName());
		VersionedObjectFactory.registerImpl(ICategorySet.class, CategorySetImpl.class.getName());
		VersionedObjectFactory.registerImpl(IProtocolSet.class, ProtocolSetImpl.class.getName());
		VersionedObjectFactory.registerImpl(IFileType.class, FileTypeImpl.class.getName());
		VersionedObjectFactory.registerImpl(ICategorySetTemplate.class, CategorySetTemplateImpl.class.getName());
		VersionedObjectFactory.registerImpl(IProtocolSetTemplate.class, ProtocolSetTemplateImpl.class.getName());
		VersionedObjectFactory.registerImpl(IRiskClass.class, RiskClassImpl.class.getName());
		VersionedObjectFactory.registerImpl(IYesList.class, YesListImpl.class.getName());
		VersionedObjectFactory.registerImpl(ICategoryDisposition.class, CategoryDispositionImpl.class.getName());
		VersionedObjectFactory.registerImpl(IProtocolGroup.class, ProtocolGroupImpl.class.getName());
		VersionedObjectFactory.registerImpl(IProtocolDisposition.class, ProtocolDispositionImpl.class.getName());
		VersionedObjectFactory.registerImpl(IPolicyPeriod.class, PolicyPeriodImpl.class.getName());
		VersionedObjectFactory.registerImpl(INetwork.class, NetworkImpl.class.getName());
		VersionedObjectFactory.registerImpl(IDirectoryObject.class, DirectoryObjectImpl.class.getName());
		VersionedObjectFactory.registerImpl(IProtocolCriterion.class, ProtocolCriterionImpl.class.getName());
		VersionedObjectFactory.registerImpl(IKeyword.class, KeywordImpl.class.getName());
		VersionedObjectFactory.registerImpl(IRecategorizedUrl.class, RecategorizedUrlImpl.class.getName());
		VersionedObjectFactory.registerImpl(IUnfilteredUrl.class, UnfilteredUrlImpl.class.getName());
		VersionedObjectFactory.registerImpl(IFileExtensionSet.class, FileExtensionSetImpl.class.getName());
		VersionedObjectFactory.registerImpl(IClientRule.class, ClientRuleImpl.class.getName());
		// Each Impl class is named in an import at the top of the file, so the Impl package must
		// provide all 34 for this class to compile.
		VersionedObjectFactory.registerImpl(ISysAlerts.class, SysAlertsImpl.class.getName());
		VersionedObjectFactory.registerImpl(ISysEvent.class, SysEventImpl.class.getName());
		VersionedObjectFactory.registerImpl(ISettings.class, SettingsImpl.class.getName());
		VersionedObjectFactory.registerImpl(ISetting.class, SettingImpl.class.getName());
		VersionedObjectFactory.registerImpl(ICategoryNotification.class, CategoryNotificationImpl.class.getName());
		VersionedObjectFactory.registerImpl(IProtocolNotification.class, ProtocolNotificationImpl.class.getName());
		VersionedObjectFactory.registerImpl(IRoleLock.class, RoleLockImpl.class.getName());
		VersionedObjectFactory.registerImpl(IPolicyException.class, PolicyExceptionImpl.class.getName());
		VersionedObjectFactory.registerImpl(ISeverityNotification.class, SeverityNotificationImpl.class.getName());
		// Last pairing; ForensicSettingsImpl matches the final entry, number 87, in registerTypes.
		VersionedObjectFactory.registerImpl(IForensicSettings.class, ForensicSettingsImpl.class.getName());
	}
}
