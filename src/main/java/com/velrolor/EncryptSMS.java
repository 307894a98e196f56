package com.velrolor;

/**
 * Facade over SecurityEngine for SMS payloads; outlen[0] receives the output length.
 */
public class EncryptSMS {

	private static volatile EncryptSMS encryptSMS = null;
	private static SecurityEngine mSecurityEngine = null;

	/**
	 * A failed engine fetch leaves encryptSMS set while mSecurityEngine stays null.
	 */
	public static EncryptSMS getInstance() throws SecurityEngineException {
		if (encryptSMS == null) {
			synchronized (EncryptSMS.class) {
				if (encryptSMS == null) {
					encryptSMS = new EncryptSMS();
					mSecurityEngine = SecurityEngine.getInstance();
				}
			}
		}
		return encryptSMS;
	}
	
	public void EncryptSMS(String szSignCert, byte[] inbuf, int inlen, byte[] outbuf, int[] outlen)
			throws SecurityEngineException {

		mSecurityEngine.EncryptSMS(szSignCert, inbuf, inlen, outbuf, outlen);

	}

	public void DecryptSMS(String szEncCert, byte[] inbuf, int inlen, byte[] outbuf, int[] outlen)
			throws SecurityEngineException {

		mSecurityEngine.DecryptSMS(szEncCert, inbuf, inlen, outbuf, outlen);

	}
}
