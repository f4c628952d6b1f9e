package com.telbelor.osgi.ws.api;

import javax.jws.WebService;

/**
 * Stand-in for the web-service interface of the product's OSGi server ("mServer", service "fw"):
 * the members the installer calls. Deployment packages are named; bundles are numbered, and their
 * states are the OSGi ones (4 resolved, 32 active). Served by mserver.MServerStandIn.
 */
@WebService(targetNamespace = "http://fw.ws.osgi.config.welrizo.com/")
public interface MServer {

	void deployPackage(String name);

	void undeployPackage(String name);

	void upgradePackage(String name);

	void updatePackage(String name);

	void startPackage(String name);

	void stopPackage(String name);

	long[] getBundles();

	String getBundleName(long id);

	int getBundleState(long id);

	String getBundleLocation(long id);

	void updateSettings(String[][] settings);

	/** @return the ids of the services registered under the class name that match the LDAP filter */
	long[] getServiceReferences(String clazz, String filter);

	/** @return the service's properties as {key, value} pairs */
	String[][] getServiceProperties(long id);
}
