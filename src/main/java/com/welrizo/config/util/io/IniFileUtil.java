package com.welrizo.config.util.io;

import com.welrizo.config.util.misc.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads single values from INI files through INI and IniFile; instance methods do lookups, the
 * static methods compare or copy whole files.
 */
public class IniFileUtil {
	
	private static Logger logger = LoggingUtil.getGlobalLogger(); //logger
	private static IniFileUtil util;
	
	/**
	 * Get ini value and set it as Java Property
	 * - to get value and set it as Java Property, call this method 
	 *  
	 * @param iniFileName full qualified path to ini file
	 * @param sectionName target section value to get
	 * @param variableName target variable name to get value from
	 * @param jPropertyName target Java Property name to set
	 */
	public void setJavaPropertyFromIniFile(String iniFileName, String sectionName, String variableName, String jPropertyName) throws IOException{
		logger.log(Level.FINE, "Java Property = " + jPropertyName);
		// The value is read before the property is set, so a missing file throws
		// FileNotFoundException and leaves the property unchanged.
		System.setProperty(jPropertyName,getPropertyFromIniFile(iniFileName, sectionName, variableName));
	}
	
	/**
	 * Get ini value (without setting it as Java Property)
	 * - to get value without setting it as Java Property, call this method
	 * - throws FileNotFoundException if iniFileName doesn't exists
	 * 
	 * @param iniFileName full qualified path to read-in INI file
	 * @param sectionName target section to get
	 * @param variableName target variable name to get value
	 * @return String value of target property on ini file
	 */
	public String getPropertyFromIniFile(String iniFileName, String sectionName, String variableName) 
		throws IOException{
		File fp = new File(iniFileName);

		// getCanonicalPath can throw IOException itself, before the existence check runs.
		logger.log(Level.FINE, "IniFile: " + fp.getCanonicalPath());
		// The explicit check gives callers a FileNotFoundException that names the path exactly as
		// it was passed in.
		if(!fp.exists()){
			logger.log(Level.WARNING, "IniFile: " + fp.getCanonicalPath() + " Not Found...");
			throw new FileNotFoundException(iniFileName+" does not exists");
		}
		// TODO we need to catch a file not found (IOException) here
		String value = INI.getProperty(fp.getCanonicalPath(), sectionName, variableName);
		logger.log(Level.FINE, "["+sectionName+"]"+ " "+variableName+" = "+ value);
		return value;
	}
	
	public String getValueFromWelrizoIni(String installPath, String section, String key) {
		return getValueFromWelrizoIni(installPath, section, key, "");
	}

	/**
	 * The path is installPath/bin/welrizo.ini; for example "C:\W" becomes "C:\W\bin\websense.ini"
	 * on Windows.
	 */
	public String getValueFromWelrizoIni(String installPath, String section, String key, String defaultValue) {
		String iniFile = installPath + File.separator+"bin"+File.separator+"welrizo.ini";
		return getIniValue(iniFile, section, key, defaultValue);
	}

	public String getIniValue(String iniFile, String section, String key) {
		return getIniValue(iniFile, section, key, "");
	}

	/**
	 * Never throws for a missing or unreadable file. It returns the stored value, else
	 * defaultValue, else "". A null defaultValue also yields "".
	 */
	public String getIniValue(String iniFile, String section, String key, String defaultValue) {
		String value = "";
		// A null path is replaced with "" because new File(null) throws NullPointerException; ""
		// does not exist, so the not-found branch is taken.
		if (StringUtil.isEmpty(iniFile)) {
			iniFile = "";
		}
		File fp = new File(iniFile);
		if (fp.exists()) {
			try {
				value = INI.getProperty(fp.getAbsolutePath(), section, key);
			}
			catch (IOException e) {
				logger.log(Level.WARNING, iniFile + " file read failed", e);
			}
		} 
		else {
			logger.log(Level.WARNING, iniFile + " not found. Assuming default or empty value.");
		}
		
		// An empty or null read is treated the same as a missing file and falls back to the
		// default.
		if (StringUtil.isEmpty(value)) {
			value = StringUtil.isEmpty(defaultValue) ? "" : defaultValue;
		}
		return value;
	}
	
	/**
	 * Gets data from ini file. Operates on the assumption that iniFile is eimserver.ini.
	 * @param section
	 * @param key
	 * @return
	 */
	public String getValueFromEimServerIni(String installPath, String section, String key){

		// Unlike getIniValue, this takes no default: a missing file or key returns "", and a
		// missing file is logged only at FINE.
		String iniPath = installPath + File.separator+"bin"+File.separator+"eimserver.ini";
		
		String localServerIP = "";
		File fp = new File(iniPath);
		if(fp.exists()){
			try {
				localServerIP = INI.getProperty(fp.getAbsolutePath(), section,key);
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Problem with iniFile object",e);
			}			
		}
		else
		{
			logger.log(Level.FINE, "eimserver.ini not found...");
		}
		
		return localServerIP;
	}
	
	/**
	 * fromFileName 파일안의 변수값들을 toFileName파일의 설정을 변경시킨다.
	 * fromFileName에 없는 subject나 변수들은 toFileName에 더해지지 않는다. 
	 * @param fromFileName
	 * @param toFileName
	 * @throws IOException
	 */
	public static void merge(String fromFileName, String toFileName) throws IOException {
		// If the target does not exist yet, the source file is copied whole instead of being
		// merged key by key.
		File file = new File(toFileName);
		if(!file.exists()) {
			FileUtil.copyFile(fromFileName, toFileName);
		}
		else {
			IniFile fromFile = new IniFile(fromFileName,false, false);
			IniFile toFile = new IniFile(toFileName,false, false);
			
			String[] subjects = fromFile.getAllSubjects();
			for(String subject: subjects) {
				String[] values = fromFile.getVariables(subject);
				for(String value: values) {
					String fromValue = fromFile.getValue(subject, value);
					// toValue may be null when the key is absent in the target; that counts as
					// different and causes a write.
					String toValue = toFile.getValue(subject, value);
					if(!fromValue.equals(toValue)) {
						logger.log(Level.FINE, "overwrite "+toFile.getIniFileName()
								+ ".["+subject+"->"+value+"]="+toValue+" with "+
								fromFile.getIniFileName() + ".["+subject+"->"+value+"]= " + fromValue);
						// Each differing key is written to the target file separately, and keys
						// that exist only in the target are left alone.
						INI.putProperty(toFileName, subject, value, fromValue);
					}
				}
			}
		}
	}
	
	/** 
	 * fromFileName 과 toFileName각각 설정안의 subject, 변수명을 검사하여 
	 * 안의 변수값이 다르다면 그 차이를 로그에 남긴다.
	 *
	 */
	public static void diffIni(String fromFileName, String toFileName) throws IOException {
			// Read-only: differences are only logged. Keys present only in toFile are never
			// reported, since iteration is over fromFile.
			IniFile fromFile = new IniFile(fromFileName,false, false);
			IniFile toFile = new IniFile(toFileName,false, false);
			
			String[] subjects = fromFile.getAllSubjects();
			for(String subject: subjects) {
				String[] values = fromFile.getVariables(subject);
				for(String value: values) {
					String fromValue = fromFile.getValue(subject, value);
					String toValue = toFile.getValue(subject, value);
					if(!fromValue.equals(toValue)) {
						logger.log(Level.FINE, "Value different"+toFile.getIniFileName()
								+ ".["+subject+"->"+value+"]="+toValue+" with "+
								fromFile.getIniFileName() + ".["+subject+"->"+value+"]= " + fromValue);
					}
				}
			}
	}
	
	
	/**
	 * Lazily created shared instance; other classes also construct their own IniFileUtil, so it is
	 * not the only one.
	 */
	public static IniFileUtil getInstance(){
		if(util== null){
			util = new IniFileUtil();
		}
		return util;
	}
	
	 
}
