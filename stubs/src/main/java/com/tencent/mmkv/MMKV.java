/* Stand-in for MMKV (com.tencent.mmkv), whose served AAR needs native libraries that cannot load here: the same
   key-value store kept in a SharedPreferences file ("mmkv.default"); byte arrays are stored as Base64. */
package com.tencent.mmkv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Remembers the application; returns the folder the stores live in. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        // Gives the shared_prefs folder, while MMKV returns its own root directory, files/mmkv by
        // default.
        return appContext.getFilesDir().getParent() + "/shared_prefs";
    }

    /** The default store; without initialize() it uses the running application. */
    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) {
            // Falls back to the running application here, where MMKV itself throws
            // IllegalStateException when initialize() has not been called.
            Context context = appContext != null ? appContext : currentApplication();
            if (context == null) throw new IllegalStateException("MMKV.initialize(context) has not been called");
            defaultInstance = new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, byte[] value) {
        return prefs.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public byte[] decodeBytes(String key) {
        String text = prefs.getString(key, null);
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).commit();
    }

    /** Removes every key. */
    public MMKV clear() {
        prefs.edit().clear().commit();
        return this;
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
