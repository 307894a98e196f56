package com.velrolor;

import com.velrolor.api.NtlsBrokenCallBack;
import com.velrolor.api.SecEngineException;

/**
 * 为应用程序接入所提供的接口
 */
public class NtlsForApp extends NTLSInterface {

	/**
	 * Lazily created singleton; the field is not volatile, so the double-checked lock relies on
	 * the synchronized block for the first publication only.
	 */
	private static NtlsForApp ntlsForApp;

	/**
	 * Makes sure the shared NTLSInterface instance exists, then creates this wrapper, both under
	 * the NTLSInterface class lock also used by the other wrappers.
	 */
	public static NtlsForApp getInstance() throws SecEngineException {
		if (ntlsForApp == null) {
			synchronized (NTLSInterface.class) {
				if (ntlsForApp == null) {
					// Called for its side effect of initialising the base instance; its return
					// value is ignored and any SecEngineException propagates to the caller
					// before this wrapper is assigned.
					NTLSInterface.getInstance();
					ntlsForApp = new NtlsForApp();
				}
			}
		}
		return ntlsForApp;
	}
	
	@Override
	public void setNtlsBrokenCallBack(NtlsBrokenCallBack ntlsBrokenCallBack) {
		super.setNtlsBrokenCallBack(ntlsBrokenCallBack);
	}

	/**
	 * 获取HTTP代理监听的端口
	 * 在代码层面，如果用true流程的连接方式，需要把代理的IP写死为127.0.0.1,端口要从本接口获取
	 */
	@Override
	public int getM_HttpProxyPort() throws SecEngineException {

		return super.getM_HttpProxyPort();
	}

	/**
	 * 获取SOCKET代理监听的端口
	 * 在代码层面，如果用true流程的连接方式，需要把代理的IP写死为127.0.0.1,端口要从本接口获取
	 */
	@Override
	public int getM_SocksProxyPort() throws SecEngineException {

		return super.getM_SocksProxyPort();
	}

	/**
	 * 通过SRP5的认证方式连接服务器
	 * 
	 * @param hostname
	 *            链接的远程机器名
	 * @param port
	 *            链接的远程机器端口,必须是NTLS的正式连接端口
	 * @param username
	 *            用户名
	 * @param password
	 *            用户密码
	 * @param socketTimeout
	 *            NTLS通道收发数据的超时时间
	 * @param ssl
	 *            true：走真实代理端口,con的代理IP需要写死为127.0.0.1,端口需要从本接口获取，false：走服务器端虚拟IP
	 * @param certSlotNum
	 *            基座内证书库的位置
	 * @throws SecEngineException
	 */
	public void connectNTLSServerWithSRP5(String hostname, int port,
			String username, String password, int socketTimeout, boolean ssl,
			int certSlotNum) throws SecEngineException {

		// The base method takes the credentials before the host and port, so the arguments are
		// reordered here; swapping them would silently pass the username as the host.
		super.ConnectNTLSServerWithSRP5(username, password, hostname, port,
				socketTimeout, ssl, certSlotNum);
	}

	/**
	 * 通过证书的方式连接服务器
	 * 
	 * @param hostname
	 *            链接的远程机器名
	 * @param port
	 *            链接的远程机器端口
	 * @param ssl
	 *            true：走真实代理端口,con的代理IP需要写死为127.0.0.1,端口需要从本接口获取，false：走服务器端虚拟IP
	 * @param socketTimeout
	 *            NTLS通道收发数据的超时时间
	 * @throws SecEngineException
	 */
	public void connectNTLSServerEx(String hostname, int port,
			String localhost, int localport, boolean ssl, String verifyCode,
			int socketTimeout) throws SecEngineException {

		// Arguments pass straight through in the same order; localhost, localport and verifyCode
		// are undocumented above but forwarded unchanged.
		super.ConnectNTLSServerEx(hostname, port, localhost, localport, ssl,
				verifyCode, socketTimeout);
	}

	/**
	 * 查询服务器端策略
	 */
	public int getPolicyFromServer(String hostname, int port) {

		// Returns the base result directly and declares no checked exception, unlike the connect
		// methods.
		return super.GetPolicyFromServer(hostname, port);
	}

	/**
	 * 按照自定义的资源组名获得端口号
	 * 
	 * @param appname
	 *            资源组名
	 */
	public int getNTLSServerPortWithApp(String appname) {

		return super.GetNTLSServerPortWithApp(appname);
	}

	/**
	 * ntls 断开连接,主要用在退出的时候调用
	 * 
	 * @throws SecEngineException
	 */
	@Override
	public void disConnectNtlsServer() throws SecEngineException {
		// Meant for shutdown; it delegates to the shared base state, so it also affects any other
		// wrapper built on NTLSInterface.
		super.disConnectNtlsServer();
	}

}
