/*
 * Wraps the shared NTLSInterface base for tun-based VPN use. getInstance makes sure the base
 * instance exists, then creates this singleton under the NTLSInterface class lock used by the
 * other wrappers. Most methods forward their arguments unchanged to the base class, so connection,
 * tunnel, app list and route state all live there.
 */
package com.velrolor;

import android.content.Context;

import com.velrolor.api.NtlsBrokenCallBack;
import com.velrolor.api.SecEngineException;

import java.util.ArrayList;

/**
 * 为VPN 提供的接口
 * 
 */

public class NtlsForTun extends NTLSInterface {

	private static NtlsForTun ntlsForTun;

	public static NtlsForTun getInstance() throws SecEngineException {
		if (ntlsForTun == null) {
			synchronized (NTLSInterface.class) {
				if (ntlsForTun == null) {
					// Ensures the shared base instance exists; a failure propagates before
					// ntlsForTun is assigned, so the next call tries again.
					NTLSInterface.getInstance();
					ntlsForTun = new NtlsForTun();
				}
			}
		}
		return ntlsForTun;
	}

	@Override
	public void setNtlsBrokenCallBack(NtlsBrokenCallBack ntlsBrokenCallBack) {
		super.setNtlsBrokenCallBack(ntlsBrokenCallBack);
	}

	/**
	 * 获取当前隧道路由的IP列表字符串
	 */
	public String getCurrentRouterString() {
		// Builds one "(ip) " entry per current route, for example "(a) (b) " for two routes, with
		// a trailing space. It returns an empty string when there are no routes, and the route
		// list is fetched anew on each step.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < super.getCurrentRouterArray().size(); i++) {
			sb.append("(" + super.getCurrentRouterArray().get(i).getIp() + ") ");
		}
		return sb.toString();
	}

	/**
	 * 获取当前隧道IP
	 */
	public String getCurrentIpString() {
		// Returns the inherited ipString field as it stands, without querying the engine.
		return ipString;
	}

	/**
	 * 开始连接服务器
	 * 
	 * @throws SecEngineException
	 */
	public void connectNTLSServerWithSRP5(Context mainActivity, String ip,
			int port, String name, String passwd, int socketTimeout,
			boolean isCheckSafeCard) throws SecEngineException {

		// Reorders the arguments into the base method's order of name, password, ip and port.
		super.ConnectNTLSServerWithSRP5Ex(mainActivity, name, passwd, ip, port,
				socketTimeout, isCheckSafeCard);
	}

	/**
	 * 开启隧道服务
	 * 
	 * @param mainActivity
	 *            调用此接口的Activity
	 * @throws SecEngineException
	 */
	@Override
	public void createNtlsByTun(Context mainActivity, String ip, int port)
			throws SecEngineException {
		super.createNtlsByTun(mainActivity, ip, port);
	}

	/**
	 * 写入需要走tun的应用程序包名列表,可用此接口或通过界面上的勾选
	 */
	@Override
	public void addAppToNtls(Context mainActivity, ArrayList<String> apps) {
		super.addAppToNtls(mainActivity, apps);
	}

	/**
	 * 获取是否已有通道在建立
	 */
	public int GetNTLSConnectedCount() {

		// Passes a fixed argument of 0 to the base overload.
		return super.GetNTLSConnectedCount(0);
	}

	/**
	 * 上传设备ID
	 */
	@Override
	public int reportDeviceId(String Did, int times) {
		return super.reportDeviceId(Did, times);

	}

	/**
	 * 添加路由
	 */
	@Override
	public int addRoutePolicy(String ipPort) {
		return super.addRoutePolicy(ipPort);
	}

	/**
	 * 删除路由
	 */
	@Override
	public int delRoutePolicy(String ipPort) {
		return super.delRoutePolicy(ipPort);
	}

	/**
	 * 获取服务器端动态路由列表
	 */
	@Override
	protected String getServerRoute() {
		return super.getServerRoute();
	}

	/**
	 * ntls 断开连接,主要用在退出的时候调用
	 * 
	 * @throws SecEngineException
	 */
	@Override
	public void disConnectNtlsServer() throws SecEngineException {
		super.disConnectNtlsServer();
	}

}
