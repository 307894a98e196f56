/*
 * Forwards mail-file encryption with signing, and the matching decryption, to the shared
 * SecurityEngine through a lazily created singleton; getInstance must run first since it fills the
 * static mSecurityEngine.
 */
package com.velrolor;

public class EncryptMail {

	private static volatile EncryptMail encryptMail = null;
	private static SecurityEngine mSecurityEngine = null;

	public static EncryptMail getInstance() throws SecurityEngineException {
		if (encryptMail == null) {
			// The lock is on UKeyManageInterface.class, so this creation is serialized with any
			// other code locking that class.
			synchronized (UKeyManageInterface.class) {
				if (encryptMail == null) {
					mSecurityEngine = SecurityEngine.getInstance();
					encryptMail = new EncryptMail();
				}
			}
		}
		return encryptMail;
	}

	public void EncryptSignMailFile(String szBase64Cert, int nflag, String szInFilePath, String szOutFilePath)
			throws SecurityEngineException {
		mSecurityEngine.EncryptSignMailFile(szBase64Cert, nflag, szInFilePath, szOutFilePath);
	}

	public String DecryptSignMailFile(String szInFilePath, String szOutFilePath) throws SecurityEngineException {
		return mSecurityEngine.DecryptSignMailFile(szInFilePath, szOutFilePath);
	}

	/**
	 * Declares no checked exception, so the engine's Ex variant cannot throw
	 * SecurityEngineException; nSignID is passed by reference.
	 */
	public String DecryptSignMailFileEx(String szInFilePath, String szOutFilePath, int[] nSignID) {
		return mSecurityEngine.DecryptSignMailFileEx(szInFilePath, szOutFilePath, nSignID);
	}

	public void EncryptSignMailFileEx(String szEncCert, String szSignCert, int nSignID, String szInFilePath,
			String szOutFilePath) throws SecurityEngineException {
		mSecurityEngine.EncryptSignMailFileEx(szEncCert, szSignCert, nSignID, szInFilePath, szOutFilePath);
	}

}
