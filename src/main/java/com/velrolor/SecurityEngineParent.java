/*
 * Wraps one SecurityEngine instance held in mSecurityEngine, and most methods turn an engine
 * SecurityEngineException into a SecEngineException with the same status, logged under TAG.
 * initSecurityEngine must run first: it loads error messages from the ErrorMsg.xml asset, calls
 * SecurityEngine.Init with the parent of the app's files directory, optionally sets up the proxy,
 * and only then stores the engine in mSecurityEngine. The login methods look for the user in
 * enumUsers, which parses the semicolon-separated text from getDevicePrivateInfo. When the user is
 * absent, or login fails with certain statuses, they request a verify code or download a key
 * instead. freeSecurityEngine releases the engine and clears the field so init can run again.
 */
package com.velrolor;

import android.content.Context;
import android.util.Log;

import com.velrolor.api.SecEngineException;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SecurityEngineParent {
	public static String TAG = "SecurityEngine_Method";

	/* 返回码 */
	public final int ERROR_REMOTE_EXCEPTION = -101;
	/**
	 * Only setIBCServer returns this; failures in every method throw instead of returning a code.
	 */
	public final int RET_SUCCESS = 1;

	/**
	 * Null until initSecurityEngine succeeds and again after freeSecurityEngine; most methods
	 * dereference it without a check, while getDevicePrivateInfo, logoutDevice and
	 * freeSecurityEngine do nothing when it is null.
	 */
	public SecurityEngine mSecurityEngine;

	/* 无用变量 */
	@Deprecated
	private int m_HttpProxyPort = 0;
	@Deprecated
	private int m_SocksProxyPort = 0;

	/**
	 * Queries attribute 17 from the engine on each call, the same attribute initSecurityEngine
	 * copies into m_HttpProxyPort, so it reflects the engine's current value rather than the copy.
	 */
	public int getM_HttpProxyPort() throws SecEngineException {
		try {
			return mSecurityEngine.GetEngineIntegerAttribute(17);
		} catch (SecurityEngineException e) {
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "getM_HttpProxyPort", secEngineException);
			throw secEngineException;
		}
	}

	/**
	 * Same as getM_HttpProxyPort but for attribute 18, the one initSecurityEngine copies into
	 * m_SocksProxyPort.
	 */
	public int getM_SocksProxyPort() throws SecEngineException {
		try {
			return mSecurityEngine.GetEngineIntegerAttribute(18);
		} catch (SecurityEngineException e) {
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "getM_SocksProxyPort", secEngineException);
			throw secEngineException;
		}
	}

	/**
	 * Delegates with autoConfig true, so the proxy is set up by default.
	 */
	public void initSecurityEngine(Context context) throws SecEngineException {
		initSecurityEngine(context, true);
	}

	public void initSecurityEngine(Context context, boolean autoConfig) throws SecEngineException {
		
		// Double-checked on the class object: the outer check skips the lock once an engine
		// exists, and the inner check stops a second thread that also saw null from running Init
		// again.
		if (mSecurityEngine == null) {
			synchronized (SecurityEngineParent.class) {
				if (mSecurityEngine == null) {
					try {
						// A missing or unreadable asset is only printed, so init goes on without
						// the error message data.
						String str = "ErrorMsg.xml";
						SecurityEngineExceptionData
								.getInstance()
								.init(context.getAssets().open(str));
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					
					// Cuts off the last path segment to get the parent of the files directory,
					// e.g. /a/b/files becomes /a/b, which is what SecurityEngine.Init receives.
					String strSrcDir = context.getApplicationContext().getFilesDir().getAbsolutePath();
					if (null != strSrcDir) {
						int slashIndex = strSrcDir.lastIndexOf("/");
						strSrcDir = strSrcDir.substring(0, slashIndex);
					}
					
					try {
						SecurityEngine.Init(strSrcDir);

						SecurityEngine engine = SecurityEngine.getInstance();
						
						// ProxyInit must run before these reads; attribute 16 becomes the engine's
						// m_proxyHandle, which addNTLSProxyModule later passes on, so that method
						// needs an init with autoConfig true.
						if (autoConfig) {
							engine.ProxyInit();
							engine.m_proxyHandle = engine
									.GetEngineIntegerAttribute(16);
							m_HttpProxyPort = engine.GetEngineIntegerAttribute(17);
							m_SocksProxyPort = engine.GetEngineIntegerAttribute(18);
						}
						// Assigned last, after Init and any proxy setup succeed, so a failure
						// leaves the field null and the next call retries the whole sequence.
						mSecurityEngine = engine;

						Log.i(TAG, "initSecurityEngine...");
					} catch (SecurityEngineException e) {
						SecEngineException secEngineException = new SecEngineException(e.getStatus());
						Log.e(TAG, "initSecurityEngine", secEngineException);
						throw secEngineException;
					}
				}
			}
		}
	}
	
	/**
	 * Passes the proxy handle stored during init, the local nSvcHttps value and the caller's
	 * nProxyMtype, with empty strings and zeros for the rest; engine errors propagate unwrapped.
	 */
	public void addNTLSProxyModule(int nProxyMtype) throws SecurityEngineException {
		int nSvcHttps = 5;

		mSecurityEngine.AddNTLSProxyModuleEx2(mSecurityEngine.m_proxyHandle, 
				0, nSvcHttps, "", 
				0, 
				0, 
				0, 
				nProxyMtype, "");
	}
	
	/**
	 * Passes 37 as the first argument and the caller's attribute as the second;
	 * GetGlobalRouteAttribute differs only by passing 36. Neither converts engine exceptions.
	 */
	public String GetGlobalAddressAttribute(int globalAttribute) throws SecurityEngineException {
		return mSecurityEngine.GetStringGlobalStringAttributeNew(37, globalAttribute);
	}
	
	public String GetGlobalRouteAttribute(int globalAttribute) throws SecurityEngineException {
		return mSecurityEngine.GetStringGlobalStringAttributeNew(36, globalAttribute);
	}
	
	/**
	 * On failure logs both the raw and the wrapped exception before throwing, so a caller only
	 * ever sees RET_SUCCESS as a return value.
	 */
	public int setIBCServer(String ibcServer) throws SecEngineException {
		try {
			mSecurityEngine.SetIBCServer(ibcServer);

			Log.i(TAG, "setIBCServer...");

			return RET_SUCCESS;
		} catch (SecurityEngineException e) {
			Log.i(TAG, "setIBCServer", e);
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "setIBCServer", secEngineException);
			throw secEngineException;
		}
	}

	public void changePassword(String oldPassword, String newPassword)
			throws SecEngineException {
		try {
			// Engine string attribute 7 is read once and given to both ModifyServerPassword calls,
			// so the rollback uses the same value as the update.
			String decodePwd = mSecurityEngine
					.GetEngineStringAttribute(7);
			// 更新服务密码
			mSecurityEngine.ModifyServerPassword(decodePwd, oldPassword, newPassword);

			// Nested so that only a ChangePassword failure triggers the rollback; if the first
			// ModifyServerPassword fails, the outer catch rethrows with nothing to undo. If the
			// rollback itself throws, the outer catch wraps the rollback's status instead of
			// ChangePassword's.
			try {
				// 更新证书保护口令
				mSecurityEngine.ChangePassword(oldPassword, newPassword);
			} catch (SecurityEngineException e) {
				// 证书保护口令回退, 防止两个口令不一致
				mSecurityEngine.ModifyServerPassword(decodePwd, newPassword, oldPassword);
				
				SecEngineException secEngineException = new SecEngineException(e.getStatus());
				Log.e(TAG, "changePassword", secEngineException);
				throw secEngineException;
			}
			Log.i(TAG, "changePassword done");
		} catch (SecurityEngineException e) {
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "changePassword", secEngineException);
			throw secEngineException;
		}
	}
	
	public void resetDevicePin(int nPinType, String oldPin, String newPin) throws SecEngineException {
		try {
			mSecurityEngine.ResetDevicePin(nPinType, oldPin, newPin);
			Log.i(TAG, "resetDevicePin done");
		} catch (SecurityEngineException e) {
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "resetDevicePin", secEngineException);
			throw secEngineException;
		}
	}

	/**
	 * 获取用户信息
	 * 
	 * @param strName
	 *            指定要获取的属性名
	 * @return 返回用户信息
	 * @throws SecEngineException
	 */
	public String getPrivateInfo(String strName) throws SecEngineException {
		try {
			String retStr = mSecurityEngine.GetPrivateInfo(strName);

			Log.i(TAG, "getPrivateInfo done");

			return retStr;
		} catch (SecurityEngineException e) {
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "getPrivateInfo", secEngineException);
			throw secEngineException;
		}
	}
	
	/**
	 * 获取所有用户信息
	 * 
	 * @return 用户ID数组, 引擎未初始化时返回null
	 * @throws SecEngineException
	 */
	public String[] enumUsers() throws SecEngineException {

		// Null here means the engine is not initialized; other failures arrive as a
		// SecEngineException from getDevicePrivateInfo.
		String s = getDevicePrivateInfo();
		if (null == s)
			return null;

		// Field 0 is a state code, field 2 the user count and IDs follow from index 3, so
		// "1;x;2;Alice;Bob" yields {"alice", "bob"}. A non-numeric state or count field throws
		// NumberFormatException.
		String[] userIDArray = s.split(";");
		int stateCode = Integer.parseInt(userIDArray[0]);

		/* 设备不可用 ？ */
		if (stateCode < 1) {
			Log.i(TAG, "enumUsers[请初始化设备]");
			throw new SecEngineException(-2013);
		}

		/* 用户数量 */
		int userCount = Integer.parseInt(userIDArray[2]);
		String[]ret = null;
		// A count of zero or less gives a one-element array holding "" rather than an empty array,
		// so loginLocalDevice still loops once and finds no match for a non-empty ID.
		if (userCount >= 1) {
			ret = new String[userCount];
			for (int i = 0; i < ret.length; i++)
				ret[i] = userIDArray[i + 3].toString().toLowerCase();
		} else
			ret = new String[] {""};

		Log.i(TAG, "enumUsers[" + ret + "]");

		return ret;
	}
	
	/**
	 * Returns null instead of throwing when the engine is not initialized.
	 */
	public String getDevicePrivateInfo() throws SecEngineException {
		String s = null;
		if (mSecurityEngine != null) {
			try {
				s = mSecurityEngine
						.GetDevicePrivateInfo();
				Log.i(TAG, "getDevicePrivateInfo done");
			} catch (SecurityEngineException e) {
				SecEngineException secEngineException = new SecEngineException(e.getStatus());
				Log.e(TAG, "getDevicePrivateInfo", secEngineException);
				throw secEngineException;
			}
		}
		return s;
	}
	
	public void getVerifyCode(String strUserID, String strAuthInfo)
			throws SecEngineException {
		try {
			mSecurityEngine.GetVerifyCode(strUserID, strAuthInfo);

			Log.i(TAG, "getVerifyCode...");
		} catch (SecurityEngineException e) {
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "getVerifyCode", secEngineException);
			throw secEngineException;
		}
	}
	
	public void activeMobileIdAndDownloadKey(String strUserID, String strAuthInfo, String strPassword) throws SecEngineException {
		try {
			// A failing logout is only printed so the sequence continues; the local login with
			// type 0 and empty credentials must come before the activation call.
			mSecurityEngine.Logout();
		} catch (SecurityEngineException e1) {
			e1.printStackTrace();
		}
		try {
			mSecurityEngine.LoginLocalDevice(0, "", "");
			mSecurityEngine.ActiveMobileIdAndDownloadKey(strUserID, strAuthInfo, strPassword);

			Log.i(TAG, "activeMobileIdAndDownloadKey...");
		} catch (SecurityEngineException e) {
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "activeMobileIdAndDownloadKey", secEngineException);
			throw secEngineException;
		}
	}
	
	public void downloadMailKey(String strUserID, String strPassword) throws SecEngineException {
		try {
			// Same logout-then-local-login sequence as activeMobileIdAndDownloadKey, before the
			// key download.
			mSecurityEngine.Logout();
		} catch (SecurityEngineException e1) {
			e1.printStackTrace();
		}
		try {
			mSecurityEngine.LoginLocalDevice(0, "", "");
			mSecurityEngine.DownloadMailKey(strUserID, strPassword);

			Log.i(TAG, "downloadMailKey...");
		} catch (SecurityEngineException e) {
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "downloadMailKey", secEngineException);
			throw secEngineException;
		}
	}
	
	public void registerMailId(String strUserID, String strPassword) throws SecEngineException {
		try {
			// Unlike downloadMailKey there is no logout or local login first, so the call runs in
			// whatever session the engine has.
			mSecurityEngine.RegisterMailId(strUserID, strPassword);

			Log.i(TAG, "registerMailId...");
		} catch (SecurityEngineException e) {
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "registerMailId", secEngineException);
			throw secEngineException;
		}
	}

	/**
	 * 删除属性
	 * 
	 * @param strName
	 *            属性名称
	 * @return 引擎返回的结果
	 * @throws SecEngineException
	 */
	public int DeletePrivate(String strName) throws SecEngineException {
		// Returns the engine's result unchanged; there is no catch converting engine exceptions as
		// in most methods here.
		int ret = mSecurityEngine.DeletePrivate(strName);

		Log.i(TAG, "DeletePrivate...");

		return ret;
	}
	
	/****
	 * 对称加密函数
	 * 
	 * @param strInData
	 *            待加密数据
	 * @param nDataLen
	 *            待加密数据长度
	 * @param strPWD
	 *            用于加密数据的密码
	 * @param nPWDLen
	 *            密码的长度
	 * @param nIteratorCount
	 *            迭代次数
	 * @param nEncryptMethodIndex
	 *            加密算法索引
	 * @param strSalt
	 *            盐值
	 * @param nSaltLen
	 *            盐值的长度
	 * @param strIV
	 *            初始向量
	 * @param nIVLen
	 *            初始向量的长度
	 * @param strOutputData
	 *            加密后的数据
	 * @param nOutputDataLen
	 *            输出数据缓冲区的大小
	 * @throws SecEngineException
	 */
	public void CryptPBEncrypt(byte[] strInData,
			int nDataLen,
			byte[] strPWD,
			int nPWDLen,
			int nIteratorCount,
			int nEncryptMethodIndex,
			byte[] strSalt,
			int nSaltLen,
			byte[] strIV,
			int[] nIVLen,
			byte[] strOutputData,
			int nOutputDataLen) throws SecEngineException {
		try {
			// Arguments pass to the engine in the same order; the method returns nothing, so the
			// result reaches the caller only through the strOutputData array.
			mSecurityEngine.CryptPBEncrypt(strInData, nDataLen,
					strPWD, nPWDLen,
					nIteratorCount, nEncryptMethodIndex,
					strSalt, nSaltLen,
					strIV, nIVLen,
					strOutputData, nOutputDataLen);

			Log.i(TAG, "CryptPBEncrypt...");
		} catch (SecurityEngineException e) {
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "CryptPBEncrypt", secEngineException);
			throw secEngineException;
		}
	}
	
	/****
	 * 对称解密函数
	 * 
	 * @param strInData
	 *            待解密数据
	 * @param nDataLen
	 *            待解密数据长度
	 * @param strPWD
	 *            用于解密数据的密码
	 * @param nPWDLen
	 *            密码的长度
	 * @param nIteratorCount
	 *            迭代次数
	 * @param nEncryptMethodIndex
	 *            加密算法索引
	 * @param strSalt
	 *            盐值
	 * @param nSaltLen
	 *            盐值的长度
	 * @param strIV
	 *            初始向量
	 * @param nIVLen
	 *            初始向量的长度
	 * @param strOutputData
	 *            解密后的数据
	 * @param nOutputDataLen
	 *            输出数据缓冲区的大小
	 * @throws SecEngineException
	 */
	public void CryptPBDecrypt(byte[] strInData,
			int nDataLen,
			byte[] strPWD,
			int nPWDLen,
			int nIteratorCount,
			int nEncryptMethodIndex,
			byte[] strSalt,
			int nSaltLen,
			byte[] strIV,
			int[] nIVLen,
			byte[] strOutputData,
			int nOutputDataLen) throws SecEngineException {
		try {
			// Mirrors CryptPBEncrypt with the same argument order and output through
			// strOutputData.
			mSecurityEngine.CryptPBDecrypt(strInData, nDataLen,
					strPWD, nPWDLen,
					nIteratorCount, nEncryptMethodIndex,
					strSalt, nSaltLen,
					strIV, nIVLen,
					strOutputData, nOutputDataLen);

			Log.i(TAG, "CryptPBDecrypt...");
		} catch (SecurityEngineException e) {
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "CryptPBDecrypt", secEngineException);
			throw secEngineException;
		}
	}

	/**
	 * Matches exactly 11 digits beginning with 1, so "12345678901" matches while "+12345678901" or
	 * a 10-digit string does not; this choice sends a user to GetVerifyCode instead of a key
	 * download.
	 */
	public static boolean isMobileNO(String strUserID) {
		Pattern pattern = Pattern.compile("^1\\d{10}$");
		Matcher mathcer = pattern.matcher(strUserID);
		System.out.println(mathcer.matches());
		return mathcer.matches();
	}
	
	/**
	 * Returns 1 after a successful login, or after DownloadMailKeyEx when login fails with status
	 * -2002, -93 or -45; in those cases an ID accepted by isMobileNO gets a verify code request
	 * instead and returns 2. Any other status is rethrown.
	 */
	public int loginLocalDeviceMultiEx(String strUserID, String strPassWord, String strDeviceType, int nAuthID) throws SecEngineException {
		try {
			mSecurityEngine.LoginLocalDeviceMultiEx(1, strUserID, strPassWord, strDeviceType, nAuthID);
			int [] pnRemain = new int[]{0};
			try {
				// The check's errors are only printed and pnRemain is not read, so this step never
				// fails the login.
				mSecurityEngine.CheckPrivatePeriod("", pnRemain);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		catch (SecurityEngineException e) {
			if (-2002 == e.getStatus() || -93 == e.getStatus() || -45 == e.getStatus())
			{
				try {
					// Local login with type 1 and empty credentials, its failure ignored, comes
					// before the verify code or download call.
					mSecurityEngine.LoginLocalDevice(1, "", "");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				try {
					if (isMobileNO(strUserID)) {
						mSecurityEngine.GetVerifyCode(strUserID, strPassWord);
						return 2;
					}
					else{
						// Uses DownloadMailKeyEx with the device type and auth ID, where
						// loginLocalDevice uses plain DownloadMailKey.
						mSecurityEngine.DownloadMailKeyEx(strUserID, strPassWord,strDeviceType,nAuthID);
						return 1;
					}
				} catch (SecurityEngineException e1) {
					SecEngineException secEngineException = new SecEngineException(e1.getStatus());
					Log.e(TAG, "loginDevice", secEngineException);
					throw secEngineException;
				}
			}
			else{
				SecEngineException secEngineException = new SecEngineException(e.getStatus());
				Log.e(TAG, "loginDevice", secEngineException);
				throw secEngineException;
			}
		}
		
		Log.i(TAG, "loginDevice...");
		
		return 1;
	}

	/**
	 * Returns 2 when a verify code was requested and 1 otherwise. A user not found locally gets
	 * either a verify code or DownloadMailKey; after the download the method returns 1 without
	 * calling LoginLocalDeviceMulti.
	 */
	public int loginLocalDevice(String strUserID, String strPassWord) throws SecEngineException {
		boolean bHaveUser = false;
		try {
			// A null array, meaning no engine, leaves bHaveUser false, so the user is treated as
			// absent.
			String[] userIDArray = enumUsers();
			if (null != userIDArray) {
				int i = 0;
				for (i = 0; i < userIDArray.length; i++) {

					if (userIDArray[i].equals(strUserID.toLowerCase())) {
						bHaveUser = true;
						break;
					}
				}
			}
			
			// 本地没有该用户时先获取验证码或下载密钥, 已有用户则直接登录
			if(!bHaveUser)
			{
				try {
					mSecurityEngine.LoginLocalDevice(1, "", "");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				if (isMobileNO(strUserID)) {
					mSecurityEngine.GetVerifyCode(strUserID, strPassWord);
					return 2;
				}
				else{
					mSecurityEngine.DownloadMailKey(strUserID, strPassWord);
				}
			}
		}
		catch (SecurityEngineException e) {
			SecEngineException secEngineException = new SecEngineException(e.getStatus());
			Log.e(TAG, "loginDevice", secEngineException);
			throw secEngineException;
		}

		// Only users found in enumUsers reach LoginLocalDeviceMulti; the fallback below mirrors
		// loginLocalDeviceMultiEx but downloads with DownloadMailKey.
		if (bHaveUser) {
			try {
				mSecurityEngine.LoginLocalDeviceMulti(1, strUserID, strPassWord);
				int [] pnRemain = new int[]{0};
				try {
					// As in loginLocalDeviceMultiEx, errors here are printed and pnRemain is not
					// read.
					mSecurityEngine.CheckPrivatePeriod("", pnRemain);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			catch (SecurityEngineException e) {
				// 证书过期或设备状态无效时重新获取验证码或下载密钥
				if (-2002 == e.getStatus() || -93 == e.getStatus() || -45 == e.getStatus())
				{
					try {
						mSecurityEngine.LoginLocalDevice(1, "", "");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
					try {
						if (isMobileNO(strUserID)) {
							mSecurityEngine.GetVerifyCode(strUserID, strPassWord);
							return 2;
						}
						else{
							mSecurityEngine.DownloadMailKey(strUserID, strPassWord);
							return 1;
						}
					} catch (SecurityEngineException e1) {
						SecEngineException secEngineException = new SecEngineException(e1.getStatus());
						Log.e(TAG, "loginDevice", secEngineException);
						throw secEngineException;
					}
				}
				else{
					SecEngineException secEngineException = new SecEngineException(e.getStatus());
					Log.e(TAG, "loginDevice", secEngineException);
					throw secEngineException;
				}
			}
		}
		
		Log.i(TAG, "loginDevice...");
		
		return 1;
	}

	public void logoutDevice() throws SecEngineException {
		// Does nothing when the engine is not initialized; unlike the download methods, a Logout
		// failure is rethrown here.
		if (mSecurityEngine != null) {
			try {
				mSecurityEngine.Logout();

				Log.i(TAG, "logoutDevice...");
			} catch (SecurityEngineException e) {
				SecEngineException secEngineException = new SecEngineException(e.getStatus());
				Log.e(TAG, "logoutDevice", secEngineException);
				throw secEngineException;
			}
		}
	}

	public void freeSecurityEngine() throws SecEngineException {
		// Freeing clears the field, so a later initSecurityEngine runs Init again on this
		// object.
		if (mSecurityEngine != null) {
			try {
				// The field is cleared only after exitInstance returns; if it throws, the old
				// engine stays in place.
				mSecurityEngine.exitInstance();
				mSecurityEngine = null;

				Log.i(TAG, "freeSecurityEngine...");
			} catch (SecurityEngineException e) {
				SecEngineException secEngineException = new SecEngineException(e.getStatus());
				Log.e(TAG, "freeSecurityEngine", secEngineException);
				throw secEngineException;
			}
		}
	}
}
