/*
 * Shows four chart pages, each a local HTML file from assets in its own WebView, and fills them
 * with statistics fetched over the network. The first data request runs when the window first gets
 * focus. Another runs each time the condition screen returns result code 1. A worker thread builds
 * a form-encoded query from the filter fields, calls DataService, and, when the reply's CODE is
 * "000", hands the whole JSON reply to every page through its javaCall function. The filter fields
 * are written by onActivityResult and read by the worker thread.
 */
package net.quarelin.hes.statisticalchart.caseAnalysis;

import android.annotation.SuppressLint;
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

public class AjfzytjActivity extends BaseActivity {
	// 案件分布页面
	private WebView webView, webView2, webView3, webView4;
	private TextView tv_jgmc;
	/**
	 * Chooses the query branch: "1" also sends a DATE built from the time fields, "0" sends only
	 * SSDATE, ADDRCODE and BENJI, and any other value leaves the query string empty.
	 */
	private String dataType = "0"; // SSDATE 参数：0 或 1
	/**
	 * Starts from Login.ADDRID when the activity is created and is replaced by the code the
	 * condition screen returns.
	 */
	private String Addrcoed = Login.ADDRID; // 辖区行政机关层级代码
	private String BENJI = "off"; 
	/**
	 * Null until onActivityResult sets it; only read when dataType is "1".
	 */
	private String sjjdsj; // 时间
	private String Quarter; // 季度
	/**
	 * Picks how DATE is formed; a value outside "0" to "2" sends no DATE at all.
	 */
	private String StatisticalType; // 0:年1:季2:月
	
	private ImageButton imageButton;
	
	/**
	 * Cleared on first focus so the initial load happens only once, not on every later focus gain.
	 */
	private boolean FirstOpening = true;

	@SuppressLint({ "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ajfzytj_activity);
		initView();
		TextView ajzy_tjcx = (TextView) this.findViewById(R.id.ajzy_tjcx);
		tv_jgmc = (TextView) this.findViewById(R.id.tv_jgmc);
		ajzy_tjcx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(AjfzytjActivity.this,
						StatisticalConditionAiy.class);
				// Request code 1 is the only one onActivityResult handles.
				startActivityForResult(intent, 1);
			}
		});
		
		imageButton = (ImageButton) findViewById(R.id.app_btn_back1);
		imageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each of the four views is cleared and destroyed before finish(); onKeyDown
				// repeats the same teardown for the back key.
				webView.clearCache(true); // 清除网页访问留下的缓存
				webView.clearHistory(); // 清除当前webview访问的历史记录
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

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initView() {
		// All four views get the same settings; LOAD_NO_CACHE makes each page load bypass the
		// cache.
		webView = (WebView) this.findViewById(R.id.webView);
		webView2 = (WebView) this.findViewById(R.id.webView2);
		webView3 = (WebView) this.findViewById(R.id.webView3);
		webView4 = (WebView) this.findViewById(R.id.webView4);
		
		WebSettings webSettings = webView.getSettings();
		 webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		  // 启用DOM存储
		 webView.getSettings().setDomStorageEnabled(true);
		// 设置可以打开新窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置WebChromeClient类
		webView.setWebChromeClient(new WebChromeClient());
		// 关闭缩放控件
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 支持viewport宽视口
		webSettings.setUseWideViewPort(true);
		// 加载的网页是否超过WebView，true，按照超出部分进行缩放，false，超出部分进行裁剪
		webSettings.setLoadWithOverviewMode(true);
		// 请求焦点
		webView.requestFocus();

		WebSettings webSettings2 = webView2.getSettings();
		 webView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings2.setJavaScriptEnabled(true);
		webView2.getSettings().setDomStorageEnabled(true);
		webSettings2.setJavaScriptCanOpenWindowsAutomatically(true);
		webView2.setWebChromeClient(new WebChromeClient());
		webSettings2.setBuiltInZoomControls(false);
		webSettings2.setDisplayZoomControls(false);
		webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings2.setUseWideViewPort(true);
		webSettings2.setLoadWithOverviewMode(true);
		webView2.requestFocus();

		WebSettings webSettings3 = webView3.getSettings();
		 webView3.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings3.setJavaScriptEnabled(true);
		webView3.getSettings().setDomStorageEnabled(true);
		webSettings3.setJavaScriptCanOpenWindowsAutomatically(true);
		webView3.setWebChromeClient(new WebChromeClient());
		webSettings3.setBuiltInZoomControls(false);
		webSettings3.setDisplayZoomControls(false);
		webSettings3.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings3.setUseWideViewPort(true);
		webSettings3.setLoadWithOverviewMode(true);
		webView3.requestFocus();

		WebSettings webSettings4 = webView4.getSettings();
		webView4.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings4.setJavaScriptEnabled(true);
		webView4.getSettings().setDomStorageEnabled(true);
		webSettings4.setJavaScriptCanOpenWindowsAutomatically(true);
		webView4.setWebChromeClient(new WebChromeClient());
		webSettings4.setBuiltInZoomControls(false);
		webSettings4.setDisplayZoomControls(false);
		webSettings4.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings4.setUseWideViewPort(true);
		webSettings4.setLoadWithOverviewMode(true);
		webView4.requestFocus();
		 // 加载Android的assets目录下的html文件
		webView.loadUrl("file:///android_asset/echart/echar_ajcfje.html");
		webView2.loadUrl("file:///android_asset/echart/echar_flxajs.html");
		webView3.loadUrl("file:///android_asset/echart/echar_ajsyajcfje.html");
		webView4.loadUrl("file:///android_asset/echart/echar_ajjeajs.html");
	}
	

	/**
	 * Shows the waiting dialog, then does the request off the main thread; chart updates and error
	 * messages go back through handler.
	 */
	private void DistrictAndCountyStreetsRejected() {// 访问网络
		// 显示等待对话框
		PopupWaitingDialog();
		// 建立线程
		Thread thread = new Thread() {
			@Override
			public void run() {
				// This worker thread gets its own Looper so code that needs one can run on it;
				// the looper is quit before Looper.loop() below, so the thread ends after the request.
				Looper.prepare();
				// msg is sent only on failure, carrying the error text in obj.
				Message msg = new Message();
				try {
					String parameter = "";
					switch (dataType) {
					case "1":
						parameter = "SSDATE=" + URLEncoder.encode("1", "UTF-8");
						parameter += "&ADDRCODE="
								+ URLEncoder.encode(Addrcoed, "UTF-8");
						parameter += "&BENJI="
								+ URLEncoder.encode(BENJI, "UTF-8");
						// 只有 SSDATE=1 时附加统计时间
						switch (StatisticalType) {
						case "0":
							 // Yearly case: a year value Y in sjjdsj becomes DATE "Y-12".
							 parameter+="&DATE=" +URLEncoder.encode(sjjdsj+"-12",  "UTF-8");
							 break;
						case "1":
							 // Quarterly case: sjjdsj Y with Quarter Q becomes DATE "Y-Q".
							 parameter+="&DATE=" +URLEncoder.encode(sjjdsj+"-"+Quarter,  "UTF-8");
							 break;
						case "2":
							 // Monthly case: sjjdsj is sent unchanged.
							 parameter+="&DATE=" +URLEncoder.encode(sjjdsj.toString(),  "UTF-8");
							 break;
						}
						break;
					case "0":
						parameter = "SSDATE=" + URLEncoder.encode("0", "UTF-8");
						parameter += "&ADDRCODE="
								+ URLEncoder.encode(Addrcoed, "UTF-8");
						parameter += "&BENJI="
								+ URLEncoder.encode(BENJI, "UTF-8");
					}
					// The reply string is parsed as JSON; a parse error or a missing CODE field
					// throws into the catch below.
					String jsonStr = DataService.Invoketjfx("tjbb/tjToAjFirst",
							parameter);
					final JSONObject josn = new JSONObject(jsonStr);
					// Only CODE "000" updates the charts; any other code changes nothing and shows
					// no message.
					if (josn.getString("CODE").equals("000")) {
						handler.postDelayed(new Runnable() {
							public void run() {
								// JSONObject.quote wraps the JSON text as a JavaScript string
								// literal, so javaCall receives a string, not an object.
								webView.loadUrl("javascript:javaCall("
										+ JSONObject.quote(josn.toString()) + ")");
								webView2.loadUrl("javascript:javaCall("
										+ JSONObject.quote(josn.toString()) + ")");
								webView3.loadUrl("javascript:javaCall("
										+ JSONObject.quote(josn.toString()) + ")");
								webView4.loadUrl("javascript:javaCall("
										+ JSONObject.quote(josn.toString()) + ")");
							}

						}, 500);
					}
				} catch (Exception e) {
					// Any failure here (encoding, network, JSON) shows the error14 text through
					// handler.
					msg.obj = getResources().getString(R.string.error14);
					handler.sendMessage(msg);
				} finally {
					// Runs on success and on failure, so the waiting dialog opened before the
					// thread started is closed either way.
					if (M00_AlertDialog.isShowing()) {
						M00_AlertDialog.dismiss();
					}
				}
				// The looper is told to quit first, so loop() returns at once and the thread ends.
				Looper.myLooper().quit();
				Looper.loop();
			}
		};
		thread.start();
	}

	/**
	 * Only request 1 with result 1 applies new filters and reloads; any other result keeps the
	 * previous filters and fetches nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case 1:
				dataType = data.getStringExtra("dataType");
				BENJI = data.getStringExtra("BENJI");
				Addrcoed = data.getStringExtra("Addrcoed");
				sjjdsj = data.getStringExtra("sjjdsj");
				Quarter = data.getStringExtra("Quarter");
				StatisticalType = data.getStringExtra("StatisticalType");
				DistrictAndCountyStreetsRejected();
				break;
			}
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 首次获得焦点时加载数据
		if (hasFocus && FirstOpening) {
			FirstOpening = false;
			DistrictAndCountyStreetsRejected();
		}
	}
	
	/**
	 * Returns false for every key, the back key included, after the teardown and finish().
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			webView.clearCache(true); // 清除网页访问留下的缓存
			webView.clearHistory(); // 清除当前webview访问的历史记录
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
			break;
		}
		return false;
	}
}
