/*
 * Declares a named, versioned rule that pairs a user-agent selection and a destination scope with
 * an authentication method and a scan-bypass flag. Each nested enum converts to a fixed integer
 * code through intValue and back through valueOf(int). The nested ID ties an integer key to this
 * interface's type id.
 */
package com.welrizo.PolicyBroker.HWS;

import com.welrizo.PolicyBroker.IIntValued;
import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.ProgrammerError;
import com.welrizo.PolicyBroker.TypeMap;

public interface ICustomAuthRule extends INamedObject, IVersionedObject{
    /**
     * Fixed once, when the interface is initialized, from TypeMap's entry for this interface;
     * Loader.registerTypes adds that entry under 2055.
     */
    public static final short TypeValue = TypeMap.getTypeIdOf(ICustomAuthRule.class);
    
    public enum UserAgentSelection implements IIntValued {

        UserAgentSelection_All(0),
        UserAgentSelection_None(1),
        UserAgentSelection_List(2);
        
        private final int m_Value;
        private UserAgentSelection(int val) {
            this.m_Value = val;
        }
        public int intValue() {
            return m_Value;
        }
        /**
         * Searches values() by stored code, not by ordinal: valueOf(2) returns
         * UserAgentSelection_List, while valueOf(3) or any negative code throws ProgrammerError
         * rather than returning null. It overloads, and does not replace, the enum's built-in
         * valueOf(String).
         */
        public static UserAgentSelection valueOf(int val) {
            for (UserAgentSelection option : values()) {
                if (option.intValue() == val) {
                    return option;
                }
            }
            throw new ProgrammerError("bad value " + val);
        }
    }
    
    public UserAgentSelection GetUserAgentSelection();
    public void SetUserAgentSelection(UserAgentSelection UserAgentSelection);

    public String GetCustomUserAgents();
    public void SetCustomUserAgents(String CustomUserAgents);

    public boolean IsAllDestinations();
    public void SetIsAllDestinations(boolean IsAllDestinations);

    public String GetCustomDestinations();
    public void SetCustomDestinations(String CustomDestinations);

    public enum AuthenticationType implements IIntValued {
        AuthenticationType_None(0),
        AuthenticationType_NTLM(1),
        AuthenticationType_Basic(2),
        AuthenticationType_Default(3),
        AuthenticationType_Welcome(4),
        AuthenticationType_Form(5);

        private final int m_Value;
        private AuthenticationType(int val) {
            this.m_Value = val;
        }
        public int intValue() {
            return m_Value;
        }
        /**
         * The same lookup for authentication codes 0 to 5: valueOf(5) gives
         * AuthenticationType_Form, and valueOf(6) throws ProgrammerError.
         */
        public static AuthenticationType valueOf(int val) {
            for (AuthenticationType option : values()) {
                if (option.intValue() == val) {
                    return option;
                }
            }
            throw new ProgrammerError("bad value " + val);
        }
    }
    
    public AuthenticationType GetAuthenticationMethod();
    public void SetAuthenticationMethod(AuthenticationType AuthenticationType);

    public boolean IsBypassScanning();
    public void SetIsBypassScanning(boolean IsBypassScanning);

    /**
     * Binds an integer key to TypeValue, so IDs built from the same integer by different
     * interfaces still carry different type ids.
     */
    public static final class ID extends IVersionedObject.ID {

        public ID(int val) {
            super(TypeValue, val);
        }
    }

    ICustomAuthRule.ID getID();
}
