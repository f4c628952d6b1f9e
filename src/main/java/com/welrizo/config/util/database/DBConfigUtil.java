package com.welrizo.config.util.database;

import com.welrizo.config.db.connection.JtdsConnectionProvider;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;

import java.util.logging.Level;

/**
 * Checks log-server database credentials by logging in to the server's master database through the
 * jTDS connection provider that CreateDB uses.
 */
public class DBConfigUtil {

	private final DBCredentials credentials;

	public DBConfigUtil(DBCredentials credentials) {
		this.credentials = credentials;
	}

	/**
	 * @return true when the server accepts the login; the port is logserver.dbport when that is set,
	 *         else the provider's default.
	 */
	public boolean isCredentialsValid() {
		// A trusted login passes only the machine; the user name and password are not used.
		JtdsConnectionProvider provider = credentials.isTrusted()
				? new JtdsConnectionProvider(credentials.getMachineName())
				: new JtdsConnectionProvider(credentials.getMachineName(), credentials.getUserName(), credentials.getPassword());
		String port = GenericPropertyCollector.getString("logserver.dbport");
		if (StringUtil.isNotEmpty(port)) {
			// A non-numeric logserver.dbport throws NumberFormatException out of this method
			// instead of returning false.
			provider.overridePort(Integer.parseInt(port));
		}
		try {
			provider.getConnection();
			return true;
		} catch (Exception e) {
			LoggingUtil.getGlobalLogger().log(Level.WARNING, "LogServer DB login failed: " + provider.getConnectionError());
			return false;
		} finally {
			// Runs after a success as well, so the check leaves no connection open.
			provider.disconnect();
		}
	}
}
