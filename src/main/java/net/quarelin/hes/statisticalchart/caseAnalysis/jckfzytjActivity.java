/*
 * Shows a statistics page in a WebView loaded from a bundled echart HTML asset and feeds it data
 * from tjbb/tjToJckFirst. The first fetch runs when the window first gains focus, using the
 * default filter fields; later fetches run after StatisticalConditionAiy returns resultCode 1 with
 * new filter extras. Each fetch runs on its own thread, builds the query from the filter fields,
 * and on CODE "000" posts a javaCall with the JSON to the page 500 ms later. Leaving through the
 * back button or back key clears and destroys the WebView, then finishes.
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

public class jckfzytjActivity extends BaseActivity {
    private WebView webView;
    private ImageButton imageButton;
    /**
     * "0" sends only SSDATE, ADDRCODE and BENJI; "1" also sends DATE, built from the period
     * fields.
     */
    private String dataType = "0";
    /**
     * Starts from Login.ADDRID when the activity is constructed and is replaced by the Addrcoed
     * extra after a filter result.
     */
    private String Addrcoed = Login.ADDRID;
    private String BENJI = "off";
    /**
     * Set only in onActivityResult and null before that; read only when dataType is "1".
     */
    private String sjjdsj,Quarter,StatisticalType;
    private TextView tv_jgmc;
    /**
     * Lets the focus-triggered first load run just once.
     */
    private boolean FirstOpening = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jckfzytj_activity);

        initView();
        TextView ajzytjcx = (TextView)findViewById(R.id.ajzy_tjcx);
        tv_jgmc = (TextView)findViewById(R.id.tv_jgmc);
        ajzytjcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(jckfzytjActivity.this, StatisticalConditionAiy.class);
                // Request code 1 is the one onActivityResult handles.
                startActivityForResult(intent, 1);
            }
        });
        imageButton = (ImageButton) findViewById(R.id.app_btn_back1);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The WebView is destroyed before finish, so nothing may call it afterwards.
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
                finish();
            }
        });
    }
    private void initView(){
        webView = (WebView)findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes the asset page load without cached copies on each open.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);//核心必须支持JavaScript
        webView.getSettings().setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setBuiltInZoomControls(false);//缩放开关

        webSettings.setDisplayZoomControls(false);//是否显示缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//适应内容大小
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式

        webSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        webView.requestFocus();
        // The page must define javaCall, the function each successful fetch invokes.
        webView.loadUrl("file:///android_asset/echart/echar_jckjdsazytj.html");
    }
    private void DistrictAndCountyStreetsRejected() {
        PopupWaitingDialog();
        Thread thread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                // Stays empty when dataType is neither "0" nor "1", so the request is sent without
                // parameters.
                String queryParams = "";
                try {
                    switch (dataType){
                        case "1":
                            queryParams = "SSDATE="+ URLEncoder.encode("1", "UTF-8");
                            queryParams += "&ADDRCODE="+URLEncoder.encode(Addrcoed, "UTF-8");
                            queryParams += "&BENJI="+URLEncoder.encode(BENJI, "UTF-8");
                            // For a year value Y: type "0" sends "Y-12", type "1" with Quarter Q
                            // sends "Y-Q", and type "2" sends sjjdsj unchanged. Any other type
                            // adds no DATE.
                            switch (StatisticalType){
                                case "0"://年
                                    queryParams+="&DATE="+URLEncoder.encode(sjjdsj+"-12", "UTF-8");
                                    break;
                                case "1"://季
                                    queryParams+="&DATE="+URLEncoder.encode(sjjdsj+"-"+Quarter, "UTF-8");
                                    break;
                                case "2"://月
                                    queryParams+="&DATE="+URLEncoder.encode(sjjdsj.toString(), "UTF-8");
                                    break;

                            }
                            break;
                        case "0":
                            queryParams = "SSDATE="+ URLEncoder.encode("0", "UTF-8");
                            queryParams += "&ADDRCODE="+URLEncoder.encode(Addrcoed, "UTF-8");
                            queryParams += "&BENJI="+URLEncoder.encode(BENJI, "UTF-8");
                            break;
                    }

                    String result = DataService.Invoketjfx("tjbb/tjToJckFirst",queryParams);

                    // An empty or non-JSON result throws JSONException and is reported as error14.
                    final JSONObject json = new JSONObject(result);
                    if (json.getString("CODE").equals("000")) {
                        // json is final so the delayed Runnable can capture it; the page receives
                        // it only after 500 ms.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // pass the JSON text as a properly escaped JS string literal
                                webView.loadUrl("javascript:javaCall(" + JSONObject.quote(json.toString()) + ")");
                            }
                        },500);
                    }
                } catch (Exception ex) {
                    msg.obj = getResources().getString(R.string.error14);
                    handler.sendMessage(msg);
                }finally {
                    // The dialog is dismissed in every outcome, including a CODE other than "000",
                    // which shows no error.
                    if (M00_AlertDialog.isShowing()){
                        M00_AlertDialog.dismiss();
                    }
                }
                // quit discards any pending messages, so loop returns at once and the thread ends.
                Looper.myLooper().quit();
                Looper.loop();
            }
        };
        thread.start();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Any other resultCode, including a cancelled return, keeps the current filter and
                // fetches nothing.
                if (resultCode == 1) {
                    // Every filter field is overwritten, and any missing extra becomes null.
                    dataType = data.getStringExtra("dataType");
                    BENJI = data.getStringExtra("BENJI");
                    Addrcoed = data.getStringExtra("Addrcoed");
                    sjjdsj = data.getStringExtra("sjjdsj");
                    Quarter = data.getStringExtra("Quarter");
                    StatisticalType = data.getStringExtra("StatisticalType");
                    // Each accepted result starts a new fetch thread.
                    DistrictAndCountyStreetsRejected();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes repeat, but FirstOpening is cleared on the first gain, so only that one
        // starts the initial load.
        if (hasFocus && FirstOpening) {
            FirstOpening = false;
            DistrictAndCountyStreetsRejected();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode   ==   event.KEYCODE_BACK)   //监听用户的点击事件，如果用户点击返回键  的话
        {
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            finish();
        }
        // Returns false for every key, including back, so the key is reported as not handled.
        return   false;
    }

}
