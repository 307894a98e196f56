/*
 * A form widget that keeps a variable-length list of text rows, each with the same hint and a unit
 * label that also deletes its row. The constructor reads styled attributes into the title,
 * comment, hint and unit, adds one empty row, and wires the add button to append more.
 * list_EditText_Container mirrors the rows inside ll_EditText_Container, so every add and delete
 * updates both. getContent, getContentArray and validateViewContent read only that list.
 * setViewContent rebuilds the rows from a JSON array stored under view_Tag, getViewContent writes
 * them back out, and update applies linkage data pushed through M_Observable to the outer layout.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Observable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("all")
public class M_MultiEditViewUnit extends M_BaseView {

    /**
     * Kept so add_Item can inflate new rows long after construction, from the add button or from
     * setViewContent.
     */
    private final Context mContext;
    private final LinearLayout ll_EditText_Container;
    /**
     * Holds the EditText of each row in display order. getContent and getContentArray cast every
     * entry back to EditText, so only EditTexts may be added.
     */
    private final ArrayList<View> list_EditText_Container = new ArrayList<>();
    final private Button m_add;
    /**
     * Read once in the constructor and applied to every row created later, including rows rebuilt
     * by setViewContent.
     */
    final private String hint;
    final private String unit;
    private boolean viewEnable = true;

    public M_MultiEditViewUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.widget_multi_editview_unit, this, true);
        ll_EditText_Container = findViewById(R.id.ll_EditText_Container);
        m_LinearLayout = findViewById(R.id.m_LinearLayout_multiEditViewUnit);
        lblTitle = findViewById(R.id.m_title);
        lblComment = findViewById(R.id.m_comment);
        m_add = findViewById(R.id.btn_add_doc_item);
        // The value taken from the current visibility is replaced just below by the isVisible
        // attribute, which defaults to true.
        initial_visual_state = getVisibility() == VISIBLE;
        TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.M_MultiEditViewUnit);
        view_Tag = mArray.getString(R.styleable.M_MultiEditViewUnit_android_tag);
        initial_visual_state = mArray.getBoolean(R.styleable.M_MultiEditViewUnit_isVisible, true);
        if (initial_visual_state) {
            m_LinearLayout.setVisibility(VISIBLE);
        } else {
            m_LinearLayout.setVisibility(GONE);
        }
        // Missing attributes become empty strings, so the title template and the equality check
        // below never receive null.
        m_Title = (mArray.getString(R.styleable.M_MultiEditViewUnit_title) == null) ? "" : mArray.getString(R.styleable.M_MultiEditViewUnit_title);
        lblComment.setText((mArray.getString(R.styleable.M_MultiEditViewUnit_comments) == null) ? "" : mArray.getString(R.styleable.M_MultiEditViewUnit_comments));
        // An empty comment hides its label entirely instead of leaving a blank line.
        if ("".equals(lblComment.getText().toString())) {
            lblComment.setVisibility(View.GONE);
        }
        required_item = mArray.getBoolean(R.styleable.M_MultiEditViewUnit_required, false);
        if (required_item) {
            // The title goes through a required or normal string template with the title and two
            // empty arguments, and Html.fromHtml renders any markup the template holds.
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_required), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        } else {
            lblTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.m_title_comments_normal), m_Title, "", ""), Html.FROM_HTML_MODE_COMPACT));
        }
        String m_drawableStart = (mArray.getString(R.styleable.M_MultiEditViewUnit_android_drawableStart) == null) ? "" : mArray.getString(R.styleable.M_MultiEditViewUnit_android_drawableStart);
        if (!Objects.requireNonNull(m_drawableStart).isEmpty()) {
            // The attribute is cut to its last path segment and then to the part before the first
            // dot. For example, res/drawable/icon.png becomes icon, which is then looked up as a
            // drawable in the app's package.
            String fileName = m_drawableStart.split("/")[m_drawableStart.split("/").length - 1];
            int rId = getResources().getIdentifier(fileName.split("\\.")[0], "drawable", context.getPackageName());
            lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), rId, null), null, null, null);
        }
        hint = mArray.getString(R.styleable.M_MultiEditViewUnit_android_hint) == null ? "" : mArray.getString(R.styleable.M_MultiEditViewUnit_android_hint);
        unit = mArray.getString(R.styleable.M_MultiEditViewUnit_unit) == null ? "" : mArray.getString(R.styleable.M_MultiEditViewUnit_unit);

        // One blank row exists from the start; setContent appends after it, while setViewContent
        // replaces it with the loaded rows.
        add_Item("");
        m_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                add_Item("");
            }
        });
        //分组
        m_Group = (mArray.getString(R.styleable.M_MultiEditViewUnit_group) == null) ? "" : mArray.getString(R.styleable.M_MultiEditViewUnit_group);
        // Recycled only after the last attribute read, the group, has been taken.
        mArray.recycle();
        //关联数据
        if (view_Tag != null) {
            // Only tagged widgets register, so a widget without a tag never receives update calls.
            M_Observable.addObserver(context.toString(), m_Group, view_Tag, this);
        }
    }

    @Override
    public boolean getViewEnable() {
        return this.viewEnable;
    }

    @Override
    public void setViewEnable(boolean isChecked) {
        // Only the add button is disabled; existing rows and their delete labels stay active.
        m_add.setEnabled(isChecked);
        viewEnable = isChecked;
    }

    /**
     * Inflates one row without attaching it, then fills its hint and text and records its EditText
     * in the list. The delete listener captures this row's EditText and view, so it removes
     * exactly that pair from the list and the container.
     */
    private void add_Item(String string) {
        View ll_new_EditText = LayoutInflater.from(mContext).inflate(R.layout.parts_multi_editview_unit_item, ll_EditText_Container, false);
        EditText temp_EditText = ll_new_EditText.findViewById(R.id.m_content);
        temp_EditText.setHint(hint);
        temp_EditText.setText(string);
        Utility.setViewFocus(temp_EditText);
        list_EditText_Container.add(temp_EditText);
        TextView m_unit_detele = ll_new_EditText.findViewById(R.id.m_unit_delete);
        m_unit_detele.setText(unit);

        m_unit_detele.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                list_EditText_Container.remove(temp_EditText);
                ll_EditText_Container.removeView(ll_new_EditText);
            }
        });
        ll_EditText_Container.addView(ll_new_EditText);
    }

    /**
     * Joins row texts with commas and drops the last comma. Rows 5, empty and 7 give "5,,7"; no
     * rows give an empty string. Blank rows still count, so one blank row gives an empty string,
     * but two give a single comma.
     */
    public String getContent() {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < list_EditText_Container.size(); i++) {
            EditText tempItem = (EditText) list_EditText_Container.get(i);
            str.append(tempItem.getText().toString()).append(",");
        }
        if (str.length() == 0) {
            return "";
        }
        return str.substring(0, str.length() - 1);
    }

    /**
     * A null or empty array leaves the rows as they are. Otherwise the rows are appended after the
     * existing ones, including the initial blank row.
     */
    public void setContent(String[] str) {
        if (str != null && str.length > 0) {
            for (int i = 0; i < str.length; i++) {
                add_Item(str[i]);
            }
        }
    }

    /**
     * Returns the contents as a JSON array string.
     */
    public String getContentArray() {
        // Unlike getContent, each text becomes its own JSON string element, so commas typed inside
        // a row stay distinguishable.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list_EditText_Container.size(); i++) {
            EditText tempItem = (EditText) list_EditText_Container.get(i);
            jsonArray.put(tempItem.getText().toString());
        }
        return jsonArray.toString();
    }

    @Override
    public boolean validateViewContent() throws Exception {
        //验证是否可见
        if (required_item) {
            // The check fails only when the joined text is empty and the widget is shown. A hidden
            // required widget always passes, as do two blank rows, which join to a comma.
            if (getContent().isEmpty() && m_LinearLayout.getVisibility() == VISIBLE) {
                throw new Exception(String.format(getResources().getString(R.string.m_error_9_1), m_Title));
            }
        }
        return true;
    }

    @Override
    public void setViewContent(String content) {
        try {
            if (Utility.isNotNull(content)) {
                JSONObject jsonObject = new JSONObject(content);
                // Without the tag, the current rows are kept. With it, the list and the container
                // are both cleared before rebuilding so they stay in step. A value that is not an
                // array throws before anything is cleared.
                if (jsonObject.has(view_Tag)) {
                    JSONArray jsonArray = jsonObject.getJSONArray(view_Tag);
                    list_EditText_Container.clear();
                    ll_EditText_Container.removeAllViews();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optString turns non-string elements such as numbers into their text form
                        // and gives an empty string for JSON null.
                        add_Item(jsonArray.optString(i));
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors are shown through showException instead of propagating to the caller.
            this.showException(e.getMessage());
        }
    }

    @Override
    public String getViewContent(boolean isUpLoad) {
        // A hidden widget reports an empty value in place of the array, through the same upload or
        // non-upload template.
        if (m_LinearLayout.getVisibility() == VISIBLE) {
            if (isUpLoad) {
                return String.format(getResources().getString(R.string.para_1_3), view_Tag, getContentArray());
            } else {
                return String.format(getResources().getString(R.string.para_1_1), view_Tag, getContentArray());
            }
        } else {
            if (isUpLoad) {
                return String.format(getResources().getString(R.string.para_1_3), view_Tag, "");
            } else {
                return String.format(getResources().getString(R.string.para_1_1), view_Tag, "");
            }
        }
    }

    @Override
    public void update(Observable observable, Object value) {
        // The pushed value must be a String. An empty string is ignored, and invalid JSON is
        // reported through showException.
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
