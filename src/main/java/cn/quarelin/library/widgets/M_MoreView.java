/*
 * Form row that shows a text value and, when tapped, starts the Activity named in
 * fullClassNameOfIntent, passing its context key and view_Tag so the result can be sent back to
 * this view. Besides the displayed text it keeps para_Intent, a hidden value that getViewContent
 * writes in place of the text when non-empty and that setViewContent fills from the view_Tag +
 * "_value" key. It serialises under view_Tag, validates only while visible and registers with
 * M_Observable for linkage updates.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Observable;

import java.util.Objects;
import java.util.Observable;

import org.json.JSONObject;

public class M_MoreView extends M_BaseView {
    private final TextView lblContent;
    /**
     * 点击后跳转的Activity完整类名
     */
    private final String intent_class_name;
    /**
     * 视图是否可操作
     */
    private boolean viewEnable = true;

    @Override
    public boolean getViewEnable() {
        return viewEnable;
    }

    @Override
    public void setViewEnable(boolean viewEnable) {
        // Only the content label is disabled; a disabled label does not fire its click listener,
        // so navigation is blocked.
        lblContent.setEnabled(viewEnable);
        this.viewEnable = viewEnable;
    }

    /**
     * 获取Intent参数值
     *
     * @return 参数值
     */
    public String getIntentParameter() {
        // para_Intent is the hidden value passed as json_Intent on navigation and preferred over
        // the text in getViewContent.
        return para_Intent;
    }

    /**
     * 设置Intent参数
     *
     * @param parameter 参数
     */
    public void setIntentParameter(String parameter) {
        // Setting a non-empty value makes getViewContent write it instead of the displayed text.
        this.para_Intent = parameter;
    }

    public M_MoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_moreview, this, true);
        m_LinearLayout = findViewById(R.id.m_LinearLayout_more);
        lblTitle = findViewById(R.id.m_title);
        lblComment = findViewById(R.id.m_comment);
        lblContent = findViewById(R.id.m_content);
        //获取控件自定义属性,初始值为可见状态
        initial_visual_state = getVisibility() == View.VISIBLE;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.M_MoreView);
        // A missing title attribute becomes "", which is then used in the title template and in
        // error messages.
        m_Title = a.getString(R.styleable.M_MoreView_title) == null ? "" : a.getString(R.styleable.M_MoreView_title);
        lblComment.setText(a.getString(R.styleable.M_MoreView_comments) == null ? "" : a.getString(R.styleable.M_MoreView_comments));
        if ("".equals(lblComment.getText().toString())) {
            lblComment.setVisibility(View.GONE);
        }
        //获取是否为必填项:true,false
        required_item = a.getBoolean(R.styleable.M_MoreView_required, false);
        //根据是否为必填项动态显示必填提示色标
        if (required_item) {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        } else {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        }
        //设置标题icon
        String iconPath = a.getString(R.styleable.M_MoreView_android_drawableStart) == null ? "" : a.getString(R.styleable.M_MoreView_android_drawableStart);
        if (!Objects.requireNonNull(iconPath).isEmpty()) {
            String iconName = iconPath.split("/")[iconPath.split("/").length - 1].split("\\.")[0];
            int iconId = getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), iconId, null), null, null, null);
        }
        //给文本框赋初值
        lblContent.setText(a.getString(R.styleable.M_MoreView_value));
        //intent_class_name接收的是跳转目标Activity的完整类名
        intent_class_name = a.getString(R.styleable.M_MoreView_fullClassNameOfIntent) == null ? "" : a.getString(R.styleable.M_MoreView_fullClassNameOfIntent);
        // Without an android:hint attribute the select_hint string is used.
        lblContent.setHint(a.getString(R.styleable.M_MoreView_android_hint) == null ? getResources().getString(R.string.select_hint) : a.getString(R.styleable.M_MoreView_android_hint));
        //用于转换json的key值
        view_Tag = a.getString(R.styleable.M_MoreView_android_tag);
        //获取控件可见性:true,false
        initial_visual_state = a.getBoolean(R.styleable.M_MoreView_isVisible, true);
        // Visibility is applied to the inner layout, which validateViewContent and getViewContent
        // test.
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(View.VISIBLE);
        } else {
            m_LinearLayout.setVisibility(View.GONE);
        }
        //设置默认内容
        String defaultContent = a.getString(R.styleable.M_MoreView_defaultValue) == null ? "" : a.getString(R.styleable.M_MoreView_defaultValue);
        try {
            if (!"".equals(defaultContent)) {
                // view_Tag is read above, before this call, because setViewContent looks up the
                // default's value by that key.
                setViewContent(defaultContent);
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
        //传参跳转
        lblContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty or unknown class name makes Class.forName throw; the catch reports
                    // it through m_error_5 with the title.
                    Intent intent = new Intent(context, Class.forName(intent_class_name));
                    // This is the same context toString used for the M_Observable registration at
                    // the end of the constructor, so a receiver can address this screen's
                    // observers.
                    intent.putExtra("last_Context", context.toString());
                    //点击跳转后接收的是value对应的Tag,即方便定位做完回在哪里给控件赋值
                    intent.putExtra("view_Tag", view_Tag);
                    //有Intent参数时一并传递
                    if (!para_Intent.isEmpty()) {
                        // json_Intent is added only when para_Intent is non-empty.
                        intent.putExtra("json_Intent", para_Intent);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    showException(String.format(context.getString(R.string.m_error_5), m_Title, e.getMessage()));
                }
            }
        });
        //获取控件所属分组
        m_Group = a.getString(R.styleable.M_MoreView_group) == null ? "" : a.getString(R.styleable.M_MoreView_group);
        //回收TypedArray
        a.recycle();
        //数据观察者
        if (view_Tag != null) {
            M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
        }
    }

    /**
     * 数据校验
     *
     * @return 校验结果
     */
    @Override
    public boolean validateViewContent() throws Exception {
        //只校验可见项
        if (required_item && lblContent.getText().toString().trim().isEmpty() && m_LinearLayout.getVisibility() == VISIBLE) {
            // A hidden row passes even when required and empty.
            throw new Exception(String.format(getResources().getString(R.string.m_error_9_1), m_Title));
        }
        return true;
    }

    @Override
    public String getViewContent(boolean withBraces) {
        String jsonStr;
        //只有可见项才获取显示值
        if (m_LinearLayout.getVisibility() == VISIBLE) {
            //将控件内容组成Json类型字符串(在String资源文件里定义para_1、para_1_3属性)
            if (withBraces) {
                // para_Intent wins over the text: with para_Intent "42" and text "Sales", "42" is
                // written under view_Tag; para_1_3 is the variant that includes braces.
                jsonStr = String.format(getResources().getString(R.string.para_1_3), view_Tag, para_Intent.isEmpty() ? lblContent.getText().toString().trim() : para_Intent);
            } else {
                jsonStr = String.format(getResources().getString(R.string.para_1), view_Tag, para_Intent.isEmpty() ? lblContent.getText().toString().trim() : para_Intent);
            }
        } else {
            if (withBraces) {
                // A hidden row still emits its key with an empty value.
                jsonStr = String.format(getResources().getString(R.string.para_1_3), view_Tag, "");
            } else {
                jsonStr = String.format(getResources().getString(R.string.para_1), view_Tag, "");
            }
        }
        return jsonStr;
    }

    @Override
    public void setViewContent(String content) {
        try {
            if (Utility.isNotNull(content)) {
                JSONObject jsonObject = new JSONObject(content);
                // JSON without the view_Tag key changes nothing.
                if (jsonObject.has(view_Tag)) {
                    //获取值
                    String payload = jsonObject.optString(view_Tag);
                    //设置控件值
                    lblContent.setText(payload);
                    //如果有view_Tag + "_value"则作为Intent参数
                    if (jsonObject.has(view_Tag + "_value")) {
                        // For tag "dept" the text comes from "dept" and para_Intent from
                        // "dept_value"; when that second key is absent, the previous para_Intent
                        // is kept.
                        para_Intent = jsonObject.optString(view_Tag + "_value");
                    }
                }
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        //获取json字符串
        String strJson = (String) arg;
        try {
            // An empty string leaves the view untouched; other input is parsed and handed to
            // LinkageView for the inner layout.
            if (!strJson.isEmpty()) {
                JSONObject jsonObject = new JSONObject(strJson);
                LinkageView(m_LinearLayout, jsonObject, null);
            }
        } catch (Exception ex) {
            showException(ex.getMessage());
        }
    }
}
