package com.welrizo.config.db.connection;

import java.sql.Connection;

/** Base connection provider for database connections */
public interface ConnectionProvider {

    /** Override the normal port used for connecting */
    public void overridePort(int port);

    /** Override which database should be used on this cp. Only appleis if database hasn't been connected to 
     * @param dbName - name of db to change too.
    */
    public void overrideDB(String dbName);

    /** Override if ssl will be used*/
    public void overrideSSL(boolean ssl);
    
    /**
     * @param instance - instance that this connection will be using.
     */
    public void setInstance(String instance);

    /**
     * Get the currently used connection string no matter even if connected.
     * @return string representing connection info
     */
    public String getConnectionString();

    /** Supplies the current connection, or opens a new one if not connected.
     * @return connection object 
     */
    public Connection getConnection() throws Exception;

    /** 
     * Disconnect from current connection
     */
    public void disconnect();
    
    /** Helper method to determine if the provider currently holds an open connection.
     * @return true if a connection is held.
     */
    public boolean isConnected();

    /** 
     * @return If a connection was not able to occur get the driver specific error/exception.
     */
    public String getConnectionError();

    /**
     * @return db provided to be currently connect too.
     */
    public String getDB();

    /**
     * @return return user currently set to connect as.
     */
    public String getUsername();

    /**
     * @return get connection password.
     */
    public String getPassword();

    /**
     * @return ip used, or set to use during the connection process.
     */
    public String getIP();

    /**
     * @param ip - ip of server in ip dotted notation
     */
    public void setIP(String ip);

    /**
     * @return the instance to be used
     */
    public String getInstance();
    
    
    /**
     * @return true if this provider is configured to use SSL
     */
    public boolean getSSL();
    
    /**
     * @return the defined port for the connection.
     */
    public int getPort(); 
    
    /**
     * @return true if using trusted connection (windows credentils user/pass not supplied) 
     */
    public boolean isTrusted();
    
    /**
     * @return String - The class name of the driver associated with this connectionprovider type.
     */
    public String getDriver();

}
