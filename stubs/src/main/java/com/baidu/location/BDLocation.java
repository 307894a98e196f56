/* Plain stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation): the device's coordinates as
   android.location gives them (no conversion to the requested coordinate type), with the kind of fix it is. */
package com.baidu.location;

public class BDLocation {
    /**
     * Not the Baidu SDK's numbers; compare fix types only against these constants.
     */
    public static final int TypeGpsLocation = 1, TypeNetWorkLocation = 2, TypeOffLineLocation = 3, TypeCacheLocation = 4;
    private final double latitude, longitude;
    private final int locType;

    BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    public int getLocType() { return locType; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
}
