/*
 * Shows four WebViews, each loading a local chart page, and fills them with statistics fetched
 * from a data service. The query fields start from the login layer and are replaced by the extras
 * returned from StatisticalConditionAiy_adq. A query runs once on first window focus and again
 * after each accepted condition result. It builds a URL-encoded query on a worker thread, and on
 * CODE "000" passes the whole JSON response to every page through javascript:javaCall. The back
 * button and the back key both clear and destroy all four WebViews before finishing.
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
import net.quarelin.hes.statisticalchart.unitsAnalysis.StatisticalConditionAiy_adq;
import net.quarelin.services.DataService;

import org.json.JSONObject;

public class jckfzytjActivity_adq extends BaseActivity {
	
	private TextView orgNameText;
	private WebView webView, webView2, webView3, webView4;
	/**
	 * "0" sends SSDATE=0 with no DATE; "1" sends SSDATE=1 plus a DATE built from statDate,
	 * StatisticalType and Quarter. Starting at "0" lets the first query run before any condition
	 * has been chosen.
	 */
	private String dataType = "0";
	private ImageButton imageButton;
	/**
	 * Stays true only until the first focus gain, so onWindowFocusChanged starts the query just
	 * once.
	 */
	private boolean FirstOpening = true;
	private String statDate;//市级，省级 时间参数
	private String administrativeArea = "", queryScope = "", level = "", Quarter;//区划地址，查询范围，层级，季度
	private String StatisticalType;//统计类型：0年，1季度，2月
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jckfzytj_activity_adz);
		// These are only defaults; onActivityResult overwrites all three. Layer "1" gets the fixed
		// area "43", scope "0" and level "2"; any other layer uses Login.ADDRID with scope "1" and
		// level "3".
		if ("1".equals(Login.LAYER)) {
			administrativeArea = "43";
			queryScope = "0";
			level = "2";
		} else {
			administrativeArea = Login.ADDRID;
			queryScope = "1";
			level = "3";
		}
		
		initView();
		TextView ajzy_tjcx = (TextView) findViewById(R.id.ajzy_tjcx);
		orgNameText = (TextView) findViewById(R.id.tv_jgmc);
		ajzy_tjcx.setOnClickListener(new View.OnClickListener() {// 打开统计条件选择
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(jckfzytjActivity_adq.this, StatisticalConditionAiy_adq.class);
				// Request code 1 must match the case handled in onActivityResult.
				startActivityForResult(intent, 1);
			}
		});
		imageButton = (ImageButton) findViewById(R.id.app_btn_back1);
		imageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This teardown is repeated in onKeyDown for KEYCODE_BACK, so a change here must
				// be mirrored there.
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
				finish();
			}
		});
	}
	
	/**
	 * All four WebViews get the same settings. JavaScript must stay enabled because results reach
	 * each page only as javascript: URLs calling javaCall.
	 */
	private void initView() {
		webView = (WebView) findViewById(R.id.webView);
		webView2 = (WebView) findViewById(R.id.webView2);
		webView3 = (WebView) findViewById(R.id.webView3);
		webView4 = (WebView) findViewById(R.id.webView4);
		WebSettings webSettings = webView.getSettings();
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置与Js交互的权限
		webSettings.setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 设置允许JS弹窗
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		
		webSettings.setBuiltInZoomControls(false);// 隐藏缩放按钮
		webSettings.setDisplayZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 排版适应屏幕
		webSettings.setUseWideViewPort(true);// 可任意比例缩放
		webSettings.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
		
		webView.requestFocus();
		
		WebSettings webSettings2 = webView2.getSettings();
		webView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置与Js交互的权限
		webSettings2.setJavaScriptEnabled(true);
		webView2.getSettings().setDomStorageEnabled(true);
		// 设置允许JS弹窗
		webSettings2.setJavaScriptCanOpenWindowsAutomatically(true);
		webView2.setWebChromeClient(new WebChromeClient());
		
		webSettings2.setBuiltInZoomControls(false);// 隐藏缩放按钮
		webSettings2.setDisplayZoomControls(false);
		webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 排版适应屏幕
		webSettings2.setUseWideViewPort(true);// 可任意比例缩放
		webSettings2.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
		
		webView2.requestFocus();
		
		WebSettings webSettings3 = webView3.getSettings();
		webView3.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置与Js交互的权限
		webSettings3.setJavaScriptEnabled(true);
		webView3.getSettings().setDomStorageEnabled(true);
		// 设置允许JS弹窗
		webSettings3.setJavaScriptCanOpenWindowsAutomatically(true);
		webView3.setWebChromeClient(new WebChromeClient());
		
		webSettings3.setBuiltInZoomControls(false);// 隐藏缩放按钮
		webSettings3.setDisplayZoomControls(false);
		webSettings3.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 排版适应屏幕
		webSettings3.setUseWideViewPort(true);// 可任意比例缩放
		webSettings3.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
		
		webView3.requestFocus();
		
		WebSettings webSettings4 = webView4.getSettings();
		webView4.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置与Js交互的权限
		webSettings4.setJavaScriptEnabled(true);
		webView4.getSettings().setDomStorageEnabled(true);
		// 设置允许JS弹窗
		webSettings4.setJavaScriptCanOpenWindowsAutomatically(true);
		webView4.setWebChromeClient(new WebChromeClient());
		
		webSettings4.setBuiltInZoomControls(false);// 隐藏缩放按钮
		webSettings4.setDisplayZoomControls(false);
		webSettings4.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 排版适应屏幕
		webSettings4.setUseWideViewPort(true);// 可任意比例缩放
		webSettings4.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
		
		webView4.requestFocus();
		// These loads run in onCreate. The query that feeds the pages starts later, from
		// onWindowFocusChanged or onActivityResult.
		webView.loadUrl("file:///android_asset/echart/echar_jckjjczsadqtj.html");
		webView2.loadUrl("file:///android_asset/echart/echar_jckajsadqtj.html");
		webView3.loadUrl("file:///android_asset/echart/echar_jckjdysladqtj.html");
		webView4.loadUrl("file:///android_asset/echart/echar_jcktjzbdqtj.html");
	}
	
	/**
	 * 查询统计数据并传给各图表页面
	 */
	private void DistrictAndCountyStreetsRejected() {
		PopupWaitingDialog();
		new Thread() {
			@Override
			public void run() {
				// A Looper is prepared here so this worker thread can create a Looper-bound
				// object; the Looper is quit before Looper.loop() at the end, so the loop returns
				// and the thread ends after each query.
				Looper.prepare();
				final Message msg = new Message();
				try {
					String queryString = "";
					// Any dataType other than "0" or "1" leaves queryString empty and still calls
					// the service.
					switch (dataType) {
						case "0":// 不传时间，0
							queryString = "SSDATE=" + URLEncoder.encode("0", "UTF-8");
							queryString += "&XZDZ=" + URLEncoder.encode(administrativeArea, "UTF-8");
							queryString += "&LV=" + URLEncoder.encode(level, "UTF-8");
							queryString += "&CXFW=" + URLEncoder.encode(queryScope, "UTF-8");
							break;
						case "1":// 传时间,1
							queryString = "SSDATE=" + URLEncoder.encode("1", "UTF-8");
							queryString += "&XZDZ=" + URLEncoder.encode(administrativeArea, "UTF-8");
							queryString += "&LV=" + URLEncoder.encode(level, "UTF-8");
							queryString += "&CXFW=" + URLEncoder.encode(queryScope, "UTF-8");
							// For a year, StatisticalType "0" appends "-12", so statDate Y becomes
							// DATE=Y-12. Quarter "1" gives Y-Q, and month "2" sends statDate as
							// is. Other values add no DATE. A null StatisticalType makes this
							// switch throw, and the catch turns that into the error14 message.
							switch (StatisticalType) {
								case "0":// 年
									queryString += "&DATE=" + URLEncoder.encode(statDate + "-12", "UTF-8");
									break;
								case "1":// 季度
									queryString += "&DATE=" + URLEncoder.encode(statDate + "-" + Quarter, "UTF-8");
									break;
								case "2":// 月
									queryString += "&DATE=" + URLEncoder.encode(statDate.toString(), "UTF-8");
									break;
							}
							break;
					}
					// The response must parse as JSON with a CODE field, or the catch runs. Any
					// CODE other than "000" shows nothing and sends no message.
					String responseNowData = DataService.Invoketjfx("tjbb/tjfxJckToShiqu", queryString);
					JSONObject josn = new JSONObject(responseNowData);
					String CODE = josn.getString("CODE");
					if (CODE.equals("000")) {
						// The same script goes to all four pages 500 ms after posting. The
						// serialized response is quoted so that it arrives as a single JavaScript
						// string argument.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								String script = "javascript:javaCall(" + toJsStringLiteral(josn.toString()) + ")";
								webView.loadUrl(script);
								webView2.loadUrl(script);
								webView3.loadUrl(script);
								webView4.loadUrl(script);
							}
						}, 500);
					}
				} catch (Exception e) {
					// The error text travels in msg.obj to handler.
					msg.obj = getResources().getString(R.string.error14);
					handler.sendMessage(msg);
				} finally {
					// Runs on success and on failure, so the waiting dialog opened by
					// PopupWaitingDialog is dismissed either way.
					if (M00_AlertDialog.isShowing()) {
						M00_AlertDialog.dismiss();
					}
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}
	
	private static String toJsStringLiteral(String value) {
		return JSONObject.quote(value)
				.replace(String.valueOf((char) 0x2028), "\\u2028")
				.replace(String.valueOf((char) 0x2029), "\\u2029");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				if (resultCode == 1) {
					// Only resultCode 1 is handled here. All seven fields are overwritten, and a
					// missing extra becomes null, which later reaches URLEncoder.encode or the
					// StatisticalType switch.
					dataType = data.getStringExtra("dataType");
					statDate = data.getStringExtra("sjjdsj");
					administrativeArea = data.getStringExtra("XZDZ");
					queryScope = data.getStringExtra("CXFW");
					level = data.getStringExtra("LV");
					Quarter = data.getStringExtra("Quarter");
					StatisticalType = data.getStringExtra("StatisticalType");
					DistrictAndCountyStreetsRejected();// 查询
				}
				break;
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The first focus gain starts the initial query with the defaults set in onCreate.
		if (hasFocus && FirstOpening) {
			FirstOpening = false;
			DistrictAndCountyStreetsRejected();// 查询

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Every path through this method returns false and skips super.onKeyDown. Only the
			// back key triggers the teardown and finish.
			case KeyEvent.KEYCODE_BACK: // 监控/拦截/屏蔽返回键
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
				finish();
		}
		return false;
	}
}
