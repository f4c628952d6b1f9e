/*
 * Client-side proxy for a remote user-directory service reached through the WIFFLE messaging
 * layer. Each remote operation encodes an operation tag and its inputs into a WsWIFFLEMessage,
 * sends it with the inherited Send, and decodes outputs from the reply into objects the caller
 * passed in. The first value read from every reply is an int status, and outputs are decoded only
 * when that status equals WIFFLE_SUCCESS, in the same order the server wrote them. The nested list
 * classes travel as a count followed by wide strings, and the two nested value types travel as a
 * single int. Most wire-typed operations also have a String/Vector overload that wraps the
 * arguments, delegates to the wire-typed form, and copies list results back into the caller's
 * Vector.
 */
package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedInteger;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;
import java.util.Vector;

/**
 * Declares no fields of its own, so every operation is independent apart from what the base class
 * keeps; Send and the status constants WIFFLE_SUCCESS, WIFFLE_INTERRUPTED and WIFFLE_ERROR come
 * from WsWIFFLEServiceProxy.
 */
public class WsUserServiceProxy
    extends WsWIFFLEServiceProxy
{
    /**
     * List of WsWIFFLEWideString that knows its own wire form: an int count, then each element's
     * own encoding. GroupVec, DomainVec, WorkstationVec, GrpNameVec and DomNameVec below use
     * exactly the same format and differ only in which operation signatures accept them.
     */
    public static class UserVec
        extends Vector
        implements WsWIFFLECustomType
    {
        public UserVec()
        { super(); }

        /**
         * Copies v in order, casting each element to WsWIFFLEWideString; an element of any other
         * type stops the copy with a ClassCastException, and a null v fails on v.size(). The
         * String overloads call this before their remote call and outside any try block, so these
         * exceptions reach their caller instead of becoming a status code.
         */
        public UserVec(Vector v)
        {
            super();
            for (int i = 0; i < v.size(); i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString) v.elementAt(i);
                this.addElement(data);            }
        }

        /**
         * Typed read of index i. Vector's own bounds check applies, so an i outside 0 to size()-1
         * throws ArrayIndexOutOfBoundsException.
         */
        public com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString GetElementAt(int i)
        { return (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString) super.elementAt(i); }

        /**
         * Writes the count before the elements so the reader knows how many strings follow. For a
         * list holding names a and b, the message gets 2, then a, then b; an empty list writes
         * only 0.
         */
        public void AddToMessage(WsWIFFLEMessage message)
        throws IOException
        {
            message.AddIntParameter(size());
            for (int i = 0; i < size(); i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = 
                    (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString)this.elementAt(i);
                data.AddToMessage(message);            }
        }

        public void GetFromMessage(WsWIFFLEMessage response)
        throws IOException
        {
            // The count is consumed first, and a count of 0 or below makes the loop add nothing.
            int s = response.GetIntParameter();
            for (int i = 0; i < s; i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = 
                    new com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString();
                data.GetFromMessage(response);
                // Appends without clearing first, so elements already present stay ahead of the
                // decoded ones; if a read fails partway, the elements appended before the failure
                // remain.
                this.addElement(data);            }
        }

    }

    /**
     * Group-name list in the shared count-then-strings format; filled by GetGroups, the
     * two-argument GetUserGroups and both SearchGroupsFromName variants.
     */
    public static class GroupVec
        extends Vector
        implements WsWIFFLECustomType
    {
        public GroupVec()
        { super(); }

        /**
         * Same casting copy as UserVec: non-string elements throw ClassCastException and a null v
         * throws on v.size().
         */
        public GroupVec(Vector v)
        {
            super();
            for (int i = 0; i < v.size(); i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString) v.elementAt(i);
                this.addElement(data);            }
        }

        public com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString GetElementAt(int i)
        { return (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString) super.elementAt(i); }

        public void AddToMessage(WsWIFFLEMessage message)
        throws IOException
        {
            // Count first, then the elements; the decoding side relies on this order.
            message.AddIntParameter(size());
            for (int i = 0; i < size(); i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = 
                    (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString)this.elementAt(i);
                data.AddToMessage(message);            }
        }

        public void GetFromMessage(WsWIFFLEMessage response)
        throws IOException
        {
            // Reads the count and then exactly that many strings; nothing is cleared, so prior
            // contents stay in front.
            int s = response.GetIntParameter();
            for (int i = 0; i < s; i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = 
                    new com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString();
                data.GetFromMessage(response);
                this.addElement(data);            }
        }

    }

    /**
     * Name list shared by domain and organisational-unit operations: GetDomains,
     * GetTrustedDomains, GetDomainsEx and both SearchOrgUnitsFromName variants decode into it.
     */
    public static class DomainVec
        extends Vector
        implements WsWIFFLECustomType
    {
        public DomainVec()
        { super(); }

        /**
         * Each element of v must already be a WsWIFFLEWideString; the cast fails otherwise.
         */
        public DomainVec(Vector v)
        {
            super();
            for (int i = 0; i < v.size(); i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString) v.elementAt(i);
                this.addElement(data);            }
        }

        public com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString GetElementAt(int i)
        { return (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString) super.elementAt(i); }

        public void AddToMessage(WsWIFFLEMessage message)
        throws IOException
        {
            message.AddIntParameter(size());
            for (int i = 0; i < size(); i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = 
                    (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString)this.elementAt(i);
                data.AddToMessage(message);            }
        }

        public void GetFromMessage(WsWIFFLEMessage response)
        throws IOException
        {
            // A count of zero leaves the list as it was, which is how an empty result arrives.
            int s = response.GetIntParameter();
            for (int i = 0; i < s; i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = 
                    new com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString();
                data.GetFromMessage(response);
                this.addElement(data);            }
        }

    }

    /**
     * Workstation-name list, filled only by GetWorkstations, using the same count-then-strings
     * encoding.
     */
    public static class WorkstationVec
        extends Vector
        implements WsWIFFLECustomType
    {
        public WorkstationVec()
        { super(); }

        public WorkstationVec(Vector v)
        {
            super();
            for (int i = 0; i < v.size(); i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString) v.elementAt(i);
                this.addElement(data);            }
        }

        public com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString GetElementAt(int i)
        { return (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString) super.elementAt(i); }

        public void AddToMessage(WsWIFFLEMessage message)
        throws IOException
        {
            message.AddIntParameter(size());
            for (int i = 0; i < size(); i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = 
                    (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString)this.elementAt(i);
                data.AddToMessage(message);            }
        }

        public void GetFromMessage(WsWIFFLEMessage response)
        throws IOException
        {
            // Decoded strings are appended after any elements copied in by the constructor.
            int s = response.GetIntParameter();
            for (int i = 0; i < s; i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = 
                    new com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString();
                data.GetFromMessage(response);
                this.addElement(data);            }
        }

    }

    /**
     * Group-name list used only by the three-argument GetUserGroups, where it is decoded
     * immediately before a DomNameVec from the same reply.
     */
    public static class GrpNameVec
        extends Vector
        implements WsWIFFLECustomType
    {
        public GrpNameVec()
        { super(); }

        public GrpNameVec(Vector v)
        {
            super();
            for (int i = 0; i < v.size(); i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString) v.elementAt(i);
                this.addElement(data);            }
        }

        public com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString GetElementAt(int i)
        { return (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString) super.elementAt(i); }

        public void AddToMessage(WsWIFFLEMessage message)
        throws IOException
        {
            message.AddIntParameter(size());
            for (int i = 0; i < size(); i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = 
                    (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString)this.elementAt(i);
                data.AddToMessage(message);            }
        }

        public void GetFromMessage(WsWIFFLEMessage response)
        throws IOException
        {
            // The count read here must line up with the start of this list in the reply; reading
            // DomNameVec first would shift every later value.
            int s = response.GetIntParameter();
            for (int i = 0; i < s; i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = 
                    new com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString();
                data.GetFromMessage(response);
                this.addElement(data);            }
        }

    }

    /**
     * Domain-name list paired with GrpNameVec in the three-argument GetUserGroups; it is decoded
     * second, from where the group list ends.
     */
    public static class DomNameVec
        extends Vector
        implements WsWIFFLECustomType
    {
        public DomNameVec()
        { super(); }

        public DomNameVec(Vector v)
        {
            super();
            for (int i = 0; i < v.size(); i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString) v.elementAt(i);
                this.addElement(data);            }
        }

        public com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString GetElementAt(int i)
        { return (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString) super.elementAt(i); }

        public void AddToMessage(WsWIFFLEMessage message)
        throws IOException
        {
            message.AddIntParameter(size());
            for (int i = 0; i < size(); i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = 
                    (com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString)this.elementAt(i);
                data.AddToMessage(message);            }
        }

        public void GetFromMessage(WsWIFFLEMessage response)
        throws IOException
        {
            // Reads its own count after the group list has consumed its count and strings.
            int s = response.GetIntParameter();
            for (int i = 0; i < s; i++)
            {
                com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString data = 
                    new com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString();
                data.GetFromMessage(response);
                this.addElement(data);            }
        }

    }

    /**
     * Holder for one of four fixed values, sent as a single int. The WsEnumValue constructor is
     * private, so the four constants below are the only instances and can be compared with ==.
     */
    public static class UserServiceOSType
        implements WsWIFFLECustomType
    {
        /**
         * Immutable carrier of a wire code; instances exist only as the constants of the enclosing
         * class.
         */
        public static class WsEnumValue
        {
            public int GetValue()
            { return m_val; }

            private WsEnumValue(int value)
            { m_val = value; }

            private int m_val;
        }

        /**
         * Wire codes are the constructor arguments 0 to 3, matching the cases in GetFromMessage; a
         * new constant also needs a case there, or its code falls to the default branch and is
         * ignored.
         */
        public static final WsEnumValue USER_SERVICE_WIN32 = new WsEnumValue(0);
        public static final WsEnumValue USER_SERVICE_LINUX = new WsEnumValue(1);
        public static final WsEnumValue USER_SERVICE_SOLARIS = new WsEnumValue(2);
        public static final WsEnumValue USER_SERVICE_UNKNOWN = new WsEnumValue(3);

        /**
         * Starts at the code-0 constant. GetNativeOS overwrites this only on success, so a fresh
         * object still holds code 0 after a failed call.
         */
        public UserServiceOSType()
        { m_enumValue = USER_SERVICE_WIN32; }

        public UserServiceOSType(WsEnumValue value)
        {
            // Rejecting null keeps m_enumValue usable by AddToMessage, which calls GetValue on it
            // without a check.
            if (value == null)
                throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
            m_enumValue = value;
        }

        public WsEnumValue GetEnumValue()
        { return m_enumValue; }

        public void SetEnumValue(WsEnumValue value)
        {
            // Same null rule as the constructor, for the same reason.
            if (value == null)
                throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
            m_enumValue = value;
        }

        /**
         * Encodes the value as its code alone, e.g. the code-1 constant becomes the int 1.
         */
        public void AddToMessage(WsWIFFLEMessage message)
        throws IOException
        { message.AddIntParameter(m_enumValue.GetValue()); }

        public void GetFromMessage(WsWIFFLEMessage message)
        throws IOException
        {
            // The int is consumed whether or not it maps to a constant, so the message position
            // advances either way.
            int intValue = message.GetIntParameter();
            switch (intValue)
            {
                case 0:
                    m_enumValue = USER_SERVICE_WIN32;
                    break;

                case 1:
                    m_enumValue = USER_SERVICE_LINUX;
                    break;

                case 2:
                    m_enumValue = USER_SERVICE_SOLARIS;
                    break;

                case 3:
                    m_enumValue = USER_SERVICE_UNKNOWN;
                    break;

                // A code outside 0 to 3, such as 7, leaves the previous value in place rather than
                // selecting USER_SERVICE_UNKNOWN.
                default:
                    break;

            }
        }

        /**
         * Never null: the constructors and setter assign only non-null constants, and
         * GetFromMessage either assigns a constant or leaves the field alone.
         */
        private WsEnumValue m_enumValue;
    }

    /**
     * Status holder with five fixed values sent as a single int. GetDomainsEx returns it as a
     * second result alongside its int status code.
     */
    public static class UserServiceDSStatus
        implements WsWIFFLECustomType
    {
        public static class WsEnumValue
        {
            public int GetValue()
            { return m_val; }

            private WsEnumValue(int value)
            { m_val = value; }

            private int m_val;
        }

        /**
         * Codes 0 to 4 come from these constructor arguments and must stay in step with the switch
         * in GetFromMessage.
         */
        public static final WsEnumValue USER_SERVICE_DS_OK = new WsEnumValue(0);
        public static final WsEnumValue USER_SERVICE_DS_FAILURE = new WsEnumValue(1);
        public static final WsEnumValue USER_SERVICE_DS_CONNECT_FAILURE = new WsEnumValue(2);
        public static final WsEnumValue USER_SERVICE_DS_SEARCH_FAILURE = new WsEnumValue(3);
        public static final WsEnumValue USER_SERVICE_DS_SEARCH_EMPTY = new WsEnumValue(4);

        /**
         * Defaults to the code-0 constant. GetDomainsEx decodes into it only on a success status,
         * so after a failed call it keeps whatever it held before.
         */
        public UserServiceDSStatus()
        { m_enumValue = USER_SERVICE_DS_OK; }

        public UserServiceDSStatus(WsEnumValue value)
        {
            // Null is refused so AddToMessage can dereference m_enumValue directly.
            if (value == null)
                throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
            m_enumValue = value;
        }

        public WsEnumValue GetEnumValue()
        { return m_enumValue; }

        public void SetEnumValue(WsEnumValue value)
        {
            // Same non-null rule as the constructor.
            if (value == null)
                throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
            m_enumValue = value;
        }

        /**
         * One int on the wire, e.g. 4 for the last constant.
         */
        public void AddToMessage(WsWIFFLEMessage message)
        throws IOException
        { message.AddIntParameter(m_enumValue.GetValue()); }

        public void GetFromMessage(WsWIFFLEMessage message)
        throws IOException
        {
            // Always consumes one int from the message, mapped or not.
            int intValue = message.GetIntParameter();
            switch (intValue)
            {
                case 0:
                    m_enumValue = USER_SERVICE_DS_OK;
                    break;

                case 1:
                    m_enumValue = USER_SERVICE_DS_FAILURE;
                    break;

                case 2:
                    m_enumValue = USER_SERVICE_DS_CONNECT_FAILURE;
                    break;

                case 3:
                    m_enumValue = USER_SERVICE_DS_SEARCH_FAILURE;
                    break;

                case 4:
                    m_enumValue = USER_SERVICE_DS_SEARCH_EMPTY;
                    break;

                // Codes outside 0 to 4 are ignored and the current value is kept, so an
                // unrecognised status cannot be told apart from a repeat of the old one.
                default:
                    break;

            }
        }

        /**
         * Always one of the five constants; no assignment path stores null.
         */
        private WsEnumValue m_enumValue;
    }

    /**
     * Registers under the service name "WsUserService" and hands the configuration-service proxy
     * to the base class.
     */
    public WsUserServiceProxy(com.welrizo.shared.WIFFLE.WsConfigServiceProxy proxy)
    { super("WsUserService",proxy); }

    /**
     * Same service name, but passes a direct object address to the base class instead of a
     * configuration proxy.
     */
    public WsUserServiceProxy(com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress addr)
    { super("WsUserService",addr); }

    /**
     * Reports 3; the numeric suffixes on the operation tags sent below are separate and select the
     * remote operation variant.
     */
    public int GetProxyVersion() { return 3; }
    /**
     * Sends the tag "GetUsers1" and the path, then reads the status. On WIFFLE_SUCCESS the user
     * list that follows is appended to users; on any other status users is left as it was and the
     * status is returned unchanged.
     */
    public int GetUsers(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString path, UserVec users)
    {
        // Read once before the try so both catch blocks use one setting for the whole call, even
        // if the controller's flag changes while Send is waiting.
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            // The tag goes first because it selects the remote operation; the arguments after it
            // are positional and must match the order the server reads them in.
            message.AddStringParameter("GetUsers1");
            path.AddToMessage(message);
            
            // Blocks until the reply arrives; the first int read from the reply is taken as the
            // status.
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            // Outputs are decoded only on success, so output arguments keep their prior contents
            // on any other status.
            if (error == WIFFLE_SUCCESS)
            {
                users.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            // An InterruptedException from the exchange becomes an unchecked RuntimeException
            // wrapping it when the controller says proxy errors are thrown; otherwise it is
            // reported as WIFFLE_INTERRUPTED.
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            // Any other failure, including an IOException while encoding or decoding or a
            // NullPointerException from a null argument, is rethrown wrapped when throwErrors is
            // set; otherwise its stack trace is printed and WIFFLE_ERROR returned.
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Copies users into a UserVec, wraps path, delegates, then clears users and copies the UserVec
     * back. Since the copy starts with the caller's elements and decoding appends, a successful
     * call leaves users holding its old elements followed by the received names; for example, one
     * old name plus two received gives three.
     */
    public int GetUsers(String path, Vector users)
    {
        
        UserVec v_users;
        // Runs outside any try, so a non-string element in users throws ClassCastException to the
        // caller before anything is sent.
        v_users = new UserVec(users);
            
        int errorCode;
        
        
        errorCode = GetUsers (
            new WsWIFFLEWideString(path), v_users);
        
        
        // Runs even when the status is not success; users is then rebuilt from the unchanged copy,
        // so its content matches what it held on entry.
        users.clear();
        for (int i = 0; i < v_users.size(); i++)
        {
            users.addElement(v_users.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Same request shape as GetUsers under the tag "GetGroups1": one path in, a GroupVec appended
     * to on success.
     */
    public int GetGroups(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString path, GroupVec groups)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetGroups1");
            path.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // Group names are appended after any elements groups already holds.
                groups.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps path and copies groups into a GroupVec; after the call groups holds the copy's
     * contents, with new names only after a success status.
     */
    public int GetGroups(String path, Vector groups)
    {
        
        GroupVec v_groups;
        v_groups = new GroupVec(groups);
            
        int errorCode;
        
        
        errorCode = GetGroups (
            new WsWIFFLEWideString(path), v_groups);
        
        
        // Clearing before the copy-back keeps the caller's elements from appearing twice, because
        // the GroupVec already contains them.
        groups.clear();
        for (int i = 0; i < v_groups.size(); i++)
        {
            groups.addElement(v_groups.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Sends "GetDomains1" with the path; on success the domain list is decoded into domains.
     */
    public int GetDomains(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString path, DomainVec domains)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetDomains1");
            path.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // Decoding appends, so domains passed in non-empty keeps its earlier entries in
                // front.
                domains.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Converts the caller's Vector to a DomainVec and back around the wire-typed call; elements
     * must be WsWIFFLEWideString for the first conversion.
     */
    public int GetDomains(String path, Vector domains)
    {
        
        DomainVec v_domains;
        v_domains = new DomainVec(domains);
            
        int errorCode;
        
        
        errorCode = GetDomains (
            new WsWIFFLEWideString(path), v_domains);
        
        
        // The caller's Vector receives the DomainVec's final contents in order, whatever the
        // returned status.
        domains.clear();
        for (int i = 0; i < v_domains.size(); i++)
        {
            domains.addElement(v_domains.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Differs from GetDomains only in its tag, "GetTrustedDomains1"; the reply is decoded into the
     * same DomainVec format.
     */
    public int GetTrustedDomains(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString path, DomainVec domains)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetTrustedDomains1");
            path.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // Only reached on WIFFLE_SUCCESS; a failure leaves domains untouched.
                domains.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Same wrapping and copy-back as the String form of GetDomains, but for the trusted-domain
     * operation.
     */
    public int GetTrustedDomains(String path, Vector domains)
    {
        
        DomainVec v_domains;
        v_domains = new DomainVec(domains);
            
        int errorCode;
        
        
        errorCode = GetTrustedDomains (
            new WsWIFFLEWideString(path), v_domains);
        
        
        domains.clear();
        for (int i = 0; i < v_domains.size(); i++)
        {
            domains.addElement(v_domains.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Sends "GetUserGroups1" with a user name rather than a path; on success the user's groups are
     * appended to groups.
     */
    public int GetUserGroups(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString user, GroupVec groups)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetUserGroups1");
            user.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // One list is the only output of this variant; compare the three-argument
                // overload, which reads two.
                groups.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps user and round-trips groups through a GroupVec; a null groups throws
     * NullPointerException from the copy constructor before any request.
     */
    public int GetUserGroups(String user, Vector groups)
    {
        
        GroupVec v_groups;
        v_groups = new GroupVec(groups);
            
        int errorCode;
        
        
        errorCode = GetUserGroups (
            new WsWIFFLEWideString(user), v_groups);
        
        
        // Copies back even on failure, leaving groups with the same elements it had.
        groups.clear();
        for (int i = 0; i < v_groups.size(); i++)
        {
            groups.addElement(v_groups.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Sends "GetUsersForGroup1" with a group name; on success the members are appended to users as
     * wide strings.
     */
    public int GetUsersForGroup(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString group, UserVec users)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetUsersForGroup1");
            group.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // Decoded only after a success status, from the position right after that status.
                users.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps group and round-trips users through a UserVec, returning the wire call's status
     * unchanged.
     */
    public int GetUsersForGroup(String group, Vector users)
    {
        
        UserVec v_users;
        v_users = new UserVec(users);
            
        int errorCode;
        
        
        errorCode = GetUsersForGroup (
            new WsWIFFLEWideString(group), v_users);
        
        
        // Results reach the caller only through this copy-back; the UserVec itself is discarded.
        users.clear();
        for (int i = 0; i < v_users.size(); i++)
        {
            users.addElement(v_users.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Sends "GetUserGroups2" with one user name and reads two lists on success: group names, then
     * domain names.
     */
    public int GetUserGroups(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString user, GrpNameVec groups, DomNameVec domains)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetUserGroups2");
            user.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // Must precede the domain read: the group list's count and strings come first in
                // the reply, and swapping the reads would decode each list from the other's
                // position.
                groups.GetFromMessage(response);
                domains.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Builds both typed lists from the caller's Vectors before the call; a bad element in either
     * throws before anything is sent.
     */
    public int GetUserGroups(String user, Vector groups, Vector domains)
    {
        
        GrpNameVec v_groups;
        v_groups = new GrpNameVec(groups);
            
        DomNameVec v_domains;
        v_domains = new DomNameVec(domains);
            
        int errorCode;
        
        
        errorCode = GetUserGroups (
            new WsWIFFLEWideString(user), v_groups, v_domains);
        
        
        // Each Vector is cleared and refilled from its own typed list, groups first and then
        // domains, so both reflect the same call.
        groups.clear();
        for (int i = 0; i < v_groups.size(); i++)
        {
            groups.addElement(v_groups.elementAt(i));
        }
        
        
        domains.clear();
        for (int i = 0; i < v_domains.size(); i++)
        {
            domains.addElement(v_domains.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Sends "GetFullUserName1" with the user name; on success the full name is decoded into
     * fullname in place.
     */
    public int GetFullUserName(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString user, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString fullname)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetFullUserName1");
            user.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // fullname is filled by decoding, so the caller must pass an existing object; a
                // null here throws inside the try and becomes WIFFLE_ERROR or a wrapped exception.
                fullname.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Only user needs wrapping; fullname is already a wire type and receives the result directly,
     * so no copy-back is needed.
     */
    public int GetFullUserName(String user, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString fullname)
    {
        
        int errorCode;
        
        
        errorCode = GetFullUserName (
            new WsWIFFLEWideString(user), fullname);
        
        
        return errorCode;
    }

    /**
     * Sends "GetQualifiedNameForUser1"; on success one wide string is decoded into qualuser.
     */
    public int GetQualifiedNameForUser(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString user, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString qualuser)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetQualifiedNameForUser1");
            user.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // qualuser keeps its earlier value on any non-success status.
                qualuser.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps user and passes qualuser through so the caller reads the result from its own object.
     */
    public int GetQualifiedNameForUser(String user, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString qualuser)
    {
        
        int errorCode;
        
        
        errorCode = GetQualifiedNameForUser (
            new WsWIFFLEWideString(user), qualuser);
        
        
        return errorCode;
    }

    /**
     * Sends "TestUserAuthentication1" with user and then pass as a plain wide string. On success
     * fullname is decoded and then auth; the boolean result arrives in auth, separately from the
     * returned status code.
     */
    public int TestUserAuthentication(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString user, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString pass, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString fullname, com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean auth)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("TestUserAuthentication1");
            user.AddToMessage(message);
            // The password follows the user name; the server reads them by position.
            pass.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // fullname precedes auth in the reply, so this read order must be kept.
                fullname.GetFromMessage(response);
                auth.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Both strings become WsWIFFLEWideString, so this overload reaches the
     * "TestUserAuthentication1" operation, not the WsWIFFLEPassword one.
     */
    public int TestUserAuthentication(String user, String pass, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString fullname, com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean auth)
    {
        
        int errorCode;
        
        
        errorCode = TestUserAuthentication (
            new WsWIFFLEWideString(user), new WsWIFFLEWideString(pass), fullname, auth);
        
        
        return errorCode;
    }

    /**
     * Same exchange as the plain-string variant, but the password is a WsWIFFLEPassword encoded by
     * its own AddToMessage and the tag is "TestUserAuthentication2"; outputs are fullname then
     * auth.
     */
    public int TestUserAuthentication(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString user, com.welrizo.shared.WIFFLE.types.WsWIFFLEPassword pass, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString fullname, com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean auth)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("TestUserAuthentication2");
            user.AddToMessage(message);
            pass.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // Outputs are read in the same order as in the plain-string variant: fullname
                // first, then auth.
                fullname.GetFromMessage(response);
                auth.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Only user is wrapped; pass stays a WsWIFFLEPassword, so overload resolution picks the
     * "TestUserAuthentication2" form.
     */
    public int TestUserAuthentication(String user, com.welrizo.shared.WIFFLE.types.WsWIFFLEPassword pass, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString fullname, com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean auth)
    {
        
        int errorCode;
        
        
        errorCode = TestUserAuthentication (
            new WsWIFFLEWideString(user), pass, fullname, auth);
        
        
        return errorCode;
    }

    /**
     * Sends "GetDomainsEx1" with five positional inputs: path, user, pass, type and limit. On
     * success it decodes the domain list and then a UserServiceDSStatus, giving two status-like
     * results: the returned int for the exchange and status from the reply.
     */
    public int GetDomainsEx(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString path, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString user, com.welrizo.shared.WIFFLE.types.WsWIFFLEPassword pass, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString type, com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedInteger limit, DomainVec domains, UserServiceDSStatus status)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetDomainsEx1");
            // These five writes define the request layout; inserting or reordering one changes how
            // the server reads every later argument.
            path.AddToMessage(message);
            user.AddToMessage(message);
            pass.AddToMessage(message);
            type.AddToMessage(message);
            limit.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // The domain list is read before status because it comes first in the reply;
                // status is read from where the list ends.
                domains.GetFromMessage(response);
                status.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps path, user and type as wide strings and limit as WsWIFFLEUnsignedInteger, while pass
     * and status go through unchanged; domains round-trips through a DomainVec.
     */
    public int GetDomainsEx(String path, String user, com.welrizo.shared.WIFFLE.types.WsWIFFLEPassword pass, String type, long limit, Vector domains, UserServiceDSStatus status)
    {
        
        DomainVec v_domains;
        v_domains = new DomainVec(domains);
            
        int errorCode;
        
        
        errorCode = GetDomainsEx (
            new WsWIFFLEWideString(path), new WsWIFFLEWideString(user), pass, new WsWIFFLEWideString(type), new WsWIFFLEUnsignedInteger(limit), v_domains, status);
        
        
        // domains is refilled from the DomainVec; status needs no copy because it was decoded in
        // place.
        domains.clear();
        for (int i = 0; i < v_domains.size(); i++)
        {
            domains.addElement(v_domains.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Sends "GetWorkstations1" with a domain name; on success the names are appended to workstns.
     */
    public int GetWorkstations(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString domain, WorkstationVec workstns)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetWorkstations1");
            domain.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // workstns is the only output; no other value follows the list in this reply.
                workstns.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps domain and round-trips workstns through a WorkstationVec; existing elements must be
     * WsWIFFLEWideString.
     */
    public int GetWorkstations(String domain, Vector workstns)
    {
        
        WorkstationVec v_workstns;
        v_workstns = new WorkstationVec(workstns);
            
        int errorCode;
        
        
        errorCode = GetWorkstations (
            new WsWIFFLEWideString(domain), v_workstns);
        
        
        // The caller's Vector ends with the WorkstationVec's full contents, old elements first.
        workstns.clear();
        for (int i = 0; i < v_workstns.size(); i++)
        {
            workstns.addElement(v_workstns.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Sends only the tag "ClearCache1"; the reply carries just the status, so nothing is read
     * after it.
     */
    public int ClearCache()
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("ClearCache1");
            
            WsWIFFLEMessage response = Send(message);
            // The returned status is the only result; no success check is needed because there is
            // no output to decode.
            int error = response.GetIntParameter();
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Sends "GetNativeOS1" with no inputs and, on success, decodes one int into type. A code
     * outside 0 to 3 leaves type at its prior value, which for a fresh object is the code-0
     * constant.
     */
    public int GetNativeOS(UserServiceOSType type)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetNativeOS1");
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // Only a success status reaches this read, so a failed call never changes type.
                type.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Sends "GetUserLoginAndFullName1" with the user name; on success fullname is decoded first
     * and then loginname.
     */
    public int GetUserLoginAndFullName(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString user, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString fullname, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString loginname)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetUserLoginAndFullName1");
            user.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // The reply holds the full name before the login name; swapping these two reads
                // would swap the results.
                fullname.GetFromMessage(response);
                loginname.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps user and passes both output objects through; they receive results only on a success
     * status.
     */
    public int GetUserLoginAndFullName(String user, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString fullname, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString loginname)
    {
        
        int errorCode;
        
        
        errorCode = GetUserLoginAndFullName (
            new WsWIFFLEWideString(user), fullname, loginname);
        
        
        return errorCode;
    }

    /**
     * Sends "GetUserInfoFromName1" and, on success, fills three outputs in reply order: qualUser,
     * fullName, loginName.
     */
    public int GetUserInfoFromName(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString user, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString qualUser, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString fullName, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString loginName)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetUserInfoFromName1");
            user.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // Three strings follow the status in this fixed order; each read starts where the
                // previous one ended.
                qualUser.GetFromMessage(response);
                fullName.GetFromMessage(response);
                loginName.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps user; the three output objects pass through and are filled in place.
     */
    public int GetUserInfoFromName(String user, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString qualUser, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString fullName, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString loginName)
    {
        
        int errorCode;
        
        
        errorCode = GetUserInfoFromName (
            new WsWIFFLEWideString(user), qualUser, fullName, loginName);
        
        
        return errorCode;
    }

    /**
     * Same three outputs in the same order as GetUserInfoFromName, but the lookup key is an e-mail
     * address and the tag is "GetUserInfoFromEmail1".
     */
    public int GetUserInfoFromEmail(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString email, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString qualUser, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString fullName, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString loginName)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetUserInfoFromEmail1");
            email.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                // Read order qualUser, fullName, loginName matches GetUserInfoFromName and must
                // stay as it is.
                qualUser.GetFromMessage(response);
                fullName.GetFromMessage(response);
                loginName.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps email and returns the wire call's status; the outputs hold results only after
     * WIFFLE_SUCCESS.
     */
    public int GetUserInfoFromEmail(String email, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString qualUser, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString fullName, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString loginName)
    {
        
        int errorCode;
        
        
        errorCode = GetUserInfoFromEmail (
            new WsWIFFLEWideString(email), qualUser, fullName, loginName);
        
        
        return errorCode;
    }

    /**
     * Sends "GetUserEmailAddr1" with the user name; on success one wide string is decoded into
     * emailAddr.
     */
    public int GetUserEmailAddr(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString user, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString emailAddr)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("GetUserEmailAddr1");
            user.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                emailAddr.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps user and passes emailAddr through, so the caller reads the address from its own
     * object.
     */
    public int GetUserEmailAddr(String user, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString emailAddr)
    {
        
        int errorCode;
        
        
        errorCode = GetUserEmailAddr (
            new WsWIFFLEWideString(user), emailAddr);
        
        
        return errorCode;
    }

    /**
     * Sends "SearchGroupsFromName1" with path and then name; on success the matching group names
     * are appended to groups.
     */
    public int SearchGroupsFromName(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString path, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString name, GroupVec groups)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("SearchGroupsFromName1");
            // path must precede name, matching the server's positional read.
            path.AddToMessage(message);
            name.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                groups.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps both strings and round-trips groups through a GroupVec; this overload reaches the
     * variant without an exactMatch flag.
     */
    public int SearchGroupsFromName(String path, String name, Vector groups)
    {
        
        GroupVec v_groups;
        v_groups = new GroupVec(groups);
            
        int errorCode;
        
        
        errorCode = SearchGroupsFromName (
            new WsWIFFLEWideString(path), new WsWIFFLEWideString(name), v_groups);
        
        
        // groups is rebuilt from the typed list, so any elements it held before the call stay at
        // its front.
        groups.clear();
        for (int i = 0; i < v_groups.size(); i++)
        {
            groups.addElement(v_groups.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Sends "SearchUsersFromName1" with path and name; on success the matching user names are
     * appended to users.
     */
    public int SearchUsersFromName(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString path, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString name, UserVec users)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("SearchUsersFromName1");
            path.AddToMessage(message);
            name.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                users.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps path and name and round-trips users through a UserVec; returns the status from the
     * wire call.
     */
    public int SearchUsersFromName(String path, String name, Vector users)
    {
        
        UserVec v_users;
        v_users = new UserVec(users);
            
        int errorCode;
        
        
        errorCode = SearchUsersFromName (
            new WsWIFFLEWideString(path), new WsWIFFLEWideString(name), v_users);
        
        
        // Copy-back runs on every return path of the wire call, success or not.
        users.clear();
        for (int i = 0; i < v_users.size(); i++)
        {
            users.addElement(v_users.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Sends "SearchOrgUnitsFromName1" with path and name; results are decoded into a DomainVec
     * named orgUnits, which uses the same list format as domains.
     */
    public int SearchOrgUnitsFromName(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString path, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString name, DomainVec orgUnits)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("SearchOrgUnitsFromName1");
            path.AddToMessage(message);
            name.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                orgUnits.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps the two strings and round-trips orgUnits through a DomainVec.
     */
    public int SearchOrgUnitsFromName(String path, String name, Vector orgUnits)
    {
        
        DomainVec v_orgUnits;
        v_orgUnits = new DomainVec(orgUnits);
            
        int errorCode;
        
        
        errorCode = SearchOrgUnitsFromName (
            new WsWIFFLEWideString(path), new WsWIFFLEWideString(name), v_orgUnits);
        
        
        // orgUnits receives the DomainVec's contents: old entries first, then any decoded ones.
        orgUnits.clear();
        for (int i = 0; i < v_orgUnits.size(); i++)
        {
            orgUnits.addElement(v_orgUnits.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Variant "SearchGroupsFromName2": exactMatch is sent as a third input after path and name;
     * otherwise it behaves like the two-input search.
     */
    public int SearchGroupsFromName(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString path, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString name, com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean exactMatch, GroupVec groups)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("SearchGroupsFromName2");
            path.AddToMessage(message);
            name.AddToMessage(message);
            // Placed last among the inputs; the "SearchGroupsFromName1" variant sends no such
            // value, which is why its tag differs.
            exactMatch.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                groups.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps the Java boolean as WsWIFFLEBoolean, so this overload reaches the
     * "SearchGroupsFromName2" operation.
     */
    public int SearchGroupsFromName(String path, String name, boolean exactMatch, Vector groups)
    {
        
        GroupVec v_groups;
        v_groups = new GroupVec(groups);
            
        int errorCode;
        
        
        errorCode = SearchGroupsFromName (
            new WsWIFFLEWideString(path), new WsWIFFLEWideString(name), new WsWIFFLEBoolean(exactMatch), v_groups);
        
        
        // Same copy-back as the other list wrappers, keeping prior elements ahead of new ones.
        groups.clear();
        for (int i = 0; i < v_groups.size(); i++)
        {
            groups.addElement(v_groups.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Variant "SearchUsersFromName2": path, name and exactMatch in that order; on success matching
     * users are appended to users.
     */
    public int SearchUsersFromName(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString path, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString name, com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean exactMatch, UserVec users)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("SearchUsersFromName2");
            path.AddToMessage(message);
            name.AddToMessage(message);
            // The extra flag is the only wire difference from "SearchUsersFromName1".
            exactMatch.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                users.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps path, name and the boolean, then round-trips users through a UserVec.
     */
    public int SearchUsersFromName(String path, String name, boolean exactMatch, Vector users)
    {
        
        UserVec v_users;
        v_users = new UserVec(users);
            
        int errorCode;
        
        
        errorCode = SearchUsersFromName (
            new WsWIFFLEWideString(path), new WsWIFFLEWideString(name), new WsWIFFLEBoolean(exactMatch), v_users);
        
        
        // Refills users from the UserVec after the call, even on a failure status.
        users.clear();
        for (int i = 0; i < v_users.size(); i++)
        {
            users.addElement(v_users.elementAt(i));
        }
        
        
        
        return errorCode;
    }

    /**
     * Variant "SearchOrgUnitsFromName2": adds exactMatch after path and name; on success results
     * are appended to orgUnits.
     */
    public int SearchOrgUnitsFromName(com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString path, com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString name, com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean exactMatch, DomainVec orgUnits)
    {
        boolean throwErrors = com.welrizo.shared.WIFFLE.WsWIFFLEController.isThrowingProxyErrors();
        try
        {
            WsWIFFLEMessage message = new WsWIFFLEMessage();

            message.AddStringParameter("SearchOrgUnitsFromName2");
            path.AddToMessage(message);
            name.AddToMessage(message);
            // Written after name so the server finds it in third position.
            exactMatch.AddToMessage(message);
            
            WsWIFFLEMessage response = Send(message);
            int error = response.GetIntParameter();
            if (error == WIFFLE_SUCCESS)
            {
                orgUnits.GetFromMessage(response);
            }
            return error;
        }
        catch (InterruptedException ie)
        {
            if (throwErrors)
            {
                throw new RuntimeException(ie);
            }
            return WIFFLE_INTERRUPTED;
        }

        catch (Exception e)
        {
            if (throwErrors)
            {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Wraps the strings and the boolean, and round-trips orgUnits through a DomainVec, returning
     * the wire call's status.
     */
    public int SearchOrgUnitsFromName(String path, String name, boolean exactMatch, Vector orgUnits)
    {
        
        DomainVec v_orgUnits;
        v_orgUnits = new DomainVec(orgUnits);
            
        int errorCode;
        
        
        errorCode = SearchOrgUnitsFromName (
            new WsWIFFLEWideString(path), new WsWIFFLEWideString(name), new WsWIFFLEBoolean(exactMatch), v_orgUnits);
        
        
        // The last copy-back in the class: orgUnits ends with exactly the DomainVec's elements in
        // order.
        orgUnits.clear();
        for (int i = 0; i < v_orgUnits.size(); i++)
        {
            orgUnits.addElement(v_orgUnits.elementAt(i));
        }
        
        
        
        return errorCode;
    }

}
