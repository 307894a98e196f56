/*
 * Wraps the parent's security engine as a single shared instance for NTLS tunnels, and can carry a
 * tunnel through an Android VPN interface. openVpnService must run before createToVpn, which
 * otherwise throws -3001. createToVpn connects through ConnectNTLSServerEx, polls the engine for
 * the address and route attributes, and builds a VpnService.Builder from them. It merges the
 * server routes with generated /8 routes, establishes the interface, and passes its file
 * descriptor to the engine. The two CloseTunnel methods undo this through the shared fields
 * m_LastConnection, descriptor, mVpnService and isConnectWithVpn.
 */
package com.velrolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.velrolor.api.NtlsVpnService;
import com.velrolor.api.SecEngineException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class SecurityEngineForNTLS extends SecurityEngineParent {

	/**
	 * Passed as the auth method by createToVpn when it calls ConnectNTLSServerEx.
	 */
	public static final int ALG_MAC_HMAC_SHA1 = -536733551;
	public NtlsServiceCallBack mNtlsServiceCallBack;

	/**
	 * Interface descriptor from the last establish() call; createToVpn closes it before each
	 * rebuild, and CloseTunnel closes it when the tunnel runs over VPN.
	 */
	private ParcelFileDescriptor descriptor = null;
	private NtlsVpnService mVpnService;
	private VpnService.Builder mBuilder = null;

	/**
	 * volatile lets double-checked locking in getInstance publish a fully built object to other
	 * threads.
	 */
	private static volatile SecurityEngineForNTLS mSecurityEngineForNTLS = null;
	/**
	 * Set only by ConnectNTLSServerEx; createToVpn closes it first when nonzero, and the
	 * no-argument CloseTunnel closes it.
	 */
	private long m_LastConnection;

	/**
	 * Set by createToVpn so that either CloseTunnel also closes the interface and stops the
	 * service.
	 */
	private boolean isConnectWithVpn = false;

	public long getLastConnectionHandle() {
		return m_LastConnection;
	}

	private SecurityEngineForNTLS() {
	}

	/*
	 * 用户登录
	 * 
	 * @return
	 */
	public String LoginSystemWithChap(String just_dump) throws SecEngineException {
		if (just_dump == null && mSecurityEngine == null)
			return null;
		else {
			// Engine failures are rethrown as SecEngineException with the same status code.
			try {
				return (mSecurityEngine.LoginSystemWithChap(just_dump));
			} catch (SecurityEngineException e) {
				int rtn = e.getStatus();
				SecEngineException mSecEngineException = new SecEngineException(rtn);
				Log.e(TAG, "LoginSystemWithChap", mSecEngineException);
				throw mSecEngineException;
			}
		}
	}

	/**
	 * 获取SecurityEngineForNTLS实例
	 * 
	 * @return SecurityEngineForNTLS对象
	 */
	public static SecurityEngineForNTLS getInstance() {

		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both saw null from each creating one.
		if (mSecurityEngineForNTLS == null) {
			synchronized (SecurityEngineForNTLS.class) {
				if (mSecurityEngineForNTLS == null) {
					mSecurityEngineForNTLS = new SecurityEngineForNTLS();
				}
			}
		}
		return mSecurityEngineForNTLS;
	}

	public long ConnectNTLSServerEx(String strServerAddr, int nServerPort, String strLocalNIC,
			int nAuthMethod, boolean bCheckServerCert, String strServerCertSN, int minitls)
			throws SecurityEngineException {
		// Uses the parent's proxy handle, and keeps the returned handle for the no-argument
		// CloseTunnel and for createToVpn.
		m_LastConnection = mSecurityEngine.ConnectNTLSServerEx(mSecurityEngine.m_proxyHandle,
				strServerAddr, nServerPort, strLocalNIC, nAuthMethod, bCheckServerCert,
				strServerCertSN, minitls);
		return m_LastConnection;
	}

	public long ConnectNTLSServer(String strServerAddr, int nServerPort, String strLocalNIC,
			int dwOption, boolean bCheckServerCert, String strServerCertSN)
			throws SecurityEngineException {
		// The handle is not recorded in m_LastConnection, so the no-argument CloseTunnel does not
		// close it.
		return mSecurityEngine.ConnectNTLSServer(mSecurityEngine.m_proxyHandle, strServerAddr,
				nServerPort, strLocalNIC, dwOption, bCheckServerCert, strServerCertSN);
	}

	public int GetPolicyFromServer(String strServerAddr, int port) {
		return mSecurityEngine.GetPolicyFromServer(strServerAddr, port);
	}

	public int GetNTLSServerPortWithApp(String appId) {
		return mSecurityEngine.GetNTLSServerPortWithApp(appId);
	}

	public int GetNTLSConnectedCount(int applicationID) {
		return mSecurityEngine.GetNTLSConnectedCount(applicationID);
	}

	/**
	 * The VPN side is torn down first; if closing the descriptor fails, -3006 is thrown and the
	 * engine tunnel stays open.
	 */
	public void CloseTunnel(long hConn) throws SecEngineException {
		if (isConnectWithVpn && descriptor != null && mVpnService != null) {
			try {
				descriptor.close();
			} catch (IOException e) {
				SecEngineException mSecEngineException = new SecEngineException(-3006);
				Log.e(TAG, "CloseTunnel", mSecEngineException);
				throw mSecEngineException;
			}
			mVpnService.stopSelf();
		}
		try {
			mSecurityEngine.CloseTunnel(hConn);
		} catch (SecurityEngineException e) {
			int rtn = e.getStatus();
			SecEngineException mSecEngineException = new SecEngineException(rtn);
			Log.e(TAG, "CloseTunnel", mSecEngineException);
			throw mSecEngineException;
		}

	}

	public void CloseTunnel() throws SecEngineException {
		if (isConnectWithVpn && descriptor != null && mVpnService != null) {
			try {
				descriptor.close();
			} catch (IOException e) {
				SecEngineException mSecEngineException = new SecEngineException(-3006);
				Log.e(TAG, "CloseTunnel", mSecEngineException);
				throw mSecEngineException;
			}
			mVpnService.stopSelf();
		}
		try {
			mSecurityEngine.CloseTunnel(m_LastConnection);
		} catch (SecurityEngineException e) {
			int rtn = e.getStatus();
			SecEngineException mSecEngineException = new SecEngineException(rtn);
			Log.e(TAG, "CloseTunnel", mSecEngineException);
			throw mSecEngineException;
		}

	}

	/**
	 * VpnService.prepare returns an intent only when user consent is still needed; true means the
	 * caller must wait for the activity result with requestCode, false means consent already
	 * exists.
	 */
	public boolean doPrepareForVpn(Activity activity, int requestCode) {
		Intent intent = NtlsVpnService.prepare(activity);
		if (intent != null) {
			activity.stopService(intent);
			activity.startActivityForResult(intent, requestCode);
			return true;
		}
		return false;
	}

	/**
	 * Starts the service, and keeps a separately constructed instance whose Builder createToVpn
	 * uses; returns true whenever construction completes.
	 */
	public boolean openVpnService(Context context, NtlsServiceCallBack ntlsServiceCallBack) {
		Intent intent = new Intent(context, NtlsVpnService.class);
		context.startService(intent);
		mVpnService = new NtlsVpnService();
		if (mVpnService != null) {
			this.mNtlsServiceCallBack = ntlsServiceCallBack;
			return true;
		}
		return false;
	}

	/**
	 * Connects to the NTLS server and routes the server-supplied networks
	 * through a VPN interface, retrying up to three times.
	 * 
	 * @param serverCertSN
	 *            serial number of the server certificate
	 * @param serverAddr
	 *            server address
	 * @param serverPort
	 *            server port
	 */
	public void createToVpn(String serverCertSN, String serverAddr, int serverPort) throws SecEngineException {
		if (mVpnService == null) {
			SecEngineException tunnelException = new SecEngineException(-3001);
			Log.e(TAG, "createToVpn", tunnelException);
			throw tunnelException;
		}

		isConnectWithVpn = true;
		ArrayList<RouterObj> list = new ArrayList<>();

		String ipValue = null;
		String netmaskValue = null;

		ArrayList<RouterObj> ntlsRouterList = list;
		Boolean hasAdd = false;
		// i counts down 3, 2, 1; i == 1 marks the last attempt, the only one where a failed fd
		// attach is thrown.
		for (int i = 3; i > 0; i--) {
			try {
				// Any earlier tunnel is closed so each attempt reconnects from scratch.
				if (m_LastConnection != 0) {
					CloseTunnel(m_LastConnection);
					m_LastConnection = 0;
				}
				ConnectNTLSServerEx(serverAddr, serverPort, null, ALG_MAC_HMAC_SHA1, true,
						serverCertSN, 0);
			} catch (SecurityEngineException e) {
				SecEngineException tunnelException = new SecEngineException(1215);
				Log.e(TAG, "createToVpn", tunnelException);
				throw tunnelException;
			}

			// Handles above zero or at most -30000 count as connected. For example 5 or -30001 go
			// on, while 0 or -12 throw 1215.
			if (m_LastConnection > 0 || m_LastConnection <= -30000) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Up to six tries, 300 ms apart; both attributes are read in one try, so the loop
				// breaks only when both succeed, and the sixth failure rethrows the engine status.
				for (int j = 0; j < 6; j++) {
					try {
						netmaskValue = GetGlobalRouteAttribute((int) m_LastConnection);
						ipValue = GetGlobalAddressAttribute((int) m_LastConnection);
						break;
					} catch (SecurityEngineException e) {
						int rtn = e.getStatus();
						SecEngineException mSecEngineException = new SecEngineException(rtn);

						if (j == 5) {
							Log.e(TAG, "openVpn", mSecEngineException);
							throw mSecEngineException;
						}
					}
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				SecEngineException tunnelException = new SecEngineException(1215);
				Log.e(TAG, "createToVpn", tunnelException);
				throw tunnelException;
			}

			// Drops the interface left by an earlier attempt before a new one is built.
			if (descriptor != null) {
				try {
					descriptor.close();
					descriptor = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			String defauteRouter = null;

			// 建立Vpn连接

			mBuilder = mVpnService.new Builder();
			mBuilder.setSession("NtlsVpnService");
			if (ipValue != null) {
				try {
					defauteRouter = ipValue.split("/")[0];
					int mask = Integer.valueOf(ipValue.split("/")[1]);
					mBuilder.addAddress(InetAddress.getByName(defauteRouter), mask);
				} catch (UnknownHostException e) {
					SecEngineException tunnelException = new SecEngineException(-3003);
					Log.e(TAG, "createToVpn", tunnelException);
					throw tunnelException;
				}
			}

			// 路由解析
			String tempRouter = netmaskValue;
			// Null comes back when the route text is null or has no CRLF, which ends the attempt
			// with -3004.
			ntlsRouterList = ParseResponseStr(tempRouter);
			if (ntlsRouterList == null) {
				SecEngineException tunnelException = new SecEngineException(-3004);
				Log.e(TAG, "createToVpn", tunnelException);
				throw tunnelException;
			}

			// 如果出现0.0.0.0路由这时候计算所有的系统内置路由和VPN服务端返回的路由比较保留唯一的路由表
			ArrayList<RouterObj> systemRoo = new ArrayList<RouterObj>();
			for (int i1 = 0; i1 < ntlsRouterList.size(); i1++) {
				if (ntlsRouterList.get(i1).getIp().equals("0.0.0.0")) {
					systemRoo = getRouterArray();
					ntlsRouterList.remove(i1);
				}
			}

			for (int i1 = 0; i1 < ntlsRouterList.size(); i1++) {

				RouterObj obj = ntlsRouterList.get(i1);
				String ip = obj.getIp();
				String routerNet = ip.split("\\.")[0];
				int mask = obj.getType();
				if (mask == 2) {
					for (int n = 0; n < systemRoo.size(); n++) {
						RouterObj routerObj = systemRoo.get(n);
						String routerIpRoo = routerObj.getIp();
						if (routerNet.equals(routerIpRoo.split("\\.")[0]))
							systemRoo.remove(n);

					}

				}

			}
			// 过滤VPN服务器所在网段的路由
			String[] serverIPNet = serverAddr.split("\\.");
			for (int i1 = 0; i1 < systemRoo.size(); i1++) {
				String tempIPNet = systemRoo.get(i1).getIp().split("\\.")[0];
				if (serverIPNet[0].equals(tempIPNet)) {
					systemRoo.remove(i1);
				}
			}

			// 子网掩码的前缀长度即其二进制中1的个数
			for (int i1 = 0; i1 < ntlsRouterList.size(); i1++) {
				RouterObj obj = ntlsRouterList.get(i1);
				if (!obj.getIp().equals(serverAddr)) {
					int num = 0;
					String maskValue = obj.getMask();
					long maskLong = ipToLong(maskValue);
					String maskIP = Long.toBinaryString(maskLong);
					String test = maskIP.replace("0", "");
					num = test.length();
					mBuilder.addRoute(ntlsRouterList.get(i1).getIp(), num);

				}

			}

			for (int i1 = 0; i1 < systemRoo.size(); i1++) {
				String maskValue = systemRoo.get(i1).getMask();
				long maskLong = ipToLong(maskValue);
				String maskIP = Long.toBinaryString(maskLong);
				String test = maskIP.replace("0", "");
				int mask = test.length();
				mBuilder.addRoute(systemRoo.get(i1).getIp(), mask);
			}

			// establish() returns null when the app is not prepared for VPN, which leads to -3005.
			descriptor = mBuilder.establish();

			if (descriptor == null) {
				SecEngineException tunnelException = new SecEngineException(-3005);
				Log.e(TAG, "createToVpn", tunnelException);
				throw tunnelException;
			}
			int fd = descriptor.getFd();

			// Gives the interface's fd to the engine, with up to six tries 300 ms apart.
			for (int i2 = 0; i2 < 6; i2++) {
				try {
					mSecurityEngine.AddNTLSProxyModuleEx2(mSecurityEngine.m_proxyHandle, 0, 5, "",
							0, 0, 0, fd, "");
					hasAdd = true;
					break;
				} catch (SecurityEngineException e) {
					int triedCount = i2;
					int rtn = e.getStatus();
					SecEngineException mSecEngineException = new SecEngineException(rtn);
					// Only the last outer attempt throws after the sixth failure; earlier attempts
					// fall through and reconnect.
					if (triedCount >= 5 && i == 1) {
						Log.e(TAG, "createToVpn", mSecEngineException);
						throw mSecEngineException;
					}
					try {
						Thread.sleep(300);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
						if (triedCount >= 6) {
							Log.e(TAG, "createToVpn", mSecEngineException);
							throw mSecEngineException;
						}
						// an interrupted wait does not count as an attempt
						i2--;
					}
				}
			}
			// The loop stops after success, or after the third failed attach; in that last case
			// the engine's status from the sixth try has already been thrown.
			if (!hasAdd && i == 1) {
				// Success leaves the loop, and a failed attach with attempts left goes back to
				// reconnect.
				break;
			} else if (!hasAdd && i > 1) {
				continue;
			} else {
				break;
			}
		}
	}

	/**
	 * Passed to openVpnService and kept in mNtlsServiceCallBack.
	 */
	public interface NtlsServiceCallBack {
		void ntlsBrokenCallBack();
	}

	private ArrayList<RouterObj> ParseResponseStr(String strResponse) {
		ArrayList<RouterObj> routerArray = null;
		if (strResponse != null && strResponse.contains("\r\n")) {
			routerArray = new ArrayList<>();
			String[] lines = strResponse.split("\r\n");
			for (int i = 0; i < lines.length; i++) {
				String lineFields = lines[i];
				String[] fields = lineFields.split(" ");
				if (fields.length > 0) {
					RouterObj obj = new RouterObj();
					obj.setIp(fields[1]);
					obj.setMask(fields[2]);
					obj.setType(Integer.valueOf(fields[6]));
					routerArray.add(obj);
				}
			}
		}
		return routerArray;
	}

	public long ipToLong(String ip) {
		long[] realIpArr = new long[4];

		// 这里已经从服务器获得一个合法的ip地址
		int first = ip.indexOf(".");
		int second = ip.indexOf(".", first + 1);
		int third = ip.indexOf(".", second + 1);
		realIpArr[0] = Long.parseLong(ip.substring(0, first));
		realIpArr[1] = Long.parseLong(ip.substring(first + 1, second));
		realIpArr[2] = Long.parseLong(ip.substring(second + 1, third));
		realIpArr[3] = Long.parseLong(ip.substring(third + 1));

		long dip = (realIpArr[0] << 24) + (realIpArr[1] << 16) + (realIpArr[2] << 8)
				+ realIpArr[3];
		return dip;
	}

	/**
	 * One route: server routes fill all three fields, while generated routes leave Type at 0.
	 */
	public class RouterObj {
		public String Ip;

		public String getIp() {
			return Ip;
		}

		public void setIp(String ip) {
			this.Ip = ip;
		}

		public String getMask() {
			return Mask;
		}

		public void setMask(String mask) {
			this.Mask = mask;
		}

		public int getType() {
			return Type;
		}

		public void setType(int type) {
			this.Type = type;
		}

		public String Mask;
		public int Type;

	}

	/**
	 * Builds one /8 route for each first octet from 1 to 223 except 127, which makes 222 entries;
	 * addresses from 224 upward, the multicast range and above, are left out.
	 */
	public ArrayList<RouterObj> getRouterArray() {
		ArrayList<RouterObj> row = new ArrayList<>();
		String ip = null;
		for (int i = 1; i < 224; i++) {
			if (i != 127) {
				ip = i + ".0" + "." + "0" + "." + "0";
				RouterObj obj = new RouterObj();
				obj.setIp(ip);
				obj.setMask("255.0.0.0");
				row.add(obj);
			}
		}
		return row;
	}
}
