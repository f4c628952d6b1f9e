/*
 * Client-side proxy for the "WsStateServerConfig" service, with one call to fetch and one to push
 * a four-field configuration record as WIFFLE messages. StateServerConfig_wt keeps each field in a
 * WIFFLE wrapper object and writes or reads them in a fixed order: server, port,
 * resolveSourceHostname, useStateServer. GetStateServerConfig sends the operation name and, on
 * success, reads the record from the reply into the caller's object. SetStateServerConfig appends
 * the record after the operation name and returns only the status. Depending on a controller-wide
 * flag read at the start of each call, failures come back either as status codes or as a
 * RuntimeException.
 */
package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;

/**
 * WsStateServerConfigProxy
 *
 * This is the proxy object that represents the WsStateServerConfig service,
 * which allows clients to access and manage the state server configuration.
 *
 * @see WsWIFFLEServiceProxy
 *
 */
public class WsStateServerConfigProxy
        extends WsWIFFLEServiceProxy
{

    /**
     * State server configuration settings.
     */
    public static class StateServerConfig_wt
            implements WsWIFFLECustomType
    {
        public WsWIFFLEWideString server;
        public WsWIFFLEUnsignedShort port;
        public WsWIFFLEBoolean resolveSourceHostname;
        public WsWIFFLEBoolean useStateServer;

        /**
         * Each wrapper is created here, so the getters and setters below can delegate to it
         * straight away; a field replaced with null through its public reference would make its
         * accessors throw.
         */
        public StateServerConfig_wt() {
            server = new WsWIFFLEWideString();
            port = new WsWIFFLEUnsignedShort();
            resolveSourceHostname = new WsWIFFLEBoolean();
            useStateServer = new WsWIFFLEBoolean();
        }

        public String GetServer() {
            return server.getValue();
        }

        public void SetServer(String value) {
            this.server.setValue(value);
        }

        public int GetPort() {
            return port.getValue();
        }

        public void SetPort(int value) {
            this.port.setValue(value);
        }

        public boolean GetResolveSourceHostname() {
            return resolveSourceHostname.getValue();
        }

        public void SetResolveSourceHostname(boolean value) {
            this.resolveSourceHostname.setValue(value);
        }

        public boolean GetUseStateServer() {
            return useStateServer.getValue();
        }

        public void SetUseStateServer(boolean value) {
            this.useStateServer.setValue(value);
        }

        /**
         * The write order must match the order GetFromMessage reads and the order the service
         * expects, because values sit in the message one after another; swapping two lines shifts
         * every later field.
         */
        public void AddToMessage(WsWIFFLEMessage message)
                throws IOException {
            server.AddToMessage(message);
            port.AddToMessage(message);
            resolveSourceHostname.AddToMessage(message);
            useStateServer.AddToMessage(message);
        }

        /**
         * Overwrites the existing wrapper values in place, consuming exactly the four values that
         * AddToMessage writes.
         */
        public void GetFromMessage(WsWIFFLEMessage response)
                throws IOException {
            server.GetFromMessage(response);
            port.GetFromMessage(response);
            resolveSourceHostname.GetFromMessage(response);
            useStateServer.GetFromMessage(response);
        }

    }  // End of StateServerConfig_wt inner class


    public WsStateServerConfigProxy(WsConfigServiceProxy configSrvProxy) {
        super("WsStateServerConfig", configSrvProxy);
    }

    public WsStateServerConfigProxy(WsWIFFLEObjectAddress address) {
        super("WsStateServerConfig", address);
    }

    public int GetProxyVersion() {
        return 1;

    }

    /**
     * <p>Gets state server configuration properties
     *
     * <p>Possible return codes include:
     * <br>SUCCESS
     * <br>ERROR
     * <br>INTERRUPTED
     *
     * @return Integer valued return code
     */
    public int GetStateServerConfig(StateServerConfig_wt data) {
        // The flag is read once, before the request is built, so every catch branch in this call
        // uses the same setting.
        boolean bThrowError = WsWIFFLEController.isThrowingProxyErrors();
        try {
            WsWIFFLEMessage request = new WsWIFFLEMessage();
            // The operation name goes first and must match the service's name exactly; any payload
            // follows it.
            request.AddStringParameter("GetStateServerConfig1");

            WsWIFFLEMessage response = Send(request);
            // The status code is the first reply value, and the record is read only when it equals
            // WIFFLE_SUCCESS, so the caller's object is left unchanged on any other code.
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
            // The stack trace is printed only on the status-code path; in throwing mode the
            // wrapped exception carries it instead.
            ex.printStackTrace();
            return WIFFLE_ERROR;
        }

    }

    /**
     * <p>Sets state server configuration properties
     *
     * <p>Possible return codes include:
     * <br>SUCCESS
     * <br>ERROR
     * <br>INTERRUPTED
     *
     * @return Integer valued return code
     */
    public int SetStateServerConfig(StateServerConfig_wt data) {
        boolean bThrowError = WsWIFFLEController.isThrowingProxyErrors();
        try {
            WsWIFFLEMessage request = new WsWIFFLEMessage();
            request.AddStringParameter("SetStateServerConfig1");
            // The record is written after the operation name and before Send, matching the request
            // layout the Get call expects in reverse.
            data.AddToMessage(request);

            WsWIFFLEMessage response = Send(request);
            int retVal = response.GetIntParameter();

            // On success nothing further is read from the reply; the status code is the whole
            // result.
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
