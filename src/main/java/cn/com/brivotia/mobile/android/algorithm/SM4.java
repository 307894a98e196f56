/*
 * Wraps native SM4 key generation, encryption and decryption. Every result comes back as
 * single-line Base64, so a key from genSecretKey must be Base64-decoded before it is passed as sk.
 */
package cn.com.brivotia.mobile.android.algorithm;

/**
 *  SM4国密算法工具类
 */
public class SM4 {

    private native byte[] genSecretKeyNative(byte[] seed);

    private native byte[] encodeNative(byte[] sk, byte[] iv, byte[] plain);

    private native byte[] decodeNative(byte[] sk, byte[] iv, byte[] encode);

    /**
     * SM4密钥生成
     *
     * @param seed 熵源
     * @return SM4密钥
     */
    public String genSecretKey(byte[] seed) {
        // The seed goes to native code unchanged, and the key bytes come back as Base64.
        return android.util.Base64.encodeToString(genSecretKeyNative(seed),android.util.Base64.NO_WRAP);
    }

    /**
     * SM4加密
     *
     * @param sk        密钥
     * @param iv        IV
     * @param plainText 待加密字节数组
     * @return 加密后内容
     */
    public String encode(byte[] sk, byte[] iv, byte[] plainText) {
        // The key, IV and plaintext go to native code as they are, and the ciphertext comes back
        // as Base64.
        return android.util.Base64.encodeToString(encodeNative(sk, iv, plainText),android.util.Base64.NO_WRAP);
    }

    /**
     * SM4解密
     *
     * @param sk     密钥
     * @param iv     IV
     * @param encode 加密内容
     * @return 解密后内容
     */
    public String decode(byte[] sk, byte[] iv, byte[] encode) {
        // The decrypted plaintext is also returned Base64-encoded, not as raw text.
        return android.util.Base64.encodeToString(decodeNative(sk, iv, encode),android.util.Base64.NO_WRAP);
    }

}
