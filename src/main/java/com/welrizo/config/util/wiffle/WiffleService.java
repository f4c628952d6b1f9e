/*
 * Declares the Policy Server operations the installer relies on: reading and writing configuration
 * data, either as parallel Vectors of items and values or by single path strings, and queries
 * about registered servers, installed components and the log server's database connection.
 */
package com.welrizo.config.util.wiffle;

import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.util.data.dto.PolicyBrokerDTO;
import com.welrizo.shared.WIFFLE.Proxies.WsServerManagerProxy;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The installer's view of the Policy Server: its configuration data, the servers registered with
 * it and the settings of the services it holds.
 */
public interface WiffleService {

	/**
	 * SetData and setData differ only in case and in shape: this one takes raw Vectors of items
	 * and values, the other a path and one value and declares ParseException.
	 */
	void SetData(Vector items, Vector values) throws UnknownHostException, NumberFormatException;

	void DeleteData(String value) throws UnknownHostException, NumberFormatException;

	void setBrokerServiceLocation(String brokerServiceIP, String brokerServicePort) throws NumberFormatException;

	PolicyBrokerDTO getBrokerServiceLocation() throws WelrizoInstallerException;

	Vector GetData(Vector items) throws NumberFormatException, UnknownHostException;

	void setData(String path, String value) throws ParseException;

	String getData(String path) throws IOException;

	void writeWiffleData(String path, String value);

	Vector GetKeys(String path) throws NumberFormatException, WelrizoInstallerException;

	String getWifflePlatform() throws WelrizoInstallerException;

	/**
	 * Both validate calls declare no checked exception, so their result reaches callers only as
	 * the boolean.
	 */
	boolean validateEIMServerOnce();

	boolean validateEIMServer();

	boolean validatePolicyServer(String serverIP, String serverPort);

	void setTranslatableData(Vector items, Vector values) throws NumberFormatException, UnknownHostException;

	WsServerManagerProxy.WsServerList_wt getServers(String serverName);

	void setOperationMode(String eimServerUID, String operationMode);

	boolean isNetworkAgentInstalled();

	boolean isRTAInstalled();

	Map<String, String> getLogServerDBConnectionInfo() throws Exception;

	List getServersAsList(String serverName);
}
