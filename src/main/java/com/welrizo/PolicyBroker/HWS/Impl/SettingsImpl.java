/*
 * Holds a hosted web service's settings inside a versioned view: scalar options for locale,
 * logging, endpoint agent and authentication, plus child collections of config settings, hybrid
 * connections, hybrid domains, authentication gateways and custom auth rules. loadFrom sets the
 * owner and config IDs, empties every child collection and resets each scalar field from a
 * property bag. saveTo writes the scalar fields back under the same keys. Getters call
 * ensureReadable and setters call ensureWritable before touching a field. Child objects are
 * created through the view with this object's ID, then added to the matching collection field, and
 * delete always throws.
 */
package com.welrizo.PolicyBroker.HWS.Impl;

import com.welrizo.PolicyBroker.Blob;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.HWS.IAuthenticationGateway;
import com.welrizo.PolicyBroker.HWS.ICustomAuthRule;
import com.welrizo.PolicyBroker.HWS.IHostedConfig;
import com.welrizo.PolicyBroker.HWS.IHostedWebService;
import com.welrizo.PolicyBroker.HWS.IHybridConnection;
import com.welrizo.PolicyBroker.HWS.IHybridDomain;
import com.welrizo.PolicyBroker.HWS.ISetting;
import com.welrizo.PolicyBroker.HWS.ISettings;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.IllegalOperation;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.BlobField;
import com.welrizo.PolicyBroker.Utils.BoolField;
import com.welrizo.PolicyBroker.Utils.EnumField;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.IntField;
import com.welrizo.PolicyBroker.Utils.PasswordField;
import com.welrizo.PolicyBroker.Utils.StringField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectExternalCollectionField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelectors;
import com.welrizo.wfc.secure.Password;

import java.lang.reflect.Field;

/**
 * A versioned object keyed by ISettings.ID whose data sits in typed field wrappers; doGetField at
 * the end hands out those wrappers when given a reflected Field of this class.
 */
public final class SettingsImpl extends VersionedObjectBase<ISettings.ID> implements ISettings {

    /**
     * Set only by loadFrom from the bag's "OwnerID" integer, so it is null until the first load
     * and getOwner would then pass a null ID to the view.
     */
    private IHostedWebService.ID m_OwnerID;
    /**
     * Filled the same way from "HostedConfigID" and read by getHostedConfig; saveTo never writes
     * it back.
     */
    private IHostedConfig.ID m_HostedConfigID;

    /**
     * Settings owned by this object: emptied by loadFrom, grown by addConfigSetting and listed
     * through an owner selector on this object's ID.
     */
    private final VersionedObjectExternalCollectionField<ISetting,SettingImpl> m_Settings =
        new VersionedObjectExternalCollectionField<ISetting,SettingImpl>();

    private final EnumField<WelcomePageType> m_WelcomePageType;
    private final StringField m_ContactEmail;
    private final StringField m_Country;
    private final StringField m_Language;
    private final StringField m_Timezone;
    /**
     * Holds an int; the setter's parameter names it in minutes.
     */
    private final IntField m_LogPollingInterval;
    private final BoolField m_FailOpenEnabled;
    private final BoolField m_ForceUserIdentEnabled;
    private final BoolField m_UseNTLMEnabled;
    private final BoolField m_HostedLoggingEnabled;
    
    /**
     * These three collections hold the same implementation type and differ only in the
     * SelectorType used both when creating entries and when filtering them in their getters.
     */
    private final VersionedObjectExternalCollectionField<IHybridConnection,HybridConnectionImpl> m_ProxiedConnections =
            new VersionedObjectExternalCollectionField<IHybridConnection,HybridConnectionImpl>(); 
    private final VersionedObjectExternalCollectionField<IHybridConnection,HybridConnectionImpl> m_NonProxiedDestinations = 
            new VersionedObjectExternalCollectionField<IHybridConnection,HybridConnectionImpl>(); 
    private final VersionedObjectExternalCollectionField<IHybridConnection,HybridConnectionImpl> m_LocalProxyConnections = 
            new VersionedObjectExternalCollectionField<IHybridConnection,HybridConnectionImpl>(); 
    /**
     * Unlike the connection lists, hybrid domains are listed by owner ID rather than by a type
     * selector.
     */
    private final VersionedObjectExternalCollectionField<IHybridDomain,HybridDomainImpl> m_HybridDomains = 
            new VersionedObjectExternalCollectionField<IHybridDomain,HybridDomainImpl>(); 

    private final BoolField m_ProvisionRoamingUserPasswords;
    private final StringField m_HostnameVerifyLocation;
    /**
     * Holds a Blob stored under the "sensTempToken" key in both loadFrom and saveTo.
     */
    private final BlobField m_TempToken;
    private final BoolField m_EndpointAgentEnabled;
    private final BoolField m_ManualDeploymentEnabled;
    private final BoolField m_DeployToAllUsers;
    /**
     * Holds an int; the setter's parameter names it in days.
     */
    private final IntField m_EndpointInstallReminder;
    private final BoolField m_EndpointAutoUpdateEnabled;
    private final BoolField m_SslTerminationEnabled;
    private final BoolField m_AuthenticationEnabled;
    /**
     * These two collection fields are assigned in the constructor rather than at declaration, and
     * like the other collection fields they get no undo stack.
     */
    private final VersionedObjectExternalCollectionField<IAuthenticationGateway,AuthenticationGatewayImpl> m_AuthenticationGateways;
    private final VersionedObjectExternalCollectionField<ICustomAuthRule,CustomAuthRuleImpl> m_CustomAuthRules;
    private final PasswordField m_EndPointPassword;
    private final BoolField m_FormAuthenticationEnabled;

    /**
     * Always passes InitialType.Existing to the base constructor; the wrappers made here hold no
     * loaded values until loadFrom runs.
     */
    public SettingsImpl(ViewImpl view, ISettings.ID id) {
        super(view, id, VersionedObjectBase.InitialType.Existing);
        // Each scalar field is given the view's undo stack, so every setter below writes through a
        // field tied to that stack.
        m_WelcomePageType = new EnumField<WelcomePageType>(view.getUndoStack());
        m_ContactEmail = new StringField(view.getUndoStack());
        m_Country = new StringField(view.getUndoStack());
        m_Language = new StringField(view.getUndoStack());
        m_Timezone = new StringField(view.getUndoStack());
        m_LogPollingInterval = new IntField(view.getUndoStack());
        m_FailOpenEnabled = new BoolField(view.getUndoStack());
        m_ForceUserIdentEnabled = new BoolField(view.getUndoStack());
        m_UseNTLMEnabled = new BoolField(view.getUndoStack());
        m_HostedLoggingEnabled = new BoolField(view.getUndoStack());
        m_ProvisionRoamingUserPasswords = new BoolField(view.getUndoStack());
        m_HostnameVerifyLocation = new StringField(view.getUndoStack());
        m_TempToken = new BlobField(view.getUndoStack());
        m_EndpointAgentEnabled = new BoolField(view.getUndoStack());
        m_ManualDeploymentEnabled = new BoolField(view.getUndoStack());
        m_DeployToAllUsers = new BoolField(view.getUndoStack());
        m_EndpointInstallReminder = new IntField(view.getUndoStack());
        m_EndpointAutoUpdateEnabled = new BoolField(view.getUndoStack());
        m_SslTerminationEnabled = new BoolField(view.getUndoStack());
        m_AuthenticationEnabled = new BoolField(view.getUndoStack());
        // Built without arguments, matching the collection fields initialised at declaration.
        m_AuthenticationGateways = new VersionedObjectExternalCollectionField<IAuthenticationGateway, AuthenticationGatewayImpl>();
        m_CustomAuthRules = new VersionedObjectExternalCollectionField<ICustomAuthRule, CustomAuthRuleImpl>();
        m_EndPointPassword = new PasswordField(view.getUndoStack());
        m_FormAuthenticationEnabled = new BoolField(view.getUndoStack());
    }
    
    /**
     * Rebuilds state from a stored bag: the two IDs are replaced outright, the child collections
     * are emptied, then each scalar field is reset from its key. Every key here must match the one
     * used in saveTo, for example "FailOpen" for the fail-open flag, or a saved value would not
     * come back on the next load.
     */
    protected void loadFrom(PropertyBag bag) {
        // BagReader reads the key as an Integer and the ID type wraps it; an "OwnerID" of 42
        // becomes IHostedWebService.ID(42), which getOwner later looks up in the view.
        m_OwnerID = new IHostedWebService.ID(BagReader.Read(bag, "OwnerID", Integer.class));
        m_HostedConfigID = new IHostedConfig.ID(BagReader.Read(bag, "HostedConfigID", Integer.class));

        // Clearing first means children added on this instance before a reload are not carried
        // over into the reloaded state.
        m_Settings.clear();

        m_ProxiedConnections.clear();
        m_NonProxiedDestinations.clear();
        m_LocalProxyConnections.clear();
        m_HybridDomains.clear();

        m_AuthenticationGateways.clear();
        m_CustomAuthRules.clear();

        // The enum field gets every WelcomePageType constant so it can map the stored value back
        // to one of them.
        m_WelcomePageType.reset(bag, "WelcomePageType", WelcomePageType.values());
        m_ContactEmail.reset(bag, "ContactEmail");
        m_Country.reset(bag, "Country");
        m_Language.reset(bag, "Language");
        m_Timezone.reset(bag, "Timezone");
        m_LogPollingInterval.reset(bag, "LogPollingInterval");
        // The bag key is the shorter "FailOpen" rather than the field's name; saveTo uses the same
        // key, as it does for "ForceUserIdent", "UseNTLM" and "HostedLogging".
        m_FailOpenEnabled.reset(bag, "FailOpen");
        m_ForceUserIdentEnabled.reset(bag, "ForceUserIdent");
        m_UseNTLMEnabled.reset(bag, "UseNTLM");
        m_HostedLoggingEnabled.reset(bag, "HostedLogging");
        m_ProvisionRoamingUserPasswords.reset(bag, "ProvisionRoamingUserPasswords");
        m_HostnameVerifyLocation.reset(bag, "HostnameVerifyLocation");
        m_TempToken.reset(bag, "sensTempToken");
        m_EndpointAgentEnabled.reset(bag, "EndpointAgentEnabled");
        m_ManualDeploymentEnabled.reset(bag, "ManualDeploymentEnabled");
        m_DeployToAllUsers.reset(bag, "DeployToAllUsers");
        m_EndpointInstallReminder.reset(bag, "EndpointInstallReminder");
        m_EndpointAutoUpdateEnabled.reset(bag, "EndpointAutoUpdateEnabled");
        m_SslTerminationEnabled.reset(bag, "SslTerminationEnabled");
        m_AuthenticationEnabled.reset(bag, "AuthenticationEnabled");
        m_EndPointPassword.reset(bag, "sensEndPointPassword");
        m_FormAuthenticationEnabled.reset(bag, "FormAuthenticationEnabled");
    }

    /**
     * Writes only the scalar fields, in a different order from loadFrom but under identical keys.
     * The owner ID, hosted config ID and the child collections are not put into the bag. Adding a
     * new scalar field needs a matching line here and in loadFrom.
     */
    public void saveTo(PropertyBag bag, boolean changes_only) {
        m_Country.writeToBag(bag, "Country");
        m_Language.writeToBag(bag, "Language");
        m_Timezone.writeToBag(bag, "Timezone");
        m_LogPollingInterval.writeToBag(bag, "LogPollingInterval");
        m_FailOpenEnabled.writeToBag(bag, "FailOpen");
        m_ForceUserIdentEnabled.writeToBag(bag, "ForceUserIdent");
        m_UseNTLMEnabled.writeToBag(bag, "UseNTLM");
        m_HostedLoggingEnabled.writeToBag(bag, "HostedLogging");
        m_WelcomePageType.writeToBag(bag, "WelcomePageType");
        m_ContactEmail.writeToBag(bag, "ContactEmail");
        m_ProvisionRoamingUserPasswords.writeToBag(bag, "ProvisionRoamingUserPasswords");
        m_HostnameVerifyLocation.writeToBag(bag, "HostnameVerifyLocation");
        m_TempToken.writeToBag(bag, "sensTempToken");
        m_EndpointAgentEnabled.writeToBag(bag, "EndpointAgentEnabled");
        m_ManualDeploymentEnabled.writeToBag(bag, "ManualDeploymentEnabled");
        m_DeployToAllUsers.writeToBag(bag, "DeployToAllUsers");
        m_EndpointInstallReminder.writeToBag(bag, "EndpointInstallReminder");
        m_EndpointAutoUpdateEnabled.writeToBag(bag, "EndpointAutoUpdateEnabled");
        m_SslTerminationEnabled.writeToBag(bag, "SslTerminationEnabled");
        m_AuthenticationEnabled.writeToBag(bag, "AuthenticationEnabled");
        m_EndPointPassword.writeToBag(bag, "sensEndPointPassword");
        m_FormAuthenticationEnabled.writeToBag(bag, "FormAuthenticationEnabled");
    }

    /**
     * Always throws IllegalOperation with DeleteNotAllowed, so no caller can remove a settings
     * object through this method.
     */
    public void delete() {
        throw new IllegalOperation(IllegalOperation.ErrorCode.DeleteNotAllowed);
    }

    /**
     * Returns whatever the view holds under the owner ID from the last load, typed only as
     * IVersionedObject.
     */
    public IVersionedObject getOwner() {
        ensureReadable();
        return getView().getObject(m_OwnerID);
    }

    /**
     * Wraps m_Settings in a client collection filtered by the owner selector for this object's ID,
     * so it lists the settings whose owner is this object.
     */
    public ICollection<ISetting> getConfigSettings() {
        ensureReadable();
        return m_Settings.getClientInterface(getView(), ISetting.class, VersionedObjectSelectors.getOwnerSelector(getID()));
    }

    /**
     * Asks the view to create an ISetting, passing this object's ID and creation data built from
     * the name and value. The result is cast to SettingImpl, recorded in m_Settings and returned
     * as the same instance.
     */
    public ISetting addConfigSetting(String name, Object val) throws InvalidOperation {
        ensureReadable();
        SettingImpl ret = (SettingImpl)getView().createObject(ISetting.class, getID(), new SettingImpl.CreationData(name, val));
        // Adding here keeps the local collection field in step with the object just created in the
        // view.
        m_Settings.add(ret);
        return ret;
    }

    /**
     * Casts the view's object for the loaded config ID to IHostedConfig; an object of another type
     * under that ID would raise ClassCastException.
     */
    public IHostedConfig getHostedConfig() {
        ensureReadable();
        return (IHostedConfig)getView().getObject(m_HostedConfigID);
    }

    public WelcomePageType getWelcomePageType() {
        ensureReadable();
        return m_WelcomePageType.getValue();
    }

    public void setWelcomePageType(WelcomePageType type) {
        ensureWritable();
        m_WelcomePageType.setValue(type);
    }

    public String getContactEmail() {
        ensureReadable();
        return m_ContactEmail.getValue();
    }

    public void setContactEmail(String val) {
        ensureWritable();
        m_ContactEmail.setValue(val);
    }

    public String getCountry() {
        ensureReadable();
        return m_Country.getValue();
    }

    public void setCountry(String val) {
        ensureWritable();
        m_Country.setValue(val);
    }

    public String getLanguage() {
        ensureReadable();
        return m_Language.getValue();
    }

    public void setLanguage(String val) {
        ensureWritable();
        m_Language.setValue(val);
    }

    public String getTimezone() {
        ensureReadable();
        return m_Timezone.getValue();
    }

    public void setTimezone(String val) {
        ensureWritable();
        m_Timezone.setValue(val);
    }

    /**
     * Returns the interval as last loaded or set.
     */
    public int getLogPollingInterval() {
        ensureReadable();
        return m_LogPollingInterval.getValue();
    }

    /**
     * Stored as given with no range check here, so zero and negative values pass through.
     */
    public void setLogPollingInterval(int minutes) {
        ensureWritable();
        m_LogPollingInterval.setValue(minutes);
    }

    public boolean getFailOpenEnabled() {
        ensureReadable();
        return m_FailOpenEnabled.getValue();
    }

    public void setFailOpenEnabled(boolean enabled) {
        ensureWritable();
        m_FailOpenEnabled.setValue(enabled);
    }

    public boolean getForceUserIdentEnabled() {
        ensureReadable();
        return m_ForceUserIdentEnabled.getValue();
    }

    public void setForceUserIdentEnabled(boolean enabled) {
        ensureWritable();
        m_ForceUserIdentEnabled.setValue(enabled);
    }

    public boolean getUseNTLMEnabled() {
        ensureReadable();
        return m_UseNTLMEnabled.getValue();
    }

    public void setUseNTLMEnabled(boolean enabled) {
        ensureWritable();
        m_UseNTLMEnabled.setValue(enabled);
    }

    public boolean getHostedLoggingEnabled() {
        ensureReadable();
        return m_HostedLoggingEnabled.getValue();
    }

    public void setHostedLoggingEnabled(boolean enabled) {
        ensureWritable();
        m_HostedLoggingEnabled.setValue(enabled);
    }

    /**
     * Combines the all-selector with a type selector for ProxiedConnection, so entries are
     * filtered by connection type and not by this object's ID as in getHybridDomains.
     */
    public ICollection<IHybridConnection> getProxiedConnections() {
        ensureReadable();
        return m_ProxiedConnections.getClientInterface(
                getView(), IHybridConnection.class, 
                VersionedObjectSelectors.and(VersionedObjectSelectors.getAllSelector(), 
                        new HybridConnectionImpl.HybridConnectionSelector(IHybridConnection.SelectorType.ProxiedConnection) ) ); 
    }

    /**
     * Same create, cast and add steps as addConfigSetting. The SelectorType passed in the creation
     * data is the one getProxiedConnections filters on, so keep the two in step when editing
     * either.
     */
    public IHybridConnection addProxiedConnections(String name, IHybridConnection.HybridConnectionType type) throws InvalidOperation {
        ensureReadable();
        HybridConnectionImpl ret = (HybridConnectionImpl)getView().createObject(
                IHybridConnection.class, 
                getID(), 
                new HybridConnectionImpl.CreationData(IHybridConnection.SelectorType.ProxiedConnection, name, type ) );
        m_ProxiedConnections.add(ret);
        return ret;
    }

    public ICollection<IHybridConnection> getNonProxiedDestinations() {
        ensureReadable();
        return m_NonProxiedDestinations.getClientInterface(
                getView(), IHybridConnection.class, 
                VersionedObjectSelectors.and(VersionedObjectSelectors.getAllSelector(), 
                        new HybridConnectionImpl.HybridConnectionSelector(IHybridConnection.SelectorType.NonProxiedConnection) ) ); 
    }

    /**
     * Same steps as addProxiedConnections, with NonProxiedConnection as the type that
     * getNonProxiedDestinations filters on.
     */
    public IHybridConnection addNonProxiedDestinations(String name, IHybridConnection.HybridConnectionType type) throws InvalidOperation {
        ensureReadable();
        HybridConnectionImpl ret = (HybridConnectionImpl)getView().createObject(
                IHybridConnection.class, 
                getID(), 
                new HybridConnectionImpl.CreationData(IHybridConnection.SelectorType.NonProxiedConnection, name, type ) );
        m_NonProxiedDestinations.add(ret);
        return ret;
    }
    
    /**
     * Same selector pattern as getProxiedConnections, filtered on LocalProxyConnection.
     */
    public ICollection<IHybridConnection> getLocalProxyConnections () {
        ensureReadable();
        return m_LocalProxyConnections.getClientInterface(
                getView(), IHybridConnection.class, 
                VersionedObjectSelectors.and(VersionedObjectSelectors.getAllSelector(), 
                        new HybridConnectionImpl.HybridConnectionSelector(IHybridConnection.SelectorType.LocalProxyConnection) ) ); 
    }
    
    /**
     * Same steps again, tagged LocalProxyConnection to match getLocalProxyConnections.
     */
    public IHybridConnection addLocalProxyConnection(String name, IHybridConnection.HybridConnectionType type) throws InvalidOperation {
        ensureReadable();
        HybridConnectionImpl ret = (HybridConnectionImpl)getView().createObject(
                IHybridConnection.class, 
                getID(), 
                new HybridConnectionImpl.CreationData(IHybridConnection.SelectorType.LocalProxyConnection, name, type ) );
        m_LocalProxyConnections.add(ret);
        return ret;
    }

    /**
     * Listed by an owner selector on this object's ID, like config settings.
     */
    public ICollection<IHybridDomain> getHybridDomains () {
        ensureReadable();
        return m_HybridDomains.getClientInterface(
                getView(), IHybridDomain.class, 
                VersionedObjectSelectors.getOwnerSelector(getID()));             
    }
    
    /**
     * Passes the name and the includeSubdomains flag to the domain's creation data; the new domain
     * joins m_HybridDomains.
     */
    public IHybridDomain addHybridDomain(String name, boolean includeSubdomains) throws InvalidOperation {
        ensureReadable();
        HybridDomainImpl ret = (HybridDomainImpl)getView().createObject(
                IHybridDomain.class, 
                getID(), 
                new HybridDomainImpl.CreationData(name, includeSubdomains));
        m_HybridDomains.add(ret);
        return ret;
    }
    
    /**
     * The rule is created from a name alone and joins m_CustomAuthRules, which getCustomAuthRules
     * filters by this object's ID.
     */
    public ICustomAuthRule addCustomAuthRule(String name) throws InvalidOperation {
        ensureReadable();
        CustomAuthRuleImpl ret = (CustomAuthRuleImpl)getView().createObject(
                ICustomAuthRule.class, 
                getID(), 
                new CustomAuthRuleImpl.CreationData(name));
        m_CustomAuthRules.add(ret);
        return ret;
    }

    /**
     * Owner-selector view over m_CustomAuthRules, matching the pattern of getHybridDomains.
     */
    public ICollection<ICustomAuthRule> getCustomAuthRules() {
        ensureReadable();
        return m_CustomAuthRules.getClientInterface(
                getView(), ICustomAuthRule.class, 
                VersionedObjectSelectors.getOwnerSelector(getID()));             
    }

    public boolean getProvisionRoamingUserPasswords() {
        ensureReadable();
        return m_ProvisionRoamingUserPasswords.getValue();
    }

    public void setProvisionRoamingUserPasswords(boolean val) {
        ensureWritable();
        m_ProvisionRoamingUserPasswords.setValue(val);
    }

    public String getHostnameVerifyLocation() {
        ensureReadable();
        return m_HostnameVerifyLocation.getValue();
    }

    public void setHostnameVerifyLocation(String val) {
        ensureWritable();
        m_HostnameVerifyLocation.setValue(val);
    }

    /**
     * Returns the Blob held by the token field, as read from or written to "sensTempToken".
     */
    public Blob getTempToken() {
        ensureReadable();
        return m_TempToken.getValue();
    }

    public void setTempToken(Blob blob) {
        ensureWritable();
        m_TempToken.setValue(blob);
    }
    
    public boolean getEndpointAgentEnabled() {
        ensureReadable();
        return m_EndpointAgentEnabled.getValue();
    }

    public void setEndpointAgentEnabled(boolean val) {
        ensureWritable();
        m_EndpointAgentEnabled.setValue(val);
    }

    public boolean getManualDeploymentEnabled() {
        ensureReadable();
        return m_ManualDeploymentEnabled.getValue();
    }

    public void setManualDeploymentEnabled(boolean val) {
        ensureWritable();
        m_ManualDeploymentEnabled.setValue(val);
    }

    public boolean getDeployToAllUsers() {
        ensureReadable();
        return m_DeployToAllUsers.getValue();
    }

    public void setDeployToAllUsers(boolean val) {
        ensureWritable();
        m_DeployToAllUsers.setValue(val);
    }

    /**
     * Returns the reminder value as last loaded or set.
     */
    public int getEndpointInstallReminder() {
        ensureReadable();
        return m_EndpointInstallReminder.getValue();
    }

    /**
     * Stored as given with no range check here; the parameter names the unit as days.
     */
    public void setEndpointInstallReminder(int days) {
        ensureWritable();
        m_EndpointInstallReminder.setValue(days);
    }

    public boolean getEndpointAutoUpdateEnabled() {
        ensureReadable();
        return m_EndpointAutoUpdateEnabled.getValue();
    }

    public void setEndpointAutoUpdateEnabled(boolean val) {
        ensureWritable();
        m_EndpointAutoUpdateEnabled.setValue(val);
    }

    public boolean getSslTerminationEnabled() {
        ensureReadable();
        return m_SslTerminationEnabled.getValue();
    }

    public void setSslTerminationEnabled(boolean val) {
        ensureWritable();
        m_SslTerminationEnabled.setValue(val);
    }

    public boolean getAuthenticationEnabled() {
        ensureReadable();
        return m_AuthenticationEnabled.getValue();
    }

    public void setAuthenticationEnabled(boolean val) {
        ensureWritable();
        m_AuthenticationEnabled.setValue(val);
    }
    
    public boolean getFormAuthenticationEnabled() {
        ensureReadable();
        return m_FormAuthenticationEnabled.getValue();
    }

    public void setFormAuthenticationEnabled(boolean val) {
        ensureWritable();
        m_FormAuthenticationEnabled.setValue(val);
    }

    /**
     * Owner-selector view over m_AuthenticationGateways for this object's ID.
     */
    public ICollection<IAuthenticationGateway> getAuthenticationGateways() {
        ensureReadable();
        return m_AuthenticationGateways.getClientInterface(
                getView(), IAuthenticationGateway.class, 
                VersionedObjectSelectors.getOwnerSelector(getID()));             
    }

    /**
     * Builds the gateway from the name and URL strings as given, with no format check here, then
     * records it in m_AuthenticationGateways.
     */
    public IAuthenticationGateway addAuthenticationGateway(String name, String url) throws InvalidOperation {
        ensureReadable();
        AuthenticationGatewayImpl ret = (AuthenticationGatewayImpl)getView().createObject(
                IAuthenticationGateway.class, 
                getID(), 
                new AuthenticationGatewayImpl.CreationData(name, url));
        m_AuthenticationGateways.add(ret);
        return ret;
    }
    
    /**
     * Returns the Password held by the field, as read from or written to "sensEndPointPassword".
     */
    public Password getEndPointPassword() {
        ensureReadable();
        return m_EndPointPassword.getValue();
    }

    /**
     * Goes through ensureWritable like the other setters, and the field shares the view's undo
     * stack.
     */
    public void setEndPointPassword(Password password) {
        ensureWritable();
        m_EndPointPassword.setValue(password);
    }
    
    /**
     * Returns the field wrapper held in the reflected field of this instance. The reflective read
     * is made from inside this class, so Java's access check lets it read this class's private
     * fields. A field whose value is not a FieldBase fails the cast with ClassCastException, and a
     * null value returns null.
     */
    @Override
    protected FieldBase doGetField(Field fld) throws IllegalAccessException {
        return (FieldBase)fld.get(this);
    }
}
