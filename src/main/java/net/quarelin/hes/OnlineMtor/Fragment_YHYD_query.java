/*
 * Shows a web page for one unit inside the fragment. onCreateView reads the unit id from the
 * hosting activity's intent and packs it with the logged-in user id into a JSON object. It appends
 * that JSON to the service address as the DATA parameter, and init then configures the WebView and
 * loads the address held in url.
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

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线监测第二页：所选单位的隐患点位查询页面（WebView 加载 mobile/YHYD_DY，DATA={DWID,USERID}）
 */
public class Fragment_YHYD_query extends BaseFragment {

    private View view;
    private WebView webView;
    private String dwid;
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.m08_yhyd_query, container, false);
        // The id comes from the activity's intent, so every instance of this fragment in that
        // activity shows the same unit.
        dwid = getActivity().getIntent().getStringExtra("dwid");
        JSONObject json = new JSONObject();
        try {
            json.put("DWID", dwid);
            json.put("USERID", Login.UserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put failed, the JSON built so far is still sent.
        url = getString(R.string.webservice_app) + "mobile/YHYD_DY?DATA=" + json.toString();
        // init must run after inflation because it looks up the WebView in view.
        init();
        return view;
    }

    private void init() {
        webView = view.findViewById(R.id.webView);
        @SuppressLint("SetJavaScriptEnabled") WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内的链接仍在本页打开
                view.loadUrl(url);
                // Returning true after loading keeps navigation inside this WebView instead of
                // handing the link to another app.
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
