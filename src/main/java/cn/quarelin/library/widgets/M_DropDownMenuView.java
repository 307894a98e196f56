/*
 * Builds a row of equal-width buttons, one per menu title, each paired with a PopupWindow whose
 * content comes from an adapter class named in a string array and created by reflection. Tapping a
 * button highlights it and drops its popup below the row, while the other buttons are reset and
 * their popups dismissed. Dismissing a popup resets the style of every button. The view registers
 * with M_Observable, but its content, validation and update methods return empty values, true or
 * nothing.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_DropDownAdapter;
import cn.quarelin.library.framework.M_Observable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Observable;

/**
 * 下拉式菜单控件
 */

public class M_DropDownMenuView extends M_BaseView {

    /**
     * Parallel arrays indexed by menu position and sized by the class array.
     */
    private PopupWindow[] popupWindows;
    private Button[] buttons;
    private boolean viewEnable = true;

    /**
     * Reflection failures while creating menu adapters propagate out of the constructor.
     */
    public M_DropDownMenuView(Context m_Context, AttributeSet m_Attr)
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, InvocationTargetException {
        super(m_Context, m_Attr);

        LayoutInflater.from(m_Context).inflate(R.layout.widget_dropdown_menuview, this, true);

        // 获取上下文
        this.m_Context = m_Context;

        // m_LinearLayout
        m_LinearLayout = (LinearLayout) this.findViewById(R.id.m_LinearLayout_dropDown);

        // 获取初始化可视状态
        initial_visual_state = getVisibility() == VISIBLE;

        // 获取自定义属性和默认值
        TypedArray ta = m_Context.obtainStyledAttributes(m_Attr, R.styleable.M_DropDownMenuView);

        // Key
        view_Tag = ta.getString(R.styleable.M_DropDownMenuView_android_tag);

        // 是否可视
        initial_visual_state = ta.getBoolean(R.styleable.M_DropDownMenuView_isVisible, true);

        // Visibility is applied to the inner layout, not to this view.
        if (initial_visual_state)
            m_LinearLayout.setVisibility(VISIBLE);
        else
            m_LinearLayout.setVisibility(GONE);

        // 获取菜单标题
        String[] temp_title = getResources().getStringArray(ta.getResourceId(R.styleable.M_DropDownMenuView_entryTitle, R.array.array_null));

        // 获取菜单类
        String[] temp_class = getResources().getStringArray(ta.getResourceId(R.styleable.M_DropDownMenuView_entryClass, R.array.array_null));

        // 初始化菜单
        initDropDownMenu(temp_title, temp_class);

        // Group
        m_Group = ta.getString(R.styleable.M_DropDownMenuView_group) == null ? "" : ta.getString(R.styleable.M_DropDownMenuView_group);

        ta.recycle();

        // registerObserver
        M_Observable.addObserver(m_Context.toString(), m_Group, view_Tag, this);
    }

    /**
     * Titles and classes are paired by index. The loop runs over titles while the arrays are sized
     * by classes, so classes must be at least as long as titles. Each call appends new buttons to
     * the row without removing earlier ones.
     */
    public void initDropDownMenu(final String[] titles, final String[] classes) throws ClassNotFoundException,
            IllegalAccessException, InvocationTargetException, InstantiationException {

        popupWindows = new PopupWindow[classes.length];
        buttons = new Button[classes.length];

        for (int i = 0; i < titles.length; i++) {
            final Button temp_btn = new Button(m_Context);
            // The button id is its index, which the click handler compares to find the tapped
            // button.
            temp_btn.setId(i);
            // Integer share of the screen width, e.g. 1080 px and 3 titles give 360 px per button.
            temp_btn.setWidth(Utility.getScreenWidth(m_Context) / titles.length);
            temp_btn.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            temp_btn.setBackgroundColor(getResources().getColor(R.color.white, null));
            temp_btn.setText(titles[i]);
            temp_btn.setTextColor(getResources().getColor(R.color.black, null));
            temp_btn.setGravity(Gravity.CENTER);
            temp_btn.setEllipsize(TextUtils.TruncateAt.END);
            temp_btn.setSingleLine(true);

            buttons[i] = temp_btn;

            m_LinearLayout.addView(temp_btn);

            // 点击时高亮当前菜单并弹出对应窗口，其余恢复
            temp_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Runs only after construction, when every popupWindows slot has been filled
                    // later in this loop.
                    for (int j = 0; j < titles.length; j++) {
                        if (temp_btn.getId() == buttons[j].getId()) {
                            buttons[j].setTextColor(getResources().getColor(R.color.colorAccent, null));
                            buttons[j].setTypeface(Typeface.DEFAULT_BOLD);
                            // Anchored under the whole row rather than under the tapped button.
                            popupWindows[j].showAsDropDown(m_LinearLayout);
                        } else {
                            buttons[j].setTextColor(getResources().getColor(R.color.black, null));
                            buttons[j].setTypeface(Typeface.DEFAULT);
                            popupWindows[j].dismiss();
                        }
                    }
                }
            });

            PopupWindow temp_pop = new PopupWindow();

            // 通过反射创建菜单适配器
            @SuppressWarnings("rawtypes")
            Constructor[] cons = Class.forName(classes[i]).getConstructors();
            M_DropDownAdapter m_DropDownAdapter = (M_DropDownAdapter) cons[0]
                    .newInstance(m_Context);

            // The adapter receives both its menu button and the popup that will hold its view.
            View view = m_DropDownAdapter.getView(temp_btn, temp_pop);

            temp_pop.setContentView(view);
            temp_pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            temp_pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // Gives a translucent dark background. Together with setOutsideTouchable, touches
            // outside the popup dismiss it.
            temp_pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            temp_pop.setOutsideTouchable(true);
            // Any popup closing resets every button to black and normal weight.
            temp_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    for (int j = 0; j < classes.length; j++) {
                        buttons[j].setTextColor(getResources().getColor(R.color.black, null));
                        buttons[j].setTypeface(Typeface.DEFAULT);
                    }
                }
            });

            popupWindows[i] = temp_pop;
        }
    }

    @Override
    public boolean getViewEnable() {
        return viewEnable;
    }

    /**
     * Only stores the flag; the buttons stay clickable.
     */
    @Override
    public void setViewEnable(boolean enable) {
        viewEnable = enable;
    }

    @Override
    public boolean validateViewContent() {
        return true;
    }

    @Override
    public String getViewContent(boolean result_flag) {
        return "";
    }

    @Override
    public void setViewContent(String str_json) {
        return;
    }

    @Override
    public void update(Observable observable, Object arg) {
        return;
    }

}
