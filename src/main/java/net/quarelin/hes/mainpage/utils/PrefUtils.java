package net.quarelin.hes.mainpage.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的读写（如上次连接成功的蓝牙打印机地址 deviceAddress）
 */
public class PrefUtils {
    private static final String PREF_NAME = "config";

    private PrefUtils() {
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
