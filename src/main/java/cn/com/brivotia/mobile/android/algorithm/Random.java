/*
 * Produces random bytes and runs randomness checks through native code. Every public method except
 * setSeed passes the identifier that Util.getIdentifier derives from IMSSdk.mContext, so
 * IMSSdk.initialization must run first to set that context. The native layer owns any generator
 * state.
 */
package cn.com.brivotia.mobile.android.algorithm;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.util.Util;

/**
 * 安全随机数
 */
public class Random {

    private native void setSeedNative(byte[] seed);

    private native byte[] nextNative(String appID,int len);

    private native byte[] verifiedNextNative(String appID,int len);

    private native boolean selfTestNative(String appID);

    private native boolean cycleTestNative(String appID);

    private native boolean singleTestNative(String appID);


    /**
     * 设置安全随机数熵源
     *
     * @param seed 二进制熵源
     */
    public void setSeed(byte[] seed) {
        // Forwards the seed bytes unchanged; no identifier is passed.
        setSeedNative(seed);
    }

    /**
     * 生成安全随机数
     *
     * @param len 欲生成的随机数长度
     * @return 安全随机数
     */
    public byte[] next(int len) {
        // The array comes straight from native code; len is forwarded without checking.
        return nextNative(Util.getIdentifier(IMSSdk.mContext), len);
    }

    /**
     * 生成安全随机数（经实时有效性检测）
     *
     * @param len 欲生成的随机数长度
     * @return 安全随机数
     */
    public byte[] verifiedNext(int len) {
        // Same call path as next, using the native routine that also validates its output.
        return verifiedNextNative(Util.getIdentifier(IMSSdk.mContext), len);
    }

    /**
     * 安全随机数准则类算法自检
     *
     * @return true: 成功
     * false: 失败
     */
    public boolean selfTest() {
        return selfTestNative(Util.getIdentifier(IMSSdk.mContext));
    }

    /**
     * 安全随机数连续性独立性检测
     *
     * @return true: 成功
     * false: 失败
     */
    public boolean cycleTest() {
        return cycleTestNative(Util.getIdentifier(IMSSdk.mContext));
    }

    /**
     * 安全随机数单字节主题检测
     *
     * @return true: 成功
     * false: 失败
     */
    public boolean singleTest() {
        return singleTestNative(Util.getIdentifier(IMSSdk.mContext));
    }

}
