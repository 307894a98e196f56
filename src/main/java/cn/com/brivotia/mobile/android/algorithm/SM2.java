/*
 * Wraps the native SM2 routines for key generation, encryption, decryption, signing and
 * verification. Each byte result is returned as single-line Base64 (NO_WRAP), except that verify
 * returns a boolean and genKeyPair returns raw arrays. Keys stay raw byte arrays: the caller keeps
 * the ones genKeyPair returns and passes them to the other methods.
 */
package cn.com.brivotia.mobile.android.algorithm;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Arrays;

/**
 *  SM2国密算法工具类
 */
public class SM2 {

    private native byte[] encodeNative(byte[] plainText, byte[] publicKey);

    private native byte[] decodeNative(byte[] cipherText, byte[] privateKey);

    private native byte[] genKeyPairNative();

    private native byte[] genKeyPairWithSeedNative(byte[] seed);

    private native byte[] signNative(byte[] plainText, byte[] privateKey, byte[] userID);

    private native boolean verifyNative(byte[] cipherText, byte[] publicKey, byte[] userID);

    private native byte[] getENative(byte[] publicKey, byte[] userID);

    private native byte[] ans1EncodeNative(byte[] plainText, byte[] publicKey);

    public String getE(byte[] publicKey, byte[] userID) {
        // Returns the native result as single-line Base64.
        return android.util.Base64.encodeToString(getENative(publicKey, userID),android.util.Base64.NO_WRAP);
    }

    /**
     * 密钥对生成
     *
     * @param seed 熵源，传null则由安全产生随机数系统自动生成
     * @return 密钥对
     */
    public SparseArray<byte[]> genKeyPair(String seed) {
        byte[] keyPair;
        // A null or empty seed uses the native generator's own randomness; otherwise the seed
        // string's bytes in the platform default charset are used.
        if (TextUtils.isEmpty(seed)) {
            keyPair = genKeyPairNative();
        } else {
            keyPair = genKeyPairWithSeedNative(seed.getBytes());
        }

        // Returns null when native generation returns nothing.
        if (keyPair == null || keyPair.length <= 0) {
            return null;
        }
        // The first 32 bytes are the private key and the rest is the public key, so a 97-byte
        // result gives 32 and 65 bytes. A result shorter than 32 bytes makes copyOfRange throw
        // IllegalArgumentException.
        byte[] privateKey = Arrays.copyOf(keyPair, 32);
        byte[] publicKey = Arrays.copyOfRange(keyPair, 32, keyPair.length);

        // Index 0 holds the private key and index 1 the public key.
        SparseArray<byte[]> keyPairs = new SparseArray<>(2);
        keyPairs.put(0, privateKey);
        keyPairs.put(1, publicKey);

        return keyPairs;
    }

    /**
     * 由公钥加密
     *
     * @param publicKey 公钥
     * @param plainText 待加密内容
     * @return 加密后内容
     */
    public String encode(byte[] publicKey, byte[] plainText, boolean isASN1) {
        byte[] encode;
        // isASN1 selects the native routine that produces ASN.1-encoded output.
        if (isASN1) {
            encode = ans1EncodeNative(publicKey, plainText);
        } else {
            encode = encodeNative(publicKey, plainText);
        }
        return android.util.Base64.encodeToString(encode,android.util.Base64.NO_WRAP);
    }

    /**
     * 由私钥解密
     *
     * @param privateKey 私钥
     * @param encode     加密内容
     * @return 解密后内容
     */
    public String decode(byte[] privateKey, byte[] encode) {
        // The recovered plaintext is Base64-encoded too, so callers must decode it to get the
        // original bytes.
        return android.util.Base64.encodeToString(decodeNative(privateKey, encode),android.util.Base64.NO_WRAP);
    }

    /**
     * 使用SM2算法对原文进行签名
     *
     * @param privateKey 私钥
     * @param plainText  原文内容
     * @param userID     用户ID
     * @return 签名后的内容
     */
    public String sign(byte[] privateKey, byte[] plainText, byte[] userID) {
        // Returns the signature as single-line Base64.
        return android.util.Base64.encodeToString(signNative(privateKey, plainText, userID),android.util.Base64.NO_WRAP);
    }

    /**
     * 使用SM2算法对原文签名值进行验签
     *
     * @param publicKey 公钥
     * @param signValue 原文签名值
     * @param userID    用户ID
     * @return true：验签通过，false：验签失败
     */
    public boolean verify(byte[] publicKey, byte[] signValue, byte[] userID) {
        // Returns the native verdict directly, with no encoding.
        return verifyNative(publicKey, signValue, userID);
    }
}
