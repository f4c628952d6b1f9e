/*
 * Builds a self-signed RSA certificate for this machine and saves it, with its private key, in a
 * JKS keystore file. The constructors fix the host name and IP once, and createCert puts them in
 * the certificate's common name and IP subject alternative name. generateTomcatCertificate writes
 * the keystore wherever the caller asks. generateCertificate writes it as mserver.jks under the
 * OSGi server's conf folder and first records that path in system.properties. Both methods lock
 * the keystore and its key entry with the one PKEY password and wrap any failure in
 * ConfigException.
 */
package com.welrizo.config.ssl;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.util.conf.Conf;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.fortress.jce.provider.BouncyCastleProvider;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.X509Principal;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

/**
 * This class is an introspective class to discover the hostname and hostip
 * of the server.
 * 
 *
 */
public class CertificateGenerator {
       /**
        * Used as the CN of both issuer and subject in createCert.
        */
       private String hostName;
       /**
        * Raw address bytes from InetAddress.getAddress: 4 for IPv4, 16 for IPv6; they become the
        * iPAddress subject alternative name.
        */
       private byte[] hostIp;
       /**
        * Both generated keystores and their key entries are protected with this one password,
        * the one MServerConnector opens mserver.jks with.
        */
       public static final String PKEY = "KEYSTORE_PASSWORD_PLACEHOLDER";
       /**
        * System-properties key whose value is set to the keystore's canonical path by
        * generateCertificate.
        */
       public static final String TRUSTSTORE_FILE_KEY = "wbsn.net.ssl.keyStore";

		/**
		 * no-arg constructor that discovers the ip and hostname of the machine.
		 */
		public CertificateGenerator()
		{
			// If the local host name cannot be resolved, both fields fall back to loopback values
			// so createCert still has a CN and an IP.
			try
			{
				InetAddress addr = InetAddress.getLocalHost();
				this.hostName = addr.getHostName();
				this.hostIp = addr.getAddress();
			}
			catch(UnknownHostException e)
			{
				this.hostName = "localhost";
				this.hostIp = new byte[]{127, 0,0,1};
			}
		}
		/**
		 * constructor that allows explicit setting of hostname and host ip
		 * @param hostName
		 * @param hostIp
		 */
		public CertificateGenerator(String hostName, String hostIp)
		{
			this.hostName = hostName;
			try
			{
				// getByName takes either a literal address or a name to resolve; if resolution
				// fails only the IP falls back to loopback, and the given host name is kept as is.
				this.hostIp = InetAddress.getByName(hostIp).getAddress();
			}
			catch(UnknownHostException e)
			{
				this.hostIp = new byte[]{127, 0,0,1};
			}
		}
       

       /**
        * Writes the keystore to certHome/certName, using "tomcat.jks" when StringUtil.isEmpty
        * reports the name empty; an existing file at that path is overwritten.
        */
       public void generateTomcatCertificate(String certHome, String certName) throws ConfigException
       {
               if (StringUtil.isEmpty(certName)){
                       certName = "tomcat.jks";
               }
               try
               {
                       File ksFile;
                       String ks, kpass;
                       
                       ksFile = new File(certHome , certName);
                       ks = ksFile.getCanonicalPath();
                       kpass = PKEY;
                       
                       KeyStore store = KeyStore.getInstance("jks");
                       // Loading from a null stream creates a new, empty keystore in memory.
                       store.load(null, kpass.toCharArray());
                       
                       KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
                       keyGen.initialize(2048);
                       KeyPair key = keyGen.generateKeyPair();
                       
                       PrivateKey   privKey = key.getPrivate();
                       PublicKey   pubKey = key.getPublic();
                       
                       Certificate cert = createCert(pubKey, privKey);
                       // Two entries are stored: the certificate alone as "m_cert", and the
                       // private key as "m_cert_key" with a one-element chain holding that same
                       // self-signed certificate.
                       store.setCertificateEntry("m_cert", cert);
                       store.setKeyEntry("m_cert_key", privKey, kpass.toCharArray(), new Certificate[]{cert});
                       // The keystore is only written to disk after both entries are in place.
                       FileOutputStream fOut = new FileOutputStream(ks);
                       store.store(fOut, kpass.toCharArray());
                       fOut.close();
                       
               }
               catch(Exception e)
               {
                       throw new ConfigException(e);
               }
       }
       /**
        * Creates a keystore containing the server certificate and records its
        * path in the system properties file.
        * @param wbsnHome
        * @throws ConfigException
        */
       public void generateCertificate(String wbsnHome) throws ConfigException
       {
               try
               {
                       // With wbsnHome "/opt/w" on a Unix-like system this gives
                       // "/opt/w/conf/osgi/conf", and configFile becomes
                       // "/opt/w/conf/osgi/conf/system.properties".
                       String configDir = wbsnHome + File.separator + Conf.OSGI_SERVER_HOME + File.separator + "conf";
                       String configFile = configDir + File.separator + Conf.SYSTEM_PROPERTIES;
                       File ksFile;
                       String ks, kpass;
                       
                       ksFile = new File(configDir , "mserver.jks");
                       ks = ksFile.getCanonicalPath();
                       kpass = PKEY;

                       Properties p = new Properties();
                       // configFile must already exist; if it does not, the exception becomes a
                       // ConfigException and no keystore is created.
                       p.load(new FileReader(configFile));
                       p.setProperty(TRUSTSTORE_FILE_KEY, ks);
                       // Properties.store rewrites the whole file from the loaded entries, so the
                       // original file's comments and key order are not kept.
                       p.store(new FileWriter(configFile), "");

                       KeyStore store = KeyStore.getInstance("jks");
                       store.load(null, kpass.toCharArray());
                       
                       KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
                       keyGen.initialize(2048);
                       KeyPair key = keyGen.generateKeyPair();
                       
                       PrivateKey   privKey = key.getPrivate();
                       PublicKey   pubKey = key.getPublic();
                       
                       Certificate cert = createCert(pubKey, privKey);
                       store.setCertificateEntry("m_cert", cert);
                       store.setKeyEntry("m_cert_key", privKey, kpass.toCharArray(), new Certificate[]{cert});
                       FileOutputStream fOut = new FileOutputStream(ks);
                       store.store(fOut, kpass.toCharArray());
                       fOut.close();
               }
               catch(Exception e)
               {
                       throw new ConfigException(e);
               }
       }

       /**
        * creates a local server certificate to open a serverSocket.
        * @param pubKey
        * @param privKey
        * @return
        * @throws Exception
        */
       public Certificate createCert(PublicKey pubKey, PrivateKey privKey) throws Exception
       {
               // Issuer and subject carry the same attributes, and the certificate is signed with
               // the key matching its own public key, which makes it self-signed.
               Hashtable issuerAttrs = new Hashtable();
               issuerAttrs.put(X509Principal.C, "US");
               issuerAttrs.put(X509Principal.O, "Example Corp");
               issuerAttrs.put(X509Principal.OU, "Example Corp");
               issuerAttrs.put(X509Principal.L, "Exampletown");
               issuerAttrs.put(X509Principal.ST, "CA");
               issuerAttrs.put(X509Principal.EmailAddress, ".@company.example");
               issuerAttrs.put(X509Principal.CN, this.hostName);

               Hashtable subjectAttrs = new Hashtable();
               subjectAttrs.put(X509Principal.C, "US");
               subjectAttrs.put(X509Principal.O, "Example Corp");
               subjectAttrs.put(X509Principal.OU, "Example Corp");
               subjectAttrs.put(X509Principal.L, "Exampletown");
               subjectAttrs.put(X509Principal.ST, "CA");
               subjectAttrs.put(X509Principal.EmailAddress, ".@company.example");
               subjectAttrs.put(X509Principal.CN, this.hostName);

               // Bouncy Castle's generator signs through the provider "BC".
               BouncyCastleProvider.addFortressProvider();
               X509V3CertificateGenerator certGen = new X509V3CertificateGenerator();
               // Current time in milliseconds serves as the serial number.
               certGen.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
               certGen.setIssuerDN(new X509Principal(issuerAttrs));

               // The long literal makes the whole product long: 1000·60·60·24·365·1000 =
               // 31,536,000,000,000 ms, roughly 1000 years of 365 days, so the certificate is
               // valid from about 1000 years ago to about 1000 years ahead.
               certGen.setNotBefore(new Date(System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 365 * 1000));
               certGen.setNotAfter(new Date(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365 * 1000));
               certGen.setSubjectDN(new X509Principal(subjectAttrs));
               certGen.setPublicKey(pubKey);
               certGen.setSignatureAlgorithm("SHA1WithRSAEncryption");

               // The host IP goes into a non-critical subject alternative name, letting clients
               // that connect by IP address match the certificate.
               certGen.addExtension(X509Extensions.SubjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.iPAddress, new DEROctetString(hostIp))));                           

               // Signed with privKey, the private half of the pubKey just set.
               return certGen.generateX509Certificate(privKey);
       }
}
