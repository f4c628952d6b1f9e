/*
 * Declares a named, versioned network entry made of several parts. These are an address value with
 * its HybridConnectionType, an IPRange, ports for plain, SSL and FTP traffic, a proxy mode,
 * failover settings, and a map of associated proxies with sequence numbers. ISettings keeps three
 * lists of these entries, for proxied, non-proxied and local-proxy connections, one for each of
 * the three SelectorType constants. Enum codes convert both ways through intValue and
 * valueOf(int), which throws ProgrammerError on an unknown code.
 */
package com.welrizo.PolicyBroker.HWS;

import com.welrizo.PolicyBroker.IIntValued;
import com.welrizo.PolicyBroker.IMap;
import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.ProgrammerError;
import com.welrizo.PolicyBroker.TypeMap;

public interface IHybridConnection extends INamedObject, IVersionedObject {
    public static final short TypeValue = TypeMap.getTypeIdOf(IHybridConnection.class);

    public enum SelectorType implements IIntValued {

        ProxiedConnection(0),
        NonProxiedConnection(1),
        LocalProxyConnection(2);
        
        private final int m_Value;

        private SelectorType(int val) {
            this.m_Value = val;
        }

        public int intValue() {
            return m_Value;
        }

        /**
         * Codes run from 0 to 2: valueOf(1) returns NonProxiedConnection, and valueOf(3) throws.
         */
        public static SelectorType valueOf(int val) {
            for (SelectorType option : values()) {
                if (option.intValue() == val) {
                    return option;
                }
            }
            throw new ProgrammerError("bad value " + val);
        }
    }

    /**
     * No setter is declared alongside this getter, unlike most properties in this interface.
     */
    public SelectorType getSelectorType();

    public String getTimeZone();
    public void setTimeZone(String timezone);

    public String getConnectionTypeValue();
    public void setConnectionTypeValue(String value);

    public IPRange getIPRange();
    public void setIPRange(IPRange val);

    public int getPort();
    public void setPort(int val);

    public enum HybridConnectionType implements IIntValued {

        /** A single IP Address (xxx.xxx.xxx.xxx) */
        Address(0),
        /** An IP address range (xxx.xxx.xxx.xxx - yyy.yyy.yyy.yyy)*/
        Range(1),
        /** An IP Subnet (xxx.xxx.xxx.xxx/zzz.zzz.zzz.zzz)*/
        Subnet(2),
        /** An IP Subnet in CIDR format (xxx.xxx.xxx.xxx/n)*/
        SubnetCIDR(3),
        /** A domain or IP address for non-proxied connections*/
        Domain(4);

        private final int m_Value;

        private HybridConnectionType(int val) {
            this.m_Value = val;
        }

        public int intValue() {
            return m_Value;
        }

        /**
         * Codes 0 to 4 map to the forms documented on the constants: valueOf(3) returns
         * SubnetCIDR, and valueOf(5) throws ProgrammerError.
         */
        public static HybridConnectionType valueOf(int val) {
            for (HybridConnectionType option : values()) {
                if (option.intValue() == val) {
                    return option;
                }
            }
            throw new ProgrammerError("bad value " + val);
        }
    }
    
    public HybridConnectionType getConnectionType();
    public void setConnectionType(HybridConnectionType val);
    
    public ProxyModeSet getProxyMode();
    public void setProxyMode(ProxyModeSet val);
    
    public int getSSLPort();
    public void setSSLPort(int val);
    
    public int getFTPPort();
    public void setFTPPort(int val);
    
    public boolean getFailoverEnabled();
    public void setFailoverEnabled(boolean val);
    
    public int getFailoverUsercount();
    public void setFailoverUsercount(int val);
    
    public String getFailoverDatacenter();
    public void setFailoverDatacenter(String val);
    
    /**
     * Keys are other IHybridConnection objects and values are their sequence numbers. Changes go
     * through the two methods below, and either can fail with CheckoutFailure.
     */
    public IMap<IHybridConnection,Integer> getAssociatedProxyMap();
    public void addAssociatedProxy(IHybridConnection proxy, Integer SequenceNumber) throws CheckoutFailure;
    public void removeAssociatedProxy(IHybridConnection proxy) throws CheckoutFailure;
   
    /**
     * Binds an integer key to this interface's TypeValue, which Loader registers under 2052.
     */
    final public static class ID extends IVersionedObject.ID {

        public ID(int val) {
            super(TypeValue, val);
        }
    }

    public ID getID();
}
