/*
 * Registers the hosted-web-service object model with the broker. register first gives each of
 * eight interfaces a numeric type id and an ID factory in TypeMap, then maps each interface to its
 * implementation class name in VersionedObjectFactory. getVersion reports a fixed component
 * version that includes named spec descriptors. The TypeValue constants of the shown interfaces
 * are read from TypeMap by class.
 */
package com.welrizo.PolicyBroker.HWS;

import com.welrizo.PolicyBroker.Common.ComponentVersion;
import com.welrizo.PolicyBroker.HWS.Impl.AuthenticationGatewayImpl;
import com.welrizo.PolicyBroker.HWS.Impl.CustomAuthRuleImpl;
import com.welrizo.PolicyBroker.HWS.Impl.HostedConfigImpl;
import com.welrizo.PolicyBroker.HWS.Impl.HostedWebServiceImpl;
import com.welrizo.PolicyBroker.HWS.Impl.HybridConnectionImpl;
import com.welrizo.PolicyBroker.HWS.Impl.HybridDomainImpl;
import com.welrizo.PolicyBroker.HWS.Impl.SettingImpl;
import com.welrizo.PolicyBroker.HWS.Impl.SettingsImpl;
import com.welrizo.PolicyBroker.ILibraryExtension;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectFactory;
import com.welrizo.PolicyBroker.TypeMap;

public final class Loader implements ILibraryExtension.Ver2 {
  
  /**
   * Current is defined as the minimum, so both values are 4. The OMHWS and DBHWS descriptors pass
   * this value as their last two numbers, so those numbers change together with this constant.
   */
  public static final int SchemaSpecMinCompatible = 0x0004;
  public static final int SchemaSpecCurrent = SchemaSpecMinCompatible;

  /**
   * A shared static instance built once when the class loads; getVersion returns this same object
   * on every call.
   */
  private static ComponentVersion s_Version = new ComponentVersion(
          (byte) 7, (byte) 7,
          (short) 0,
          (short) 0,
          new ComponentVersion.SpecDescriptor[] {
                  new ComponentVersion.SpecDescriptor("OMPlugIn",
          				0,
          			    1,
          				2),
                  new ComponentVersion.SpecDescriptor("OMHWS",
              			0,
                      SchemaSpecCurrent,
              			SchemaSpecCurrent),
                  new ComponentVersion.SpecDescriptor("OMBase",
          				1,
                    3,
          				3),
                  new ComponentVersion.SpecDescriptor("DBHWS",
          				1,
                    SchemaSpecCurrent,
          				SchemaSpecCurrent)});
  
  /**
   * Types are registered before implementations, so TypeMap already holds every interface's id
   * before the factory is given the class names.
   */
  public void register() {
    registerTypes();
    registerImpls();
  }

  public ComponentVersion getVersion() {
    return s_Version;
  }

  /**
   * Ids 2048 to 2055 are consecutive, one per interface. Each anonymous IDCreator turns a raw int
   * into that interface's own ID subclass; for example, create(7) under 2055 yields new
   * ICustomAuthRule.ID(7). If an id were paired with another interface's creator, keys of the
   * wrong type would be built.
   */
  private static void registerTypes() {
    TypeMap.add(IHostedWebService.class, 2048,
      new TypeMap.IDCreator() {
        public IPersistentObject.ID create(int val) {
          return new IHostedWebService.ID(val);
        }});
    TypeMap.add(ISettings.class, 2049,
      new TypeMap.IDCreator() {
        public IPersistentObject.ID create(int val) {
          return new ISettings.ID(val);
        }});
    TypeMap.add(ISetting.class, 2050,
      new TypeMap.IDCreator() {
        public IPersistentObject.ID create(int val) {
          return new ISetting.ID(val);
        }});
    TypeMap.add(IHybridDomain.class, 2051,
            new TypeMap.IDCreator() {
              public IPersistentObject.ID create(int val) {
                return new IHybridDomain.ID(val);
              }});
    TypeMap.add(IHybridConnection.class, 2052,
            new TypeMap.IDCreator() {
              public IPersistentObject.ID create(int val) {
                return new IHybridConnection.ID(val);
              }});
    TypeMap.add(IHostedConfig.class, 2053,
      new TypeMap.IDCreator() {
        public IPersistentObject.ID create(int val) {
          return new IHostedConfig.ID(val);
        }});
    TypeMap.add(IAuthenticationGateway.class, 2054,
            new TypeMap.IDCreator() {
              public IPersistentObject.ID create(int val) {
                return new IAuthenticationGateway.ID(val);
              }});
    TypeMap.add(ICustomAuthRule.class, 2055,
            new TypeMap.IDCreator() {
              public IPersistentObject.ID create(int val) {
                return new ICustomAuthRule.ID(val);
              }});
  }

  /**
   * Implementations are registered by class name string rather than by Class object. Each
   * interface registered in registerTypes gets exactly one implementation here.
   */
  private static void registerImpls() {
    VersionedObjectFactory.registerImpl(IHostedWebService.class,
            HostedWebServiceImpl.class.getName());
    VersionedObjectFactory.registerImpl(ISettings.class,
            SettingsImpl.class.getName());
    VersionedObjectFactory.registerImpl(ISetting.class,
            SettingImpl.class.getName());
    VersionedObjectFactory.registerImpl(IHybridDomain.class,
            HybridDomainImpl.class.getName());
    VersionedObjectFactory.registerImpl(IHybridConnection.class,
            HybridConnectionImpl.class.getName());
    VersionedObjectFactory.registerImpl(IHostedConfig.class,
            HostedConfigImpl.class.getName());
    VersionedObjectFactory.registerImpl(IAuthenticationGateway.class,
    		AuthenticationGatewayImpl.class.getName());
    VersionedObjectFactory.registerImpl(ICustomAuthRule.class,
            CustomAuthRuleImpl.class.getName());
  }
}
