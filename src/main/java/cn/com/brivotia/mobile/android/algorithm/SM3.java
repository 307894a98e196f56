/*
 * Computes an SM3 digest in native code and returns it as single-line Base64.
 */
package cn.com.brivotia.mobile.android.algorithm;

/**
 *  SM3国密算法工具类
 */
public class SM3 {
    private native byte[] digestNative(byte[] data);

    /**
     * @param data 待摘要内容
     * @return 摘要，Base64格式
     */
    public String digest(byte[] data) {
        return android.util.Base64.encodeToString(digestNative(data),android.util.Base64.NO_WRAP);
    }
}
