package com.welrizo.config.install.modules;

import com.welrizo.config.components.ICAPService;

/**
 * Single ICAP installer module. Uses ICAPService class to get the deployment
 * package name.
 */
public class IcapModule implements Module {

	@Override
	public String[] getDeploymentPackages() {
		// Returns one package, the product name that the ICAPService singleton reports.
		return new String[] { ICAPService.getInstance().getProductName() };
	}
}
