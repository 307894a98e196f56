/* Plain stand-in for the Baidu map SDK's initializer (com.baidu.mapapi.SDKInitializer): nothing to load here. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Empty here; the map SDK sets itself up in this call.
     */
    public static void initialize(Context context) { }
}
