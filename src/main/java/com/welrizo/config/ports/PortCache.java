/*
 * Keeps a lazily created registry of the ports already taken during installation, plus a
 * key-to-port map that can be merged into a properties file. The constructor resets the static set
 * and map and seeds both with reserved ports, each under the key RESERVED_<port>. addPort rejects
 * a taken port. addStaticPort and getStaticPort reuse the port already mapped to the same key.
 * logPort records a key without touching the taken set. The state lives in static fields, so
 * getPortMap returns null until getInstance has run.
 */
package com.welrizo.config.ports;

import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.misc.Util;
import com.welrizo.config.util.ports.PortDTO;
import com.welrizo.config.util.properties.PropertiesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.math.NumberRange;

public class PortCache {
 public static String PORTS_FILE = "knownports.properties";	
 
 private static PortCache portCache;
 
 private static Set<String> ports;
 
 private static Map<String, String> portMap;
 
 private ArrayList<String> reservedPorts = new ArrayList<String>();
 
 private static Logger logger = LoggingUtil.getConfigLogger();
 
 //Reserve a range of 21 ports for RTM
 private static NumberRange reservedRtmPortRange = new NumberRange(55836, 55857);
 
 /**
 * @return the map of keys to assigned ports
 */
 public static Map<String, String> getPortMap() {
		return portMap;
 }

 private PortCache() {
	// An instance constructor assigns these static fields, so creating the singleton is what
	// initialises them.
	ports = new HashSet<String>();
	portMap = new HashMap<String, String>();
	
	loadReservedPorts();
 }
 
 /**
 * @return PortCache
 */
 public static PortCache getInstance() {
	if (portCache == null) {
		portCache = new PortCache();
	}
	return portCache;
 }

 private void loadReservedPorts() {

	// reserving 15872
	reservedPorts.add("15872");
	
	for (int i = reservedRtmPortRange.getMinimumInteger(); i < reservedRtmPortRange.getMaximumInteger(); i++) {
		reservedPorts.add(String.valueOf(i));
	}
	 
	for (String reservedPort : reservedPorts) {
		// Reserved ports go into both the set and the map, so they also appear in the toFile
		// output.
		portMap.put("RESERVED_" + reservedPort, reservedPort);
		ports.add(reservedPort);
	}
 }
 
 /**
 * Checks if the port is contained in the
 * set of known ports
 * 
 * @param port
 * @return boolean
 */
 public boolean isPortReserved(String port) {  
	if (ports.contains(port)) {
		return true;			
	}
	return false;
 }
 
 /**
 * @param port
 * @param key
 * @return boolean
 */
 public boolean addPort(String port, String key) throws WelrizoInstallerException {
	if (ports.contains(port)) {
		String msg = "Port " + port + " already assigned.";
		logger.log(Level.WARNING, msg);
		throw new WelrizoInstallerException("Port " + port + " already assigned.");
	}
	// The map entry is replaced even if the key already held another port, and that old port stays
	// in the set.
	portMap.put(key, port);
	return ports.add(port);
 }
 
 /**
 * @param portDTO
 * @return boolean
 */
 public boolean addStaticPort(PortDTO portDTO) throws WelrizoInstallerException {
	
	String port = portDTO.getPortNumber();
	String key = portDTO.getPortID();
	boolean canAssign = false;
	
	// If the port is taken, the call succeeds only when this key already owns a port, and the DTO
	// is rewritten to that port. For example, key A mapped to 8080 and asking for a taken 8443
	// gets 8080.
	if (ports.contains(port)) {
		String msg = "Port " + port + " already assigned.";
		logger.log(Level.FINE, msg);
		port = getPortMap().get(key);
		if (StringUtil.isEmpty(port)) {
			throw new WelrizoInstallerException("Port " + portDTO.getPortNumber() + " already assigned.");
		}
		canAssign = true;
		portDTO.setPortNumber(port);
	} else {
		portMap.put(key, port);
		canAssign = ports.add(port);
		// This overwrites the result of ports.add, so the free-port branch always reports true.
		canAssign = true;
	}
	
	return canAssign;
 }
 
 /**
 * @param portDTO
 * @return boolean
 */
 public boolean getStaticPort(PortDTO portDTO) {
	
	String port = portDTO.getPortNumber();
	String key = portDTO.getPortID();
	boolean available = false;
	
	// The key is looked up only when the requested port is taken; a free requested port returns
	// false.
	if (ports.contains(port)) {
        
		port = getPortMap().get(key);
		if (!StringUtil.isEmpty(port)) {
			available = true;
			portDTO.setPortNumber(port);
			logger.log(Level.FINE, "Static port obtained::" +port);
		}
	}
	
	return available;
 }
 
 /**
 * Returns true if the portCache contains the specified port
 * 
 * @param port
 * @return boolean
 */
 public boolean containsPort(String port) {  
	if (ports.contains(port)) {
		return true;
	}
        
	return false;
 }
 
 /**
 * @param key
 * @return String
 */
 public String getValue(String key) {
	// A missing key yields null from the map, not the empty string; the empty fallback covers only
	// an exception.
	String value = "";
	try {
		value = getPortMap().get(key);
	} catch (Exception e) {
		value = "";
	}
	return value;
 }

 /**
 * Logging the value of the property in case of any values
 * that were changed during the installation
 *
 * @param key
 * @param port
 */
 public boolean logPort(String key, String port) {
	boolean success = false;
	try {
		portMap.put(key, port);
		success = true;
	} catch (Throwable e) {
		success = false;
	}
	return success;
 }

 /**
 * @param fileName
 */
 public void toFile(String fileName) {
	Properties properties = new Properties();
	properties.putAll(getPortMap());
	// After construction the reserved entries make the map non-empty, so the merge always runs.
	if (properties.size() > 0) {
		PropertiesUtils.mergePropertiesFromFile(properties, fileName);
	}
 }

 /**
 * @param fileName
 * @param portID
 * @throws WelrizoInstallerException
 */
 public void removeLoggedPort(String fileName, String portID) throws WelrizoInstallerException {
	try {		
		// This edits only the file; the in-memory map and set still hold the key and its port.
		Properties properties = PropertiesUtils.loadPropertiesFromFile(fileName);
		properties.remove(portID);
		PropertiesUtils.savePropertiesToFile(properties, fileName);
	} catch (Exception e) {
		throw new WelrizoInstallerException("Failed to remove property:: " + portID, e);
	}
 }

 /**
 * @param args
 */
 public static void main(String[] args) {
	// Calls Util.simplePortManager for 55836 through 55855 with 1024 and FOO-prefixed keys, and
	// prints each returned port.
	for (int i = 55836; i < 55856; i++) {
		String port = String.valueOf(i);
		String portRequested = Util.simplePortManager(port, 1024, "FOO" +port);
		System.out.println(portRequested);
	}
 }
}
