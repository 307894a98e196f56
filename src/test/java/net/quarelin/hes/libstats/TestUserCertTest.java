/*
 * Writes a self-signed root certificate and its private key as PEM files into a temporary folder,
 * then runs test.TestUserCert in a child JVM there. It checks that the user certificate the
 * program writes verifies under the root's public key and names CN=testuser, and that a PKCS#12
 * file was written beside it. The same steps run once with an RSA root and once with an EC root.
 */
package net.quarelin.hes.libstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * test.TestUserCert builds a user certificate signed by the root CA named in its main. Its paths are
 * Windows paths without a drive here, so they name files in the working folder: main runs in a
 * separate JVM whose working folder holds the root CA under those names.
 */
public class TestUserCertTest {
    /**
     * Gives every test a fresh working folder, which is removed after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainWritesTheUserCertificateSignedByTheRoot() throws Exception {
        signedByRoot("RSA", 2048, "SHA256withRSA");
    }

    @Test
    public void anEllipticCurveRootSignsToo() throws Exception {
        signedByRoot("EC", 256, "SHA256withECDSA");
    }

    private void signedByRoot(String keyAlgorithm, int keySize, String signature) throws Exception {
        File dir = tmp.getRoot();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(keyAlgorithm);
        generator.initialize(keySize);
        KeyPair root = generator.generateKeyPair();
        X500Name name = new X500Name("CN=Test Root CA");
        // The root is its own issuer, with serial 1. It is valid from one minute back to
        // 86,400,000 ms (one day) ahead, and a critical basic-constraints extension marks it as a
        // CA.
        X509Certificate rootCert = new JcaX509CertificateConverter().getCertificate(
                new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(System.currentTimeMillis() - 60000),
                        new Date(System.currentTimeMillis() + 86400000L), name, root.getPublic())
                        .addExtension(Extension.basicConstraints, true, new BasicConstraints(true))
                        .build(new JcaContentSignerBuilder(signature).build(root.getPrivate())));
        pem(new File(dir, "E:\\website\\root\\cert\\ca_cert.crt"), rootCert);
        // an EC root key as PKCS#8, the form key tools write it in
        pem(new File(dir, "E:\\website\\root\\cert\\ca_privkey.pem"),
                "EC".equals(keyAlgorithm) ? new JcaPKCS8Generator(root.getPrivate(), null) : root.getPrivate());

        // The child JVM reuses this JVM's java binary and class path, so it finds
        // test.TestUserCert and its libraries.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "test.TestUserCert")
                .directory(dir).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so the child cannot stall on a full pipe.
        // Stderr is merged in, so a failure's stack trace appears in the assertion message.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        // The success line the program prints must appear in its output.
        assertTrue(out, out.contains("已生成用户证书"));

        X509Certificate user;
        try (FileInputStream in = new FileInputStream(new File(dir, "E:\\website\\cert\\testuser\\testuser_cert.crt"))) {
            user = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        // Throws unless the user certificate was signed by the root's private key.
        user.verify(rootCert.getPublicKey());
        assertEquals("CN=testuser", user.getSubjectX500Principal().getName());
        assertTrue(new File(dir, "E:\\website\\cert\\testuser\\testuser_cert.p12").length() > 0);
    }

    /**
     * Writes one object as PEM to the file in UTF-8. The writer is closed, and so flushed, before
     * the method returns.
     */
    private static void pem(File file, Object o) throws Exception {
        try (JcaPEMWriter w = new JcaPEMWriter(new FileWriter(file, StandardCharsets.UTF_8))) {
            w.writeObject(o);
        }
    }
}
