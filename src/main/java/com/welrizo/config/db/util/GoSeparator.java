/*
 * Splits a SQL script file into the sections between GO lines, the batch separator of SQL Server
 * tools, so each section can run as its own statement. parseGO validates the path, reads the file
 * as lines, replaces tabs with three spaces and ends each kept line with a newline and a space. A
 * GO line closes the current section. Text after the last GO forms a final section when it is not
 * blank.
 */
package com.welrizo.config.db.util;

import com.welrizo.config.util.io.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GoSeparator {
  private String file="";
  public GoSeparator(String file){
    this.file = file;
    
  }
  /**
   * Throws for an empty path or for a file that does not exist; otherwise returns true, so callers
   * need only catch the exception.
   */
  public boolean validate() throws Exception{
    if(StringUtils.isEmpty(file)){
      throw new Exception("Empty file passed");
    }
    if(FileUtil.fileNotExists(file)){
      throw new Exception("file:" + file + " does not exist");
    }
    return true;
  }
  public List<String> parseGO() throws Exception{    
    validate();
    List<String> chunks = new ArrayList<String>();
    List<String> lines = FileUtil.readFileIntoList(file);
    StringBuffer sb = new StringBuffer();
    for(String line : lines){
      
      if(isGo(line)){
        // The GO line itself is never added to a section, so any text after go on that line is
        // dropped.
        if(isNotBlank(line)){chunks.add(sb.toString() + "\n ");}
        sb = new StringBuffer();
      }else{
        sb.append(clean(line) + "\n ");
      }
      
    }
    // Keeps the last statements of a script that has no final GO; a tail holding only whitespace
    // is dropped.
    if(isNotBlank(sb.toString())){chunks.add(sb.toString() + "\n ");}
    return chunks;
}
  private String clean(String line){
    // clean special characters 
    line = cleanSpecial(line);
    
    return line; 
  }
  private String cleanSpecial(String line){
      if(line.indexOf("\t")>-1){
        return line.replaceAll("\t","   ");
      }
    return line;
  }
  /**
   * Cuts a line at its first --, except when the line contains -- followed by a space and a quote,
   * in which case it returns the line whole.
   */
  private String cleanComments(String line){
      // -- comment
      if(line.indexOf("--")>-1){
        int caught = line.indexOf("--");
        int noComment = line.indexOf("-- '");
        if(noComment>-1){
          System.out.println("CODE not comment caught:" + caught + " noComment:" + noComment);
          if(caught!=noComment)System.err.println("MOST EVIL LINE IN THE UNIVERSE:" + line);
          return line;
        }
        
        System.out.println("caught -- @" +line.indexOf("--") + " in:" + line);
        return line.substring(0,line.indexOf("--")) + "  ";
      }
    return line;
  }
  private boolean isNotBlank(String line){
    if(StringUtils.isEmpty(line.trim()))return false;
    return true;
  }
  private boolean isGo(String line){
    line = line.toLowerCase();
    // Matches a line starting with the word "go" in any case; "GOTO" or "government" does not split.
    if(line.matches("go(\\s.*)?"))return true; // normal go statement
    // Catches go with leading spaces, such as "  GO", which the regex above rejects.
    if(line.trim().equals("go"))return true; // spaced go
  return false;
  }
  /**
   * Manual run against a local script file that prints each parsed section.
   */
  public static void main(String args[]){
    GoSeparator go = new GoSeparator("C:\\work\\perforce\\workspace\\code\\dev\\Maverick\\src\\dev\\Reporter\\SQL\\mssql__etl.sql");
    go.cleanComments("YssssYYYYYYxxxxxxhello alex --goodbye Alex");
    go.cleanSpecial("tab this \t\t\t\t then this");
    try{
    List<String> goChunks = go.parseGO();
    System.out.println(goChunks.size());
    for(String hello:goChunks){
      System.out.println("-----------------------------------------------------");
      System.out.println(hello);
      
    }
    }catch(Exception e){e.printStackTrace();}
  }
}
