/*
 * Signs a message for a user by fetching the user's key factor from the server, XORing it with the
 * PIN, and passing the result to a native signer.
 */
package cn.com.brivotia.mobile.android.sign;

import android.text.TextUtils;
import android.util.Log;

import cn.com.brivotia.mobile.android.util.Util;

/**
 * 用户签名
 */
public class InfosecSign {

    /**
     * @param userName 用户名
     * @param pin      用户PIN
     * @param msg      待签名的原文信息
     * @return 返回签名值, 失败时为null
     */
    public String rawSign(byte[] msg, String userName, String pin) {

        final String keyFactor;
        keyFactor = Util.getKeyFactor(userName, pin);
        if (TextUtils.isEmpty(keyFactor)) {
            Util.uploadLogs("rawSign: 获取KeyFactor失败");
            Log.w("TAG", "rawSign: 获取KeyFactor失败");
            return null;
        }

        // The native call receives the XOR of the key factor and the PIN rather than either one
        // alone. The sign type is fixed at 0 here.
        String signData = signNative(msg, userName, Util.xor(keyFactor, pin), 0);

        if (TextUtils.isEmpty(signData)) {
            Util.uploadLogs("attachSign: 调取JNI接口签名,返回null");
        }

        return signData;
    }

    private native String signNative(byte[] msg, String userName, String keyFactor, int
            signType);
}
