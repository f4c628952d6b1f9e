package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEInetAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;

import java.io.IOException;
import java.util.Vector;

/**
 * WsUserIdentificationConfigProxy
 *
 * This is the proxy object that represents the WsUserIdentificationConfig service.
 *
 * @see WsWIFFLEServiceProxy
 *
 */
public class WsUserIdentificationConfigProxy
        extends WsWIFFLEServiceProxy
{


    /**
     * <p>These values select the authentication behavior for specific client
     * computers.
     */
    public static class WsSelectiveAuthType
            implements WsWIFFLECustomType
    {

        /**
         * Default authentication behavior.
         */
        public static final WsEnumValue AUTH_DEFAULT = new WsEnumValue(0);

        /**
         * Never authenticate; XID identification is ignored.
         */
        public static final WsEnumValue NEVER_AUTH_IGNORE_XID = new WsEnumValue(1);

        /**
         * Always authenticate; XID identification is ignored.
         */
        public static final WsEnumValue ALWAYS_AUTH_IGNORE_XID = new WsEnumValue(2);

        /**
         * Never authenticate if XID identification fails.
         */
        public static final WsEnumValue NEVER_AUTH_IF_XID_FAILS = new WsEnumValue(3);

        /**
         * Always authenticate if XID identification fails.
         */
        public static final WsEnumValue ALWAYS_AUTH_IF_XID_FAILS = new WsEnumValue(4);


        /**
         * <p>Lists the possible values for objects of this class.
         */
        public static class WsEnumValue
        {
            private int m_val;

            /**
             * The constructor is private, so the five constants of WsSelectiveAuthType are the
             * only instances and can be compared with ==.
             */
            private WsEnumValue(int value) {
                m_val = value;
            }

            /**
             * <p>Returns this enumerated value.
             */
            public int GetValue() {
                return m_val;
            }
        }


        private WsEnumValue m_enumValue;

        /**
         * <p>Constructs the WsSelectiveAuthType object with a default value of <code>AUTH_DEFAULT</code>.
         */
        public WsSelectiveAuthType() {
            // A new object starts at AUTH_DEFAULT, which is also what stays if GetFromMessage
            // reads a value outside 0 to 4.
            m_enumValue = AUTH_DEFAULT;
        }

        /**
         * <p>Constructs the WsSelectiveAuthType with the specified value.  
         *
         * @param value Defines an enumerated value; must not be null.
         *
         * @exception NullPointerException This exception is raised when
         * parameter is null.
         */
        public WsSelectiveAuthType(WsEnumValue value) {
            if (value == null)
                throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");

            m_enumValue = value;
        }

        /**
         * <p>Returns the contained enumerated value.
         */
        public WsEnumValue GetEnumValue() {
            return m_enumValue;
        }

        /**
         * <p>Sets the contained enumerated value. 
         *
         * @param value Defines an enumerated value; must not be null.
         *
         * @exception NullPointerException This exception is raised when
         * parameter is null.
         */
        public void SetEnumValue(WsEnumValue value) {
            if (value == null)
                throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");

            m_enumValue = value;
        }

        public void AddToMessage(WsWIFFLEMessage message)
                throws IOException {
            // Sent as the plain int 0 to 4 of the constant; GetFromMessage maps the same numbers
            // back.
            message.AddIntParameter(m_enumValue.GetValue());
        }

        public void GetFromMessage(WsWIFFLEMessage message)
                throws IOException {
            int intValue = message.GetIntParameter();
            // An unknown value matches no case and leaves the previous value unchanged without any
            // error.
            switch (intValue) {
                case 0:
                    m_enumValue = AUTH_DEFAULT;
                    break;
                case 1:
                    m_enumValue = NEVER_AUTH_IGNORE_XID;
                    break;
                case 2:
                    m_enumValue = ALWAYS_AUTH_IGNORE_XID;
                    break;
                case 3:
                    m_enumValue = NEVER_AUTH_IF_XID_FAILS;
                    break;
                case 4:
                    m_enumValue = ALWAYS_AUTH_IF_XID_FAILS;
                    break;
            }

        }


    }  // End of WsSelectiveAuthType



    /**
     * Authentication setting for a range of client addresses.
     */
    public static class SelectiveAuthEntry_wt
            implements WsWIFFLECustomType
    {
        public WsWIFFLEInetAddress startIP;
        public WsWIFFLEInetAddress endIP;
        /**
         * All three fields are created in the constructor; the setters store the given objects as
         * they are, and null makes AddToMessage throw.
         */
        public WsSelectiveAuthType type;

        public SelectiveAuthEntry_wt() {
            startIP = new WsWIFFLEInetAddress();
            endIP = new WsWIFFLEInetAddress();
            type = new WsSelectiveAuthType();
        }

        public WsWIFFLEInetAddress GetStartIP() {
            return startIP;
        }

        public void SetStartIP(WsWIFFLEInetAddress value) {
            this.startIP = value;
        }

        public WsWIFFLEInetAddress GetEndIP() {
            return endIP;
        }

        public void SetEndIP(WsWIFFLEInetAddress value) {
            this.endIP = value;
        }

        public WsSelectiveAuthType GetType() {
            return type;
        }

        public void SetType(WsSelectiveAuthType value) {
            this.type = value;
        }

        public void AddToMessage(WsWIFFLEMessage message)
                throws IOException {
            // Wire order is startIP, endIP, then type, matching GetFromMessage.
            startIP.AddToMessage(message);
            endIP.AddToMessage(message);
            type.AddToMessage(message);
        }

        public void GetFromMessage(WsWIFFLEMessage response)
                throws IOException {
            startIP.GetFromMessage(response);
            endIP.GetFromMessage(response);
            type.GetFromMessage(response);
        }

    }  // End of SelectiveAuthEntry_wt inner class


    /**
     * List of selective authentication entries.
     */
    public static class SelectiveAuthVector_wt extends Vector
            implements WsWIFFLECustomType
    {

        /**
         * Creates an empty SelectiveAuthVector_wt
         */
        public SelectiveAuthVector_wt() {
        }

        /**
         * Set this object's values from a Vector of the type it's derived from
         * 
         * @param v Vector from which to get values
         */
        public SelectiveAuthVector_wt(Vector v) {
            int i = 0;
            SelectiveAuthEntry_wt data = null;

            for (i = 0; (i < v.size()); i++) {
                // Throws ClassCastException on the first element that is not a
                // SelectiveAuthEntry_wt; entries are shared with the source Vector.
                data = (SelectiveAuthEntry_wt)v.elementAt(i);
                this.addElement(data);
            }

        }

        /**
         * <br>Returns the SelectiveAuthEntry_wt located at the given index
         * <br>Throws ArrayIndexOutOfBoundsException if index is not a valid
         * <br>offset into the parent Vector's internal storage.
         * 
         * @param i Index into the custom type.
         * 
         * @return SelectiveAuthEntry_wt at index i
         */
        public SelectiveAuthEntry_wt GetElementAt(int i) {
            return (SelectiveAuthEntry_wt)super.elementAt(i);
        }

        /**
         * Add this custom type's data to the given message
         * 
         * @param message Message that data is to be added to
         * 
         * @throws IOException If the data cannot be written to the message
         */
        public void AddToMessage(WsWIFFLEMessage message)
                throws IOException {
            SelectiveAuthEntry_wt data = null;

            // Writes the entry count, then each entry in list order; an empty list sends just a
            // count of 0.
            message.AddIntParameter(this.size());
            for (int i = 0; i < this.size(); i++) {
                data = (SelectiveAuthEntry_wt)this.elementAt(i);
                data.AddToMessage(message);
            }

        }

        /**
         * Set this object's data from a WIFFLE message
         * 
         * @param response Message holding the data to set from
         * 
         * @throws IOException If the data cannot be read from the message
         */
        public void GetFromMessage(WsWIFFLEMessage response)
                throws IOException {
            SelectiveAuthEntry_wt data = null;
            // The count comes from the peer; entries are appended after any already in this list.
            int s = response.GetIntParameter();

            for (int i = 0; i < s; i++) {
                data = new SelectiveAuthEntry_wt();
                data.GetFromMessage(response);
                this.addElement(data);
            }

        }

    }  // End of SelectiveAuthVector_wt inner class


    /**
     * Selective authentication configuration.
     */
    public static class SelectiveAuthConfig_wt
            implements WsWIFFLECustomType
    {
        /**
         * The whole configuration is the one list; sending it replaces nothing locally and reading
         * appends to it.
         */
        public SelectiveAuthVector_wt selectiveAuthClientList;

        public SelectiveAuthConfig_wt() {
            selectiveAuthClientList = new SelectiveAuthVector_wt();
        }

        public SelectiveAuthVector_wt GetSelectiveAuthClientList() {
            return selectiveAuthClientList;
        }

        public void SetSelectiveAuthClientList(SelectiveAuthVector_wt value) {
            this.selectiveAuthClientList = value;
        }

        public void AddToMessage(WsWIFFLEMessage message)
                throws IOException {
            selectiveAuthClientList.AddToMessage(message);
        }

        public void GetFromMessage(WsWIFFLEMessage response)
                throws IOException {
            selectiveAuthClientList.GetFromMessage(response);
        }

    }  // End of SelectiveAuthConfig_wt inner class


    public WsUserIdentificationConfigProxy(WsConfigServiceProxy configSrvProxy) {
        // The service name string must match the remote service's registered name exactly.
        super("WsUserIdentificationConfig", configSrvProxy);
    }

    public WsUserIdentificationConfigProxy(WsWIFFLEObjectAddress address) {
        super("WsUserIdentificationConfig", address);
    }

    public int GetProxyVersion() {
        // Reported to the service for layout checks; change it only with the message format.
        return 3;

    }

    /**
     * <p>Get the settings that select the authentication behavior for specific
     * client computers.
     *
     * <p>Possible return codes include:
     * <br>SUCCESS
     * <br>ERROR
     * <br>INTERRUPTED
     *
     * @see WsSelectiveAuthType
     *
     * @return Integer valued return code
     */
    public int GetSelectiveAuthConfig(SelectiveAuthConfig_wt data) {
        // Decided once per call: failures are either rethrown wrapped or returned as
        // WIFFLE_INTERRUPTED or WIFFLE_ERROR.
        boolean bThrowError = WsWIFFLEController.isThrowingProxyErrors();
        try {
            WsWIFFLEMessage request = new WsWIFFLEMessage();
            request.AddStringParameter("GetSelectiveAuthConfig1");

            WsWIFFLEMessage response = Send(request);
            int retVal = response.GetIntParameter();

            if (retVal == WIFFLE_SUCCESS) {
                // Appends to data's existing client list; pass a fresh SelectiveAuthConfig_wt to
                // get only the service's entries.
                data.GetFromMessage(response);
            }

            return retVal;
        } catch (InterruptedException ex) {
            if (bThrowError) {
                throw new RuntimeException(ex);
            }
            return WIFFLE_INTERRUPTED;
        } catch (Exception ex) {
            if (bThrowError) {
                throw new RuntimeException(ex);
            }
            ex.printStackTrace();
            return WIFFLE_ERROR;
        }

    }

    /**
     * <p>Override the settings that select the authentication behavior for specific
     * client computers.
     *
     * <p>Possible return codes include:
     * <br>SUCCESS
     * <br>ERROR
     * <br>INTERRUPTED
     *
     * @see WsSelectiveAuthType
     *
     * @return Integer valued return code
     */
    public int SetSelectiveAuthConfig(SelectiveAuthConfig_wt data) {
        boolean bThrowError = WsWIFFLEController.isThrowingProxyErrors();
        try {
            WsWIFFLEMessage request = new WsWIFFLEMessage();
            request.AddStringParameter("SetSelectiveAuthConfig1");
            // The full list is sent, so entries left out of it are not part of the configuration
            // sent to the service.
            data.AddToMessage(request);

            WsWIFFLEMessage response = Send(request);
            int retVal = response.GetIntParameter();

            // A successful set carries no payload beyond the return code.
            if (retVal == WIFFLE_SUCCESS) {
            }

            return retVal;
        } catch (InterruptedException ex) {
            if (bThrowError) {
                throw new RuntimeException(ex);
            }
            return WIFFLE_INTERRUPTED;
        } catch (Exception ex) {
            if (bThrowError) {
                throw new RuntimeException(ex);
            }
            ex.printStackTrace();
            return WIFFLE_ERROR;
        }

    }


}
