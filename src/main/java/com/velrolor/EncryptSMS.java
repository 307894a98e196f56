/*
 * Forwards SMS encryption and decryption to the shared SecurityEngine via a lazily created
 * singleton whose getInstance fills the static mSecurityEngine both methods need.
 */
package com.velrolor;

public class EncryptSMS {

	private static volatile EncryptSMS encryptSMS = null;
	private static SecurityEngine mSecurityEngine = null;

	/**
	 * A failed engine fetch leaves encryptSMS unset, so the next call tries again.
	 */
	public static EncryptSMS getInstance() throws SecurityEngineException {
		if (encryptSMS == null) {
			synchronized (EncryptSMS.class) {
				if (encryptSMS == null) {
					mSecurityEngine = SecurityEngine.getInstance();
					encryptSMS = new EncryptSMS();
				}
			}
		}
		return encryptSMS;
	}
	
	/**
	 * The engine writes results into the caller's outbuf and outlen arrays; no lengths are checked
	 * here.
	 */
	public void EncryptSMS(String szSignCert, byte[] inbuf, int inlen, byte[] outbuf, int[] outlen)
			throws SecurityEngineException {

		mSecurityEngine.EncryptSMS(szSignCert, inbuf, inlen, outbuf, outlen);

	}

	public void DecryptSMS(String szEncCert, byte[] inbuf, int inlen, byte[] outbuf, int[] outlen)
			throws SecurityEngineException {

		mSecurityEngine.DecryptSMS(szEncCert, inbuf, inlen, outbuf, outlen);

	}
}
