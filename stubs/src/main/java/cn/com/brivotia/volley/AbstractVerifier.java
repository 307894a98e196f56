/* Working replacement for the HTTPS helper's host-name verifier base (cn.com.brivotia.volley.AbstractVerifier), written
   from JSONObjectCallable.AllowAllHostnameVerifier: a javax.net.ssl.HostnameVerifier whose verify(host, session)
   reads the peer's leaf certificate, collects its subject common names and DNS/IP subject alternative names, and
   hands them to the subclass's verify(host, cns, subjectAlts), which throws SSLException to refuse. */
package cn.com.brivotia.volley;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public abstract class AbstractVerifier implements HostnameVerifier {

    public abstract void verify(String host, String[] cns, String[] subjectAlts) throws SSLException;

    @Override
    public final boolean verify(String host, SSLSession session) {
        try {
            Certificate[] chain = session.getPeerCertificates();
            if (chain.length == 0 || !(chain[0] instanceof X509Certificate)) return false;
            X509Certificate leaf = (X509Certificate) chain[0];
            verify(host, commonNames(leaf), subjectAlts(leaf));
            return true;
        } catch (SSLException e) {
            return false;
        }
    }

    private static String[] commonNames(X509Certificate cert) {
        List<String> cns = new ArrayList<>();
        String dn = cert.getSubjectX500Principal().getName(X500Principal.RFC2253);
        StringBuilder part = new StringBuilder();
        for (int i = 0; i <= dn.length(); i++) { // split on unescaped ',' or '+'
            char c = i < dn.length() ? dn.charAt(i) : ',';
            if (c == '\\' && i + 1 < dn.length()) {
                part.append(dn.charAt(++i));
            } else if (c == ',' || c == '+') {
                String p = part.toString().trim();
                if (p.regionMatches(true, 0, "CN=", 0, 3)) cns.add(p.substring(3));
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        return cns.toArray(new String[0]);
    }

    private static String[] subjectAlts(X509Certificate cert) {
        List<String> alts = new ArrayList<>();
        try {
            Collection<List<?>> names = cert.getSubjectAlternativeNames();
            if (names != null) for (List<?> n : names) {
                int type = (Integer) n.get(0);
                if (type == 2 || type == 7) alts.add(String.valueOf(n.get(1))); // DNS name, IP address
            }
        } catch (CertificateParsingException e) {
            // no readable alternative names
        }
        return alts.toArray(new String[0]);
    }
}
