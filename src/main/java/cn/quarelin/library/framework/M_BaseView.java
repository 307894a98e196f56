/*
 * Base class for form widgets built on a FlexboxLayout that take part in linkage: each widget is
 * keyed by view_Tag, registers as a java.util.Observer with M_Observable, and reacts to a linkage
 * JSON object by showing, hiding or enabling itself or its chips through LinkageView, or by taking
 * new content through ObservableLoadView. Subclasses supply content, validation and enabled state
 * through the abstract methods, which the linkage paths call. Errors go to the static handler on
 * M_BaseActivity, and several helpers cast the context, so the widget must be created with that
 * activity as its context.
 */
package cn.quarelin.library.framework;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Observer;

import org.json.JSONObject;

/**
 * 自定义View基类
 *
 */
public abstract class M_BaseView
        extends
        FlexboxLayout
        implements
        Observer {

    //view名称
    protected String view_Tag;
    //初始化可见状态，在进行联动操作前控件的可见状态。
    //true:显示 ,false:不显示。
    protected boolean initial_visual_state;
    /**
     * Also the key for the per-activity maps in M_Observable through toString(), so it must be the
     * same object that was used when the widget was registered.
     */
    protected Context m_Context;
    protected String para_Intent = "";
    protected LinearLayout m_LinearLayout;
    public String m_Title;
    public String m_Group;
    public TextView lblTitle;
    //备注标签
    public TextView lblComment;
    //必填项
    public boolean required_item;

    public M_BaseView(Context context) {
        super(context);
        m_Context = context;
    }

    public M_BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_Context = context;
    }

    public M_BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        m_Context = context;
    }

    /**
     * Throws ClassCastException if the widget was built with any context other than an
     * M_BaseActivity.
     */
    protected M_BaseActivity getM_Activity() {
        return (M_BaseActivity) m_Context;
    }

    /**
     * The message keeps the default what of 0, so M_Handler takes its default branch and shows the
     * text in an exception dialog.
     */
    protected void showException(String strException) {
        Message msg = new Message();
        msg.obj = strException;
        M_BaseActivity.m_Handler.sendMessage(msg);
    }

    /**
     * Converts dp to pixels using 160 dpi as the baseline: width 300 on a 480 dpi screen gives 300
     * * 480 / 160 = 900 px. Multiplying before dividing keeps integer precision, and a width or
     * height of zero or less leaves that dimension as it was.
     */
    public void setDialogWidthHeight(Dialog dialog, int width, int height) {
        android.view.WindowManager.LayoutParams window = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        if (width > 0) {
            window.width = (width) * getActivityDensityDpi() / 160;
        }
        if (height > 0) {
            window.height = (height) * getActivityDensityDpi() / 160;
        }
        dialog.getWindow().setAttributes(window);
    }

    //重新设定视图
    protected void ObservableLoadView(JSONObject joItem) throws Exception {
        if (!joItem.isNull(view_Tag)) {
            LinkedHashMap<String, M_BaseView> hmLinkageElements = M_Observable.getLinkageElements(m_Context.toString());
            // FIXME: 此处NPE风险
            Objects.requireNonNull(hmLinkageElements.get(view_Tag)).setViewContent(joItem.getString(view_Tag));
        }
    }

    /**
     * Splits the value stored under view_Tag by the divide_sign1 resource into codes, and reads
     * the condition as true only when STATE is exactly "1". The checks run in a fixed order, so -1
     * wins over every other code.
     */
    protected void LinkageView(LinearLayout linearLayout, JSONObject joItem, Chip[] chips) throws Exception {
        if (!joItem.isNull(view_Tag)) {
            String[] linkage = joItem.optString(view_Tag).split(getResources().getString(R.string.divide_sign1));
            boolean state = "1".equals(joItem.optString("STATE"));
            if (Utility.isItemOfArray(linkage, "-1")) {
                //-1、设定本身可见状态，无联动则按初始化状态进行设定。
                //条件为真时:与初始化可见状态相反
                if (state) {
                    if (initial_visual_state) {
                        linearLayout.setVisibility(View.GONE);
                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (initial_visual_state) {
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout.setVisibility(View.GONE);
                    }
                }
            } else if (Utility.isItemOfArray(linkage, "-2") && state) {
                //-2、条件为真时设定本身不可见
                linearLayout.setVisibility(View.GONE);
                initial_visual_state = false;
            } else if (Utility.isItemOfArray(linkage, "-3") && state) {
                //-3、条件为真时设定本身可见
                linearLayout.setVisibility(View.VISIBLE);
                initial_visual_state = true;
            } else if (Utility.isItemOfArray(linkage, "-5")) {
                //-5、设定本身是否可用
                setViewEnable(!state);
            } else {
                //其他状态
                if (chips != null) {
                    for (int i = 0; i < chips.length; i++) {
                        if (state && Utility.isItemOfArray(linkage, String.valueOf(i))) {
                            chips[i].setVisibility(GONE);
                        } else {
                            chips[i].setVisibility(VISIBLE);
                        }
                    }
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reads the density from the default display's metrics; setDialogWidthHeight relies on this
     * value for its dp-to-pixel conversion.
     */
    protected int getActivityDensityDpi() {
        WindowManager wm = (WindowManager) m_Context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Objects.requireNonNull(wm).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.densityDpi;
    }

    /**
     * Long toast with a custom text layout, placed 200 px below the top of the screen.
     */
    protected void showText(String str) {
        // 显示图片和文字
        Toast toast = Toast.makeText(getContext(), str, Toast.LENGTH_LONG);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        @SuppressLint("InflateParams")
        View view = layoutInflater.inflate(R.layout.parts_toast_show_text, null);
        TextView text = view.findViewById(R.id.txtToast);
        text.setText(str);
        toast.setView(view);
        //设置在屏幕顶部位显示
        toast.setGravity(Gravity.TOP, 0, 200);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * getRealSize includes system decoration areas, so this is the full physical width in pixels,
     * and the context must be an AppCompatActivity.
     */
    protected int getActivityWidth() {
        Point point = new Point();
        ((AppCompatActivity) m_Context).getWindowManager().getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    protected int getActivityHeight() {
        Point point = new Point();
        ((AppCompatActivity) m_Context).getWindowManager().getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * Called by form code to check required input; it may throw.
     */
    public abstract boolean validateViewContent() throws Exception;

    public abstract boolean getViewEnable();

    /**
     * LinkageView calls this with the inverse of the condition for the -5 code.
     */
    public abstract void setViewEnable(boolean enable);

    public abstract String getViewContent(boolean bHasHead);

    /**
     * ObservableLoadView calls this with the string from the linkage JSON.
     */
    public abstract void setViewContent(String sViewContentValue);

}
