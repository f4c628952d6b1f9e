package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEInteger;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEShort;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedByte;

import java.io.IOException;
import java.util.Vector;

/**
 * WsPolicyConfigurationProxy
 *
 * This is the proxy object that represents the WsPolicyConfiguration service,
 * which manages values related to policy enforcement.
 *
 * @see WsWIFFLEServiceProxy
 *
 */
public class WsPolicyConfigurationProxy
        extends WsWIFFLEServiceProxy
{

    /**
     * List of criterion tags.
     */
    public static class CriterionTagList_wt extends Vector
            implements WsWIFFLECustomType
    {

        /**
         * Creates an empty CriterionTagList_wt
         */
        public CriterionTagList_wt() {
        }

        /**
         * Set this object's values from a Vector of the type it's derived from
         * 
         * @param v Vector from which to get values
         */
        public CriterionTagList_wt(Vector v) {
            // The cast fails with ClassCastException on the first element that is not a
            // WsWIFFLEInteger, leaving earlier elements already added; elements are shared, not
            // copied.
            int i = 0;
            WsWIFFLEInteger data = null;

            for (i = 0; (i < v.size()); i++) {
                data = (WsWIFFLEInteger)v.elementAt(i);
                this.addElement(data);
            }

        }

        /**
         * <br>Returns the WsWIFFLEInteger located at the given index
         * <br>Throws ArrayIndexOutOfBoundsException if index is not a valid
         * <br>offset into the parent Vector's internal storage.
         * 
         * @param i Index into the custom type.
         * 
         * @return WsWIFFLEInteger at index i
         */
        public WsWIFFLEInteger GetElementAt(int i) {
            return (WsWIFFLEInteger)super.elementAt(i);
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
            WsWIFFLEInteger data = null;

            // The wire format is a count followed by each element, so an empty list still writes
            // one int of 0; GetFromMessage reads the same layout back.
            message.AddIntParameter(this.size());
            for (int i = 0; i < this.size(); i++) {
                data = (WsWIFFLEInteger)this.elementAt(i);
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
            WsWIFFLEInteger data = null;
            // The count comes from the peer; a count of 0 adds nothing, and a count larger than
            // the elements actually present makes the element reads fail partway.
            int s = response.GetIntParameter();

            // Elements are appended, not replacing existing ones, so reading into a non-empty list
            // keeps its old contents in front of the new ones.
            for (int i = 0; i < s; i++) {
                data = new WsWIFFLEInteger();
                data.GetFromMessage(response);
                this.addElement(data);
            }

        }

    }  // End of CriterionTagList_wt inner class


    /**
     * Protocol configuration settings.
     */
    public static class ProtocolConfig_wt
            implements WsWIFFLECustomType
    {
        /**
         * Every field is created in the constructor, so the getters below never see a null field
         * unless a setter has stored one.
         */
        public WsWIFFLEInteger customHttpTag;
        public WsWIFFLEShort customHttpCLevel;
        public WsWIFFLEInteger customFtpTag;
        public WsWIFFLEShort userPortCLevel;
        public WsWIFFLEShort userIPCLevel;
        public WsWIFFLEShort userIPandPortCLevel;
        public CriterionTagList_wt ignoredTags;

        public ProtocolConfig_wt() {
            customHttpTag = new WsWIFFLEInteger();
            customHttpCLevel = new WsWIFFLEShort();
            customFtpTag = new WsWIFFLEInteger();
            userPortCLevel = new WsWIFFLEShort();
            userIPCLevel = new WsWIFFLEShort();
            userIPandPortCLevel = new WsWIFFLEShort();
            ignoredTags = new CriterionTagList_wt();
        }

        public int GetCustomHttpTag() {
            return customHttpTag.getValue();
        }

        public void SetCustomHttpTag(int value) {
            this.customHttpTag.setValue(value);
        }

        public short GetCustomHttpCLevel() {
            return customHttpCLevel.getValue();
        }

        public void SetCustomHttpCLevel(short value) {
            this.customHttpCLevel.setValue(value);
        }

        public int GetCustomFtpTag() {
            return customFtpTag.getValue();
        }

        public void SetCustomFtpTag(int value) {
            this.customFtpTag.setValue(value);
        }

        public short GetUserPortCLevel() {
            return userPortCLevel.getValue();
        }

        public void SetUserPortCLevel(short value) {
            this.userPortCLevel.setValue(value);
        }

        public short GetUserIPCLevel() {
            return userIPCLevel.getValue();
        }

        public void SetUserIPCLevel(short value) {
            this.userIPCLevel.setValue(value);
        }

        public short GetUserIPandPortCLevel() {
            return userIPandPortCLevel.getValue();
        }

        public void SetUserIPandPortCLevel(short value) {
            this.userIPandPortCLevel.setValue(value);
        }

        public CriterionTagList_wt GetIgnoredTags() {
            return ignoredTags;
        }

        public void SetIgnoredTags(CriterionTagList_wt value) {
            // Stores the given list itself, not a copy; later changes to the caller's list change
            // what this object sends, and null makes AddToMessage throw.
            this.ignoredTags = value;
        }

        public void AddToMessage(WsWIFFLEMessage message)
                throws IOException {
            // Field order here is the wire order and must match GetFromMessage and the service
            // exactly; adding or reordering a field shifts every later value.
            customHttpTag.AddToMessage(message);
            customHttpCLevel.AddToMessage(message);
            customFtpTag.AddToMessage(message);
            userPortCLevel.AddToMessage(message);
            userIPCLevel.AddToMessage(message);
            userIPandPortCLevel.AddToMessage(message);
            ignoredTags.AddToMessage(message);
        }

        public void GetFromMessage(WsWIFFLEMessage response)
                throws IOException {
            // Reads in the same order AddToMessage writes; a list field read into the existing
            // ignoredTags appends to whatever it already holds.
            customHttpTag.GetFromMessage(response);
            customHttpCLevel.GetFromMessage(response);
            customFtpTag.GetFromMessage(response);
            userPortCLevel.GetFromMessage(response);
            userIPCLevel.GetFromMessage(response);
            userIPandPortCLevel.GetFromMessage(response);
            ignoredTags.GetFromMessage(response);
        }

    }  // End of ProtocolConfig_wt inner class


    /**
     * Cache rule for a single protocol.
     */
    public static class ProtocolCacheRule_wt
            implements WsWIFFLECustomType
    {
        public WsWIFFLEShort protocolNumber;
        /**
         * The rule travels as an unsigned byte but is exposed as a short, so values read back fall
         * in 0 to 255.
         */
        public WsWIFFLEUnsignedByte cacheRule;

        public ProtocolCacheRule_wt() {
            protocolNumber = new WsWIFFLEShort();
            cacheRule = new WsWIFFLEUnsignedByte();
        }

        public short GetProtocolNumber() {
            return protocolNumber.getValue();
        }

        public void SetProtocolNumber(short value) {
            this.protocolNumber.setValue(value);
        }

        public short GetCacheRule() {
            return cacheRule.getValue();
        }

        public void SetCacheRule(short value) {
            this.cacheRule.setValue(value);
        }

        public void AddToMessage(WsWIFFLEMessage message)
                throws IOException {
            // Protocol number is written before the cache rule; GetFromMessage relies on this
            // order.
            protocolNumber.AddToMessage(message);
            cacheRule.AddToMessage(message);
        }

        public void GetFromMessage(WsWIFFLEMessage response)
                throws IOException {
            protocolNumber.GetFromMessage(response);
            cacheRule.GetFromMessage(response);
        }

    }  // End of ProtocolCacheRule_wt inner class


    /**
     * List of protocol cache rules.
     */
    public static class ProtocolCacheRuleList_wt extends Vector
            implements WsWIFFLECustomType
    {

        /**
         * Creates an empty ProtocolCacheRuleList_wt
         */
        public ProtocolCacheRuleList_wt() {
        }

        /**
         * Set this object's values from a Vector of the type it's derived from
         * 
         * @param v Vector from which to get values
         */
        public ProtocolCacheRuleList_wt(Vector v) {
            int i = 0;
            ProtocolCacheRule_wt data = null;

            for (i = 0; (i < v.size()); i++) {
                // Throws ClassCastException on the first element of another type; the rule objects
                // themselves are shared with the source Vector.
                data = (ProtocolCacheRule_wt)v.elementAt(i);
                this.addElement(data);
            }

        }

        /**
         * <br>Returns the ProtocolCacheRule_wt located at the given index
         * <br>Throws ArrayIndexOutOfBoundsException if index is not a valid
         * <br>offset into the parent Vector's internal storage.
         * 
         * @param i Index into the custom type.
         * 
         * @return ProtocolCacheRule_wt at index i
         */
        public ProtocolCacheRule_wt GetElementAt(int i) {
            return (ProtocolCacheRule_wt)super.elementAt(i);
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
            ProtocolCacheRule_wt data = null;

            // Writes the element count first, then each rule in list order; an empty list sends
            // just a count of 0.
            message.AddIntParameter(this.size());
            for (int i = 0; i < this.size(); i++) {
                data = (ProtocolCacheRule_wt)this.elementAt(i);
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
            ProtocolCacheRule_wt data = null;
            // Reading appends after any rules already in this list, so pass an empty list to get
            // only the service's rules.
            int s = response.GetIntParameter();

            for (int i = 0; i < s; i++) {
                data = new ProtocolCacheRule_wt();
                data.GetFromMessage(response);
                this.addElement(data);
            }

        }

    }  // End of ProtocolCacheRuleList_wt inner class


    public WsPolicyConfigurationProxy(WsConfigServiceProxy configSrvProxy) {
        // The service name string selects the remote service and must match its registered name
        // exactly.
        super("WsPolicyConfiguration", configSrvProxy);
    }

    public WsPolicyConfigurationProxy(WsWIFFLEObjectAddress address) {
        super("WsPolicyConfiguration", address);
    }

    public int GetProxyVersion() {
        // Reported to the service so it can check the proxy's message layout; change it only
        // together with the wire format.
        return 13;

    }

    /**
     * <p>Retrieves the protocol cache rules.
     *
     * <p>Possible return codes include:
     * <br>SUCCESS
     * <br>ERROR
     * <br>INTERRUPTED
     *
     * @return Integer valued return code
     */
    public int GetProtocolCacheRules(ProtocolCacheRuleList_wt data) {
        // Read once per call so the whole call uses one setting: either failures are rethrown
        // wrapped in RuntimeException, or mapped to return codes.
        boolean bThrowError = WsWIFFLEController.isThrowingProxyErrors();
        try {
            WsWIFFLEMessage request = new WsWIFFLEMessage();
            // The method name with its version suffix is the first parameter; the service
            // dispatches on this exact string.
            request.AddStringParameter("GetProtocolCacheRules1");

            WsWIFFLEMessage response = Send(request);
            // The first value of every response is the return code; payload follows it only when
            // the code is WIFFLE_SUCCESS.
            int retVal = response.GetIntParameter();

            if (retVal == WIFFLE_SUCCESS) {
                // On any other code data is left untouched, so callers must check the return value
                // before using it.
                data.GetFromMessage(response);
            }

            return retVal;
        } catch (InterruptedException ex) {
            if (bThrowError) {
                throw new RuntimeException(ex);
            }
            // Interruption is reported separately from other failures so callers can tell a
            // cancelled call from a failed one.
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
     * <p>Applies changes to the protocol cache rules.
     *
     * <p>Possible return codes include:
     * <br>SUCCESS
     * <br>ERROR
     * <br>INTERRUPTED
     *
     * @return Integer valued return code
     */
    public int SetProtocolCacheRules(ProtocolCacheRuleList_wt data) {
        boolean bThrowError = WsWIFFLEController.isThrowingProxyErrors();
        try {
            WsWIFFLEMessage request = new WsWIFFLEMessage();
            request.AddStringParameter("SetProtocolCacheRules1");
            // The payload follows the method name; an IOException while writing ends up as
            // WIFFLE_ERROR or a RuntimeException.
            data.AddToMessage(request);

            WsWIFFLEMessage response = Send(request);
            int retVal = response.GetIntParameter();

            // A successful set returns no payload, so nothing is read after the return code.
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

    /**
     * <p>Retrieves the protocol configuration settings.
     *
     * <p>Possible return codes include:
     * <br>SUCCESS
     * <br>ERROR
     * <br>INTERRUPTED
     *
     * @return Integer valued return code
     */
    public int GetProtocolConfig(ProtocolConfig_wt data) {
        boolean bThrowError = WsWIFFLEController.isThrowingProxyErrors();
        try {
            WsWIFFLEMessage request = new WsWIFFLEMessage();
            // Like GetProtocolCacheRules, ignoredTags in data is appended to, not replaced.
            request.AddStringParameter("GetProtocolConfig1");

            WsWIFFLEMessage response = Send(request);
            int retVal = response.GetIntParameter();

            if (retVal == WIFFLE_SUCCESS) {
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
     * <p>Applies changes to the protocol configuration settings.
     *
     * <p>Possible return codes include:
     * <br>SUCCESS
     * <br>ERROR
     * <br>INTERRUPTED
     *
     * @return Integer valued return code
     */
    public int SetProtocolConfig(ProtocolConfig_wt data) {
        boolean bThrowError = WsWIFFLEController.isThrowingProxyErrors();
        try {
            WsWIFFLEMessage request = new WsWIFFLEMessage();
            request.AddStringParameter("SetProtocolConfig1");
            // A null field in data, such as ignoredTags set to null, throws here and is reported
            // as WIFFLE_ERROR.
            data.AddToMessage(request);

            WsWIFFLEMessage response = Send(request);
            int retVal = response.GetIntParameter();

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
