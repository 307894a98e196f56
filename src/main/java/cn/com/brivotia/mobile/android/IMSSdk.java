/*
 * Holds the SDK's process-wide settings in static fields and fills them in one blocking call,
 * initialization, which must run before the algorithm classes are used because they read mContext.
 * initialization records the server domain, app name and certificate, picks http or https, asks
 * the server for a service address on a single-thread executor, and then hands the context to
 * native initialization. The code the server returns decides whether the native step runs at all.
 * isInfosecAPPInstalled is independent and only scans installed package names.
 */
package cn.com.brivotia.mobile.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.com.brivotia.mobile.android.net.JSONObjectCallable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSSdk {
    public static Context mContext;
    /**
     * Starts as "000000" and is written only on the failure paths of initialization, so once set
     * to an error code it stays that way for later calls.
     */
    public static String RESULT_CODE = "000000";
    /**
     * Set to the given domain first, then replaced by the server's "xaIp" value on success;
     * CA_HOST keeps the original domain.
     */
    public static String HOST;
    public static String CA_HOST;
    public static String APP_NAME;
    public static String HTTPS_CERT;
    public static ExecutorService mExecutorService;
    public static String PROTOCOL;
    /**
     * Decoded once when the class loads, using flag 0 (default Base64).
     */
    public static final byte[] publicKeyBytes = Base64.decode("nMhjYvkZB6yYEtb1TeKw78v0AVI3QiZxr2YeH+iN4T3CqHYIKQq4F2A/qTZAFK9vJ1MPfVL6Kjmmy9jGtUytyw==", 0);

    static {
        // The static block loads both native libraries the first time the class is touched, so the
        // native method below can link; a missing library makes class initialization throw
        // UnsatisfiedLinkError.
        System.loadLibrary("cryptoGM");
        System.loadLibrary("InfosecSM");
    }

    /**
     * 初始化方法，在使用其他接口之前必须先调用本方法进行初始化
     *
     * @param context    上下文
     * @param domainName 云盾密码服务地址
     * @param appName    云盾密码服务“应用名称”
     * @param httpsCert  https证书，若为空则使用http协议
     */
    public static boolean initialization(Context context, String domainName, String appName, String httpsCert) {
        mContext = context;
        HOST = domainName;
        CA_HOST = domainName;
        APP_NAME = appName;
        HTTPS_CERT = httpsCert;
        // A null or empty certificate selects plain http; any non-empty string selects https.
        if (TextUtils.isEmpty(httpsCert)) {
            PROTOCOL = "http";
        } else {
            PROTOCOL = "https";
        }
        // Each call creates a fresh executor.
        mExecutorService = Executors.newSingleThreadExecutor();

        String url = PROTOCOL + "://" + domainName + "/YunDun/api/getServiceIp";
        Map<String, String> map = new HashMap<>();
        map.put("ipIden", "XA_IP");
        try {
            JSONObjectCallable callable = new JSONObjectCallable(url, map);
            Future<JSONObject> future = mExecutorService.submit(callable);
            // Blocks the caller until the request finishes; an exception thrown inside the
            // callable comes back as ExecutionException.
            JSONObject jsonObject = future.get();
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            JSONObject object = jsonObject.getJSONObject("object");
            // Only "200" counts as success; any other code logs and returns false before native
            // initialization. A missing "code", "msg" or "object" key throws JSONException
            // instead.
            if (!TextUtils.equals("200", code)) {
                Log.w("TAG", "requestCert: 响应码 = " + code + ":" + msg);
                return false;
            }
            mContext = context;
            HOST = object.getString("xaIp");
            APP_NAME = appName;
            HTTPS_CERT = httpsCert;
            if (TextUtils.isEmpty(httpsCert)) {
                PROTOCOL = "http";
            } else {
                PROTOCOL = "https";
            }
            mExecutorService = Executors.newSingleThreadExecutor();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            Log.w("TAG", "requestCert:发生异常 = " + e.toString());
            RESULT_CODE = "IE1009";
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("TAG", "requestCert:发生异常 = " + e.toString());
            RESULT_CODE = "IE1008";
        }
        // Unless a non-200 code returned early, the method's result is whatever the native
        // initialization reports.
        boolean isSuccess = initializationNative(mContext);
        return isSuccess;
    }

    public static boolean isInfosecAPPInstalled(Context context) {

        // Lists every installed package (flags 0) and returns true on the first name that contains
        // the fixed fragment as a substring; returns false if none does.
        List<PackageInfo> packInfoList = context.getPackageManager().getInstalledPackages(0);        //此处为android.content.pm.PackageManager
        for (int i = 0; i < packInfoList.size(); i++) {
            PackageInfo packageInfo = packInfoList.get(i);
            String pck = packageInfo.packageName;
            if (pck.contains("yundun.hunca.com.cn.yundun")) {
                return true;
            }
        }
        return false;
    }

    private static native boolean initializationNative(Context context);
}
