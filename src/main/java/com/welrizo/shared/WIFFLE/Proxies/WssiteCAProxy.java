package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLERawData;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedInteger;

/**
 * WssiteCAProxy
 *
 * This is the proxy object that represents the WssiteCA service, the Policy Server's
 * certificate authority that signs the certificates of the WIFFLE hosts.
 *
 * @see WsWIFFLEServiceProxy
 *
 */
public class WssiteCAProxy
        extends WsWIFFLEServiceProxy
{

    public WssiteCAProxy(WsWIFFLEObjectAddress address) {
        super("WssiteCA", address);
    }

    public int GetProxyVersion() {
        return 1;
    }

    /**
     * <p>Get the certificate of the site CA (DER encoded X.509).
     *
     * @return Integer valued return code
     */
    public int GetCACertificate(WsWIFFLERawData cert) {
        boolean bThrowError = WsWIFFLEController.isThrowingProxyErrors();
        try {
            WsWIFFLEMessage request = new WsWIFFLEMessage();
            request.AddStringParameter("GetCACertificate1");

            WsWIFFLEMessage response = Send(request);
            int retVal = response.GetIntParameter();

            if (retVal == WIFFLE_SUCCESS) {
                cert.GetFromMessage(response);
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
     * <p>Have the site CA sign a certificate request (DER encoded PKCS#10).
     *
     * @return Integer valued return code
     */
    public int RequestCertificate(WsWIFFLERawData certRequest, WsWIFFLERawData cert) {
        boolean bThrowError = WsWIFFLEController.isThrowingProxyErrors();
        try {
            WsWIFFLEMessage request = new WsWIFFLEMessage();
            request.AddStringParameter("RequestCertificate1");
            certRequest.AddToMessage(request);

            WsWIFFLEMessage response = Send(request);
            int retVal = response.GetIntParameter();

            if (retVal == WIFFLE_SUCCESS) {
                cert.GetFromMessage(response);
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
     * <p>Ask whether the holder of the certificate must use an encrypted data channel
     * (0: clear).
     *
     * @return Integer valued return code
     */
    public int GetWiffleDisposition(byte[] cert, WsWIFFLEUnsignedInteger disposition) {
        boolean bThrowError = WsWIFFLEController.isThrowingProxyErrors();
        try {
            WsWIFFLEMessage request = new WsWIFFLEMessage();
            request.AddStringParameter("GetWiffleDisposition1");
            WsWIFFLERawData certData = new WsWIFFLERawData();
            certData.SetData(cert);
            certData.AddToMessage(request);

            WsWIFFLEMessage response = Send(request);
            int retVal = response.GetIntParameter();

            if (retVal == WIFFLE_SUCCESS) {
                disposition.GetFromMessage(response);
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
