/*
 * Shows an HTML document passed in the launching Intent in a WebView and lets the user save the
 * rendered page as a JPEG. Before loading, placeholders for the font, logo and two image URLs are
 * replaced with real paths. The button listener renders the whole WebView content into a bitmap
 * with captureWebView. It then passes that bitmap to saveFile, which writes it to external
 * storage, adds it to MediaStore and broadcasts a media scan. The back key steps through WebView
 * history before leaving, and a touch release that follows the previous release within the
 * double-tap timeout is swallowed.
 */
package net.quarelin.hes.document;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;

public class Doc_A4wsdy extends BaseActivity {

    private WebView webView;
    private String html;
    private String urlDz;
    private String urlGz;
    private Button menu_wstp;
    /**
     * saveFile appends the file name directly to this path, so the trailing slash is required.
     */
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/文书图片/";
    View view;
    /**
     * Time of the last ACTION_UP in milliseconds; it starts at 0, so the first release is always
     * dispatched.
     */
    long preTouchTime = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_a4wsdy);
        initTitlebar(this, getString(R.string.dy_a4mb), false);
        view = getWindow().getDecorView();
        menu_wstp = (Button) findViewById(R.id.menu_wstp);
        html = getIntent().getStringExtra("HTML");
        urlDz = getIntent().getStringExtra("URL");
        urlGz = getIntent().getStringExtra("GZURL");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // init assigns webView and reads html, so the HTML extra must be present or the first
        // replace throws a NullPointerException.
        init();
        menu_wstp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = captureWebView(webView, view);
                if (null != bitmap) {
                    try {
                        // The name is fixed, so each save overwrites the previous file in the
                        // album directory; the dialog appears only when saving did not throw.
                        saveFile(bitmap, "doc.jpg", Doc_A4wsdy.this);
                        new AlertDialog.Builder(Doc_A4wsdy.this)
                                .setCancelable(false).setTitle(getString(R.string.a4_ts))
                                .setIcon(R.mipmap.logo)
                                .setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void init() {
        //绘制整个文档，便于截取完整页面
        WebView.enableSlowWholeDocumentDraw();
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setDefaultFontSize(17);
        webView.requestFocus();
        // Every link the page follows is loaded inside this WebView, and returning true stops the
        // system from handing the URL elsewhere.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Each replace swaps every occurrence of its placeholder.
        html = html.replace("@fontName0", "Impact");
        html = html.replace("@image_res", "file:///android_res/mipmap/logo.png");
        // When this check fails, @image_yz stays in the markup unchanged.
        if (Utility.isNotNull(urlGz)) {
            html = html.replace("@image_yz", urlGz);
        }
        html = html.replace("@fontPath0", "file:///android_asset/font/simsun.ttf");
        if (Utility.isNotNull(urlDz)) {
            html = html.replace("@image_qianming", urlDz);
        } else {
            // This removal only works if the tag text matches the markup character for character;
            // otherwise the placeholder stays.
            html = html.replace("<img class=\"signet_0011\" src=@image_qianming alt=\"负责人签名\" />", "");
        }
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
    }

    /**
     * 点击返回上一页面而不是退出浏览器
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page in the WebView while it has history, and only falls
        // through to the activity otherwise.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_UP) {
            return super.dispatchTouchEvent(ev);
        }
        long currentTime = System.currentTimeMillis();
        // Example with a 300 ms timeout: releases at 1000 and 1200 ms mean the second is consumed.
        // Because preTouchTime is still updated, a third release at 1450 ms is also consumed.
        if ((currentTime - preTouchTime) <= ViewConfiguration.getDoubleTapTimeout()) {
            preTouchTime = currentTime;
            return true;
        } else {
            preTouchTime = currentTime;
            return super.dispatchTouchEvent(ev);
        }
    }

    private Bitmap captureWebView(WebView webView, View view) {
        // The picture covers the full content size, not just the visible area; if its width or
        // height is 0, Bitmap.createBitmap throws IllegalArgumentException.
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    public void saveFile(Bitmap bm, String fileName, Context context) throws IOException {
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            // mkdir creates only the last directory level and its result is not checked; if the
            // directory is missing, FileOutputStream throws IOException, which onClick catches.
            dirFile.mkdir();
        }
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        // JPEG at quality 100; JPEG stores no alpha channel.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        // Adds the written image to the MediaStore images collection with fileName as its title.
        MediaStore.Images.Media.insertImage(context.getContentResolver(),
                myCaptureFile.getAbsolutePath(), fileName, null);
        Intent intent = new Intent();
        // The scan broadcast asks the media scanner to index the saved file at its own path.
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
