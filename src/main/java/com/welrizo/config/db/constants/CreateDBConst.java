/*
 * Holds shared option names, system property keys, database type names, status codes and
 * placeholder tokens as public constants, with no state or behavior.
 */
package com.welrizo.config.db.constants;

/** Reusable constants for the create DB objects
 */
public class CreateDBConst {
    
    public static final String HELP = "help";
    public static final String FILE = "file";
    public static final String WIFFLE = "wiffle";

    public static final String DEBUG_ON = "debug.on";         // option for debug statements

    /**
     * DB_IP and DB_PORT match the system property names that the jtds provider's test main reads;
     * the port value there is parsed as an integer and defaults to 1433 when unset.
     */
    public static final String DB_IP        = "createdb.ip";
    public static final String DB_PORT      = "createdb.port";
    public static final String DB_USER      = "createdb.user";
    public static final String DB_PASSWORD  = "createdb.password";
    public static final String DB_INSTANCE  = "createdb.instance";
    public static final String DB_BRANDING  = "createdb.branding";
    public static final String LOGSERVER_ONLY  = "logserver.only";
    
    public static final String DB_NAME      = "createdb.name";
    public static final String DB_PATH      = "createdb.path";
    public static final String TRUSTED      = "createdb.trusted";
    
    public static final String INSTALL_DIR  ="createdb.install.dir";
    public static final String EXTRACT_DIR  ="createdb.extract.dir";
    
    public static final String SSL          = "createdb.ssl";
    
    /**
     * Same name that the connection providers and the factory use as their default database.
     */
    public final static String MASTER_DB = "master";
    
    public static final String SERVERNAME = "servername";
    public static final String FRESH = "fresh";
    public static final String UPGRADE = "upgrade";    
    public static final String SAME = "same";
    public static final String NEWER = "newer";
    public static final String DELETE = "delete";
    public static final String SQL_SERVER = "sqlServer";
    public static final String MSDE = "msde";
    public static final String SQL_SERVER_EXPRESS = "sqlServerExpress";

    // Name of the catalog database of the system
    public static final String CATALOG_DB           = "wslogdb70";
    
    /**
     * Distinct integer codes from 0 to 2, with NO_ERROR as zero.
     */
    public static final int NO_ERROR         = 0;
    public static final int INVALID_DIR      = 1;
    public static final int NOT_WINDOWS      = 2;

    /**
     * Each token is an upper-case word wrapped in percent signs, so a plain string search can find
     * it in text.
     */
    public static final String CATALOG_DB_TOKEN                      = "%CATALOGDB%";
    public static final String USER_NAME_TOKEN                       = "%USERNAME%";
    public static final String PASSWORD_TOKEN                        = "%PASSWORD%";
    public static final String SERVER_NAME_TOKEN                     = "%SERVERNAME%";
    public static final String SYSTEM_PATH_TOKEN                     = "%FILEPATH%";
}
