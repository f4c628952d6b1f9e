/*
 * Checks that the log server database described in the shared properties can be reached, and
 * records the result as two transient flags on that same properties object. The connection details
 * are loaded into CPFUtil first, and CreateDBVerifier.validate then runs against them. Trusted
 * login passes no user or password; otherwise the stored password is decrypted first. On failure
 * both flags become true and a ConfigException with a localised message is thrown. On success both
 * flags become false and the properties are returned.
 */
package com.welrizo.config.info.provider.system;

import com.welrizo.config.db.CreateDBVerifier;
import com.welrizo.config.db.util.CPFUtil;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.i18n.Messages;
import com.welrizo.config.info.provider.AbstractInfoProvider;
import com.welrizo.config.util.database.DBCredentials;
import com.welrizo.config.util.wiffle.PolicyServerAPI;

import java.util.Properties;

public class DBCredentialsInfoProvider extends AbstractInfoProvider {

	private static final long serialVersionUID = 5669655490817251689L;

	@Override
	public Properties gather() throws ConfigException {
		// The input properties come from the inherited map under the key "properties", and they
		// are also the object this method returns.
		Properties props = (Properties) map.get("properties");
		String user = props.getProperty("logserver.username");
		String host = props.getProperty("logserver.server");
		String port = props.getProperty("logserver.dbport");
		String dbName = props.getProperty("logserver.database");
		boolean ssl = getSSL(props);
		String message = null;
		// Only the exact string "true" selects trusted login.
		if (props.getProperty("logserver.trusted").equals("true")) {
			CPFUtil.loadConnectionSpecifics(host, port, dbName, ssl);
		} else {
			CPFUtil.loadConnectionSpecifics(user, getPassword(props), host,
					port, dbName, ssl);
		}
		try {
			CreateDBVerifier.validate();
		} catch (Exception e) {
			// The flags are written before the throw, so a holder of the same properties object
			// still sees the failure.
			props.setProperty("transient.reporting.sqlcheck.failed",
					String.valueOf(true));
			props.setProperty("transient.wsdb.verify.fail",
					String.valueOf(true));
			
			if (props.getProperty("logserver.trusted").equals("true"))
			{
				message = Messages.getString("unableToConnectToSqlServerTrusted",
					host, user);
			}
			else
			{
				message = Messages.getString("unableToConnectToSqlServer",
						host, user);
			}
			
			throw new ConfigException(message);
		}
		// Clearing both flags here resets any failure left by an earlier run.
		props.setProperty("transient.reporting.sqlcheck.failed",
				String.valueOf(false));
		props.setProperty("transient.wsdb.verify.fail", String.valueOf(false));

		return props;
	}

	/**
	 * Decrypts logserver.password. On any error it prints the stack trace and returns an empty
	 * string, so the connection is still attempted with an empty password.
	 */
	private String getPassword(Properties props) {
		try {
			return PolicyServerAPI.blowfishDecrypt(props
					.getProperty("logserver.password"));
		} catch (Exception e) {
			e.printStackTrace(System.err);
			return "";
		}
	}

	@SuppressWarnings("unused")
	private DBCredentials getCredentials(Properties props) {
		DBCredentials cred = new DBCredentials();
		cred.setMachineName(props.getProperty("logserver.server"));
		String clearPassword = PolicyServerAPI.blowfishDecrypt(props
				.getProperty("logserver.password"));
		cred.setPassword(clearPassword);
		cred
				.setTrusted(Boolean.parseBoolean(props
						.getProperty("logserver.trusted")));
		cred.setUserName(props.getProperty("logserver.username"));

		return cred;
	}

	private boolean getSSL(Properties props) {
		try {
			// Boolean.valueOf is true only for "true" in any case. For example "TRUE" gives true,
			// while "yes" or a missing key gives false.
			return Boolean.valueOf(props.getProperty("logserver.ssl"));
		} catch (Exception e) {
			e.printStackTrace(System.err);
			return false;
		}
	}

}
