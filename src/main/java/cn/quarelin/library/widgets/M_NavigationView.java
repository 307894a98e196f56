/*
 * A breadcrumb bar: a fixed title followed by a row of crumb TextViews, appended one at a time by
 * setViewContent. Each crumb uses the first key of a JSON object as its label and that key's value
 * as its tag. Clicking a crumb removes every crumb after it and passes its text and tag to the
 * callback from setOnNavigationClickListener, while clicking the title clears all crumbs. It holds
 * no form value: getViewContent returns fixed empty resources and validation always passes. Like
 * its sibling widgets, it registers with M_Observable by tag and group and applies linkage data in
 * update.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Callable;
import cn.quarelin.library.framework.M_Observable;

import java.util.Objects;
import java.util.Observable;

import org.json.JSONObject;

public class M_NavigationView extends M_BaseView {

    private final LinearLayout mLinearLayoutNavigation;
    private boolean viewEnable = true;

    /**
     * Stays null until setOnNavigationClickListener is called. The title click checks for null;
     * the crumb click calls it directly.
     */
    private M_Callable mCallable;

    public M_NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_navigationview, this, true);
        m_LinearLayout = findViewById(R.id.m_LinearLayout_navigation);
        m_Context = context;
        lblTitle = findViewById(R.id.m_title_navigation);
        mLinearLayoutNavigation = findViewById(R.id.m_LinearLayout_navigation_navigation);

        //1. 初始化可见性
        initial_visual_state = getVisibility() == VISIBLE;
        //2. 处理自定义属性
        TypedArray mArray = m_Context.obtainStyledAttributes(attrs, R.styleable.M_NavigationView);
        //2.1 para
        view_Tag = mArray.getString(R.styleable.M_NavigationView_android_tag);
        //2.2 initial_visual_state
        initial_visual_state = mArray.getBoolean(R.styleable.M_NavigationView_isVisible, true);
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(VISIBLE);
        } else {
            m_LinearLayout.setVisibility(GONE);
        }

        lblTitle.setText((mArray.getString(R.styleable.M_NavigationView_title) == null) ? "" : mArray.getString(R.styleable.M_NavigationView_title));
        // The drawable name is derived as in the other widgets: last path segment, cut at the
        // first dot.
        String m_drawableStart = (mArray.getString(R.styleable.M_NavigationView_android_drawableStart) == null) ? "" : mArray.getString(R.styleable.M_NavigationView_android_drawableStart);
        if (!"".equals(m_drawableStart)) {
            Objects.requireNonNull(m_drawableStart);
            String fileName = m_drawableStart.split("/")[m_drawableStart.split("/").length - 1];
            int rId = getResources().getIdentifier(fileName.split("\\.")[0], "drawable", m_Context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), rId, null), null, null, null);
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
        // fails construction. Without the attribute, the title is grey.
        lblTitle.setTextColor(Color.parseColor((mArray.getString(R.styleable.M_NavigationView_titleColor) == null) ? "#919191" : mArray.getString(R.styleable.M_NavigationView_titleColor)));
        lblTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the title clears every crumb. The callback is only invoked once it has
                // been set.
                mLinearLayoutNavigation.removeAllViews();
                if (mCallable != null) {
                    // The text_null resource is passed as both label and tag to signal a return to
                    // the root.
                    mCallable.CallBack(getResources().getString(R.string.text_null), getResources().getString(R.string.text_null));
                }
            }
        });
        // The background attribute is read as a colour string, defaulting to opaque white.
        m_LinearLayout.setBackgroundColor(Color.parseColor((mArray.getString(R.styleable.M_NavigationView_android_background) == null) ? "#FFFFFFFF" : mArray.getString(R.styleable.M_NavigationView_android_background)));

        //分组
        m_Group = (mArray.getString(R.styleable.M_NavigationView_group) == null) ? "" : mArray.getString(R.styleable.M_NavigationView_group);
        mArray.recycle();
        //关联数据
        if (view_Tag != null) {
            M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
        }
    }

    public void setOnNavigationClickListener(M_Callable mClickListener) {
        this.mCallable = mClickListener;
    }

    public void setTitle(String title) {
        lblTitle.setText(title);
    }

    @Override
    public boolean getViewEnable() {
        return viewEnable;
    }

    @Override
    public void setViewEnable(boolean isChecked) {
        // ViewGroup.setEnabled does not cascade to children, so crumbs already added keep
        // responding to clicks.
        mLinearLayoutNavigation.setEnabled(isChecked);
        viewEnable = isChecked;
    }

    @Override
    public String getViewContent(boolean isUpLoad) {
        // The non-upload form gets text_null and the upload form gets json_null, because the bar
        // contributes no data.
        return (!isUpLoad) ? getResources().getString(R.string.text_null) : getResources().getString(R.string.json_null);
    }

    @Override
    public void setViewContent(String content) {
        try {
            // Content that is not JSON is ignored without any message.
            if (Utility.isJSON(content)) {
                JSONObject jsonObject = new JSONObject(content);
                // Only the first key the iterator yields is used. For {"Books":"b12"}, the crumb
                // shows "> Books " and carries the tag b12.
                String key = jsonObject.keys().next();
                String tag = jsonObject.optString(key);
                TextView view = new TextView(m_Context);
                view.setText(String.format("> %s ", key));
                // The returned size is discarded; crumbs always use a fixed 16sp.
                lblTitle.getTextSize();
                view.setTextSize(16);
                view.setTag(tag);
                view.setTextColor(getResources().getColor(R.color.colorComfortableDarkBlue, null));
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view.setPadding(4, 0, 0, 0);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View crumbView) {
                        // With crumbs A, B, C and D, clicking B (index 1) removes 4 - 1 - 1 = 2
                        // views starting at index 2, which leaves A and B.
                        int position = mLinearLayoutNavigation.indexOfChild(crumbView);
                        mLinearLayoutNavigation.removeViewsInLayout(position + 1, mLinearLayoutNavigation.getChildCount() - position - 1);
                        // The label passed on is the displayed text, including the "> " prefix and
                        // trailing space, not the bare key.
                        mCallable.CallBack(((TextView) crumbView).getText().toString(), crumbView.getTag().toString());
                    }
                });
                mLinearLayoutNavigation.addView(view);
            }
        } catch (Exception e) {
            this.showException(e.getMessage());
        }
    }

    @Override
    public boolean validateViewContent() {
        return true;
    }



    @Override
    public void update(Observable observable, Object value) {
        // The pushed value must be a String. Empty strings are skipped, and JSON errors go to
        // showException.
        String data = (String) value;
        try {
            if (!data.isEmpty()) {
                JSONObject jsonObject = new JSONObject(data);
                LinkageView(m_LinearLayout, jsonObject, null);
            }
        } catch (Exception ex) {
            this.showException(ex.getMessage());
        }
    }
}
