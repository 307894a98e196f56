/*
 * Shows four chart pages from the app's assets in WebViews and fills them with case statistics
 * fetched by DataService. The scope fields XZDZ, CXFW and LV start from Login.LAYER and are
 * overwritten, along with dataType and the period fields, by the condition screen's result. The
 * query runs once when the window first gains focus, and again after each accepted condition
 * result. A worker thread builds a URL-encoded query, calls the service, and posts the JSON reply
 * to all four pages through the page function javaCall. The back button and the back key both
 * clear and destroy every WebView before finishing.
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
 * 案件发展状态统计
 */
public class AjfzytjActivity_adq extends BaseActivity {
    /**
     * All four are set up the same way in initView and receive the same JSON. Both back handlers
     * destroy them just before finish(), so nothing here uses them after teardown.
     */
    private WebView webView, webView2, webView3, webView4;

    private ImageButton imageButton;


    private TextView tv_jgmc;

    /**
     * Only "0" and "1" add query parameters. Any other value leaves the query string empty.
     */
    private String dataType = "0";// 数据类型 （0表示当前，1表示统计）

    /**
     * Cleared on the first focus gain so that later focus changes, such as returning from the
     * condition screen, do not repeat the initial query.
     */
    private boolean FirstOpening = true;
    /**
     * Region, range and level sent in every query. They are URL-encoded in
     * DistrictAndCountyStreetsRejected and replaced wholesale by onActivityResult.
     */
    private String XZDZ = "";
    private String CXFW = "";
    private String LV = "";

    /**
     * Set only by onActivityResult and read only when dataType is "1", where StatisticalType
     * chooses how the DATE parameter is built.
     */
    private String sjjdsj, Quarter, StatisticalType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ajfzytj_activity_adz);

        // 分局或派出所 XZDZ ＝ '43' CXFW='0' LV='2'
        // 各个派出所 XZDZ ＝ ADDRID CXFW='1' LV='3'
        if ("1".equals(Login.LAYER)) {
            XZDZ = "43";
            CXFW = "0";
            LV = "2";
        } else {
            XZDZ = Login.ADDRID;
            CXFW = "1";
            LV = "3";
        }
        // 初始化控件
        initView();

        TextView ajzy_tjcx = (TextView) findViewById(R.id.ajzy_tjcx);
        tv_jgmc = (TextView) findViewById(R.id.tv_jgmc);
        // 跳转条件查询页面
        ajzy_tjcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                // Request code 1 is the only code onActivityResult acts on.
                in.setClass(AjfzytjActivity_adq.this, StatisticalConditionAiy_adq.class);
                startActivityForResult(in, 1);
            }
        });
        // 返回
        imageButton = (ImageButton) findViewById(R.id.app_btn_back1);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same teardown as onKeyDown's back-key branch, so both exit paths
                // release the same four views.
                webView.clearCache(true);// 如果不调用此方法，缓存不会清理
                webView.clearHistory();// 清除历史记录
                webView.destroy();// WebView资源
                webView2.clearCache(true);
                webView2.clearHistory();
                webView2.destroy();
                webView3.clearCache(true);
                webView3.clearHistory();
                webView3.destroy();
                webView4.clearCache(true);
                webView4.clearHistory();
                webView4.destroy();
                // 页面关闭
                finish();
            }
        });

    }

    /**
     * 初始化数据
     **/
    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        webView2 = (WebView) findViewById(R.id.webView2);
        webView3 = (WebView) findViewById(R.id.webView3);
        webView4 = (WebView) findViewById(R.id.webView4);

        // The four views get identical settings. Any change here must be repeated for webView2 to
        // webView4 or the charts will behave differently.
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript is required because data arrives as a javascript:javaCall(...) URL loaded
        // into each page.
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport with overview mode scales each page to fit the view's width instead of
        // showing it at device zoom.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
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
        // 加载各图表页面
        webView.loadUrl("file:///android_asset/echart/echar_ajcfje_adz.html");
        webView2.loadUrl("file:///android_asset/echart/echar_ajsladq_adz.html");
        webView3.loadUrl("file:///android_asset/echart/echar_ajjeladq_adz.html");
        webView4.loadUrl("file:///android_asset/echart/echar_ajsllxbzadq_adz.html");

    }

    /**
     * 查询统计数据并推送到各图表页面
     */
    private void DistrictAndCountyStreetsRejected() {
        // The waiting dialog is dismissed in the worker's finally block whether the request
        // succeeds or throws.
        PopupWaitingDialog();
        new Thread() {
            @Override
            public void run() {
                // The worker thread gets a Looper so that Looper.loop() can run at the end. That
                // loop is told to quit first, so it returns and the thread ends.
                Looper.prepare();
                Message msg = new Message();
                // For example, when layer is "1" and dataType is "0", the query is
                // "SSDATE=0&XZDZ=43&LV=2&CXFW=0".
                StringBuilder paramsQuery = new StringBuilder();
                try {
                    switch (dataType) {
                        case "1":
                            String SSDATE1 = "SSDATE=" + URLEncoder.encode("1", "UTF-8");
                            String XZDZ1 = SSDATE1 + "&XZDZ=" + URLEncoder.encode(XZDZ, "UTF-8");
                            String LV1 = XZDZ1 + "&LV=" + URLEncoder.encode(LV, "UTF-8");
                            paramsQuery.append(LV1 + "&CXFW=" + URLEncoder.encode(CXFW, "UTF-8"));

                            // 统计时才附加时间段
                            switch (StatisticalType) {
                                case "0":
                                    paramsQuery.append("&DATE=" + URLEncoder.encode(sjjdsj + "-12", "UTF-8"));
                                    break;
                                case "1":
                                    paramsQuery.append("&DATE=" + URLEncoder.encode(sjjdsj + "-" + Quarter, "UTF-8"));
                                    break;
                                case "2":
                                    paramsQuery.append("&DATE=" + URLEncoder.encode(sjjdsj.toString(), "UTF-8"));
                                    break;
                            }
                            break;
                        case "0":
                            String SSDATE0 = "SSDATE=" + URLEncoder.encode("0", "UTF-8");
                            String XZDZ0 = SSDATE0 + "&XZDZ=" + URLEncoder.encode(XZDZ, "UTF-8");
                            String LV0 = XZDZ0 + "&LV=" + URLEncoder.encode(LV, "UTF-8");
                            paramsQuery.append(LV0 + "&CXFW=" + URLEncoder.encode(CXFW, "UTF-8"));
                            break;
                    }

                    // This is a blocking network call, which is why it runs off the UI thread.
                    // Only a reply whose CODE is "000" reaches the charts. Any other code ends
                    // silently, with no update and no error message.
                    String tjbbtoShiqu = DataService.Invoketjfx("tjbb/tjfxAjToShiqu", paramsQuery.toString());
                    final JSONObject json = new JSONObject(tjbbtoShiqu);
                    if (json.getString("CODE").equals("000")) {
                        // The WebView calls are posted through handler rather than made on this
                        // worker thread.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // JSONObject.quote turns the whole reply into one escaped
                                // JavaScript string literal, so javaCall receives text, not an
                                // object. The same call goes to all four pages.
                                String jsCall = "javascript:javaCall(" + JSONObject.quote(json.toString()) + ")";
                                webView.loadUrl(jsCall);
                                webView2.loadUrl(jsCall);
                                webView3.loadUrl(jsCall);
                                webView4.loadUrl(jsCall);
                            }
                        }, 500);
                    }
                } catch (Exception e) {
                    // Encoding, network and JSON errors all land here, including a reply with no
                    // CODE key. The error14 text is passed to handler in msg.obj.
                    msg.obj = getResources().getString(R.string.error14);
                    handler.sendMessage(msg);
                } finally {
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
        // Only request code 1 with result code 1 triggers a new query. Any other result keeps the
        // previous parameters and the charts unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    // 当前，统计标记 1表示统计
                    dataType = data.getStringExtra("dataType");
                    // 时间段
                    sjjdsj = data.getStringExtra("sjjdsj");
                    // 选择地址
                    XZDZ = data.getStringExtra("XZDZ");
                    // 查询范围
                    CXFW = data.getStringExtra("CXFW");
                    // 层级
                    LV = data.getStringExtra("LV");
                    //季度
                    Quarter = data.getStringExtra("Quarter");
                    //统计类型（年，季，月）
                    StatisticalType = data.getStringExtra("StatisticalType");
                    // The new query runs immediately with the values just read.
                    DistrictAndCountyStreetsRejected();
                }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onWindowFocusChanged can fire many times. The flag limits the automatic query to the
        // first time focus is gained.
        if (hasFocus && FirstOpening) {
            FirstOpening = false;
            DistrictAndCountyStreetsRejected();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back tears down the WebViews and finishes. Every key, back included, returns false
        // without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView.clearCache(true);// 如果不调用此方法，缓存不会清理
            webView.clearHistory();// 清除历史记录
            webView.destroy();// WebView资源
            webView2.clearCache(true);
            webView2.clearHistory();
            webView2.destroy();
            webView3.clearCache(true);
            webView3.clearHistory();
            webView3.destroy();
            webView4.clearCache(true);
            webView4.clearHistory();
            webView4.destroy();
            // 页面关闭
            finish();
        }
        return false;
    }
}
