/*
 * Shows six local chart pages in WebViews and fills them all with the same statistics fetched from
 * a backend endpoint. The first gain of window focus triggers one request with the default filter.
 * The filter screen, StatisticalConditionAiy, returns new values through onActivityResult, which
 * replace the fields and repeat the request. The request runs on a worker thread, and the chart
 * update is posted back through handler. The back button and the back key both clear and destroy
 * all six WebViews before finishing.
 */
package net.quarelin.hes.statisticalchart.caseAnalysis;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.net.URLEncoder;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.statisticalchart.unitsAnalysis.StatisticalConditionAiy;
import net.quarelin.services.DataService;

import org.json.JSONObject;

/**
 * 对外反馈考核统计
 */
public class DwfzytjActivity extends BaseActivity {

	private WebView webView;
	private WebView webView2;
	private WebView webView3;
	private WebView webView4;
	private WebView webView5;
	private WebView webView6;
	private TextView tv_jgmc;//机构名称
	private ImageButton imageButton;

	/**
	 * Picks the branch that builds the request string. A value other than "0" or "1" leaves the
	 * parameters empty, and the request is still sent.
	 */
	private String dataType = "0";//数据类型     0:本级数据     1:本级数据包含下级数据
	/**
	 * Starts as the login area and is then overwritten by whatever the filter screen returns.
	 */
	private String Addrcoed = Login.ADDRID;//操作员所在区域
	private String BENJI = "off";
	
	/**
	 * These three are read only when dataType is "1". They stay null until the filter screen first
	 * returns a result.
	 */
	private String sjjdsj;//年度
	private String Quarter;//季度
	private String StatisticalType;//统计方式 0：年度  1：季度  2：时间段
	
	/**
	 * Cleared on the first focus gain so that later focus changes do not repeat the request.
	 */
	private boolean FirstOpening = true;//只加载一次

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dwfztrj_activity);
		initView();
		
		//查询
		TextView ajzy_tjcx = (TextView) findViewById(R.id.ajzy_tjcx);
		tv_jgmc = (TextView) findViewById(R.id.tv_jgmc);
		
		// Request code 1 must match the check in onActivityResult, or the returned filter is
		// ignored.
		ajzy_tjcx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//跳转至高级筛选
				Intent intent = new Intent();
				intent.setClass(DwfzytjActivity.this,StatisticalConditionAiy.class);
				startActivityForResult(intent,1);
			}
		});


		// 返回
		imageButton = (ImageButton) findViewById(R.id.app_btn_back1);
		//返回事件
		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				//销毁webView
				webView.clearCache(true);
				webView.clearHistory();
				webView.destroy();
				
				webView2.clearCache(true);
				webView2.clearHistory();
				webView2.destroy();
				
				webView3.clearCache(true);
				webView3.clearHistory();
				webView3.destroy();
				
				webView4.clearCache(true);
				webView4.clearHistory();
				webView4.destroy();
				
				webView5.clearCache(true);
				webView5.clearHistory();
				webView5.destroy();
				
				webView6.clearCache(true);
				webView6.clearHistory();
				webView6.destroy();
				
				finish();	
			}
		});
	}

	/**
	 * 初始化 控件
	 */
	private void initView() {
		// All six ids must exist in dwfztrj_activity; a missing one leaves a null field, and the
		// getSettings call below then throws.
		webView = (WebView) findViewById(R.id.webView);
		webView2= (WebView) findViewById(R.id.webView2);
		webView3= (WebView) findViewById(R.id.webView3);
		webView4= (WebView) findViewById(R.id.webView4);
		webView5= (WebView) findViewById(R.id.webView5);
		webView6= (WebView) findViewById(R.id.webView6);
		//1.
		WebSettings settings = webView.getSettings();
		//关闭web缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);// 启用JavaScript
		// 支持本地存储
		webView.getSettings().setDomStorageEnabled(true);
		// 允许js自动打开窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Wide viewport together with overview mode scales each chart page to the WebView width.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.requestFocus();
		//2.	
		WebSettings settings2 = webView2.getSettings();
		//关闭web缓存
		webView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings2.setJavaScriptEnabled(true);// 启用JavaScript
		// 支持本地存储
		webView2.getSettings().setDomStorageEnabled(true);
		// 允许js自动打开窗口
		settings2.setJavaScriptCanOpenWindowsAutomatically(true);
		webView2.setWebChromeClient(new WebChromeClient());
		settings2.setBuiltInZoomControls(false);
		settings2.setDisplayZoomControls(false);
		settings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings2.setUseWideViewPort(true);
		settings2.setLoadWithOverviewMode(true);
		webView2.requestFocus();
		//3.
		WebSettings settings3 = webView3.getSettings();
		//关闭web缓存
		webView3.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings3.setJavaScriptEnabled(true);// 启用JavaScript
		// 支持本地存储
		webView3.getSettings().setDomStorageEnabled(true);
		// 允许js自动打开窗口
		settings3.setJavaScriptCanOpenWindowsAutomatically(true);
		webView3.setWebChromeClient(new WebChromeClient());
		settings3.setBuiltInZoomControls(false);
		settings3.setDisplayZoomControls(false);
		settings3.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings3.setUseWideViewPort(true);
		settings3.setLoadWithOverviewMode(true);
		webView3.requestFocus();
		//4.
		WebSettings settings4 = webView4.getSettings();
		//关闭web缓存
		webView4.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings4.setJavaScriptEnabled(true);// 启用JavaScript
		// 支持本地存储
		webView4.getSettings().setDomStorageEnabled(true);
		// 允许js自动打开窗口
		settings4.setJavaScriptCanOpenWindowsAutomatically(true);
		webView4.setWebChromeClient(new WebChromeClient());
		settings4.setBuiltInZoomControls(false);
		settings4.setDisplayZoomControls(false);
		settings4.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings4.setUseWideViewPort(true);
		settings4.setLoadWithOverviewMode(true);
		webView4.requestFocus();
		//5.
		WebSettings settings5 = webView5.getSettings();
		//关闭web缓存
		webView5.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings5.setJavaScriptEnabled(true);// 启用JavaScript
		// 支持本地存储
		webView5.getSettings().setDomStorageEnabled(true);
		// 允许js自动打开窗口
		settings5.setJavaScriptCanOpenWindowsAutomatically(true);
		webView5.setWebChromeClient(new WebChromeClient());
		settings5.setBuiltInZoomControls(false);
		settings5.setDisplayZoomControls(false);
		settings5.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings5.setUseWideViewPort(true);
		settings5.setLoadWithOverviewMode(true);
		webView5.requestFocus();
		//6.
		WebSettings settings6 = webView6.getSettings();
		//关闭web缓存
		webView6.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings6.setJavaScriptEnabled(true);// 启用JavaScript
		// 支持本地存储
		webView6.getSettings().setDomStorageEnabled(true);
		// 允许js自动打开窗口
		settings6.setJavaScriptCanOpenWindowsAutomatically(true);
		webView6.setWebChromeClient(new WebChromeClient());
		settings6.setBuiltInZoomControls(false);
		settings6.setDisplayZoomControls(false);
		settings6.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings6.setUseWideViewPort(true);
		settings6.setLoadWithOverviewMode(true);
		webView6.requestFocus();		
		
				
				// These loads finish asynchronously. The later data push waits 500 ms so that each
				// page has a chance to define javaCall before it is called.
				webView.loadUrl("file:///android_asset/echart/echar_ydjdwsazyfbqk.html");
				webView2.loadUrl("file:///android_asset/echart/echar_yxdwsazyfbqk.html");
				webView3.loadUrl("file:///android_asset/echart/echar_ydjbjdwbqyjdhs.html");
				webView4.loadUrl("file:///android_asset/echart/echar_yxdwbjdwgbs.html");
				webView5.loadUrl("file:///android_asset/echart/echar_ydjbjdwgqsazyfb.html");
				webView6.loadUrl("file:///android_asset/echart/echar_ybjddwwhazyfb.html");
		
	}
	
	//请求后台接口获取统计数据并传给各图表
	
	private void DistrictAndCountyStreetsRejected(){
		
		PopupWaitingDialog();
		// The network call must stay off the main thread, where Android throws
		// NetworkOnMainThreadException.
		new Thread(){
			@SuppressWarnings("deprecation")
			public void run(){
				Looper.prepare();
				
					Message msg=new Message();
					try {
					String jsonParams = "";
					
					// Each value is URL-encoded as UTF-8. For example, dataType "0" with BENJI
					// "off" gives "SSDATE=0&ADDRCODE=<encoded area>&BENJI=off".
					switch (dataType) {
					case "0":
						// 1、查询本级
						
						jsonParams = "SSDATE=" + URLEncoder.encode("0", "UTF-8");
						jsonParams += "&ADDRCODE=" + URLEncoder.encode(Addrcoed, "UTF-8");
						jsonParams += "&BENJI=" + URLEncoder.encode(BENJI, "UTF-8");
						break;
					case "1":
						// 2、查询下级
						jsonParams = "SSDATE=" + URLEncoder.encode("1", "UTF-8");
						jsonParams += "&ADDRCODE=" + URLEncoder.encode(Addrcoed, "UTF-8");
						jsonParams += "&BENJI=" + URLEncoder.encode(BENJI, "UTF-8");
						
						// This adds DATE to the "1" branch only. For year Y, type "0" sends
						// "Y-12", type "1" sends "Y-" plus Quarter, and type "2" sends sjjdsj
						// unchanged. A null StatisticalType makes the string switch throw
						// NullPointerException, which the catch reports as error14.
						switch (StatisticalType) {
						case "0":
							// 3、按年度
							jsonParams += "&DATE="+ URLEncoder.encode(sjjdsj+"-12", "UTF-8");
							break;
						case "1":
							// 4、按季度
							jsonParams += "&DATE="+ URLEncoder.encode(sjjdsj+"-"+Quarter, "UTF-8");
							break;
						case "2":
							// 5、按时间段
							jsonParams += "&DATE="+ URLEncoder.encode( sjjdsj.toString(), "UTF-8");
							break;
						}
						break;
					}
	
					//请求接口获取 数据
					String JsonArrayChart = DataService.Invoketjfx("tjbb/tjToDwFirst", jsonParams);
					JSONObject josn = new JSONObject(JsonArrayChart);
					if (josn.getString("CODE").equals("000")) {
						

					// The WebView calls go through handler rather than running on this worker
					// thread. The 500 ms delay gives the pages loaded in initView time to finish.
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							
							// JSONObject.quote escapes the whole response into a JavaScript string
							// literal. javaCall therefore receives text, and quotes or newlines in
							// the data cannot break the URL.
							webView.loadUrl("javascript:javaCall("+JSONObject.quote(josn.toString())+")");
							webView2.loadUrl("javascript:javaCall("+JSONObject.quote(josn.toString())+")");
							webView3.loadUrl("javascript:javaCall("+JSONObject.quote(josn.toString())+")");
							webView4.loadUrl("javascript:javaCall("+JSONObject.quote(josn.toString())+")");
							webView5.loadUrl("javascript:javaCall("+JSONObject.quote(josn.toString())+")");
							webView6.loadUrl("javascript:javaCall("+JSONObject.quote(josn.toString())+")");
						}
					},500);
					}
				} catch (Exception e) {
					// Only obj is set and what stays 0, so handler must recognise this message by
					// its content.
					msg.obj = getResources().getString(R.string.error14);
					handler.sendMessage(msg);
					
				} finally {
					// Runs after both success and failure, and before the delayed chart update
					// fires.
					if (M00_AlertDialog.isShowing()) {						
						M00_AlertDialog.dismiss();
					}
				}
					
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}
	
	//重写返回键事件
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		
		// Only the back key is handled. For every key the method returns false, so the default
		// handling also runs.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			//销毁webView
			webView.clearCache(true);
			webView.clearHistory();
			webView.destroy();
			
			webView2.clearCache(true);
			webView2.clearHistory();
			webView2.destroy();
			
			webView3.clearCache(true);
			webView3.clearHistory();
			webView3.destroy();
			
			webView4.clearCache(true);
			webView4.clearHistory();
			webView4.destroy();
			
			webView5.clearCache(true);
			webView5.clearHistory();
			webView5.destroy();
			
			webView6.clearCache(true);
			webView6.clearHistory();
			webView6.destroy();
			finish();
			break;
		}
		return false;		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 1 is applied; a cancelled or different result keeps the current
		// filter. Any extra the filter screen omits becomes null.
		if (requestCode == 1 && resultCode == 1) {
			dataType = data.getStringExtra("dataType");
			BENJI = data.getStringExtra("BENJI");
			Addrcoed = data.getStringExtra("Addrcoed");
			sjjdsj = data.getStringExtra("sjjdsj");
			Quarter = data.getStringExtra("Quarter");
			StatisticalType = data.getStringExtra("StatisticalType");
			DistrictAndCountyStreetsRejected();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus can change many times, for example when a dialog closes, so the flag limits this
		// path to a single request.
		if (hasFocus && (FirstOpening)) {
			FirstOpening = false;
			DistrictAndCountyStreetsRejected();
		}
	}
	
}
