/* Plain stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): start() delivers one
   fix, on the main thread, from android.location.LocationManager's last known location (GPS first when the option
   asks for it, then network and passive) if there is one, otherwise nothing; no periodic updates. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) { this.context = context; }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    /**
     * Reports only the platform's last known fix, once, and nothing when there is none; the Baidu
     * SDK locates afresh, repeats every scanSpan milliseconds when that is set, and converts to
     * the option's coorType.
     */
    public void start() {
        started = true;
        Location last = lastKnown();
        if (last == null) return;
        String provider = last.getProvider();
        BDLocation fix = new BDLocation(last.getLatitude(), last.getLongitude(),
                LocationManager.GPS_PROVIDER.equals(provider) ? BDLocation.TypeGpsLocation
                        : LocationManager.NETWORK_PROVIDER.equals(provider) ? BDLocation.TypeNetWorkLocation : BDLocation.TypeCacheLocation);
        handler.post(() -> {
            if (!started) return;
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        });
    }

    public void stop() { started = false; }

    private Location lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        List<String> providers = new ArrayList<>();
        if (option.openGps) providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add(LocationManager.PASSIVE_PROVIDER);
        for (String p : providers) {
            try {
                Location l = lm.getLastKnownLocation(p);
                if (l != null) return l;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: try the next one
            }
        }
        return null;
    }
}
