/*
 * Sets up and tears down the shared SecurityEngine, turning its SecurityEngineException failures
 * into SecEngineException with the same status and logging each. initSecurityEngine must run
 * first: it loads the error-message table, initializes the engine in the app's data directory,
 * optionally starts its proxy, and stores the engine in the static mSecurityEngine that the
 * attribute, server and teardown methods dereference. The static global-attribute and debug-mode
 * methods call SecurityEngine directly and need no prior init.
 */
package com.velrolor;

import android.content.Context;
import android.util.Log;

import com.velrolor.api.SecEngineException;

import java.io.IOException;
import java.io.InputStream;

public class GlobalSecurityEngine {

	/**
	 * Static, so every GlobalSecurityEngine instance, including ones made with the public
	 * constructor, shares one engine.
	 */
	private static SecurityEngine mSecurityEngine = null;
	public static String TAG = "SecurityEngine_Method";

	/**
	 * Zero until initSecurityEngine runs with SetProxy true and reads the port from the engine.
	 */
	public static int m_HttpProxyPort = 0;
	public static int m_SocksProxyPort = 0;
	public final int ERROR_REMOTE_EXCEPTION = -101;
	public final int RET_SUCCESS = 1;

	public GlobalSecurityEngine() {

	}

	private static volatile GlobalSecurityEngine globalSecurityEngine = null;

	public static GlobalSecurityEngine getInstance() {
		if (globalSecurityEngine == null) {
			synchronized (EncryptSMS.class) {
				if (globalSecurityEngine == null) {
					globalSecurityEngine = new GlobalSecurityEngine();
				}
			}
		}

		return globalSecurityEngine;
	}

	public void initSecurityEngine(Context context) throws SecEngineException {
		initSecurityEngine(context, true);
	}

	public void initSecurityEngineNoNtls(Context context) throws SecEngineException {
		initSecurityEngine(context, false);
	}

	/**
	 * The double check on mSecurityEngine under the SecurityEngineParent lock makes calls after a
	 * successful engine fetch return immediately.
	 */
	public void initSecurityEngine(Context context, boolean SetProxy) throws SecEngineException {
		if (mSecurityEngine == null) {
			synchronized (SecurityEngineParent.class) {
				if (mSecurityEngine == null) {
					try {
						// A missing or unreadable ErrorMsg.xml is only printed, and engine
						// initialization goes on without it.
						InputStream fis = context.getAssets().open("ErrorMsg.xml");
						SecurityEngineExceptionData.getInstance().init(fis);
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					// The engine works in the parent of the app's files directory
					String path1 = context.getApplicationContext().getFilesDir().getAbsolutePath();
					String path2 = null;
					if (path1 != null) {
						// Strips the last path segment, e.g. /data/data/app/files becomes
						// /data/data/app.
						path2 = path1.substring(0, path1.lastIndexOf("/"));
					}
					try {
						if (SetProxy) {
							// The no-proxy path leaves WITHNTLS at whatever value it already had.
							SecurityEngine.WITHNTLS = true;
						}
						SecurityEngine.Init(path2);
						// mSecurityEngine is assigned before the proxy steps, so if ProxyInit or
						// an attribute read throws, the field stays set and later calls skip
						// initialization.
						mSecurityEngine = SecurityEngine.getInstance();
						if (SetProxy) {
							mSecurityEngine.ProxyInit();
							// Copies three integer engine attributes into the engine's proxy
							// handle and the two static port fields.
							mSecurityEngine.m_proxyHandle = mSecurityEngine.GetEngineIntegerAttribute(16);
							m_HttpProxyPort = mSecurityEngine.GetEngineIntegerAttribute(17);
							m_SocksProxyPort = mSecurityEngine.GetEngineIntegerAttribute(18);
						}
						Log.i(TAG, "initSecurityEngine...");
					} catch (SecurityEngineException e) {
						int ret = e.getStatus();
						SecEngineException ex = new SecEngineException(ret);
						Log.e(TAG, "initSecurityEngine", ex);
						throw ex;
					}
				}
			}
		}
	}

	/**
	 * Returns RET_SUCCESS whenever the engine call does not throw; requires initSecurityEngine to
	 * have run, since mSecurityEngine is used without a null check.
	 */
	public int setIBCServer(String serverip) throws SecEngineException {
		int ret = RET_SUCCESS;
		try {
			mSecurityEngine.SetIBCServer(serverip);
			Log.i(TAG, "setIBCServer...");
		} catch (SecurityEngineException e) {
			int retexp = e.getStatus();
			SecEngineException ex = new SecEngineException(retexp);
			Log.e(TAG, "setIBCServer", ex);
			throw ex;
		}
		return ret;
	}

	/**
	 * Does nothing before initialization; mSecurityEngine is not cleared afterwards, so a later
	 * initSecurityEngine call finds it set and does not reinitialize.
	 */
	public void freeSecurityEngine() throws SecEngineException {
		if (mSecurityEngine != null) {

			try {
				mSecurityEngine.exitInstance();
				Log.i(TAG, "freeSecurityEngine...");
			} catch (SecurityEngineException e) {
				int ret = e.getStatus();
				SecEngineException ex = new SecEngineException(ret);
				Log.e(TAG, "freeSecurityEngine", ex);
				throw ex;
			}

		}
	}

	public void SetEngineStringAttribute(int keyNameString, String valueString) throws SecEngineException {
		try {
			mSecurityEngine.SetEngineStringAttribute(keyNameString, valueString);
		} catch (SecurityEngineException e) {
			int ret = e.getStatus();
			SecEngineException ex = new SecEngineException(ret);
			Log.e(TAG, "SetEngineStringAttribute", ex);
			throw ex;
		}
	}


	/**
	 * Unlike freeSecurityEngine, this neither checks for null nor wraps the engine's exception.
	 */
	public void exitInstance() throws SecurityEngineException {
		mSecurityEngine.exitInstance();
	}


	public int getEngineIntegerAttribute(int keyname) throws SecEngineException {

		try {
			return mSecurityEngine.GetEngineIntegerAttribute(keyname);
		} catch (SecurityEngineException e) {
			int ret = e.getStatus();
			SecEngineException ex = new SecEngineException(ret);
			Log.e(TAG, "getEngineIntegerAttribute", ex);
			throw ex;

		}

	}

	public String getEngineStringAttribute(int keyName) throws SecEngineException {

		try {
			return mSecurityEngine.GetEngineStringAttribute(keyName);
		} catch (SecurityEngineException e) {
			int ret = e.getStatus();
			SecEngineException ex = new SecEngineException(ret);
			Log.e(TAG, "getEngineStringAttribute", ex);
			throw ex;
		}

	}


	public static void setGlobalIntegerAttribute(int intName, int intValue) throws SecurityEngineException {
		SecurityEngine.SetGlobalIntegerAttribute(intName, intValue);
	}

	public static void setGlobalStringAttribute(int strname, String strvale) throws SecurityEngineException {
		SecurityEngine.SetGlobalStringAttribute(strname, strvale);
	}

	public void setEngineIntegerAttribute(int keyName, int keyValue) throws SecEngineException {
		try {
			mSecurityEngine.SetEngineIntegerAttribute(keyName, keyValue);

		} catch (SecurityEngineException e) {
			int ret = e.getStatus();
			SecEngineException ex = new SecEngineException(ret);
			Log.e(TAG, "setEngineIntegerAttribute", ex);
			throw ex;
		}
	}

	public void setEngineStringAttribute(int keyName, String keyValue) throws SecEngineException {
		try {
			mSecurityEngine.SetEngineStringAttribute(keyName, keyValue);
		} catch (SecurityEngineException e) {
			int ret = e.getStatus();
			SecEngineException ex = new SecEngineException(ret);
			Log.e(TAG, "setEngineStringAttribute", ex);
			throw ex;
		}
	}


	/**
	 * Static and independent of initSecurityEngine; failures are logged at info level before being
	 * rethrown as SecEngineException.
	 */
	public static void setDebugMode(int type, int level, String fileOrSYSCON) throws SecEngineException {

		try {
			SecurityEngine.SetDebugMode(type, level, fileOrSYSCON);
			Log.i(TAG, "SetDebugMode...");
		} catch (SecurityEngineException e1) {
			Log.i(TAG, "SetDebugMode", e1);
			int ret = e1.getStatus();
			SecEngineException ex = new SecEngineException(ret);
			throw ex;
		}
	}
}
