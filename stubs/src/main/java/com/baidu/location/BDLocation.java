/* Plain stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation): the device's coordinates as
   android.location gives them (no conversion to the requested coordinate type). */
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
}
