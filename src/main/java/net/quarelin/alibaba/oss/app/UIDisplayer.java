/*
 * Shows messages for the upload code: displayInfo posts a short toast on the UI thread, while
 * uploadFail only writes a warning log and shows nothing.
 */
package net.quarelin.alibaba.oss.app;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * 上传结果的提示（页面没有进度控件，用 Toast 提示）
 */
public class UIDisplayer {

    private final Activity activity;

    public UIDisplayer(Activity activity) {
        this.activity = activity;
    }

    public void displayInfo(final String info) {
        // Without an activity there is no thread to post to, so the message is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void uploadFail(String info) {
        Log.w("UIDisplayer", "上传失败：" + info);
    }
}
