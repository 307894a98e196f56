/*
 * Gives apps the engine's peer-to-peer calls through one shared instance. getInstance must succeed
 * first, because every method uses the static engine it stores. checkNatType loads the binder host
 * and port into the engine before probing the NAT type. createTunnel keeps its handle in
 * m_LastConnection, which closeTunnel and getLastConnection read later, so only the latest tunnel
 * is tracked. Engine failures are rethrown as SecEngineException carrying the engine's status.
 */
package com.velrolor;

import android.util.Log;

import com.velrolor.api.NtlsBrokenCallBack;
import com.velrolor.api.SecEngineException;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 为APP 提供点对点通信接口
 *
 */

public class NtlsForP2P {

    private static NtlsForP2P ntlsForSmart = null;
    private static SecurityEngine mSecurityEngine = null;  
    private static String TAG = "NtlsForSmart_Method";
    
    /**
     * Used by checkNatType whenever setBinderAddress has not supplied a non-null address.
     */
    private static String defaultBinderAddress = "203.0.113.10";
    private static int defaultBinderPort = 23;
    
    /**
     * These override the defaults, but the port is read only when the address is non-null. Setting
     * just the port has no effect, and setting just the address sends port 0.
     */
    private String newBinderAddress;
    private int newBinderPort;
    
    private NtlsBrokenCallBack mNtlsBrokenCallBack;
    
    /**
     * Handle from the latest createTunnel call. It is assigned before the error check, so a
     * rejected negative handle also replaces the previous one.
     */
    private long m_LastConnection ; 

    /**
     * If SecurityEngine.getInstance fails, -3007 is thrown before ntlsForSmart is assigned, so a
     * later call tries the engine again.
     */
    public static NtlsForP2P getInstance() throws SecEngineException {
        if (ntlsForSmart == null) {
            synchronized (NTLSInterface.class) {
                if (ntlsForSmart == null) {
                    try {
                        mSecurityEngine = SecurityEngine.getInstance();
                    } catch (SecurityEngineException e) {
                        throw new SecEngineException(-3007);
                    }
                    ntlsForSmart = new NtlsForP2P();

                }
            }
        }
        return ntlsForSmart;
    }
      public void setBinderPort(int binderPort)
   {
   	newBinderPort = binderPort;
   }
   
   public void setBinderAddress(String binderAddress)
   {
   	newBinderAddress = binderAddress;
   }

   /**
    * 获取最后一个通道连接的句柄
    */
   public long getLastConnection()
   {
   	return m_LastConnection;
   }
   
   /**
    * 设置隧道的断开事件
    * @param ntlsBrokenCallBack 断开回调
    */
   public void setNtlsBrokenCallBack(NtlsBrokenCallBack ntlsBrokenCallBack) {
	   this.mNtlsBrokenCallBack=ntlsBrokenCallBack; 
	}
   
   public NtlsBrokenCallBack getNtlsBrokenCallBack()
   {
	   return mNtlsBrokenCallBack;
   }
   
    /**
     * 查询网络探测点类型
     * @return 网络探测点类型
     * @throws SecEngineException 
     */
    public int checkNatType() throws SecEngineException {
    	try {
    		if (newBinderAddress != null) {
    			// The hostname is resolved to a textual IP first, and the engine receives that
    			// address, not the name.
    			mSecurityEngine.SetEngineStringAttribute(13,
    					getHostByName(newBinderAddress));
    			mSecurityEngine.SetEngineIntegerAttribute(14, newBinderPort);
			} else {
				mSecurityEngine.SetEngineStringAttribute(13,
						getHostByName(defaultBinderAddress));
				mSecurityEngine.SetEngineIntegerAttribute(14, defaultBinderPort);
			}
		} catch (UnknownHostException e) {
			e.getStackTrace();
			// A name that cannot be resolved becomes status -5505.
			SecEngineException ex=new SecEngineException(-5505);
			Log.e(TAG,"checkNatType",ex);
			throw ex;
		} catch (SecurityEngineException e) {
			e.getStackTrace();
			SecEngineException ex=new SecEngineException(e.getStatus());
			Log.e(TAG,"checkNatType",ex);
			throw ex;
		} 
        try {
            int nat = mSecurityEngine.CheckProbeNatType();
            Log.d(TAG, "checkNatType point is [" + nat + "]");
            //探测NAT点类型错误 抛出异常
            if(nat == -4501||nat == -4502||
            		nat == -4503||nat == -4504||nat == -4505||nat == -4506){
            	// These six probe results are failure codes returned as values, so they are raised
            	// as exceptions carrying the same code. Any other value, including other
            	// negatives, is returned.
            	throw new SecEngineException(nat);
            }
            return nat;
        } catch (SecurityEngineException e) {
            int status = e.getStatus();
            SecEngineException ex=new SecEngineException(status);
			Log.e(TAG,"checkNatType...",e);
			throw ex;
        }
    }

    /**
     * 建立隧道
     * @param peer P2P使用的SM2设备证书
     * @throws SecEngineException
     */
    public void createTunnel(String peer) throws SecEngineException {
        try {
        	m_LastConnection = mSecurityEngine.CreateTunnel(peer);
            // Handles from -29999 to -1 are failures reported as -3002. For example, -5 throws,
            // while -30000 and below, zero and positive values are kept as handles.
            if (m_LastConnection < 0&&m_LastConnection>-30000) {
            	SecEngineException ex=new SecEngineException(-3002);
            	Log.e(TAG,"createTunnel",ex);
            	throw ex;
            }
        } catch (SecurityEngineException e) {
            int status = e.getStatus();
            SecEngineException ex=new SecEngineException(status);
        	Log.e(TAG,"createTunnel",ex);
        	throw ex;
        }
        Log.d(TAG, "createTunnel handle is [" + m_LastConnection + "]");
    }

    /**
     * 关闭隧道
     * @throws SecEngineException
     */
    public void closeTunnel() throws SecEngineException {
        try {
            // Closes whatever handle was last stored, which is 0 if createTunnel has never run.
            mSecurityEngine.CloseTunnel(m_LastConnection);
            Log.d(TAG, "closeTunnel...");
        } catch (SecurityEngineException e) {
        	int status = e.getStatus();
        	SecEngineException ex=new SecEngineException(status);
        	Log.e(TAG,"closeTunnel",ex);
        	throw ex;
        }
    }

    /**
     * 列举好友
     * @param type 网络类型 type=0, 双方都是公网IP;type=1, 至少有一方使用了全锥型NAT;type=2,至少有一方使用了非全锥型的NAT
     * @throws SecEngineException 
     */
    public String findFriendList(int type) throws SecEngineException {
        // The engine fills the buffer and reports through the one-element array how many bytes it
        // wrote, starting from the capacity of 65535.
        byte[] respec = new byte[65535];
        int[] resplen = new int[]{65535};

        try {
            // Maps the caller's type to the engine's mode: 0 gives 1, 1 gives 2, and any other
            // value, negative ones included, gives 3. The search string is always empty.
            if (type == 0) {
            	mSecurityEngine.FindFriendListEx2(1, "", respec, resplen);
            } else if (type == 1) {
            	mSecurityEngine.FindFriendListEx2(2, "", respec, resplen);
            } else {
            	mSecurityEngine.FindFriendListEx2(3, "", respec, resplen);
            }
        } catch (SecurityEngineException e) {
        	throw new SecEngineException(e.getStatus());
        }
        String strInfos=null;

        try {
        	// Decodes only the reported length. If UTF8 is unsupported, the whole buffer is
        	// decoded as gb2312, and if that also fails, null is returned.
        	strInfos=new String(respec, 0, resplen[0], "UTF8");
		} catch (UnsupportedEncodingException e1) {
			try {
				strInfos=new String(respec,"gb2312");
			} catch (UnsupportedEncodingException e2) {
				e2.getStackTrace();
			}
		}
		return strInfos;
    }
    
    /**
     * 通过域名获取IP地址
     * @param hostname 域名
     * @throws UnknownHostException
     */
    private String getHostByName(String hostname)throws UnknownHostException{
    	String remoteIp = InetAddress.getByName(hostname)
					.getHostAddress();
    	return remoteIp;
    }
}
