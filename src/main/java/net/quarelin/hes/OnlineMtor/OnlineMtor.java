/*
 * Shows a fixed set of sites as a pull-to-refresh list and opens Activity_Mtor for the tapped row;
 * the sites come from a JSON text held in zxjc. onCreate parses that text once into dataArray.
 * RefreshList then runs on a worker thread: it copies each object into lstData and builds a
 * matching row map for a SimpleAdapter, so a row's position is also its index in lstData. The
 * click listener uses that index to send the chosen object's fields as Intent extras. The
 * isOnResume flag decides whether onResume and the swipe callback reload the list.
 */
package net.quarelin.hes.OnlineMtor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.core.DataAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineMtor extends BaseActivity {
	/**
	 * Parsed form of zxjc. It stays null if parsing in onCreate fails; RefreshList's loop then
	 * throws, and the failure text is posted instead of a list.
	 */
	private JSONArray  dataArray;
	private ListView lstView;
	private JSONObject jsonRw;
	private String RWGB_DESC;
	private String lstDbrw;
	private DataAdapter mAdapter;
	private JSONObject ListDat;
	/**
	 * ID of the most recently tapped row, also sent as the dwid extra; it keeps its value after
	 * the new screen starts.
	 */
	private String dwid;
	/**
	 * Source for the list: a JSON array of 17 site objects. Each has ID, JKID, BJDDW, FLAG_1 and
	 * FLAG_2 with their _URL and _RTMP addresses, plus LONGITUDE, LATITUDE, FDDBR and LXDH. Two
	 * objects have no FLAG_3 keys, and some _URL, _RTMP and LXDH values are empty strings.
	 * RefreshList needs BJDDW, FDDBR and LXDH on every object; the click listener also needs
	 * FLAG_1, FLAG_2 and both coordinates.
	 */
	String zxjc="[{\n" +
			"\t\"ID\": \"10003433\",\n" +
			"\t\"JKID\": \"2\",\n" +
			"\t\"BJDDW\": \"浦沅医院\",\n" +
			"\t\"FLAG_1\": \"治疗室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_01.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_01\",\n" +
			"\t\"FLAG_2\": \"暂存室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_02.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_02\",\n" +
			"\t\"FLAG_3\": \"污水室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_03.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_03\",\n" +
			"\t\"LONGITUDE\": \"112.993666\",\n" +
			"\t\"LATITUDE\": \"28.152307\",\n" +
			"\t\"FDDBR\": \"孙一\",\n" +
			"\t\"LXDH\": \"(0000)00000001\"\n" +
			"}, {\n" +
			"\t\"ID\": \"17000864\",\n" +
			"\t\"JKID\": \"3\",\n" +
			"\t\"BJDDW\": \"湖南冶金医院\",\n" +
			"\t\"FLAG_1\": \"医疗废物暂存室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_04.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_04\",\n" +
			"\t\"FLAG_2\": \"治疗室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_05.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_05\",\n" +
			"\t\"FLAG_3\": \"污水处理室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_06.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_06\",\n" +
			"\t\"LONGITUDE\": \"112.999779\",\n" +
			"\t\"LATITUDE\": \"28.192691\",\n" +
			"\t\"FDDBR\": \"孙二\",\n" +
			"\t\"LXDH\": \"\"\n" +
			"}, {\n" +
			"\t\"ID\": \"10006408\",\n" +
			"\t\"JKID\": \"4\",\n" +
			"\t\"BJDDW\": \"井湾子社区服务中心\",\n" +
			"\t\"FLAG_1\": \"治疗室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_07.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_07\",\n" +
			"\t\"FLAG_2\": \"医疗废物暂存室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_08.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_08\",\n" +
			"\t\"FLAG_3\": \"污水处理室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_09.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_09\",\n" +
			"\t\"LONGITUDE\": \"113.021749\",\n" +
			"\t\"LATITUDE\": \"28.133685\",\n" +
			"\t\"FDDBR\": \"孙三\",\n" +
			"\t\"LXDH\": \"00000002\"\n" +
			"\n" +
			"}, {\n" +
			"\t\"ID\": \"10006127\",\n" +
			"\t\"JKID\": \"6\",\n" +
			"\t\"BJDDW\": \"长沙雨花黎郡综合门诊部\",\n" +
			"\t\"FLAG_1\": \"治疗室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_10.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_10\",\n" +
			"\t\"FLAG_2\": \"医疗废物暂存室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_11.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_11\",\n" +
			"\t\"FLAG_3\": \"污水处理室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_12.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_12\",\n" +
			"\t\"LONGITUDE\": \"113.064933\",\n" +
			"\t\"LATITUDE\": \"28.144902\",\n" +
			"\t\"FDDBR\": \"孙四\",\n" +
			"\t\"LXDH\": \"13800000003\"\n" +
			"}, {\n" +
			"\t\"ID\": \"10006112\",\n" +
			"\t\"JKID\": \"7\",\n" +
			"\t\"BJDDW\": \"长沙永济医院\",\n" +
			"\t\"FLAG_1\": \"治疗室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_13.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_13\",\n" +
			"\t\"FLAG_2\": \"医疗废物暂存室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_14.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_14\",\n" +
			"\t\"FLAG_3\": \"污水处理室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_15.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_15\",\n" +
			"\t\"LONGITUDE\": \"113.041756\",\n" +
			"\t\"LATITUDE\": \"28.097089\",\n" +
			"\t\"FDDBR\": \"孙五\",\n" +
			"\t\"LXDH\": \"13800000004\"\n" +
			"}, {\n" +
			"\t\"ID\": \"25001155\",\n" +
			"\t\"JKID\": \"8\",\n" +
			"\t\"BJDDW\": \"长沙方泰医院\",\n" +
			"\t\"FLAG_1\": \"医疗废物暂存室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_16.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_16\",\n" +
			"\t\"FLAG_2\": \"污水处理室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_17.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_17\",\n" +
			"\t\"FLAG_3\": \"处置室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_18.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_18\",\n" +
			"\t\"LONGITUDE\": \"112.999386\",\n" +
			"\t\"LATITUDE\": \"28.187197\",\n" +
			"\t\"FDDBR\": \"孙六\",\n" +
			"\t\"LXDH\": \"\"\n" +
			"}, {\n" +
			"\t\"ID\": \"10003596\",\n" +
			"\t\"JKID\": \"9\",\n" +
			"\t\"BJDDW\": \"侯家塘街道社区卫生服务中心\",\n" +
			"\t\"FLAG_1\": \"医疗废物暂存室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_19.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_19\",\n" +
			"\t\"FLAG_2\": \"污水处理室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_20.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_20\",\n" +
			"\t\"FLAG_3\": \"处置室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_21.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_21\",\n" +
			"\t\"LONGITUDE\": \"112.99485\",\n" +
			"\t\"LATITUDE\": \"28.182703\",\n" +
			"\t\"FDDBR\": \"孙七\",\n" +
			"\t\"LXDH\": \"13800000005\"\n" +
			"}, {\n" +
			"\t\"ID\": \"10006434\",\n" +
			"\t\"JKID\": \"10\",\n" +
			"\t\"BJDDW\": \"湖南省水利水电医院\",\n" +
			"\t\"FLAG_1\": \"医疗废物存储室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_22.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_22\",\n" +
			"\t\"FLAG_2\": \"污水处理室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_23.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_23\",\n" +
			"\t\"FLAG_3\": \"处置室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_24.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_24\",\n" +
			"\t\"LONGITUDE\": \"113.000516\",\n" +
			"\t\"LATITUDE\": \"28.180978\",\n" +
			"\t\"FDDBR\": \"孙八\",\n" +
			"\t\"LXDH\": \"13800000006\"\n" +
			"}, {\n" +
			"\t\"ID\": \"10006113\",\n" +
			"\t\"JKID\": \"11\",\n" +
			"\t\"BJDDW\": \"长沙市雨花区恒德门诊部\",\n" +
			"\t\"FLAG_1\": \"医疗废物暂存室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_25.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_25\",\n" +
			"\t\"FLAG_2\": \"处置室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_26.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_26\",\n" +
			"\t\"LONGITUDE\": \"113.006447\",\n" +
			"\t\"LATITUDE\": \"28.157428\",\n" +
			"\t\"FDDBR\": \"孙九\",\n" +
			"\t\"LXDH\": \"13800000007\"\n" +
			"}, {\n" +
			"\t\"ID\": \"10006189\",\n" +
			"\t\"JKID\": \"12\",\n" +
			"\t\"BJDDW\": \"长沙市华领健康管理有限公司雨花门诊部\",\n" +
			"\t\"FLAG_1\": \"医疗废物暂存室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_27.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_27\",\n" +
			"\t\"FLAG_2\": \"污水处理室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_28.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_28\",\n" +
			"\t\"FLAG_3\": \"抽血室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_29.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_29\",\n" +
			"\t\"LONGITUDE\": \"113.028347\",\n" +
			"\t\"LATITUDE\": \"28.190261\",\n" +
			"\t\"FDDBR\": \"孙十\",\n" +
			"\t\"LXDH\": \"13800000008\"\n" +
			"}, {\n" +
			"\t\"ID\": \"10003890\",\n" +
			"\t\"JKID\": \"13\",\n" +
			"\t\"BJDDW\": \"黎托街道基层社区卫生医疗\",\n" +
			"\t\"FLAG_1\": \"医疗废物暂存室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_30.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_30\",\n" +
			"\t\"FLAG_2\": \"处置室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_31.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_31\",\n" +
			"\t\"FLAG_3\": \"污水处理室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_32.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_32\",\n" +
			"\t\"LONGITUDE\": \"113.052863\",\n" +
			"\t\"LATITUDE\": \"28.15741\",\n" +
			"\t\"FDDBR\": \"孙十一\",\n" +
			"\t\"LXDH\": \"13800000009\"\n" +
			"}, {\n" +
			"\t\"ID\": \"25013978\",\n" +
			"\t\"JKID\": \"14\",\n" +
			"\t\"BJDDW\": \"长沙鹤诚医院有限责任公司\",\n" +
			"\t\"FLAG_1\": \"治疗室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_33.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_33\",\n" +
			"\t\"FLAG_2\": \"污水处理室\",\n" +
			"\t\"FLAG_2_URL\": \"\",\n" +
			"\t\"FLAG_2_RTMP\": \"\",\n" +
			"\t\"FLAG_3\": \"废物暂存室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_34.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_34\",\n" +
			"\t\"LONGITUDE\": \"113.057341\",\n" +
			"\t\"LATITUDE\": \"28.065984\",\n" +
			"\t\"FDDBR\": \"孙十二\",\n" +
			"\t\"LXDH\": \"\"\n" +
			"}, {\n" +
			"\t\"ID\": \"10003940\",\n" +
			"\t\"JKID\": \"15\",\n" +
			"\t\"BJDDW\": \"新都综合门诊部\",\n" +
			"\t\"FLAG_1\": \"污水处理室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_35.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_35\",\n" +
			"\t\"FLAG_2\": \"废物暂存室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_36.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_36\",\n" +
			"\t\"FLAG_3\": \"治疗室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_37.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_37\",\n" +
			"\t\"LONGITUDE\": \"113.085932\",\n" +
			"\t\"LATITUDE\": \"28.049236\",\n" +
			"\t\"FDDBR\": \"孙十三\",\n" +
			"\t\"LXDH\": \"13800000010\"\n" +
			"}, {\n" +
			"\t\"ID\": \"10006417\",\n" +
			"\t\"JKID\": \"16\",\n" +
			"\t\"BJDDW\": \"九龙医院\",\n" +
			"\t\"FLAG_1\": \"治疗室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_38.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_38\",\n" +
			"\t\"FLAG_2\": \"污水处理室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_39.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_39\",\n" +
			"\t\"FLAG_3\": \"废物暂存室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_40.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_40\",\n" +
			"\t\"LONGITUDE\": \"113.014351\",\n" +
			"\t\"LATITUDE\": \"28.127223\",\n" +
			"\t\"FDDBR\": \"孙十四\",\n" +
			"\t\"LXDH\": \"00000011\"\n" +
			"}, {\n" +
			"\t\"ID\": \"18035859\",\n" +
			"\t\"JKID\": \"17\",\n" +
			"\t\"BJDDW\": \"豪生大酒店\",\n" +
			"\t\"FLAG_1\": \"布草间\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_41.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_41\",\n" +
			"\t\"FLAG_2\": \"消毒间\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_42.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_42\",\n" +
			"\t\"LONGITUDE\": \"113.035485\",\n" +
			"\t\"LATITUDE\": \"28.174454\",\n" +
			"\t\"FDDBR\": \"孙十五\",\n" +
			"\t\"LXDH\": \"\"\n" +
			"}, {\n" +
			"\t\"ID\": \"10006296\",\n" +
			"\t\"JKID\": \"18\",\n" +
			"\t\"BJDDW\": \"圭塘社区医院\",\n" +
			"\t\"FLAG_1\": \"污水处理室\",\n" +
			"\t\"FLAG_1_URL\": \"\",\n" +
			"\t\"FLAG_1_RTMP\": \"\",\n" +
			"\t\"FLAG_2\": \"治疗室\",\n" +
			"\t\"FLAG_2_URL\": \"\",\n" +
			"\t\"FLAG_2_RTMP\": \"\",\n" +
			"\t\"FLAG_3\": \"废物暂存室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_43.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_43\",\n" +
			"\t\"LONGITUDE\": \"113.050548\",\n" +
			"\t\"LATITUDE\": \"28.142808\",\n" +
			"\t\"FDDBR\": \"孙十六\",\n" +
			"\t\"LXDH\": \"13800000012\"\n" +
			"}, {\n" +
			"\t\"ID\": \"25018620\",\n" +
			"\t\"JKID\": \"19\",\n" +
			"\t\"BJDDW\": \"美亦医疗\",\n" +
			"\t\"FLAG_1\": \"废物暂存室\",\n" +
			"\t\"FLAG_1_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_44.m3u8\",\n" +
			"\t\"FLAG_1_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_44\",\n" +
			"\t\"FLAG_2\": \"污水处理室\",\n" +
			"\t\"FLAG_2_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_45.m3u8\",\n" +
			"\t\"FLAG_2_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_45\",\n" +
			"\t\"FLAG_3\": \"治疗室\",\n" +
			"\t\"FLAG_3_URL\": \"http://hls.open.ys7.com/openlive/YOUR_STREAM_ID_46.m3u8\",\n" +
			"\t\"FLAG_3_RTMP\": \"rtmp://rtmp.open.ys7.com/openlive/YOUR_STREAM_ID_46\",\n" +
			"\t\"LONGITUDE\": \"113.035255\",\n" +
			"\t\"LATITUDE\": \"28.173744\",\n" +
			"\t\"FDDBR\": \"孙十七\",\n" +
			"\t\"LXDH\": \"\"\n" +
			"}]";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlinemtor);
		initTitlebar(this, getString(R.string.zhxx_zxjc), false);
		// Parsing happens once per activity creation, before the list is wired up, so each later
		// RefreshList reuses the same array. A JSONException is only printed here, and the screen
		// still opens.
		try {
			 dataArray=new JSONArray(zxjc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		lstView = findViewById(R.id.app_lst_view);
		// Runs on the UI thread for each tap. It relies on lstData having been filled by a
		// RefreshList that has already handed its adapter over.
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
									long l) {
				try {
					// Position i indexes lstData directly. This holds because RefreshList adds to
					// lstData and to the row list in the same loop and order, so row 0 is the
					// first object in zxjc, whose ID is 10003433.
					dwid = lstData.get(i).getString("ID").toString();
					Intent intent=new Intent();
                    // The whole object goes along as JSON text, and it is the only extra that
                    // carries the FLAG_n_URL and FLAG_n_RTMP stream addresses; the other extras
                    // hold just labels, the ID and coordinates.
                    intent.putExtra("SELECTED_INFO", lstData.get(i).toString());
                    intent.putExtra("dwid", dwid);
                    // getString throws JSONException when a key is absent. A site without BJDDW,
                    // FLAG_1, FLAG_2, LONGITUDE or LATITUDE drops into the catch before
                    // startActivity, so no screen opens for it.
                    intent.putExtra("BJDDW", lstData.get(i).getString("BJDDW").toString());
                    intent.putExtra("FLAG_1", lstData.get(i).getString("FLAG_1").toString());
                    intent.putExtra("FLAG_2", lstData.get(i).getString("FLAG_2").toString());
                    // Some sites have no third room (no FLAG_3 key): they pass an empty label.
                    intent.putExtra("FLAG_3", lstData.get(i).optString("FLAG_3"));
                    // Coordinates are passed as the strings stored in zxjc, not as numbers. For
                    // the first site that is "112.993666" and "28.152307", so the receiving screen
                    // has to parse them itself.
                    intent.putExtra("LONGITUDE", lstData.get(i).getString("LONGITUDE").toString());
                    intent.putExtra("LATITUDE", lstData.get(i).getString("LATITUDE").toString());
                    intent.setClass(OnlineMtor.this,Activity_Mtor.class);
                    startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// The swipe callback reloads only once isOnResume is true. While the flag is false, the
		// first call just sets it, and from then on both this callback and onResume reload the
		// list.
		initSwipeList(true, new OnRefreshSwipeList() {
			@Override
			public void onRefresh() {
				if(isOnResume){
					RefreshList();
				}else {
					isOnResume=true;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// Reload happens before super.onResume, and only once isOnResume has been set. While the
		// flag is false, a resume shows whatever the list already holds.
		if(isOnResume){
			RefreshList();
		}
		super.onResume();
	}

	/**
	 * Rebuilds the list rows from dataArray off the UI thread. Each call starts a new thread, so
	 * every call shows the waiting dialog and rebuilds both lstData and the adapter from scratch.
	 */
	private void RefreshList() {
		// Opened here and closed in the finally block below, so it comes down whether the rebuild
		// works or fails.
		PopupWaitingDialog();
		new Thread() {
			public void run() {
				// prepare may be called only once per thread, and it throws if called again on the
				// same one. Each call uses a fresh Thread, so it always runs on a thread that has
				// no Looper yet.
				Looper.prepare();
				// Used only on the failure path, where its obj carries the list_failure text to
				// handler.
				Message mMessage = new Message();
				try {
					List<Map<String, Object>> list = new ArrayList<>();
					// A fresh list replaces the old one on every refresh, so repeated refreshes do
					// not pile up duplicate entries, and indices stay in step with the rows built
					// below.
					lstData = new ArrayList<>();
					for (int i = 0; i < dataArray.length(); i++) {
						lstData.add(dataArray.getJSONObject(i));
						Map<String, Object> map = new HashMap<>();
						// content0 holds an int drawable resource ID. SimpleAdapter sets an
						// Integer bound to an ImageView as its image resource, so every row shows
						// this same icon.
						map.put("content0", R.mipmap.function_44);
						// getString throws if BJDDW, FDDBR or LXDH is missing, which sends the
						// whole rebuild to the catch.
						map.put("content1", dataArray.getJSONObject(i).getString("BJDDW"));
						map.put("content2", dataArray.getJSONObject(i).getString("FDDBR"));
						// LXDH is an empty string for several sites, for example the second
						// object, so their third text view shows blank.
						map.put("content3", dataArray.getJSONObject(i).getString("LXDH"));
						list.add(map);
					}
					// Keys and view IDs pair up by array position: content0 goes to
					// img_List_Content0, content1 to txt_List_Content1, and so on. Reordering one
					// array without the other puts values in the wrong views.
					SimpleAdapter adapter = new SimpleAdapter(OnlineMtor.this,
							list,
							R.layout.app_imageview_list_item2,
							new String[]{"content0",
									"content1",
									"content2",
									"content3"
							},
							new int[]{R.id.img_List_Content0,
									R.id.txt_List_Content1,
									R.id.txt_List_Content2,
									R.id.txt_List_Content3
							});
					// Reached only when every object had the three row keys. Any throw in the loop
					// comes before this, so no partial adapter is handed over.
					M00_UpdateList(adapter);
				} catch (Exception e) {
					mMessage.obj = getResources().getString(
							R.string.list_failure);
					handler.sendMessage(mMessage);
				} finally {
					// Runs on both the success and failure paths. The isShowing check skips
					// dismiss when the dialog is already gone.
					if (M00_AlertDialog.isShowing()) {
						M00_AlertDialog.dismiss();
					}
				}
				// The looper is quit first, so loop() returns at once and the worker thread ends
				// once the list has been handed over.
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}
}
