package net.quarelin.hes.utils;

import android.util.Log;

import net.quarelin.hes.BuildConfig;

/**
 * 调试日志，只在 debug 版本输出
 */
public class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
