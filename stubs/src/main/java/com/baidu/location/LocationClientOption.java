/* Plain stand-in for the Baidu location SDK's options (com.baidu.location.LocationClientOption). */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    /**
     * Ignored here; the SDK returns fixes in this coordinate type.
     */
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
}
