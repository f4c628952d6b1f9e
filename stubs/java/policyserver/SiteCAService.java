package policyserver;

import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLERawData;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedInteger;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * Stand-in for the Policy Server (see PolicyServer): its site certificate authority ("WssiteCA",
 * version 1). It makes its own CA key and certificate at start, signs the certificate requests
 * of the WIFFLE hosts with Bouncy Castle, and tells each host whether its data channel must be
 * encrypted (disposition 1) or may be clear (0). It also gives the Policy Server's own services
 * their TLS certificate, and trusts the hosts' certificates it signed.
 */
public class SiteCAService extends PolicyService
{
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final SecureRandom s_random = new SecureRandom();

	private final KeyPair m_caKeys;
	private final X509Certificate m_caCert;
	private final boolean m_secure;

	public SiteCAService(boolean secure) throws GeneralSecurityException
	{
		super("WssiteCA", 1);
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null)
		{
			Security.addProvider(new BouncyCastleProvider());
		}
		m_secure = secure;
		m_caKeys = NewKeyPair();
		X500Principal caName = new X500Principal("CN=Policy Server stand-in site CA");
		m_caCert = Sign(caName, m_caKeys.getPublic(), true);
	}

	protected void Answer(String operation, WsWIFFLEMessage request, WsWIFFLEMessage reply) throws IOException
	{
		WsWIFFLERawData data = new WsWIFFLERawData();
		try
		{
			switch (operation)
			{
				case "GetCACertificate1":
					data.SetData(m_caCert.getEncoded());
					break;
				case "RequestCertificate1":
					data.GetFromMessage(request);
					PKCS10CertificationRequest certRequest = new PKCS10CertificationRequest(data.GetData());
					if (!certRequest.verify(BouncyCastleProvider.PROVIDER_NAME))
					{
						reply.AddIntParameter(FAILED);
						return;
					}
					X500Principal subject = new X500Principal(certRequest.getCertificationRequestInfo().getSubject().getEncoded());
					data.SetData(Sign(subject, certRequest.getPublicKey(BouncyCastleProvider.PROVIDER_NAME), false).getEncoded());
					break;
				case "GetWiffleDisposition1":
					reply.AddIntParameter(0);
					new WsWIFFLEUnsignedInteger(m_secure ? 1 : 0).AddToMessage(reply);
					return;
				default:
					reply.AddIntParameter(FAILED);
					return;
			}
		}
		catch (GeneralSecurityException | IllegalArgumentException e)
		{
			reply.AddIntParameter(FAILED);
			return;
		}
		reply.AddIntParameter(0);
		data.AddToMessage(reply);
	}

	/**
	 * The TLS context of the Policy Server's services: a server certificate signed by this CA,
	 * and clients must show a certificate this CA signed.
	 */
	SSLContext ServerContext() throws GeneralSecurityException, IOException
	{
		KeyPair keys = NewKeyPair();
		X509Certificate cert = Sign(new X500Principal("CN=127.0.0.1"), keys.getPublic(), false);
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(null, null);
		keyStore.setKeyEntry("server", keys.getPrivate(), new char[0], new X509Certificate[] { cert, m_caCert });
		keyStore.setCertificateEntry("ca", m_caCert);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keyStore, new char[0]);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
		trustManagers.init(keyStore);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		return context;
	}

	private static KeyPair NewKeyPair() throws GeneralSecurityException
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048, s_random);
		return generator.generateKeyPair();
	}

	private X509Certificate Sign(X500Principal subject, PublicKey key, boolean ca) throws GeneralSecurityException
	{
		long now = System.currentTimeMillis();
		X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
		generator.setSerialNumber(new BigInteger(64, s_random));
		generator.setIssuerDN(ca ? subject : m_caCert.getSubjectX500Principal());
		generator.setSubjectDN(subject);
		generator.setNotBefore(new Date(now - DAY));
		generator.setNotAfter(new Date(now + 30 * DAY));
		generator.setPublicKey(key);
		generator.setSignatureAlgorithm("SHA256withRSA");
		generator.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
		return generator.generate(m_caKeys.getPrivate());
	}
}
