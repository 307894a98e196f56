/*
 * Manages a per-user certificate held in a native store. It requests, renews and deletes
 * certificates and checks or changes their PINs against remote services. Each network step wraps a
 * parameter map in a JSONObjectCallable, submits it to IMSSdk.mExecutorService and blocks on
 * get(), so every public network method is synchronous. Before any PIN reaches native code, it is
 * combined by Util.xor with a key factor kept by Util under the user's alias. The server result
 * code is shared through the static IMSSdk.RESULT_CODE: requestCert and updateCert set it,
 * exception handlers reset it to an empty string, and checkPIN reads it.
 */
package cn.com.brivotia.mobile.android.cert;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.JSONObjectCallable;
import cn.com.brivotia.mobile.android.util.Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class InfosecCert {
    /**
     * Sent to the CA service as sysVersion when requesting or updating a certificate.
     */
    public static final String SDK_VERSION = Build.VERSION.RELEASE;
    /**
     * Sent as phoneModel, in the form brand, a colon, then model.
     */
    public static final String PHONE_MODEL = Build.BRAND + ":" + Build.MODEL;

    /**
     * Builds a certification request for alias. If a certificate already exists under that alias,
     * the stored key factor is read with the PIN. Otherwise a new factor is created and stored. It
     * returns null when no factor could be obtained.
     */
    private String createP10(String alias, String certSubject, String PIN) {
        String keyFactor;
        if (checkCertExist(alias)) {
            keyFactor = Util.getKeyFactor(alias, PIN);
        } else {
            keyFactor = Util.setKeyFactor(alias, PIN);
        }
        if (keyFactor == null) {
            Log.w("TAG", "createP10: KeyFactor获取失败");
            return null;
        }

        // Native code receives the PIN combined with the key factor, never the raw PIN. checkPIN
        // and changePIN combine PINs the same way, so all three must stay in step.
        String sPin = Util.xor(keyFactor, PIN);
        return createP10Native(certSubject, sPin, "", 256);
    }

    /**
     * Runs four steps in order: the CA pre-check, local P10 generation, submission to HOST with
     * import of the returned certificate, and a download report. It returns true only when the
     * import succeeds. Every earlier failure returns false without touching the store.
     */
    public boolean requestCert(String appCode, String appName, String userName, String name, String mobile, String PIN) {
        String URL1 = IMSSdk.CA_HOST + "/YunDun/api/requestCert";
        // Java string concatenation turns null into "null", so sDomainName is empty only when name
        // and appName are both empty strings.
        final String sDomainName = name + appName;
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("accessIden", appCode);
        params1.put("projectIden", appName);
        params1.put("mobileNo", mobile);
        params1.put("phoneModel", PHONE_MODEL);
        params1.put("sysVersion", SDK_VERSION);
        JSONObjectCallable post1 = new JSONObjectCallable(URL1, params1);
        Future<JSONObject> result1;
        try {
            result1 = IMSSdk.mExecutorService.submit(post1);
            JSONObject jsonObject = result1.get();
            String responseCode = jsonObject.getString("code");
            String responseMsg = jsonObject.getString("msg");
            // A non-200 pre-check aborts before any key factor is created or any request is
            // generated.
            if (!TextUtils.equals("200", responseCode)) {
                Log.w("TAG", "requestCert: 响应码 = " + responseCode + ":" + responseMsg);
                return false;
            }

            String sSubject;
            // This fallback needs a "userName" preference saved earlier, such as by a previous
            // successful request. For a stored user "alice", the subject becomes "alice@" followed
            // by the device identifier.
            if (TextUtils.isEmpty(sDomainName)) {
                SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(IMSSdk.mContext);
                String cn = mSharedPreferences.getString("userName", null);
                sSubject = cn.concat("@").concat(Util.getIdentifier(IMSSdk.mContext));
            } else {
                sSubject = sDomainName + "@" + Util.getIdentifier(IMSSdk.mContext);
            }

            // userName serves as the alias for both the key factor and the imported certificate,
            // so later calls must pass the same value.
            String p10 = createP10(userName, sSubject, PIN);
            if (TextUtils.isEmpty(p10)) {
                Log.w("TAG", "requestCert: P10创建失败");
                return false;
            }

            Map<String, String> params2 = new HashMap<String, String>();
            params2.put("username", userName);
            if (!TextUtils.isEmpty(sDomainName)) {
                params2.put("name", sDomainName);
            }
            if (!TextUtils.isEmpty(mobile)) {
                params2.put("mobile", mobile);
            }
            params2.put("", p10);
            params2.put("imei", Util.getIdentifier(IMSSdk.mContext));
            String URL2 = IMSSdk.PROTOCOL.concat("://").concat(IMSSdk.HOST).concat("/").concat(IMSSdk.APP_NAME);
            // The endpoint is chosen here. For example, name "A", appName "B" and mobile "138" use
            // requestCertHN.action. The same inputs with an empty mobile fall back to
            // requestCert.action.
            if (!TextUtils.isEmpty(sDomainName) && !TextUtils.isEmpty(mobile)) {
                URL2 += "/cert/requestCertHN.action";
                Log.i("TAG", "requestCert: 使用身份证号码方式下载证书");
            } else {
                URL2 += "/cert/requestCert.action";
                Log.i("TAG", "requestCert: 使用注册用户的方式下载证书");
            }
            JSONObjectCallable post2 = new JSONObjectCallable(URL2, params2);
            Future<JSONObject> result2 = IMSSdk.mExecutorService.submit(post2);
            jsonObject = result2.get();
            String resultCode = jsonObject.getString("resultcode");
            // The code is stored before it is checked, so a caller can read the server's code
            // after a false return.
            IMSSdk.RESULT_CODE = resultCode;
            if (TextUtils.equals("000000", IMSSdk.RESULT_CODE)) {
                //request certificate success
                SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(IMSSdk.mContext);
                String sUserName = mSharedPreferences.getString("userName", null);
                // Only the first user to succeed is remembered. Later users never overwrite the
                // stored name.
                if (TextUtils.isEmpty(sUserName)) {
                    mSharedPreferences.edit().putString("userName", userName).apply();
                }
                String sCert = jsonObject.getString("");
                Boolean result = importCert(sCert, userName);
                if (result) {
                    //import cert success
                    String URL3 = IMSSdk.CA_HOST + "/YunDun/api/saveDownInfo";
                    Map<String, String> params3 = new HashMap<String, String>();
                    params3.put("accessIden", appCode);
                    params3.put("certNum", userName);
                    params3.put("custName", sDomainName);
                    params3.put("mobileNo", mobile);
                    params3.put("phoneModel", PHONE_MODEL);
                    params3.put("sysVersion", SDK_VERSION);
                    params3.put("phoneType", "1");
                    JSONObjectCallable post3 = new JSONObjectCallable(URL3, params3);
                    Future<JSONObject> result3 = IMSSdk.mExecutorService.submit(post3);
                    // The report's response is awaited but not inspected. Once the import
                    // succeeds, the result is true whatever this call returns.
                    result3.get();
                    return true;
                } else {
                    return false;
                }
            } else {
                Log.w("TAG", "requestCert: 响应码 = " + IMSSdk.RESULT_CODE);
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Log.w("TAG", e.toString());
            // An empty RESULT_CODE marks a transport or parse failure rather than a server
            // rejection. checkPIN relies on this distinction.
            IMSSdk.RESULT_CODE = "";
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("TAG", e.toString());
            IMSSdk.RESULT_CODE = "";
        }
        return false;
    }

    /**
     * create a random string of 6 distinct characters
     *
     * @return uppercase letters and digits
     */
    public String getRandomNum() {
        String sFactor = "";
        char[] a = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        for (int k = 0; k < 6; k++) {
            char r = a[(int) (Math.random() * a.length)];
            if (sFactor.contains(String.valueOf(r))) {
                k--;
                continue;
            }
            sFactor += r;
        }
        return sFactor;
    }

    /**
     * @param alias user name
     * @return certificate string
     */
    public String getBase64Cert(String alias) {
        // The result is an empty string, not null, when there is no certificate or encoding fails.
        // Base64.DEFAULT output contains line breaks.
        String base64 = "";
        try {
            X509Certificate cert = getCert(alias);
            if (null != cert) {
                base64 = Base64.encodeToString(cert.getEncoded(), Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return base64;
    }

    /**
     * @param sCert    certificate string
     * @param userName user name
     * @return import success/failed
     */
    private boolean importCert(String sCert, String userName) {
        return importCertNative(sCert, userName);
    }

    /**
     * @param alias uniquely identifies the certificate in certificate store
     * @return X509 Certificate
     */
    public X509Certificate getCert(String alias) {
        // Only the first element of the native result is used. This lookup sits outside the try,
        // so a failure here is not converted into a null return.
        String[] sArrayCert = getCertNative(alias, 0);
        String cert = sArrayCert[0];

        try {
            CertificateFactory certFact = CertificateFactory.getInstance("");
            ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(cert, Base64.DEFAULT));
            // The Base64 text is decoded back to DER bytes and parsed. A CertificateException
            // yields null.
            return (X509Certificate) certFact.generateCertificate(bais);
        } catch (CertificateException e) {
            e.printStackTrace();
            Log.w("TAG", "");
            return null;
        }
    }

    /**
     * @return Array of certificate alias which in certificate store
     */
    public String[] getAlias() {
        return getAliasNative();
    }

    /**
     * @param alias user name
     * @return result of delete
     */
    public boolean deleteCert(String appCode, String appName, String alias) {
        // The server gate receives only the app identifiers, not the alias. Local deletion runs
        // only after a 200 response, and its native result is returned unchanged.
        String URL1 = IMSSdk.CA_HOST + "/YunDun/api/deleteCert";
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("accessIden", appCode);
        params1.put("projectIden", appName);
        JSONObjectCallable post1 = new JSONObjectCallable(URL1, params1);
        Future<JSONObject> result1;
        try {
            result1 = IMSSdk.mExecutorService.submit(post1);
            JSONObject jsonObject1 = result1.get();
            String responseCode = jsonObject1.getString("code");
            String responseMsg = jsonObject1.getString("msg");
            if (!TextUtils.equals("200", responseCode)) {
                Log.w("TAG", "deleteCert: 响应码 = " + responseCode + ":" + responseMsg);
                return false;
            }

            return deleteCertNative(alias);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Log.w("TAG", e.toString());
            IMSSdk.RESULT_CODE = "";
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("TAG", e.toString());
            IMSSdk.RESULT_CODE = "";
        }
        return false;
    }

    /**
     * @param userName user name
     * @param oldPin   old PIN
     * @param newPin   new PIN
     * @return change result
     */
    public boolean changePIN(String appCode, String appName, String userName, String oldPin, String newPin) {
        // Unlike the other methods, each catch here returns immediately, so the native PIN change
        // never runs after a network or JSON failure.
        String sDeviceCode = "";
        String URL1 = IMSSdk.CA_HOST + "/YunDun/api/changePin";
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("accessIden", appCode);
        params1.put("projectIden", appName);
        JSONObjectCallable post1 = new JSONObjectCallable(URL1, params1);
        Future<JSONObject> result1;
        try {
            result1 = IMSSdk.mExecutorService.submit(post1);
            JSONObject jsonObject1 = result1.get();
            String responseCode = jsonObject1.getString("code");
            String responseMsg = jsonObject1.getString("msg");
            if (!TextUtils.equals("200", responseCode)) {
                Log.w("TAG", "changePIN: 响应码 = " + responseCode + ":" + responseMsg);
                return false;
            }

            // The key factor is re-keyed from oldPin to newPin. The device code it returns is used
            // to combine both PINs below.
            sDeviceCode = Util.changeKeyFactor(userName, oldPin, newPin);
            // An empty device code means the factor could not be changed, so the store's PIN is
            // left as it was.
            if (TextUtils.isEmpty(sDeviceCode)) return false;
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Log.w("TAG", e.toString());
            IMSSdk.RESULT_CODE = "";
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("TAG", e.toString());
            IMSSdk.RESULT_CODE = "";
            return false;
        }

        // The same device code combines both PINs, so native code sees the old and new values
        // transformed consistently.
        String sOldPIN = Util.xor(sDeviceCode, oldPin);
        String sNewPin = Util.xor(sDeviceCode, newPin);
        return changePINNative(userName, sOldPIN, sNewPin);
    }

    /**
     * @param userName user name
     * @param PIN      input Pin
     * @return check result, -1 if the key factor could not be obtained
     */
    public int checkPIN(String userName, String PIN) {

        // An empty PIN asks native code for the user's current PIN state by passing null. A
        // non-empty PIN is verified instead.
        String sPIN;
        if (TextUtils.isEmpty(PIN)) {
            //获取已登录用户当前密码状态
            Log.i("TAG", "");
            return checkPINNative(userName, null);
        } else {
            //PIN不为空，校验PIN是否正确
            String sDeviceCode = Util.getKeyFactor(userName, PIN);
            if (TextUtils.isEmpty(sDeviceCode)) {
                Log.w("TAG", "checkPIN: 获取KeyFactor失败");
                // An empty RESULT_CODE is read as a wrong PIN. In that case native code is still
                // called, with the PIN combined with an empty factor, and its result is returned.
                // Any other code returns -1.
                if (TextUtils.equals(IMSSdk.RESULT_CODE, "")) {
                    Log.w("TAG", "checkPIN: 获取KeyFactor:PIN错误");
                    return checkPINNative(userName, Util.xor("", PIN));
                } else {
                    Log.w("TAG", "checkPIN: 获取KeyFactor:其他异常");
                    return -1;
                }
            }

            sPIN = Util.xor(sDeviceCode, PIN);
            return checkPINNative(userName, sPIN);
        }
    }

    /**
     * Update certificate, save new certificate into certificate store.
     *
     * @param userName user name
     * @param PIN      PIN
     * @return result
     */
    public boolean updateCert(String appCode, String appName, String userName, String PIN) {
        // Field type 0 is read, and characters at indices 3 through 13 (11 characters) become
        // mobileNo. A value shorter than 14 characters throws here, before the try block.
        String cn = getCertInfo(userName, 0);
        String mobile = cn.substring(3, 14);

        String URL1 = IMSSdk.CA_HOST + "/YunDun/api/updateCert";
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("accessIden", appCode);
        params1.put("projectIden", appName);
        params1.put("mobileNo", mobile);
        params1.put("phoneModel", PHONE_MODEL);
        params1.put("sysVersion", SDK_VERSION);
        JSONObjectCallable post1 = new JSONObjectCallable(URL1, params1);
        Future<JSONObject> result1;
        try {
            result1 = IMSSdk.mExecutorService.submit(post1);
            JSONObject jsonObject1 = result1.get();
            String responseCode = jsonObject1.getString("code");
            String responseMsg = jsonObject1.getString("msg");
            if (!TextUtils.equals("200", responseCode)) {
                Log.w("TAG", "updateCert: 响应码 = " + responseCode + ":" + responseMsg);
                return false;
            }

            // The renewal reuses the existing certificate's type-0 field as its subject. Because
            // the certificate already exists, createP10 reads the stored factor, so the PIN must
            // be correct.
            String p10 = createP10(userName, getCertInfo(userName, 0), PIN);
            if (TextUtils.isEmpty(p10)) {
                Log.w("TAG", "");
                return false;
            }

            Map<String, String> params2 = new HashMap<String, String>();
            params2.put("username", userName);
            params2.put("", p10);
            params2.put("imei", Util.getIdentifier(IMSSdk.mContext));
            JSONObjectCallable post2 = new JSONObjectCallable(
                    IMSSdk.PROTOCOL + "://" + IMSSdk.HOST + "/" + IMSSdk.APP_NAME + "/cert/updateCert.action", params2);
            Future<JSONObject> result2 = IMSSdk.mExecutorService.submit(post2);
            JSONObject jsonObject = result2.get();
            String resultCode = jsonObject.getString("resultcode");
            IMSSdk.RESULT_CODE = resultCode;
            // Only "000000" counts as success. The returned certificate is then imported under the
            // same userName alias.
            if (TextUtils.equals("000000", IMSSdk.RESULT_CODE)) {
                //update certificate success
                String sCert = jsonObject.getString("");
                return importCert(sCert, userName);
            } else {
                Log.w("TAG", "updateCert: 响应码 = " + IMSSdk.RESULT_CODE);
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            Log.w("TAG", e.toString());
            IMSSdk.RESULT_CODE = "";
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("TAG", e.toString());
            IMSSdk.RESULT_CODE = "";
        }
        return false;
    }

    /**
     * Streams the file in 1024-byte chunks into a MessageDigest and returns the digest as
     * lowercase hex. It returns null for a null or empty path or any exception. "".equals(file) is
     * false for null, so the check order cannot throw.
     */
    public String computeMD5(String file) {
        if ("".equals(file) || file == null) {
            return null;
        }
        File f = new File(file);
        byte[] buffer = new byte[1024];
        int len;
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            FileInputStream in = new FileInputStream(f);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            return bytesToHexString(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each byte is masked to 0–255 and zero-padded to two hex digits. For example, 0x0A becomes
     * "0a" and -1 becomes 255, which is "ff". Null or empty input returns null.
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");

        if (src == null || src.length <= 0) {
            return null;
        }

        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * @param alias uniquely identifies the certificate in certificate store
     * @return true：证书存在 false：证书不存在
     */
    public boolean checkCertExist(String alias) {
        return checkCertExistNative(alias);
    }

    /**
     * @param alias uniquely identifies the certificate in certificate store
     * @param type  which certificate field to return
     * @return the requested certificate field
     */
    public String getCertInfo(String alias, int type) {
        // updateCert passes type 0 both to derive the mobile number and to supply the subject for
        // renewal.
        return getCertInfoNative(alias, type);
    }

    /**
     * clear stored data for the user
     *
     * @param userName user name
     * @return result
     */
    public boolean clearData(String userName) {
        return clearDataNative(userName);
    }

    /**
     * JNI entry points. Each public wrapper above forwards to exactly one of these and returns its
     * result unchanged.
     */
    private native boolean checkCertExistNative(String alias);

    private native String[] getAliasNative();

    private native String[] getCertNative(String alias, int algorithm);

    private native String getCertInfoNative(String alias, int type);

    private native boolean importCertNative(String cert, String alias);

    private native boolean deleteCertNative(String alias);

    private native int checkPINNative(String alias, String PIN);

    private native boolean changePINNative(String alias, String oldPIN, String newPIN);

    private native boolean clearDataNative(String alias);

    private native String createP10Native(String subject, String PIN, String exp, int algorithm);

}
