/*
 * Declares the versioned record of hosted-service settings: an account name, a set of service
 * URLs, a permanent token Blob, a script key, a root certificate, and two string collections of
 * endpoints and authentication services. Scalar fields use get/set pairs. The two collections are
 * read through their getters and changed one string at a time through the add and remove methods.
 */
package com.welrizo.PolicyBroker.HWS;

import com.welrizo.PolicyBroker.Blob;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

public interface IHostedConfig extends IVersionedObject {
    public static final short TypeValue = TypeMap.getTypeIdOf(IHostedConfig.class);

    public String getHostedAccount();
    public void setHostedAccount(String val);

    public String getPacFileURL();
    public void setPacFileURL(String val);

    public String getQueryURL();
    public void setQueryURL(String val);

    public String getMonitorURL();
    public void setMonitorURL(String val);

    public String getRoamingURL();
    public void setRoamingURL(String val);

    public String getUserPasswordURL();
    public void setUserPasswordURL(String val);

    /**
     * Held as a Blob rather than a String, unlike the other fields; ISettings carries a separate
     * temporary token of the same type.
     */
    public Blob getPermToken();
    public void setPermToken(Blob val);

    public String getGPOScriptKey();
    public void setGPOScriptKey(String val);
    
    public ICollection<String> getEndpoints();
    public void addEndpoint(String val); 
    public void removeEndpoint(String endpoint);
    
    public ICollection<String> getAuthenticationServices();
    public void addAuthenticationService(String val); 
    public void removeAuthenticationService(String endpoint);

    public String getRootCertificate();
    public void setRootCertificate(String val);
    
    public String getTricipherPacFileURL();
    public void setTricipherPacFileURL(String val);
    
    public String getPacFile80URL();
    public void setPacFile80URL(String val);
    
    public String getPacFileOldURL();
    public void setPacFileOldURL(String val);    
    
    public String getTricipherPacFile80URL();
    public void setTricipherPacFile80URL(String val);
    
    /**
     * Binds an integer key to this interface's TypeValue, which Loader registers under 2052 for
     * hybrid connections and 2053 for this type.
     */
    public static final class ID extends IVersionedObject.ID {

        public ID(int val) {
            super(TypeValue, val);
        }
    }

    public ID getID();
}
