/* Plain stand-in for the Baidu map SDK's coordinate (com.baidu.mapapi.model.LatLng). */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override public String toString() { return "LatLng(" + latitude + ", " + longitude + ")"; }
}
