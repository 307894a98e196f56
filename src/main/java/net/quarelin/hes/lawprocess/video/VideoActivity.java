/*
 * Plays a video from the Uri in the launching intent's "url" extra, in a VideoView with a
 * MediaController attached, and shows a progress bar until the player reports it is prepared. The
 * lifecycle drives playback: onCreate builds the view and sets the source, and onStart starts it.
 * onPause saves the position and stops the player, and onResume reopens the same source at that
 * position. Player errors are only logged.
 */
package net.quarelin.hes.lawprocess.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import net.quarelin.hes.R;

/**
 * @ClassName: VideoActivity
 * @Description: 可本地视频播放，在线播放，可加入视频加载框
 */
public class VideoActivity extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnTouchListener {
    private int videoWidth;
    private int videoHeight;
    private ProgressBar progressBar;
    private MediaController mediaController;

    private VideoView videoView;
    private String pathurl;// 可以是raw里面的资源也可以是网络视频

    /**
     * Saved playback position in milliseconds. -1 means nothing to restore, which keeps the first
     * onResume after onCreate from reloading the source.
     */
    private int intPositionWhenPause = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_xcqz);
        pathurl = getIntent().getStringExtra("url");
        initVideoView();

    }


    public void initVideoView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        videoView = (VideoView) this.findViewById(R.id.videoView);

        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // A timeout of 0 keeps the controller visible until it is hidden explicitly.
        mediaController.show(0);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnTouchListener(this);

        Uri uri = Uri.parse(pathurl);

        videoView.setVideoURI(uri);

        // Only flag 1 is passed here, so the view fills its RelativeLayout parent.
        setVideoViewLayoutParams(1);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before onResume, so after a stop and restart playback begins here, and
        // onResume then resets the source, seeks and starts again.
        videoView.start();
        videoView.setFocusable(true);
    }


    /**
     * Flag 1 stretches the view to all four parent edges. Any other value sizes it to the screen
     * minus 50 pixels in each direction and centres it; a 1080x1920 display gives 1030x1870.
     */
    public void setVideoViewLayoutParams(int flag) {
        if (1 == flag) {
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoView.setLayoutParams(params);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            videoHeight = metrics.heightPixels - 50;
            videoWidth = metrics.widthPixels - 50;

            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                    videoWidth, videoHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(params);

        }
    }

    /**
     * The end of playback is ignored, so the activity stays open.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The what code and the extra detail code are decoded independently, so every error writes
        // two log lines.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.e("text", "发生未知错误");
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.e("text", "媒体服务器死机");
                break;
            default:
                Log.e("text", "onError+" + what);
                break;
        }
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                Log.e("text", "文件或网络相关的IO操作错误");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                Log.e("text", "比特流编码标准或文件不符合相关规范");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                Log.e("text", "操作超时");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                Log.e("text", "比特流编码标准或文件符合相关规范,但媒体框架不支持该功能");
                break;
            default:
                Log.e("text", "onError+" + extra);
                break;
        }

        // Returning false marks the error as not handled, so the framework's default error
        // handling still runs.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so VideoView's own touch handling, which
        // toggles the controller, still runs.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Hides the loading indicator once the source is ready to play.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        intPositionWhenPause = videoView.getCurrentPosition();
        // stopPlayback releases the player, so onResume reopens the source and seeks to the saved
        // position when the view is used again.
        videoView.stopPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores only after a pause has saved a position. Resetting to -1 keeps a later resume
        // without a pause from reloading the source.
        if (intPositionWhenPause >= 0) {
            videoView.setVideoURI(Uri.parse(pathurl));
            videoView.seekTo(intPositionWhenPause);
            videoView.start();
            intPositionWhenPause = -1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoView != null) {
            videoView = null;
        }
    }

}
