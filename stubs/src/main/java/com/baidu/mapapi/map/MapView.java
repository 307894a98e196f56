/* Plain stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.MapView): a FrameLayout without map tiles
   that draws a plain background and the markers' images around the camera centre. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public BaiduMap getMap() { return map; }

    public void onResume() { }

    public void onPause() { }

    public void onDestroy() { map.markers.clear(); }

    /**
     * No tiles or labels here, and markers are placed by a flat degrees-to-pixels scale rather
     * than the SDK's map projection, so they are only roughly placed away from the centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double cx = getWidth() / 2.0, cy = getHeight() / 2.0;
        // pixels per degree at the zoom level (256-pixel world at zoom 0), enough to place nearby markers
        double scale = map.status == null ? 0 : 256 * Math.pow(2, map.status.zoom) / 360;
        for (MarkerOptions m : map.markers) {
            if (m.icon == null || m.position == null) continue;
            double x = cx, y = cy;
            if (map.status != null && map.status.target != null) {
                x += (m.position.longitude - map.status.target.longitude) * scale;
                y -= (m.position.latitude - map.status.target.latitude) * scale;
            }
            canvas.drawBitmap(m.icon.bitmap, (float) (x - m.icon.bitmap.getWidth() / 2.0),
                    (float) (y - m.icon.bitmap.getHeight()), null);
        }
    }
}
