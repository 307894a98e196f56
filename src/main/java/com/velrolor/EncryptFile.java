/*
 * Exposes the shared SecurityEngine's file operations through a lazily created singleton: P7
 * envelope encryption and decryption of files, file signing and verification, recipient listing,
 * combined encrypt-and-sign, key-based P7 file encryption and a P7 file check. Each method hands
 * the paths and certificate straight to the engine, which reads and writes the files itself.
 * getInstance must run first, because it sets the static mSecurityEngine all the methods use.
 */
package com.velrolor;

public class EncryptFile {
	
	/**
	 * Volatile so the engine assigned just before it is visible to threads that skip the lock.
	 */
	private static volatile EncryptFile encryptFile = null;
	private static SecurityEngine mSecurityEngine = null;

	/**
	 * Same double-checked pattern as the other facades; a failure fetching the engine leaves the
	 * instance unset, so the next call tries again.
	 */
	public static EncryptFile getInstance() throws SecurityEngineException {
		if (encryptFile == null) {
			synchronized (EncryptFile.class) {
				if (encryptFile == null) {
					mSecurityEngine = SecurityEngine.getInstance();
					encryptFile = new EncryptFile();
				}
			}
		}
		return encryptFile;
	}

	public void EncryptP7File(String szBase64Cert, String szInFilePath, String szOutFilePath)
			throws SecurityEngineException {

		mSecurityEngine.EncryptP7File(szBase64Cert, szInFilePath, szOutFilePath);

	}

	public void DecryptP7File(String szInFilePath, String szOutFilePath) throws SecurityEngineException {

		mSecurityEngine.DecryptP7File(szInFilePath, szOutFilePath);

	}

	public void SignFile(String szInFilePath, int nFlag, String szOutFilePath) throws SecurityEngineException {

		mSecurityEngine.SignFile(szInFilePath, nFlag, szOutFilePath);

	}

	/**
	 * Returns the engine's String result unchanged; no interpretation of it happens here.
	 */
	public String VerifySignFile(String szInFilePath, String szSignature, String szBase64Cert)

			throws SecurityEngineException {
		return mSecurityEngine.VerifySignFile(szInFilePath, szSignature, szBase64Cert);
	}

	public String GetFileRecpList(String szInFilePath) throws SecurityEngineException {
		return mSecurityEngine.GetFileRecpList(szInFilePath);
	}

	public void EncryptSignFile(String szBase64Cert, String szInFilePath, String szOutFilePath)
			throws SecurityEngineException {
		mSecurityEngine.EncryptSignFile(szBase64Cert, szInFilePath, szOutFilePath);
	}

	public String DecryptVerifyFile(String szInFilePath, String szOutFilePath) throws SecurityEngineException {
		return mSecurityEngine.DecryptVerifyFile(szInFilePath, szOutFilePath);
	}

	public void P7CryptEncryptFile(int nAlgID, byte[] szPublicKey, int nKeyLen, String szInfilePath,
			String szOutFilePath) throws SecurityEngineException {
		mSecurityEngine.P7CryptEncryptFile(nAlgID, szPublicKey, nKeyLen, szInfilePath, szOutFilePath);
	}

	public void P7CryptDecryptFile(byte[] szPublicKey, int nKeyLen, String szInfilePath, String szOutFilePath)
			throws SecurityEngineException {
		mSecurityEngine.P7CryptDecryptFile(szPublicKey, nKeyLen, szInfilePath, szOutFilePath);
	}

	/**
	 * Returns nothing, so the only outcome callers get from this check is whether it throws
	 * SecurityEngineException.
	 */
	public void P7CheckFile(String inP7File) throws SecurityEngineException {
		mSecurityEngine.P7CheckFile(inP7File);

	}
}
