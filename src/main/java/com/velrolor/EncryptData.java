/*
 * Wraps one shared SecurityEngine behind a lazily created singleton and forwards each call to it:
 * random bytes, P7 envelope encryption and decryption, signing and verification, symmetric and
 * password-based encryption, and hashing. getInstance must succeed before any instance method
 * runs, because it fills the static mSecurityEngine that every forwarder uses. Each method passes
 * its arguments through unchanged and lets SecurityEngineException propagate, so callers see the
 * engine's results and failures directly.
 */
package com.velrolor;

public class EncryptData {

	/**
	 * Volatile, so a thread that sees a non-null instance in the unlocked first check also sees
	 * the engine written just before it.
	 */
	private static volatile EncryptData encryptData = null;
	/**
	 * Static and shared by all calls; stays null until getInstance obtains the engine, and nothing
	 * else in this class assigns it.
	 */
	private static SecurityEngine mSecurityEngine = null;

	/**
	 * Double-checked lazy singleton: the first caller also fetches the engine. The instance is set
	 * only once the engine is held, so a failed fetch leaves it unset and the next call tries again.
	 */
	public static EncryptData getInstance() throws SecurityEngineException {
		if (encryptData == null) {
			synchronized (EncryptData.class) {
				if (encryptData == null) {
					mSecurityEngine = SecurityEngine.getInstance();
					encryptData = new EncryptData();
				}
			}
		}
		return encryptData;
	}
	
	/**
	 * outbuf is passed to the engine by reference, so the bytes it writes land in the caller's
	 * array.
	 */
	public void SMRand(byte[] outbuf, int bytelen) throws SecurityEngineException {

		mSecurityEngine.SMRand(outbuf, bytelen);

	}

	/**
	 * Output works the same way for every forwarder with outbuf and outlen: the engine writes into
	 * the caller's arrays, and nothing here checks their lengths or nulls first.
	 */
	public void EncryptP7Data(String szBase64Cert, byte[] inbuf, int inlen, byte[] outbuf, int[] outlen)
			throws SecurityEngineException {

		mSecurityEngine.EncryptP7Data(szBase64Cert, inbuf, inlen, outbuf, outlen);

	}

	public void DecryptP7Data(byte[] inbuf, int inlen, byte[] outbuf, int[] outlen) throws SecurityEngineException {

		mSecurityEngine.DecryptP7Data(inbuf, inlen, outbuf, outlen);

	}

	public void CryptExportData(String szBase64Cert, byte[] inbuf, int inlen, byte[] outbuf, int[] outlen)
			throws SecurityEngineException {

		mSecurityEngine.CryptExportData(szBase64Cert, inbuf, inlen, outbuf, outlen);
	}

	public void CryptImportData(byte[] inbuf, int inlen, byte[] outbuf, int[] outlen) throws SecurityEngineException {

		mSecurityEngine.CryptImportData(inbuf, inlen, outbuf, outlen);

	}

	public void SignData(byte[] inbuf, int inlen, int flag, byte[] outbuf, int[] outlen) throws SecurityEngineException {

		mSecurityEngine.SignData(inbuf, inlen, flag, outbuf, outlen);

	}

	/**
	 * The String result and anything written into szBase64Cert or nCertID come straight from the
	 * engine.
	 */
	public String VerifySignData(byte[] inbuf, int inlen, byte[] signbuf, int signlen, byte[] szBase64Cert, int[] nCertID)
			throws SecurityEngineException {
		return mSecurityEngine.VerifySignData(inbuf, inlen, signbuf, signlen, szBase64Cert, nCertID);
	}

	public void CryptSignData(byte[] inbuf, int inlen, byte[] outbuf, int[] outlen) throws SecurityEngineException {

		mSecurityEngine.CryptSignData(inbuf, inlen, outbuf, outlen);

	}

	public void CryptVerifySignData(byte[] inbuf, int inlen, byte[] signbuf, int signlen, String szBase64Cert)
			throws SecurityEngineException {
		mSecurityEngine.CryptVerifySignData(inbuf, inlen, signbuf, signlen, szBase64Cert);
	}

	public void EncryptSignData(String szBase64Cert, byte[] inbuf, int inlen, byte[] outbuf, int[] outlen)
			throws SecurityEngineException {

		mSecurityEngine.EncryptSignData(szBase64Cert, inbuf, inlen, outbuf, outlen);

	}

	public String DecryptVerifyData(byte[] inbuf, int inlen, byte[] outbuf, int[] outlen) throws SecurityEngineException {

		return mSecurityEngine.DecryptVerifyData(inbuf, inlen, outbuf, outlen);

	}

	public void CryptEncrypt(int alg, byte[] key, int keylen, byte[] outbuf, int[] outlen, byte[] inbuf, int inlen)
			throws SecurityEngineException {
		mSecurityEngine.CryptEncrypt(alg, key, keylen, outbuf, outlen, inbuf, inlen);
	}

	public void CryptDecrypt(int alg, byte[] key, int keylen, byte[] outbuf, int[] outlen, byte[] inbuf, int inlen)
			throws SecurityEngineException {
		mSecurityEngine.CryptDecrypt(alg, key, keylen, outbuf, outlen, inbuf, inlen);
	}

	public void P7CryptEncrypt(int alg, byte[] key, int keylen, byte[] outbuf, int[] outlen, byte[] inbuf, int inlen)
			throws SecurityEngineException {
		mSecurityEngine.P7CryptEncrypt(alg, key, keylen, outbuf, outlen, inbuf, inlen);
	}

	/**
	 * Here key and keylen follow the input and keylen is an int array, so the argument order
	 * differs from P7CryptEncrypt.
	 */
	public void P7CryptDecrypt(byte[] inbuf, int inlen, byte[] key, int[] keylen, byte[] outbuf, int outlen)
			throws SecurityEngineException {
		mSecurityEngine.P7CryptDecrypt(inbuf, inlen, key, keylen, outbuf, outlen);
	}
	
	public String GetStringRecpList(byte[] inbuf, int inlen) throws SecurityEngineException {
		return mSecurityEngine.GetStringRecpList(inbuf, inlen);
	}


	/**
	 * Arguments are forwarded in exactly the order received, including outbuf as int[] and outlen
	 * as byte[], so each position must match the engine's CryptPBDecrypt.
	 */
	public void CryptPBDecrypt(byte[] inbuf, int inlen, byte[] key, int keylen, int iterations, int alg,
			byte[] passbuf, int passlen, byte[] initVect, int[] outbuf, byte[] outlen, int outLen)
					throws SecurityEngineException {

		mSecurityEngine.CryptPBDecrypt(inbuf, inlen, key, keylen, iterations, alg, passbuf, passlen, initVect, outbuf,
				outlen, outLen);

	}

	public void CryptPBEncrypt(byte[] inbuf, int inlen, byte[] key, int keylen, int iterations, int alg, byte[] passbuf,
			int passlen, byte[] initVect, int[] outbuf, byte[] outlen, int outLen) throws SecurityEngineException {

		mSecurityEngine.CryptPBEncrypt(inbuf, inlen, key, keylen, iterations, alg, passbuf, passlen, initVect, outbuf,
				outlen, outLen);

	}

	
	/**
	 * Calls the static SecurityEngine.genHashData, so unlike the other methods it does not use
	 * mSecurityEngine.
	 */
	public byte[] GenHashData(byte[]inbuf,int inlen) throws SecurityEngineException{
		return SecurityEngine.genHashData(inbuf, inlen);
	}
}
