/*
 * Turns OSS results into screen updates. Every public display method wraps its work in runOnUi,
 * which posts it to the activity's UI thread, and each widget update is skipped when that widget
 * is null. autoResizeFromStream runs on the caller's thread instead and only reads the image
 * view's width to pick a sample size.
 */
package net.quarelin.aliyun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * OSS 上传下载在界面上的显示：进度条、提示文字和下载的图片。OSS 的回调在 SDK 的线程上，
 * 所以每次都切回界面线程再改控件。控件为 null 时（只有 Activity 的页面）只略过显示。
 */
public class UIDisplayer {

    private final ImageView imageView;
    private final ProgressBar bar;
    private final TextView infoView;
    private final Activity activity;

    public UIDisplayer(ImageView imageView, ProgressBar bar, TextView infoView, Activity activity) {
        this.imageView = imageView;
        this.bar = bar;
        this.infoView = infoView;
        this.activity = activity;
    }

    /**
     * With only an activity, all widgets stay null, so the thread hop still happens but nothing is
     * drawn.
     */
    public UIDisplayer(Activity activity) {
        this(null, null, null, activity);
    }

    /**
     * 下载完成，显示图片
     */
    public void downloadComplete(final Bitmap bitmap) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (imageView != null && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
                // The success text is shown even when the bitmap is null.
                showInfo("下载成功");
            }
        });
    }

    /**
     * 上传完成
     */
    public void uploadComplete() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (bar != null) {
                    // Forced to 100 whatever the last reported progress was.
                    bar.setProgress(100);
                }
                showInfo("上传成功");
            }
        });
    }

    public void uploadFail(final String info) {
        displayInfo(info);
    }

    /**
     * 更新进度（0-100）
     */
    public void updateProgress(final int progress) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (bar != null) {
                    // The bar is made visible on every update, so it appears on the first progress
                    // event.
                    bar.setVisibility(View.VISIBLE);
                    bar.setProgress(progress);
                }
            }
        });
    }

    /**
     * 显示提示文字
     */
    public void displayInfo(final String info) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                showInfo(info);
            }
        });
    }

    /**
     * 从下载流读出图片，按图片控件的宽度缩小采样
     */
    public Bitmap autoResizeFromStream(InputStream stream) throws IOException {
        // The whole download is buffered in memory because it has to be decoded twice; the stream
        // is read to its end but not closed here.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int n;
        while ((n = stream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        byte[] data = out.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Falls back to 480 when there is no image view or it has not been laid out yet, which
        // gives a width of 0.
        int width = imageView != null && imageView.getWidth() > 0 ? imageView.getWidth() : 480;
        int sample = 1;
        // Doubles the sample while halving still leaves at least the target width: an image 2000
        // wide with a target of 480 stops at 4 and decodes to 500 wide.
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Only called from runnables already on the UI thread.
     */
    private void showInfo(String info) {
        if (infoView != null) {
            infoView.setText(info);
        }
    }

    private void runOnUi(Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
