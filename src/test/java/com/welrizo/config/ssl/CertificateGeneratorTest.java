/*
 * Generates certificates into a temporary home and reads them back with the JDK KeyStore API.
 * generateCertificate is expected to create conf/osgi/conf/mserver.jks and record its canonical
 * path in system.properties under TRUSTSTORE_FILE_KEY, keeping the existing secure port line. The
 * store must hold a self-signed certificate whose subject carries the host name and whose
 * alternative name carries the IP. generateTomcatCertificate then writes tomcat.jks at the home
 * root with the same key alias.
 */
package com.welrizo.config.ssl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Properties;

class CertificateGeneratorTest {

    /**
     * Loads a JKS file with the generator's PKEY as the store password, so a store written with
     * another password makes load throw.
     */
    private static KeyStore open(File file) throws Exception {
        KeyStore store = KeyStore.getInstance("jks");
        try (FileInputStream in = new FileInputStream(file)) {
            store.load(in, CertificateGenerator.PKEY.toCharArray());
        }
        return store;
    }

    @Test
    void writesTheMServerAndTomcatKeystores(@TempDir Path home) throws Exception {
        File conf = Files.createDirectories(home.resolve("conf/osgi/conf")).toFile();
        File system = new File(conf, "system.properties");
        try (FileWriter out = new FileWriter(system)) {
            // A line already in the file, which the generator must keep when it adds the
            // truststore path.
            out.write("org.osgi.service.http.port.secure=9443\n");
        }
        CertificateGenerator generator = new CertificateGenerator("mserver.example", "192.0.2.10");
        generator.generateCertificate(home.toString());

        File ks = new File(conf, "mserver.jks");
        Properties props = new Properties();
        props.load(new FileReader(system));
        // Compared with the canonical path because that is the form the generator is expected to
        // write.
        assertEquals(ks.getCanonicalPath(), props.getProperty(CertificateGenerator.TRUSTSTORE_FILE_KEY));
        assertEquals("9443", props.getProperty("org.osgi.service.http.port.secure"));
        KeyStore store = open(ks);
        assertTrue(store.isKeyEntry("m_cert_key"));
        X509Certificate cert = (X509Certificate) store.getCertificate("m_cert");
        // verify succeeds with the certificate's own public key only if the certificate is
        // self-signed.
        cert.verify(cert.getPublicKey());
        assertTrue(cert.getSubjectX500Principal().getName().contains("CN=mserver.example"));
        List<?> altName = cert.getSubjectAlternativeNames().iterator().next();
        // General name type 7 is an IP address entry in X.509 subject alternative names.
        assertEquals(7, altName.get(0));
        // Compared as raw bytes, so different text forms of the same address still match.
        assertArrayEquals(InetAddress.getByName("192.0.2.10").getAddress(),
                InetAddress.getByName((String) altName.get(1)).getAddress());

        generator.generateTomcatCertificate(home.toString(), null);
        assertTrue(open(home.resolve("tomcat.jks").toFile()).isKeyEntry("m_cert_key"));
    }
}
