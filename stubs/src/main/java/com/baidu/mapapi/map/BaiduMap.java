/* Plain stand-in for the Baidu map SDK's map controller (com.baidu.mapapi.map.BaiduMap): keeps the markers and the
   camera state that MapView draws; no tiles. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    final List<MarkerOptions> markers = new ArrayList<>();
    MapStatus status;
    int mapType = MAP_TYPE_NORMAL;
    boolean myLocationEnabled;

    BaiduMap(MapView view) { this.view = view; }

    public void setMapType(int type) { mapType = type; }

    /**
     * Only stored and never read here, while the SDK shows a location layer.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void addOverlay(MarkerOptions options) {
        markers.add(options);
        view.postInvalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.postInvalidate();
    }
}
