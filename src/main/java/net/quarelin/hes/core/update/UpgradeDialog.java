/*
 * Shows a centered dialog with upgrade notes and one button whose action depends on
 * mDownloadState. In state 0 a click starts a download into the app's external downloads directory
 * on a background thread. In state 2 a click hands the downloaded file to the listener. builder()
 * must run before setCancelable, show, dismiss or refreshView, because it creates the dialog and
 * looks up the views they use. The download thread sends byte counts to the progress view and ends
 * by calling downloadSuccess or downloadFail on the listener.
 */
package net.quarelin.hes.core.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;

/**
 * 升级弹窗
 */
public class UpgradeDialog {
    private String upgradeNotes; //升级说明
    private Context mContext;
    private Dialog mDialog;
    private DisplayMetrics mDisplay;
    private Button mUpdateBtn;

    /**
     * Set from the response's content length, so it is -1 when the server sends no length.
     */
    private int mTotalProgress; //总进度
    private Login.DownloadListener mDownloadListener;
    private File mDownloadFile; //下载文件
    private CompletedView mTasksView;
    private LinearLayout mProgressBg;
    /**
     * Drives both the click action and the button's look; it changes only through refreshView,
     * which keeps the two in step.
     */
    private int mDownloadState = 0; //0-升级;1-下载中,2-安装

    public UpgradeDialog(Context context, String upgradeNotes, Login.DownloadListener downloadListener) {
        this.mContext = context;
        this.mDisplay = mContext.getResources().getDisplayMetrics();
        this.upgradeNotes = upgradeNotes;
        this.mDownloadListener = downloadListener;
    }

    public UpgradeDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.upgradedialogdialog, null);

        //按钮
        mUpdateBtn = view.findViewById(R.id.btn_update);

        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        // Width is 85% of the screen width, e.g. a 1080 px screen gives (int) 918.0 = 918 px;
        // height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (mDisplay.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mDialog.setContentView(view, params);

        //进度条
        mTasksView = view.findViewById(R.id.tasks_view);
        //升级说明
        TextView tvDescription = view.findViewById(R.id.tv_description);
        // 进度条底布局
        mProgressBg = view.findViewById(R.id.linearlayoutjz);

        //升级说明
        tvDescription.setText(upgradeNotes);

        //确认更新
        mUpdateBtn.setOnClickListener(v -> {
            // In state 1 neither branch matches, so a click does nothing even if it reaches the
            // disabled button.
            if (mDownloadState == 0) {
                //下载
                startDownload(mContext.getString(R.string.pwd_update_new));
            } else if (mDownloadState == 2) {
                // mDownloadFile is set only by startDownload, so this guard stops a null file from
                // being passed if state 2 is set before any download.
                if (mDownloadFile != null && mDownloadListener != null) {
                    mDownloadListener.downloadSuccess(mDownloadFile);
                }
            }
        });

        return this;
    }

    // 刷新视图
    public void refreshView(int state) {
        // Stored before the switch, so an unknown state still changes the click behavior while
        // leaving the views as they were.
        this.mDownloadState = state;
        switch (state) {
            case 0:
                //升级可见,进度条不可见
                mProgressBg.setVisibility(View.GONE);
                mUpdateBtn.setEnabled(true);
                mUpdateBtn.setFocusable(true);
                mUpdateBtn.setText("马上升级");
                break;
            case 1:
                //升级不可见,进度条可见
                mProgressBg.setVisibility(View.VISIBLE);
                mUpdateBtn.setEnabled(false);
                mUpdateBtn.setFocusable(false);
                mUpdateBtn.setText("下载中,请稍后");
                break;
            case 2:
                //已下载,可安装
                mProgressBg.setVisibility(View.VISIBLE);
                mUpdateBtn.setEnabled(true);
                mUpdateBtn.setFocusable(true);
                mUpdateBtn.setText("立即安装");
                break;
            default:
                break;
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(String fileName) {
        //先删除文件,再创建
        deleteFile(fileName);
        // Entering state 1 before the thread starts disables the button, so a second click cannot
        // start another download.
        refreshView(1); //下载中
        // Same directory and name that deleteFile just cleared, so the download writes to a fresh
        // file.
        mDownloadFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        Thread updateThread = new Thread(new ProgressRunable());
        updateThread.start();
    }

    /**
     * 删除文件
     */
    private void deleteFile(String fileName) {
        // Must resolve to the same path startDownload writes to, so both calls need the same
        // fileName.
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public UpgradeDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    /**
     * 显示弹窗
     */
    public void show() {
        mDialog.show();
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * 删除弹窗
     */
    public void delete() {
        // Unlike dismiss(), this tolerates a null dialog and can be called again; afterwards
        // builder() must run before show or setCancelable.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 下载任务
     */
    class ProgressRunable implements Runnable {
        @Override
        public void run() {
            try {
                URL url = new URL(mContext.getString(R.string.url_update_apk));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Asks for an uncompressed body so the content length matches the bytes read and
                // the progress total holds.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.setUseCaches(false);
                // The five-second limit applies only to connecting; no read timeout is set.
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");  // 使用GET方式请求
                conn.connect();

                InputStream inputStream = conn.getInputStream();
                if (inputStream == null) return;

                // 创建文件
                FileOutputStream outputStream = new FileOutputStream(mDownloadFile);

                try {
                    byte[] bytes = new byte[1024];
                    int downLoadFileSize = 0;
                    //获取总进度
                    mTotalProgress = Long.valueOf(conn.getContentLength()).intValue();
                    mTasksView.setTotalProgress(mTotalProgress);
                    int length = -1;
                    // read returns -1 at end of stream, which ends the loop; with this non-empty
                    // buffer it does not return 0.
                    while ((length = inputStream.read(bytes)) > 0) {
                        outputStream.write(bytes, 0, length);
                        downLoadFileSize += length;
                        mTasksView.setProgress(downLoadFileSize);
                    }
                    inputStream.close();
                    outputStream.close();

                    //下载成功
                    if (mDownloadListener != null) {
                        // Called after both streams are closed; the dialog itself stays in state
                        // 1.
                        mDownloadListener.downloadSuccess(mDownloadFile);
                    }
                } catch (Exception e) {
                    //下载异常
                    if (mDownloadListener != null) {
                        mDownloadListener.downloadFail();
                    }
                }
            } catch (Exception e) {
                //下载异常
                if (mDownloadListener != null) {
                    // Covers failures before the copy starts, such as a malformed URL or a
                    // connection error; the inner catch covers the copy itself.
                    mDownloadListener.downloadFail();
                }
            }
        }
    }
}
