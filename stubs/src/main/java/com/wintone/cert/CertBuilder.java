/* Working replacement for the certificate tool's builder (com.wintone.cert.CertBuilder), on BouncyCastle:
   userCertBuilder() makes an RSA-2048 key pair, writes the private key (PEM, PKCS#8, AES-256 encrypted with
   myPrivKeyPWD), the public key (PEM), a PKCS#10 request for CN=<username> (PEM), the certificate the root CA signs
   for it (PEM, valid `days` days from now), and a PKCS#12 holding the key and the chain (password myPrivKeyPWD). */
package com.wintone.cert;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMDecryptorProvider;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OutputEncryptor;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CertBuilder {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private final Cert cert;

    public CertBuilder(Cert cert) { this.cert = cert; }

    public void userCertBuilder() throws Exception {
        char[] password = cert.myPrivKeyPWD == null ? new char[0] : cert.myPrivKeyPWD.toCharArray();
        X509Certificate rootCert = readCertificate(new File(cert.rootCert));
        PrivateKey rootKey = readPrivateKey(new File(cert.rootPrivKey), cert.rootPrivKeyPWD);

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048, new SecureRandom());
        KeyPair keys = generator.generateKeyPair();

        OutputEncryptor encryptor = new JceOpenSSLPKCS8EncryptorBuilder(JcaPKCS8Generator.AES_256_CBC)
                .setProvider(BC).setPassword(password).build();
        writePem(cert.myPrivKey, new JcaPKCS8Generator(keys.getPrivate(), encryptor));
        writePem(cert.myPubKey, keys.getPublic());

        X500Name subject = new X500Name("CN=" + cert.username);
        PKCS10CertificationRequest request = new JcaPKCS10CertificationRequestBuilder(subject, keys.getPublic())
                .build(signer("SHA256withRSA", keys.getPrivate()));
        writePem(cert.myCSR, request);

        long now = System.currentTimeMillis();
        Date from = new Date(now - TimeUnit.MINUTES.toMillis(5));
        Date to = new Date(now + TimeUnit.DAYS.toMillis(Long.parseLong(cert.days.trim())));
        JcaX509ExtensionUtils ext = new JcaX509ExtensionUtils();
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(rootCert,
                new BigInteger(127, new SecureRandom()), from, to, request.getSubject(), keys.getPublic())
                .addExtension(Extension.basicConstraints, true, new BasicConstraints(false))
                .addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment))
                .addExtension(Extension.subjectKeyIdentifier, false, ext.createSubjectKeyIdentifier(keys.getPublic()))
                .addExtension(Extension.authorityKeyIdentifier, false, ext.createAuthorityKeyIdentifier(rootCert));
        String algorithm = rootKey.getAlgorithm().startsWith("EC") ? "SHA256withECDSA" : "SHA256withRSA";
        X509CertificateHolder holder = builder.build(signer(algorithm, rootKey));
        X509Certificate userCert = new JcaX509CertificateConverter().setProvider(BC).getCertificate(holder);
        userCert.verify(rootCert.getPublicKey());
        writePem(cert.myX509, userCert);

        KeyStore p12 = KeyStore.getInstance("PKCS12");
        p12.load(null, null);
        p12.setKeyEntry(cert.username, keys.getPrivate(), password, new X509Certificate[]{userCert, rootCert});
        try (OutputStream out = new FileOutputStream(parentMade(cert.myP12))) {
            p12.store(out, password);
        }
    }

    private static ContentSigner signer(String algorithm, PrivateKey key) throws Exception {
        return new JcaContentSignerBuilder(algorithm).setProvider(BC).build(key);
    }

    private static X509Certificate readCertificate(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) { // PEM or DER
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    /** PEM private key: PKCS#8 (plain or encrypted) or OpenSSL traditional (plain or encrypted). */
    private static PrivateKey readPrivateKey(File file, String password) throws Exception {
        char[] pwd = password == null ? new char[0] : password.toCharArray();
        JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider(BC);
        try (PEMParser parser = new PEMParser(new FileReader(file, StandardCharsets.UTF_8))) {
            Object o = parser.readObject();
            if (o instanceof PEMEncryptedKeyPair) {
                PEMDecryptorProvider decryptor = new JcePEMDecryptorProviderBuilder().setProvider(BC).build(pwd);
                o = ((PEMEncryptedKeyPair) o).decryptKeyPair(decryptor);
            } else if (o instanceof PKCS8EncryptedPrivateKeyInfo) {
                o = ((PKCS8EncryptedPrivateKeyInfo) o).decryptPrivateKeyInfo(
                        new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(BC).build(pwd));
            }
            if (o instanceof PEMKeyPair) return converter.getKeyPair((PEMKeyPair) o).getPrivate();
            if (o instanceof PrivateKeyInfo) return converter.getPrivateKey((PrivateKeyInfo) o);
            throw new IOException("no private key in " + file);
        }
    }

    private static void writePem(String path, Object object) throws IOException {
        try (JcaPEMWriter writer = new JcaPEMWriter(new FileWriter(parentMade(path), StandardCharsets.UTF_8))) {
            writer.writeObject(object);
        }
    }

    private static File parentMade(String path) throws IOException {
        File f = new File(path);
        if (f.getParentFile() != null) Files.createDirectories(f.getParentFile().toPath());
        return f;
    }
}
