/*
 * Scans the machine's network interfaces and their sub-interfaces once, and keeps every
 * non-loopback address in three parallel static lists, so the same index gives an address, its
 * interface name and its display name. getInstance builds the single instance on first use, and
 * its constructor creates the lists and runs the scan. Each static getter calls getInstance first,
 * so the scan has run before a list is returned. The scan also records whether any address was
 * found.
 */
package com.welrizo.config.util.detectors;

import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.misc.StringUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class EthernetDeviceDetector{
	
	static EthernetDeviceDetector edd;

	/**
	 * Holds address text without its leading slash, in the order the scan found the addresses.
	 */
	private static List<String> ips;//Stores a list of IPs
	private static List<String> networkInterfaces;//netInterface.getName()
	private static List<String> interfaceDisplayNames;//netInterface.getDisplayName()
	
	public static EthernetDeviceDetector getInstance(){
		if(edd == null){
			edd = new EthernetDeviceDetector();
		}
		return edd;
	}
	
	private EthernetDeviceDetector(){
		ips = new ArrayList<String>();
		networkInterfaces = new ArrayList<String>();
		interfaceDisplayNames = new ArrayList<String>();
		scanInterfaces();
	}
	
	private void scanInterfaces(){
		// Starts true and is cleared by the first saved address; any exception during the scan
		// sets it back to true, even if some addresses were already saved.
		boolean noDeviceFound = true;
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
			
			for (NetworkInterface netIf : Collections.list(nets)) {
				Enumeration<InetAddress> ips = netIf.getInetAddresses();
				for (InetAddress ip : Collections.list(ips)) {
					if(notLoopback(netIf.getName(), ip.toString())){
						noDeviceFound = false;
						saveNetworkInfo(netIf.getName(), netIf.getDisplayName(), ip.toString());
					}
				}
				
				// Addresses on sub-interfaces are saved under the sub-interface's own name and
				// display name.
				Enumeration<NetworkInterface> subIfs = netIf.getSubInterfaces();
			    for (NetworkInterface subIf : Collections.list(subIfs)) {
					Enumeration<InetAddress> subips = subIf.getInetAddresses();
						for (InetAddress ip : Collections.list(subips)) {
							if(notLoopback(subIf.getName(), ip.toString())){
								noDeviceFound = false;
								saveNetworkInfo(subIf.getName(), subIf.getDisplayName(), ip.toString());
							}
						}
			    	}
			}
		}catch(Exception e){
			System.err.println("No devices found.");
			noDeviceFound = true;
		}
		
		GenericPropertyCollector.setBoolean("na.nodevicefound", noDeviceFound);
	}
	
	private boolean notLoopback(String interfaceName, String ipAddress){
		if(!StringUtil.isEmpty(interfaceName) && interfaceName.equalsIgnoreCase("lo")) return false;
		if(!StringUtil.isEmpty(ipAddress)){
			ipAddress = ipAddress.substring(1, ipAddress.length());
			if(ipAddress.equalsIgnoreCase("127.0.0.1")) return false; 
		}
		return true;
	}
	
	private void saveNetworkInfo(String interfaceName, String displayName, String ip){
		if(!StringUtil.isEmpty(ip)){
			// Empty names become "unknown" so the three lists always grow together and stay the
			// same length.
			if(StringUtil.isEmpty(interfaceName)){
				interfaceName = "unknown";
			}
			if(StringUtil.isEmpty(displayName)){
				displayName = "unknown";
			}
			
			// The IP string has a leading "/"; strip it
		    ip = ip.substring(1, ip.length());

			ips.add(ip);
			networkInterfaces.add(interfaceName);
			interfaceDisplayNames.add(displayName);
		}
	}
	
	public static List<String> getIps(){
		// getInstance runs the scan on first use, so the list is filled before it is returned.
		if(edd == null) edd = getInstance();
		return ips;
	}
	
	public static List<String> getNetworkInterfaces(){
		if(edd == null) edd = getInstance();
		return networkInterfaces;
	}
	
	public static List<String> getInterfaceDisplayNames(){
		if(edd == null) edd = getInstance();
		return interfaceDisplayNames;
	}
	
	public static void main(String[] args) throws SocketException {
		EthernetDeviceDetector.getInstance();
		System.out.println("\n\n\n# of IPs=" + getIps().size());
		EthernetDeviceDetector.getInstance();
		System.out.println("\n\n\n# of IFs=" + getInterfaceDisplayNames().size());
	}
}
