/*
 * Thin Java front for a native SSL client: each public method forwards to a static native
 * function, and the int-returning ones turn a status of 0 into true and anything else into false.
 * Setters pass the CA list, client certificate pair, host and port, and timeout to the native
 * side. execute sends one GET or POST and returns the response as a String. sslConnect, sslWrite,
 * sslRead and releaseConnection exchange raw bytes. Because the natives are static and take no
 * instance, any state they keep is shared by every InfosecSSL object in the process.
 */
package cn.com.brivotia.mobile.android.net;

import android.text.TextUtils;

import java.util.Map;

public class InfosecSSL {

    public boolean setCACert(String[] caArray) {
        int ret = setCACertNative(caArray);
        return ret == 0;
    }

    public boolean setRSAClientCert(String cert, String key, String keyPWD) {
        // RSA mode fills only the first certificate and key slots; the two signing slots are
        // passed as null.
        int ret = setClientCertNative(cert, key, null, null, keyPWD);
        return ret == 0;
    }

    public boolean setSMClientCert(String sigCert, String sigKey, String encCert, String encKey, String keyPWD) {
        // The encryption pair fills the first two native slots and the signing pair the next two,
        // the reverse of this method's parameter order.
        int ret = setClientCertNative(encCert, encKey, sigCert, sigKey, keyPWD);
        return ret == 0;
    }

    public boolean setLocalClientCert(String sigCert, String encCert) {
        int ret = setLocalClientCertNative(sigCert, encCert);
        return ret == 0;
    }

    public boolean setHost(String host,int port){
        int ret = setHostNative(host,port);
        return ret == 0;
    }

    public boolean setTimeOut(int timeoutInSeconds){
        int ret = setSSLTimeoutNative(timeoutInSeconds);
        return ret == 0;
    }

    public String execute(String urlString,Map<String,String> parameters) {
        // A non-empty map becomes a POST body of name=value pairs joined by '&' in map iteration
        // order, with no URL encoding: {a=1, b=2} builds "a=1&b=2&", and the trailing '&' is cut
        // to give "a=1&b=2". A null or empty map sends a GET.
        if (parameters != null && parameters.size() > 0) {
            String params="";
            for (String name : parameters.keySet()) {
                params = params.concat(name).concat("=").concat(parameters.get(name)).concat("&");
            }
            int last;
            if((last=params.lastIndexOf("&"))!= -1){
                params = params.substring(0,last);
            }
            return performPostNative(urlString, params);
        } else {
            return performGetNative(urlString);
        }
    }

    public synchronized String execute(String urlString, String params) {
        // Null or empty params select GET; unlike the Map overload, this one is synchronized on
        // the instance.
        if (TextUtils.isEmpty(params)) {
            return performGetNative(urlString);
        } else {
            return performPostNative(urlString, params);
        }
    }

    public boolean sslConnect(){
        int ret = initSSLClientNative();
        return ret == 0;
    }

    public boolean sslWrite(byte[] data){
        int ret = sendSSLDataNative(data);
        return ret == 0;
    }

    public byte[] sslRead(){
        return recvSSLDataNative();
    }

    public byte[] sslRead(int len){
        return recvSSLDataWithSizeNative(len);
    }

    public void releaseConnection(){
        releaseConnectNative();
    }

    private static native int setSSLTimeoutNative(int timeout);
    private static native int setLocalClientCertNative(String sigCert, String encCert);
    private static native int setCACertNative(String[] cas);
    private static native int setHostNative(String host, int port);
    private static native int setClientCertNative(String cert, String key, String sigCert, String sigKey, String keyPWD);
    private static native String performPostNative(String path, String param);
    private static native String performGetNative(String path);
    private static native int initSSLClientNative();
    private static native int sendSSLDataNative(byte[] data);
    private static native byte[] recvSSLDataNative();
    private static native byte[] recvSSLDataWithSizeNative(int size);
    private static native int releaseConnectNative();
}
