package com.welrizo.config.db.connection;

import com.welrizo.config.db.logger.PrintLogger;
import com.welrizo.config.db.util.CPFUtil;

import java.io.IOException;
import java.sql.Connection;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbcp.BasicDataSourceFactory;

/** Common factory for creating connections to determined database */
public class ConnectionProviderFactory {
    
    /**
     * Shared logger for all factory instances.
     */
    private static Logger logger = PrintLogger.getInstance();
    /**
     * Lazily created singleton; getInstance is not synchronized, so concurrent first calls can
     * build two.
     */
    private static ConnectionProviderFactory instance = null;
    private ConnectionProvider cp;
    private final String defaultDB = "master";
    
    /** Protected constructor */
    protected ConnectionProviderFactory() {
        logger.log(Level.FINE, "Calataog DB Set.");
        // Builds the provider eagerly; reset can drop it and getConnectionProvider rebuilds it on
        // demand.
        cp = buildCP();
    }

    /**
     * @return singleton instance of this class.
     */
    public static ConnectionProviderFactory getInstance() {
        if (instance == null) {
            instance = new ConnectionProviderFactory();
        }
        return instance;
    }
    
    /** Build a new connection provider configured with the default database, ssl and port */
    public ConnectionProvider buildCP() {
        // Each call builds a new provider from the current configuration.
        ConnectionProvider cp = getCP();
        // Database, SSL and port are applied after construction because the constructors take only
        // server and credentials.
        cp.overrideDB(defaultDB);
        CPFUtil.addSSL(cp);
        CPFUtil.addPort(cp);
        logger.log(Level.FINE, "Connection Provider Built.");
        return cp;
    }
    
    /**
     * @return ConnectionProvider with information from config.
     */
    public ConnectionProvider getCP() {
        // Trusted mode omits username and password, so the driver uses integrated credentials.
        if(CPFUtil.isTrusted())
            return new JtdsConnectionProvider(CPFUtil.getServer());
        else
            return new JtdsConnectionProvider(CPFUtil.getServer(), CPFUtil.getUsername(), CPFUtil.getPassword());
    }
    
    /**
     * @return existing connection provider for catalog DB, if not created - builds one with default parameters.
     */
    public ConnectionProvider getConnectionProvider() {
        if (cp == null) {
            cp = buildCP();
        }
        return cp;
    }

    /**
     * @return the connection class for the catalog DB
     */
    public Connection getConnection() throws Exception {
        return getConnectionProvider().getConnection();
    }
  
    /** Helper method to disconnect from current connections and drop the current provider,
     * so the next connect attempt builds a new one.
     */
    public void reset() throws Exception {
        // Does nothing when no provider is held.
        if(cp != null){
            cp.disconnect();
            cp = null;
        }
    }
    
    /** Return a connection data source ready to be used for 
     * calls in hibernate or similar endeaver.
     * @return Datasource for default connection
     */
    public DataSource getDataSource(){
        DataSource dataSource = null;
        // Each call builds a new pooled data source; callers own and must close it.
        dataSource = createDataSource(getProps());
        return dataSource;
    }
    
    
    /** Use common connection information to provide properties object
     * @return properties for default connection methodology
     */
    private Properties getProps(){       
        Properties props = new Properties();
        // Driver and credentials come from a freshly built provider, but the URL comes from the
        // cached one, which carries the database, SSL and port settings.
        props.put("driverClassName", getCP().getDriver());
        props.put("username", getCP().getUsername());
        props.put("password", getCP().getPassword());
        props.put("url", getConnectionProvider().getConnectionString());
        return props;
    }
    
    private BasicDataSource createDataSource(Properties connectionInfoProperties){
        BasicDataSource ds = null;
        try {
            ds = (BasicDataSource)BasicDataSourceFactory.createDataSource(connectionInfoProperties);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Failed to get connection properties", e);
        } catch (Exception e){
            logger.log(Level.SEVERE, "Unknown exeption occured", e);
        }
        // Returns null when creation fails; the error is only logged.
        return ds;
    }
}
