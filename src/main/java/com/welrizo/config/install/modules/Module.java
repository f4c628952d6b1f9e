package com.welrizo.config.install.modules;

/**
 * An installer module: what it deploys to mServer.
 */
public interface Module {

	/**
	 * @return the names of the deployment packages of this module, in deployment order
	 */
	String[] getDeploymentPackages();
}
