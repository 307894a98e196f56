/*
 * Computes a value from other views' entries in the same activity, driven by XML attributes. The
 * operatedArray and operatorArray attributes list tags separated by the divide_sign1 string, and
 * getContent looks each tag up through getM_Activity().getJsonFromActivityValues. It collects the
 * results into two lists shared with setContent and setViewContent and combines them with
 * defaultValue according to operation. getViewContent writes the result under this view's tag, and
 * update applies linkage JSON to the layout once the view has registered with M_Observable.
 * Validation and enabling are fixed: the view always validates and always reports itself enabled.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseActivity;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Observable;

import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONObject;

public class M_FitView extends M_BaseView {

    /**
     * A missing attribute becomes the text_null resource string rather than null, so the split and
     * equals calls below never receive null.
     */
    private final String defaultValue;
    private final String operation;
    private final String operated;
    private final String operator;
    /**
     * Scratch lists of values looked up by tag; getContent clears and refills both lists on each
     * call.
     */
    private final ArrayList<String> operatedArray;
    private final ArrayList<String> operatorArray;

    public M_FitView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_fitview, this, true);

        m_LinearLayout = findViewById(R.id.m_LinearLayout_fit);
        operatedArray = new ArrayList<>();
        operatorArray = new ArrayList<>();

        // Overwritten two lines later by the isVisible attribute (default true), which alone
        // decides whether the inner layout is shown.
        initial_visual_state = getVisibility() == VISIBLE;
        TypedArray m_ta = context.obtainStyledAttributes(attrs, R.styleable.M_FitView);
        view_Tag = m_ta.getString(R.styleable.M_FitView_android_tag);
        initial_visual_state = m_ta.getBoolean(R.styleable.M_FitView_isVisible, true);
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(VISIBLE);
        } else {
            m_LinearLayout.setVisibility(GONE);
        }

        defaultValue = m_ta.getString(R.styleable.M_FitView_defaultValue) == null ?
                getResources().getString(R.string.text_null) : m_ta.getString(R.styleable.M_FitView_defaultValue);
        operation = m_ta.getString(R.styleable.M_FitView_operation) == null ?
                getResources().getString(R.string.text_null) : m_ta.getString(R.styleable.M_FitView_operation);
        operated = m_ta.getString(R.styleable.M_FitView_operatedArray) == null ?
                getResources().getString(R.string.text_null) : m_ta.getString(R.styleable.M_FitView_operatedArray);
        operator = m_ta.getString(R.styleable.M_FitView_operatorArray) == null ?
                getResources().getString(R.string.text_null) : m_ta.getString(R.styleable.M_FitView_operatorArray);
        m_Group = m_ta.getString(R.styleable.M_FitView_group) == null ?
                "" : m_ta.getString(R.styleable.M_FitView_group);

        m_ta.recycle();

        //注册观察者
        if (view_Tag != null) {
            M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
        }
    }

    public String getContent() throws Exception {
        // Both lists are rebuilt on each call, so the result reflects the activity's current
        // values and not entries left by earlier calls.
        operatedArray.clear();
        operatorArray.clear();
        // divide_sign1 is passed to String.split, so it is read as a regular expression.
        String[] operated_tag = operated.split(M_BaseActivity.m_Resources.getString(R.string.divide_sign1));

        for (String s : operated_tag) {
            // A tag with no JSON in the activity contributes an empty string. The lookup uses the
            // tag exactly as split, while the key read from the returned JSON is trimmed.
            if (getM_Activity().getJsonFromActivityValues(s) == null) {
                operatedArray.add("");
            } else {
                JSONObject json_data = new JSONObject(getM_Activity().getJsonFromActivityValues(s));
                operatedArray.add(json_data.optString(s.trim()));
            }
        }

        String[] operator_tag = operator.split(M_BaseActivity.m_Resources.getString(R.string.divide_sign1));
        for (String value : operator_tag) {
            if (getM_Activity().getJsonFromActivityValues(value) == null) {
                operatorArray.add("");
            } else {
                JSONObject json_data = new JSONObject(getM_Activity().getJsonFromActivityValues(value));
                operatorArray.add(json_data.optString(value.trim()));
            }
        }

        StringBuilder m_result = new StringBuilder();

        // "+" adds everything. "-" adds defaultValue and the operated values, then subtracts the
        // operator values. Any other operation joins the raw strings in that order. Non-numeric
        // entries count as 0 in both sums. E.g. defaultValue "10", operated "3" and "4", operator
        // "2": "+" gives 19, "-" gives 15, and any other operation gives "10342".
        if ("+".equals(operation)) {
            int values = Utility.isNumeric(defaultValue) ? Integer.parseInt(defaultValue) : 0;
            for (String s : operatedArray) values += Utility.isNumeric(s) ? Integer.parseInt(s) : 0;
            for (String s : operatorArray) values += Utility.isNumeric(s) ? Integer.parseInt(s) : 0;
            m_result.append(values);
        } else if ("-".equals(operation)) {
            int values = Utility.isNumeric(defaultValue) ? Integer.parseInt(defaultValue) : 0;
            for (String s : operatedArray) values += Utility.isNumeric(s) ? Integer.parseInt(s) : 0;
            for (String s : operatorArray) values -= Utility.isNumeric(s) ? Integer.parseInt(s) : 0;
            m_result.append(values);
        } else {
            m_result.append(defaultValue);
            for (String s : operatedArray) m_result.append(s);
            for (String s : operatorArray) m_result.append(s);
        }
        return m_result.toString();
    }

    public void setContent(String text) {
        // Only the operated list is refilled, from the tags in text. getContent clears both lists
        // before using them, so these entries are replaced on its next call. An exception stops
        // the loop and goes to showException; tags handled before it stay in the list.
        operatedArray.clear();
        operatorArray.clear();
        try {
            String content = text == null ? getResources().getString(R.string.text_null) : text;
            String[] operated_tag = content.split(M_BaseActivity.m_Resources.getString(R.string.divide_sign1));
            for (String s : operated_tag) {
                JSONObject json_item = new JSONObject(getM_Activity().getJsonFromActivityValues(s));
                operatedArray.add(json_item.optString(s));
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

    @Override
    public boolean validateViewContent() {
        return true;
    }

    @Override
    public String getViewContent(boolean withTag) {
        String m_return = "";
        // getContent can throw, so all the formatting is inside the try; after a failure
        // showException runs and an empty string is returned. A hidden layout yields the tag with
        // an empty value.
        try {
            if (m_LinearLayout.getVisibility() == VISIBLE) {
                if (withTag) {
                    m_return = String.format(getResources().getString(R.string.para_1_2), view_Tag, getContent());
                } else {
                    m_return = String.format(getResources().getString(R.string.para_1), view_Tag, getContent());
                }
            } else if (withTag) {
                m_return = String.format(getResources().getString(R.string.para_1_2), view_Tag, "");
            } else {
                m_return = String.format(getResources().getString(R.string.para_1), view_Tag, "");
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
        return m_return;
    }

    @Override
    public void setViewContent(String viewValues) {
        try {
            if (Utility.isNotNull(viewValues)) {
                JSONObject mJson = new JSONObject(viewValues);
                if (mJson.has(view_Tag)) {
                    // The stored value is split into tags the same way as the attributes. Each
                    // tag's current activity value is appended to the operated list without
                    // clearing it first, and getContent rebuilds the lists before computing its
                    // result.
                    String[] values = mJson.optString(view_Tag).split(M_BaseActivity.m_Resources.getString(R.string.divide_sign1));
                    for (String value : values) {
                        JSONObject mJsonValue = new JSONObject(getM_Activity().getJsonFromActivityValues(value));
                        operatedArray.add(mJsonValue.optString(value));
                    }
                }
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

    @Override
    public void update(Observable o, Object values) {
        // The observable passes a JSON string. An empty string leaves the view unchanged;
        // otherwise the parsed object goes to LinkageView for the layout.
        String json = (String) values;
        try {
            if (!json.isEmpty()) {
                JSONObject jsonData = new JSONObject(json);
                LinkageView(m_LinearLayout, jsonData, null);
            }
        } catch (Exception e) {
            showException(e.getMessage());
        }
    }

    @Override
    public boolean getViewEnable() {
        return true;
    }

    @Override
    public void setViewEnable(boolean _viewEnable) {
    }
}
