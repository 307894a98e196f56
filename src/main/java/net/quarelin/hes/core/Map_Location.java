/*
 * Shows a map and starts the location client. On each usable fix it stores the longitude in jd and
 * the latitude in wd, shows them, drops a marker and centres the map there. The confirm button
 * returns both strings to the caller through setResult, or shows a toast while either is still
 * empty. Resume, pause and destroy are forwarded to the MapView, and onDestroy stops the client
 * and nulls the view so late callbacks are ignored.
 */
package net.quarelin.hes.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;

/**
 * 地图定位取点：定位到当前位置并在地图上标注，确定后返回经度(jd)和纬度(wd)
 */
public class Map_Location extends BaseActivity {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private TextView map_location_jwd;
    /**
     * Stays empty until the first accepted fix; the confirm handler treats an empty string as no
     * location yet.
     */
    private String jd = "";
    private String wd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK must be initialised before setContentView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.map_location);
        initTitlebar(this, "位置选择", false);
        map_location_jwd = (TextView) findViewById(R.id.map_location_jwd);
        mMapView = (MapView) findViewById(R.id.map_location_mapview);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        Button map_location_qd = (Button) findViewById(R.id.map_location_qd);
        map_location_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(jd) || "".equals(wd)) {
                    Toast.makeText(Map_Location.this, "未获取到当前位置", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("jd", jd);
                intent.putExtra("wd", wd);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // mMapView is null after onDestroy, so a fix that arrives after teardown is
                // dropped here.
                if (location == null || mMapView == null) {
                    return;
                }
                int locType = location.getLocType();
                // Only GPS, network, offline and cached fixes are kept; any other location type
                // returns early and leaves jd and wd unchanged.
                if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                        && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
                    return;
                }
                jd = String.valueOf(location.getLongitude());
                wd = String.valueOf(location.getLatitude());
                map_location_jwd.setText(jd + " / " + wd);
                // LatLng takes latitude first, the reverse of the jd / wd order shown in the text
                // above.
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                ImageView marker = new ImageView(Map_Location.this);
                marker.setImageResource(R.mipmap.gps);
                mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(marker)));
                // Recentres on the new fix at zoom level 18 each time a location arrives.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18).build()));
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes are requested as bd09ll coordinates, so jd and wd are returned in that system.
        option.setCoorType("bd09ll");
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped before the map is destroyed so no further callbacks reach a dead
        // view.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
