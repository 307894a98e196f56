/*
 * A lazily created singleton that keeps no state of its own. Every call reads or writes the
 * private userInfo preferences file for the given context, with user name, password and nubeNumber
 * stored under fixed keys.
 */
package net.quarelin.hes.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 本机登录用户的保存与读取（SharedPreferences "userInfo"，注销时清空）
 */
public class UserManage {
    private static final String PREF_NAME = "userInfo";
    private static final String KEY_USER_NAME = "USER_NAME";
    private static final String KEY_PASSWORD = "PASSWORD";
    private static final String KEY_NUBE_NUMBER = "NUBE_NUMBER";

    private static UserManage instance;

    private UserManage() {
    }

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized UserManage getInstance() {
        if (instance == null) {
            instance = new UserManage();
        }
        return instance;
    }

    /**
     * 登录成功后保存用户
     */
    public void saveUserInfo(Context context, String userName, String password, String nubeNumber) {
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // getUserInfo already sees the new values.
        prefs(context).edit()
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_PASSWORD, password)
                .putString(KEY_NUBE_NUMBER, nubeNumber)
                .apply();
    }

    /**
     * 保存的用户，没有时各项为空字符串
     */
    public UserInfo getUserInfo(Context context) {
        SharedPreferences sp = prefs(context);
        UserInfo userInfo = new UserInfo();
        userInfo.setUserName(sp.getString(KEY_USER_NAME, ""));
        userInfo.setPassword(sp.getString(KEY_PASSWORD, ""));
        userInfo.setNubeNumber(sp.getString(KEY_NUBE_NUMBER, ""));
        return userInfo;
    }

    /**
     * 是否保存有用户名和密码（可免登录）
     */
    public boolean hasUserInfo(Context context) {
        UserInfo userInfo = getUserInfo(context);
        // Both name and password must be non-empty; nubeNumber is not checked.
        return !TextUtils.isEmpty(userInfo.getUserName()) && !TextUtils.isEmpty(userInfo.getPassword());
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
