/*
 * Process-wide singleton that forwards each call directly to the SecurityEngine instance fetched
 * when the singleton is first created. No method adds logic or converts exceptions, so
 * SecurityEngineException reaches callers unchanged and array parameters are handed to the engine
 * as they are. getInstance must be called before any method, since the engine reference is set
 * only there.
 */
package com.velrolor;

public class TwoFactorManager {

    /**
     * Volatile so that a thread reading a non-null value outside the lock also sees a fully built
     * instance.
     */
    private static volatile TwoFactorManager twoFactorManager;
    /**
     * Assigned inside the lock before twoFactorManager, so the volatile write of the manager also
     * makes this reference visible to threads that skip the lock.
     */
    private static SecurityEngine mSecurityEngine;

    /**
     * 获取实例对象
     *
     * @return 单例对象
     * @throws SecurityEngineException
     */
    public static TwoFactorManager getInstance() throws SecurityEngineException {
        if (null == twoFactorManager) {
            // Locks on UKeyManageInterface's class object rather than this class, so any code
            // synchronizing on that same class contends with first creation here.
            synchronized (UKeyManageInterface.class) {
                if (null == twoFactorManager) {
                    // The engine is fetched once and kept for the process; the manager is set only
                    // after it, so a failed fetch leaves it unset and the next call tries again.
                    mSecurityEngine = SecurityEngine.getInstance();
                    twoFactorManager = new TwoFactorManager();
                }
            }
        }
        return twoFactorManager;
    }

    /**
     * Returns nothing; the caller-owned int arrays are passed by reference to the engine, which is
     * the only way data can come back from this call.
     */
    public void GetMemberStatusEx(String strAppID, String strUID, int[] nMemberStatus, int[] nMemberFlag,
            int[] nKeyProtectionFlag) throws SecurityEngineException {
        mSecurityEngine.GetMemberStatusEx(strAppID, strUID, nMemberStatus, nMemberFlag, nKeyProtectionFlag);
    }

    public String GetMemberFactor(String strAppID, String strUID) throws SecurityEngineException {
        return mSecurityEngine.GetMemberFactor(strAppID, strUID);
    }

    public void StartTwoFactorAuth(String strAppID, String strUID, int nFactorType, int nFlag, String param1, String param2) throws SecurityEngineException {
        mSecurityEngine.StartTwoFactorAuth(strAppID, strUID, nFactorType, nFlag, param1, param2);
    }

    /**
     * Unlike most methods here, returns the engine's string result.
     */
    public String SetKeyProtection(String strAppID, String strUID, int nProtectionType, int nFlag, String param1, String param2) throws SecurityEngineException {
        return mSecurityEngine.SetKeyProtection(strAppID, strUID, nProtectionType, nFlag, param1, param2);
    }

    public void ChangeMemberPwd(String strAppID, String strUID, String strPin, int nFlag, String param1, String param2) throws SecurityEngineException {
        mSecurityEngine.ChangeMemberPwd(strAppID, strUID, strPin, nFlag, param1, param2);
    }

    public void ResetPasswordByProtection(String strAppID, String strUID, String strPin, String strParam) throws SecurityEngineException {
        mSecurityEngine.ResetPasswordByProtection(strAppID, strUID, strPin, strParam);
    }

    /**
     * Like GetMemberStatusEx, passes the caller's protectionType array straight to the engine and
     * returns nothing.
     */
    public void ForgetPassword(String strAppID, String strUID, int[] protectionType) throws SecurityEngineException {
        mSecurityEngine.ForgetPassword(strAppID, strUID, protectionType);
    }

    public void ResetMemberPwdByAuthCode(String strAppID, String strUID, int nProtectionType, String strParam, String strPin) throws SecurityEngineException {
        mSecurityEngine.ResetMemberPwdByAuthCode(strAppID, strUID, nProtectionType, strParam, strPin);
    }

    public void ResetMemberPwdByAuthCodeEx(String strAppID, String strUID, int nProtectionType, String strParam, String strPin, int nFlag, String param1, String param2) throws SecurityEngineException {
        mSecurityEngine.ResetMemberPwdByAuthCodeEx(strAppID, strUID, nProtectionType, strParam, strPin, nFlag, param1, param2);
    }

    public void DownloadPrivateKey(String strAppID, String strUID, String strPin, int nDownloadFlag, int nFlag, String param1, String param2) throws SecurityEngineException {
        mSecurityEngine.DownloadPrivateKey(strAppID, strUID, strPin, nDownloadFlag, nFlag, param1, param2);
    }

    public void SetPasswordProtection(String strAppID, String strUID, String strPin, String strParam) throws SecurityEngineException {
        mSecurityEngine.SetPasswordProtection(strAppID, strUID, strPin, strParam);
    }
}
