/*
 * Exposes a lazily created singleton whose instance methods forward each call unchanged to a
 * SecurityEngine fetched during that creation. They return the engine's result and let its
 * SecurityEngineException propagate. Callers get the object through getInstance, which looks up
 * the engine before publishing the instance, so the instance methods run against the engine stored
 * at that moment. ForceExchangeParameters is static and calls the engine class directly, so it
 * needs no prior getInstance. Array arguments are handed to the engine as the same objects, so
 * values the engine writes into them reach the caller.
 */
package com.velrolor;

/**
 *SecurityEngine
 */
public class UKeyManageEx {
    /**
     * Written only inside the locked block of getInstance. It is volatile so that the unlocked
     * first check there sees a fully built instance.
     */
    private static volatile UKeyManageEx uKeyManageEx;
    /**
     * Set in getInstance just before the volatile instance write, so a thread that reads a
     * non-null instance there also sees this engine under the Java memory model.
     */
    private static SecurityEngine mSecurityEngine;

    /**
     * Description: 获取UKeyManageEx
     */
    public static UKeyManageEx getInstance() throws SecurityEngineException {
        // Double-checked locking: the unlocked test skips the lock once the instance exists. The
        // second test inside the lock keeps two threads that both saw null from each creating an
        // instance.
        if (uKeyManageEx == null) {
            // The lock is the UKeyManageInterface class object, which is the same monitor
            // UKeyManageInterface.getInstance locks, so creation of the two singletons is
            // serialized against each other.
            synchronized (UKeyManageInterface.class) {
                if (uKeyManageEx == null) {
                    // The instance is published only after the engine is fetched; if
                    // SecurityEngine.getInstance throws, it stays unset and the next call tries
                    // again.
                    mSecurityEngine = SecurityEngine.getInstance();
                    uKeyManageEx = new UKeyManageEx();
                }
            }
        }
        return uKeyManageEx;
    }

    /**
     * Description: DownloadMailKeyEx
     */
    public void DownloadMailKeyEx(String mailId, String password, String serverUrl, int keyType)
            throws SecurityEngineException {
        // Pure delegation: mailId, password, serverUrl and keyType reach the engine unchanged, and
        // any SecurityEngineException propagates to the caller as is.
        mSecurityEngine.DownloadMailKeyEx(mailId, password, serverUrl, keyType);
    }


    /**
     * Description: GetInformation
     */
    public String GetInformation(String userId, String domain, int infoType)
            throws SecurityEngineException {
        return mSecurityEngine.GetInformation(userId, domain, infoType);
    }

    /**
     * Description: SetParameterExChangeServer
     */
    public void SetParameterExChangeServer(String serverType, int serverPort)
            throws SecurityEngineException {
        mSecurityEngine.SetParameterExChangeServer(serverType, serverPort);
    }


    /**
     * Description: SetExchangeCAPath
     */
    public void SetExchangeCAPath(String exchCAPath) throws SecurityEngineException {
        mSecurityEngine.SetExchangeCAPath(exchCAPath);
    }

    /**
     * Description: SetExchangeCAFile
     */
    public void SetExchangeCAFile(String exchCAFile) throws SecurityEngineException {
        mSecurityEngine.SetExchangeCAFile(exchCAFile);
    }

    /**
     * Description: ForceExchangeParameters
     */
    public static int ForceExchangeParameters(int forceExchange) {
        // Static, so it works whether or not getInstance has been called; the int result is the
        // engine's return value unchanged.
        return SecurityEngine.ForceExchangeParameters(forceExchange);
    }


    /**
     * Description: RegisterMailIdEx
     */
    public void RegisterMailIdEx(String domain, String mobileId, String name)
            throws SecurityEngineException {
        mSecurityEngine.RegisterMailIdEx(domain, mobileId, name);
    }

    /**
     * Description: LoginLocalDeviceMultiEx
     */
    public void LoginLocalDeviceMultiEx(int loginType, String deviceInfo, String pin, String userInfo
            , int deviceTye) throws SecurityEngineException {
        mSecurityEngine.LoginLocalDeviceMultiEx(loginType, deviceInfo, pin, userInfo, deviceTye);
    }

    /**
     * Description: ActiveIdentityAndDownloadEx2
     */
    public void ActiveIdentityAndDownloadEx2(String userId, String password, String mobileNO,
                                             String keyPath) throws SecurityEngineException {
        mSecurityEngine.ActiveIdentityAndDownloadEx2(userId, password, mobileNO, keyPath);
    }

    /**
     * Description: DecryptSignMailStringEx
     */
    public String DecryptSignMailStringEx(String userInfo, byte[] signCert,
                                          int[] proCode, int[] verified) {
        // Declares no checked exception. proCode and verified are the caller's own arrays, so
        // anything the engine stores in them is visible once the call returns.
        return mSecurityEngine.DecryptSignMailStringEx(userInfo, signCert, proCode, verified);
    }

    /**
     * Description: EncryptSignMailStringEx
     */
    public String EncryptSignMailStringEx(String content, String receiverId,
                                          int secLevel, String opUserId) {
        // Also declares no checked exception, so failures can reach the caller only through the
        // returned string or an unchecked exception.
        return mSecurityEngine.EncryptSignMailStringEx(content, receiverId, secLevel, opUserId);
    }

    /**
     * Description: GetMemberStatusEx2
     */
    public void GetMemberStatusEx2(String opName, String opPwd,
                                   String userId, int[] status, int[] expiry, int[] checkErrCode)
            throws SecurityEngineException {
        // Returns nothing, so the status, expiry and checkErrCode arrays, passed as the caller's
        // own objects, are the only channel for results other than an exception.
        mSecurityEngine.GetMemberStatusEx2(opName, opPwd, userId, status, expiry, checkErrCode);
    }

    /**
     * Description: StartTwoFactorAuthEx2
     */
    public void StartTwoFactorAuthEx2(String opName, String opPwd,
                                      String userId, int iDelayTime, int iCurrentDeviceType,
                                      String sPushServerAddr, String sPushAuthPhoneNumber)
            throws SecurityEngineException {
        mSecurityEngine.StartTwoFactorAuthEx2(opName, opPwd, userId, iDelayTime, iCurrentDeviceType
                , sPushServerAddr, sPushAuthPhoneNumber);
    }

    /**
     * Description: SetKeyProtectionEx2
     */
    public String SetKeyProtectionEx2(String opName, String opPwd,
                                      String userId, int iOpType, int iFactorTypes, String sResetPwd
            , String sAutoMobileNumber) throws SecurityEngineException {
        // Unlike the other Ex2 account calls that return void, this one hands back the engine's
        // string result.
        return mSecurityEngine.SetKeyProtectionEx2(opName, opPwd, userId, iOpType, iFactorTypes
                , sResetPwd, sAutoMobileNumber);
    }

    /**
     * Description: ForgetPasswordEx2
     */
    public void ForgetPasswordEx2(String opName, String opPwd,
                                  String userId, int[] errorStatusCode) throws SecurityEngineException {
        mSecurityEngine.ForgetPasswordEx2(opName, opPwd, userId, errorStatusCode);
    }

    /**
     * Description: ResetMemberPwdByAuthCodeEx2
     */
    public void ResetMemberPwdByAuthCodeEx2(String opName, String opPwd,
                                            String userId, int iOpType, String sAuthcode, String sNewPWD
            , int iFactorTypes, String sResetPwd, String sMobileNumber)
            throws SecurityEngineException {
        mSecurityEngine.ResetMemberPwdByAuthCodeEx2(opName, opPwd, userId, iOpType, sAuthcode,
                sNewPWD, iFactorTypes, sResetPwd, sMobileNumber);
    }

    /**
     * Description: GetMemberFactorEx2
     */
    public String GetMemberFactorEx2(String opName, String opPwd, String userId)
            throws SecurityEngineException {
        return mSecurityEngine.GetMemberFactorEx2(opName, opPwd, userId);
    }

    /**
     * Description: ChangeMemberPwdEx2
     */
    public void ChangeMemberPwdEx2(String opName, String opPwd,
                                   String userId, String sNewPwd, int iFactorTypes, String sResetPwd
            , String sMobileNumber) throws SecurityEngineException {
        mSecurityEngine.ChangeMemberPwdEx2(opName, opPwd, userId, sNewPwd, iFactorTypes, sResetPwd
                , sMobileNumber);
    }

    /**
     * Description: GetVerifyCodeEx2
     */
    public void GetVerifyCodeEx2(String opName, String opPwd, String userId)
            throws SecurityEngineException {
        mSecurityEngine.GetVerifyCodeEx2(opName, opPwd, userId);
    }


    /**
     * Description: isUserExists
     */
    public int IsUserExists(String domain, String userName, int deviceType ){
        // Returns the engine's int unchanged and declares no checked exception, so that code is
        // the only failure signal besides unchecked exceptions.
        return mSecurityEngine.IsUserExists(domain, userName, deviceType);
    }

    /**
     * Description: ModifyServerPasswordEx
     */
    public void ModifyServerPasswordEx(String userId, String domain, String oldPwd, String newPwd)
            throws SecurityEngineException {
        mSecurityEngine.ModifyServerPasswordEx(userId, domain, oldPwd, newPwd);
    }

    /**
     * Description: RegisterMailIdEx2
     */
    public void RegisterMailIdEx2(String opName, String opPwd,
                                  String userId, String mobileId) throws SecurityEngineException {
        mSecurityEngine.RegisterMailIdEx2(opName, opPwd, userId, mobileId);
    }

    /**
     * Description: GetIBCAddressEx
     */
    public String GetIBCAddressEx(String userId, String domain, int deviceType) {
        // Declares no checked exception; the address string comes straight from the engine.
        return mSecurityEngine.GetIBCAddressEx(userId, domain, deviceType);
    }

    /**
     * Description: GetIBCAddress
     */
    public String GetIBCAddress(String userId) {
        // Single-argument form, while GetIBCAddressEx additionally passes domain and deviceType to
        // the engine.
        return mSecurityEngine.GetIBCAddress(userId);

    }

    /**
     * Description: ActiveMobileIdAndDownloadKeyEx2
     */
    public void ActiveMobileIdAndDownloadKeyEx2(String userId, String domain, String password,
                                                String serverUrl) throws SecurityEngineException {
        // userId, domain, password and serverUrl are forwarded in the same order they are
        // received.
        mSecurityEngine.ActiveMobileIdAndDownloadKeyEx2(userId, domain, password, serverUrl);
    }

}
