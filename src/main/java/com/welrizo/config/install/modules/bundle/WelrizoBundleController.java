/*
 * Implements bundle operations as calls to a remote mServer client obtained from MServerConnector
 * for a WSDL address. Connection happens in the constructor through a retry loop, and the deploy,
 * upgrade, update, uninstall, start and stop operations re-run that loop first if the client is
 * still null. Failures are not thrown to callers: handleException logs them and marks the shared
 * BundleStatus as failed with the message, and queries fall back to defaults such as 0, Undefined,
 * -1 or an empty list.
 */
package com.welrizo.config.install.modules.bundle;

import com.telbelor.osgi.ws.api.MServer;
import com.telbelor.osgi.ws.client.ClientConfigurationException;
import com.telbelor.osgi.ws.client.MServerConnector;
import com.welrizo.config.util.io.LoggingUtil;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WelrizoBundleController implements BundleController {

	private MServer mServer;
	private Properties mServerSystemProps;
	/**
	 * Retry budget of 60000 ms for loopConnect.
	 */
	private long oneMinute = (1000 * 60);
	private static final int NOT_FOUND = -1;
	private static Logger logger = Logger.getLogger("wbsn.config");

	private String wsdlLocation = ""; //$NON-NLS-1$

	/**
	 * Constructor.
	 * 
	 * @param wsdlLocation
	 * @param mServerSystemProps
	 * @throws ClientConfigurationException
	 */
	public WelrizoBundleController(String wsdlLocation, Properties mServerSystemProps) throws ClientConfigurationException {
		this.mServerSystemProps = mServerSystemProps;
		this.wsdlLocation = wsdlLocation;
		try {
			loopConnect(wsdlLocation);
		} catch (MalformedURLException e) {
			throw new ClientConfigurationException(e);
		}
	}

	private void connect(String wsdlLocation) throws Exception {
		// Any failure here, including one from MServerConnector, is caught by loopConnect and
		// triggers a retry.
		this.mServer = MServerConnector.getMServer(wsdlLocation, this.mServerSystemProps);
	}

	private void loopConnect(String wsdlLocation) throws MalformedURLException {
		long timeSpent = 0l;
		// Tries every 5 s while the counted time is under 60000 ms, so at most 12 attempts are
		// made (at 0, 5000, up to 55000); only sleeps are counted, and after the last failure the
		// loop ends silently with mServer unchanged.
		while (timeSpent < oneMinute) {
			try {
				connect(wsdlLocation);
				logger.log(Level.FINE, "Success after :: time spent ::" + timeSpent);
				break;
			} catch (Exception e) {
				logger.log(Level.FINE, "Time spent ::" + timeSpent);
				timeSpent += (5000);
				try {
					// An interrupt is swallowed, so the retry loop carries on.
					Thread.sleep(5000);
				} catch (InterruptedException e1) {
				}
			}
		}
	}

	@Override
	public void startBundle(String name) {
		verifyMConnection();
		try {
			mServer.startPackage(name);
		} catch (Exception e) {
			handleException(e);
		}
	}

	@Override
	public void stopBundle(String name) {
		verifyMConnection();
		try {
			mServer.stopPackage(name);
		} catch (Exception e) {
			handleException(e);
		}
	}

	@Override
	public void uninstallBundle(String name) {
		verifyMConnection();
		try {
			mServer.undeployPackage(name);
		} catch (Exception e) {
			handleException(e);
		}
	}

	@Override
	public String getBundleLocation(String name) {
		try {
			return mServer.getBundleLocation(getBundleID(name));
		} catch (Exception e) {
			handleException(e);
		}
		return "";
	}

	@Override
	public void deployBundle(String name) {
		verifyMConnection();
		try {
			mServer.deployPackage(name);
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Reconnects only when mServer is null; a failed reconnect is just logged, and the following
	 * mServer call then throws, which the caller's catch passes to handleException.
	 */
	private void verifyMConnection() {
		try {
			LoggingUtil.getConfigLogger().fine("Verify mServer connection."); //$NON-NLS-1$
			if (mServer == null) {
				LoggingUtil.getConfigLogger().warning("MServer connection is null."); //$NON-NLS-1$
				loopConnect(wsdlLocation);
				if (mServer == null) {
					LoggingUtil.getConfigLogger().warning("MServer connection failed to reconnect."); //$NON-NLS-1$
				} else {
					LoggingUtil.getConfigLogger().fine("MServer connection restored."); //$NON-NLS-1$
				}
			} else {
				LoggingUtil.getConfigLogger().fine("MServer connection still good."); //$NON-NLS-1$
			}
		} catch (Throwable t) {
			// if mServer is not there this will throw an exception
		}
	}

	private long getBundleID(String name) {
		try {
			long[] bundleIds = mServer.getBundles();

			for (long bundleId : bundleIds) {
				String currentBundleName = mServer.getBundleName(bundleId);
				// Matches names case-insensitively and returns the first match; -1 means no match
				// or a query error.
				if (currentBundleName.equalsIgnoreCase(name)) {
					return bundleId;
				}
			}
			return NOT_FOUND;
		} catch (Exception e) {
			handleException(e);
		}
		return NOT_FOUND;
	}

	@Override
	public int getBundleState(String name) {
		// Stays 0 when the lookup or the state call fails.
		int state = 0;
		try {
			state = mServer.getBundleState(getBundleID(name));
		} catch (Exception e) {
			handleException(e);
		}
		return state;
	}

	public String checkStatus(String name) {
		String status = "Undefined";
		try {

			long[] bundleIds = mServer.getBundles();

			for (long bundleId : bundleIds) {
				String bundleName = mServer.getBundleName(bundleId);
				// The loop does not stop at a match, so with duplicate names the last matching
				// bundle's state wins; Undefined is returned when none matches.
				if (bundleName.equalsIgnoreCase(name)) {
					int state = mServer.getBundleState(bundleId);
					status = getRealStatus(state);
				}
			}
		} catch (Exception e) {
			handleException(e);
		}
		return status;
	}

	private void getBundleData() {

	}

	@Override
	public List<Bundle> getBundles() {
		try {
			long[] bundleIds = mServer.getBundles();

			List<Bundle> list = new ArrayList<Bundle>();
			Bundle bundle = null;
			int cnt = 0;
			for (Long bundleId : bundleIds) {
				bundle = new Bundle();

				String bundleName = mServer.getBundleName(bundleId);
				int state = mServer.getBundleState(bundleId);
				// State 32 is the value getRealStatus shows as Active, so only such bundles get a
				// Stop button.
				if (state == 32) {
					bundle.setButtonLabel("Stop");
				} else {
					bundle.setButtonLabel("Start");
				}

				System.out.println("State/Bundle: " + state + " " + bundleName);
				bundle.setComponentName(bundleName);
				bundle.setStatus(getRealStatus(state));
				bundle.setPortNumber("0");
				// PID and item ID are a 1-based running index in the order mServer lists bundles,
				// not values read from mServer.
				cnt++;
				bundle.setPID(String.valueOf(cnt));
				bundle.setItemID(String.valueOf(cnt));
				bundle.setProcessName("");
				list.add(bundle);

			}
			return list;
		} catch (Exception e) {
			// Any failure while building the list discards the bundles built so far and yields an
			// empty list.
			handleException(e);
			return new ArrayList<Bundle>();
		}
	}

	/**
	 * Maps an mServer bundle state value to a display status.
	 * 
	 * @param state
	 * @return
	 */
	private String getRealStatus(int state) {
		// Only 4 and 32 have labels; every other state shows as Unknown.
		String status = "";
		switch (state) {
		case 4:
			status = "Inactive";
			break;
		case 32:
			status = "Active";
			break;
		default:
			status = "Unknown";
			break;
		}
		return status;
	}

	/**
	 * Does not rethrow; the message, which may be null, is stored in the BundleStatus singleton
	 * with success set to false, so that status is the only failure signal callers get.
	 */
	private void handleException(Exception mServerException) {
		String message = mServerException.getMessage();
		logger.severe("MServer problem - " + message);
		BundleStatus.getInstance().setErrorMessage(message);
		BundleStatus.getInstance().setSuccess(false);
	}

	@Override
	public void upgradeBundle(String name) {
		verifyMConnection();
		try {
			mServer.upgradePackage(name);
		} catch (Exception e) {
			handleException(e);
		}
	}

	@Override
	public void updateBundle(String name) {
		verifyMConnection();
		try {
			mServer.updatePackage(name);
		} catch (Exception e) {
			handleException(e);
		}
	}

	@Override
	public void updateSettings(String[][] settings) {
		try {
			mServer.updateSettings(settings);
		} catch (Exception e) {
			handleException(e);
		}
	}
}
