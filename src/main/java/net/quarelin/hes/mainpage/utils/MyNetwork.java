package net.quarelin.hes.mainpage.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络与 SIM 卡状态（登录前检查）
 */
public class MyNetwork {
    /** 没有网络连接 */
    public static final int NETWORK_NONE = 0;
    /** 移动网络 */
    public static final int NETWORK_MOBILE = 1;
    /** Wi-Fi */
    public static final int NETWORK_WIFI = 2;

    private MyNetwork() {
    }

    /**
     * 当前连接的网络类型
     *
     * @return 2 Wi-Fi，1 移动网络或其他连接，0 没有连接
     */
    @SuppressWarnings("deprecation")
    public static int isWiFiActive(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * 运营商
     *
     * @return -1 没有 SIM 卡，0 没有网络连接，1 中国移动，2 中国联通，3 中国电信，4 其他运营商
     */
    @SuppressWarnings("deprecation")
    public static int getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            return -1;
        }
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        String operator = tm.getSimOperator();
        if (operator == null) {
            return 4;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 4;
        }
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
