/*
 * Runs CreateDB's SQL Server queries and scripts. Each probe opens a connection from
 * ConnectionProviderFactory and switches it to master or to the catalog database named by CPFUtil.
 * It then reads one value through SQLUtil to classify the database version, compatibility level,
 * engine edition, current login or master-file folder. runSQLFile splits a script into GO sections
 * with GoSeparator, executes them one by one and gathers SQL warnings; failout decides whether a
 * failed section stops the run. runSQLFileSpring instead sends a whole resource through a
 * JdbcTemplate as one update.
 */
package com.welrizo.config.db.util;

import com.welrizo.config.db.connection.ConnectionProviderFactory;
import com.welrizo.config.db.logger.PrintLogger;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Transactional;

public class CreateDBSQLUtil {
    private static Logger logger = PrintLogger.getInstance();

    /**
     * Calls a scalar function that lives in the catalog database, which is why getMode runs it on
     * the catalog connection rather than master.
     */
    private static String versionQuery="select dbo.udf_db_get_version();";    
    private static String versionEngine="select serverproperty('engineedition');";
    private static String masterDBfile="select physical_name from sys.database_files where name='master'";
    /**
     * Incomplete on its own: getCompatabilityLevel appends the quoted database name.
     */
    private static String compatilityLevel="select compatibility_level from sys.databases where name = ";
    private static String currentUser="select system_user";
    private static String sql2000Level="80";
    /**
     * Compares the catalog's version number with 3.15472: 3.1 gives upgrade, 3.15472 gives same
     * and 3.2 gives newer. A non-numeric version throws NumberFormatException from the Double
     * parse, and only a NaN value falls through to the log and returns the raw string.
     */
    public static String getMode() throws Exception{
       
                
        double sevenSevenDB=3.15472; // version of the current wslogdb
        String dbVersion=SQLUtil.runSingleValueQuery(getCatalogConnection(), versionQuery);
        double dbInt=new Double(dbVersion);
        if(dbInt<sevenSevenDB)return "upgrade";
        if(dbInt==sevenSevenDB)return "same";
        if(dbInt>sevenSevenDB)return "newer";
        logger.log(Level.INFO,"State of database mode identified as:" + dbVersion);
        return dbVersion;
    }
    public static String getCompatabilityLevel() throws Exception{
        // Single quotes in the catalog name are doubled before quoting, so a'b becomes 'a''b' and
        // the name stays one string literal.
        String dbLevel=SQLUtil.runSingleValueQuery(getMasterConnection(), compatilityLevel +"'"+ StringUtils.replace(CPFUtil.getCatalogDB(), "'", "''")+"'");
        logger.log(Level.INFO,"Compatability Level found as:" + dbLevel);
        return dbLevel;
    }
    
    /**
     * Any failure, such as an unreachable server, is logged and treated as not SQL2000, so this
     * method never throws; a match needs the exact string 80.
     */
    public static boolean isSQL2000MigratedDB(){     
        
        try{
            String dbLevel=getCompatabilityLevel();
            if(sql2000Level.equals(dbLevel)){
                logger.log(Level.INFO,"Compatability Level is SQL2000");
                return true;
            }
        }catch(Exception e){
            logger.log(Level.WARNING,"Compatability Level check failed.",e);
        }
        logger.log(Level.INFO,"Compatability Level is not SQL2000");
        return false;
    }
    public static String getCurrentUser() throws Exception{
        String dbuser=SQLUtil.runSingleValueQuery(getMasterConnection(), currentUser);
        logger.log(Level.INFO,"Current user is:" + dbuser);
        return dbuser;
    }
    public static String getEngine() throws Exception{
        String retVal = "unknown";
        String engineValue=SQLUtil.runSingleValueQuery(getMasterConnection(),versionEngine);
        // A null or non-numeric engineedition result throws NumberFormatException here, before the
        // switch is reached.
        int engineInt = new Integer(engineValue);
/*         1 = Personal or Desktop Engine (Not available in SQL Server 2000 (8.x) and later versions.)
 *  2 = Standard (This is returned for Standard, Web, and Business Intelligence.)
 *  3 = Enterprise (This is returned for Evaluation, Developer, and Enterprise editions.)
 *  4 = Express (This is returned for Express, Express with Tools, and Express with Advanced Services.)
*/
        
        switch(engineInt){
        // Editions 2 and 3 both map to sqlServer; any value outside 1 to 4 leaves the result as
        // unknown.
        case 1 : retVal="msde";break;
        case 2 : retVal="sqlServer";break;
        case 3 : retVal="sqlServer";break;
        case 4 : retVal="sqlServerExpress";break;
        }
        logger.log(Level.INFO,"Database engine identified as:" + retVal);
      return retVal;  
    }
    public static String getSqlServerMasterFolder() throws Exception{
        // get the master file path
        String masterFile=SQLUtil.runSingleValueQuery(getMasterConnection(), masterDBfile);
        logger.log(Level.INFO,"Existing master file identified as:" + masterFile);
    // chop off file name, use resulting slash folder. 
        String masterFolder=FilenameUtils.getFullPath(masterFile);
        logger.log(Level.INFO,"Existing folder identified as:" + masterFolder);
        return masterFolder;
    }
    
    
    /**
     * Use for running SQL files.  Takes GO statements.  runs each section
     * and reports back.
     */

    public static List<String> runSQLFile(Connection con, String path, boolean failout) throws Exception {
        // Returns the warnings of every section in order. With failout false, a failed section is
        // logged and skipped and the remaining sections still run.
        logger.log(Level.WARNING,"Exeucting " + path);
    	
    	List<String> warnings = new ArrayList<String>();
    	try{    	
    		Statement st=null;
    		
    		
    		//takes our SQL file and splits it into GO separated sections.
    		GoSeparator goSep = new GoSeparator(path);	    		
    		
    		// parseGO validates the path first, so an empty or missing path throws; the outer
    		// catch below rewraps that exception.
    		List<String> sqlChunks = goSep.parseGO();		
    		logger.log(Level.INFO,"Number of Sections to be ran:"+sqlChunks.size());
    		
    		for(String script:sqlChunks){
			try{
	    				// A new Statement per section keeps each section's warnings apart; st is
	    				// still null only if the first createStatement fails, and printWarnings
	    				// absorbs that through its own catch.
	    				st = con.createStatement();
	    			st.execute(script);
	    			
	    			// Warnings are chained, so the loop follows getNextWarning until null to
	    			// collect every message.
	    			SQLWarning warn = st.getWarnings();
	    			
	    			while(warn!=null){
	    				warnings.add(warn.getMessage());
	    				warn=warn.getNextWarning();
	    			}
			}catch(SQLException e){
	    			printWarnings(st, path, PrintLogger.getInstance());
	    			printSectionFailure(path, script, e, e);
	    			// This exception is caught by the outer handler, which logs it and wraps it
	    			// again as Unable to Execute SQL File.
	    			if(failout)throw new Exception("Section failure in: "+path,e);	    			
			}
		}
    	} catch (Exception e){
    		logger.log(Level.SEVERE,"Unable to Execute SQL File: " + path,e);
    		throw new Exception("Unable to Execute SQL File: " + path,e);
    	}
		// Reached only when no exception escapes, so the collected warnings are logged only for
		// runs that finish.
		printLogResults(warnings,path,PrintLogger.getInstance());
		return warnings;
    }
    
    /**
     * Collects the statement's chained warnings and logs them at FINE, returning nothing; any
     * failure while reading them is logged and swallowed.
     */
    private static void printWarnings(Statement st, String fileRan, Logger log) throws SQLException
    {
    	List<String> warnings= new ArrayList<String>();
    	try{
    		SQLWarning warn = st.getWarnings();
    		
    		while(warn!=null){
    			warnings.add(warn.getMessage());
    			warn=warn.getNextWarning();
    		}
	    if(warnings!=null&&warnings.size()>0){
	      logger.log(Level.FINE,"------------------------------------------------------------------");
	      logger.log(Level.FINE," Warnings collected for: " + fileRan);
	      logger.log(Level.FINE,"------------------------------------------------------------------");
        for(String line:warnings){
          logger.log(Level.FINE,line);
	      }
        logger.log(Level.FINE,"------------------------------- End Warnings ---------------------");
	    }else{
	      logger.log(Level.FINE,"No result for execution for:" + fileRan);
	    }
    	}catch(Exception e2){
		logger.log(Level.SEVERE,"Unable to get Warnings from: " + fileRan,e2);
	    }
    	
    }

    /**
     * Each call asks the factory for a connection and switches it to the catalog named by
     * createdb.name before returning it.
     */
    public static Connection getCatalogConnection()throws Exception
    {
    	Connection con = ConnectionProviderFactory.getInstance().getConnection();
    	SQLUtil.switchDB(con, CPFUtil.getCatalogDB());
    	
    	return con;
    }
    /**
     * Same as getCatalogConnection but switched to master, which the server-level probes and
     * CREATE or DROP DATABASE use.
     */
    public static Connection getMasterConnection()throws Exception
    {
    	Connection con = ConnectionProviderFactory.getInstance().getConnection();
    	SQLUtil.switchDB(con, "master");
    	return con;
    }
    
    /**
     * Logs at FINE on the given logger; a null or empty list gives a single no-result line instead
     * of the banner.
     */
    public static void printLogResults(List<String> results, String fileRan, Logger log)
    {
      if(results!=null&&results.size()>0){
        log.fine("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        log.fine("Start of Execution for: " + fileRan);
        log.fine("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        for(String line:results){log.fine(line);}
        log.fine("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
      }else{
        log.fine("No result for execution for:" + fileRan);
      }
    }
    
  /**
   * Walks the SQLException chain through getNextException, logging the state, code and message of
   * each link, then logs the failing section's text and the full exception e2.
   */
  public static void printSectionFailure(String filename, String section, SQLException e, Exception e2)
    {
    	logger.log(Level.FINE,"********************************************************");
    	logger.log(Level.FINE,"Failure executing SQL File: "+ filename+ ":");
    	
    	while (e != null)
    	{
    		String message = e.getMessage();
    		String sqlState = e.getSQLState();
    		int errorCode = e.getErrorCode();
    		logger.log(Level.FINE,"SQL Error State:" + sqlState);
    		logger.log(Level.FINE,"SQL Error Code:" + errorCode);
    		logger.log(Level.FINE,"SQL Error:" + message);
        e = e.getNextException();
        logger.log(Level.FINE,"-------------------------------------------------------");
    	}
    	
    	while(e != null)
    	{
    		String message = e.getMessage();
    		logger.log(Level.FINE,"Java-SQL Error:" + message);
        e = e.getNextException();
        logger.log(Level.FINE,"-------------------------------------------------------");
    	}
    	
    	logger.log(Level.FINE,"Error found in section:");
    	logger.log(Level.FINE,section);
    	logger.log(Level.FINE,"\n-------------------------------------------------------");
    	logger.log(Level.FINE,"********************************************************");
    	logger.log(Level.FINE,"Entire Exception:",e2);
    	logger.log(Level.FINE,"********************************************************");
    }

    /**
     * Reads the whole resource into one string and sends it as a single update, with no GO
     * splitting; any failure becomes a RuntimeException naming the database path.
     */
    @Transactional(rollbackFor=Exception.class, isolation = Isolation.READ_UNCOMMITTED)
    public static void runSQLFileSpring(Resource resource, JdbcTemplate jdbcTemplate) {
        try {
            InputStream is = resource.getInputStream();
            jdbcTemplate.update(IOUtils.toString(is));
        }
        catch (Exception e) {
            String resourcePathFromDataSource = resourcePathFromDataSource(jdbcTemplate.getDataSource());
            throw new RuntimeException("Unable to run sql script against " + resourcePathFromDataSource, e);
        }
    }

    /**
     * Returns the text after sqlite: in the URL of a DriverManagerDataSource or BasicDataSource,
     * so jdbc:sqlite:/data/log.db gives /data/log.db; any other data source type gives null.
     */
    private static String resourcePathFromDataSource(DataSource dataSource) {
        String filePath = null;
        String url = null;
        if (dataSource instanceof DriverManagerDataSource) {
            url = ((DriverManagerDataSource) dataSource).getUrl();
        }
        else if (dataSource instanceof BasicDataSource) {
            url = ((BasicDataSource) dataSource).getUrl();
        }

        if (url != null) {
            filePath = url.substring(url.indexOf("sqlite:") + "sqlite:".length());
        }
        return filePath;
    }

    /**
     * Resets the shared ConnectionProviderFactory instance from which every connection method here
     * draws.
     */
    public static void reset() throws Exception{
    	ConnectionProviderFactory.getInstance().reset();
    }
    /**
     * Manual check of FilenameUtils.getPath, which drops the drive prefix that the getFullPath
     * used above keeps.
     */
    public static void main(String args[]){
    	String test = "C:\\Program Files\\Microsoft SQL Server\\MSSQL10.MSSQLSERVER\\MSSQL\\DATA\\master.mdf";
    	String test2=FilenameUtils.getPath(test);
        System.out.println("  File:" + test);
        System.out.println("Folder:" +  test2);
    }
}
