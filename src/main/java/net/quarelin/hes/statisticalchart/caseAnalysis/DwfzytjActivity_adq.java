/*
 * Shows eight chart pages, each a local HTML asset in its own WebView, and feeds them one
 * statistics result fetched from the server. The region code, query scope and level start from
 * Login.LAYER. A request with those defaults runs the first time the window gains focus. Picking
 * new conditions in StatisticalConditionAiy_adq and returning with result code 1 overwrites these
 * fields and fetches again. A background thread builds the form-encoded query and calls
 * DataService. After a short delay it passes the escaped JSON to each page's javaCall function.
 * Both back paths clear and destroy all eight WebViews before finishing.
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

/**
 * Keeps the query parameters as fields so the first request and every later request after a
 * condition change read the same state.
 */
public class DwfzytjActivity_adq extends BaseActivity {
    private ImageButton imageButton;
    private TextView tv_jgmc;
    /**
     * Each WebView hosts one chart page, and all eight get the same JSON on every successful
     * request.
     */
    private WebView webView,webView2,webView3,webView4,webView5,webView6,webView7,webView8;
    /**
     * The period value; it is used bare or suffixed with "-12" or "-" plus Quarter, depending on
     * StatisticalType.
     */
    private String sjjdsj;
    private String Quarter;
    /**
     * Read only when dataType is "1": "0" appends "-12", "1" appends the quarter and "2" sends
     * sjjdsj unchanged.
     */
    private String StatisticalType;
    /**
     * "0" sends SSDATE=0 with no DATE parameter; "1" also sends a DATE built from sjjdsj; any
     * other value sends an empty query.
     */
    private String dataType="0";
    /**
     * Cleared on the first focus gain, so the default request runs only once; later window focus
     * changes do not refetch.
     */
    private boolean FirstOpening = true;
    /**
     * These three start empty and are filled in onCreate before any request can read them.
     */
    private String XZDZ="";
    private String CXFW="";
    private String LV="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dwfzytj_activity_adz);
        // Layer "1" uses the fixed values XZDZ "43", CXFW "0" and LV "2"; every other layer uses
        // the user's own ADDRID with CXFW "1" and LV "3".
        if ("1".equals(Login.LAYER)){
            XZDZ="43";
            CXFW="0";
            LV="2";
        }else {
            XZDZ=Login.ADDRID;
            CXFW="1";
            LV="3";
        }
        // The WebViews must be looked up and given their pages here, before the first focus gain
        // triggers a request that calls into them.
        initView();
        TextView tv_tjcx = (TextView) findViewById(R.id.ajzy_tjcx);
        tv_jgmc = (TextView) findViewById(R.id.tv_jgmc);
        tv_tjcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到条件选择
                Intent intent = new Intent();
                intent.setClass(DwfzytjActivity_adq.this, StatisticalConditionAiy_adq.class);
                // Request code 1 is matched in onActivityResult, which acts only when the picker
                // also returns result code 1.
                startActivityForResult(intent, 1);
            }
        });
        imageButton = (ImageButton) findViewById(R.id.app_btn_back1);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearCache(true) also removes disk cache files; destroy comes last because a
                // destroyed WebView must not be used again.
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
                webView7.clearCache(true);
                webView7.clearHistory();
                webView7.destroy();
                webView8.clearCache(true);
                webView8.clearHistory();
                webView8.destroy();
                finish();
            }
        });

    }

    /**
     * Binds the eight WebViews, gives each the same settings and loads each chart asset; the data
     * arrives later through javaCall.
     */
    private void initView() {
        webView = findViewById(R.id.webView);
        webView2 = findViewById(R.id.webView2);
        webView3 = findViewById(R.id.webView3);
        webView4 = findViewById(R.id.webView4);
        webView5 = findViewById(R.id.webView5);
        webView6 = findViewById(R.id.webView6);
        webView7 = findViewById(R.id.webView7);
        webView8 = findViewById(R.id.webView8);
        WebSettings webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes the page load from its source every time instead of from the WebView
        // cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //2.不使用缓存
        // JavaScript must be on, because the data is delivered by running javascript:javaCall(...)
        // in the page.
        webSettings.setJavaScriptEnabled(true);  // 支持JavaScript
        webView.getSettings().setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport plus overview mode lays the page out at its own viewport width and then
        // zooms out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Each later requestFocus call moves focus to the next WebView.
        webView.requestFocus();
        WebSettings webSettings2 = webView2.getSettings();
        webView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //2.不使用缓存
        webSettings2.setJavaScriptEnabled(true);  // 支持JavaScript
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
        webView3.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //2.不使用缓存
        webSettings3.setJavaScriptEnabled(true);  // 支持JavaScript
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
        webView4.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //2.不使用缓存
        webSettings4.setJavaScriptEnabled(true);  // 支持JavaScript
        webView4.getSettings().setDomStorageEnabled(true);
        webSettings4.setJavaScriptCanOpenWindowsAutomatically(true);
        webView4.setWebChromeClient(new WebChromeClient());
        webSettings4.setBuiltInZoomControls(false);
        webSettings4.setDisplayZoomControls(false);
        webSettings4.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings4.setUseWideViewPort(true);
        webSettings4.setLoadWithOverviewMode(true);
        webView4.requestFocus();

        WebSettings webSettings5 = webView5.getSettings();
        webView5.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //2.不使用缓存
        webSettings5.setJavaScriptEnabled(true);  // 支持JavaScript
        webView5.getSettings().setDomStorageEnabled(true);
        webSettings5.setJavaScriptCanOpenWindowsAutomatically(true);
        webView5.setWebChromeClient(new WebChromeClient());
        webSettings5.setBuiltInZoomControls(false);
        webSettings5.setDisplayZoomControls(false);
        webSettings5.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings5.setUseWideViewPort(true);
        webSettings5.setLoadWithOverviewMode(true);
        // webView5 gets the same settings as the others but no requestFocus call.
        WebSettings webSettings6 = webView6.getSettings();
        webView6.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //2.不使用缓存
        webSettings6.setJavaScriptEnabled(true);  // 支持JavaScript
        webView6.getSettings().setDomStorageEnabled(true);
        webSettings6.setJavaScriptCanOpenWindowsAutomatically(true);
        webView6.setWebChromeClient(new WebChromeClient());
        webSettings6.setBuiltInZoomControls(false);
        webSettings6.setDisplayZoomControls(false);
        webSettings6.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings6.setUseWideViewPort(true);
        webSettings6.setLoadWithOverviewMode(true);
        webView6.requestFocus();

        WebSettings webSettings7 = webView7.getSettings();
        webView7.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //2.不使用缓存
        webSettings7.setJavaScriptEnabled(true);  // 支持JavaScript
        webView7.getSettings().setDomStorageEnabled(true);
        webSettings7.setJavaScriptCanOpenWindowsAutomatically(true);
        webView7.setWebChromeClient(new WebChromeClient());
        webSettings7.setBuiltInZoomControls(false);
        webSettings7.setDisplayZoomControls(false);
        webSettings7.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings7.setUseWideViewPort(true);
        webSettings7.setLoadWithOverviewMode(true);
        webView7.requestFocus();

        WebSettings webSettings8 = webView8.getSettings();
        webView8.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //2.不使用缓存
        webSettings8.setJavaScriptEnabled(true);  // 支持JavaScript
        webView8.getSettings().setDomStorageEnabled(true);
        webSettings8.setJavaScriptCanOpenWindowsAutomatically(true);
        webView8.setWebChromeClient(new WebChromeClient());
        webSettings8.setBuiltInZoomControls(false);
        webSettings8.setDisplayZoomControls(false);
        webSettings8.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings8.setUseWideViewPort(true);
        webSettings8.setLoadWithOverviewMode(true);
        webView8.requestFocus();

        // 加载地址
        webView.loadUrl("file:///android_asset/echart/echar_dwzsadqtj.html");
        // Each page must define javaCall for the later data push to have any effect.
        webView2.loadUrl("file:///android_asset/echart/echar_dwyxdwzsadq.html");
        webView3.loadUrl("file:///android_asset/echart/echar_dwgbsltoji.html");
        webView4.loadUrl("file:///android_asset/echart/echar_dwagqdqtj.html");
        webView5.loadUrl("file:///android_asset/echart/echar_dwbqwhadqtj.html");
        webView6.loadUrl("file:///android_asset/echart/echar_dwbqyjdjhsadqtj.html");
        webView7.loadUrl("file:///android_asset/echart/echar_dwbqfgldwajs.html");
        webView8.loadUrl("file:///android_asset/echart/echar_dwajsladztj.html");
    }

    /*
     * 数据请求展示
     * */
    private void DistrictAndCountyStreetsRejected() {
        // The waiting dialog is shown on the calling thread, and the finally block below dismisses
        // it whether the request succeeds or fails.
        PopupWaitingDialog();
        new Thread() {
            @Override
            public void run() {
                // Looper.prepare lets this background thread create Looper-bound objects;
                // the Looper is quit before Looper.loop at the end, so the thread ends after the
                // request finishes.
                Looper.prepare();
                try {
                    String data = "";
                    // Example: dataType "0" with the non-layer-1 defaults gives
                    // SSDATE=0&XZDZ=<ADDRID>&LV=3&CXFW=1, URL-encoded as UTF-8.
                    switch (dataType) {
                        case "0":
                            data += "SSDATE=" + URLEncoder.encode("0", "UTF-8");
                            data += "&XZDZ=" + URLEncoder.encode(XZDZ, "UTF-8");
                            data += "&LV=" + URLEncoder.encode(LV, "UTF-8");
                            data += "&CXFW=" + URLEncoder.encode(CXFW, "UTF-8");
                            break;
                        case "1":
                            data += "SSDATE=" + URLEncoder.encode("1", "UTF-8");
                            data += "&XZDZ=" + URLEncoder.encode(XZDZ, "UTF-8");
                            data += "&LV=" + URLEncoder.encode(LV, "UTF-8");
                            data += "&CXFW=" + URLEncoder.encode(CXFW, "UTF-8");
                            // A null StatisticalType makes this switch throw a
                            // NullPointerException, which the catch below turns into the error14
                            // message.
                            switch (StatisticalType) {
                                case "0":
                                    // With StatisticalType "0" the DATE value is sjjdsj followed
                                    // by "-12"; URLEncoder leaves "-" unencoded.
                                    data += "&DATE=" + URLEncoder.encode(sjjdsj + "-12", "UTF-8");
                                    break;
                                case "1":
                                    // With Quarter "3" this sends sjjdsj followed by "-3".
                                    data += "&DATE=" + URLEncoder.encode(sjjdsj + "-" + Quarter, "UTF-8");
                                    break;
                                case "2":
                                    data += "&DATE=" + URLEncoder.encode(sjjdsj.toString(), "UTF-8");
                                    break;
                            }
                            break;
                    }

                    // A blocking network call, which is why the whole request runs on this
                    // background thread.
                    String result = DataService.Invoketjfx("tjbb/tjfxDwToShiqu", data);
                    JSONObject josn = new JSONObject(result);
                    // Only CODE "000" updates the charts; any other code leaves the pages as they
                    // were and shows no message.
                    if (josn.getString("CODE").equals("000")) {
                        // 转义后作为JS单引号字符串参数
                        final String jsonArg = josn.toString().replace("\\", "\\\\").replace("'", "\\'");
                        // The same escaped JSON goes to all eight pages, so every chart reflects
                        // one server response.
                        handler.postDelayed(new Runnable() {//传递数据到案件分析里面
                            public void run() {
                                webView.loadUrl("javascript:javaCall('" + jsonArg + "')");
                                webView2.loadUrl("javascript:javaCall('" + jsonArg + "')");
                                webView3.loadUrl("javascript:javaCall('" + jsonArg + "')");
                                webView4.loadUrl("javascript:javaCall('" + jsonArg + "')");
                                webView5.loadUrl("javascript:javaCall('" + jsonArg + "')");
                                webView6.loadUrl("javascript:javaCall('" + jsonArg + "')");
                                webView7.loadUrl("javascript:javaCall('" + jsonArg + "')");
                                webView8.loadUrl("javascript:javaCall('" + jsonArg + "')");
                            }
                        }, 500);//500毫秒后执行Runnable中的run方法
                    }
                } catch (Exception e1) {
                    // Any failure shows the error14 text through the handler: URL encoding, the
                    // service call, JSON parsing, a missing CODE key or a null parameter.
                    Message msg = new Message();
                    msg.obj = getResources().getString(R.string.error14);
                    handler.sendMessage(msg);

                } finally {
                    // Runs on success and failure alike, so the waiting dialog never stays open
                    // after a request ends.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                Looper.myLooper().quit();
                Looper.loop();
            }

        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; if the picker returns any other result, the current parameters
        // and charts stay as they are.
        if (requestCode == 1 && resultCode == 1) {
            // All seven fields are overwritten together, so a missing extra becomes null and is
            // then read by the next request.
            dataType = data.getStringExtra("dataType");
            sjjdsj = data.getStringExtra("sjjdsj");
            XZDZ = data.getStringExtra("XZDZ");
            CXFW = data.getStringExtra("CXFW");
            LV = data.getStringExtra("LV");
            Quarter = data.getStringExtra("Quarter");
            StatisticalType = data.getStringExtra("StatisticalType");
            // Refetches right away with the new conditions.
            DistrictAndCountyStreetsRejected();
        }
    }

    //窗口已经获取焦点界面可见时调用
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //如果有焦点且是第一次启动
        if (hasFocus && FirstOpening) {
            // The flag is cleared before the request starts, so a quick second focus event cannot
            // start a duplicate default fetch.
            FirstOpening = false;
            DistrictAndCountyStreetsRejected();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches the toolbar back button: the same cleanup and finish, so both exits release all
        // eight WebViews.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
            webView7.clearCache(true);
            webView7.clearHistory();
            webView7.destroy();
            webView8.clearCache(true);
            webView8.clearHistory();
            webView8.destroy();
            finish();
        }
        return false;
    }
}
