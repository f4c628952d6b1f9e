package com.welrizo.config.util.om;

import com.welrizo.PolicyBroker.PolicyDB.DatastoreFactory;
import com.welrizo.PolicyBroker.PolicyDB.IDatastore;
import com.welrizo.config.components.constants.PolicyBrokerConst;
import com.welrizo.config.util.io.IniFileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.io.WelrizoIniFileUtil;
import com.welrizo.wfc.secure.Password;

import java.io.File;
import java.util.logging.Level;

/**
 * The installer's checks of a Policy Broker: whether one answers at an address, and where the
 * broker installed on this machine listens.
 */
public class ObjectModelAPI {

    private final String ip;
    private final String port;

    public ObjectModelAPI(String ip, String port) {
        this.ip = ip;
        this.port = port;
    }

    /**
     * True when a Policy Broker answers at the address with its database version.
     */
    public boolean validatePolicyBroker() {
        try {
            // A port that is not a number throws here and ends in false, as if no broker answered.
            IDatastore datastore = DatastoreFactory.CreateDatastore(ip, Integer.parseInt(port));
            try {
                LoggingUtil.getConfigLogger().info("Policy Broker at " + ip + ":" + port + " answers, database version "
                        + datastore.getDatabaseVersion());
                return true;
            } finally {
                // Releases the connection whether or not the version could be read. A failure in
                // destroy also ends in false.
                datastore.destroy();
            }
        } catch (Exception e) {
            // Any failure, whether connecting, reading or parsing the port, means "no broker" to
            // the caller.
            LoggingUtil.getConfigLogger().log(Level.WARNING, "No Policy Broker at " + ip + ":" + port, e);
            return false;
        }
    }

    /**
     * The port in the local broker's bin/BrokerService.cfg ([BrokerService] Port), by default 55880.
     */
    public static String getLocalPolicyBrokerPort(String installDir) {
        String cfg = installDir + File.separator + "bin" + File.separator + PolicyBrokerConst.INI_FILENAME;
        return new IniFileUtil().getIniValue(cfg, PolicyBrokerConst.SECTION_NAME, "Port", PolicyBrokerConst.DEFAULT_PORT);
    }

    /**
     * The address of this machine as the installation records it in bin/welrizo.ini.
     */
    public static String getLocalPolicyBrokerIP(String installDir) {
        return new WelrizoIniFileUtil(installDir).getLocalServerIP();
    }

    /**
     * Copies the text into a Password one character at a time, with room for all of them reserved
     * first. text must not be null.
     */
    public static Password toPassword(String text) {
        Password pwd = new Password();
        pwd.reserve(text.length());
        for (char c : text.toCharArray())
            pwd.append(c);
        return pwd;
    }
}
