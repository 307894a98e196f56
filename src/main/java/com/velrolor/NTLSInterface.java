/*
 * Wraps a process-wide SecurityEngine behind a lazily created singleton, turning its
 * SecurityEngineException failures into logged SecEngineException codes, and builds an Android VPN
 * tunnel over an engine connection. A tunnel session starts in createNtlsByTun, or in
 * ConnectNTLSServerWithSRP5Ex, which first stores SRP credentials; it waits for VPN consent given
 * through NtlsVpnActivity and then calls createToVpn. createToVpn connects, reads the assigned
 * address and route text from the engine, configures a VpnService.Builder, establishes the TUN
 * descriptor and hands its fd to the engine's proxy module. m_LastConnection holds the current
 * connection handle that the disconnect, report, password and route methods pass back to the
 * engine, and ConnectType picks the certificate path or the stored SRP credentials.
 */
package com.velrolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.velrolor.api.NtlsBrokenCallBack;
import com.velrolor.api.NtlsVpnService;
import com.velrolor.api.SecEngineException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class NTLSInterface{
	/**
	 * Assigned in getInstance before the singleton is created, and used by every wrapper below.
	 */
	private static SecurityEngine mSecurityEngine;
	private static volatile NTLSInterface ntlsInterface = null;
	/**
	 * One route entry: dotted IPv4 address, dotted mask, and a type read from the server's route
	 * text; in createToVpn, type 2 entries prune matching /8 routes.
	 */
	protected static class RouterObj {
		public String Ip = null; 
		public String Mask = null;
		public int Type = 0;
		public RouterObj() {}
		public String getIp() {
			return Ip;
		}
		public void setIp(String ip) {
			Ip = ip;
		}
		public String getMask() {
			return Mask;
		}
		public void setMask(String mask) {
			Mask = mask;
		}
		public int getType() {
			return Type;
		}
		public void setType(int type) {
			Type = type;
		}
	}
	
	private ParcelFileDescriptor descriptor = null;
	private NtlsVpnService mVpnService = null;
	private VpnService.Builder mBuilder = null;
	private boolean isConnectWithVpn = false;
	/**
	 * Package names kept out of the tunnel; filled by addAppToNtls and read only while createToVpn
	 * builds the interface, so it must be set before the tunnel is built.
	 */
	private ArrayList<String> packageFilterList = new ArrayList<String>();
	/**
	 * Handle of the latest connection; createToVpn treats 0 as no connection to tear down first.
	 */
	private long m_LastConnection;
	private String serverIP = null;
	private int serverPort = 0;
	/**
	 * Static so NtlsVpnActivity can set it through the class while createNtlsByTun polls it.
	 */
	protected static boolean isUserPemission = false;
	/**
	 * Polled by createNtlsByTun; cleared there once consent is seen, or by NtlsVpnActivity when
	 * the user refuses.
	 */
	private boolean NtlsVpnActivityAlive = false;
	private Context context;
	/**
	 * 0 selects the certificate connect path, 1 the SRP path with the current_* values; the shown
	 * code only ever sets it to 1.
	 */
	private int ConnectType = 0;
	
	private String current_account = null,current_password = null;
	private int current_alg = 0;
	private boolean current_compress = false;
	private ArrayList<RouterObj> currentRouterArray;
	private NtlsBrokenCallBack mNtlsBrokenCallBack;
	protected String ipString;
	
	/**
	 * This uses double-checked locking on a volatile field, so the instance and engine are set up
	 * once. If the engine lookup fails, -3007 is thrown and no instance is assigned, so a later
	 * call tries the engine lookup again.
	 */
	public static NTLSInterface getInstance() throws SecEngineException{
		if (ntlsInterface == null) {
			synchronized (NTLSInterface.class) {
				if (ntlsInterface == null) {
					try {
						mSecurityEngine = SecurityEngine.getInstance();
					} catch (SecurityEngineException e) {
						throw new SecEngineException(-3007);
					}
					ntlsInterface = new NTLSInterface();
				}
			}
		}
		return ntlsInterface;
	}
	
	
	public NtlsBrokenCallBack getNtlsBrokenCallBack(){
		return mNtlsBrokenCallBack;
	}
	
	protected void setNtlsBrokenCallBack(NtlsBrokenCallBack ntlsBrokenCallBack){
		this.mNtlsBrokenCallBack = ntlsBrokenCallBack;
	}
	protected void setNtlsVpnActivityAlive(boolean isOpen){
		this.NtlsVpnActivityAlive = isOpen;
	}
	
	
	protected void ProxyInit() throws SecEngineException{
		try {
			mSecurityEngine.ProxyInit();
		}catch(SecurityEngineException e) {
			int nErrCode = e.getStatus();
			SecEngineException exception = new SecEngineException(nErrCode);
			Log.e(GlobalSecurityEngine.TAG,"ProxyInit",exception);
			throw exception;
		}
	}
	/**
	 * Returns the engine's result directly; any engine error becomes code 1215, whatever its
	 * status, while most wrappers here keep the engine's status.
	 */
	protected int ConnectNTLSServerEx(int proxyHandle,String address,int port,String caertfile,int alg,boolean packetFeature,String extraData,int option) throws SecEngineException{
		try {
			return mSecurityEngine.ConnectNTLSServerEx(mSecurityEngine.m_proxyHandle,address,port,caertfile,alg,packetFeature,extraData,option);
		}catch(SecurityEngineException e) {
			SecEngineException exception = new SecEngineException(1215);
			Log.e(GlobalSecurityEngine.TAG,"ConnectNTLSServerEx",exception);
			throw exception;
		}
	}
	
	protected void disConnectNtlsServer() throws SecEngineException{
		// Tunnel teardown happens only when both the descriptor and the service are set; if close
		// throws, -3006 is raised before the service stops, isConnectWithVpn stays true and the
		// engine disconnect is skipped.
		if(isConnectWithVpn)
		{
			if (descriptor != null && mVpnService != null) {
				try {
					descriptor.close();
				} catch (IOException e) {
					SecEngineException exception = new SecEngineException(-3006);
					Log.e(GlobalSecurityEngine.TAG,"CloseTunnel",exception);
					throw exception;
				}
				mVpnService.stopSelf();//停止vpn服务
				isConnectWithVpn = false;
				descriptor = null;
			}
		}
		try {
			mSecurityEngine.DisconnectNTLSServer(mSecurityEngine.m_proxyHandle, m_LastConnection);
		} catch(SecurityEngineException e) {
			int nErrCode = e.getStatus();
			SecEngineException exception = new SecEngineException(nErrCode);
			Log.e(GlobalSecurityEngine.TAG,"DisconnectNTLSServer",exception);
			throw exception;
		}
	}
	
	protected long CreateTunnel(String cfgfile) throws SecEngineException{
		try {	
			return mSecurityEngine.CreateTunnel(cfgfile);
		}catch(SecurityEngineException e) {
			int nErrCode = e.getStatus();
			SecEngineException exception = new SecEngineException(nErrCode);
			Log.e(GlobalSecurityEngine.TAG,"CreateTunnel",exception);
			throw exception;
		} 
	}
	
	
	/**
	 * Same tunnel teardown as disConnectNtlsServer, but closes the engine tunnel by the given id
	 * instead of m_LastConnection.
	 */
	protected void closeTunnel(long connection_ID) throws SecEngineException{
		if(isConnectWithVpn)
		{
			if (descriptor != null && mVpnService != null) {
				try {
					descriptor.close();
				} catch (IOException e) {
					SecEngineException exception = new SecEngineException(-3006);
					Log.e(GlobalSecurityEngine.TAG,"CloseTunnel",exception);
					throw exception;
				}
				mVpnService.stopSelf();//停止vpn服务
				isConnectWithVpn = false;
				descriptor = null;
			}
		}
		try {
			mSecurityEngine.CloseTunnel(connection_ID);
		}catch(SecurityEngineException e) {
			int nErrCode = e.getStatus();
			SecEngineException exception = new SecEngineException(nErrCode);
			Log.e(GlobalSecurityEngine.TAG,"CloseTunnel",exception);
			throw exception;
		} 
	}
	
	protected int GetNTLSServerPortWithApp(String ntlsServerHost) {
		return mSecurityEngine.GetNTLSServerPortWithApp(ntlsServerHost);
	}
	
	protected int GetNTLSConnectedCount(int proxyHandle) {
		return mSecurityEngine.GetNTLSConnectedCount(proxyHandle);
	}
	
	protected int GetPolicyFromServer(String policyFilepath,int serverhandle) {
		return mSecurityEngine.GetPolicyFromServer(policyFilepath,serverhandle);
	}
		
	protected void DestroyNTLSProxy(int proxyHandle) throws SecEngineException{
		 try {
			mSecurityEngine.DestroyNTLSProxy(proxyHandle);
		} catch(SecurityEngineException e) {
			int nErrCode = e.getStatus();
			SecEngineException exception = new SecEngineException(nErrCode);
			Log.e(GlobalSecurityEngine.TAG,"DestroyNTLSProxy",exception);
			throw exception;
		}
	}
	
	protected int getM_HttpProxyPort()throws SecEngineException{
		try {
			return mSecurityEngine.GetEngineIntegerAttribute(17);
		} catch (SecurityEngineException e) {
			int nErrCode = e.getStatus();
			SecEngineException exception = new SecEngineException(nErrCode);
			Log.e(GlobalSecurityEngine.TAG,"getM_HttpProxyPort",exception);
			throw exception;
		}
	}
	
	
	protected int getM_SocksProxyPort()throws SecEngineException{
		try {
			return mSecurityEngine.GetEngineIntegerAttribute(18);
		} catch (SecurityEngineException e) {
			int nErrCode = e.getStatus();
			SecEngineException exception = new SecEngineException(nErrCode);
			Log.e(GlobalSecurityEngine.TAG,"getM_HttpProxyPort",exception);
			throw exception;
		}
	}
	
	public long getLastConnectionHandle(){
		return m_LastConnection;
	}
	
	protected String LoginSystemWithChap(String strReversProof)throws SecEngineException
	{
		if (strReversProof == null && mSecurityEngine == null)
			return null;
		try {
			return mSecurityEngine.LoginSystemWithChap(strReversProof);
		} catch (SecurityEngineException e) {
			int nErrCode = e.getStatus();
			SecEngineException exception = new SecEngineException(nErrCode);
			Log.e(GlobalSecurityEngine.TAG,"LoginSystemWithChap",exception);
			throw exception;
		}
	}
	protected void ConnectNTLSServerEx(String serverIP, int serverPort,
			String ceritfyFile, int hAlg, boolean packetFeature,
			String extraData, int option) throws SecEngineException {
		try {
			// In SRP mode the ceritfyFile, hAlg, packetFeature and extraData arguments are not
			// used; the stored credentials, algorithm and compress flag go to Connect2ServerSRP5Ex
			// instead.
			if(ConnectType == 0) {
			m_LastConnection = mSecurityEngine.ConnectNTLSServerEx(mSecurityEngine.m_proxyHandle, serverIP,
					serverPort, ceritfyFile, hAlg, packetFeature, extraData, option);
			}else {
				m_LastConnection = Connect2ServerSRP5Ex(serverIP,serverPort,current_account, 
					current_password,current_alg, current_compress,option);
			}
			// The server address is stored before the handle is checked, so reconnectToNtls reuses
			// it even after a rejected connect.
			this.serverIP = serverIP;
			this.serverPort = serverPort;
			// Handles of zero or more, or of -30000 and below, are accepted; for example 5 or
			// -30001 pass, while -1 or -29999 raise -3002.
			if(m_LastConnection <= -30000 || m_LastConnection >= 0)
			{}else{
				SecEngineException exception = new SecEngineException(-3002);
				Log.e(GlobalSecurityEngine.TAG,"ConnectNTLSServerEx",exception);
				throw exception;
			}
		} catch (SecurityEngineException e) {
			SecEngineException exception = new SecEngineException(1215);
			Log.e(GlobalSecurityEngine.TAG,"ConnectNTLSServerEx",exception);
			throw exception;
		}
	}
	
	/**
	 * Blocks the calling thread, polling once a second until consent is seen or refused; the
	 * activity's callbacks run on the main thread, so they can only change the flags if this runs
	 * on another thread.
	 */
	protected void createNtlsByTun(final Context context,String serverIP, int serverPort)throws SecEngineException{
		this.context = context;
		this.serverIP =serverIP;
		this.serverPort =serverPort;
		isUserPemission = false;
		// A null intent from prepare means consent is already in place, so no activity is shown.
		Intent recv = NtlsVpnService.prepare(context);
		if(recv == null) {
			isUserPemission = true;
		}else {
			Intent intent = new Intent(context, NtlsVpnActivity.class);
			// Starting an activity from a Context that is not an Activity needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
			context.startActivity(intent);
		}
		// Set before the loop; a refusal in NtlsVpnActivity clears it, which ends the loop and
		// leads to -3001.
		NtlsVpnActivityAlive = true;
		while(NtlsVpnActivityAlive ) {//如果用户允许拉起vpn，运行代码
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(isUserPemission) {
				NtlsVpnActivityAlive = false;
				Intent mintent = new Intent(context, NtlsVpnService.class);
				context.startService(mintent);
				mVpnService = new NtlsVpnService();
				if(mVpnService != null) {
				}else {
					 continue;
				}
				// Passes an empty string as the extra data that createToVpn forwards to the
				// connect call.
				createToVpn( "",this.serverIP,this.serverPort);
				return;
			}
		}
		SecEngineException exception = new SecEngineException(-3001);
		Log.e(GlobalSecurityEngine.TAG,"createToVpn",exception);
		throw exception;
	}
	
	/**
	 * Builds the TUN interface in up to 3 rounds: each round reconnects, reads the address and
	 * routes, establishes the descriptor and tries to hand its fd to the proxy module; a round
	 * whose hand-off fails starts over with a fresh connection.
	 */
	protected void createToVpn(String filePath,String serverIP, int serverPort)throws SecEngineException{
		if(mVpnService == null) {
			SecEngineException exception = new SecEngineException(-3001);
			Log.e(GlobalSecurityEngine.TAG,"createToVpn",exception);
			throw exception;
		}
		String routeInfo = null;
		ipString = null;
		ArrayList<RouterObj> routerArray = new ArrayList();
		int retry_count = 3;
		Boolean addfilter = false;
		while(retry_count > 0) {
			try {
				// A previous connection is dropped first, so each round starts from a new handle.
				if(m_LastConnection != 0) {
					disConnectNtlsServer();
					m_LastConnection = 0;
				}
				ConnectNTLSServerEx(serverIP, serverPort, null, -536733551, false, filePath, 1);
			} catch (SecurityEngineException e1) {
				SecEngineException exception = new SecEngineException(1215);
				Log.e(GlobalSecurityEngine.TAG,"createToVpn",exception);
				throw exception;
			}

			// Unlike the check inside ConnectNTLSServerEx, a zero handle also fails here.
			if(m_LastConnection <= 0 && m_LastConnection > -30000)
			{
				SecEngineException exception = new SecEngineException(-3002);
				Log.e(GlobalSecurityEngine.TAG,"createToVpn",exception);
				throw exception;
			}
			try {				
				// Gives the new connection 2 seconds before its address and routes are read.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			int getIpCount = 0;
			while(getIpCount < 6) {
				try {
					// Both attributes are read in one try, so if either throws, both are read
					// again; after 6 failures, 300 ms apart, the engine's status is thrown.
					routeInfo = mSecurityEngine.GetStringGlobalStringAttributeNew(36, (int)m_LastConnection);
					ipString = mSecurityEngine.GetStringGlobalStringAttributeNew(37,(int)m_LastConnection);
					break;
				}catch(SecurityEngineException e) {
					SecEngineException exception = new SecEngineException(e.getStatus());
					getIpCount++;
					if(getIpCount >= 6) {
						Log.e(GlobalSecurityEngine.TAG,"createToVpn",exception);
						throw exception;
					}
				}
				
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Closes a descriptor left by an earlier round or session before a new one is
			// established; a close error is only printed.
			try {
				if(descriptor != null) {
					descriptor.close();
					descriptor = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Builder is an inner class of VpnService, so it is created from the service instance.
			mBuilder = mVpnService.new Builder();// new Builder
			mBuilder.setSession("NtlsVpnService");//设置会话名
			mBuilder.addDnsServer("8.8.8.8");//分配一个DNS服务器
			
			try {
				if(ipString == null) {
					SecEngineException exception = new SecEngineException(-3002);
					Log.e(GlobalSecurityEngine.TAG,"createToVpn",exception);
					throw exception;
				}
				String str = ipString.split("/")[0];
				int maskongtwo = Integer.valueOf(ipString.split("/")[1]);
				mBuilder.addAddress(InetAddress.getByName(str), maskongtwo);//设置VPN的IP地址以及子网掩码
			} catch (UnknownHostException e) {
				SecEngineException exception = new SecEngineException(-3003);
				Log.e(GlobalSecurityEngine.TAG,"createToVpn",exception);
				throw exception;
			}

			// Null when the route text is null or has no CRLF line break, which raises -3004.
			ArrayList<RouterObj> obj = ParseResponseStr(routeInfo);//把获取到的路由表打散
			if(obj != null) {
			}else{
				SecEngineException exception = new SecEngineException(-3004);
				Log.e(GlobalSecurityEngine.TAG,"createToVpn",exception);
				throw exception;
			}
			// Stays empty unless the server sends a default route, in which case only the server's
			// routes are installed.
			currentRouterArray = new ArrayList();
			for(int i=0;i<obj.size();i++)
			if(obj.get(i).getIp().equals("0.0.0.0")){
				currentRouterArray = getRouterArray();
				obj.remove(i);
			}
		    for(int i=0;i<obj.size();i++) {
		    	RouterObj one = obj.get(i);
		    	String ip = one.getIp().split("\\.")[0];
                if(one.getType() == 2) {//把服务器下发的路由表中子网路由从默认全部为0的路由表中去除
					for(int p=0;p<currentRouterArray.size();p++) {
						String oneip = currentRouterArray.get(p).getIp().split("\\.")[0];
						if(ip.equals(oneip))
							currentRouterArray.remove(p);
					}
				}
		    }  
			
			String ip[] = serverIP.split("\\.");
			for(int i=0;i<currentRouterArray.size();i++) {
		    	String currentip = currentRouterArray.get(i).getIp().split("\\.")[0];
				if(ip[0].equals(currentip))
					currentRouterArray.remove(i);
			}
			
			for(int i=0;i<currentRouterArray.size();i++) {
				int mask =Long.toBinaryString(ipToLong(currentRouterArray.get(i).getMask())).replace("0", "").length();//mask多余的0去掉
				mBuilder.addRoute(currentRouterArray.get(i).getIp(), mask);//设置路由，mask表示应用能经过路由到达范围
			}
						
			for(int i=0;i<obj.size();i++) {//把非默认路由设置到vpn路由表
				RouterObj one = obj.get(i);
				// Entries equal to the server IP are skipped; added entries are appended to
				// currentRouterArray, so getCurrentRouterArray returns every route installed.
				if(!one.getIp().equals(serverIP)) {
					int mask =Long.toBinaryString(ipToLong(one.getMask())).replace("0", "").length();//mask多余的0去掉
					mBuilder.addRoute(obj.get(i).getIp(), mask);//设置路由，mask表示应用能经过路由到达范围
					currentRouterArray.add(obj.get(i));
				}
			}
			// addDisallowedApplication exists from API 21, hence the version check; unknown
			// package names are printed and skipped.
			for(int i = 0; i < packageFilterList.size(); i++) {//API版本大于20的，可以让用户指定哪些应用不经过vpn
				if(Build.VERSION.SDK_INT > 20) {
					try {
						mBuilder.addDisallowedApplication(packageFilterList.get(i));
					} catch (PackageManager.NameNotFoundException e2) {
						e2.printStackTrace();
					}
				}
			}
			
			if(Build.VERSION.SDK_INT > 20) {//SDK版本大于20，去除APP自身走tun，否则发包路由会有问题。
				try {
					mBuilder.addDisallowedApplication(context.getPackageName());
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			
			// establish returns null, for example when VPN consent is not in place, which raises
			// -3005.
			descriptor = mBuilder.establish();//返回TUN文件描述符
			if(descriptor != null) {
			}else {
				SecEngineException exception = new SecEngineException(-3005);
				Log.e(GlobalSecurityEngine.TAG,"createToVpn",exception);
				throw exception;
			}
			// Only the fd number goes to the engine; the descriptor stays owned here and is closed
			// by disConnectNtlsServer or closeTunnel.
			int fd = descriptor.getFd();
			int retry_vpn = 0;
			// Handing the TUN fd to the proxy module is tried up to 6 times, 300 ms apart. If
			// every try fails, addfilter stays false and the outer loop reconnects, up to 3
			// rounds. After the third round the method throws with isConnectWithVpn false.
			while(retry_vpn < 6) {
				try {
					mSecurityEngine.AddNTLSProxyModuleEx2(mSecurityEngine.m_proxyHandle, 0, 5, "", 0, 0, 0, fd,"");//把TUN文件描述符交给代理模块
					addfilter = true;
					break;
				} catch (SecurityEngineException e1) {
					SecEngineException exception = new SecEngineException(e1.getStatus());
					try {
						Thread.sleep(300);
						retry_vpn++;
					} catch (InterruptedException e) {
						e.printStackTrace();
						if(retry_vpn<6) {
							continue;
						}else {
							Log.e(GlobalSecurityEngine.TAG,"createToVpn",exception);
							throw exception;
						}
					}
				}
			}
			// Success ends the method right away; otherwise the round counter drops and the loop
			// reconnects.
			if(addfilter) {
				isConnectWithVpn =true;
				return;
			}else {
				isConnectWithVpn =false;
			}
			retry_count--;
			if(retry_count <= 0) {
				SecEngineException exception = new SecEngineException(-3005);
				Log.e(GlobalSecurityEngine.TAG,"createToVpn",exception);
				throw exception;
			}
		
		}
	}
	
	/**
	 * Builds the exclusion list as every installed package not named in packageName, so only the
	 * listed apps use the tunnel; with a null list or no installed packages, nothing is excluded.
	 */
	protected void addAppToNtls(Context context,ArrayList<String> packageName) {
		packageFilterList.clear();
		ArrayList<String> temp = queryAppInfo(context);
		if(temp.size() > 0 && packageName != null) {
			for(int j = 0; j < temp.size(); j++) {
				boolean found = false;
				for(int i = 0; i < packageName.size(); i++) {
					if(packageName.get(i).equals(temp.get(j))) {
						found = true;
						break;
					}
				}
				if(!found) {
					packageFilterList.add(temp.get(j));
				}
			}
		}
	}
	
	/**
	 * Reuses the stored server address and port and the current ConnectType; -1 is nonzero, so
	 * createToVpn still calls disConnectNtlsServer first, and failures are only printed, never
	 * rethrown to the caller.
	 */
	public void reconnectToNtls() {
		m_LastConnection = -1;
		
		try{
			if(isConnectWithVpn) {
				createToVpn("", serverIP, serverPort);
			}
			else {
				ConnectNTLSServerEx( serverIP, serverPort, null, -536733551, false, "", 1);
			}
		}catch(SecEngineException e) {
			e.printStackTrace();
		}
	}
	
	//上报当前设备特征码
	protected int reportDeviceId(String deviceId,int iType) {
		// Uses m_LastConnection, so calls made before any connect pass 0.
		return mSecurityEngine.reportDeviceId(m_LastConnection, deviceId, iType);
	}
	
	//设置路由到客户端
	protected int addRoutePolicy(String ip) {
		return mSecurityEngine.addRoutePolicy(ip,m_LastConnection);
	}
	
	//设置禁止路由
	protected int delRoutePolicy(String ip) {
		return mSecurityEngine.delRoutePolicy(ip,m_LastConnection);
	}
	//清除路由
	private void ClearRoute() {
		mSecurityEngine.clearRoute(m_LastConnection);
	}
	
	//获取服务器下发路由策略
	protected String getServerRoute() {
		return mSecurityEngine.serverRoute();
	}
	/**
	 * Returns 222 entries, one per class A to C first octet from 1 to 223 except 127, each with
	 * mask 255.0.0.0.
	 */
	private static ArrayList<RouterObj> getRouterArray(){
		ArrayList<RouterObj> routerlist = new ArrayList();
		for(int i =1;i<224;i++) {
			if(i==127)
				continue;
			String temp = i + ".0.0.0";
			RouterObj obj = new RouterObj();
			obj.setIp(temp);
			obj.setMask("255.0.0.0");
			routerlist.add(obj);
		}
		return routerlist;
	}
	private ArrayList<RouterObj> ParseResponseStr(String data) {
		if(data != null && data.contains("\r\n")) {
			ArrayList<RouterObj> str = new ArrayList<RouterObj>();
			String[] ss = data.split("\r\n");
			for(int i=0;i<ss.length;i++) {
				String[] tmp = ss[i].split(" ");
				if(tmp.length>0){
					RouterObj obj = new RouterObj();
					obj.setIp(tmp[1]);
					obj.setMask(tmp[2]);
					obj.setType(Integer.valueOf(tmp[6]));
					str.add(obj);
				}
			}
			return str;
		}else{
			return null;
		}
	}
	private long ipToLong(String ipaddress) {
		long[] ip = new long[4];
		int ipdownposition = ipaddress.indexOf(".");
		int ipdowntwoposition = ipaddress.indexOf(".", ipdownposition+1);
		int ipdownthreeposition = ipaddress.indexOf(".",ipdowntwoposition +1);
		ip[0] = Long.parseLong(ipaddress.substring(0, ipdownposition));
		ip[1] = Long.parseLong(ipaddress.substring(ipdownposition+1, ipdowntwoposition));
		ip[2] = Long.parseLong(ipaddress.substring(ipdowntwoposition+1, ipdownthreeposition));
		ip[3] = Long.parseLong(ipaddress.substring(ipdownthreeposition+1));
		return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];
	}
	
	/**
	 * Shown with a transparent background only to run the consent flow, and reports the result
	 * back through the static NTLSInterface flags.
	 */
	public static class NtlsVpnActivity extends Activity{  //请求用户授权使用vpn
		@Override  
		protected void onCreate(Bundle savedInstanceState) {  
			super.onCreate(savedInstanceState);  
			Intent intent = NtlsVpnService.prepare(this);  
			this.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
			// A non-null intent means the user must confirm, and the answer arrives in
			// onActivityResult.
			if (intent != null) {//不为空则需要用户确认授权
				this.stopService(intent);
				startActivityForResult(intent, 0);  
			}else{
				try {
					NTLSInterface.getInstance();
					NTLSInterface.isUserPemission = true;
				} catch (SecEngineException e) {
					e.printStackTrace();
				}
				finish();
			} 
		}  
		@Override  
		protected void onActivityResult(int request,int result, Intent data){
			super.onActivityResult(request, result, data);
			try {
				// On approval only the permission flag is set; createNtlsByTun clears the alive
				// flag itself when it sees it.
				if(result == Activity.RESULT_OK){
					NTLSInterface.getInstance();
					NTLSInterface.isUserPemission = true;
				}else{
					// A refusal clears both flags, so the polling loop in createNtlsByTun stops
					// and throws -3001.
					NTLSInterface.getInstance();
					NTLSInterface.isUserPemission = false;
					NTLSInterface.getInstance().setNtlsVpnActivityAlive(false);
				}
			} catch (SecEngineException e) {
				e.printStackTrace();
			}
		   
	        finish();  
	   }
	}
	
	/**
	 * Returns the package name of each installed package that getInstalledPackages reports, in its
	 * order.
	 */
	private ArrayList<String> queryAppInfo(Context context) {
		PackageManager pm = context.getPackageManager();     
		List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
		ArrayList<String> appPackageNameArray = new ArrayList<String>();
		for(int i = 0;i < packageInfoList.size();i++){
			appPackageNameArray.add(packageInfoList.get(i).packageName);
		}
		return appPackageNameArray;
	
	}
	
	/**
	 * 启新的链接，该接口不会影响之前的链接
	 * 
	 * @uiname 身份认证(密码加强型)
	 * @funcname Connect2ServerSRP5Ex
	 * @functype 实体方法
	 * @address 服务器地址
	 * @port 服务器端口
	 * @account 用户名
	 * @password 密码
	 * @algorithm 上传加密算法
	 * @compresstag 压缩标志
	 * @option 连接选项
	 */
	protected long Connect2ServerSRP5Ex(String address, int port,
			String account, String password, int algorithm,
			boolean compresstag,int option) throws SecEngineException {
		try {
			// Passes the caller's address, port, account and password together with a fixed
			// multi-line parameter block and fixed integer arguments; an engine error is rethrown
			// with the same status.
			return mSecurityEngine.Connect2ServerSRP5Ex(address,port,account,password,1,"fid 4\n" + 
					"fp 82434016654578246444830763105245969129603161266935169637912592173415460324733\n" + 
					"order 82434016654578246444830763105245969129316048019845143771873730126023764135717\n" + 
					"a 0\n" + 
					"b 5\n" + 
					"ecp 4\n" + 
					"kdf 16512\n" + 
					"g [10371068904718592405283789216100605118758028153015845834803028547048992041731,48865726653847051402969947819567663350410067426146405171313825373596401854217]\n" ,355,algorithm,compresstag,option);
		} catch (SecurityEngineException e) {
			int nErrCode = e.getStatus();
			SecEngineException exception = new SecEngineException(nErrCode);
			Log.e(GlobalSecurityEngine.TAG,"Connect2ServerSRP5Ex",exception);
			throw exception;
		}
	}

	/**
	 * 修改用户密码方法
	 * 
	 * @uiname 修改用户密码
	 * @funcname ProxyChangeSrpPasswd
	 * @functype 实体方法
	 * @oldPasswd 旧密码
	 * @newPasswd 新密码
	 */
	protected int ProxyChangeSrpPasswd(String oldPasswd,String newPasswd) {
		// Changes the password on the connection in m_LastConnection.
		return mSecurityEngine.ProxyChangeSrpPasswd(m_LastConnection,oldPasswd,newPasswd);
	}
	
	/**
	 * Returns the same list createToVpn fills, not a copy, or null before any tunnel is built.
	 */
	protected ArrayList<RouterObj> getCurrentRouterArray(){
		return currentRouterArray;
	}
	
	/**
	 * 启新的链接，该接口不会影响之前的链接,交给vpn处理认证
	 * 
	 * @uiname 身份认证(密码加强型)
	 * @funcname ConnectNTLSServerWithSRP5Ex
	 * @functype 实体方法
	 * @ip 服务器地址
	 * @port 服务器端口
	 * @account 用户名
	 * @password 密码
	 * @alg 上传加密算法
	 * @packetFeautrue 压缩标志
	 * @returncode -3001-vpn未授权 -3002-tun超时 -3003-tun地址错误 -3004-tun路由错误 -3005-tun文件描述符异常 -3006-tun关闭异常 -3007-ntls组件初始化异常 1215-ntls连接异常
	 */
	protected void ConnectNTLSServerWithSRP5Ex(final Context context,final String account, final String password,String ip, int port,int alg,boolean packetFeautrue)throws SecEngineException{
		// Switches this singleton to SRP mode for all later connects, then runs the same consent
		// and tunnel flow as createNtlsByTun.
		ConnectType =1;
		current_account = account;
		current_password = password;
		current_alg = alg;
		current_compress = packetFeautrue;
		createNtlsByTun(context, ip, port);
	}
	protected void ConnectNTLSServerWithSRP5(final String account, final String password,String ip, int port,int alg,boolean packetFeautrue,int option)throws SecEngineException{
		ConnectType =1;
		current_account = account;
		current_password = password;
		current_alg = alg;
		current_compress = packetFeautrue;
		// The certificate file is null and, since ConnectType is now 1, the SRP branch uses the
		// stored copies of alg and packetFeautrue.
		ConnectNTLSServerEx(ip,port,null,alg,packetFeautrue,"",option);
	}
	
}
