/* Plain stand-in for the security engine's tunnel event entry (com.velrolor.api.NtlsEvent): SecurityEngineEvent
   forwards a broken connection here; the stand-in engine never breaks a connection, so it is only logged. */
package com.velrolor.api;

import android.util.Log;

public class NtlsEvent {
    public static void ntlsBroken(long connHandle, long errCode) {
        Log.w("SecurityEngine", "NTLS connection " + connHandle + " broken: " + errCode);
    }
}
