/*
 * Holds the printer connection flag and device name as mutable statics that every page shares.
 */
package net.quarelin.hes.core.decoding;

/**
 * 蓝牙打印机的连接状态（文书打印页面共用）
 */
public class GlobalContants {
    /** 是否已连接打印机 */
    public static boolean ISCONNECTED = false;
    /** 已连接的打印机名称 */
    public static String DEVICENAME = "";

    private GlobalContants() {
    }
}
