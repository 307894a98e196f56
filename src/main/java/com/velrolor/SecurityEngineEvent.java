/*
 * Static callback entry points: NtlsBroken forwards the handle and error code to NtlsEvent, and
 * RouteSetEx ignores its arguments.
 */
package com.velrolor;

import com.velrolor.api.NtlsEvent;

public class SecurityEngineEvent
{

	public SecurityEngineEvent()
	{

	}

	public static void NtlsBroken(long connHandle, long errCode)
	{
		NtlsEvent.ntlsBroken(connHandle, errCode);
	}

	public static void RouteSetEx(long connHandle, int state)
	{
	}
}
