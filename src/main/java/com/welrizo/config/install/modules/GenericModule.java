package com.welrizo.config.install.modules;

/**
 * A module whose one deployment package bears the module's name.
 */
public class GenericModule implements Module {

	private String name = "";

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String[] getDeploymentPackages() {
		// The name is read at call time, so setName must come first.
		return new String[] { name };
	}
}
