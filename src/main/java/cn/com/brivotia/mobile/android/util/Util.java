/*
 * Collects helpers shared by the SDK: a device identifier with several fallbacks, a byte-wise XOR
 * of two strings, three key-factor requests and a log uploader. The key-factor methods share one
 * flow. Each digests the PIN, appends 128 random bytes and a flag byte, encrypts the result with
 * IMSSdk.publicKeyBytes and sends it to the requestCertNum action, then decrypts the returned num
 * using the same random bytes as the key. Every network method submits a JSONObjectCallable to
 * IMSSdk.mExecutorService, blocks on get() and stores the outcome in the static
 * IMSSdk.RESULT_CODE.
 */
package cn.com.brivotia.mobile.android.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.algorithm.SM2;
import cn.com.brivotia.mobile.android.algorithm.SM3;
import cn.com.brivotia.mobile.android.algorithm.SM4;
import cn.com.brivotia.mobile.android.net.JSONObjectCallable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * 获取设备标识: imei, SN, ANDROID_ID, 或保存在本地文件中的随机UUID
     * @param context 上下文
     * @return 设备标识
     */
    public static String getIdentifier(Context context) {

        String identifier, sn, androidId;

        // From API 23 the phone-state permission is checked at run time; without it the device ID
        // step is skipped and identifier stays null, so the fallbacks below run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = context.checkSelfPermission(Manifest.permission
                    .READ_PHONE_STATE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context
                        .TELEPHONY_SERVICE);
                identifier = tm.getDeviceId();
            } else
                identifier=null;
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context
                    .TELEPHONY_SERVICE);
            identifier = tm.getDeviceId();
        }

        if (!TextUtils.isEmpty(identifier))
            return identifier;

        // Build.SERIAL is used unless it is empty or the literal unknown, compared
        // case-insensitively.
        sn = Build.SERIAL;

        if (!TextUtils.isEmpty(sn) && !"unknown".equalsIgnoreCase(sn)) {
            return sn;
        }

        androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // One fixed ANDROID_ID value is rejected along with empty ones, sending the method on to
        // the stored UUID.
        if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equalsIgnoreCase(androidId)) {
            return androidId;
        }

        // As a last resort, a hidden file named .serial in the app's external Pictures directory
        // holds the identifier, so later calls return the same value once it is written.
        File deviceNum = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                ".serial");
        // A fresh 32-hex-character UUID (dashes removed) is made on every call, but it is kept
        // only when the file does not exist yet; otherwise the file's contents replace it.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");

        try {
            if (!deviceNum.exists()) {

                // If creating or writing the file throws IOException, the stack trace is printed
                // and this call still returns the fresh UUID.
                deviceNum.createNewFile();

                FileWriter fw = new FileWriter(deviceNum);
                fw.write(uuid);
                fw.close();
            } else {
                BufferedReader br = new BufferedReader(new FileReader(deviceNum));
                // Only the first line is read; an empty file makes readLine return null, and the
                // method then returns null.
                uuid = br.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return uuid;

    }

    /**
     * 按字节异或, 长度不同时较短的一方以0补齐到较长一方的长度
     * @param a 第一个字符串
     * @param b 第二个字符串
     * @return 异或结果
     */
    public static String xor(String a, String b) {

        int aSize, bSize;

        byte[] res;

        // Both strings are encoded with the platform default charset, so the lengths compared
        // below are byte counts, not character counts.
        byte[] bs_a = a.getBytes();
        byte[] bs_b = b.getBytes();

        aSize = bs_a.length;
        bSize = bs_b.length;

        // The shorter array is copied into a zero-filled array of the longer length, and XOR with
        // 0 leaves a byte unchanged, so the tail of the longer input passes through. Example: a =
        // "ab" (0x61 0x62) and b = "a" padded to 0x61 0x00 give 0x00 0x62.
        if (aSize > bSize) {
            byte[] newKey = new byte[bs_a.length];
            System.arraycopy(bs_b, 0, newKey, 0, bs_b.length);
            bs_b = newKey;
        } else if (bs_a.length < bs_b.length) {
            byte[] newPw = new byte[bs_b.length];
            System.arraycopy(bs_a, 0, newPw, 0, bs_a.length);
            bs_a = newPw;
        }

        res = new byte[bs_a.length];

        for (int i = 0; i < res.length; i++) {
            res[i] = (byte) (bs_a[i] ^ bs_b[i]);
        }

        // The result bytes are decoded back with the default charset; two equal inputs give a
        // string of NUL characters of the same byte length.
        return new String(res);
    }

    /**
     * 设置密钥因子. 请求参数由PIN的SM3摘要, 128字节随机数和操作标志'1'拼接后经SM2加密得到,
     * 服务端返回值用该随机数作SM4密钥解密.
     *
     * @param userName 用户名
     * @param pin      用户PIN
     * @return 密钥因子, 失败时为null
     */
    public static String setKeyFactor(String userName, String pin) {

        String setNum = null;
        String pinDigest = null;

        SM3 sm3 = new SM3();
        // The digest comes back as Base64 text and is decoded to raw bytes before packing.
        pinDigest = sm3.digest(pin.getBytes());
        byte[] b_scm3;
        b_scm3 = Base64.decode(pinDigest, Base64.NO_WRAP);

        // These random bytes serve twice: they travel to the server inside the encrypted payload,
        // and then they are the SM4 key for the reply. The array must stay unchanged until the
        // response is decoded.
        byte[] drandBytes = new byte[128];
        Random drand = new SecureRandom();
        drand.nextBytes(drandBytes);

        int aBytes = b_scm3.length;
        int dBytes = drandBytes.length;
        // The layout is digest bytes, then the 128 random bytes, then one flag byte; with a
        // 32-byte digest that is 32 + 128 + 1 = 161 bytes.
        int allByte = aBytes + dBytes + 1;
        byte[] allBytes = new byte[allByte];

        System.arraycopy(b_scm3, 0, allBytes, 0, aBytes);
        System.arraycopy(drandBytes, 0, allBytes, aBytes, dBytes);
        // The flag is '1' here; getKeyFactor and changeKeyFactor put '0' in the same last
        // position, and all three post to the same requestCertNum action.
        allBytes[allByte - 1] = '1';

        String param = new SM2().encode(IMSSdk.publicKeyBytes,allBytes,false);

        Map<String, String> map = new HashMap<>();
        map.put("param", param);
        map.put("username", userName);
        map.put("imei", Util.getIdentifier(IMSSdk.mContext));

        JSONObjectCallable callable = new JSONObjectCallable(IMSSdk.PROTOCOL + "://" +
                IMSSdk.HOST + "/" + IMSSdk.APP_NAME + "/cert/requestCertNum.action", map);

        try {

            JSONObject jsonObject = IMSSdk.mExecutorService.submit(callable).get();

            IMSSdk.RESULT_CODE = jsonObject.getString("resultcode");

            if (TextUtils.equals("000000", IMSSdk.RESULT_CODE)) {
                String cipherNum = jsonObject.getString("num");

                // num arrives as Base64 ciphertext. After SM4 decryption the plaintext is itself
                // Base64 text, so it is decoded a second time to get the key factor string.
                byte[] cipherNumBytes = Base64.decode(cipherNum, Base64.DEFAULT);

                SM4 sm4 = new SM4();
                setNum = sm4.decode(drandBytes, null, cipherNumBytes);//解密num

                setNum = new String(Base64.decode(setNum,0));

            } else {
                Log.w("TAG", "setKeyFactor: 响应码 = " + IMSSdk.RESULT_CODE);
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Log.w("TAG", "setKeyFactor: 发生异常 = " + e.toString());
            // Same error mapping as the other requests: IE1009 for executor failures and IE1008
            // for a malformed response.
            IMSSdk.RESULT_CODE = "IE1009";
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("TAG", "setKeyFactor: 发生异常 = " + e.toString());
            IMSSdk.RESULT_CODE = "IE1008";
        }
        return setNum;
    }

    /**
     * 获取密钥因子, 操作标志为'0'
     *
     * @param userName 用户名
     * @param pin      用户密码
     * @return 密钥因子, 失败时为null
     */
    public static String getKeyFactor(String userName, String pin) {

        // Same exchange as setKeyFactor except for the flag byte. Each call draws new random
        // bytes, so only the call that sent a request can decrypt its reply.
        String certNum = null;
        String pin_str = null;

        SM3 sm3 = new SM3();
        pin_str = sm3.digest(pin.getBytes());
        byte[] b_scm3;
        b_scm3 = Base64.decode(pin_str, Base64.NO_WRAP);

        byte[] drandBytes = new byte[128];
        Random drand = new SecureRandom();
        drand.nextBytes(drandBytes);

        int aBytes = b_scm3.length;
        int bBytes = drandBytes.length;
        int allByte = aBytes + bBytes + 1;
        byte[] allBytes = new byte[allByte];

        System.arraycopy(b_scm3, 0, allBytes, 0, aBytes);
        System.arraycopy(drandBytes, 0, allBytes, aBytes, bBytes);
        allBytes[allByte - 1] = '0';

        String param = new SM2().encode(IMSSdk.publicKeyBytes,allBytes,false);

        Map<String, String> map = new HashMap<>();
        map.put("param", param);
        map.put("username", userName);
        map.put("imei", Util.getIdentifier(IMSSdk.mContext));

        JSONObjectCallable callable = new JSONObjectCallable(IMSSdk.PROTOCOL + "://" +
                IMSSdk.HOST + "/" + IMSSdk.APP_NAME + "/cert/requestCertNum.action", map);

        try {

            JSONObject jsonObject = IMSSdk.mExecutorService.submit(callable).get();

            IMSSdk.RESULT_CODE = jsonObject.getString("resultcode");

            if (TextUtils.equals("000000", IMSSdk.RESULT_CODE)) {
                String cipherNum = jsonObject.getString("num");
                byte[] cipherNumBytes = Base64.decode(cipherNum, Base64.DEFAULT);

                SM4 sm4 = new SM4();
                certNum = sm4.decode(drandBytes, null, cipherNumBytes);

                certNum = new String(Base64.decode(certNum, Base64.DEFAULT));

            } else {
                Log.w("TAG", "getKeyFactor: 响应码 = " + IMSSdk.RESULT_CODE);
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Log.w("TAG", "getKeyFactor: 发生异常 = " + e.toString());
            IMSSdk.RESULT_CODE = "IE1009";
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("TAG", "getKeyFactor: 发生异常 = " + e.toString());
            IMSSdk.RESULT_CODE = "IE1008";
        }

        // InfosecSign.rawSign treats a null or empty result from this method as failure and stops
        // before signing.
        return certNum;
    }

    /**
     * 更改密钥因子, 请求中附带旧PIN的SM3摘要
     *
     * @param userName   用户名
     * @param classicPin 上一次的PIN码
     * @param pin1       新的PIN码
     * @return 密钥因子, 失败时为null
     */
    public static String changeKeyFactor(String userName, String classicPin, String pin1) {
        String setNum = null;
        String pin = null;

        SM3 sm3 = new SM3();
        // The new PIN (pin1) is digested into the encrypted payload, while the previous PIN is
        // sent separately as its own digest under the pin key.
        pin = sm3.digest(pin1.getBytes());
        byte[] b_scm3;
        b_scm3 = Base64.decode(pin, Base64.NO_WRAP);

        byte[] drandBytes = new byte[128];
        Random drand = new SecureRandom();
        drand.nextBytes(drandBytes);

        int aBytes = b_scm3.length;
        int dBytes = drandBytes.length;
        int allByte = aBytes + dBytes + 1;
        byte[] allBytes = new byte[allByte];

        System.arraycopy(b_scm3, 0, allBytes, 0, aBytes);
        System.arraycopy(drandBytes, 0, allBytes, aBytes, dBytes);
        // The flag byte is '0', as in getKeyFactor; what sets this request apart is the extra pin
        // parameter.
        allBytes[allByte - 1] = '0';

        String param = new SM2().encode(IMSSdk.publicKeyBytes,allBytes,false);

        Map<String, String> map = new HashMap<>();
        map.put("param", param);
        map.put("username", userName);
        // classicPin's digest is sent as the Base64 text that digest returns, not decoded to bytes
        // like the payload digest.
        map.put("pin", new SM3().digest(classicPin.getBytes()));
        map.put("imei", Util.getIdentifier(IMSSdk.mContext));

        JSONObjectCallable callable = new JSONObjectCallable(IMSSdk.PROTOCOL + "://" +
                IMSSdk.HOST + "/" + IMSSdk.APP_NAME + "/cert/requestCertNum.action", map);

        try {

            JSONObject jsonObject = IMSSdk.mExecutorService.submit(callable).get();

            IMSSdk.RESULT_CODE = jsonObject.getString("resultcode");

            if (TextUtils.equals("000000", IMSSdk.RESULT_CODE)) {
                String cipherNum = jsonObject.getString("num");

                byte[] cipherNumBytes = Base64.decode(cipherNum, Base64.DEFAULT);

                SM4 sm4 = new SM4();
                setNum = sm4.decode(drandBytes, null, cipherNumBytes);//解密num

                setNum = new String(Base64.decode(setNum, Base64.DEFAULT));
            } else {
                Log.w("TAG", "changeKeyFactor: 响应码 = " + IMSSdk.RESULT_CODE);
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Log.w("TAG", "changeKeyFactor: 发生异常 = " + e.toString());
            IMSSdk.RESULT_CODE = "IE1009";
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("TAG", "changeKeyFactor: 发生异常 = " + e.toString());
            IMSSdk.RESULT_CODE = "IE1008";
        }

        return setNum;
    }

    /**
     * Sends one log entry to the writeLogs action with the saved user name and the current time,
     * blocking until the server answers.
     */
    public static void uploadLogs(String logInfo){
        String userName = PreferenceManager.getDefaultSharedPreferences(IMSSdk
                .mContext).getString("userName", null);
        Date dNow = new Date();
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", userName);
            // Date.toString() gives a text form in the device's default time zone, not an epoch
            // value.
            obj.put("date", dNow.toString());
            obj.put("logInfo", logInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("msg", obj.toString());
        JSONObjectCallable callable = new JSONObjectCallable(IMSSdk.PROTOCOL + "://" +
                IMSSdk.HOST + "/" + IMSSdk.APP_NAME + "/mobileLog/writeLogs.action", params);

        try {
            JSONObject jsonObject = IMSSdk.mExecutorService.submit(callable).get();
            // This overwrites IMSSdk.RESULT_CODE, so when rawSign logs a failure, the code left
            // behind is the upload's, not the failed request's.
            IMSSdk.RESULT_CODE = jsonObject.getString("resultcode");
            if(TextUtils.equals("000000",IMSSdk.RESULT_CODE)){
                Log.i("TAG", "uploadLogs: 日志传输成功");
            }else {
                Log.e("TAG", "uploadLogs: 日志传输失败 = " + IMSSdk.RESULT_CODE + "," +
                        obj.toString
                        ());
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Log.w("TAG", "uploadLogs: 发生异常 = " + e.toString());
            IMSSdk.RESULT_CODE = "IE1009";
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("TAG", "uploadLogs: 发生异常 = " + e.toString());
            IMSSdk.RESULT_CODE = "IE1008";
        }
    }
}
