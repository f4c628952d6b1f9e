package com.welrizo.config.db.connection;

import com.welrizo.config.db.logger.PrintLogger;
import com.welrizo.config.util.io.LoggingUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Represents a basic provider to return a connection to the calling client */
public abstract class AbstractConnectionProvider implements ConnectionProvider {
    /**
     * Shared logger; failures are also sent to the global logger, so each error is recorded twice.
     */
    private static Logger logger = PrintLogger.getInstance();

    /**
     * Empty credentials by default so the no-arg constructor still passes non-null values to the
     * driver.
     */
    private String username = "";
    private String password = "";
    /**
     * Default database when overrideDB is never called.
     */
    private String db = "master";
    /**
     * Package-visible, unlike the other fields; setTrusted is the normal way to change it.
     */
    boolean trusted = false;
    private String ip = "";
    /**
     * Default SQL Server TCP port; overridePort replaces it.
     */
    private int port = 1433;
    private String instance = "";
    private boolean ssl = false;
    /**
     * Cached connection; non-null means connected, whether or not the driver has since closed it.
     */
    private Connection con;
    /**
     * Holds the text of the last failure; empty after a successful connect.
     */
    private String lastError = "";

    /** Constructor for generic connection
     * @param ip - ip of server
     * @param username - sql credentials to be supplied when connecting
     * @param password - sql credential, clear text, to be supplied when connecting
    */
    public AbstractConnectionProvider(String ip, String username, String password) {
        this.username = username;
        this.password = password;
        this.ip = ip;
    }

    /** Constructor for generic connection, uses trusted sql connection (win credentials)
     * @param ip - ip of server
    */
    public AbstractConnectionProvider(String ip) {
        this.ip = ip;
        // Trusted mode leaves username and password as empty strings, which are still passed to
        // the driver.
        setTrusted(true);
    }

    /** Stub empty constructor */
    public AbstractConnectionProvider() {
        //Default options for getter/setters
    }

    /**
     * @see com.welrizo.config.db.connection.ConnectionProvider#getPassword()
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return string user name
     * @see com.welrizo.config.db.connection.ConnectionProvider#getUsername()
     */
    public String getUsername() {
        return username;
    }

    /**
     * @return true if this connection provider is using integrated/trusted credentials
     */
    public boolean isTrusted() {
        return trusted;
    }

    /**
     * @param trusted - true if using trusted sql connection
     */
    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    /** @see com.welrizo.config.db.connection.ConnectionProvider#overridePort(int) */
    public void overridePort(int port) {
        this.port = port;
    }

    /** Returns the connections tcp port
     * @return int tcp port used
     */
    public int getPort() {
        return this.port;
    }

    /** set up the default database for this connection provider */
    public void overrideDB(String dbname) {
        this.db = dbname;
    }

    /** 
     * @return String dbname
     */
    public String getDB() {
        return this.db;
    }

    /**
     * @return ip of targeted server
     */
    public String getIP() {
        return ip;
    }

    /**
     * @param ip - ip of server in ip notation
     */
    public void setIP(String ip) {
        this.ip = ip;
    }

    /** Will the connection at a minimum request SSL for the DB */
    public void overrideSSL(boolean ssl) {
        this.ssl = ssl;
    }

    /** 
     * @see com.welrizo.config.db.connection.ConnectionProvider#getSSL()
     */
    public boolean getSSL() {
        return this.ssl;
    }
    
    /**
     * @param instance - instance that this connection will be using.
     */
    public void setInstance(String instance) {
        this.instance = instance;
    }
    
    /**
     * @return instance from the connection
     */
    public String getInstance() {
        return instance;
    };

    /** Sets up the driver information and connection string for this connection, based off of users requests and supplied information */
    public abstract String getConnectionString();

    /** Return string representing driver for this connection type */
    public abstract String getDriver();

    /** Open the connection using driver and connection string and user credentials. */
    private Connection connect() throws Exception {
        // Clear the previous error so getConnectionError reflects only this attempt.
        lastError = "";

        try {
            // Loads the driver class so DriverManager can find it before the URL is resolved.
            Class.forName(getDriver());
            // getConnectionString may rewrite ip and instance as a side effect before the URL is
            // built.
            con = DriverManager.getConnection(getConnectionString(), username, password);

        } catch (java.lang.ClassNotFoundException e) {
            LoggingUtil.getGlobalLogger().log(Level.SEVERE, "Could not create database connection:: " + e.toString());
            logger.log(Level.SEVERE, "Could not create database connection:: " + e.toString());
            lastError = "Wiring issue, class not found:" + getDriver() + "::" + e.toString();
            throw e;
        } catch (SQLException e) {
            LoggingUtil.getGlobalLogger().log(Level.SEVERE, "Could not create database connection error:: " + e.toString());
            logger.log(Level.SEVERE, "Could not create database connection error:: " + e.toString());
            lastError = "SQLException::" + e.toString();
            throw e;
        } catch (Throwable e) {
            LoggingUtil.getGlobalLogger().log(Level.SEVERE, "Could not create database connection error:: " + e.toString());
            logger.log(Level.SEVERE, "Could not create database connection error:: " + e.toString());
            lastError = "Catch all failure::" + e.toString();
            throw new Exception(e);
        }

        // Only reached on success; the connection is cached for later getConnection calls.
        return con;
    }
    
    /**
     * Disconnect from current connection
     */
    public void disconnect() {
        try {
            // Safe to call repeatedly; a null connection is skipped.
            if (con != null) con.close();
        } catch (SQLException e) {
            LoggingUtil.getGlobalLogger().log(Level.SEVERE, "Could not close database connection:: " + e.toString());
            logger.log(Level.SEVERE, "Could not close database connection:: " + e.toString());
            lastError = "Failed to close connection::" + e.toString();
        } finally {
            // Cleared even if close fails, so the next getConnection always opens a fresh
            // connection.
            this.con = null;
        }

    }

    /** @see com.welrizo.config.db.connection.ConnectionProvider#isConnected() */
    public boolean isConnected() {
        // Reports only that a connection object is cached, not that it is still open.
        if (con != null) return true;
        return false;
    }

    /** Supplies the current connection, or opens a new one if not connected.
     * @return connection object 
     */
    public Connection getConnection() throws Exception {
        // Reuses the cached connection; a closed but non-null one is returned as is.
        if (isConnected()) return con;
        return connect();
    }

    /**
     * @return error from driver when failing to create connection.
     */
    public String getConnectionError() {
        return lastError;
    }

}
