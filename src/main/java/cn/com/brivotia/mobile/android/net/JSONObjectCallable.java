/*
 * Performs one HTTP or HTTPS request and parses the reply as a JSONObject, packaged as a Callable
 * so it can run on an executor. The constructor opens and configures the connection: timeouts,
 * plus, for HTTPS, a socket factory that trusts only the certificate in IMSSdk.HTTPS_CERT. call()
 * then sends POST with a URL-encoded form body when parameters are present and GET otherwise,
 * rejects any status other than 200, and reads the body. The HttpURLConnection field carries state
 * from the constructor to call(), so each instance serves a single request.
 */
package cn.com.brivotia.mobile.android.net;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.volley.AbstractVerifier;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public class JSONObjectCallable implements Callable<JSONObject> {

    /**
     * Stays null if the URL is malformed or opening fails, since the constructor only prints the
     * IOException; call() would then throw NullPointerException.
     */
    private HttpURLConnection mHttpURLConnection;
    private Map<String,String> mParams;

    public JSONObjectCallable(String url,Map<String,String> params){
        try {
            URL httpUrl = new URL(url);
            mHttpURLConnection = (HttpURLConnection) httpUrl.openConnection();
            // HTTPS setup runs when either the SDK-wide protocol or the URL's own scheme is https,
            // using the default hostname check and the single-certificate trust store built below.
            if("https".equals(IMSSdk.PROTOCOL) || "https".equals(httpUrl.getProtocol())) {
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) mHttpURLConnection;
                httpsUrlConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                httpsUrlConnection.setSSLSocketFactory(getSSLSocketFactory());
            }
            mHttpURLConnection.setDoInput(true);
            // Both limits are in milliseconds, so connecting and each read wait at most 10
            // seconds.
            mHttpURLConnection.setConnectTimeout(10000);
            mHttpURLConnection.setReadTimeout(10000);
            mParams = params;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject call() throws Exception {
        if (mParams != null && mParams.size() > 0) {
            // Output must be enabled and the method set before getOutputStream, which connects;
            // doing these afterwards throws IllegalStateException.
            mHttpURLConnection.setDoOutput(true);
            mHttpURLConnection.setRequestMethod("POST");

            mHttpURLConnection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = encodeParameters(mParams);
            DataOutputStream dos = new DataOutputStream(mHttpURLConnection.getOutputStream());
            dos.write(body);
            dos.close();
        } else {
            mHttpURLConnection.setRequestMethod("GET");
        }

        // getResponseCode sends the request (for GET this is where the connection happens) and
        // blocks for the status line; any code but 200, even 201 or 204, throws.
        int responseCode = mHttpURLConnection.getResponseCode();
        if (HttpURLConnection.HTTP_OK != responseCode) {
            throw new RuntimeException("异常的HTTP响应码:"+ responseCode);
        }

        StringBuilder sBuilder = new StringBuilder();
        BufferedReader bReader = new BufferedReader(new InputStreamReader(mHttpURLConnection.getInputStream()));
        String line;
        // Reading stops at end of stream or at the first empty line, and lines are joined without
        // separators, so a body containing a blank line is truncated before parsing.
        while (!TextUtils.isEmpty(line = bReader.readLine())) {
            sBuilder.append(line);
        }
        return new JSONObject(sBuilder.toString());
    }

    /**
     * Returns the parameters body as a byte array.
     */
    private byte[] encodeParameters(Map<String,String> params){
        // Each key and value is percent-encoded as UTF-8 (spaces become '+') and every pair ends
        // with '&', so {q="a b"} yields "q=a+b&" with the trailing '&' kept; a null key or value
        // throws NullPointerException from URLEncoder.
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                encodedParams.append('&');
            }
            // After encoding the text is pure ASCII, so the default-charset getBytes gives the
            // same bytes as UTF-8.
            return encodedParams.toString().getBytes();
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("不支持的编码格式: "+"UTF-8", uee);
        }
    }

    /**
     * Builds a TLS socket factory whose only trust anchor is the X.509 certificate Base64-decoded
     * from IMSSdk.HTTPS_CERT, so servers chained to any other root fail the handshake; any failure
     * is printed and null is returned.
     */
    private static SSLSocketFactory getSSLSocketFactory() {
        try {
            KeyStore localTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store; setCertificateEntry on an unloaded KeyStore
            // throws KeyStoreException.
            localTrustStore.load(null);

            localTrustStore.setCertificateEntry("CACert",CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(IMSSdk.HTTPS_CERT, Base64.DEFAULT))));

            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init(localTrustStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

            return sslContext.getSocketFactory();
        } catch (CertificateException | NoSuchAlgorithmException | IOException | KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final class AllowAllHostnameVerifier extends AbstractVerifier {
        @Override
        public final void verify(String host, String[] cns, String[] subjectAlts) {
        }

        @Override
        public final String toString() {
            return "ALLOW_ALL";
        }
    }
}
