/*
 * Checks that the server can create and drop databases in a given folder by creating a throwaway
 * database there and dropping it again. The constructor fixes a name of WS_TEMP_ plus the current
 * millisecond count. create and drop both use that name, so they must run on the same instance.
 * verify runs create then drop over master connections, and verifySilent turns any failure into
 * false.
 */
package com.welrizo.config.db.util;

import com.welrizo.config.db.CreateDBManager;
import com.welrizo.config.db.CreateDBVerifier;
import com.welrizo.config.db.logger.PrintLogger;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

public class CreateDBTempDB {
  private String path = "";
  private String dbname = "";
  private final String DB_NAME_PREFIX = "WS_TEMP_";
	private static Logger logger = PrintLogger.getInstance();
  public CreateDBTempDB(String path) {
    this.path=path;
    this.dbname = DB_NAME_PREFIX + getRandom();
      
  }
  private String getRandom(){
    return System.currentTimeMillis() + "";
  }
  /**
   * Data and log files go under path as name.mdf and name_log.ldf, each sized 5MB; single quotes
   * in path are doubled for the SQL literal.
   */
  public void create() throws Exception{
    //CREATE DATABASE mydb on primary ( NAME = 'mydb', FILENAME = 'e:\work\mydb.mdf', SIZE = 5MB) LOG ON (NAME = 'mydb_log', FILENAME = 'e:\work\mydb_log.ldf')
    String sqlPath = StringUtils.replace(path, "'", "''");
    String sqlCreatequery = "CREATE DATABASE " + dbname + " on primary ( NAME = '"+dbname+"', FILENAME = '" + sqlPath + File.separator + dbname +"."+"mdf"+"', SIZE = 5MB) LOG ON (NAME = '"+dbname+"_log', FILENAME = '" + sqlPath + File.separator + dbname +"_log."+"ldf"+"')"; 
    System.out.println("CREATE:" + sqlCreatequery);
    SQLUtil.runSingleNoValueQuery(CreateDBSQLUtil.getMasterConnection(),sqlCreatequery);
  }

  public void drop() throws Exception{
    String sqlDropquery = "Drop database " + dbname;
    System.out.println("DROP:" + sqlDropquery);
    SQLUtil.runSingleNoValueQuery(CreateDBSQLUtil.getMasterConnection(),sqlDropquery);
  }

  /**
   * If create fails, drop is skipped; if drop fails, the temporary database stays on the server.
   */
  public void verify() throws Exception{
    create();
    drop();
  }
  /**
   * Any exception from create or drop is logged with this instance's path and name and reported as
   * false.
   */
  public boolean verifySilent() throws Exception{
    try{
      verify();
      return true;
    }catch(Exception e){
    	logger.log(Level.WARNING,"Failed to create/drop temp database:" + this.toString(),e);
      System.out.println("Failed to verify:" + this.toString());
    }
    return false;
}
  @Override
  public String toString(){
    return "CreateDBTempDB set as:" + path + File.separator + dbname;
}
  /**
   * Test harness: seeds defaults only for keys not already set, validates with CreateDBManager,
   * checks the mode, then tries a temporary database under createdb.path.
   */
  public static void main(String args[])
{
  CPFUtil.setDefault("createdb.ip","203.0.113.10");
  CPFUtil.setDefault("createdb.port","1433");
  CPFUtil.setDefault("createdb.user","sa");
  CPFUtil.setDefault("createdb.password","<PASSWORD>");
  CPFUtil.setDefault("createdb.branding","wsg");
  CPFUtil.setDefault("logserver.only","logserver");
  CPFUtil.setDefault("createdb.name","wslogdb70");
  CPFUtil.setDefault("createdb.path","c:\\work");

  CPFUtil.setDefault("createdb.ssl","true");
  CPFUtil.setDefault("createdb.install.dir", "C:\\Program Files (x86)\\Welrizo");
  try{
  CreateDBManager dbman = new CreateDBManager();

  dbman.validate();
  System.out.println("GOOD!");

  CreateDBVerifier.getMode();
  System.out.println("DBPATH:" + CPFUtil.getDBPath());
  CreateDBTempDB t = new CreateDBTempDB(CPFUtil.getDBPath());
  System.out.println("????:" + t.verifySilent());
}catch(Exception e){e.printStackTrace(System.out);}

}
}
