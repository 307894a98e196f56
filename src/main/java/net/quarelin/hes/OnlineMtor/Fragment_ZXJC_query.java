/*
 * Shows up to three web pages in one WebView, chosen by three buttons whose labels and URLs come
 * from the host activity's intent. onCreateView reads the three URLs from the JSON extra
 * SELECTED_INFO, hides each button whose URL fails Utility.isNotNull, and takes the first URL that
 * passes as the starting page. The initial load and every button press go through init, which
 * reapplies the WebView settings and loads the shared url field. A waiting dialog from the base
 * class is shown before loading and closed in onPageFinished.
 */
package net.quarelin.hes.OnlineMtor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_ZXJC_query extends BaseFragment {

    private View view;
    private WebView webView;
    private Button btn_zxjc1, btn_zxjc2, btn_zxjc3;
    /**
     * Page that init loads next, set first by the fallback chain and then by each button press.
     */
    String url;
    /**
     * 所选信息的JSON，包含采集类别的URL链接 FLAG_1_URL ，FLAG_2_URL ，FLAG_3_URL
     */
    private String SELECTED_INFO;
    /**
     * FLAG_1 to FLAG_3 are the button labels taken from the intent.
     */
    private String dwid,FLAG_1,FLAG_2,FLAG_3;
    /**
     * 采集类别的URL链接 FLAG_1_URL ，FLAG_2_URL ，FLAG_3_URL
     */
    private String FLAG_1_URL;
    private String FLAG_2_URL;
    private String FLAG_3_URL;
    long preTouchTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jk_query, container, false);
        SELECTED_INFO = getActivity().getIntent().getStringExtra("SELECTED_INFO");
        dwid = getActivity().getIntent().getStringExtra("dwid");
        FLAG_1 = getActivity().getIntent().getStringExtra("FLAG_1");
        FLAG_2 = getActivity().getIntent().getStringExtra("FLAG_2");
        FLAG_3 = getActivity().getIntent().getStringExtra("FLAG_3");
        btn_zxjc1 = view.findViewById(R.id.btn_zxjc1);
        btn_zxjc2 = view.findViewById(R.id.btn_zxjc2);
        btn_zxjc3 = view.findViewById(R.id.btn_zxjc3);
        JSONObject object;
        try {
            // A parsing failure is caught below; the three URLs then stay null, and the buttons
            // keep their layout text and stay visible.
            object = new JSONObject(SELECTED_INFO);
            // 采集类别FLAG_1、FLAG_2、FLAG_3的URL
            FLAG_1_URL = object.optString("FLAG_1_URL");
            FLAG_2_URL = object.optString("FLAG_2_URL");
            FLAG_3_URL = object.optString("FLAG_3_URL");
            /**
             * URL不为空显示按钮，为空不显示
             */
            if (Utility.isNotNull(FLAG_1_URL)){
                btn_zxjc1.setText(FLAG_1);
            }else {
                btn_zxjc1.setVisibility(View.GONE);
            }
            if (Utility.isNotNull(FLAG_2_URL)){
                btn_zxjc2.setText(FLAG_2);
            }else {
                btn_zxjc2.setVisibility(View.GONE);
            }
            if (Utility.isNotNull(FLAG_3_URL)){
                btn_zxjc3.setText(FLAG_3);
            }else {
                btn_zxjc3.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 初始化页面地址为第一个有URL的类别的URL
        url = Utility.isNotNull(FLAG_1_URL) ? FLAG_1_URL : Utility.isNotNull(FLAG_2_URL) ? FLAG_2_URL : FLAG_3_URL;
        //初始化WebView控件
        init();

        btn_zxjc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the post, and the reload runs later from the
                // handler's queue.
                PopupWaitingDialog();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checks the URL again before switching; if it fails, a toast with the
                        // t07error29 string is shown and the current page stays.
                        if (Utility.isNotNull(FLAG_1_URL)){
                            url = FLAG_1_URL;
                            init();
                        }else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.t07error29), Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        });
        btn_zxjc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWaitingDialog();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Utility.isNotNull(FLAG_2_URL)){
                            url = FLAG_2_URL;
                            init();
                        }else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.t07error29), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        btn_zxjc3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWaitingDialog();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Utility.isNotNull(FLAG_3_URL)){
                            url = FLAG_3_URL;
                            init();
                        }else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.t07error29), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        // The dialog is shown only when there is a page to load, because only onPageFinished
        // dismisses it.
        if (Utility.isNotNull(url)) {
            PopupWaitingDialog();
        }
        return view;
    }

    private void init() {
        // Looks up the same WebView on every call, so each button press reapplies all settings and
        // installs a new client before loading.
        @SuppressLint("SetJavaScriptEnabled") WebSettings webSettings = (webView = view.findViewById(R.id.webView)).getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // Enables scripts on the loaded pages; geolocation and DOM storage below serve pages that
        // use those browser APIs.
        webSettings.setJavaScriptEnabled(true);
        // enable navigator.geolocation
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        // enable Web Storage: localStorage, sessionStorage
        webSettings.setDomStorageEnabled(true);
        webView.requestFocus();
        // Cached pages are used only when the server's cache headers allow it, so live data is fetched.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Any finished page, including links followed inside the WebView, closes the
                // waiting dialog if it is still showing.
                if (M00_AlertDialog.isShowing()) {
                    M00_AlertDialog.dismiss();
                }
            }
        });
        // Loads whatever the shared url field holds at the time of the call.
        webView.loadUrl(url);
    }
}
