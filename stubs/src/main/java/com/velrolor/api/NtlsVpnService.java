/* Plain stand-in for the security engine's VPN service (com.velrolor.api.NtlsVpnService). NTLSInterface calls
   prepare(), starts it, and builds the tunnel with mVpnService.new Builder(): this Builder records the
   configuration and establish() hands back one end of a local pipe as the "TUN" descriptor, so no VPN is opened
   and no traffic is routed; prepare() therefore asks for no VPN consent (returns null). The manifest declares the
   service with android.permission.BIND_VPN_SERVICE. */
package com.velrolor.api;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class NtlsVpnService extends VpnService {
    /** No VPN is opened, so there is no consent to ask for (hides VpnService.prepare for the wrappers' calls). */
    public static Intent prepare(Context context) { return null; }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) { return START_NOT_STICKY; }

    public class Builder extends VpnService.Builder {
        public final List<String> config = new ArrayList<>();

        @Override public Builder setSession(String session) { config.add("session " + session); return this; }
        @Override public Builder addDnsServer(String address) { config.add("dns " + address); return this; }
        @Override public Builder addAddress(InetAddress address, int prefixLength) {
            config.add("address " + address.getHostAddress() + "/" + prefixLength); return this;
        }
        @Override public Builder addRoute(String address, int prefixLength) {
            config.add("route " + address + "/" + prefixLength); return this;
        }
        @Override public Builder addDisallowedApplication(String packageName) {
            config.add("disallow " + packageName); return this;
        }
        @Override public ParcelFileDescriptor establish() {
            try {
                ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
                pipe[1].close(); // nothing is ever written into the tunnel
                Log.i("NtlsVpnService", "tunnel configured (no VPN opened): " + config);
                return pipe[0];
            } catch (IOException e) {
                Log.e("NtlsVpnService", "establish", e);
                return null;
            }
        }
    }
}
