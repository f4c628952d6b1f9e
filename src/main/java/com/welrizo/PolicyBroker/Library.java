package com.welrizo.PolicyBroker;

import com.welrizo.PolicyBroker.Common.ComponentVersion;
import com.welrizo.PolicyBroker.Impl.WorkspaceImpl;
import com.welrizo.wfc.locale.LangID;
import com.welrizo.wfc.secure.Password;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The entry of the object model. init() registers the base types and runs register() of each
 * plug-in Loader that is present, before any interface's TypeValue is read, and checks that the
 * caller's requirements and the plug-ins' are met; createWorkspace() logs on to a datastore.
 */
public final class Library
{
	/**
	 * A component version the caller needs: a spec name and the range of versions it accepts.
	 */
	public static final class ReqDescriptor
	{
		/**
		 * Kind is always Requires; the caller names the oldest and newest versions it accepts.
		 */
		final ComponentVersion.SpecDescriptor m_Spec;

		public ReqDescriptor(String name, int min_compatible, int current)
		{
			m_Spec = new ComponentVersion.SpecDescriptor(name, ComponentVersion.SpecDescriptor.Requires,
			                                             min_compatible, current);
		}
	}

	/**
	 * The plug-ins by the database schema each is checked against, and their Loader classes.
	 */
	private static final String[][] s_Plugins = {
		{ "DBCommon", "com.welrizo.PolicyBroker.Loader" },
		{ "DBWSE", "com.welrizo.PolicyBroker.WSE.Loader" },
		{ "DBHWS", "com.welrizo.PolicyBroker.HWS.Loader" },
	};

	/**
	 * The base of the model: it provides OMBase and needs the database's base schema.
	 */
	private static final ComponentVersion s_Version = new ComponentVersion(7, 7, 0, 0,
		new ComponentVersion.SpecDescriptor[] {
			new ComponentVersion.SpecDescriptor("OMBase", ComponentVersion.SpecDescriptor.Provides, 1, 3),
			new ComponentVersion.SpecDescriptor("DBSchema", ComponentVersion.SpecDescriptor.Requires, 1, 6),
		});

	/**
	 * Null until register() first completes. Keyed by schema name, in s_Plugins order.
	 */
	private static Map<String, ILibraryExtension> s_Extensions;

	private Library()
	{
	}

	public static ComponentVersion getComponentVersion()
	{
		return s_Version;
	}

	/**
	 * Registers the types and checks that every requirement of the caller, and every object-model
	 * requirement of the plug-ins, is provided by the base or a plug-in.
	 */
	public static synchronized void init(ReqDescriptor[] requirements)
	{
		// Loads the plug-ins first, since isProvided() and the Ver2 checks below read
		// s_Extensions.
		register();
		// Collects every unmet requirement, so one exception names them all.
		StringBuilder missing = new StringBuilder();
		for (ReqDescriptor req : requirements)
			if (!isProvided(req.m_Spec))
				missing.append("\n").append(req.m_Spec);
		for (ILibraryExtension ext : s_Extensions.values())
			if (ext instanceof ILibraryExtension.Ver2)
				for (ComponentVersion.SpecDescriptor spec : ((ILibraryExtension.Ver2) ext).getVersion().getSpecs())
					if (spec.Kind == ComponentVersion.SpecDescriptor.Requires && spec.Name.startsWith("OM")
					    && !isProvided(spec))
						missing.append("\n").append(ext.getClass().getName()).append(": ").append(spec);
		if (missing.length() > 0)
			throw new ConfigurationException("Unmet object model requirements:" + missing);
	}

	/**
	 * Logs on to the datastore at host:port. A remote (directory) user logs on on his own behalf,
	 * so the datastore is told who acts and what kind of account it is.
	 */
	public static IWorkspace createWorkspace(String host, int port, Identity user, Password password,
	                                         String description, LangID language)
	{
		// Same monitor as the static synchronized init(), so two threads never load the plug-ins
		// at once.
		synchronized (Library.class)
		{
			register();
		}
		return new WorkspaceImpl(host, port, user.getValue(), password,
		                         user.getType() == Identity.Type.Remote ? user : null,
		                         description, s_Extensions, language);
	}

	private static boolean isProvided(ComponentVersion.SpecDescriptor required)
	{
		if (s_Version.provides(required))
			return true;
		for (ILibraryExtension ext : s_Extensions.values())
			if (ext instanceof ILibraryExtension.Ver2 && ((ILibraryExtension.Ver2) ext).getVersion().provides(required))
				return true;
		return false;
	}

	/**
	 * Runs once: each plug-in whose Loader is on the class path registers its types.
	 */
	private static void register()
	{
		if (s_Extensions != null)
			return;
		Map<String, ILibraryExtension> extensions = new LinkedHashMap<String, ILibraryExtension>();
		for (String[] plugin : s_Plugins)
		{
			ILibraryExtension ext;
			try
			{
				ext = (ILibraryExtension) Class.forName(plugin[1]).getDeclaredConstructor().newInstance();
			}
			catch (ClassNotFoundException x)
			{
				// An absent Loader class means the plug-in is not installed, so it is skipped.
				continue;
			}
			catch (ReflectiveOperationException x)
			{
				// A Loader that is present but cannot be built is treated as a code fault, not as
				// an absent plug-in.
				throw new ProgrammerError("cannot load " + plugin[1], x);
			}
			ext.register();
			extensions.put(plugin[0], ext);
		}
		// Assigned only after every loader ran, so a failing register() leaves it null and the
		// next call runs every loader again.
		s_Extensions = extensions;
	}
}
