/*
 * Checks the installer's log-database credential verification against a database server started by
 * SqlServerStandIn.start, which returns the port to use. DBCredentialsInfoProvider reads its
 * connection settings from a Properties object placed in its map under "properties", and gather
 * records the outcome in transient.wsdb.verify.fail, throwing ConfigException when the password is
 * wrong. DBConfigUtil.isCredentialsValid is then checked with the same good and bad passwords,
 * taking the port from the logserver.dbport system property.
 */
package com.welrizo.config.info.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.info.provider.system.DBCredentialsInfoProvider;
import com.welrizo.config.util.database.DBConfigUtil;
import com.welrizo.config.util.database.DBCredentials;
import com.welrizo.config.util.wiffle.PolicyServerAPI;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sqlserver.SqlServerStandIn;

/** The installer's log-database credential checks against the SQL Server stand-in. */
class DBCredentialsInfoProviderTest {

	@TempDir
	Path dir;

	@Test
	void goodAndBadCredentialsAreMarkedApart() throws Exception {
		int port = SqlServerStandIn.start("Sa-pass1", 3, Files.createDirectories(dir.resolve("data")).toFile());
		// The check's SQL script is copied under the folder that main.installpath is set to next,
		// mirroring the installation layout.
		Files.copy(Path.of("install/SQL/PreInstallCheck.sql"),
				Files.createDirectories(dir.resolve("install/SQL")).resolve("PreInstallCheck.sql"));
		System.setProperty("main.installpath", dir.resolve("install").toString());
		Properties props = new Properties();
		props.setProperty("logserver.server", "127.0.0.1");
		props.setProperty("logserver.dbport", "" + port);
		props.setProperty("logserver.username", "sa");
		// The provider's settings carry the password encrypted, whereas DBCredentials below is
		// given it in plain text.
		props.setProperty("logserver.password", PolicyServerAPI.blowfishEncrypt("Sa-pass1"));
		props.setProperty("logserver.trusted", "false");
		DBCredentialsInfoProvider provider = new DBCredentialsInfoProvider();
		provider.map.put("properties", props);

		provider.gather();
		assertEquals("false", props.getProperty("transient.wsdb.verify.fail"));

		props.setProperty("logserver.password", PolicyServerAPI.blowfishEncrypt("wrong"));
		// The same provider and Properties object are reused; only the password changes, and the
		// failure flag flips to "true".
		assertThrows(ConfigException.class, provider::gather);
		assertEquals("true", props.getProperty("transient.wsdb.verify.fail"));

		// the same login check, as LogServer makes it
		System.setProperty("logserver.dbport", "" + port);
		DBCredentials credentials = new DBCredentials();
		credentials.setMachineName("127.0.0.1");
		credentials.setUserName("sa");
		credentials.setPassword("Sa-pass1");
		assertTrue(new DBConfigUtil(credentials).isCredentialsValid());
		credentials.setPassword("wrong");
		assertFalse(new DBConfigUtil(credentials).isCredentialsValid());
	}
}
