/*
 * Gives one deployment package name, building a new array each call.
 */
package com.welrizo.config.install.modules;

/**
 * The filtering plug-in module.
 */
public class FilteringPlugin implements Module {

	@Override
	public String[] getDeploymentPackages() {
		return new String[] { "filteringplugin" };
	}
}
