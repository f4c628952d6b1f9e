package com.welrizo.config.install.modules;

/**
 * The DAS service module.
 */
public class Das implements Module {

	@Override
	public String[] getDeploymentPackages() {
		// A new array on every call, so callers may change it.
		return new String[] { "dasservice" };
	}
}
