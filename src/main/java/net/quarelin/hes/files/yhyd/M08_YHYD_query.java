/*
 * Displays the YHYD_DY web page for one unit. onCreate builds a JSON from the dwid extra and
 * Login.UserId, then appends it as the DATA parameter to the webservice_app base. init loads that
 * URL in a WebView that follows links itself. Back presses walk the WebView history first, and
 * quick repeated taps are filtered before they reach the page.
 */
package net.quarelin.hes.files.yhyd;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐患隐患点位列表查询
 *
 */
public class M08_YHYD_query extends Activity{

	private String dwid;
	
	String url;
    private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m08_yhyd_query);
		dwid = getIntent().getStringExtra("dwid");
		JSONObject json = new JSONObject();
		try {
			json.put("DWID", dwid);
			json.put("USERID", Login.UserId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// json.toString() is appended without URL encoding, so its braces and quotes go into the
		// query string as they are.
		url = getString(R.string.webservice_app) + "mobile/YHYD_DY?DATA="+json.toString();
		init();
	}
	
	private void init() {
		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true) ;
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);//关键点  
		settings.setLoadWithOverviewMode(true);  
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);  
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		settings.setDomStorageEnabled(true);
		webView.requestFocus();
		
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(url);
		
	}
	
	/**
	 * 重写onKeyDown处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK&&webView.canGoBack()){//判断点击的是返回键，并且WebView是否可回退  
			webView.goBack();
			return true ;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 屏蔽双击：间隔过短的第二次抬起事件不再分发
	 */
	long preTouchTime = 0L;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_UP is filtered; down and move events always pass. preTouchTime moves even
		// when an event is swallowed. With a 300 ms timeout, UP events at 1000, 1250 and 1500 ms
		// let the first through and drop the last two.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			long curTouchTime = System.currentTimeMillis();
			if (curTouchTime - preTouchTime <= ViewConfiguration.getDoubleTapTimeout()) {
				preTouchTime = curTouchTime;
				return true;
			}
			preTouchTime = curTouchTime;
		}
		return super.dispatchTouchEvent(ev);
	}
	
}
