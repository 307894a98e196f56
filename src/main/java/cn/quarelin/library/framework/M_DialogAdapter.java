/*
 * Base for dialog content: subclasses build the view and supply validation and the result key and
 * value from string arguments, and can show toasts. The context used by the toasts is never
 * assigned here, so a subclass must set mContext before calling showText or showWaiting.
 */
package cn.quarelin.library.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.quarelin.library.R;

/**
 * 弹窗数据处理基类
 *
 */
public abstract class M_DialogAdapter {
    protected Context mContext;

    /**
     * Builds the dialog body; implementations can set mContext from the context passed in here.
     */
    public abstract View getView(Context context, String... String);

    public abstract boolean getValidation(String... String);

    public abstract String getResultKey(String... String);

    public abstract String getResultValue(String... String);

    /**
     * Long toast with the custom text layout, 200 px below the top.
     */
    protected void showText(String str) {
        // 显示图片和文字
        Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_LONG);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.parts_toast_show_text, null);
        TextView text = view.findViewById(R.id.txtToast);
        text.setText(str);
        toast.setView(view);
        //设置在屏幕顶部位显示
        toast.setGravity(Gravity.TOP, 0, 200);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Short, centered toast holding the waiting layout; its text is empty and no text view is
     * filled in.
     */
    protected void showWaiting() {
        Toast toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.parts_waiting_view, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
