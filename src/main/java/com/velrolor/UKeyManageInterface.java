/*
 * Wraps a lazily created SecurityEngine in a singleton that adds device login, key download and
 * password workflows on top of single engine calls. Many methods convert a SecurityEngineException
 * into a SecEngineException with the same status and log it, while others let the engine exception
 * through unchanged. Login flows first try a normal login. For a few specific status codes, or for
 * a user not yet on the device, they fall back to LoginLocalDevice(1, "", "") followed by either a
 * verification code request (result 2) or a key download (result 1). enumUsers parses the text
 * from getDevicePrivateInfo, and loginLocalDevice uses it to choose a path.
 */
package com.velrolor;

import android.util.Log;

import com.velrolor.api.SecEngineException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: 签名密钥管理
 **/

public class UKeyManageInterface {
    /**
     * Volatile so that the unlocked null check in getInstance sees a fully constructed object,
     * along with the engine assigned before it.
     */
    private static volatile UKeyManageInterface uKeyManageInterface;
    /**
     * Shared engine; it is set during first creation before the instance is published.
     */
    private static SecurityEngine mSecurityEngine;

    /**
     * Description: 获取UKeyManageInterface
     */
    public static UKeyManageInterface getInstance() throws SecEngineException {
        // Double-checked locking on this class's monitor, which UKeyManageEx.getInstance also
        // locks. The inner check stops racing callers from building a second instance.
        if (uKeyManageInterface == null) {
            synchronized (UKeyManageInterface.class) {
                if (uKeyManageInterface == null) {
                    // Assigned only after the engine lookup succeeds, so a failure here lets a
                    // later call retry creation.
                    try {
                        mSecurityEngine = SecurityEngine.getInstance();
                    } catch (SecurityEngineException e) {
                        // Any failure of the engine lookup is reported as status -3007, and the
                        // original status is dropped.
                        throw new SecEngineException(-3007);
                    }
                    uKeyManageInterface = new UKeyManageInterface();
                }
            }
        }
        return uKeyManageInterface;
    }

    /**
     * Description: 设置当私钥证书路径
     */
    public void setKeyPath(String keyPath) throws SecEngineException {
        try {
            mSecurityEngine.SetKeyPath(keyPath);
        } catch (SecurityEngineException e) {
            // The engine's status code is carried into the SecEngineException, so callers see the
            // same number under the other exception type.
            throw new SecEngineException(e.getStatus());
        }
    }
    /**
     * Description: 检查证书服务可用次数
     */
    public void checkPrivatePeriod(String domain, int[] period) throws SecurityEngineException {
        // period is the caller's array, handed to the engine as is; the engine exception is not
        // translated here.
        mSecurityEngine.CheckPrivatePeriod(domain, period);
    }

    /**
     * Description: 选择当前操作用户
     */
    public void changeCurrentUserEx(String domain, String userId, int deviceType) throws SecurityEngineException{
        mSecurityEngine.ChangeCurrentUserEx(domain, userId, deviceType);
    }
    /**
     * Description: 修改服务器密码
     */
    public void modifyServerPassword(String sDomain, String sOldPWD, String sNewPWD) throws SecurityEngineException{
        mSecurityEngine.ModifyServerPassword(sDomain , sOldPWD , sNewPWD);

    }


    /**
     * Description: 删除该用户的数据
     */
    public int deletePrivate(String Domain) {
        return mSecurityEngine.DeletePrivate(Domain);
    }

    /**
     * Description: 判断用户在设备上是否登录
     */
    public boolean isUserLogined(String Domain) {
        return mSecurityEngine.IsUserLogined(Domain);
    }

    /**
     * Description: 获取用户状态
     */
    public int getMemberStatus(String domain) throws SecurityEngineException {
        return mSecurityEngine.GetMemberStatus(domain);
    }

    /**
     * Description: 获取密码
     */
    public String loginSystemWithChap(String userId) throws SecurityEngineException {
        return mSecurityEngine.LoginSystemWithChap(userId);
    }

    /**
     * Description: 修改设备上缓存的私有信息
     */
    public void privateContentToDevice(String userId,
                                       String zhMC) throws SecurityEngineException {
        mSecurityEngine.PrivateContentToDevice(userId, zhMC);
    }
    /**
     * Description: 邀请邮箱注册
     */
    public void inviteRegisterMailId(String userId) throws SecurityEngineException{
        mSecurityEngine.InviteRegisterMailId(userId);
    }
    /**
     * Description: 注销userId登录
     */
    public void logoutWithUser(String Domain){
        mSecurityEngine.LogoutWithUser(Domain);
    }
    /**
     * Description: 修改本地和服务器密码
     */
    public void changePassword(String oldPassword, String newPassword) throws SecEngineException {
        try {
            // Engine string attribute 7 is read here and passed as the domain argument both of
            // modifyServerPassword and of the rollback below.
            String userId = mSecurityEngine.GetEngineStringAttribute(7);
            // The server password is changed first, and the local one only after that succeeds, so
            // a server failure leaves both unchanged and goes straight to the outer handler.
            modifyServerPassword(userId, oldPassword, newPassword);
            try {
                mSecurityEngine.ChangePassword(oldPassword, newPassword);
            } catch (SecurityEngineException e2) {
                // 还原服务器密码
                modifyServerPassword(userId, newPassword, oldPassword);
                // Reached only after the rollback succeeds. If the rollback itself throws, control
                // jumps to the outer catch, and the rollback's status is reported instead of the
                // local failure's.
                SecEngineException e = new SecEngineException(e2.getStatus());
                Log.e(GlobalSecurityEngine.TAG, "changePassword", e);
                throw e;
            }
        } catch (SecurityEngineException e) {
            SecEngineException e2 = new SecEngineException(e.getStatus());
            Log.e(GlobalSecurityEngine.TAG, "changePassword", e2);
            throw e2;
        }
        Log.i(GlobalSecurityEngine.TAG, "changePassword done");
    }
    /**
     * Description: 获取验证码
     */
    public void getVerifyCode(String opName, String encodePwd) throws SecEngineException {
        try {
            mSecurityEngine.GetVerifyCode(opName, encodePwd);
        } catch (SecurityEngineException e) {
            SecEngineException e2 = new SecEngineException(e.getStatus());
            Log.e(GlobalSecurityEngine.TAG, "getVerifyCode", e2);
            throw e2;
        }
        Log.i(GlobalSecurityEngine.TAG, "getVerifyCode...");
    }
    /**
     * Description: 登录激活
     */
    public void activeMobileIdAndDownloadKey(String userId, String mobileId, String pNum) throws SecEngineException {
        try {
            // The prior session is logged out first; a SecurityEngineException caught from that is
            // only printed and does not stop activation.
            logoutDevice();
        } catch (SecurityEngineException e) {
            e.printStackTrace();
        }
        try {
            // Login type 1 with an empty pin and user readies the device for activation. If either
            // call fails, the status is converted and rethrown, and activation is skipped when the
            // login fails.
            mSecurityEngine.LoginLocalDevice(1, "" , "");
            mSecurityEngine.ActiveMobileIdAndDownloadKey(userId, mobileId, pNum);
        } catch (SecurityEngineException e) {
            SecEngineException e2 = new SecEngineException(e.getStatus());
            Log.e(GlobalSecurityEngine.TAG, "activeMobileIdAndDownloadKey", e2);
            throw e2;
        }
        Log.i(GlobalSecurityEngine.TAG, "activeMobileIdAndDownloadKey...");
    }
    /**
     * Description: 下载签名密钥
     */
    public void downloadMailKey(String userId, String pin) throws SecEngineException {
        try {
            // Same logout-then-prepare sequence as activeMobileIdAndDownloadKey, ending in
            // DownloadMailKey instead of activation.
            logoutDevice();
        } catch (SecurityEngineException e) {
            e.printStackTrace();
        }
        try {
            // Login type 1 with empty pin and user prepares the device before the explicit
            // DownloadMailKey below.
            mSecurityEngine.LoginLocalDevice(1, "", "");
            mSecurityEngine.DownloadMailKey(userId, pin);
        } catch (SecurityEngineException e) {
            SecEngineException e2 = new SecEngineException(e.getStatus());
            Log.e(GlobalSecurityEngine.TAG, "downloadMailKey", e2);
            throw e2;
        }
        Log.i(GlobalSecurityEngine.TAG, "downloadMailKey...");
    }
    /**
     * Description: 注册邮箱
     */
    public void registerMailId(String userId, String mobileId) throws SecEngineException {
        try {
            mSecurityEngine.RegisterMailId(userId, mobileId);
        } catch (SecurityEngineException e) {
            SecEngineException e2 = new SecEngineException(e.getStatus());
            Log.e(GlobalSecurityEngine.TAG, "registerMailId", e2);
            throw e2;
        }
        Log.i(GlobalSecurityEngine.TAG, "registerMailId...");
    }
    /**
     * Description: 获取信息
     */
    public String getInformation(String domain, String name, int infoType) throws SecurityEngineException {
        return mSecurityEngine.GetInformation(domain, name, infoType);
    }

    /**
     * Description: 激活
     */
    public void ActiveIdentityAndDownload(String userId, String pin, String mobileNO) throws SecurityEngineException {
        mSecurityEngine.ActiveIdentityAndDownload(userId, pin, mobileNO);
    }



    /**
     * Description: 允许口令共享
     */
    public void startPasswordShared() {
        mSecurityEngine.StartPasswordShared();
    }

    public void stopPasswordShared() {
        mSecurityEngine.StopPasswordShared();
    }



    /**
     * Description: 重置设备PIN
     */
    public void resetDevicePin(int deviceType, String userId, String pin) throws SecEngineException {
        try {
            // deviceType, userId and pin go to the engine in that order; a failure is rethrown as
            // SecEngineException with the same status.
            mSecurityEngine.ResetDevicePin(deviceType, userId, pin);
        } catch (SecurityEngineException e) {
            SecEngineException e2 = new SecEngineException(e.getStatus());
            Log.e(GlobalSecurityEngine.TAG, "resetDevicePin", e2);
            throw e2;
        }
        Log.i(GlobalSecurityEngine.TAG, "resetDevicePin done");
    }
    /**
     * Description: 获取证书信息
     */
    public String getPrivateInfo(String sDomain) throws SecEngineException {
        String retStr = null;
        try {
            retStr = mSecurityEngine.GetPrivateInfo(sDomain);
        } catch (SecurityEngineException e) {
            SecEngineException e2 = new SecEngineException(e.getStatus());
            Log.e(GlobalSecurityEngine.TAG, "getPrivateInfo", e2);
            throw e2;
        }
        // A failed engine call always throws before this point, so retStr is null here only if the
        // engine itself returned null.
        Log.i(GlobalSecurityEngine.TAG, "getPrivateInfo done retStr is ["
                + retStr + "]");
        return retStr;
    }
    /**
     * Description: 枚举设备中已有的用户
     */
    public String[] enumUsers() throws SecEngineException {
        String retStr = null;
        String users[] = new String[1];
        int activedUsersNum = 0;
        //获取设备信息
        retStr = getDevicePrivateInfo();
        if (retStr == null) {
            return null;
        }
        // Field 0 must be at least 1 for an initialized device, field 2 is the count of active
        // users, and the names follow from field 3. For example, "1;x;2;Alice;Bob" yields
        // ["alice", "bob"].
        String retStrs[] = retStr.split(";");
        //设备是否初始化
        if (Integer.parseInt(retStrs[0]) < 1) {
            Log.i(GlobalSecurityEngine.TAG, "enumUsers[" + "请初始化设备" + "]");
            // An uninitialized device, meaning field 0 is below 1, is reported as status -2013.
            throw new SecEngineException(-2013);
        } else {
            activedUsersNum = Integer.parseInt(retStrs[2]);
            if (activedUsersNum < 1) {
                // With zero users the result is a one-element array holding an empty string, not
                // an empty array.
                users[0] = "";
            } else {
                users = new String[activedUsersNum];
                for (int i = 0; i < activedUsersNum; i++) {
                    // Names are lowercased so that loginLocalDevice can compare them with a
                    // lowercased userId. A count larger than the number of names throws
                    // ArrayIndexOutOfBoundsException, and a non-numeric field throws
                    // NumberFormatException.
                    users[i] = retStrs[i + 3].toString().toLowerCase();
                }
            }
        }
        Log.i(GlobalSecurityEngine.TAG, "enumUsers[" + users + "]");
        return users;
    }
    /**
     * Description: 获取设备信息
     */
    public String getDevicePrivateInfo() throws SecEngineException {
        String retStr = null;
        // With no engine set, the call is skipped and null is returned instead of an exception.
        if (mSecurityEngine != null) {
            try {
                retStr = mSecurityEngine.GetDevicePrivateInfo();
                Log.i(GlobalSecurityEngine.TAG, "getDevicePrivateInfo return ["
                        + retStr + "]");
            } catch (SecurityEngineException e) {
                SecEngineException e2 = new SecEngineException(e.getStatus());
                Log.e(GlobalSecurityEngine.TAG, "getDevicePrivateInfo", e2);
                throw e2;
            }
        }
        return retStr;
    }
    /**
     * Description: 判断是否是手机号码
     */
    public static boolean isMobileNO(String mobiles) {
        // Matches exactly 11 digits starting with 1. For example, "13800000000" matches, while
        // "+8613800000000" or a 10-digit string does not. The login methods use this test to
        // choose a verification code over a key download.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(mobiles);
        // The match result is printed to standard output and then computed again by a second
        // matches call, which gives the same answer.
        System.out.println(m.matches());
        return m.matches();
    }

    /**
     * Description: 登入用户设备
     */
    public int loginLocalDeviceMultiEx(String pin, String userId, String mobileId, int deviceType) throws SecEngineException {
        try {
            // Login type 1 with pin, userId, mobileId and deviceType. On success the period check
            // runs, any failure in it is only printed, and the method returns 1.
            mSecurityEngine.LoginLocalDeviceMultiEx(1, pin, userId, mobileId, deviceType);
            int[] period = {0};
            try {
                mSecurityEngine.CheckPrivatePeriod("", period);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (SecurityEngineException e1) {
            try {
                // Only statuses -2002, -93 and -45 lead to the fallback below; any other status is
                // converted, logged and thrown.
                if (-2002 != (e1.getStatus())
                        && -93 != e1.getStatus()
                        && -45 != e1.getStatus()) {
                    SecEngineException e2 = new SecEngineException(e1.getStatus());
                    Log.e(GlobalSecurityEngine.TAG, "loginDevice", e2);
                    throw e2;
                }
                try {
                    mSecurityEngine.LoginLocalDevice(1, "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int iCheckErrCode = e1.getStatus();
                // The phone test is applied to the pin argument. A match requests a verification
                // code and returns 2; otherwise the key is downloaded with pin, userId, mobileId
                // and deviceType, and the method returns 1.
                if (isMobileNO(pin)) {
                    mSecurityEngine.GetVerifyCode(pin, userId);
                    return 2;
                } else {
                    mSecurityEngine.DownloadMailKeyEx(pin, userId, mobileId, deviceType);
                    return 1;
                }
            } catch (SecurityEngineException e) {
                SecEngineException e2 = new SecEngineException(e.getStatus());
                Log.e(GlobalSecurityEngine.TAG, "loginDevice", e2);
                throw e2;
            }
        }
        Log.i(GlobalSecurityEngine.TAG, "loginDevice...");
        return 1;
    }
    /**
     * Description: 注销设备
     */
    public void logoutDevice() throws SecEngineException {
        if (mSecurityEngine != null) {
            try {
                mSecurityEngine.Logout();
                Log.i(GlobalSecurityEngine.TAG, "logoutDevice...");
            } catch (SecurityEngineException e) {
                SecEngineException e2 = new SecEngineException(e.getStatus());
                Log.e(GlobalSecurityEngine.TAG, "logoutDevice", e2);
                throw e2;
            }
        }
    }
    /**
     * Description: PKI方式登入设备
     */
    public int loginLocalDevicePKI(String pin, String userId) throws SecEngineException {
        try {
            // Login type -1 is used here instead of the 1 used by the other login paths; the
            // method returns 1 whenever the engine call does not throw.
            mSecurityEngine.LoginLocalDevice(-1, pin, userId);
        } catch (SecurityEngineException e) {
            SecEngineException e2 = new SecEngineException(e.getStatus());
            Log.e(GlobalSecurityEngine.TAG, "loginLocalDevicePKI", e2);
            throw e2;
        }
        return 1;
    }
    /**
     * Description: 登入用户设备
     */
    public int loginLocalDevice(String userId, String pin) throws SecEngineException {
        boolean isUserExisted = false;
        try {
            // 枚举用户判断是否有此用户
            String[] userNames = enumUsers();
            if (null != userNames) {
                for (int i = 0; i < userNames.length; i++) {
                    if (userNames[i].equals(userId.toLowerCase())) {
                        isUserExisted = true;
                        break;
                    }
                }
            }
            // A user not yet on the device skips the normal login. A phone-number userId gets a
            // verification code and returns 2; otherwise DownloadMailKey runs and control falls
            // through to return 1.
            if (!isUserExisted) {
                // 初始化用户密钥
                try {
                    mSecurityEngine.LoginLocalDevice(1, "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isMobileNO(userId)) {
                    mSecurityEngine.GetVerifyCode(userId, pin);
                    return 2;
                } else {
                    System.out.println("userID:" + userId);
                    mSecurityEngine.DownloadMailKey(userId, pin);
                }
            } else {
                try {
                    // Known users log in with type 1, userId and pin; on success the period check
                    // runs, and its failures are only printed.
                    mSecurityEngine.LoginLocalDeviceMulti(1, userId, pin);
                    int[] period = {0};
                    try {
                        mSecurityEngine.CheckPrivatePeriod("", period);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (SecurityEngineException e1) {
                    // The fallback statuses here are -2002, -93 and -49, which differ from the -45
                    // accepted in loginLocalDeviceMultiEx; other statuses are converted and
                    // thrown.
                    if (-2002 != (e1.getStatus())
                            && -93 != e1.getStatus()
                            && -49 != e1.getStatus()) {
                        SecEngineException e2 = new SecEngineException(e1.getStatus());
                        Log.e(GlobalSecurityEngine.TAG, "loginDevice", e2);
                        throw e2;
                    }
                    try {
                        mSecurityEngine.LoginLocalDevice(1, "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int iCheckErrCode = e1.getStatus();
                    // Unlike loginLocalDeviceMultiEx, the phone test here is applied to userId,
                    // and DownloadMailKey takes only userId and pin.
                    if (isMobileNO(userId)) {
                        mSecurityEngine.GetVerifyCode(userId, pin);
                        return 2;
                    } else {
                        mSecurityEngine.DownloadMailKey(userId, pin);
                        return 1;
                    }
                }
            }
        } catch (SecurityEngineException e) {
            // Catches engine failures from the new-user path and the fallback calls, such as a
            // failing GetVerifyCode or DownloadMailKey, and rethrows them with the same status.
            SecEngineException e2 = new SecEngineException(e.getStatus());
            Log.e(GlobalSecurityEngine.TAG, "loginDevice", e2);
            throw e2;
        }
        Log.i(GlobalSecurityEngine.TAG, "loginDevice...");
        // Result 1 covers both a successful login and a completed key download for a new user; 2
        // is returned only after a verification code request.
        return 1;
    }
    /**
     * Description: 刷新设备列表
     */
    public int RefreshDevices() throws SecEngineException {
        try {
            // SecurityEngine.RefreshDevices is static, so this call does not touch
            // mSecurityEngine; its int result is returned unchanged.
            return SecurityEngine.RefreshDevices();
        } catch (SecurityEngineException e) {
            SecEngineException e2 = new SecEngineException(e.getStatus());
            Log.e(GlobalSecurityEngine.TAG, "RefreshDevices", e2);
            throw e2;
        }
    }
}
