package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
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
        extends WsWIFFLEOperationProxy
{

    public WssiteCAProxy(WsWIFFLEObjectAddress address) {
        // This proxy is built from an address alone, so it makes no lookup in the config service's
        // tree.
        super("WssiteCA", address);
    }

    public int GetProxyVersion() {
        // Connect returns true only when the service reports this same version.
        return 1;
    }

    /**
     * <p>Get the certificate of the site CA (DER encoded X.509).
     *
     * @return Integer valued return code
     */
    public int GetCACertificate(WsWIFFLERawData cert) {
        return Call("GetCACertificate1", cert);
    }

    /**
     * <p>Have the site CA sign a certificate request (DER encoded PKCS#10).
     *
     * @return Integer valued return code
     */
    public int RequestCertificate(WsWIFFLERawData certRequest, WsWIFFLERawData cert) {
        // The arguments go output first, then input, as in GetWiffleDisposition; this is the
        // reverse of this method's own parameter order.
        return Call("RequestCertificate1", cert, certRequest);
    }

    /**
     * <p>Ask whether the holder of the certificate must use an encrypted data channel
     * (0: clear).
     *
     * @return Integer valued return code
     */
    public int GetWiffleDisposition(byte[] cert, WsWIFFLEUnsignedInteger disposition) {
        // The certificate is wrapped as raw data so that it is sent as a byte count followed by
        // the bytes.
        WsWIFFLERawData certData = new WsWIFFLERawData();
        certData.SetData(cert);
        return Call("GetWiffleDisposition1", disposition, certData);
    }
}
