/* Plain stand-in for the security engine's native core (com.velrolor.SecurityEngine), written from the project's
   wrappers (GlobalSecurityEngine, UKeyManageInterface, NTLSInterface, ...) and its callers (Login, LoginTokin,
   BaseActivity, Fragment_Mine, PersonalCenterFragment).

   Device-key store: a properties file <work dir>/secengine/keys.properties (the work dir is what Init gets: the
   parent of the app's files dir). Per user id (lower case): "pin.<id>" (SHA-256 of id:pin), "server.<id>" (the key
   server's password, same form), "activated.<id>" (yyyy-MM-dd), and while an activation is pending "code.<id>".
   - GetDevicePrivateInfo lists the users on the device ("1;0;<n>;<id>;..."), which UKeyManageInterface.enumUsers reads.
   - GetVerifyCode(id, pin) issues a 6-digit activation code (the SMS of the real key server): it is written to the
     store as "code.<id>" and to the log; ActiveMobileIdAndDownloadKey(id, pin, code) checks it and puts the user on
     the device with that pin. LoginLocalDevice/LoginLocalDeviceMulti check the stored pin.
   - ChangePassword changes the logged-in user's pin; ModifyServerPassword the server password of a user.
   - CheckPrivatePeriod reports the days left of a key valid 365 days from its activation date (and throws -6 in the
     last 30 days, -7 after).
   - Init(dir) again points the kept instance at another work dir and re-reads the store (a fresh device).
   - The tunnel calls open no network: they hand out connection handles and report the NTLS server itself as the
     only route and the loopback address as the tunnel address.
   There is no key server here: key download without an activation code, key recovery, two-factor, mail/SMS
   crypto and P2P calls fail with STATUS_UNSUPPORTED.
   Status codes it throws: -3007 (Init not called), -2002 (the user's key is not on the device: the wrappers then ask
   for an activation code), -2010 (wrong pin or password), -2011 (wrong activation code), -2012 (no key server: key
   download for a user not on the device), -2014 (no user logged in), -6 / -7 (key about to expire / expired),
   -2018 (not supported here), -512 (store not writable). */
package com.velrolor;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class SecurityEngine {
    private static final int STATUS_NO_KEY = -2002, STATUS_WRONG_PIN = -2010, STATUS_WRONG_CODE = -2011,
            STATUS_NO_KEY_SERVER = -2012, STATUS_NOT_LOGGED_IN = -2014, STATUS_UNSUPPORTED = -2018,
            STATUS_NOT_INIT = -3007, STATUS_EXPIRING = -6, STATUS_EXPIRED = -7;
    private static final int KEY_VALID_DAYS = 365, KEY_WARN_DAYS = 30;
    private static final String TAG = "SecurityEngine";

    public static boolean WITHNTLS = false;
    public int m_proxyHandle = 0;

    private static File storeFile;
    private static SecurityEngine instance;
    private static final Map<Integer, Integer> globalInts = new HashMap<>();
    private static final Map<Integer, String> globalStrings = new HashMap<>();

    private final Map<Integer, Integer> intAttributes = new HashMap<>();
    private final Map<Integer, String> stringAttributes = new HashMap<>();
    private final Map<Long, String> connections = new HashMap<>();
    private final Properties store = new Properties();
    private long nextHandle = 1;
    private String currentUser, ibcServer;
    private boolean proxyReady;

    // ---------------------------------------------------------------- set-up

    /** Sets the work dir; the wrappers keep the instance for the process, so a later Init re-reads the store in place. */
    public static synchronized void Init(String workDir) throws SecurityEngineException {
        if (workDir == null) throw new SecurityEngineException(-1234);
        storeFile = new File(new File(workDir, "secengine"), "keys.properties");
        if (instance != null) instance.load();
    }

    public static synchronized SecurityEngine getInstance() throws SecurityEngineException {
        if (storeFile == null) throw new SecurityEngineException(STATUS_NOT_INIT);
        if (instance == null) {
            instance = new SecurityEngine();
            instance.load();
        }
        return instance;
    }

    public static void SetDebugMode(int type, int level, String fileOrSysCon) throws SecurityEngineException { }

    public static synchronized void SetGlobalIntegerAttribute(int name, int value) throws SecurityEngineException {
        globalInts.put(name, value);
    }

    public static synchronized void SetGlobalStringAttribute(int name, String value) throws SecurityEngineException {
        globalStrings.put(name, value);
    }

    public static int RefreshDevices() throws SecurityEngineException { return 1; }

    public static int ForceExchangeParameters(int forceExchange) { return 0; }

    public static byte[] genHashData(byte[] in, int len) throws SecurityEngineException { throw unsupported(); }

    public synchronized void ProxyInit() throws SecurityEngineException { proxyReady = true; }

    public synchronized void exitInstance() throws SecurityEngineException { currentUser = null; }

    public synchronized void SetEngineIntegerAttribute(int name, int value) throws SecurityEngineException {
        intAttributes.put(name, value);
    }

    public synchronized void SetEngineStringAttribute(int name, String value) throws SecurityEngineException {
        stringAttributes.put(name, value);
    }

    /** 16 = proxy handle (1 after ProxyInit); 17, 18 = local HTTP/SOCKS proxy ports: 0, no proxy runs here. */
    public synchronized int GetEngineIntegerAttribute(int name) throws SecurityEngineException {
        if (name == 16) return proxyReady ? 1 : 0;
        if (name == 17 || name == 18) return 0;
        Integer v = intAttributes.get(name);
        return v == null ? 0 : v;
    }

    /** 7 = the logged-in user id. */
    public synchronized String GetEngineStringAttribute(int name) throws SecurityEngineException {
        if (name == 7) return currentUser == null ? "" : currentUser;
        String v = stringAttributes.get(name);
        return v == null ? "" : v;
    }

    public synchronized void SetIBCServer(String server) throws SecurityEngineException { ibcServer = server; }

    public void SetKeyPath(String keyPath) throws SecurityEngineException { }

    // ---------------------------------------------------------------- device key store and login

    public synchronized String GetDevicePrivateInfo() throws SecurityEngineException {
        List<String> users = users();
        StringBuilder sb = new StringBuilder("1;0;").append(users.size());
        for (String u : users) sb.append(';').append(u);
        return sb.toString();
    }

    /** With an empty user the device is opened without a user (before activation or key download). */
    public synchronized void LoginLocalDevice(int type, String pin, String userId) throws SecurityEngineException {
        if (userId == null || userId.isEmpty()) { currentUser = null; return; }
        login(userId, pin);
    }

    public synchronized void LoginLocalDeviceMulti(int type, String userId, String pin) throws SecurityEngineException {
        login(userId, pin);
    }

    public void LoginLocalDeviceMultiEx(int type, String a, String b, String c, int deviceType) throws SecurityEngineException {
        throw unsupported();
    }

    public synchronized void Logout() throws SecurityEngineException { currentUser = null; }

    public synchronized void LogoutWithUser(String userId) {
        if (userId != null && userId.equalsIgnoreCase(currentUser)) currentUser = null;
    }

    public synchronized boolean IsUserLogined(String userId) {
        return currentUser != null && currentUser.equalsIgnoreCase(userId);
    }

    public synchronized int IsUserExists(String domain, String userName, int deviceType) {
        return userName != null && store.containsKey("pin." + id(userName)) ? 1 : 0;
    }

    public synchronized int GetMemberStatus(String userId) throws SecurityEngineException {
        return store.containsKey("pin." + id(userId)) ? 1 : 0;
    }

    public synchronized void ChangeCurrentUserEx(String domain, String userId, int deviceType) throws SecurityEngineException {
        if (!store.containsKey("pin." + id(userId))) throw new SecurityEngineException(STATUS_NO_KEY);
        currentUser = id(userId);
    }

    /** Sends the activation code for a user (a mobile number): written to the store and the log. */
    public synchronized void GetVerifyCode(String userId, String pin) throws SecurityEngineException {
        String code = String.format(Locale.ROOT, "%06d", new SecureRandom().nextInt(1_000_000));
        store.setProperty("code." + id(userId), code);
        save();
        Log.i(TAG, "activation code for " + id(userId) + ": " + code);
    }

    /** Activation: the code from GetVerifyCode puts the user's key on the device with this pin. */
    public synchronized void ActiveMobileIdAndDownloadKey(String userId, String pin, String code) throws SecurityEngineException {
        String u = id(userId);
        String expected = store.getProperty("code." + u);
        if (expected == null || !expected.equals(code == null ? "" : code.trim()))
            throw new SecurityEngineException(STATUS_WRONG_CODE);
        store.remove("code." + u);
        store.setProperty("pin." + u, hash(u, pin));
        store.setProperty("server." + u, hash(u, pin));
        store.setProperty("activated." + u, today());
        save();
        currentUser = u;
    }

    /** Key download without an activation code needs the key server; only a key already on the device is kept. */
    public synchronized void DownloadMailKey(String userId, String pin) throws SecurityEngineException {
        String u = id(userId);
        if (!store.containsKey("pin." + u)) throw new SecurityEngineException(STATUS_NO_KEY_SERVER);
        login(u, pin);
    }

    public synchronized void ChangePassword(String oldPin, String newPin) throws SecurityEngineException {
        if (currentUser == null) throw new SecurityEngineException(STATUS_NOT_LOGGED_IN);
        check("pin.", currentUser, oldPin);
        store.setProperty("pin." + currentUser, hash(currentUser, newPin));
        save();
    }

    public synchronized void ModifyServerPassword(String userId, String oldPwd, String newPwd) throws SecurityEngineException {
        String u = id(userId);
        if (!store.containsKey("server." + u)) throw new SecurityEngineException(STATUS_NO_KEY_SERVER);
        check("server.", u, oldPwd);
        store.setProperty("server." + u, hash(u, newPwd));
        save();
    }

    /** period[0] = days left of the key of the logged-in user (or of domain). */
    public synchronized void CheckPrivatePeriod(String domain, int[] period) throws SecurityEngineException {
        String u = domain == null || domain.isEmpty() ? currentUser : id(domain);
        String activated = u == null ? null : store.getProperty("activated." + u);
        if (activated == null) throw new SecurityEngineException(u == null ? STATUS_NOT_LOGGED_IN : STATUS_NO_KEY);
        long left;
        try {
            Date from = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(activated);
            left = KEY_VALID_DAYS - TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - from.getTime());
        } catch (java.text.ParseException e) {
            throw new SecurityEngineException(STATUS_NO_KEY);
        }
        if (period != null && period.length > 0) period[0] = (int) Math.max(left, 0);
        if (left <= 0) throw new SecurityEngineException(STATUS_EXPIRED);
        if (left <= KEY_WARN_DAYS) throw new SecurityEngineException(STATUS_EXPIRING);
    }

    public synchronized int DeletePrivate(String userId) {
        String u = id(userId);
        for (String k : new String[]{"pin.", "server.", "activated.", "code."}) store.remove(k + u);
        if (u.equals(currentUser)) currentUser = null;
        try { save(); } catch (SecurityEngineException e) { return e.getStatus(); }
        return 1;
    }

    public synchronized void PrivateContentToDevice(String name, String content) throws SecurityEngineException {
        store.setProperty("info." + name, content == null ? "" : content);
        save();
    }

    public synchronized String GetPrivateInfo(String name) throws SecurityEngineException {
        return store.getProperty("info." + name, "");
    }

    public String GetInformation(String a, String b, int infoType) throws SecurityEngineException { return ""; }

    public void StartPasswordShared() { }

    public void StopPasswordShared() { }

    // ---------------------------------------------------------------- NTLS tunnel (no network)

    public synchronized int ConnectNTLSServerEx(int proxyHandle, String address, int port, String certFile, int alg,
                                                boolean packetFeature, String extraData, int option) throws SecurityEngineException {
        return (int) open(address);
    }

    public synchronized long ConnectNTLSServer(int proxyHandle, String address, int port, String localNic, int option,
                                               boolean checkServerCert, String serverCertSn) throws SecurityEngineException {
        return open(address);
    }

    public synchronized long Connect2ServerSRP5Ex(String address, int port, String account, String password, int a,
                                                  String params, int b, int algorithm, boolean compress, int option) throws SecurityEngineException {
        return open(address);
    }

    public synchronized long CreateTunnel(String config) throws SecurityEngineException { return open(""); }

    public synchronized void DisconnectNTLSServer(int proxyHandle, long connection) throws SecurityEngineException {
        connections.remove(connection);
    }

    public synchronized void CloseTunnel(long connection) throws SecurityEngineException { connections.remove(connection); }

    public synchronized void DestroyNTLSProxy(int proxyHandle) throws SecurityEngineException {
        connections.clear();
        proxyReady = false;
    }

    public void AddNTLSProxyModuleEx2(int proxyHandle, int a, int service, String b, int c, int d, int e, int fd,
                                      String f) throws SecurityEngineException { }

    /** 36 = route list of a connection (the server itself), 37 = tunnel address (loopback). */
    public synchronized String GetStringGlobalStringAttributeNew(int name, int connection) throws SecurityEngineException {
        String server = connections.get((long) connection);
        if (server == null) throw new SecurityEngineException(-3002);
        if (name == 36) return "route " + server + " 255.255.255.255 0 0 0 1\r\n";
        if (name == 37) return InetAddress.getLoopbackAddress().getHostAddress() + "/32";
        return "";
    }

    public synchronized int GetNTLSConnectedCount(int proxyHandle) { return connections.size(); }

    public int GetNTLSServerPortWithApp(String app) { return 0; }

    public int GetPolicyFromServer(String path, int handle) { return 0; }

    public int reportDeviceId(long connection, String deviceId, int type) { return 1; }

    public int addRoutePolicy(String ip, long connection) { return 1; }

    public int delRoutePolicy(String ip, long connection) { return 1; }

    public void clearRoute(long connection) { }

    public String serverRoute() { return ""; }

    public int ProxyChangeSrpPasswd(long connection, String oldPwd, String newPwd) { return STATUS_UNSUPPORTED; }

    public String LoginSystemWithChap(String proof) throws SecurityEngineException { throw unsupported(); }

    public int CheckProbeNatType() throws SecurityEngineException { throw unsupported(); }

    public void FindFriendListEx2(int type, String s, byte[] out, int[] outLen) throws SecurityEngineException { throw unsupported(); }

    // ---------------------------------------------------------------- calls that need the key server or the native crypto

    public void ActiveIdentityAndDownload(String userId, String pin, String mobile) throws SecurityEngineException { throw unsupported(); }
    public void ActiveIdentityAndDownloadEx2(String userId, String pwd, String mobile, String keyPath) throws SecurityEngineException { throw unsupported(); }
    public void ActiveMobileIdAndDownloadKeyEx2(String userId, String domain, String pwd, String url) throws SecurityEngineException { throw unsupported(); }
    public void DownloadMailKeyEx(String a, String b, String c, int d) throws SecurityEngineException { throw unsupported(); }
    public void DownloadPrivateKey(String app, String uid, String pin, int dl, int flag, String p1, String p2) throws SecurityEngineException { throw unsupported(); }
    public void ModifyServerPasswordEx(String userId, String domain, String oldPwd, String newPwd) throws SecurityEngineException { throw unsupported(); }
    public void ResetDevicePin(int type, String a, String b) throws SecurityEngineException { throw unsupported(); }
    public void RegisterMailId(String userId, String mobile) throws SecurityEngineException { throw unsupported(); }
    public void RegisterMailIdEx(String domain, String mobile, String name) throws SecurityEngineException { throw unsupported(); }
    public void RegisterMailIdEx2(String op, String opPwd, String userId, String mobile) throws SecurityEngineException { throw unsupported(); }
    public void InviteRegisterMailId(String userId) throws SecurityEngineException { throw unsupported(); }
    public void GetVerifyCodeEx2(String op, String opPwd, String userId) throws SecurityEngineException { throw unsupported(); }
    public void GetMemberStatusEx(String app, String uid, int[] status, int[] flag, int[] protection) throws SecurityEngineException { throw unsupported(); }
    public void GetMemberStatusEx2(String op, String opPwd, String uid, int[] status, int[] expiry, int[] err) throws SecurityEngineException { throw unsupported(); }
    public String GetMemberFactor(String app, String uid) throws SecurityEngineException { throw unsupported(); }
    public String GetMemberFactorEx2(String op, String opPwd, String uid) throws SecurityEngineException { throw unsupported(); }
    public void StartTwoFactorAuth(String app, String uid, int type, int flag, String p1, String p2) throws SecurityEngineException { throw unsupported(); }
    public void StartTwoFactorAuthEx2(String op, String opPwd, String uid, int delay, int device, String addr, String phone) throws SecurityEngineException { throw unsupported(); }
    public String SetKeyProtection(String app, String uid, int type, int flag, String p1, String p2) throws SecurityEngineException { throw unsupported(); }
    public String SetKeyProtectionEx2(String op, String opPwd, String uid, int opType, int factors, String reset, String mobile) throws SecurityEngineException { throw unsupported(); }
    public void SetPasswordProtection(String app, String uid, String pin, String param) throws SecurityEngineException { throw unsupported(); }
    public void ChangeMemberPwd(String app, String uid, String pin, int flag, String p1, String p2) throws SecurityEngineException { throw unsupported(); }
    public void ChangeMemberPwdEx2(String op, String opPwd, String uid, String newPwd, int factors, String reset, String mobile) throws SecurityEngineException { throw unsupported(); }
    public void ResetPasswordByProtection(String app, String uid, String pin, String param) throws SecurityEngineException { throw unsupported(); }
    public void ForgetPassword(String app, String uid, int[] protectionType) throws SecurityEngineException { throw unsupported(); }
    public void ForgetPasswordEx2(String op, String opPwd, String uid, int[] err) throws SecurityEngineException { throw unsupported(); }
    public void ResetMemberPwdByAuthCode(String app, String uid, int type, String param, String pin) throws SecurityEngineException { throw unsupported(); }
    public void ResetMemberPwdByAuthCodeEx(String app, String uid, int type, String param, String pin, int flag, String p1, String p2) throws SecurityEngineException { throw unsupported(); }
    public void ResetMemberPwdByAuthCodeEx2(String op, String opPwd, String uid, int opType, String code, String newPwd, int factors, String reset, String mobile) throws SecurityEngineException { throw unsupported(); }
    public void SetParameterExChangeServer(String server, int port) throws SecurityEngineException { throw unsupported(); }
    public void SetExchangeCAPath(String path) throws SecurityEngineException { throw unsupported(); }
    public void SetExchangeCAFile(String file) throws SecurityEngineException { throw unsupported(); }
    public String GetIBCAddress(String userId) { return null; }
    public String GetIBCAddressEx(String userId, String domain, int deviceType) { return null; }
    public void SMRand(byte[] out, int len) throws SecurityEngineException { throw unsupported(); }
    public void EncryptP7Data(String cert, byte[] in, int inLen, byte[] out, int[] outLen) throws SecurityEngineException { throw unsupported(); }
    public void DecryptP7Data(byte[] in, int inLen, byte[] out, int[] outLen) throws SecurityEngineException { throw unsupported(); }
    public void CryptExportData(String cert, byte[] in, int inLen, byte[] out, int[] outLen) throws SecurityEngineException { throw unsupported(); }
    public void CryptImportData(byte[] in, int inLen, byte[] out, int[] outLen) throws SecurityEngineException { throw unsupported(); }
    public void SignData(byte[] in, int inLen, int flag, byte[] out, int[] outLen) throws SecurityEngineException { throw unsupported(); }
    public String VerifySignData(byte[] in, int inLen, byte[] sign, int signLen, byte[] cert, int[] certId) throws SecurityEngineException { throw unsupported(); }
    public void CryptSignData(byte[] in, int inLen, byte[] out, int[] outLen) throws SecurityEngineException { throw unsupported(); }
    public void CryptVerifySignData(byte[] in, int inLen, byte[] sign, int signLen, String cert) throws SecurityEngineException { throw unsupported(); }
    public void EncryptSignData(String cert, byte[] in, int inLen, byte[] out, int[] outLen) throws SecurityEngineException { throw unsupported(); }
    public String DecryptVerifyData(byte[] in, int inLen, byte[] out, int[] outLen) throws SecurityEngineException { throw unsupported(); }
    public void CryptEncrypt(int alg, byte[] key, int keyLen, byte[] out, int[] outLen, byte[] in, int inLen) throws SecurityEngineException { throw unsupported(); }
    public void CryptDecrypt(int alg, byte[] key, int keyLen, byte[] out, int[] outLen, byte[] in, int inLen) throws SecurityEngineException { throw unsupported(); }
    public void P7CryptEncrypt(int alg, byte[] key, int keyLen, byte[] out, int[] outLen, byte[] in, int inLen) throws SecurityEngineException { throw unsupported(); }
    public void P7CryptDecrypt(byte[] in, int inLen, byte[] key, int[] keyLen, byte[] out, int outLen) throws SecurityEngineException { throw unsupported(); }
    public String GetStringRecpList(byte[] in, int inLen) throws SecurityEngineException { throw unsupported(); }
    public void CryptPBEncrypt(byte[] in, int inLen, byte[] key, int keyLen, int iterations, int alg, byte[] pass, int passLen,
                               byte[] iv, int[] out, byte[] outBuf, int outLen) throws SecurityEngineException { throw unsupported(); }
    public void CryptPBDecrypt(byte[] in, int inLen, byte[] key, int keyLen, int iterations, int alg, byte[] pass, int passLen,
                               byte[] iv, int[] out, byte[] outBuf, int outLen) throws SecurityEngineException { throw unsupported(); }
    public void EncryptSMS(String cert, byte[] in, int inLen, byte[] out, int[] outLen) throws SecurityEngineException { throw unsupported(); }
    public void DecryptSMS(String cert, byte[] in, int inLen, byte[] out, int[] outLen) throws SecurityEngineException { throw unsupported(); }
    public void EncryptP7File(String cert, String in, String out) throws SecurityEngineException { throw unsupported(); }
    public void DecryptP7File(String in, String out) throws SecurityEngineException { throw unsupported(); }
    public void SignFile(String in, int flag, String out) throws SecurityEngineException { throw unsupported(); }
    public String VerifySignFile(String in, String signature, String cert) throws SecurityEngineException { throw unsupported(); }
    public String GetFileRecpList(String in) throws SecurityEngineException { throw unsupported(); }
    public void EncryptSignFile(String cert, String in, String out) throws SecurityEngineException { throw unsupported(); }
    public String DecryptVerifyFile(String in, String out) throws SecurityEngineException { throw unsupported(); }
    public void P7CryptEncryptFile(int alg, byte[] key, int keyLen, String in, String out) throws SecurityEngineException { throw unsupported(); }
    public void P7CryptDecryptFile(byte[] key, int keyLen, String in, String out) throws SecurityEngineException { throw unsupported(); }
    public void P7CheckFile(String in) throws SecurityEngineException { throw unsupported(); }
    public void EncryptSignMailFile(String cert, int flag, String in, String out) throws SecurityEngineException { throw unsupported(); }
    public String DecryptSignMailFile(String in, String out) throws SecurityEngineException { throw unsupported(); }
    public String DecryptSignMailFileEx(String in, String out, int[] signId) { return null; }
    public void EncryptSignMailFileEx(String encCert, String signCert, int signId, String in, String out) throws SecurityEngineException { throw unsupported(); }
    public String DecryptSignMailStringEx(String userInfo, byte[] signCert, int[] proCode, int[] verified) { return null; }
    public String EncryptSignMailStringEx(String content, String receiver, int level, String opUser) { return null; }

    // ---------------------------------------------------------------- helpers

    private static SecurityEngineException unsupported() { return new SecurityEngineException(STATUS_UNSUPPORTED); }

    private static String id(String userId) { return userId == null ? "" : userId.trim().toLowerCase(Locale.ROOT); }

    private static String today() { return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()); }

    private static String hash(String user, String pin) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((user + ":" + (pin == null ? "" : pin)).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void login(String userId, String pin) throws SecurityEngineException {
        String u = id(userId);
        if (!store.containsKey("pin." + u)) throw new SecurityEngineException(STATUS_NO_KEY);
        check("pin.", u, pin);
        currentUser = u;
    }

    private void check(String prefix, String u, String pin) throws SecurityEngineException {
        if (!hash(u, pin).equals(store.getProperty(prefix + u))) throw new SecurityEngineException(STATUS_WRONG_PIN);
    }

    private List<String> users() {
        List<String> users = new ArrayList<>();
        for (String k : store.stringPropertyNames()) if (k.startsWith("pin.")) users.add(k.substring(4));
        java.util.Collections.sort(users);
        return users;
    }

    private long open(String server) {
        long h = nextHandle++;
        connections.put(h, server == null ? "" : server);
        return h;
    }

    private synchronized void load() {
        store.clear();
        currentUser = null;
        if (!storeFile.isFile()) return;
        try (InputStream in = new FileInputStream(storeFile)) {
            store.load(in);
        } catch (IOException e) {
            Log.e(TAG, "key store not read: " + storeFile, e);
        }
    }

    private void save() throws SecurityEngineException {
        storeFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(storeFile)) {
            store.store(out, "device key store of the security engine stand-in");
        } catch (IOException e) {
            throw new SecurityEngineException(-512);
        }
    }
}
