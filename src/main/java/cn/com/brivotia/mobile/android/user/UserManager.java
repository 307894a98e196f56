/*
 * Sends three account requests (register, lock and unlock) and reports each as a boolean. Every
 * method builds a parameter map with usertype 0 and the device identifier, submits a
 * JSONObjectCallable to the shared IMSSdk executor and blocks on get(). Each method writes the
 * server's resultcode, or a local error code, into the static IMSSdk.RESULT_CODE. On success
 * signUp saves the user name in default shared preferences, and lockUser and unLockUser read it
 * back.
 */
package cn.com.brivotia.mobile.android.user;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.JSONObjectCallable;
import cn.com.brivotia.mobile.android.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户管理
 */
public class UserManager {

    /**
     * @param userName   用户名
     * @param tattedCode 纹身码
     * @return 注册成功是否, true为成功, 失败则false
     */
    public static boolean signUp(String userName, String tattedCode) {
        Map<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("tattedcode", tattedCode);
        map.put("usertype", "0");
        map.put("imei", Util.getIdentifier(IMSSdk.mContext));
        JSONObjectCallable callable = new JSONObjectCallable(IMSSdk.PROTOCOL + "://" + IMSSdk.HOST + "/" +
                IMSSdk.APP_NAME + "/userinfo/getUserInfo.action", map);
        try {

            // get() blocks the calling thread until the callable finishes; anything thrown inside
            // the callable arrives here wrapped in ExecutionException.
            JSONObject jsonObject = IMSSdk.mExecutorService.submit(callable).get();
            // A response that has no resultcode throws JSONException, which is mapped to IE1008
            // below.
            IMSSdk.RESULT_CODE = jsonObject.getString("resultcode");

            // Only the exact string 000000 counts as success; any other code is logged and the
            // method falls through to return false.
            if (TextUtils.equals("000000", IMSSdk.RESULT_CODE)) {
                // Saving the name here is what lets lockUser, unLockUser and Util.uploadLogs send
                // a username later. apply() writes asynchronously.
                PreferenceManager.getDefaultSharedPreferences(IMSSdk.mContext).edit()
                        .putString("userName", userName)
                        .apply();
                return true;
            } else {
                Log.w("TAG", "signUp: 响应码 = " + IMSSdk.RESULT_CODE);
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Log.w("TAG", "signUp: 发生异常 = " + e.toString());
            // IE1009 marks a request that was interrupted or failed inside the executor, as
            // opposed to IE1008 for a response that could not be read.
            IMSSdk.RESULT_CODE = "IE1009";
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("TAG", "signUp: 发生异常 = " + e.toString());
            IMSSdk.RESULT_CODE = "IE1008";
        }
        return false;
    }

    /**
     * @return 锁定成功是否, true为成功, 失败则false
     */
    public static boolean lockUser() {
        Map<String, String> map = new HashMap<>();
        // Reads the name saved by a successful signUp; if none was ever saved, null is put into
        // the map under username.
        String userName = PreferenceManager.getDefaultSharedPreferences(IMSSdk.mContext)
                .getString("userName", null);
        map.put("username", userName);
        map.put("usertype", "0");
        map.put("imei", Util.getIdentifier(IMSSdk.mContext));
        JSONObjectCallable callable = new JSONObjectCallable(IMSSdk.PROTOCOL + "://" +
                IMSSdk.HOST + "/" +
                IMSSdk.APP_NAME + "/userinfo/lockUser.action", map);

        try {

            JSONObject jsonObject = IMSSdk.mExecutorService.submit(callable).get();
            IMSSdk.RESULT_CODE = jsonObject.getString("resultcode");

            if (TextUtils.equals("000000", IMSSdk.RESULT_CODE)) {
                return true;
            } else {
                Log.w("TAG", "lockUser: 响应码 = " + IMSSdk.RESULT_CODE);
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Log.w("TAG", "lockUser: 发生异常 = " + e.toString());
            IMSSdk.RESULT_CODE = "IE1009";
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("TAG", "lockUser: 发生异常 = " + e.toString());
            IMSSdk.RESULT_CODE = "IE1008";
        }
        return false;
    }

    /**
     * @param lockTrade 请求参数locktrade
     * @return 解锁成功是否, true为成功, 失败则false
     */
    public static boolean unLockUser(String lockTrade) {
        Map<String, String> map = new HashMap<>();
        String userName = PreferenceManager.getDefaultSharedPreferences(IMSSdk.mContext)
                .getString("userName", null);
        map.put("username", userName);
        // lockTrade is forwarded unchanged under the key locktrade; this method does not check it.
        map.put("locktrade", lockTrade);
        map.put("usertype", "0");
        map.put("imei", Util.getIdentifier(IMSSdk.mContext));
        JSONObjectCallable callable = new JSONObjectCallable(IMSSdk.PROTOCOL + "://" +
                IMSSdk.HOST + "/" +
                IMSSdk.APP_NAME + "/userinfo/unlockUser.action", map);

        try {

            JSONObject jsonObject = IMSSdk.mExecutorService.submit(callable).get();
            IMSSdk.RESULT_CODE = jsonObject.getString("resultcode");

            if (TextUtils.equals("000000", IMSSdk.RESULT_CODE)) {
                return true;
            } else {
                Log.w("TAG", "unLockUser: 响应码 = " + IMSSdk.RESULT_CODE);
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Log.w("TAG", "unLockUser: 发生异常 = " + e.toString());
            IMSSdk.RESULT_CODE = "IE1009";
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("TAG", "unLockUser: 发生异常 = " + e.toString());
            IMSSdk.RESULT_CODE = "IE1008";
        }
        return false;
    }
}
