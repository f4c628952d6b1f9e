package com.welrizo.config.util.wiffle;

import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.i18n.Messages;
import com.welrizo.config.ports.PortUtil;
import com.welrizo.config.util.collections.CollectionsUtil;
import com.welrizo.config.util.data.dto.PolicyBrokerDTO;
import com.welrizo.config.util.io.INI;
import com.welrizo.config.util.io.IniFile;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.Util;
import com.welrizo.config.util.network.NetworkUtil;
import com.welrizo.config.util.properties.PropertiesUtils;
import com.welrizo.config.util.wisp.WispAPI;
import com.welrizo.shared.WIFFLE.Proxies.WsBrokerServiceConfigProxy;
import com.welrizo.shared.WIFFLE.Proxies.WsFeedbackProxy;
import com.welrizo.shared.WIFFLE.Proxies.WsNetworkAgentConfigProxy;
import com.welrizo.shared.WIFFLE.Proxies.WsPolicyServiceProxy;
import com.welrizo.shared.WIFFLE.Proxies.WsServerManagerProxy;
import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEPassword;
import com.welrizo.shared.WIFFLE.types.WsWIFFLERawData;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * This class is the PolicyServer interface provided to configure EIM
 */
public class PolicyServerAPI implements WiffleService {

	/**
	 * The constant representing the container for all installed servers on policy server.
	 * e.g. TransparentProxyService, SSL Manager Service, etc.
	 */
	private static final String COMM_FRAMEWORK_INSTALLED_SERVERS = "/CommFramework/InstalledServers/";

	/**
	 * The port range size for Welrizo communication framework.
	 */
	public static final String WIFFLE_CLR_PORT_RNG_SIZE = "20";

	/**
	 * The secure port range size for Welrizo communication framework.
	 */
	public static final String WIFFLE_SEC_PORT_RNG_SIZE = "20";

	/**
	 * The default deterministic port for AMS.
	 */
	public static final String AMS_DETERMINISTIC_PORT = "55836";

	/**
	 * The default secure deterministic port for AMS.
	 */
	public static final String AMS_DETERMINISTIC_SECURE_PORT = "55856";

	private static Logger logger = LoggingUtil.getGlobalLogger();

	private String policyServerIP;
	private String policyServerPort;
	private String deterministicSecurePort;
	private String deterministicPort;

	WsConfigServiceProxy configProxy;

	/**
	 * IP address, as a long, of the server entry processed last during cleanup.
	 */
	private static long addrAsLong = 0;

	/**
	 * Constructor.
	 * @param policyServerIP The policy Server IP
	 * @param policyServerPort The policy Server Port
	 * @param deterministicPort The deterministic port
	 * @param deterministicSecurePort The deterministic secure port
	 * @throws Exception
	 */
	public PolicyServerAPI(String policyServerIP, String policyServerPort,
		String deterministicPort, String deterministicSecurePort) throws Exception
	{
		this.policyServerIP = policyServerIP;
		this.policyServerPort = policyServerPort;
		this.deterministicPort = deterministicPort;
		this.deterministicSecurePort = deterministicSecurePort;
		init();

	}

	/**
	 * Constructor.
	 * @param policyServerIP The policy Server IP
	 * @param policyServerPort The policy Server Port
	 * @param wiffleDeterministicPort Ignored; the default WIFFLE port is used.
	 * @throws Exception
	 */
	public PolicyServerAPI(String policyServerIP, String policyServerPort, String wiffleDeterministicPort) throws Exception
	{
		this.policyServerIP = policyServerIP;
		this.policyServerPort = policyServerPort;
		init();
	}

	/**
	 * Constructor.
	 * @param policyServerIP The policy Server IP
	 * @param policyServerPort The policy Server Port
	 * @throws Exception
	 */
	public PolicyServerAPI(String policyServerIP, String policyServerPort) throws Exception
	{
		this.policyServerIP = policyServerIP;
		this.policyServerPort = policyServerPort;
		init();
	}

	/**
	 * Constructor to talk to Policy Server.
	 * 
	 * @param policyServerIP
	 * @param policyServerPort
	 * @param rangeBased
	 * @throws Exception
	 */
	public PolicyServerAPI(String policyServerIP, String policyServerPort,
		boolean rangeBased) throws Exception
	{
		this.policyServerIP = policyServerIP;
		this.policyServerPort = policyServerPort;
		// Fixed base ports for the range-based connection; the secure base equals the clear base
		// plus the range size of 20.
		this.deterministicPort = "55911";
		this.deterministicSecurePort = "55931";

		initRangeBased();
	}

	/**
	 * @param policyServerIP
	 * @param policyServerPort
	 * @param deterministicPort
	 * @param deterministicSecurePort
	 * @param rangedBased Depricated parameter and will be ignored internally.
	 * @throws Exception
	 */
	public PolicyServerAPI(String policyServerIP, String policyServerPort,
		String deterministicPort, String deterministicSecurePort, boolean rangedBased)
		throws Exception
	{
		this.policyServerIP = policyServerIP;
		this.policyServerPort = policyServerPort;
		this.deterministicPort = deterministicPort;
		this.deterministicSecurePort = deterministicSecurePort;

		initRangeBased();
	}

	/**
	 * No ports are stored and init is not called; the given proxy is used as is, and
	 * getPolicyServerIP/Port return null. validateEIMServer and validateEIMServerOnce would then
	 * pass nulls to WispAPI.
	 */
	public PolicyServerAPI(WsConfigServiceProxy configProxy) {
		this.configProxy = configProxy;
	}

	protected String getPolicyServerIP() {
		return policyServerIP;
	}

	protected String getPolicyServerPort() {
		return policyServerPort;
	}

	public void init(String wiffleDeterministicPort) throws Exception
	{
		configProxy = createConfigProxy(wiffleDeterministicPort);
	}

	public void initRangeBased() throws Exception
	{
		configProxy = createRangeBasedConfigProxy(this.deterministicPort, this.deterministicSecurePort);
	}

	public void init() throws Exception
	{
		configProxy = createConfigProxy();
	}

	public void destroy()
	{
		// Only the proxy is disconnected; the static controller settings made in createConfigProxy
		// remain for later proxies.
		if (configProxy != null) {
			configProxy.Disconnect();
		}
	}

	/**
	 * <p>
	 * Sets data from the provided <class>Vector</class>s
	 * </p>
	 * @param items <class>Vector</class> of items to set
	 * @param values <class>Vector</class> of values to set for appropriate item
	 * @throws UnknownHostException
	 * @throws NumberFormatException
	 */
	@Override
	public void SetData(Vector items, Vector values) throws UnknownHostException,
		NumberFormatException
	{

		logger.log(Level.FINE, "enter");

		// The third argument is passed as true by both SetData paths in this class. Failures are
		// only logged and never thrown.
		int errCode = this.configProxy.SetData(items, values, true);

		if (errCode == 0) {
			logger.log(Level.FINE, "OK Policy Server Set Data");
		}
		else {
			logger.log(Level.WARNING, "FAILED Policy Server Set Data.  Error:" + errCode);
		}
		logger.log(Level.FINE, "exit");
	}

	/**
	 * Method to fetch the PolicyServer Connection Proxy
	 * @return <class>WsConfigServiceProxy</class> - Proxy to communicate with the Policy Server
	 * @throws Exception
	 */
	public WsConfigServiceProxy getConfigProxy() throws Exception
	{
		return configProxy;
	}

	/**
	 * Creates Policy Server Connection Proxy with the default WIFFLE port
	 * @return <class>WsConfigServiceProxy</class> - Proxy to communicate with the Policy Server
	 * @throws Exception
	 */
	private WsConfigServiceProxy createConfigProxy() throws Exception
	{
		// The installer port starts from 55825 and may be replaced by the static port manager
		// under the INSTALLER_PORT key. The result must parse as an int, or createConfigProxy
		// fails.
		String wiffleDeterministicPort = Util.simpleStaticPortManager(
			"55825", Integer.valueOf("55825"), "INSTALLER_PORT");

		return createConfigProxy(wiffleDeterministicPort);
	}

	/**
	 * Creates Policy Server Connection Proxy with the given WIFFLE port
	 * @param wiffleDeterministicPort
	 * @return <class>WsConfigServiceProxy</class> - Proxy to communicate with the Policy Server
	 * @throws Exception
	 */
	private WsConfigServiceProxy createConfigProxy(String wiffleDeterministicPort)
		throws Exception
	{
		// Resolves the host and parses the port before any controller state is touched. A bad IP
		// or non-numeric port throws here and leaves configProxy unassigned.
		WsWIFFLEObjectAddress configAddr = new WsWIFFLEObjectAddress(
			InetAddress.getByName(policyServerIP), Integer.parseInt(policyServerPort), 0);

		// Encryption is always on
		boolean encOn = true;
		logger.log(Level.FINE, "Encryption::" + encOn);

		// The controller settings are static and global, so the last proxy created decides the
		// local port and timeout for every WIFFLE proxy in the process.
		WsWIFFLEController.SetPort(Integer.valueOf(wiffleDeterministicPort));
		WsConfigServiceProxy configProxy = null;
		WsWIFFLEController.SetProxyTimeout(5000L);

		configProxy = new WsConfigServiceProxy(configAddr, false, encOn);

		return (configProxy);
	}

	/**
	 * Creates Policy Server connection proxy with the given WIFFLE port range
	 * 
	 * @param deterministicPort
	 * @param deterministicSecurePort
	 * @return the proxy, or null if it could not be created
	 * @throws Exception
	 */
	private WsConfigServiceProxy createRangeBasedConfigProxy(String deterministicPort,
		String deterministicSecurePort) throws Exception
	{
		WsWIFFLEObjectAddress configAddr = new WsWIFFLEObjectAddress(
			InetAddress.getByName(this.policyServerIP), Integer.parseInt(this.policyServerPort), 0);

		// Encryption is always on
		boolean encOn = true;
		logger.log(Level.FINE, "Encryption::" + encOn);
		// The clear port is set twice; the second call repeats the first with the same value.
		WsWIFFLEController.SetPort(Integer.valueOf(deterministicPort));

		WsWIFFLEController.SetPort(Integer.valueOf(deterministicPort));
		WsWIFFLEController.SetSecurePort(Integer.valueOf(deterministicSecurePort));
		// Both ranges are 20 ports wide from their base, with random failover inside the range.
		// With the defaults of the range-based constructor, that covers 55911..55930 for clear
		// traffic and 55931..55950 for secure traffic, so the two ranges sit end to end without
		// overlap.
		WsWIFFLEController.SetPortRangeSize(Integer.valueOf(WIFFLE_CLR_PORT_RNG_SIZE));
		WsWIFFLEController.SetSecurePortRangeSize(Integer.valueOf(WIFFLE_SEC_PORT_RNG_SIZE));
		WsWIFFLEController.SetPortRandomFailover(true);
		WsWIFFLEController.SetSecurePortRandomFailover(true);
		WsConfigServiceProxy configProxy = null;
		// The range-based path waits 30 seconds per proxy call, against 5 seconds for the
		// fixed-port path.
		WsWIFFLEController.SetProxyTimeout(30000L);
		// Unlike createConfigProxy, connection failures here are swallowed and null is returned.
		// Callers of the range-based constructors must check getConfigProxy() for null before use.
		try {
			configProxy = new WsConfigServiceProxy(configAddr, false, encOn);
		}
		catch (Exception e) {
			logger.log(Level.WARNING, "Cannot connect to PolicyServer", e);
		}
		return (configProxy);
	}

	/**
	 * Delete data from Policy Server for the specified item
	 * @param value String data to delete
	 */
	@Override
	public void DeleteData(String value) throws UnknownHostException, NumberFormatException
	{
		logger.log(Level.FINE, "enter");

		int errCode = configProxy.DeleteData(value);

		if (errCode == 0) {
			logger.log(Level.FINE, "OK Policy Server Delete Data");
		}
		else {
			logger.log(Level.WARNING, "FAILED Policy Server Delete Data.  Error:" + errCode);
		}
	}

	/**
	 * Delete data from Policy Server for the specified data container
	 * @param value String data to delete
	 */
	public void DeleteContainer(String value) throws UnknownHostException, NumberFormatException
	{
		logger.log(Level.FINE, "enter");

		int errCode = configProxy.DeleteContainer(value);

		if (errCode == 0) {
			logger.log(Level.FINE, "OK Policy Server Delete Container");
		}
		else {
			logger.log(Level.WARNING, "FAILED Policy Server Delete Container.  Error:" + errCode);
		}
	}

	/**
	 * Sets PolicyBroker Object data in the policy server
	 * @param brokerServiceIP
	 * @param brokerServicePort
	 * @throws NumberFormatException
	 */
	@Override
	public void setBrokerServiceLocation(String brokerServiceIP, String brokerServicePort)
		throws NumberFormatException
	{
		logger.log(Level.FINE, "enter");

		// A non-numeric port throws NumberFormatException before anything is read from the server.
		int bsPort = new Integer(brokerServicePort).intValue();

		WsBrokerServiceConfigProxy.ConnectionInfo_wt connectionInfo = new WsBrokerServiceConfigProxy.ConnectionInfo_wt();

		WsBrokerServiceConfigProxy brokerProxy = new WsBrokerServiceConfigProxy(configProxy);

		// TODO do we care about the return code?
		brokerProxy.GetConnectionInfo(connectionInfo);

		connectionInfo.SetHost(brokerServiceIP);
		connectionInfo.SetPort(bsPort);

		brokerProxy.SetConnectionInfo(connectionInfo);
	}

	/**
	 * Gets PolicyBroker Location Object data from the policy server
	 * @return the broker host and port
	 */
	@Override
	public PolicyBrokerDTO getBrokerServiceLocation() throws WelrizoInstallerException
	{
		PolicyBrokerDTO pbDto = new PolicyBrokerDTO();
		logger.log(Level.FINE, "enter");
		WsBrokerServiceConfigProxy.ConnectionInfo_wt connectionInfo = new WsBrokerServiceConfigProxy.ConnectionInfo_wt();
		WsBrokerServiceConfigProxy brokerProxy = new WsBrokerServiceConfigProxy(configProxy);

		// TODO do we care about the return code?
		brokerProxy.GetConnectionInfo(connectionInfo);

		// If GetConnectionInfo fails, the DTO holds whatever the empty ConnectionInfo_wt returns.
		pbDto.setIp(connectionInfo.GetHost());
		pbDto.setPort(String.valueOf(connectionInfo.GetPort()));

		return pbDto;
	}

	/**
	 * Queries the policy server for the specified data path
	 * @param items Vector of strings with items to get
	 * @return Vector of value data for items in items <code>Vector</code>
	 * @throws NumberFormatException
	 * @throws UnknownHostException
	 */
	@Override
	public Vector GetData(Vector items) throws NumberFormatException, UnknownHostException
	{
		logger.log(Level.FINE, "enter");

		Vector values = new Vector();
		// The values vector is returned even on failure, possibly empty or partly filled.
		int errCode = configProxy.GetData(items, values);

		if (errCode == 0) {
			logger.log(Level.FINE, "OK Policy Server Get Data");
		}
		else {
			logger.log(Level.WARNING, "FAILED Policy Server Get Data.  Error:" + errCode);
		}
		return values;
	}

	/**
	 * Sets the path with the value in the PolicyServer
	 * @param path
	 * @param value
	 */
	@Override
	public void setData(String path, String value) throws ParseException
	{
		int errCode = this.configProxy.SetData(path, new WsWIFFLERawData(value), true);
		logger.log(Level.FINE, "Setting " + path + " = " + value);
		if (errCode == 0) {
			logger.log(Level.FINE, "Policy Server Set Data::success");
		}
		else {
			logger.log(Level.WARNING, "Policy Server Set Data is failed with error code:"
				+ errCode);
		}
	}

	/**
	 * Gets the path with the value in the PolicyServer
	 * 
	 * @param path
	 */
	@Override
	public String getData(String path) throws IOException
	{
		String value = "";
		WsWIFFLERawData rawData = new WsWIFFLERawData();
		int errCode = configProxy.GetData(path, rawData);

		if (errCode == 0) {
			logger.log(Level.FINE, "Policy Server Get Data is successful");
			value = rawData.GetWideString();
			logger.log(Level.FINE, "value = " + value);
		}

		else if (errCode == 1100021762) {
			logger.log(Level.WARNING, "Path: " + path + " does not exists in the config.xml");

		}
		else {
			logger.log(Level.WARNING, "Policy Server Get Data is failed with error code:"
				+ errCode);
		}
		return value;
	}

	/**
	 * Writes data to Policy Server.
	 * 
	 * @param path
	 * @param value
	 */
	@Override
	public void writeWiffleData(String path, String value)
	{
		try {
			setData(path, value);

		}
		catch (ParseException ex2) {
			logger.log(Level.SEVERE, "Wiffle failure @::" + value, ex2);
		}
	}

	/**
	 * Gets the list of keys at the specified path from the PolicyServer
	 * @param path
	 * @return
	 * @throws NumberFormatException
	 * @throws WelrizoInstallerException
	 */
	@Override
	public Vector GetKeys(String path) throws NumberFormatException, WelrizoInstallerException
	{
		logger.log(Level.FINE, "enter");
		Vector keys = new Vector();
		int errCode = -1;

		// When Connect fails, no exception is raised and an empty vector is returned, which looks
		// the same as a container with no keys.
		if (configProxy.Connect()) {
			errCode = configProxy.GetKeys(path, keys);
			if (errCode != 0) {
				// Unlike getData, a missing path here is an exception, not an empty result.
				if (errCode == 1100021762) {
					throw new WelrizoInstallerException("Path: " + path
						+ " does not exists in the config.xml");
				}
				else {
					throw new WelrizoInstallerException(
						"Policy Server Get Keys failed with error code:" + errCode);
				}
			}
			logger.log(Level.FINE, "Policy Server Get keys is successful");

		}
		return keys;
	}

	/**
	 * Return PolicyServer Platform value that stored in wiffle.
	 * @return Platform
	 * @throws WelrizoInstallerException
	 */
	@Override
	public String getWifflePlatform() throws WelrizoInstallerException
	{
		String path = "/EIMServer/Local";
		String platform = "";
		boolean gotPlatform = false;
		Vector vt = new Vector();
		String currentPath = "";
		String currentString = "";
		WsWIFFLERawData rawData;
		int errCode = 0;
		try {
			rawData = new WsWIFFLERawData();
			errCode = configProxy.GetContainers(path, vt);

			// Only negative codes are treated as failure here; a positive error code falls through
			// with whatever containers were filled.
			if (errCode < 0) {
				String errorText = Messages.getString("04200.PolicyServerAPI");
				throw new WelrizoInstallerException(errorText);
			}
			// Containers are checked in the order returned; the first non-empty Platform value
			// wins. The same rawData object is reused, so a failed GetData may leave the previous
			// container's value in it.
			for (Iterator iter = vt.iterator(); iter.hasNext();) {
				currentString = (String) iter.next();
				currentPath = path + "/" + currentString + "/Platform/Platform";
				errCode = configProxy.GetData(currentPath, rawData);
				platform = rawData.GetWideString();
				if (platform != null && platform.length() > 0) {
					gotPlatform = true;
					break;
				}
			}
		}
		catch (IOException e) {
			throw new WelrizoInstallerException(e.getMessage(), e);
		}
		// Both an empty container list and all-blank values end here as an exception, so callers
		// never receive an empty platform.
		if (!gotPlatform) {
			throw new WelrizoInstallerException("Blank or no platform detected.");
		}
		return platform;
	}

	/**
	 * Validates the current EIMServer once through the WISP API.
	 * @return
	 */
	@Override
	public boolean validateEIMServerOnce()
	{
		WispAPI wispAPI = new WispAPI(policyServerIP, policyServerPort);
		return wispAPI.validateEIMServerOnce();
	}

	/**
	 * Validates the EIMServers through the WISP API.
	 * @return
	 */
	@Override
	public boolean validateEIMServer()
	{
		WispAPI wispAPI = new WispAPI(policyServerIP, policyServerPort);
		return wispAPI.validateEIMServer();
	}

	/**
	 * Validates the policy server Ip address and port.
	 * @param serverIP
	 * @param serverPort
	 * @return
	 */
	@Override
	public boolean validatePolicyServer(String serverIP, String serverPort)
	{
		final Logger logger = LoggingUtil.getDdiLogger();
		boolean isValid = true;
		if (StringUtils.isEmpty(serverIP)) {
			logger.warning("PolicyServer IP address is empty");
			return false;
		}
		if (StringUtils.isEmpty(serverPort)) {
			logger.warning("PolicyServer port is empty");
			return false;
		}
		try {
			PortUtil.validatePortRange(serverPort);

		}
		catch (WelrizoInstallerException ex1) {
			logger.severe("Invalid Policy Server Port: " + serverPort);
			return false;
		}
		// An invalid IP does not return early. The connection check still runs, and the result is
		// false either way.
		if (!NetworkUtil.validateIPAddress(serverIP)) {
			isValid = false;
			logger.warning("Invalid Policy Server IP Address: " + serverIP);
		}
		try {

			// The connection check goes to serverIP and serverPort, not to this API's own server.
			WsConfigServiceProxy serverProxy = new WsConfigServiceProxy(new WsWIFFLEObjectAddress(
				InetAddress.getByName(serverIP), Integer.parseInt(serverPort), 0), false, true);
			if (serverProxy.Connect()) {
				logger.fine("Policy Server Validation succeeded");
			}
			else {
				logger.fine("Policy Server Validation failed");

				isValid = false;
			}
			serverProxy.Disconnect();
		}
		catch (Exception e) {
			logger.warning("Failed to validate Policy Server");
			isValid = false;
		}
		return isValid;

	}

	@Override
	public void setTranslatableData(Vector items, Vector values)
		throws NumberFormatException, UnknownHostException
	{

		WsPolicyServiceProxy policyServiceProxy = new WsPolicyServiceProxy(configProxy);

		WsPolicyServiceProxy.PathVec_wt items_wt = new WsPolicyServiceProxy.PathVec_wt(items);
		WsPolicyServiceProxy.DataVec_wt values_wt = new WsPolicyServiceProxy.DataVec_wt(values);

		// set the data from the vectors
		int errCode = policyServiceProxy.SetTranslatableString(items_wt, values_wt);

		if (errCode == 0) {
			logger.log(Level.FINE, "OK Policy Server Set Translatable String");
		}
		else {
			logger.log(Level.WARNING, "FAILED Policy Server Set Translatable String.  Error:"
				+ errCode);
		}
		logger.log(Level.FINE, "exit");
	}

	@Override
	public WsServerManagerProxy.WsServerList_wt getServers(String serverName)
	{
		WsWIFFLEWideString wsServerName = new WsWIFFLEWideString(serverName);
		WsServerManagerProxy.WsServerList_wt serverList = new WsServerManagerProxy.WsServerList_wt();
		try {
			WsServerManagerProxy serverProxy = new WsServerManagerProxy(configProxy);
			if (serverProxy != null) {
				serverProxy.GetServers(wsServerName, serverList);
			}
		}
		catch (NumberFormatException ex) {
			logger.log(Level.SEVERE, "Problem with PolicyServer port number", ex);
		}
		return serverList;
	}

	/**
	 * Removes the server specified by the given input uid. Caller provides address and uid.
	 * 
	 * @param uid
	 * @return
	 */
	private boolean uninstallCommFrameworkServer(String serverName, long ip, String uid)
	{
		// This sentinel is only seen in the log; it shows that UninstallServer was never reached.
		int code = -1812;
		boolean success = false;
		logger.info("Request received: uninstall CommFrameworkService: arguments:"
			+ serverName + "," + ip + "," + uid);
		try {
			WsServerManagerProxy serverProxy = new WsServerManagerProxy(configProxy);
			if (serverProxy != null
				&& (WsWIFFLEServiceProxy.WIFFLE_SUCCESS == (code = serverProxy.UninstallServer(
					serverName, ip, uid)))) {
				success = true;
			}
		}
		catch (NumberFormatException ex) {
			logger.log(Level.SEVERE, "Problem with PolicyServer port number", ex);
		}
		logger.info("Request exits with: code " + code + " registration success: " + success);
		return success;
	}

	/**
	 * Gets the sub-containers at the specified path from the PolicyServer.
	 * @param path Path in the policy server
	 * @param containers Vector that receives the container names
	 * @return errCode status of GetContainers, or -1 if the policy server cannot be reached
	 */
	public int getContainers(String path, Vector containers)
	{

		// -1 means the proxy could not connect. Any other nonzero value comes from GetContainers
		// itself.
		int errCode = -1;
		if (configProxy.Connect()) {
			errCode = this.configProxy.GetContainers(path, containers);
		}
		else {
			logger.log(Level.WARNING, "Can't connect to policy server...");
		}
		return errCode;
	}

	/**
	 * Sets the operation mode (Managed, Listen Only, Proxy, Block, Disable) for the given EIMUID
	 * @param eimServerUID the EIM server UID
	 * @param operationMode op mode 0=manage,1=listen only,2=proxy,3=block,4=disable
	 */
	@Override
	public void setOperationMode(String eimServerUID, String operationMode)
	{
		WsNetworkAgentConfigProxy naConfigProxy = new WsNetworkAgentConfigProxy(configProxy);
		naConfigProxy.Connect();
		WsNetworkAgentConfigProxy.WsNetworkAgentList_wt networkAgentList = new WsNetworkAgentConfigProxy.WsNetworkAgentList_wt();
		naConfigProxy.GetNetworkAgentsList(networkAgentList);
		// Every network agent bound to the given EIM UID is updated, not just the first. Each
		// adapter of that agent gets the same mode string, and the full adapter list is written
		// back.
		for (int i = 0; i < networkAgentList.size(); i++) {
			WsNetworkAgentConfigProxy.WsNetworkAgentData_wt naData = networkAgentList.get(i);
			WsNetworkAgentConfigProxy.WsEimServerData_wt eimData = naData.GetEimServerInfo();
			if (eimData.GetUid().equals(eimServerUID)) {
				String naUID = naData.GetUid();
				Vector data = new Vector();
				naConfigProxy.GetAdaptersInfo(naUID, data);
				for (int j = 0; j < data.size(); j++) {
					((WsNetworkAgentConfigProxy.WsAdapterInfo_wt) data.get(j)).SetOperationMode(operationMode);
				}
				naConfigProxy.SetAdaptersInfo(naUID, data);
			}
		}
		naConfigProxy.Disconnect();
	}

	/**
	 * Returns true if the NA is installed
	 */
	@Override
	public boolean isNetworkAgentInstalled()
	{
		boolean success = false;
		WsServerManagerProxy.WsServerList_wt serverList = getServers("WsTransClientService");
		// Any registered copy of the transport client service counts as an installed network
		// agent.
		if (serverList != null && serverList.size() > 0) {
			success = true;
		}
		logger.log(Level.FINE, "NA Installed = " + success);
		return success;
	}

	/**
	 * Returns true if the RTA is installed
	 */
	@Override
	public boolean isRTAInstalled()
	{
		boolean success = false;
		WsServerManagerProxy.WsServerList_wt serverList = getServers("WsRtmService");
		if (serverList != null && serverList.size() > 0) {
			success = true;
		}
		logger.log(Level.FINE, "RTA Installed = " + success);
		return success;
	}

	private boolean isServerRegisteredWithCommFramework(String serverName)
	{
		boolean success = false;
		if (StringUtils.isBlank(serverName)) {
			return false;
		}
		Vector v = new Vector();
		getContainers("/CommFramework/InstalledServers", v);
		// The match is case-insensitive and scans all entries. If getContainers fails, the vector
		// stays empty and the result is false.
		for (Object object : v) {
			if (serverName.equalsIgnoreCase(object.toString())) {
				success = true;
			}
		}
		logger.log(Level.FINE, serverName + " Registered with COMMFramework = " + success);
		return success;
	}

	/**
	 * Removes all registered entries of the given server from the policy server. There may be more than one old
	 * copy for a single component. Each entry is first asked to uninstall; if that fails, the entry is deleted.
	 * 
	 * @param serverName
	 */
	public void cleanupInstalledServersByName(String serverName)
	{
		if (this.isServerRegisteredWithCommFramework(serverName)) {
			try {
				// Each key under the server's container is one registered GUID, and its data is
				// the host address of that copy. One component may have several stale copies, so
				// all of them are walked.
				Vector guids = GetKeys(COMM_FRAMEWORK_INSTALLED_SERVERS + serverName);
				for (Object object : guids) {
					String currentGuidPath = COMM_FRAMEWORK_INSTALLED_SERVERS + serverName
						+ "/" + object;
					String addrString = getData(currentGuidPath);
					// The stored host string is resolved and packed into a long, because
					// UninstallServer identifies the copy by IP as a long plus its GUID. An IPv4
					// address yields 4 bytes here.
					InetAddress addr = InetAddress.getByName(addrString);
					// The address is stored in a static field rather than a local, so getAddress
					// reads whatever entry was processed last, across all instances. Code that
					// calls getAddress therefore depends on cleanupInstalledServersByName having
					// run first.
					addrAsLong = NetworkUtil.bytesToLong(addr.getAddress());
					logger.info("Processing: args: " + serverName + "," + addrAsLong + ","
						+ object);
					// request uninstall for the specific object
					if (this.uninstallCommFrameworkServer(serverName, addrAsLong, object.toString())) {
						// nothing to cleanup
					}
					else {
						// force cleanup
						DeleteData(currentGuidPath);
						logger.info("Force cleanup for entry:: " + currentGuidPath);
					}
				}
			}

			catch (NumberFormatException e) {
				logger.log(Level.WARNING, "Failed to unregister server", e);
			}
			catch (WelrizoInstallerException e) {
				logger.log(Level.WARNING, "Failed to unregister server", e);
			}
			catch (Exception e) {
				logger.log(Level.WARNING, "Failed to unregister server", e);
			}
		}
	}

	private static WsServerManagerProxy.WsObjectAddress_wt getAddress(
		WsConfigServiceProxy configProxy)
	{
		WsServerManagerProxy.WsObjectAddress_wt address = new WsServerManagerProxy.WsObjectAddress_wt();
		// The IP comes from the static field written during cleanup; it stays 0 until
		// cleanupInstalledServersByName has processed an entry.
		address.SetIp(addrAsLong);
		address.SetPort(WsWIFFLEController.GetInstance().GetProxyPort(configProxy));
		address.SetId(configProxy.GetID());
		return address;
	}

	@SuppressWarnings("unused")
	private long convertStringToLong(String longNumber)
	{
		long somethingLong = -1L;
		try {
			somethingLong = Long.valueOf(longNumber);
		}

		catch (Exception e) {
			somethingLong = -1L;
		}
		return somethingLong;
	}

	/**
	 * This method decrypts the LogServer database connection info stored in the PolicyServer and returns it as a Map.
	 * 
	 * @return Map
	 */
	@Override
	public Map<String, String> getLogServerDBConnectionInfo() throws Exception
	{
		Map<String, String> connectionMap = new HashMap<String, String>();
		String encrytedConnectionInfo = "";
		try {
			encrytedConnectionInfo = this.getData("LogDatabase/Connection");
			// A blank or missing value yields an empty map rather than an error.
			if (null != encrytedConnectionInfo && encrytedConnectionInfo.length() > 0) {
				String decrypted = blowfishDecrypt(encrytedConnectionInfo);
				// The decrypted text is a list of key=value pairs separated by ";". For example,
				// "Server=db1;Port=1433" gives {Server=db1, Port=1433}. Only the first "=" splits,
				// so values may contain "=".
				String tokens[] = decrypted.split(";");
				String value = "";
				int indexOfEqual = -1;
				for (int i = 0; i < tokens.length; i++) {
					indexOfEqual = tokens[i].indexOf("=");
					// A token without "=" gives indexOf -1, and substring(0, -1) throws
					// StringIndexOutOfBoundsException, which is not caught here.
					String key = tokens[i].substring(0, indexOfEqual);
					value = tokens[i].substring(indexOfEqual + 1);
					connectionMap.put(key, value);
				}
			}
			return connectionMap;
		}
		catch (IOException e) {
			String msg = "Cannot retrieve LogServer connection info from PolicyServer";
			logger.log(Level.WARNING, msg);
			throw new Exception(msg);
		}
	}

	/**
	 * This method decrypts the given text and returns the plain text
	 * 
	 * @param encryptedText
	 */
	public static String blowfishDecrypt(String encryptedText)
	{
		// The boolean marks the input as already encrypted; blowfishEncrypt passes false for plain
		// text.
		WsWIFFLEPassword encrypted = new WsWIFFLEPassword(encryptedText, true);
		String pwd = encrypted.GetPlaintextPassword();
		return pwd;
	}

	/**
	 * This method encrypts the given text and returns the encrypted text
	 * 
	 * @param pwd
	 */
	public static String blowfishEncrypt(String pwd)
	{
		WsWIFFLEPassword wifflePassword = new WsWIFFLEPassword(pwd, false);
		return wifflePassword.GetEncryptedPassword();
	}

	/**
	 * This method returns the list of installed server .
	 * 
	 * @param serverName
	 */
	@Override
	public List getServersAsList(String serverName)
	{
		// The list holds the name of each installed server.
		WsServerManagerProxy.WsServerList_wt serverList = getServers(serverName);
		List finalList = new ArrayList();
		if (serverList != null && serverList.size() > 0) {
			String string;
			for (Iterator iterator = serverList.iterator(); iterator.hasNext();) {
				string = ((WsServerManagerProxy.WsServer_wt) iterator.next()).GetName();
				finalList.add(string);
			}
		}
		return finalList;
	}

	/**
	 * Return the port from a local <code>welrizo.ini</code>
	 * @param installDir
	 * @return String port
	 */
	public static String getLocalPolicyServerPort(String installDir)
	{
		String iniLocation = installDir + File.separator + "bin" + File.separator
			+ "welrizo.ini";
		// Three different ports are involved. 55880 is returned only if reading the ini throws,
		// and 55806 is used when the key is absent from a readable file.
		String port = "55880";
		try {
			new IniFile(iniLocation, false, false);
			port = INI.getProperty(iniLocation, "PolicyServer", "PolicyServerPort", "55806");
		}
		catch (IOException e) {
			logger.log(Level.SEVERE, "error occurred during ini access...", e);
		}
		return port;
	}

	public static String getLocalPolicyServerIP(String installDir)
	{
		String binDir = installDir + File.separator + "bin";
		String fileName = binDir + File.separator + "welrizo.ini";
		String policyServerIP = "";
		try {
			policyServerIP = INI.getProperty(fileName, "PolicyServer", "PolicyServerIP");
		}
		catch (IOException e) {
			logger.log(Level.SEVERE, "error occurred during ini access...", e);
		}
		return policyServerIP;
	}

	/**
	 * Clear out all locally installed EIM versions by sending an empty version list.
	 * 
	 * @throws Exception
	 */
	public void resetVersionInfo() throws Exception
	{
		List<FileInfo> fileInfoList = new ArrayList<FileInfo>();
		sendVersionInfo(fileInfoList);
	}

	/**
	 * Send list of locally installed EIM versions to the policy server.
	 * 
	 * Send a zero length list to reset the field.
	 * 
	 * @param fileInfoList List of FileInfo objects describing locally installed versions.
	 * @throws Exception
	 */
	public void sendVersionInfo(List<FileInfo> fileInfoList) throws Exception
	{
		// A null list sends nothing, while an empty list sends an empty version set and so clears
		// the server-side record. resetVersionInfo relies on this.
		if (fileInfoList != null) {
			WsFeedbackProxy feedbackProxy = new WsFeedbackProxy(getConfigProxy());

			WsFeedbackProxy.WsVersionTrackingData_wt fileData = new WsFeedbackProxy.WsVersionTrackingData_wt();

			for (Iterator<FileInfo> it = fileInfoList.iterator(); it.hasNext();) {
				FileInfo fInfo = it.next();
				WsFeedbackProxy.WsFileVersionInfo_wt fileInfo = new WsFeedbackProxy.WsFileVersionInfo_wt();

				fileInfo.SetFilename(fInfo.getFileName());
				fileInfo.SetVersion(fInfo.getVersion());
				fileInfo.SetMd5(fInfo.getMd5());
				fileData.addElement(fileInfo);
			}

			// The versions are reported against this machine's own IP address.
			feedbackProxy.SetVersionTrackingData(NetworkUtil.getIPAddress(), fileData);
			feedbackProxy.Disconnect();
		}
	}

	/**
	 * Writes all data in a certain container to a properties file, setting
	 * container paths to "key" names and data values to "value" in the
	 * properties file.
	 * <p>
	 * Works recursively; make sure to pass only the top-level container
	 * because it will go all the way down to find and save all children.
	 * @param path the container path drom which to copy. If the paths are not
	 *            consistent, the data cannot be restored to different paths so
	 *            make sure the full PS paths are consistent between source
	 *            systems. For example, if you copy data from
	 *            /EIMServerConfig/ActivationConfig in one PS to
	 *            /AnotherConfig/ActivationConfig, the file will contain data
	 *            labeled /EIMServerConfig/ActivationConfig and the data will
	 *            not restore to the second PS's container.
	 * @param filePath the properties file to write
	 * @throws IOException
	 */
	public boolean saveContainer(String path, String filePath) throws IOException
	{
		if (StringUtils.isEmpty(path)) {
			logger.warning("Could not save container data.  No container path given.");
			return false;
		}
		if (StringUtils.isEmpty(filePath)) {
			logger.warning("Could not save container data.  No properties file path specified.");
			return false;
		}

		logger.fine("Copying container from " + path + " to " + filePath + "...");

		// Child paths are built by plain concatenation, so the trailing slash must be added before
		// recursing.
		if (!path.endsWith("/")) {
			path = path + "/";
		}

		int code = 0;
		Vector subContainers = new Vector();
		code = configProxy.GetContainers(path, subContainers);
		if (code != 0) {
			logger.severe("ERROR GetContainers() failed!");
			return false;
		}
		// Children are saved depth-first before this container's own keys. The first failing child
		// stops the whole save and returns false, leaving the file partly written.
		for (Iterator it = subContainers.iterator(); it.hasNext();) {
			String containerName = (String) it.next();
			if (!saveContainer(path + containerName, filePath)) {
				return false;
			}
		}

		Vector dataPaths = new Vector();
		code = configProxy.GetKeys(path, dataPaths);
		if (code != 0) {
			logger.severe("ERROR GetKeys() failed!");
			return false;
		}
		String value;
		for (Iterator it = dataPaths.iterator(); it.hasNext();) {
			String key = (String) it.next();
			// Keys are written under their full Policy Server path. restoreContainer writes back
			// to exactly these paths, so restoring to a different parent path is not possible.
			value = getData(path + key);
			PropertiesUtils.savePropertyToFile(filePath, path + key, value);
		}
		return true;
	}

	/**
	 * Reads a properties file and restores all the data in it to the Policy
	 * Server. Only reads the file, does not delete the file or do anything
	 * else.
	 * @param filePath the properties file from which to read
	 * @throws ParseException
	 */
	public void restoreContainer(String filePath) throws ParseException
	{
		if (StringUtils.isEmpty(filePath)) {
			logger.warning("Could not restore container data.  No properties file path specified.");
			return;
		}

		Properties props = PropertiesUtils.loadPropertiesFromFile(filePath);
		// The properties file has no order, so keys are restored in arbitrary order. Each failed
		// set is only logged by setData, and the loop continues.
		for (Object key : props.keySet()) {
			String path = (String) key;
			setData(path, props.getProperty(path));
		}
	}

	/**
	 * Test method.
	 * 
	 * @param args
	 * @throws Exception if there is any exception thrown
	 */
	public static void main(String[] args) throws Exception
	{
		String policyServerIP = System.getProperty("PolicyServerIP", "10.203.80.18");
		String policyServerPort = System.getProperty("PolicyServerPort", "55806");
		PolicyServerAPI ps = null;
		try {
			ps = new PolicyServerAPI(policyServerIP, policyServerPort);
			if (ps.getConfigProxy() == null) {
				System.out.println("It's null CP.");
				return;
			}
		}

		catch (Throwable e) {
			System.out.println("It's caught.");
			e.printStackTrace();
			return;
		}
		Vector v = new Vector();
		ps.getContainers("/CommFramework/InstalledServers", v);
		for (Object object : v) {
			System.out.println("Current data object:" + object);
		}
		
		Vector v2 = new Vector();
		v2.add("/CommFramework/InstalledServers/WsRtmService");

		Vector v3 = ps.GetKeys("/CommFramework/InstalledServers/WsRtmService");
		for (Object object : v3) {
			System.out.println("Current UID:" + object);
			System.out.println(ps.getData(COMM_FRAMEWORK_INSTALLED_SERVERS + "WsRtmService/" +
					"" + object));
		}

		ps.cleanupInstalledServersByName("WsRtmService");

		System.out.println("Feedback Data is: " + v);

		String host = ps.getData("/CommFramework/InstalledServers/MUXApp/dd2c572c-6e25-11e1-a74b-f215ee9c7d9d");
		System.out.println("Host is: " + host);
		ps.destroy();

		System.out.println("Done.");
	}
}
