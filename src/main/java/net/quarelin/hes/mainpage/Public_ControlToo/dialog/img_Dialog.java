/*
 * Image viewer dialog. onCreate sets the image view's width to 95% of the screen width, setBitmap
 * loads a URL into it with Glide while a level animation runs, and show centres a window that
 * wraps its content. img_cktpxx is assigned only in onCreate, which runs during the first show(),
 * so setBitmap has to be called after show().
 */
package net.quarelin.hes.mainpage.Public_ControlToo.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import net.quarelin.hes.R;

/**
 * 图片显示提示框
 */
public class img_Dialog extends Dialog {
    /**
     * An Activity, not just a Context, is needed because onCreate calls getWindowManager on it.
     */
    private Activity Mcontext;
    private ImageView img_cktpxx;

    public img_Dialog(Activity context) {
        super(context, R.style.CustomDialogStyle);
        Mcontext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back key and outside touches close this dialog.
        this.setCancelable(true);
        this.setContentView(R.layout.img_dialog);

        img_cktpxx = (ImageView) findViewById(R.id.img_cktpxx);
        //获取界面显示高宽
        Display display = Mcontext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int high = size.y;
        //设置图片显示大小
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_cktpxx.getLayoutParams();
        // For example, a 1080 px wide display gives 1026 px. The height is left as the layout
        // defines it.
        lp.width = (int) (width * 0.95);
        img_cktpxx.setLayoutParams(lp);
        Log.i("MotionScene","x = " + width +",y = " + high);

    }


    /**
     * 加载并显示指定地址的图片
     * @param url
     */
    public void setBitmap(String url){

        //设置动画,默认让进度条一直持续
        ObjectAnimator animator = ObjectAnimator.ofInt(img_cktpxx, "ImageLevel", 0, 10000);
        // ObjectAnimator calls setImageLevel with values from 0 to 10000 every 1800 ms. The level
        // goes to whichever drawable is shown, so a level-driven placeholder animates while the
        // image loads.
        animator.setDuration(1800);
        animator.setRepeatCount(ObjectAnimator.INFINITE);//无限循环动画
        animator.start();

        // Glide shows rotate_pro until the load finishes and ic_jzsb if it fails. The request is
        // bound to the dialog's context.
        Glide.with(getContext())
                .load(url)
                .placeholder(R.drawable.rotate_pro)                                  //占位
                .error(R.drawable.ic_jzsb)                                           //失败
                .into(img_cktpxx);

    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params=this.getWindow().getAttributes();
        params.gravity= Gravity.CENTER;              //居中
        params.width =WindowManager.LayoutParams.WRAP_CONTENT;
        params.height =WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero decor padding keeps the window exactly as wide as the sized image view.
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

}
