/*
 * Fills a Cert with per-user output file paths, the user key password, a days value and the root
 * CA's key, password and certificate paths, then hands it to CertBuilder to build the user
 * certificate and prints whether that succeeded.
 */
package test;

import com.wintone.cert.Cert;
import com.wintone.cert.CertBuilder;

/**
 * 生成用户证书测试
 */
public class TestUserCert {

	public static void main(String[] args) {
		Cert cert = new Cert("testuser");
		cert.myPrivKeyPWD = "USER_KEY_PASSWORD";
		// Each user file path below starts from this folder, which is named after the username.
		String path = "E:\\website\\cert\\" + cert.username;
		cert.myPrivKey = path + "\\" + cert.username + "_privkey.pem";
		cert.myPubKey = path + "\\" + cert.username + "_pub.ppk";
		cert.myCSR = path + "\\" + cert.username + "_req.csr";
		cert.myX509 = path + "\\" + cert.username + "_cert.crt";
		cert.myP12 = path + "\\" + cert.username + "_cert.p12";
		cert.days = "3650";
		cert.rootPrivKeyPWD = "ROOT_KEY_PASSWORD";
		cert.rootCert = "E:\\website\\root\\cert" + "\\ca_cert.crt";
		cert.rootPrivKey = "E:\\website\\root\\cert" + "\\ca_privkey.pem";
		
		try {
			// Any Exception thrown while building is caught below and reported with a stack trace,
			// so main ends normally.
			new CertBuilder(cert).userCertBuilder();
			System.out.println("已生成用户证书");
		} catch (Exception e) {
			System.out.println("生成证书过程中出现错误！");
			e.printStackTrace();			
		}

	}

}
