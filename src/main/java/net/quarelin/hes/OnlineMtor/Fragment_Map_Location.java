/*
 * Shows a Baidu map with a labelled marker at coordinates passed in the host activity's intent.
 * onCreateView initialises the SDK before inflating the layout that holds the map view, then
 * starts a location client whose listener does all the drawing. Each location callback ignores the
 * device position; it adds a marker built from a custom layout at the passed latitude and
 * longitude, then recentres the map there at zoom 18. onResume, onPause and onDestroy forward the
 * lifecycle to the MapView, and onDestroy also stops the location client.
 */
package net.quarelin.hes.OnlineMtor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.R;

public class Fragment_Map_Location extends BaseFragment {
    private View view;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Registered with the location client in onCreateView; its callbacks read the outer fragment's
     * latitude, longitude and label fields.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    double wd;
    double jd;
    boolean isFirstLoc = true; // 是否首次定位
    private String longitude;
    private String latitude;
    /**
     * Marker label text, read from the intent extra BJDDW.
     */
    private String BJDDW;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化百度地图的sdk
        SDKInitializer.initialize(getActivity().getApplicationContext());
        //加载布局
        view = inflater.inflate(R.layout.fragment_map_location, container, false);
        //上一个界面传过来的纬度值
        latitude = getActivity().getIntent().getStringExtra("LATITUDE");
        //上一个界面传过来的经度值
        longitude = getActivity().getIntent().getStringExtra("LONGITUDE");
        //上一个界面传过来的标注文字
        BJDDW = getActivity().getIntent().getStringExtra("BJDDW");
        //得到id为bmapView的控件
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        //得到地图对象
        mBaiduMap = mMapView.getMap();
        //设置地图的显示形式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms, so onReceiveLocation runs repeatedly, and each run adds
        // another marker overlay and recentres the map.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        return view;
    }

    @Override
    public void onDestroy() {
        // Stopping the location client ends the periodic callbacks that draw on the map before the
        // MapView is destroyed.
        super.onDestroy();
        // 关闭定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        //退出的时候，就把mapview也销毁掉
        mMapView.onDestroy();
        mMapView = null;
    }

    @Override
    public void onResume() {
        //当界面返回的时候，需要执行mapview的onResume
        super.onResume();
        mMapView.onResume();
    }


    @Override
    public void onPause() {
        //当暂停该程序的时候，需要去执行暂停的mapview。
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {


            //用上个界面传过来的经纬度创建坐标
            LatLng sourceLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            // The layout is inflated with no parent, only so that fromView can draw it into a
            // bitmap.
            View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.text_up_img_down, null);

            TextView textView = (TextView) view.findViewById(R.id.baidumap_custom_text);
            ImageView imageView = (ImageView) view.findViewById(R.id.baidumap_custom_img);
            // 设置显示的文字
            textView.setText(BJDDW);
            // 设置图片
            imageView.setImageResource(R.mipmap.gps);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
            // 在地图上添加Marker，并显示
            MarkerOptions option = new MarkerOptions().position(sourceLatLng).icon(bitmapDescriptor);
            mBaiduMap.addOverlay(option);

            // This is the same point as the marker, so the camera centres on the marker.
            LatLng sourceLatLng2 = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));

            MapStatus mapStatus = new MapStatus.Builder()
                    .target(sourceLatLng2).zoom(18).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mapStatus);
            mBaiduMap.setMapStatus(mapStatusUpdate);


        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

}
