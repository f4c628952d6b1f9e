/*
 * Keeps one certificate enroller per site CA address in a static map, and uses it to get and renew
 * a client certificate for that CA. createInstance builds and registers an enroller under the CA's
 * IP string, and getInstance only looks one up. Initialize must then be called: it connects to the
 * site CA proxy and loads or creates the CA and component PKCS12 stores from files. It reuses a
 * stored client certificate only if it verifies against the CA, and otherwise enrolls a new RSA
 * key pair. It then reads the data-channel disposition and schedules this task, whose run()
 * re-enrolls when the certificate is missing or near expiry.
 */
package com.welrizo.shared.WIFFLE;

import com.welrizo.fortress.crypto.prng.FortressSecureRandomFactory;
import com.welrizo.fortress.jce.provider.BouncyCastleProvider;
import com.welrizo.shared.WIFFLE.Proxies.WssiteCAProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLERawData;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedInteger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Logger;
import org.bouncycastle.jce.PKCS10CertificationRequest;

/**
 * Being a TimerTask lets the enroller put itself on m_certExpirationTimer, which then calls run()
 * on the timer's thread.
 */
public class WsWIFFLEAutoEnroller extends TimerTask
{
	/**
	 * Subclassing IOException lets connect and enrollment failures pass through the IOException
	 * declared by Initialize and AutoEnrollClientCertificate.
	 */
	private class AutoEnrollerException extends IOException {
		public AutoEnrollerException(String msg) {
			super(msg);
		}
	}
	public static boolean autoEnrollerSilent = false;

	private final String m_storeprefix 			= new String( "./WsJStore" );
	private final String m_sCAStoreName 			= new String( "./WsJCA.p12" );
	private final String m_sCACertPrefix 			= new String( "WsCACert-"); 
	private final String m_sBouncyCastleProv 	= new String( "WF" );
	private final String m_sManagerTag 				= new String( "manager" );
	private final String m_sRSA 							= new String( "RSA" );
	/**
	 * Both stores use this keystore type from the provider named by m_sBouncyCastleProv.
	 */
	private final String m_sPKCS12 							= new String( "PKCS12-3DES-3DES" );
	private final String m_sX509 							= new String( "X.509" );
	private final String m_sAlg 							= new String( "SHA256withRSAEncryption" );

	private String m_spolicyServerIP;
	/**
	 * This is only a default; the constructor replaces it with the local host name when that
	 * resolves.
	 */
	private String m_sCertCN						= new String( "CN=WiffleHost" );
	private WssiteCAProxy m_siteCAProxy = null;
	private String m_sComponentStoreName = null;
	private KeyStore m_componentStore = null;
	private KeyStore m_caStore = null;
	/**
	 * A TimerTask can be scheduled only once, so a second Initialize call gets
	 * IllegalStateException here, and that exception is discarded.
	 */
	private Timer m_certExpirationTimer = new Timer();
	/**
	 * Period of the renewal check, 30 000 ms.
	 */
	private final long m_timeout = (30 * 1000);
	/**
	 * Starts true and is set again on each GetWiffleDisposition call; only a disposition value of
	 * 0 turns it false.
	 */
	private boolean	m_IsDataChannelEncrypted = true;

	/**
	 * Service number and port used, with the constructor's IP, to build the site CA address in
	 * Initialize.
	 */
	private static final int SITECA_SERVICE     = 0;
	private static final int SITECA_PORT        = 40000;
	private Logger logger = Logger.getLogger(this.getClass().getName());

	/**
	 * Maps each site CA IP string (InetAddress.getHostAddress form) to its enroller; all access
	 * goes through m_mapLock.
	 */
	private static Map m_autoEnrollers = new HashMap();
	private static Object m_mapLock = new Object();

	/**
	 * The lookup and insert happen under one lock, so concurrent callers for the same IP get the
	 * same instance. A newly created instance is returned unconnected, with unloaded stores, until
	 * Initialize is called on it.
	 */
	public static WsWIFFLEAutoEnroller createInstance(WsWIFFLEObjectAddress addr)
	{
	    WsWIFFLEAutoEnroller autoEnroller = null;

	    synchronized(m_mapLock)
	    {
			String siteCAIP = addr.getAddress().getHostAddress();
	        autoEnroller = (WsWIFFLEAutoEnroller) m_autoEnrollers.get(siteCAIP);

	        if(autoEnroller != null)
			{
				WsWIFFLEController.GetInstance().PrintDebugString("AutoEnroller Map: Found existing autoenroller to " + siteCAIP);
			}
		    else
		    {
				WsWIFFLEController.GetInstance().PrintDebugString("AutoEnroller Map: Creating new autoenroller to " + siteCAIP);
				autoEnroller = new WsWIFFLEAutoEnroller(siteCAIP);
				m_autoEnrollers.put(siteCAIP, autoEnroller);
		    }
	    }

	    return autoEnroller;
	}

	/**
	 * Does lookup only and never creates. It throws RuntimeException when createInstance has not
	 * yet run for this exact IP string.
	 */
	public static WsWIFFLEAutoEnroller getInstance(String siteCAIP){
		WsWIFFLEAutoEnroller autoEnroller = null;

		synchronized(m_mapLock)
		{
			autoEnroller = (WsWIFFLEAutoEnroller) m_autoEnrollers.get(siteCAIP);
		}

		if (autoEnroller == null) {
			throw(new RuntimeException("missing auto enroller"));
		}

		return autoEnroller;
	}

	/**
	 * Sets only names and empty keystore objects; nothing is loaded and no network call is made
	 * until Initialize.
	 */
	private WsWIFFLEAutoEnroller( String spolicyServerIP )
	{
		/**
		 * Use the local host name as the cert CN
		 */
		try
		{
			m_sCertCN = "CN=" + InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException e1)
		{
			m_sCertCN = "CN=WiffleHost";
		}
		m_spolicyServerIP 				= spolicyServerIP;
		m_sComponentStoreName 			= m_storeprefix + m_spolicyServerIP + ".p12" ;

		// The provider must be registered before KeyStore.getInstance asks for it by name, or
		// NoSuchProviderException is thrown below.
		BouncyCastleProvider.addFortressProvider();
		try
		{
			/**
			 * Get component store instance
			 */
			m_componentStore = KeyStore.getInstance( m_sPKCS12, m_sBouncyCastleProv );
			/**
			 * Get CA store instance
			 */
			m_caStore = KeyStore.getInstance( m_sPKCS12, m_sBouncyCastleProv );
        }
        catch (KeyStoreException e)
        {
        	logger.fatal("cannot get instance of keystore.", e);
            throw new RuntimeException("cannot get instance of keystore." + e.toString());
        }
        catch (NoSuchProviderException e)
        {
           	logger.fatal("cannot find WF provider.  Check if it is registered.", e);
           	throw new RuntimeException("cannot find WF provider.  Check if it is registered." + e.toString());
        }

	}

	public void Initialize() throws GeneralSecurityException, IOException
	{

		File componentStore = new File(m_sComponentStoreName);
		File caStore = new File(m_sCAStoreName);
		String strPwd		= new String("");

		WsWIFFLEObjectAddress siteCAAddr = new WsWIFFLEObjectAddress(InetAddress.getByName(m_spolicyServerIP), SITECA_PORT, SITECA_SERVICE, 1);

		m_siteCAProxy = new WssiteCAProxy(siteCAAddr);

		/**
		 * Connect to the site CA
		 */
		if(!m_siteCAProxy.Connect())
		{
		    System.out.println("ForceDisconnect: m_siteCAProxy.Connect() is failed");
            m_siteCAProxy.ForceDisconnect();
            if (m_siteCAProxy.GetVersionError())
            {
            	throw new AutoEnrollerException("Mismatched site CA version");
            }
            else
            {
                throw new AutoEnrollerException("Cannot connect to site CA");
            }
		}

		/**
		 * Open the CA store file and load its contents.
		 */
		if (caStore.exists() && caStore.isFile())
		{
			try
			{
				// deleteOnExit removes the store file only when the JVM ends normally, so these
				// files persist only for this process.
				caStore.deleteOnExit();
			}
			catch(SecurityException e)
			{
				logger.info("AutoEnroller::Initialize:: cannot register CA Store File for deletion");
			}
			m_caStore.load( new FileInputStream(caStore), strPwd.toCharArray() );
		}
		else
		{
			// load(null, null) sets up an empty keystore; a KeyStore must be loaded before entries
			// can be read or set.
			m_caStore.load( null, null );
		}

		/**
		 * Open the key store and load its certificate (if it exists)
		 */
		if ( componentStore.exists() && componentStore.isFile() )
		{
			try
			{
				componentStore.deleteOnExit();
			}
			catch(SecurityException e)
			{
				logger.info("AutoEnroller::Initialize:: cannot register Component Store File for deletion");
			}
			m_componentStore.load( new FileInputStream(componentStore), strPwd.toCharArray() );
			// Verification fetches the CA certificate from the proxy again. Any failure there, a
			// bad signature or an out-of-range date leads to discarding the store and enrolling
			// anew.
			if ( !VerifyComponentStore() )
			{
				logger.warn ("AutoEnroller/VerifyComponentStoreFailed Re-enrolling new cert");
				m_componentStore.load( null, null );
				AutoEnrollClientCertificate();
			}
		}
		else
		{
			m_componentStore.load( null, null );
			AutoEnrollClientCertificate();
		}

		/**
		 * Call CA proxy to poll wffleDisposition based on newly enrolled certificate. Encryption is default to be true.
		 */
		GetWiffleDisposition();

		/**
		 * Every m_timeout ms, renew with the CA if the cert is missing, past its time
		 * or is going to expire in less than an hour
		 */
		try
		{
			// The first run starts at once (new Date()) and then repeats every m_timeout ms.
			m_certExpirationTimer.scheduleAtFixedRate(this, new Date(), m_timeout);
		}
		catch (IllegalStateException e)
		{
		   //discard
		}
	}

	/**
	 * Verify the certificate that is in the component store against the site CA certificate
	 * and check its validity period.
	 * return true if the certificate is valid
	 * return false if the certificate is not valid.
	 */
	private boolean VerifyComponentStore()
	{
		WsWIFFLERawData caCert = new WsWIFFLERawData();
		int nRetVal = 0;

		nRetVal = 	m_siteCAProxy.GetCACertificate(caCert);
		if( 0 != nRetVal )
		{
			return false;
		}

		try
		{
			ByteArrayInputStream caCertStream = new ByteArrayInputStream( caCert.GetData() );
			CertificateFactory cf = CertificateFactory.getInstance( m_sX509, m_sBouncyCastleProv);
			X509Certificate caX509Cert = (X509Certificate)cf.generateCertificate( caCertStream );
			X509Certificate compCert = (X509Certificate)m_componentStore.getCertificate( m_sManagerTag );
			// Checks that the CA's public key signed the stored certificate; verify throws on
			// mismatch, which the catch turns into false.
			compCert.verify(caX509Cert.getPublicKey());

			/** 
			 * Verify the time on the compCert
			 */
			Date afterTime = compCert.getNotAfter();
			long notAfter = afterTime.getTime();
			Date beforeTime = compCert.getNotBefore();
			long notBefore = beforeTime.getTime();
			long now = System.currentTimeMillis();
			// Both bounds are strict. A certificate whose notAfter equals the current millisecond
			// is treated as invalid.
			if (notAfter > now && now > notBefore)  {
				return true;
			} else {
				logger.warn("AutoEnroller::Verify Component Store:: time not valid");
			}
		}
		catch (Exception e)
		{
			logger.warn ("AutoEnroller/VerifyComponentStore Failed.", e);
		}
		return false;
	}

	/**
	 * Auto enroll client certificate with the policy server. Get the CA certificate and
	 * store it in the CA store file, then create a certificate request for a new key pair.
	 * Send this request to the policy server for signing, and store the resulting
	 * certificate in the key store file.
	 */
	private void AutoEnrollClientCertificate( ) throws GeneralSecurityException, IOException
	{
		int nRetVal = 0;

		WsWIFFLERawData caCert = new WsWIFFLERawData();
		WsWIFFLERawData certReq = new WsWIFFLERawData();
		WsWIFFLERawData certResp = new WsWIFFLERawData();

		File caStoreFile = new File(m_sCAStoreName);
		File compStoreFile = new File(m_sComponentStoreName);

		nRetVal = 	m_siteCAProxy.GetCACertificate(caCert);
		if( 0 != nRetVal )
		{
			throw new AutoEnrollerException("GetCACertificate(" + caCert + ") failed");
		}

		ByteArrayInputStream caCertStream = new ByteArrayInputStream(caCert.GetData());
		CertificateFactory cf = CertificateFactory.getInstance(m_sX509, m_sBouncyCastleProv);

		if (m_caStore.isCertificateEntry(m_sCACertPrefix+ m_spolicyServerIP))
		{
			m_caStore.deleteEntry( m_sCACertPrefix + m_spolicyServerIP);
		}
		m_caStore.setCertificateEntry(m_sCACertPrefix+ m_spolicyServerIP,
									cf.generateCertificate( caCertStream )
		);
		String strPwd = new String("");
	    // createNewFile just returns false when the file exists, and FileOutputStream then
	    // truncates and rewrites it.
	    caStoreFile.createNewFile();
	    FileOutputStream caFileStream = new FileOutputStream(caStoreFile);
	    m_caStore.store(caFileStream, strPwd.toCharArray() );
	    caFileStream.close();
		try
		{
			caStoreFile.deleteOnExit();
		}
		catch(SecurityException e)
		{
			logger.info("AutoEnroller::AutoEnrollClientCertificate:: cannot register CA Store File for deletion");
		}

		KeyPairGenerator kpGen = KeyPairGenerator.getInstance ( m_sRSA, m_sBouncyCastleProv );
		// 2048-bit RSA keys, seeded from the library's secure random factory.
		kpGen.initialize( 2048, FortressSecureRandomFactory.getSecureRandom() );

		KeyPair pair = kpGen.generateKeyPair();

		// PKCS#10 request with the host-name subject and no extra attributes (null), signed with
		// the new private key to prove possession.
		PKCS10CertificationRequest request =
			new PKCS10CertificationRequest (
				m_sAlg,
				new X500Principal(m_sCertCN),
				pair.getPublic(),null,pair.getPrivate()
		);
		certReq.SetData(request.getEncoded());
		nRetVal = m_siteCAProxy.RequestCertificate(certReq, certResp);
		if( 0 != nRetVal )
		{
			throw new AutoEnrollerException("RequestCertificate(" + certReq + ", " + certResp + ") failed" );
		}

		if (m_componentStore.isKeyEntry(m_sManagerTag))
		{
			m_componentStore.deleteEntry(m_sManagerTag);
		}

		ByteArrayInputStream compCertStream = new ByteArrayInputStream( certResp.GetData() );
		// The stored chain holds only the issued certificate; the CA certificate lives separately
		// in m_caStore.
		X509Certificate[] chain = new X509Certificate[1];
		chain[0] = (X509Certificate) cf.generateCertificate( compCertStream );

		// The key entry uses the same password as the store file, so the same string unlocks both.
		m_componentStore.setKeyEntry( m_sManagerTag, pair.getPrivate(), strPwd.toCharArray(), chain);

		compStoreFile.createNewFile();
		FileOutputStream compFileStream = new FileOutputStream( compStoreFile );
		m_componentStore.store(compFileStream, strPwd.toCharArray() );
		compFileStream.close();
		try
		{
			compStoreFile.deleteOnExit();
		}
		catch(SecurityException e)
		{
			logger.info("AutoEnroller::AutoEnrollClientCertificate:: cannot register Component Store File for deletion");
		}
	}

	/**
	 * Call CA proxy to poll wffleDisposition for the data channel
	 */
	public void GetWiffleDisposition()
	{
		m_IsDataChannelEncrypted = true;
		WsWIFFLEUnsignedInteger wiffleDisposition = new WsWIFFLEUnsignedInteger(1L);

		try
		{
			X509Certificate compCert = (X509Certificate)m_componentStore.getCertificate( m_sManagerTag );
			if (null == compCert)
			{
				return;
			}

			// A nonzero proxy return is only logged; the flag is still decided from
			// wiffleDisposition, which was created holding 1.
			int nRetVal = m_siteCAProxy.GetWiffleDisposition(compCert.getEncoded(), wiffleDisposition);
			if(0 != nRetVal)
			{
				logger.warn("AutoEnroller/IsDataChannelEncrypted: Cannot get wiffleDisposition " + nRetVal);
			}

			if (wiffleDisposition.getValue() == 0)
			{
				m_IsDataChannelEncrypted = false;
			}
		}
		catch (KeyStoreException e)
		{
			logger.fatal("GetWiffleDisposition key store exception", e);
		}
		catch (CertificateEncodingException e)
		{
			logger.fatal("GetWiffleDisposition certificate encoding exception", e);
		}
	}

    /**
     * Tells whether the data channel is encrypted
     * @return true if data is encrypted, false otherwise
     */
	public boolean IsDataChannelEncrypted()
	{
		return m_IsDataChannelEncrypted;
	}

	public boolean IsStoreValid()
	{
		return true;
	}

	public KeyStore getComponentStore()
	{
		return m_componentStore;
	}

	public KeyStore getCAStore()
	{
		return m_caStore;
	}

	/**
	 * Searches the CA store for the cert and tries to verify the cert
	 * returns true if the cert is found and verifies
	 * returns false if the certificate is not in the CA store.
	 */
	public boolean IsTrustedCertificate( X509Certificate cert )
	{
		boolean fRet = false;
		try{
			WsWIFFLEController.GetInstance().PrintDebugString("AutoEnroller/IsTrustedCertificate: Verifying " + cert.toString() + "in CA Store ");
			X509Certificate caCert = (X509Certificate)m_caStore.getCertificate( m_sCACertPrefix+m_spolicyServerIP );
			WsWIFFLEController.GetInstance().PrintDebugString("AutoEnroller/IsTrustedCertificate: caCert = " + caCert.toString());
			cert.verify(caCert.getPublicKey());
			fRet = true;
		}
		catch (Exception e)
		{
			logger.fatal("AutoEnroller/IsTrustedCertificate: Cannot find cert in CA Store " + cert.toString(), e);
		}
		return fRet;
	}

	/**
	 * Each exception is caught and logged, because an exception thrown out of a TimerTask stops
	 * its Timer and all later renewal checks.
	 */
	public void run()
	{
		try
		{
			boolean fRenewCert = false;
			X509Certificate cert = (X509Certificate)m_componentStore.getCertificate( m_sManagerTag );
			if (cert == null)
			{
				fRenewCert = true;
			} else {
				long notAfter = cert.getNotAfter().getTime();
				long now = System.currentTimeMillis();
				// Renews when less than 3 600 000 ms remain. For example, 59 minutes left leads to
				// renewal, while 2 hours left does not.
				if (notAfter <= now || (notAfter - now) < (1000 * 60 * 60 * 1)) // within 1 hour
				{
 					logger.info("AutoEnroller::run -- cert has expired");
					fRenewCert = true;
				}
			}

			if (fRenewCert)
			{
				AutoEnrollClientCertificate();
			}
		}
		catch (Exception e)
		{
			logger.fatal("AutoEnroller/run: Failed to get renew certificate from component store ", e);
		}
	}
}
