package com.welrizo.PolicyBroker;

import com.welrizo.PolicyBroker.Common.ComponentVersion;

/**
 * A plug-in of the object model: registers its types and implementations with the library.
 */
public interface ILibraryExtension
{
	public abstract void register();

	public static interface Ver2 extends ILibraryExtension
	{
		/**
		 * Plug-ins of this kind also report a version along with their specs.
		 */
		public abstract ComponentVersion getVersion();
	}
}
