package com.welrizo.config.db.connection;

import com.welrizo.config.db.logger.PrintLogger;

import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/** Provides access to jtds based connection providers */
public class JtdsConnectionProvider extends AbstractConnectionProvider implements ConnectionProvider {

    private static Logger logger = PrintLogger.getInstance();
    
    /**
     * SSL levels accepted by the jTDS ssl= URL attribute.
     */
    public static final String SSL_LEVEL_REQUEST = "request";
    public static final String SSL_LEVEL_REQUIRE = "require";
    public static final String SSL_LEVEL_AUTHENTICATE = "authenticate";
    public static final String SSL_LEVEL_OFF = "off";
    
    
    private static final String JDBC_CONNECTION_URL = "jdbc:jtds:sqlserver://";
    private static final String JDBC_DATABASE_ATTRIBUTE="databaseName=";
    private static final String JDBC_SSL_LEVEL = "ssl=";
    private static final String JDBC_INSTANCE_ATTRIBUTE = "instance=";
    
    /**
     * Constructor -- provides credentials to connect to db instance.
     * @param ip - the ip of the target database server.
     * @param username - the user name to use for the connection.
     * @param password - password of the provided user name as clear text.
     */
    public JtdsConnectionProvider(String ip, String username, String password) {
        super(ip, username, password);       
    }
    
    /**
     * Constructor -- provides credentials to connect to db instance with trusted credentials
     * @param ip - the ip of the target database server.
     */
    public JtdsConnectionProvider(String ip) {
        super(ip);       
    }

    
    /** Empty constructor */
    public JtdsConnectionProvider() {
        super();
    }
    
    /** Return option for ssl request */
    public String getRequestSSL(){
        return SSL_LEVEL_REQUEST;
    }
    
    /** Return option for ssl require */
    public String getRequireSSL(){
        return SSL_LEVEL_REQUIRE;
    }
    
    /** Return option for ssl forced/authenticate */
    public String getForceSSL(){
        return SSL_LEVEL_AUTHENTICATE;
    }
    
    /** Return the default on option */
    public String getDefaultOnSSL(){
        return getRequireSSL();
    }
    
    /**
     * @see com.welrizo.config.db.connection.AbstractConnectionProvider#getConnectionString()
     */
    public String getConnectionString() {
        // Must run first so a server\instance ip is split before the host is appended.
        catchDBInstance();
        StringBuilder connectionUrl = new StringBuilder(JDBC_CONNECTION_URL);
        connectionUrl.append(getIP());
        connectionUrl.append(":");
        connectionUrl.append(getPort());
        connectionUrl.append(";");
        connectionUrl.append(JDBC_DATABASE_ATTRIBUTE);
        connectionUrl.append(getDB());
        connectionUrl.append(";");
        addInstance(connectionUrl);
        addSSL(connectionUrl);
       
        return connectionUrl.toString();
    }
    
    /**
     * Permanently rewrites the provider's ip and instance, so later calls see the plain host.
     */
    private void catchDBInstance(){
        if(ipHasInstance()){
            String ip = getIP();
            setIP(getHostfromHostwithInstance(ip));
            setInstance(getInstancefromHostwithInstance(ip));
        }
    }
    
    /**
     * Captures the servername of a server\instance formatted hostname
     * @param host - servername\instance formatted name
     * @return the server that was formatted in server\instance
     */
    private String getHostfromHostwithInstance(String host){
        String newIP = host;
        // Truncates at the first backslash; "srv\inst" gives "srv".
        while(newIP.indexOf("\\") > -1){            
            newIP = newIP.substring(0,newIP.indexOf("\\"));
        }
        return newIP;
    }
    
    /**
     * Captures the instance name of a server\instance formatted hostname
     * @param host - servername\instance formatted name, 
     * @return the instance, without backslash
     */
    private String getInstancefromHostwithInstance(String host){
        String newInstance = "";
        // A leading backslash (index 0) is not treated as an instance separator.
        if(host.indexOf("\\") > 0){
            newInstance = host.substring(host.indexOf("\\"),host.length());
            // Keeps the text after the last backslash; "srv\a\b" gives "b".
            while(newInstance.indexOf("\\") > -1){            
                newInstance = newInstance.substring(newInstance.indexOf("\\")+1,newInstance.length());
            }
            System.out.println("END="+newInstance);
            return newInstance;
        }
        return newInstance;
    }
    
    
    /** 
     * @see com.welrizo.config.db.connection.AbstractConnectionProvider#setIP(java.lang.String)
     */
    @Override
    public void setIP(String ip){
        super.setIP(ip);
    }
 
    /**
     * @return true if target server is formatted with instance name server\instance
     */
    private boolean ipHasInstance(){
        // Index 0 is excluded, matching getInstancefromHostwithInstance.
        if(getIP().indexOf("\\") > 0)
            return true;
        return false;
    }
    
    /** Add SSL information to connection string */
    private void addSSL(StringBuilder connectionUrl){
        if(getSSL()){
            connectionUrl.append(JDBC_SSL_LEVEL);
            // Turning SSL on always selects "require"; other levels are not used in the URL.
            connectionUrl.append(getDefaultOnSSL());
            connectionUrl.append(";");
        }
    }
    
    /** Add Instance information to connection string */
    private void addInstance(StringBuilder connectionUrl){
        // Omitted when the instance is null or empty, so the port alone selects the server.
        if(StringUtils.isNotEmpty(getInstance())){
            connectionUrl.append(JDBC_INSTANCE_ATTRIBUTE);
            connectionUrl.append(getInstance());
            connectionUrl.append(";");
        }
    }
    
    /**
     * @see com.welrizo.config.db.connection.AbstractConnectionProvider#getDriver()
     */
    public String getDriver() {
        // Loaded by name in connect; the jTDS jar must be on the classpath.
        return "net.sourceforge.jtds.jdbc.Driver";
    }
    
    /**
     * Run a connection test
     */
    public static void main(String[] args){
        
        AbstractConnectionProvider test1 = new JtdsConnectionProvider(System.getProperty("createdb.ip", "203.0.113.13"), "sa", "PASSWORD_PLACEHOLDER");
        test1.overridePort(Integer.getInteger("createdb.port", 1433));
        System.out.println("Start basic-------------");
        System.out.println(test1.getConnectionString());
        try{
            test1.getConnection();
            System.out.println("Sucess - disconnect-------------");
            test1.disconnect();
        }catch(Exception e){
            System.out.println(test1.getConnectionError());
            e.printStackTrace();
        }
    }
    
}
