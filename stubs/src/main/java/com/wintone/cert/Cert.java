/* Working replacement for the certificate tool's job description (com.wintone.cert.Cert), written from
   test/TestUserCert: who the certificate is for, where each file goes, the validity in days and the root CA
   (certificate and private key, PEM or DER) that signs it. */
package com.wintone.cert;

public class Cert {
    public String username;
    /** Password of the user's private key file and of the PKCS#12 file. */
    public String myPrivKeyPWD;
    public String myPrivKey, myPubKey, myCSR, myX509, myP12;
    /** Validity of the user certificate in days. */
    public String days;
    public String rootCert, rootPrivKey, rootPrivKeyPWD;

    public Cert(String username) { this.username = username; }
}
