package com.telbelor.osgi.ws.client;

import com.telbelor.osgi.ws.api.MServer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

import org.bouncycastle.util.encoders.Base64;

/**
 * Builds JAX-WS stubs for MServer endpoints. For an HTTPS endpoint the WSDL is fetched through the
 * same TLS setup that the stub later uses for its calls.
 */
public class MServerConnector {

  private static QName serviceQName = new QName(
      "http://fw.ws.osgi.config.welrizo.com/", "fw");
  private static QName portQName = new QName(
      "http://fw.ws.osgi.config.welrizo.com/", "mserverPort");

  public static final String TRUSTSTORE_FILE_KEY = "wbsn.net.ssl.keyStore";
  public static final String PKEY = "KEYSTORE_PASSWORD_PLACEHOLDER";


  /**
   * Get connection to mServer running at specified url.
   *
   * @param url
   *          an url of mServer
   * @return stub of mServer service
   * @throws Exception
   *           when connection error occurs
   */
  public static MServer getMServer(final String url) throws Exception {
    // Reads the JVM system properties, so for an HTTPS URL TRUSTSTORE_FILE_KEY has to be set as a
    // system property.
    return getMServer(url, System.getProperties());
  }

  /**
   * Get connection to mServer running at specified url. SSL connection is used,
   * so keystore password and path are used
   *
   * @param url
   *          an url of mServer
   * @param sslContextProps
   *          properties for SSL connection. At least TRUSTSTORE_FILE_KEY is
   *          required
   * @return stub of mServer service
   * @throws Exception
   *           when connection error occurs
   */
  public static MServer getMServer(final String url,
      final Properties sslContextProps) throws Exception {
    URL serviceUrl = new URL(url);

    URLConnection urlConnection = serviceUrl.openConnection();

    SSLSocketFactory sslSocketFactory = null;
    // Only HTTPS connections get an SSL context. For plain HTTP, sslSocketFactory stays null and
    // Service.create reads the WSDL straight from the URL.
    if (urlConnection instanceof HttpsURLConnection) {
      SSLContext sslContext = createSslContext(sslContextProps);
      sslSocketFactory = sslContext.getSocketFactory();

      HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;

      httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
      httpsURLConnection.setSSLSocketFactory(sslSocketFactory);

      // Service.create opens the WSDL URL on its own, without this socket factory. So the WSDL is
      // first copied through this connection into a local file, and that file URL is used instead.
      serviceUrl = createFileUrl(httpsURLConnection);
    }

    Service service = Service.create(serviceUrl, serviceQName);

    Object mServer = service.getPort(portQName, MServer.class);

    BindingProvider bp = (BindingProvider) mServer;
    Map<String, Object> rc = bp.getRequestContext();
    // This property key is the one the JAX-WS reference implementation reads, so SOAP calls on the
    // stub use the same key and trust material. For plain HTTP the value put here is null.
    rc.put("com.sun.xml.ws.transport.https.client.SSLSocketFactory",
        sslSocketFactory);

    return (MServer) mServer;
  }

  /**
   * A hack to load wsdl from TLS/SSL address: the wsdl is copied to a
   * temporary file and its file URL is returned.
   * @param urlConnection
   *          connection to read the wsdl from
   * @throws Exception
   */
  private static URL createFileUrl(HttpsURLConnection urlConnection) throws Exception {
    // The file is removed only when the JVM exits, so each HTTPS stub keeps one temporary WSDL
    // file until then.
    File tmpWsdl = File.createTempFile("wbsn", ".wsdl");
    tmpWsdl.deleteOnExit();

    // copy response to file
    BufferedReader reader = new BufferedReader(new InputStreamReader(
        urlConnection.getInputStream(), "UTF8"));
    BufferedWriter writer = new BufferedWriter(new FileWriter(tmpWsdl));

    String line;
    while ((line = reader.readLine()) != null) {
      writer.write(line);
      writer.newLine();
    }
    reader.close();
    writer.close();

    urlConnection.disconnect();

    return new URL("file:" + tmpWsdl.getCanonicalPath());
  }

  /**
   * Create SSLContext
   *
   * @param p
   *          properties, see TRUSTSTORE_FILE_KEY and other constants in this
   *          file
   * @throws Exception
   */
  private static SSLContext createSslContext(final Properties p) throws Exception {
    // A single keystore file acts as both key store and trust store, loaded twice with the same
    // password. If the property is absent, kstore is null and new FileInputStream throws
    // NullPointerException.
    String kstore = p.getProperty(TRUSTSTORE_FILE_KEY);

    String pass = PKEY;

    KeyStore ks = KeyStore.getInstance("jks");
    InputStream is = new FileInputStream(kstore);
    ks.load(is, pass.toCharArray());
    is.close();

    KeyStore ts = KeyStore.getInstance("jks");
    is = new FileInputStream(kstore);
    ts.load(is, pass.toCharArray());
    is.close();

    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
    // The same password is used for the store and its private keys, so the key entries must be
    // protected with that password.
    kmf.init(ks, pass.toCharArray());

    TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
    tmf.init(ts);

    SSLContext ssl = SSLContext.getInstance("TLS");
    // Passing null selects the platform's default SecureRandom.
    ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

    return ssl;
  }

  /**
   * Get all mServer instances in cluster.
   *
   * @param url
   *          an url of mServer
   * @return list of mServer instances
   * @throws Exception
   *           when connection error occurs
   */
  public static List<MServer> getMServerCluster(final String url) throws Exception {
    return getMServerCluster(url, System.getProperties());
  }

  /**
   * Get all mServer instances in cluster. Set of URLs is obtained from this
   * mServer. If this server uses HTTPS, then keystore is taken from mServer.
   *
   * @param url
   *          an url of mServer
   * @param tsProps
   *          properties used to create SSL connection to 1st mServer
   * @return list of mServer instances
   * @throws Exception
   *           when connection error occurs
   */
  public static List<MServer> getMServerCluster(final String url,
      final Properties tsProps) throws Exception {
    List<MServer> cluster = new ArrayList<MServer>();
    Set<String> urls = new HashSet<String>();
    MServer member = getMServer(url, tsProps);

    String addressKey = "osgi.remote.wbsn.url";

    // The filter "(osgi.remote.wbsn.url=*)" matches only services that carry the address property.
    long[] mServices = member.getServiceReferences(MServer.class.getName(),
        "(" + addressKey + "=*)");

    for (long id : mServices) {
      String[][] props = member.getServiceProperties(id);

      Map<String, String> p = getProperties(props);

      String serverUrl = p.get(addressKey);
      if (serverUrl != null) {
        urls.add(serverUrl);
      }

      // If a service publishes a Base64 keystore, that keystore replaces tsProps for this member
      // only. Without one, the member is opened with the caller's properties.
      String encodedKs = p.get(TRUSTSTORE_FILE_KEY);
      if (encodedKs == null) {
        cluster.add(getMServer(serverUrl, tsProps));
        continue;
      }

      byte[] decoded = Base64.decode(encodedKs);

      // The file name is a random UUID with no directory, so it is created in the current working
      // directory.
      File tmpks = new File(UUID.randomUUID().toString());
      tmpks.createNewFile();

      RandomAccessFile raf = new RandomAccessFile(tmpks, "rw");
      raf.write(decoded);
      raf.close();

      Properties remoteTs = new Properties();
      remoteTs.setProperty(TRUSTSTORE_FILE_KEY, tmpks.getAbsolutePath());

      MServer mServer = getMServer(serverUrl, remoteTs);
      cluster.add(mServer);

      // createSslContext has already loaded the keystore into memory, so the file is not needed
      // once getMServer returns.
      tmpks.delete();
    }

    return cluster;
  }

  /**
   * Convert array of properties to map of properties.
   *
   * @param props
   *          an array of properties
   * @return map of properties
   */
  public static Map<String, String> getProperties(final String[][] props) {
    // Each row is {key, value}, and only the first two elements are read. On a duplicate key, the
    // later row wins.
    Map<String, String> p = new HashMap<String, String>();

    for (String[] prop : props) {
      p.put(prop[0], prop[1]);
    }

    return p;
  }
}
