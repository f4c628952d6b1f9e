/*
 * Declares the versioned root of the hosted-web-service settings. It is reached through
 * getHostedConfig and holds flags, locale and contact fields, tokens and an endpoint password.
 * Child objects are created through add methods that take their key fields, return the new object
 * and may throw InvalidOperation. Loader registers this interface together with SettingsImpl.
 */
package com.welrizo.PolicyBroker.HWS;

import com.welrizo.PolicyBroker.Blob;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IIntValued;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.ProgrammerError;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.wfc.secure.Password;

public interface ISettings extends IVersionedObject {
    public static final short TypeValue = TypeMap.getTypeIdOf(ISettings.class);

    public IHostedConfig getHostedConfig();

    /**
     * Generic key/value entries: addConfigSetting takes the value as an Object and returns the
     * created ISetting, or throws InvalidOperation.
     */
    public ICollection<ISetting> getConfigSettings();
    public ISetting addConfigSetting(String key, Object value) throws InvalidOperation;

    public enum WelcomePageType implements IIntValued {

        None(0),
        HTTP(1),
        HTTPS(2);
        
        private final int m_Value;

        private WelcomePageType(int val) {
            this.m_Value = val;
        }

        public int intValue() {
            return m_Value;
        }

        /**
         * Codes run from 0 to 2: valueOf(2) returns HTTPS, and any other code throws
         * ProgrammerError with a "bad option" message.
         */
        public static WelcomePageType valueOf(int val) {
            for (WelcomePageType option : values()) {
                if (option.intValue() == val) {
                    return option;
                }
            }
            throw new ProgrammerError("bad option " + val);
        }
    }

    public WelcomePageType getWelcomePageType();
    public void setWelcomePageType(WelcomePageType val);

    public String getContactEmail();
    public void setContactEmail(String val);

    public String getCountry();
    public void setCountry(String country);

    public String getLanguage();
    public void setLanguage(String lang);

    public String getTimezone();
    public void setTimezone(String timezone);

    public int getLogPollingInterval();
    public void setLogPollingInterval(int logPolllingInterval);

    public boolean getFailOpenEnabled();
    public void setFailOpenEnabled(boolean cloudWebOnly);

    public boolean getForceUserIdentEnabled();
    public void setForceUserIdentEnabled(boolean settingValue);

    public boolean getUseNTLMEnabled();
    public void setUseNTLMEnabled(boolean settingValue);

    public boolean getHostedLoggingEnabled();
    public void setHostedLoggingEnabled(boolean val);

    /**
     * Each of the connection lists holds IHybridConnection objects. Each add method takes the
     * address text and its HybridConnectionType, such as Subnet or Domain, and returns the new
     * connection or throws InvalidOperation.
     */
    public ICollection<IHybridConnection> getProxiedConnections();
    public IHybridConnection addProxiedConnections(String value, IHybridConnection.HybridConnectionType type) throws InvalidOperation;

    public ICollection<IHybridConnection> getNonProxiedDestinations();
    public IHybridConnection addNonProxiedDestinations(String value, IHybridConnection.HybridConnectionType type) throws InvalidOperation;

    public ICollection<IHybridDomain> getHybridDomains();
    /**
     * The boolean marks the domain as internal or not, and the created IHybridDomain is returned.
     */
    public IHybridDomain addHybridDomain(String domain, boolean internal) throws InvalidOperation;

    public boolean getProvisionRoamingUserPasswords();
    public void setProvisionRoamingUserPasswords(boolean settingValue);

    /**
     * Hybrid server certificate hostname verification location
     */
    @Deprecated
    public String getHostnameVerifyLocation();
    /**
     * Set Hybrid server certificate hostname verification location
     */
    @Deprecated
    public void setHostnameVerifyLocation(String value);

    public ICollection<IHybridConnection> getLocalProxyConnections();
    public IHybridConnection addLocalProxyConnection(String value, IHybridConnection.HybridConnectionType type) throws InvalidOperation;

    /**
     * Blob-typed like the permanent token, which lives on IHostedConfig rather than here.
     */
    public Blob getTempToken();
    public void setTempToken(Blob val);

    public boolean getEndpointAgentEnabled();
    public void setEndpointAgentEnabled(boolean val);

    public boolean getManualDeploymentEnabled();
    public void setManualDeploymentEnabled(boolean val);

    public boolean getDeployToAllUsers();
    public void setDeployToAllUsers(boolean val);

    public int getEndpointInstallReminder();
    public void setEndpointInstallReminder(int val);

    public boolean getEndpointAutoUpdateEnabled();
    public void setEndpointAutoUpdateEnabled(boolean settingValue);
    
    public boolean getSslTerminationEnabled();
    public void setSslTerminationEnabled(boolean settingValue);

    public boolean getAuthenticationEnabled();
    public void setAuthenticationEnabled(boolean settingValue);
    public ICollection<IAuthenticationGateway> getAuthenticationGateways();
    /**
     * A gateway is created from an IP address string and a name, and creation can throw
     * InvalidOperation.
     */
    public IAuthenticationGateway addAuthenticationGateway(String ipAddress, String name) throws InvalidOperation;

	public ICollection<ICustomAuthRule> getCustomAuthRules();
	/**
	 * Only the name is supplied here; the other rule fields have their own setters on
	 * ICustomAuthRule.
	 */
	public ICustomAuthRule addCustomAuthRule(String name) throws InvalidOperation;
	/**
	 * Uses the Password type from the secure package rather than a String.
	 */
	public Password getEndPointPassword();
	public void setEndPointPassword(Password val);
	
	public boolean getFormAuthenticationEnabled();
    public void setFormAuthenticationEnabled(boolean settingValue);
    
	/**
	 * Binds an integer key to this interface's TypeValue, which Loader registers under 2049.
	 */
	public static final class ID extends IVersionedObject.ID {

        public ID(int val) {
            super(TypeValue, val);
        }
    }

    public ID getID();

}
