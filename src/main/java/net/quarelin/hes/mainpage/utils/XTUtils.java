package net.quarelin.hes.mainpage.utils;

import java.util.Locale;

/**
 * 蓝牙打印相关的文字处理
 */
public class XTUtils {
    private XTUtils() {
    }

    /**
     * 规范蓝牙 MAC 地址：去掉分隔符和空白，转成大写，每两位用冒号分隔，
     * 如 "00-11-22-aa-bb-cc"、"001122AABBCC" 都成为 "00:11:22:AA:BB:CC"。
     * 去掉分隔后不是12位十六进制时，返回去掉首尾空白的原文。
     */
    public static String formatTheString(String address) {
        if (address == null) {
            return "";
        }
        String hex = address.replaceAll("[\\s:\\-.]", "").toUpperCase(Locale.ROOT);
        if (!hex.matches("[0-9A-F]{12}")) {
            return address.trim();
        }
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                mac.append(':');
            }
            mac.append(hex, i, i + 2);
        }
        return mac.toString();
    }
}
